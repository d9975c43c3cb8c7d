/*
 * Maps the profile pager's positions to its seven pages through the companion's index getters. The
 * item count is derived from the last index, so it always stays one past page six. The when checks
 * the getters in order, and any position none of them claims, which is 0, falls to the orders
 * history.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.quavebex.dominos.ui.main.profile.addresses.ProfileAddressesFragment
import com.quavebex.dominos.ui.main.profile.cards.ProfileCardsFragment
import com.quavebex.dominos.ui.main.profile.coupons.ProfileCouponsFragment
import com.quavebex.dominos.ui.main.profile.details.ProfileDetailFragment
import com.quavebex.dominos.ui.main.profile.history.ProfileHistoryFragment
import com.quavebex.dominos.ui.main.profile.information.ProfileInfoFragment
import com.quavebex.dominos.ui.main.profile.loyalty.meter.ProfileLoyaltyMeterFragment
import tabs.ProfileTab

/**
 * The profile's tabs: orders (page 0), personal details, addresses, cards, loyalty, coupons and information.
 * The pages live in the activity's fragment manager, so the results they post reach the screens they open.
 */
class ProfilePagerAdapter(activity: FragmentActivity, tabs: TabLayout?) : FragmentStateAdapter(activity) {

    init {
        // Seven icons do not fit the width of a phone.
        tabs?.tabMode = TabLayout.MODE_SCROLLABLE
    }

    /**
     * Six plus one gives seven pages, at positions 0 to 6.
     */
    override fun getItemCount(): Int = getPageSix() + 1

    override fun createFragment(position: Int): Fragment = when (position) {
        getPageOne() -> ProfileDetailFragment()
        getPageTwo() -> ProfileAddressesFragment()
        getPageThree() -> ProfileCardsFragment()
        getPageFour() -> ProfileLoyaltyMeterFragment()
        getPageFive() -> ProfileCouponsFragment()
        getPageSix() -> ProfileInfoFragment()
        else -> ProfileHistoryFragment()
    }

    companion object {
        fun getOffscreenPageLimit(): Int = 1

        fun getPageOne(): Int = 1

        fun getPageTwo(): Int = 2

        fun getPageThree(): Int = 3

        /**
         * The loyalty index comes from ProfileTab, so the tab definition and this pager share one
         * number. If that number ever equalled an earlier getter's, the earlier branch would win
         * in createFragment.
         */
        fun getPageFour(): Int = ProfileTab.LOYALTY.tabIndex()

        fun getPageFive(): Int = 5

        fun getPageSix(): Int = 6
    }
}
