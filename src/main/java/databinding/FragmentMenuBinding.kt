/*
 * Binds a tab bar, a pager, filter and banner views, containers, and a nested basket binding from
 * an inflated layout in the constructor. The class is open so FragmentMenuSw600dpBinding reuses
 * every lookup. An absent ID throws IllegalArgumentException during construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.quavebex.dominos.R

/**
 * Open for the Sw600dp subclass, whose layout must provide all eleven IDs resolved below.
 */
open class FragmentMenuBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val emptyView: ConstraintLayout = ViewCompat.requireViewById(root, R.id.emptyView)
    val tabLayout: TabLayout = ViewCompat.requireViewById(root, R.id.tabLayout)
    val pager: ViewPager2 = ViewCompat.requireViewById(root, R.id.pager)
    /**
     * The included basket layout is wrapped in its own ViewBasketBtnBinding that shares this
     * binding's component.
     */
    val basketSummary: ViewBasketBtnBinding = ViewBasketBtnBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.basketSummary))
    val filterBar: LinearLayout = ViewCompat.requireViewById(root, R.id.filterBar)
    val filterButton: MaterialButton = ViewCompat.requireViewById(root, R.id.filterButton)
    /**
     * filterBadge is held as a plain View, so only generic View operations such as visibility are
     * available through it.
     */
    val filterBadge: View = ViewCompat.requireViewById(root, R.id.filterBadge)
    val contentView: FrameLayout = ViewCompat.requireViewById(root, R.id.contentView)
    val bannerView: LinearLayout = ViewCompat.requireViewById(root, R.id.bannerView)
    val bannerText: TextView = ViewCompat.requireViewById(root, R.id.bannerText)
    val bannerButton: MaterialButton = ViewCompat.requireViewById(root, R.id.bannerButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMenuBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_menu, parent, attachToParent)
    }
}
