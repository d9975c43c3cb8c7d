/*
 * Shows the user's coupons or an empty note. The fragment hooks the view model's three observers
 * to the coupon repository's result and status and to the auth repository's result. The view model
 * then calls back into showCoupons, showEmptyState, showProgress and onViewReady. Both onResume
 * and onRefresh ask for the coupons again, so the list follows changes made while the screen was
 * away.
 */
package com.quavebex.dominos.ui.main.profile.coupons

import adapters.ProfileCouponsAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavebex.dominos.io.models.profile.Coupon
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import databinding.FragmentProfileCouponBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The coupons tab: the user's coupons with their expiry, reloaded on every resume. */
class ProfileCouponsFragment :
    BaseFragment<FragmentProfileCouponBinding, ProfileCouponsView, ProfileCouponsViewModel>(),
    ProfileCouponsView {

    override val viewModel: ProfileCouponsViewModel by viewModel()

    private val couponsAdapter = ProfileCouponsAdapter()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileCouponBinding =
        FragmentProfileCouponBinding.inflate(inflater, container, false)

    override fun setupViews() {
        super.setupViews()
        binding?.couponsList?.adapter = couponsAdapter
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again for a new view.
        viewModel.couponsState().result.observe(viewLifecycleOwner, viewModel.couponsObserver)
        viewModel.couponsState().status.observe(viewLifecycleOwner, viewModel.stateObserver)
        viewModel.authState().result.observe(viewLifecycleOwner, viewModel.authObserver)
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchCoupons()
    }

    override fun onRefresh() {
        viewModel.fetchCoupons()
    }

    override fun onViewReady() {
        hideProgress()
    }

    override fun showCoupons(coupons: List<Coupon>) {
        // Both visibilities are set on every call, because reloads can switch the screen between
        // the list and the empty note in either direction.
        binding?.couponsList?.visibility = View.VISIBLE
        binding?.emptyState?.visibility = View.GONE
        couponsAdapter.setItems(coupons)
    }

    override fun showEmptyState() {
        binding?.couponsList?.visibility = View.GONE
        binding?.emptyState?.visibility = View.VISIBLE
    }
}
