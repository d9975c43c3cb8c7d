/*
 * Carries the code a user plays in the game and the reply saying whether it won, together with the
 * message to show.
 */
package com.quavebex.dominos.io.models.game

import com.quavebex.dominos.io.models._base.BaseResponse

class GameCodeRequest(val code: String? = null)

class GameResponse : BaseResponse() {
    val data: GameResult? = null
}

/** Outcome of a played code: won or not, and the text to show. */
class GameResult(
    val isWin: Boolean? = null,
    val message: String? = null
)
