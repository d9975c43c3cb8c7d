/*
 * Shows the profile screen as a tabbed pager. setupViews builds a ViewPager2 backed by
 * ProfilePagerAdapter, links it to the tab layout through TabLayoutMediator, and gives each tab an
 * icon chosen by its position. The starting page comes from the "navigate_tab" argument, and
 * selectedPage then follows every page the user moves to. setupToolbar sets the screen title.
 */
package com.quavebex.dominos.ui.main.profile.base

import adapters.ProfilePagerAdapter
import databinding.FragmentProfileBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.base.MvpView
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileFragment : BaseFragment<FragmentProfileBinding, Any, ProfileRouter>(),
    MvpView {

    private lateinit var viewPagerAdapter: ProfilePagerAdapter

    /**
     * Index of the page on screen: set from the arguments before the pager is built, then
     * overwritten by the page-change callback.
     */
    private var selectedPage = 0
    override val viewModel by viewModel<ProfileRouter>()

    /**
     * A value of -1 means no tab was requested, and the pager then opens on page 0.
     */
    private var initialTab = -1

    override fun setupToolbar() {
        super.setupToolbar()
        setTitle(getString(R.string.profile_title))
    }

    //region Private functions
    override fun setupViews() {
        super.setupViews()

        setupMenu()
        setupViewPager()
    }

    /** Bind menu items */
    private fun setupMenu() {
    }

    /**
     * Set up the view pager and tab layout
     * If the fragment was created with a tab to navigate to we can set the selected page
     */
    private fun setupViewPager() {
        // When there are no arguments this is -1. When a bundle exists but has no "navigate_tab"
        // key, Bundle.getInt returns 0, so that case also opens page 0. For example, a value of 3
        // opens page 3.
        initialTab = arguments?.getInt("navigate_tab") ?: -1
        selectedPage = if (initialTab == -1) {
            0
        } else {
            initialTab
        }

        // Create adapter, set off-screen page limit, and change page callback
        viewPagerAdapter = ProfilePagerAdapter(requireActivity(), binding?.profileTabs)
        binding?.profileViewPager?.apply {
            adapter = viewPagerAdapter
            // The adapter decides how many neighbouring pages stay alive off screen.
            offscreenPageLimit = ProfilePagerAdapter.getOffscreenPageLimit()
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Keeps selectedPage in step with swipes and tab taps.
                    selectedPage = position
                }
            })
        }

        // Attach tab layout mediator and configure tab items
        binding?.profileTabs?.let {tabLayout ->
            binding?.profileViewPager?.let { viewPager ->
                TabLayoutMediator(tabLayout, viewPager) { currentTab, position ->
                    configureTabIcon(currentTab, position)
                }.attach()
            }
        }

        // This runs after the mediator is attached, so the matching tab is highlighted along with
        // the page. Passing false jumps straight to the page with no scroll animation.
        binding?.profileViewPager?.setCurrentItem(selectedPage, false)
    }

    /** Configure tab icons */
    private fun configureTabIcon(currentTab: TabLayout.Tab, position: Int) {
        // Branches are checked in order. Position 0 always gets the orders icon, and every other
        // position is matched against the adapter's page indexes. If two getters return the same
        // index, the first matching branch wins, and any position with no match falls back to the
        // orders icon.
        when {
            position == 0 -> {
                currentTab.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_ico_profile_orders, null)
            }
            position == ProfilePagerAdapter.getPageOne() -> {
                currentTab.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_ico_profile_personal_data, null)
            }
            position == ProfilePagerAdapter.getPageTwo() -> {
                currentTab.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_ico_profile_addresses, null)
            }
            position == ProfilePagerAdapter.getPageThree() -> {
                currentTab.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_ico_wallet, null)
            }
            position == ProfilePagerAdapter.getPageFour() -> {
                currentTab.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_ico_notification, null)
            }
            position == ProfilePagerAdapter.getPageFive() -> {
                currentTab.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_ico_profile_settings, null)
            }
            position == ProfilePagerAdapter.getPageSix() -> {
                currentTab.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_ico_info, null)
            }
            else -> {
                currentTab.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_ico_profile_orders, null)
            }
        }
    }
    //endregion

    //region Binding
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(inflater, container, false)
    }
    //endregion
}
