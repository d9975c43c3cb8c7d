// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (the library is not served): the
// persistent cookies in SharedPreferences, each stored in its Set-Cookie form.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import com.franmontiel.persistentcookiejar.cache.key
import okhttp3.Cookie
import okhttp3.HttpUrl

class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.values.filterIsInstance<String>().mapNotNull {
        // Each value is read back as Set-Cookie text, where the library decodes its own serialized
        // form of each cookie.
        Cookie.parse(HttpUrl.get("https://${it.substringAfterLast(HOST_MARK)}/"), it.substringBeforeLast(HOST_MARK))
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        // Each cookie is kept with its domain: the Set-Cookie form of a host-only cookie names none.
        cookies.forEach { editor.putString(it.key(), "$it$HOST_MARK${it.domain()}") }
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
