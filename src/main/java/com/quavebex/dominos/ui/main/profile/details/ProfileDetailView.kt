/*
 * Callbacks a profile-detail view receives for profile load, update, delete and consent results;
 * each has an empty default body, so implementers override only the ones they need.
 */
package com.quavebex.dominos.ui.main.profile.details

import com.quavebex.dominos.io.models.auth.ConsentResponse
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.ui.base.MvpView

interface ProfileDetailView : MvpView {
    fun onError(error: String) {}
    fun onConsentUpdated(consent: ConsentResponse) {}
    fun onProfileDetailLoaded(profileDetail: ProfileDetail) {}
    fun onDeleteSuccess(message: String?) {}
    fun onUpdateSuccess(message: String?) {}
    fun onConsentError(error: String) {}
}
