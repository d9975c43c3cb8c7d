/*
 * Hosts the loyalty tab. It holds the pages list fed by the router, buttons that open the history
 * and referring pages in a child container, and the enrol form in another container. A tapped page
 * opens in a web dialog. The pages load on every resume while a session exists, and again when the
 * enrol tab posts its result.
 */
package com.quavebex.dominos.ui.main.profile.loyalty.meter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import app.profile.ui.ProfileInfoAdapter
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import databinding.FragmentProfileLoyaltyMeterBinding
import extensions.debounceClick
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The loyalty tab of the profile (also Navigator.showLoyaltyMeter): the enrol form while the user has not
 * joined (LoyaltyFragment as the enrol tab), the loyalty pages by title (a tap opens the page), and the
 * points history and referring pages below them. Signed-in users only.
 */
class ProfileLoyaltyMeterFragment :
    BaseFragment<FragmentProfileLoyaltyMeterBinding, ProfileLoyaltyMeterView, ProfileLoyaltyMeterRouter>(),
    ProfileLoyaltyMeterView {

    override val viewModel: ProfileLoyaltyMeterRouter by viewModel()

    private var pagesAdapter: ProfileInfoAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileLoyaltyMeterBinding =
        FragmentProfileLoyaltyMeterBinding.inflate(inflater, container, false)

    override fun setupViews() {
        super.setupViews()
        // Each setupViews builds a new adapter, so the list starts empty until pages arrive.
        pagesAdapter = ProfileInfoAdapter().apply {
            clicks.doOnNext { page -> navigator?.showWebViewDialog(page, null, false) }.subscribe()
        }
        binding?.loyaltyPagesList?.adapter = pagesAdapter
        // Both pages go through childFragmentManager into loyaltyPageContainer, so they belong to
        // this tab.
        binding?.historyButton?.debounceClick { navigator?.showLoyaltyHistory(childFragmentManager, R.id.loyaltyPageContainer) }
        binding?.referringButton?.debounceClick { navigator?.showLoyaltyReferring(childFragmentManager, R.id.loyaltyPageContainer) }
        // The enrol tab posts "39" once the user has joined: the pages are loaded again for the member.
        setFragmentResultListener("39") { _, _ -> viewModel.fetchPages() }
        // The enrol form is added only when a session exists; a signed-out user sees no form.
        if (sessionStore?.isLoggedIn() == true) navigator?.showLoyaltyEnrol(R.id.loyaltyEnrolContainer, true)
        viewModel.pagesState().result.observe(viewLifecycleOwner, viewModel.pagesObserver)
        viewModel.pagesState().status.observe(viewLifecycleOwner, viewModel.stateObserver)
        viewModel.authState().result.observe(viewLifecycleOwner, viewModel.authObserver)
    }

    override fun onResume() {
        super.onResume()
        // Without a session no pages are requested, and the list stays as it was.
        if (sessionStore?.isLoggedIn() == true) viewModel.fetchPages()
    }

    override fun showPages(pages: PagesResponse) {
        // A null page list clears the adapter.
        pagesAdapter?.setItems(pages.pages.orEmpty())
    }
}
