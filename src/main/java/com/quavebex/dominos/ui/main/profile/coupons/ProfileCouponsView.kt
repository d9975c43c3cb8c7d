package com.quavebex.dominos.ui.main.profile.coupons

import com.quavebex.dominos.io.models.profile.Coupon
import com.quavebex.dominos.ui.base.MvpView

/**
 * The coupons presenter calls one of these: the list when there are coupons, the empty note
 * otherwise.
 */
interface ProfileCouponsView : MvpView {
    fun showCoupons(coupons: List<Coupon>)

    fun showEmptyState()
}
