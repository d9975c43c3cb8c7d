/*
 * BaseActivity attaches with the activity's lifecycle, BaseFragment with the view's lifecycle.
 */
package com.quavebex.dominos.ui.base

import androidx.lifecycle.Lifecycle

/** What every screen base attaches its view to. */
interface MvpPresenter {
    fun attachView(mvpView: MvpView, lifecycle: Lifecycle)

    fun detachView()
}
