/*
 * Reads the language of the configuration's first locale; the result is null when that list is
 * empty.
 */
package locale

import android.content.Context
import androidx.core.os.ConfigurationCompat

object LocaleHelper {
    /** The code of the language the app shows ("en", "el", …). */
    fun getLanguage(context: Context): String? =
        ConfigurationCompat.getLocales(context.resources.configuration)[0]?.language
}
