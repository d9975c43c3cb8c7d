/*
 * Declares the callback the sign-in presenter uses to tell its screen that the sign-in succeeded.
 */
package com.quavebex.dominos.ui.main.auth.signIn

import com.quavebex.dominos.ui.base.MvpView

interface SignInView : MvpView {
    fun onSignedIn()
}
