/*
 * Holds the many views of an inflated layout as typed properties resolved once in the constructor.
 * These include a MotionLayout, a pager, a RecyclerView, and three nested bindings over included
 * layouts. The class is open so FragmentLandingSw600dpBinding performs the same lookups on its own
 * layout. requireViewById throws IllegalArgumentException for any absent ID, so an incomplete
 * layout fails before the binding exists.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

/**
 * Open for the Sw600dp subclass, whose layout must therefore contain every ID looked up below.
 */
open class FragmentLandingBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val messageContainer: LinearLayout = ViewCompat.requireViewById(root, R.id.messageContainer)
    val messageText: TextView = ViewCompat.requireViewById(root, R.id.messageText)
    val messageCloseButton: MaterialButton = ViewCompat.requireViewById(root, R.id.messageCloseButton)
    val bannerPager: ViewPager2 = ViewCompat.requireViewById(root, R.id.bannerPager)
    /**
     * Assigned to a MotionLayout property, so the view at this ID must be a MotionLayout or a
     * subclass, otherwise ClassCastException is thrown.
     */
    val motionLayout: MotionLayout = ViewCompat.requireViewById(root, R.id.motionLayout)
    val deliveryTab: TextView = ViewCompat.requireViewById(root, R.id.deliveryTab)
    val carryoutTab: TextView = ViewCompat.requireViewById(root, R.id.carryoutTab)
    val deliveryInfo: TextView = ViewCompat.requireViewById(root, R.id.deliveryInfo)
    val carryoutInfo: TextView = ViewCompat.requireViewById(root, R.id.carryoutInfo)
    /**
     * deliveryCard and pickupCard are two separate LayoutLandingAddressBinding instances, each
     * given a different included root.
     */
    val deliveryCard: LayoutLandingAddressBinding = LayoutLandingAddressBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.deliveryCard))
    val pickupCard: LayoutLandingAddressBinding = LayoutLandingAddressBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.pickupCard))
    val deliveryButton: MaterialButton = ViewCompat.requireViewById(root, R.id.deliveryButton)
    val pickupButton: MaterialButton = ViewCompat.requireViewById(root, R.id.pickupButton)
    val historyContainer: LinearLayout = ViewCompat.requireViewById(root, R.id.historyContainer)
    val historyList: RecyclerView = ViewCompat.requireViewById(root, R.id.historyList)
    /**
     * The loading overlay is wrapped in its own LayoutProgressBinding that shares this binding's
     * component.
     */
    val loadingLayout: LayoutProgressBinding = LayoutProgressBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.loadingLayout))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLandingBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_landing, parent, attachToParent)
    }
}
