package com.quavebex.dominos.ui.main.profile.loyalty.history

import android.content.Context
import com.quavebex.dominos.io.repositories.loyalty.LoyaltyRepository
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView

/** The loyalty history shows the entries it is given; the presenter is only attached. */
class ProfileLoyaltyHistoryRouter(
    private val context: Context,
    private val loyaltyRepo: LoyaltyRepository,
    private val authRepo: AuthRepository
) : BasePresenter<MvpView>()
