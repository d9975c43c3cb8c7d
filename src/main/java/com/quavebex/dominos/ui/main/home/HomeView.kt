/*
 * Callbacks the home screen offers its presenter for loaded banners and the banner loader.
 */
package com.quavebex.dominos.ui.main.home

import com.quavebex.dominos.io.models.banners.Banner
import com.quavebex.dominos.ui.base.MvpView

interface HomeView : MvpView {
    fun onBannersLoaded(banners: List<Banner>) {}

    fun hideBannerLoader()
}
