package com.quavebex.dominos.ui.main.timepicker.stepTwo

import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView

/** Presenter of the time picker's second step; the chosen slot is kept in MenuStore. */
class TimePickerStepTwoRouter : BasePresenter<MvpView>()
