package com.quavebex.dominos.ui.main.profile.maps

import android.content.Context
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView

/** The carry-out map reads the stores and the chosen store itself; the presenter is only attached. */
class MapsViewModel(private val context: Context) : BasePresenter<MvpView>()
