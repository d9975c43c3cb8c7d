/*
 * Arguments for the game calls; GameCodeAction wraps the request that gets posted.
 */
package com.quavebex.dominos.io.repositories.game

import com.quavebex.dominos.io.models.game.GameCodeRequest

sealed class GameArgs

/** Plays the game code in [request]. */
class GameCodeAction(val request: GameCodeRequest) : GameArgs()
