package messagebanner

import android.content.Context
import com.quavebex.dominos.io.repositories.main.AuthRepository

/** The session and preference flags of the app, kept in SharedPreferences across restarts. */
class SessionFlags(private val context: Context) {
    private val prefs = context.getSharedPreferences("session_flags", Context.MODE_PRIVATE)

    private fun flag(key: String, default: Boolean) = prefs.getBoolean(key, default)

    private fun setFlag(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /** Signed in while the credentials of the last sign-in are kept; [release] signs out. */
    fun isLoggedIn(): Boolean = AuthRepository.storedCredentials(context) != null

    fun getVerificationMessage(): String? = prefs.getString(VERIFICATION_MESSAGE, null)

    fun setVerificationMessage(message: String?) = prefs.edit().putString(VERIFICATION_MESSAGE, message).apply()

    fun isVerificationSuccess(): Boolean = flag(VERIFICATION_SUCCESS, false)

    fun setVerificationSuccess(success: Boolean) = setFlag(VERIFICATION_SUCCESS, success)

    fun isNotificationPromptShown(): Boolean = flag(NOTIFICATION_PROMPT, false)

    fun setNotificationPromptShown(shown: Boolean) = setFlag(NOTIFICATION_PROMPT, shown)

    fun isProfileRedirectPending(): Boolean? = flag(PROFILE_REDIRECT, false)

    fun setProfileRedirectPending(pending: Boolean) = setFlag(PROFILE_REDIRECT, pending)

    fun shouldShowLanding(): Boolean = flag(SHOW_LANDING, false)

    fun clearShowLanding() = setFlag(SHOW_LANDING, false)

    /** The promotional popup of the landing screen, shown until it is dismissed. */
    fun isPopupEnabled(): Boolean = flag(POPUP, true)

    fun setShowPopup(show: Boolean) = setFlag(POPUP, show)

    /** The store message of the landing screen, shown until it is dismissed. */
    fun isMessageEnabled(): Boolean = flag(MESSAGE, true)

    fun setMessageEnabled(enabled: Boolean) = setFlag(MESSAGE, enabled)

    /** The message banner of the menu, shown once. */
    fun isVisible(): Boolean = flag(BANNER, true)

    fun setVisible(visible: Boolean) = setFlag(BANNER, visible)

    /** How many times the offer named [key] has been made. */
    fun getOfferCount(key: String): Int = prefs.getInt(OFFER + key, 0)

    fun setOfferCount(key: String, count: Int) = prefs.edit().putInt(OFFER + key, count).apply()

    /** Shows the banner, message and popup again. */
    fun clear() {
        prefs.edit().remove(BANNER).remove(MESSAGE).remove(POPUP).apply()
    }

    /** Signing out forgets the credentials, so no automatic sign-in follows, and drops the flags of the session. */
    fun release() {
        AuthRepository.storeCredentials(context, null)
        prefs.edit().remove(VERIFICATION_MESSAGE).remove(VERIFICATION_SUCCESS)
            .remove(PROFILE_REDIRECT).remove(SHOW_LANDING).apply()
    }

    private companion object {
        const val VERIFICATION_MESSAGE = "verification_message"
        const val VERIFICATION_SUCCESS = "verification_success"
        const val NOTIFICATION_PROMPT = "notification_prompt_shown"
        const val PROFILE_REDIRECT = "profile_redirect"
        const val SHOW_LANDING = "show_landing"
        const val POPUP = "show_popup"
        const val MESSAGE = "message_enabled"
        const val BANNER = "banner_visible"
        const val OFFER = "offer_"
    }
}
