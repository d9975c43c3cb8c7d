/*
 * Callbacks LoyaltyViewModel uses: the loaded profile, pages and consents, the completion of an
 * enrolment update, and separate error paths for fetches, updates and general messages.
 */
package com.quavebex.dominos.ui.main.loyalty

import com.quavebex.dominos.io.models.auth.ConsentResponse
import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.ui.base.MvpView

/** The loyalty screen, as its presenter sees it. */
interface LoyaltyView : MvpView {
    fun sendCompletionResult()

    fun onProfileLoaded(profileDetail: ProfileDetail)

    fun onPagesLoaded(pages: PagesResponse)

    fun onFetchFailed(error: String)

    fun onConsentsLoaded(consent: ConsentResponse)

    fun onUpdateFailed(error: String)

    fun onErrorMessage(error: String)
}
