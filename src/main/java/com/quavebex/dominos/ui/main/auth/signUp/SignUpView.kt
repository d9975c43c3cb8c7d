/*
 * Declares the two callbacks the sign-up presenter uses: consents loaded and sign-up done.
 */
package com.quavebex.dominos.ui.main.auth.signUp

import com.quavebex.dominos.io.models.auth.ConsentResponse
import com.quavebex.dominos.ui.base.MvpView

interface SignUpView : MvpView {
    fun onConsentsLoaded(consentResponse: ConsentResponse)

    fun onSignedUp()
}
