package com.quavebex.dominos.ui.main.profile.details.countryCode

import android.content.Context
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView

/** The country-code sheet reads its list itself (PriceFormatter); the presenter is only attached. */
class CountryCodePresenter(private val context: Context) : BasePresenter<MvpView>()
