/*
 * Shows a logged-in user's past orders either as a list or as an empty-state layout. In
 * setupViews, the view model's three Observer fields are attached to the repository LiveData with
 * this fragment as lifecycle owner. A history request goes out from onCreate and from every
 * onResume, but only while the session reports a login. The view model then calls back showOrders
 * or showEmptyState, and each one flips which of the two containers is visible. Tapping an order
 * posts a fragment result carrying its id and goes back to the landing screen.
 */
package com.quavebex.dominos.ui.main.profile.history

import adapters.HistoryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import com.quavebex.dominos.io.models.history.HistoryOrder
import com.quavebex.dominos.io.models.history.HistoryResponse
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import databinding.FragmentProfileHistoryBinding
import extensions.debounceClick
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileHistoryFragment :
    BaseFragment<FragmentProfileHistoryBinding, ProfileHistoryView, ProfileHistoryViewModel>(),
    ProfileHistoryView {

    override val viewModel by viewModel<ProfileHistoryViewModel>()

    /**
     * Stays null until the first non-empty history arrives, and a new adapter replaces it on every
     * showOrders call.
     */
    private var adapter: HistoryAdapter? = null

    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) =
        FragmentProfileHistoryBinding.inflate(inflater, viewGroup, false)

    override fun onRefresh() {}

    private fun initRecyclerView() {
        adapter = HistoryAdapter(isProfileOrder = true)
        // If the binding is gone, the new adapter is never attached and its clicks are not
        // subscribed.
        binding?.historyList?.let { recyclerView ->
            adapter?.itemClicks()?.doOnNext {
                openOrderDetails(it)
            }?.subscribe()
            recyclerView.adapter = adapter
        }
    }

    private fun openOrderDetails(order: HistoryOrder) {
        // A listener registered for key "48" gets the order id under "Order Selection"; the app
        // navigates to landing right after posting it.
        setFragmentResult("48", bundleOf("Order Selection" to order.id))
        navigator?.showLanding()
    }

    override fun setupViews() {
        super.setupViews()
        observeViewModel()
        setupSwipeRefresh()
    }

    /**
     * Repository results and statuses go into the view model's handlers, which turn them into
     * calls on this view; observing with this fragment stops delivery once it is destroyed.
     */
    private fun observeViewModel() {
        viewModel.presentHistoryState()
            .result
            .observe(this, viewModel.historyLiveData)
        viewModel.presentHistoryState()
            .status
            .observe(this, viewModel.stateLiveData)
        viewModel.presentAuthState()
            .result
            .observe(this, viewModel.authLiveData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchHistory()
    }

    override fun onResume() {
        super.onResume()
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            fetchHistory()
        }
    }

    private fun fetchHistory() {
        // A null session store counts as logged out, so no request is made and the views keep
        // their current state.
        if (sessionStore?.isLoggedIn() == true) {
            viewModel.refreshHistory()
        }
    }

    override fun showOrders(orders: HistoryResponse) {
        displayOrders()
        initRecyclerView()
        // requireContext throws if the fragment is not attached when results arrive.
        adapter?.setItems(orders.getOrdersHistory(requireContext()))
    }

    override fun showEmptyState() {
        displayEmptyState()
    }

    private fun displayEmptyState() {
        binding?.let {
            it.emptyLayout.visibility = View.VISIBLE
            it.historyContainer.visibility = View.GONE
            // The listener is set again each time the empty state is shown, and it always leads to
            // the landing screen.
            it.trackButton.debounceClick {
                navigator?.showLanding()
            }
        }
    }

    private fun displayOrders() {
        binding?.let {
            it.historyContainer.visibility = View.VISIBLE
            it.emptyLayout.visibility = View.GONE
        }
    }

}
