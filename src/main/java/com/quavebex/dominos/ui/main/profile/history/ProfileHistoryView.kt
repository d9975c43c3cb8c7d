package com.quavebex.dominos.ui.main.profile.history

import com.quavebex.dominos.io.models.history.HistoryResponse
import com.quavebex.dominos.ui.base.MvpView

/**
 * The history screen's two states: the whole orders response, or the empty note.
 */
interface ProfileHistoryView : MvpView {
    fun showOrders(orders: HistoryResponse)

    fun showEmptyState()
}
