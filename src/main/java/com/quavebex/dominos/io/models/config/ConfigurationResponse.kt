/*
 * Holds server settings; here, whether the game is on and the window in which it runs.
 */
package com.quavebex.dominos.io.models.config

import com.quavebex.dominos.io.models._base.BaseResponse

/** The app settings the server sends at start. */
class ConfigurationResponse : BaseResponse() {
    val gameEnabled: Boolean = false
    /** The game period, in epoch milliseconds; open-ended where null. */
    val gameStart: Long? = null
    val gameEnd: Long? = null

    /**
     * Example: gameStart 1000, gameEnd null and now 1500 gives true, because a null bound becomes
     * now and the check reads 1000 <= 1500 <= 1500.
     */
    fun couldGameBeVisible(): Boolean {
        val now = System.currentTimeMillis()
        return gameEnabled && (gameStart ?: now) <= now && now <= (gameEnd ?: now)
    }
}
