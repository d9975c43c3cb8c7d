package com.quavebex.dominos.ui.main.profile.base

import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView

/** The profile hub loads nothing itself: its tabs have their own presenters. */
class ProfileRouter : BasePresenter<MvpView>()
