package com.quavebex.dominos.ui.main.profile.loyalty.meter

import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.ui.base.MvpView

/**
 * showPages gets the whole response, and the view reads its page list.
 */
interface ProfileLoyaltyMeterView : MvpView {
    fun showPages(pages: PagesResponse)
}
