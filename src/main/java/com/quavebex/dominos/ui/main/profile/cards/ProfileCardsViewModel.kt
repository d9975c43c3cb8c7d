/*
 * Turns card-screen requests into repository actions and routes the LiveData results back to a
 * ProfileCardsView. fetchCards, addCard and deleteCard all execute on the card repository, so
 * every response lands on one state: profileResult sorts responses by subtype, and resourceResult
 * drives progress and error display from the request status. When a card response asks for
 * auto-login, the auth repository gets a callback that calls fetchCards again, and authResult
 * handles its outcome. FeatureFlags.isEnabled() picks the fetch and delete variants at each call.
 */
package com.quavebex.dominos.ui.main.profile.cards

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.creditCard.XECardsResponse
import com.quavebex.dominos.io.models.profile.AddEveryPayCardRequest
import com.quavebex.dominos.io.models.profile.DeleteEveryPayCardRequest
import com.quavebex.dominos.io.models.profile.EveryPayPaymentMethodsResponse
import com.quavebex.dominos.io.models.profile.ProfileAddCardResponse
import com.quavebex.dominos.io.models.profile.ProfileDeleteCardResponse
import com.quavebex.dominos.io.models.profile.ProfileResponse
import com.quavebex.dominos.io.repositories.adyen.cards.AdyenCardsRepository
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.mypos.MyPosRepository
import com.quavebex.dominos.io.repositories.profile.card.AddCardRequest
import com.quavebex.dominos.io.repositories.profile.card.CardRepository
import com.quavebex.dominos.io.repositories.profile.card.DeleteCardRequest
import com.quavebex.dominos.io.repositories.profile.card.DeleteXeCardRequest
import com.quavebex.dominos.io.repositories.profile.card.FetchAdyenCardsAction
import com.quavebex.dominos.io.repositories.profile.card.FetchEveryPayCardsAction
import com.quavebex.dominos.io.repositories.profile.detail.ProfileDetailRepository
import com.quavebex.dominos.io.repositories.sbis.SbisRepository
import com.quavebex.dominos.ui.base.BasePresenter
import requests.RequestResult
import requests.RequestStatus
import errors.ErrorHandler
import utils.FeatureFlags

class ProfileCardsViewModel(
    private val context: Context,
    private val profileDetailRepo: ProfileDetailRepository,
    private val everyPayCardsRepo: CardRepository,
    private val adyenCardsRepo: AdyenCardsRepository,
    private val sbisRepo: SbisRepository,
    private val authRepo: AuthRepository,
    private val myPosRepo: MyPosRepository
) : BasePresenter<ProfileCardsView>() {

    /**
     * Card lists either trigger an auto-login retry, release the view when a manual login is
     * needed, or reach the view. Add and delete results show the server's visible error text or
     * report success; a flagged error whose visible text is null shows nothing. Other subtypes are
     * ignored.
     */
    private val profileResult =
        Observer<ProfileResponse> { profile ->
            when (profile) {
                is EveryPayPaymentMethodsResponse -> {
                    when {
                        // needsAutoLogin is checked first, so a response with both login flags set
                        // only retries.
                        profile.needsAutoLogin -> retryAfterAutoLogin { retryCardsAfterLogin() }
                        profile.needsManualLogin -> mvpView?.releaseResources()
                        else -> mvpView?.onEveryPayCards(profile)
                    }
                }
                is ProfileDeleteCardResponse -> {
                    when {
                        profile.containsError -> profile.error?.visible?.let { mvpView?.onError(it) }
                        else -> mvpView?.onCardDeleted()
                    }
                }
                is ProfileAddCardResponse -> {
                    when {
                        profile.containsError -> profile.error?.visible?.let { mvpView?.onError(it) }
                        else -> mvpView?.onCardAdded()
                    }
                }
                is XECardsResponse -> {
                    when {
                        profile.needsAutoLogin -> retryAfterAutoLogin { retryXeCardsAfterLogin() }
                        profile.needsManualLogin -> mvpView?.releaseResources()
                        else -> mvpView?.onXeCards(profile)
                    }
                }
                else -> Unit
            }
        }

    /**
     * On FAILED the view is reset first, and then ErrorHandler.handle receives the error. Only
     * when it returns false does this code react further: a failed AddCardRequest shows the
     * handler's message, or the notification_not_moved string when that message is null, and any
     * other request resets the view a second time.
     */
    private val resourceResult =
        Observer<RequestResult> { result ->
            when (result.status) {
                RequestStatus.LOADING -> {
                    mvpView?.run {
                        showProgress()
                        onPrepare()
                    }
                }
                RequestStatus.FAILED -> {
                    mvpView?.run {
                        onNavigateBack()
                        onViewReady()

                        result
                            .error
                            ?.takeIf { e ->
                                !ErrorHandler.handle(e) { showProgress() }
                            }
                            ?.run {
                                if (result.request is AddCardRequest) {
                                    val errorMessage = ErrorHandler.getErrorMessage(this, context)
                                        ?: context.resources.getString(R.string.notification_not_moved)
                                    mvpView?.showError(errorMessage)
                                } else {
                                    mvpView?.onNavigateBack()
                                    mvpView?.onViewReady()
                                }
                            }
                    }
                }
                else -> {
                    // Every status other than LOADING and FAILED only resets the view.
                    mvpView?.run {
                        onNavigateBack()
                        onViewReady()
                    }
                }
            }
        }

    /**
     * The two checks are independent: an AutoSignInResponse that needs manual login and carries no
     * error both releases the view and runs response.function(). Other AuthResponse types are
     * ignored.
     */
    private val authResult =
        Observer<AuthResponse> { response ->
            when (response) {
                is AutoSignInResponse -> {
                    when {
                        response.needsManualLogin -> mvpView?.releaseResources()
                    }
                    if (!response.containsError)
                        response.function()
                }
            }
        }

    /*
        LifeCycle
     */

    override fun onCleared() {
        // Cancels the card and auth repository states, the same objects the fragment observes,
        // before the base cleanup runs.
        getCardsState().cancel()
        getAuthState().cancel()
        super.onCleared()
    }

    /*
        Data/API
     */

    fun getResourceResult() = resourceResult

    fun getProfileResult() = profileResult

    /**
     * The flag is read on every call, so a retry after auto-login uses whichever fetch action the
     * flag selects at that moment; both actions run on the same repository and report through
     * profileResult.
     */
    fun fetchCards() {
        if (FeatureFlags.isEnabled()) {
            everyPayCardsRepo.execute(context, FetchAdyenCardsAction())
        } else {
            everyPayCardsRepo.execute(context, FetchEveryPayCardsAction())
        }
    }

    fun addCard(addEveryPayCardRequest: AddEveryPayCardRequest) {
        everyPayCardsRepo.execute(context, AddCardRequest(addEveryPayCardRequest))
    }

    /**
     * Both delete variants wrap the same DeleteEveryPayCardRequest and are chosen by the flag that
     * fetchCards checks.
     */
    fun deleteCard(deleteEveryPayCardRequest: DeleteEveryPayCardRequest) {
        if (FeatureFlags.isEnabled()) {
            everyPayCardsRepo.execute(context, DeleteXeCardRequest(deleteEveryPayCardRequest))
        } else {
            everyPayCardsRepo.execute(context, DeleteCardRequest(deleteEveryPayCardRequest))
        }
    }

    fun getCardsState() =
        everyPayCardsRepo.state

    /*
        Data/API - Authentication
     */

    fun retryAfterAutoLogin(function: () -> Unit) =
        authRepo.execute(context, AuthAction(function))

    fun getAuthResult() = authResult

    fun getAuthState() =
        authRepo.state

    /**
     * Both retry paths call fetchCards, so the list fetched after login follows the current flag,
     * not the response type that asked for login.
     */
    private fun retryCardsAfterLogin() =
        fetchCards()

    private fun retryXeCardsAfterLogin() =
        fetchCards()
}
