package push

import android.app.Activity
import android.content.Context
import java.util.UUID

/**
 * Stand-in for the push service's token source: no push service is built into this app, so the
 * token handed back is a fixed local id made once per install and kept in the preferences.
 */
class PushTokenProvider {
    fun requestToken(activity: Activity, onToken: (String) -> Unit) {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val token = prefs.getString(TOKEN, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(TOKEN, it).apply()
        }
        onToken(token)
    }

    private companion object {
        const val PREFS = "push_token"
        const val TOKEN = "local_token"
    }
}
