/*
 * Declares the callback the verification presenter uses once the link has been sent again.
 */
package com.quavebex.dominos.ui.main.auth.signUp.verification

import com.quavebex.dominos.ui.base.MvpView

interface VerificationView : MvpView {
    fun onSentAgain()
}
