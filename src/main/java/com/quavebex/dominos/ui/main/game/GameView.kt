/*
 * Callback contract the game view model uses to push results into the screen; every method has an
 * empty default body, so implementers override only what they need.
 */
package com.quavebex.dominos.ui.main.game

import com.quavebex.dominos.io.models.game.GameResponse
import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.ui.base.MvpView

interface GameView : MvpView {
    fun onGameResult(gameResponse: GameResponse) {}
    fun onGameError(error: String) {}
    fun onPagesResult(pages: PagesResponse) {}
    fun onPagesError(error: String) {}
    fun resetInputs() {}
}
