package states

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import requests.RequestResult

/**
 * A repository's outputs: the last response ([result]; typed `Nothing` so that an observer of any
 * response type can watch it), the request's [status], and [cancel], which stops its pending work.
 */
class CancelHandle(val cancel: () -> Unit) {
    private val responses = MutableLiveData<Any?>()
    private val statuses = MutableLiveData<RequestResult>()

    @Suppress("UNCHECKED_CAST")
    val result: LiveData<Nothing> = responses as LiveData<Nothing>
    val status: LiveData<RequestResult> = statuses

    fun clear() {
        responses.value = null
        statuses.value = null
    }

    fun post(response: Any?) {
        responses.value = response
    }

    fun post(result: RequestResult) {
        statuses.value = result
    }
}
