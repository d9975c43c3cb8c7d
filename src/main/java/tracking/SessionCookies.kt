package tracking

import android.content.Context
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor

/** Holds the session cookies every API client shares; they outlive restarts until [release]. */
class SessionCookies(context: Context) {
    val persistentCookieJar: ClearableCookieJar =
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))

    /** Logging out drops the session cookies. */
    fun release() {
        persistentCookieJar.clear()
    }
}
