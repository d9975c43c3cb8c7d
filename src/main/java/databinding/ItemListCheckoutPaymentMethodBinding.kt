/*
 * Binds a checkout payment method row: a radio button, an icon, title and subtitle labels, a
 * nested card recycler, and an add card container with its button. Every view is resolved once
 * from the row root when the binding is built, and inflate creates the binding from its layout
 * through DataBindingUtil.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

class ItemListCheckoutPaymentMethodBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val selectButton: RadioButton = ViewCompat.requireViewById(root, R.id.selectButton)
    val paymentIcon: ImageView = ViewCompat.requireViewById(root, R.id.paymentIcon)
    val titleText: TextView = ViewCompat.requireViewById(root, R.id.titleText)
    val subtitleText: TextView = ViewCompat.requireViewById(root, R.id.subtitleText)
    /**
     * everyPayCardRecycler is a separate RecyclerView inside this row; it shows nothing until it
     * is given its own adapter and layout manager, which this binding does not set.
     */
    val everyPayCardRecycler: RecyclerView = ViewCompat.requireViewById(root, R.id.everyPayCardRecycler)
    val addCardContainer: View = ViewCompat.requireViewById(root, R.id.addCardContainer)
    val addCardButton: Button = ViewCompat.requireViewById(root, R.id.addCardButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemListCheckoutPaymentMethodBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_list_checkout_payment_method, parent, attachToParent)
    }
}
