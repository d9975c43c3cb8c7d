/*
 * Shows the referring page's layout inside the loyalty tab. It sets up no views and starts no
 * loads; its router is only created and attached.
 */
package com.quavebex.dominos.ui.main.profile.loyalty.referring

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavebex.dominos.ui.base.MvpView
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import databinding.FragmentProfileLoyaltyReferringBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The loyalty referring page (Navigator.showLoyaltyReferring). */
class ProfileLoyaltyReferringFragment :
    BaseFragment<FragmentProfileLoyaltyReferringBinding, MvpView, ProfileLoyaltyReferringRouter>() {

    /**
     * Injected by Koin so the base fragment has a presenter to attach.
     */
    override val viewModel: ProfileLoyaltyReferringRouter by viewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileLoyaltyReferringBinding =
        FragmentProfileLoyaltyReferringBinding.inflate(inflater, container, false)
}
