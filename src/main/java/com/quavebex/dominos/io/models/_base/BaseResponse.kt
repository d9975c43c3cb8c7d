/*
 * Every answer type extends this base and adds its own fields. That way any answer can be checked
 * the same way for success, for the login the server asks for, and for messages to show.
 */
package com.quavebex.dominos.io.models._base

/**
 * Common part of every server answer: outcome flags, the login the server asks for and its messages.
 */
open class BaseResponse {
    val isSuccess: Boolean = false
    val needsManualLogin: Boolean = false
    val needsAutoLogin: Boolean = false
    val error: ResponseMessage? = null
    val warning: ResponseMessage? = null
    val showError: Boolean = false
    val showWarning: Boolean = false
    val visible: String? = null
    val action: String? = null
    val mustCall: Boolean = false
    val noOrder: Boolean = false
    val isIrisTransactionFailed: Boolean = false

    val containsError: Boolean
        get() = error != null
}

/** A server message; `visible` is the text shown to the user. */
class ResponseMessage(val visible: String? = null)
