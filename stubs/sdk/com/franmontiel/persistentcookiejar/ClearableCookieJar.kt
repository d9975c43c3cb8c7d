// Stand-in for PersistentCookieJar's ClearableCookieJar (the library is not served): an OkHttp
// cookie jar that can forget every cookie.
package com.franmontiel.persistentcookiejar

import okhttp3.CookieJar

/**
 * Lacks clearSession, which the library's interface also declares.
 */
interface ClearableCookieJar : CookieJar {
    fun clear()
}
