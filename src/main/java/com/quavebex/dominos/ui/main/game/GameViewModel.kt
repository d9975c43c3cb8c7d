/*
 * Presenter that runs game, profile and auth requests through three repositories and turns their
 * outcomes into GameView callbacks. The fragment subscribes the Observer fields here to each
 * repository's state LiveData. Result observers route responses, and status observers drive
 * loading and error display. fetchAuthWith passes a function into an AuthAction, and authLiveData
 * invokes the function carried by an error-free AutoSignInResponse. onCleared cancels all three
 * states.
 */
package com.quavebex.dominos.ui.main.game

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.game.GameCodeRequest
import com.quavebex.dominos.io.models.game.GameResponse
import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.io.models.profile.ProfileResponse
import com.quavebex.dominos.io.repositories.game.GameCodeAction
import com.quavebex.dominos.io.repositories.game.GameRepository
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.profile.info.ProfileInfoAction
import com.quavebex.dominos.io.repositories.profile.info.ProfileRepository
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import requests.RequestResult
import requests.RequestStatus

class GameViewModel(private val context: Context, private val gameRepository: GameRepository,
                    private val profileRepository: ProfileRepository,
                    private val authRepository: AuthRepository) : BasePresenter<GameView>() {
    /**
     * Only AutoSignInResponse is handled. The two checks are independent, so one response can both
     * release resources and run its function.
     */
    val authLiveData = Observer<AuthResponse> {
        if (it is AutoSignInResponse) {
            if (it.needsManualLogin) mvpView?.releaseResources()
            it.takeIf { !it.containsError }?.function?.invoke()
        }
    }
    /**
     * Releasing resources on needsManualLogin does not stop routing. An error response reaches
     * onGameError only when it carries visible text; otherwise nothing is shown.
     */
    val gameResponseLiveData = Observer<GameResponse> {
        if (it?.needsManualLogin == true) mvpView?.releaseResources()
        if (it?.containsError == true) {
            it?.error?.visible?.let {
                mvpView?.onGameError(it)
            }
        } else {
            mvpView?.onGameResult(it)
        }
    }
    /**
     * Other ProfileResponse types are ignored.
     */
    val profileLiveData = Observer<ProfileResponse> {
        if (it is PagesResponse) onPagesResponse(it)
    }
    /**
     * LOADING calls onPrepare and onUnauthorized. Every other status calls onNavigateBack and
     * onViewReady. On FAILED, the error message is shown only when ErrorHandler.handle returns
     * false, falling back to default_error when getErrorMessage gives null.
     */
    val gameStateLiveData = Observer<RequestResult> { result ->
        fun defaultError(): String = context.resources.getString(R.string.default_error)

        when (result.status) {
            RequestStatus.LOADING -> mvpView?.let {
                it.onPrepare()
                it.onUnauthorized()
            }
            RequestStatus.FAILED -> {
                mvpView?.let { view ->
                    view.onNavigateBack()
                    view.onViewReady()
                    result.error?.takeIf { throwable ->
                        !ErrorHandler.handle(throwable) {
                            view.showProgress()
                        }
                    }?.also { throwable ->
                        when (result.request) {
                            else -> {
                                // Every game request type reaches this branch.
                                mvpView?.showError(ErrorHandler.getErrorMessage(throwable, context) ?: defaultError())
                            }
                        }
                    }
                }
            }
            else -> mvpView?.let {
                it.onNavigateBack()
                it.onViewReady()
            }
        }
    }
    /**
     * Same flow as gameStateLiveData; both request branches show the same message.
     */
    val profileStateLiveData = Observer<RequestResult> { result ->
        fun defaultError(): String = context.resources.getString(R.string.default_error)

        when (result.status) {
            RequestStatus.LOADING -> mvpView?.let {
                it.onPrepare()
                it.onUnauthorized()
            }
            RequestStatus.FAILED -> {
                mvpView?.let { view ->
                    view.onNavigateBack()
                    view.onViewReady()
                    result.error?.takeIf { throwable ->
                        !ErrorHandler.handle(throwable) {
                            view.showProgress()
                        }
                    }?.also { throwable ->
                        when (result.request) {
                            is ProfileInfoAction -> mvpView?.showError(
                                ErrorHandler.getErrorMessage(throwable,
                                                     context) ?: defaultError())
                            else -> mvpView?.showError(
                                ErrorHandler.getErrorMessage(throwable,
                                                     context) ?: defaultError())
                        }
                    }
                }
            }
            else -> mvpView?.let {
                it.onNavigateBack()
                it.onViewReady()
            }
        }
    }

    /**
     * The order of checks decides the outcome. A response flagged for both auto login and error
     * re-authenticates and shows no error. An error without visible text is dropped silently.
     */
    private fun onPagesResponse(response: PagesResponse) {
        if (response.needsAutoLogin) fetchAuthWith { fetchProfile() }
        else if (response.needsManualLogin) mvpView?.releaseResources()
        else if (response.containsError) {
            response.error?.visible?.let {
                mvpView?.onPagesError(it)
            }
        }
        else
            mvpView?.onPagesResult(response)
    }

    /**
     * The outcome arrives through profileState and profileLiveData, not as a return value.
     */
    fun fetchProfile() {
        profileRepository.execute(context, ProfileInfoAction())
    }

    fun submitGameCode(gameCodeRequest: GameCodeRequest) {
        // Tells the view onNetworkChanged(false) before executing. The result later arrives
        // through gameState.
        mvpView?.onNetworkChanged(false)
        gameRepository.execute(context, GameCodeAction(gameCodeRequest))
    }

    fun fetchAuthWith(function: () -> Unit) {
        authRepository.execute(context,
            AuthAction(function))
    }

    /**
     * Cancels all three repository states before the base class clears.
     */
    override fun onCleared() {
        gameState.cancel()
        profileState.cancel()
        authState.cancel()
        super.onCleared()
    }

    /**
     * These getters read the repository state on each access instead of storing it.
     */
    val authState get() = authRepository.state
    val profileState get() = profileRepository.state
    val gameState get() = gameRepository.state
}
