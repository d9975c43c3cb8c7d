/*
 * Contract MainViewModel uses to push order, error and configuration outcomes to the screen;
 * onConfigLoaded defaults to doing nothing.
 */
package com.quavebex.dominos.ui.main.activity

import com.quavebex.dominos.io.models.basket.CreatedOrder
import com.quavebex.dominos.io.models.config.ConfigurationResponse
import com.quavebex.dominos.ui.base.MvpView

interface MainView : MvpView {
    fun onOrderCreated(order: CreatedOrder)

    fun onError(error: String)

    fun onConfigLoaded(response: ConfigurationResponse) {}
}
