/*
 * Payment screen callbacks; the manual-login callback does nothing unless a view overrides it.
 */
package com.quavebex.dominos.ui.main.payment.xmoney

import com.quavebex.dominos.ui.base.MvpView

interface XMoneyView : MvpView {
    fun onManualLoginRequired() {}
}
