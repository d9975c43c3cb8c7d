/*
 * Shows the loyalty history entries passed in the fragment's arguments, with an empty note when
 * there are none. It loads nothing itself.
 */
package com.quavebex.dominos.ui.main.profile.loyalty.history

import adapters.LoyaltyHistoryAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavebex.dominos.ui.base.MvpView
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import databinding.FragmentProfileLoyaltyHistoryBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The loyalty history (Navigator.showLoyaltyHistory): the entries passed under "loyalty_history", or a note that there are none. */
class ProfileLoyaltyHistoryFragment :
    BaseFragment<FragmentProfileLoyaltyHistoryBinding, MvpView, ProfileLoyaltyHistoryRouter>() {

    override val viewModel: ProfileLoyaltyHistoryRouter by viewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileLoyaltyHistoryBinding =
        FragmentProfileLoyaltyHistoryBinding.inflate(inflater, container, false)

    override fun setupViews() {
        super.setupViews()
        // getSerializable is deprecated on newer Android versions. A missing or non-list argument
        // becomes an empty list, so the empty note shows.
        @Suppress("DEPRECATION")
        val history = (arguments?.getSerializable("loyalty_history") as? List<*>).orEmpty()
        binding?.loyaltyHistoryList?.adapter = LoyaltyHistoryAdapter().apply { setItems(history) }
        // The adapter is set even when the list is empty; only the note's visibility depends on
        // the count.
        binding?.emptyState?.visibility = if (history.isEmpty()) View.VISIBLE else View.GONE
    }
}
