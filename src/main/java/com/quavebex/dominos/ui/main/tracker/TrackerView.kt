/*
 * Gives every tracker callback an empty default, so a screen overrides only the ones it uses.
 */
package com.quavebex.dominos.ui.main.tracker

import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.io.models.tracker.Order
import com.quavebex.dominos.ui.base.MvpView

/** The order tracker as its presenter (TrackerViewModel) sees it. */
interface TrackerView : MvpView {
    /** The current order; null or one without an active status when there is none. */
    fun showOrder(order: Order?) {}

    fun onProfileLoaded(profileDetail: ProfileDetail) {}

    /**
     * Called only when the order asks for a warning; the text may still be null.
     */
    fun showMessage(message: String?) {}
}
