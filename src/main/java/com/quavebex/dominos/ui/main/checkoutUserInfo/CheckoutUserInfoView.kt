/*
 * Callbacks from CheckoutUserInfoViewModel to its sheet: the loaded profile, and a finished
 * update.
 */
package com.quavebex.dominos.ui.main.checkoutUserInfo

import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.ui.base.MvpView

interface CheckoutUserInfoView : MvpView {
    fun showProfileDetail(profileDetail: ProfileDetail)

    fun onProfileUpdated()
}
