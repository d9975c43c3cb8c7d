/*
 * Reads the platform SDK level by reflection once and uses it to choose between calling
 * addSuppressed directly and taking the parent's reflective path. Off Android, the Build class
 * cannot be loaded, so the level is null and the direct call is used.
 */
package util.suppress.android

import util.suppress.ThrowableSuppressor

/**
 * Suppresses [Throwable]s for Android.
 *
 * Calls [Throwable.addSuppressed] directly from SDK 19 on and falls back to reflection otherwise.
 *
 * @see ThrowableSuppressor
 */
abstract class AndroidThrowableSuppressor : ThrowableSuppressor() {

    private object SdkVersionHolder {
        /**
         * Any failure, a non-Int value or a value of zero or less becomes null.
         */
        val sdkInt = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT").get(null) as? Int
        } catch (ex: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(level: Int): Boolean {
        // A null level counts as new enough. For example, level 18 takes the reflective path,
        // while 19, a higher level or null calls addSuppressed directly.
        return SdkVersionHolder.sdkInt == null || SdkVersionHolder.sdkInt >= level
    }

    override fun addSuppressedSafely(primary: Throwable, suppressed: Throwable) {
        if (isSdkAtLeast(19)) {
            @Suppress("NewApi")
            primary.addSuppressed(suppressed)
        } else {
            super.addSuppressedSafely(primary, suppressed)
        }
    }
}
