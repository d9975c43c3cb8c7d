package com.quavebex.dominos.ui.main.profile.loyalty

import android.content.Context
import com.quavebex.dominos.io.repositories.loyalty.LoyaltyRepository
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.profile.coupon.CouponRepository
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView
import messagebanner.SessionFlags

/** Presenter of the profile's loyalty area; its pages (meter, history, referring) load through their own routers. */
class ProfileLoyaltyRouter(
    private val context: Context,
    private val loyaltyRepo: LoyaltyRepository,
    private val couponRepo: CouponRepository,
    private val authRepo: AuthRepository,
    private val shares: SessionFlags
) : BasePresenter<MvpView>()
