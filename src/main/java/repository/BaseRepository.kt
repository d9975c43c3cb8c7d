package repository

import android.content.Context
import requests.RequestResult
import requests.RequestStatus
import states.CancelHandle

/** A request runs through [execute]; its steps reach the observers of [state] on the main thread. */
abstract class BaseRepository {
    val state: CancelHandle = CancelHandle { onCleared() }

    abstract fun execute(context: Context, args: Any?)

    open fun onCleared() {}

    protected open fun onLoading(args: Any?) {
        state.post(RequestResult(RequestStatus.LOADING, request = args))
    }

    protected open fun onSuccess(result: Any?, args: Any?) {
        state.post(result)
        state.post(RequestResult(RequestStatus.SUCCESS, request = args))
    }

    protected open fun onError(context: Context, t: Throwable, args: Any?) {
        state.post(RequestResult(RequestStatus.FAILED, t, args))
    }
}
