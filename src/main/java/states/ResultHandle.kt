package states

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import requests.RequestResult

/**
 * A presenter's result for its view: the loaded value ([data]), the error text ([error]) and whether a
 * request runs ([loading]).
 */
class ResultHandle<T> {
    private val values = MutableLiveData<T>()
    private val errors = MutableLiveData<String>()
    private val loadings = MutableLiveData<Boolean>()
    private val unfollows = mutableListOf<() -> Unit>()

    fun data(): LiveData<T> = values
    fun error(): LiveData<String> = errors
    fun loading(): LiveData<Boolean> = loadings

    fun postData(value: T) {
        values.value = value
    }

    fun postError(message: String) {
        errors.value = message
    }

    fun postLoading(loading: Boolean) {
        loadings.value = loading
    }

    /** Until [release], every response and request step of the repository [handle] goes to the callbacks. */
    fun follow(handle: CancelHandle, onResponse: (Any?) -> Unit, onStatus: (RequestResult) -> Unit) {
        val responses = Observer<Any?> { onResponse(it) }
        val statuses = Observer<RequestResult?> { it?.let(onStatus) }
        handle.result.observeForever(responses)
        handle.status.observeForever(statuses)
        unfollows += {
            handle.result.removeObserver(responses)
            handle.status.removeObserver(statuses)
            handle.cancel()
        }
    }

    /** Stops following the repositories and cancels their pending requests. */
    fun release() = unfollows.forEach { it() }
}
