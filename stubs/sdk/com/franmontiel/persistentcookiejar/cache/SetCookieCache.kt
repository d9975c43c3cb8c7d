// Stand-in for PersistentCookieJar's SetCookieCache (the library is not served): the cookies in
// memory, one per name, domain and path; a newer cookie replaces the older one.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache : Iterable<Cookie> {
    private val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(newCookies: Collection<Cookie>) {
        // Unlike the library, whose cache also tells host-only cookies apart, the key ignores
        // hostOnly.
        newCookies.forEach { cookies[it.key()] = it }
    }

    fun removeAll(oldCookies: Collection<Cookie>) {
        oldCookies.forEach { cookies.remove(it.key()) }
    }

    fun clear() {
        cookies.clear()
    }

    override fun iterator(): Iterator<Cookie> = cookies.values.toList().iterator()
}

/** The identity of a cookie: a cookie with the same one replaces it. */
internal fun Cookie.key(): String = "${if (secure()) "https" else "http"}://${domain()}${path()}|${name()}"
