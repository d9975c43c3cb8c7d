// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (the library is not served): the
// persistent cookies in SharedPreferences, each stored in its Set-Cookie form.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import com.franmontiel.persistentcookiejar.cache.key
import okhttp3.Cookie
import okhttp3.HttpUrl

class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.mapNotNull { (_, value) ->
        val text = value as? String ?: return@mapNotNull null
        val domain = Regex("(?i);\\s*domain=([^;]+)").find(text)?.groupValues?.get(1)
            ?: text.substringAfterLast(HOST_MARK, "").takeIf { it.isNotEmpty() }
            ?: return@mapNotNull null
        Cookie.parse(HttpUrl.get("https://${domain.trimStart('.')}/"), text.substringBeforeLast(HOST_MARK))
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        // A host-only cookie names no domain in its Set-Cookie form, so its host is kept beside it.
        cookies.forEach { editor.putString(it.key(), if (it.hostOnly()) "$it$HOST_MARK${it.domain()}" else it.toString()) }
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { editor.remove(it.key()) }
        editor.apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    private companion object {
        const val HOST_MARK = "|host="
    }
}
