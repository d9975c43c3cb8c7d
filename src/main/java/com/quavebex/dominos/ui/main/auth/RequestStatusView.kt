/*
 * Maps a RequestResult's status onto MvpView calls for the screens that observe request status.
 */
package com.quavebex.dominos.ui.main.auth

import android.content.Context
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.base.MvpView
import errors.ErrorHandler
import requests.RequestResult
import requests.RequestStatus

/**
 * Shows a request's steps on its view: the loading state while it runs, and after a failure that
 * ErrorHandler did not take, its message (the server's text, or the general error) through [onMessage].
 */
fun showRequestStatus(
    view: MvpView,
    result: RequestResult,
    context: Context,
    onMessage: (String) -> Unit = { view.showError(it) }
) {
    // LOADING calls onPrepare then onUnauthorized; every other status first calls onNavigateBack
    // and onViewReady.
    when (result.status) {
        RequestStatus.LOADING -> {
            view.onPrepare()
            view.onUnauthorized()
        }
        RequestStatus.FAILED -> {
            view.onNavigateBack()
            view.onViewReady()
            // A failure without an error object ends here, and no message is shown.
            val error = result.error ?: return
            // The message is shown only when ErrorHandler.handle returns false; the lambda passed
            // to it shows progress on the view.
            if (!ErrorHandler.handle(error) { view.showProgress() }) {
                onMessage(ErrorHandler.getErrorMessage(error, context) ?: context.getString(R.string.general_error))
            }
        }
        else -> {
            view.onNavigateBack()
            view.onViewReady()
        }
    }
}
