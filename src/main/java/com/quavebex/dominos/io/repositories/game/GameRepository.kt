/*
 * Sends a game code request through the API interface and returns the response when it signals an
 * error, a login need or success. It throws when none of these applies.
 */
package com.quavebex.dominos.io.repositories.game

import android.content.Context
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class GameRepository(private val apiRepository: ApiInterface) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        // The cast throws when args is null or not a GameArgs.
        return executeArgs(context, args as GameArgs)
    }

    protected suspend fun executeArgs(context: Context, args: GameArgs): BaseResponse {
        return coroutineScope {
            // Only GameCodeAction returns here; any other GameArgs skips the when and reaches the
            // closing throw.
            when (args) {
                is GameCodeAction -> {
                    val gameResponse = apiRepository.playGameAsync(args.request).await()
                    // Every matching case returns the same response, including one with
                    // containsError set, so the caller must read these flags itself. Only a
                    // response matching none of them throws, with error.visible or "Unknown" as
                    // the message.
                    return@coroutineScope when {
                        gameResponse.containsError -> gameResponse
                        gameResponse.needsManualLogin -> gameResponse
                        gameResponse.needsAutoLogin -> gameResponse
                        gameResponse.isSuccess -> gameResponse

                        else -> throw IllegalArgumentException(gameResponse.error?.visible
                                ?: "Unknown")
                    }
                }
            }

            // Assert.
            throw IllegalArgumentException("Illegal argument for GameArg")
        }
    }
}
