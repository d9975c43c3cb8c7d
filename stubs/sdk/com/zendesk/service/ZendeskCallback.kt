// Stand-in for the Zendesk SDK's callback type (the SDK is not served): only the shape the app's
// interfaces name.
package com.zendesk.service

abstract class ZendeskCallback<T> {
    abstract fun onSuccess(result: T)

    abstract fun onError(error: ErrorResponse?)
}
