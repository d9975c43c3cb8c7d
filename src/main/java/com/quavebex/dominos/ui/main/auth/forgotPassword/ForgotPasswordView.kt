/*
 * View contract for the reset form, whose showError default does nothing until it is overridden.
 */
package com.quavebex.dominos.ui.main.auth.forgotPassword

import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.ui.base.MvpView

interface ForgotPasswordView : MvpView {
    fun showSuccess(baseResponse: BaseResponse)
    override fun showError(errorMessage: String) {}
}
