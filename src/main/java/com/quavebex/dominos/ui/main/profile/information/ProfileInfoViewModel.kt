/*
 * Runs profile, auth and download requests through their repositories with the app context and
 * turns the results into ProfileInfoView calls. The fragment attaches the four Observer fields to
 * each repository's state handle. Results reach handleProfile, handleAuth and handleDownload, and
 * profile request status reaches handleState. When a profile response asks for auto login,
 * runAutoLogin carries a refetch callback that handleAuth invokes after an error-free sign-in.
 * onCleared cancels all three handles.
 */
package com.quavebex.dominos.ui.main.profile.information

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.io.models.profile.ProfileResponse
import com.quavebex.dominos.io.repositories.download.DownloadFileArgs
import com.quavebex.dominos.io.repositories.download.DownloadRepository
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.profile.info.ProfileInfoAction
import com.quavebex.dominos.io.repositories.profile.info.ProfileRepository
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import requests.RequestResult
import requests.RequestStatus
import states.CancelHandle
import okhttp3.ResponseBody
import retrofit2.Response

class ProfileInfoViewModel(
        private val context: Context,
        private val profileRepo: ProfileRepository,
        private val authRepo: AuthRepository,
        private val downLoadRepo: DownloadRepository
) : BasePresenter<ProfileInfoView>() {

    /**
     * These are plain Observers rather than LiveData, so they receive values only after the
     * fragment attaches them to the repository streams.
     */
    val profileLiveData = Observer<ProfileResponse> { result -> handleProfile(result) }
    val authLiveData = Observer<AuthResponse> { result -> handleAuth(result) }
    val downloadLiveData = Observer<Response<ResponseBody>> { result -> handleDownload(result) }
    val stateLiveData = Observer<RequestResult> { result -> handleState(result) }

    fun fetchProfile() {
        profileRepo.execute(context, ProfileInfoAction())
    }

    fun downloadFile(url: String) {
        downLoadRepo.execute(context,
                DownloadFileArgs(url = url))
    }

    /**
     * The callback is wrapped in AuthAction, and handleAuth later invokes the function on an
     * error-free AutoSignInResponse; this is how fetchProfile is retried after auto login.
     */
    fun runAutoLogin(function: () -> Unit) {
        authRepo.execute(context, AuthAction(function))
    }

    fun getProfileState(): CancelHandle {
        return profileRepo.state
    }

    fun getAuthState(): CancelHandle {
        return authRepo.state
    }

    fun getDownloadState(): CancelHandle {
        return downLoadRepo.state
    }

    /**
     * Pending work on all three repositories is cancelled before the base cleanup runs.
     */
    override fun onCleared() {
        getProfileState().cancel()
        getAuthState().cancel()
        getDownloadState().cancel()
        super.onCleared()
    }

    /**
     * The checks run in order: auto login, then manual login, then error, and only a response
     * passing all three is shown. An error without a visible message shows nothing, and results
     * other than PagesResponse are ignored.
     */
    private fun handleProfile(result: ProfileResponse) {
        when (result) {
            is PagesResponse -> {
                when {
                    result.needsAutoLogin -> {
                        runAutoLogin { fetchProfile() }
                    }
                    result.needsManualLogin -> {
                        (mvpView as ProfileInfoView?)?.releaseResources()
                    }
                    result.containsError -> {
                        result.error?.visible?.let { message ->
                            (mvpView as ProfileInfoView?)?.showErrorMessage(message)
                        }
                    }
                    else -> {
                        (mvpView as ProfileInfoView?)?.showPages(result)
                    }
                }
            }
        }
    }

    /**
     * The manual-login release and the callback are independent, so a response that needs manual
     * login but has no error still runs the callback.
     */
    private fun handleAuth(result: AuthResponse) {
        when (result) {
            is AutoSignInResponse -> {
                if (result.needsManualLogin) {
                    (mvpView as ProfileInfoView?)?.releaseResources()
                }
                if (!result.containsError) {
                    result.function.invoke()
                }
            }
        }
    }

    /**
     * Non-2xx responses report a download error, and successful ones pass the whole response on to
     * the view.
     */
    private fun handleDownload(result: Response<ResponseBody>) {
        if (result.isSuccessful) {
            (mvpView as ProfileInfoView?)?.onDownloadReady(result)
        } else {
            (mvpView as ProfileInfoView?)?.showDownloadError("")
        }
    }

    /**
     * LOADING prepares the view. FAILED and every other status first call onNavigateBack and
     * onViewReady.
     */
    private fun handleState(result: RequestResult) {
        when (result.status) {
            RequestStatus.LOADING -> {
                (mvpView as ProfileInfoView?)?.apply {
                    onPrepare()
                    onUnauthorized()
                }
            }
            RequestStatus.FAILED -> {
                (mvpView as ProfileInfoView?)?.apply {
                    onNavigateBack()
                    onViewReady()
                    // A message is shown only when ErrorHandler.handle returns false and the
                    // failed request was a profile fetch. The handler receives an
                    // auto-login-then-refetch callback, and the text falls back to the
                    // profile_information_error string when ErrorHandler supplies none.
                    result.error?.let { error ->
                        ErrorHandler.handle(error) { runAutoLogin { fetchProfile() } }.not().takeIf { it }?.let {
                            if (result.request is ProfileInfoAction) {
                                val message = ErrorHandler.getErrorMessage(error, context) ?: context.resources.getString(R.string.profile_information_error)
                                showError(message)
                            }
                        }
                    }
                }
            }
            else -> {
                (mvpView as ProfileInfoView?)?.apply {
                    onNavigateBack()
                    onViewReady()
                }
            }
        }
    }
}
