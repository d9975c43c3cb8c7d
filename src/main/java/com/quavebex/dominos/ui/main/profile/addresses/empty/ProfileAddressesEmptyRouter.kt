package com.quavebex.dominos.ui.main.profile.addresses.empty

import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView

/** The add/edit address sheet only hosts the picker and the form, which have their own presenters. */
class ProfileAddressesEmptyRouter : BasePresenter<MvpView>()
