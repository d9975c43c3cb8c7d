package com.quavebex.dominos.ui.main.auth.signUp.consent

import android.content.Context
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.profile.consent.ConsentRepository
import com.quavebex.dominos.ui.base.BasePresenter

/** The consent list's presenter; the sign-up sheet that hosts the list loads the consents and sends them. */
class ConsentViewModel(
    context: Context,
    consentRepository: ConsentRepository,
    authRepository: AuthRepository
) : BasePresenter<ConsentView>()
