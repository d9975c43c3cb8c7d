/*
 * The open-email screen's view adds nothing to MvpView's methods.
 */
package com.quavebex.dominos.ui.main.auth.forgotPassword.openEmail

import com.quavebex.dominos.ui.base.MvpView

interface ForgotPasswordOpenEmailView : MvpView
