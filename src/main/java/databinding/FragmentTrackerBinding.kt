/*
 * Binds an order tracker made of these parts: a status image, five step icons, an order title and
 * delivery time, active-order and order-info areas, and labelled amount and store texts. It also
 * binds payment and order-method texts, an address and description, an items section with a
 * toggle, an arrow and a list, a profile link and an order-now button. All twenty-five views are
 * resolved from the root once, in declaration order, and requireViewById throws on the first
 * missing id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

class FragmentTrackerBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val statusImage: ImageView = ViewCompat.requireViewById(root, R.id.statusImage)
    /**
     * The five step icons are separate fields, one per stage, and nothing here groups them. Code
     * that marks stages must therefore address each field individually.
     */
    val stepStartedIcon: AppCompatImageView = ViewCompat.requireViewById(root, R.id.stepStartedIcon)
    val stepPreparationIcon: AppCompatImageView = ViewCompat.requireViewById(root, R.id.stepPreparationIcon)
    val stepOvenIcon: AppCompatImageView = ViewCompat.requireViewById(root, R.id.stepOvenIcon)
    val stepQualityIcon: AppCompatImageView = ViewCompat.requireViewById(root, R.id.stepQualityIcon)
    val stepReadyIcon: AppCompatImageView = ViewCompat.requireViewById(root, R.id.stepReadyIcon)
    val orderTitleText: TextView = ViewCompat.requireViewById(root, R.id.orderTitleText)
    val deliveryTimeText: TextView = ViewCompat.requireViewById(root, R.id.deliveryTimeText)
    /**
     * Both areas are plain View fields, so only View members such as visibility can be used on
     * them without a cast.
     */
    val activeOrderLayout: View = ViewCompat.requireViewById(root, R.id.activeOrderLayout)
    val orderInfoLayout: View = ViewCompat.requireViewById(root, R.id.orderInfoLayout)
    /**
     * Amount and store each have a label and a value TextView, bound as separate fields.
     */
    val amountLabel: TextView = ViewCompat.requireViewById(root, R.id.amountLabel)
    val amountText: TextView = ViewCompat.requireViewById(root, R.id.amountText)
    val storeLabel: TextView = ViewCompat.requireViewById(root, R.id.storeLabel)
    val storeText: TextView = ViewCompat.requireViewById(root, R.id.storeText)
    val paymentMethodText: TextView = ViewCompat.requireViewById(root, R.id.paymentMethodText)
    val orderMethodText: TextView = ViewCompat.requireViewById(root, R.id.orderMethodText)
    val addressTitle: TextView = ViewCompat.requireViewById(root, R.id.addressTitle)
    val addressText: TextView = ViewCompat.requireViewById(root, R.id.addressText)
    val descriptionText: TextView = ViewCompat.requireViewById(root, R.id.descriptionText)
    val itemsLayout: View = ViewCompat.requireViewById(root, R.id.itemsLayout)
    /**
     * The toggle, arrow and list are three independent lookups, and the binding links no behaviour
     * between them.
     */
    val itemsToggleButton: View = ViewCompat.requireViewById(root, R.id.itemsToggleButton)
    val itemsArrow: ImageView = ViewCompat.requireViewById(root, R.id.itemsArrow)
    val itemsRecycler: RecyclerView = ViewCompat.requireViewById(root, R.id.itemsRecycler)
    val profileLink: TextView = ViewCompat.requireViewById(root, R.id.profileLink)
    val orderNowButton: Button = ViewCompat.requireViewById(root, R.id.orderNowButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTrackerBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_tracker, parent, attachToParent)
    }
}
