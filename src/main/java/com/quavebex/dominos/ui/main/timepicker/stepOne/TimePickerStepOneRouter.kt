package com.quavebex.dominos.ui.main.timepicker.stepOne

import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView

/** Presenter of the time picker's first step; the choice itself is kept in MenuStore. */
class TimePickerStepOneRouter : BasePresenter<MvpView>()
