/*
 * Binds a deal group row: a radio button, a deal image, and title, description and price labels.
 * All five are resolved once by id when the binding is built, and inflate creates it from its
 * layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ListItemDealGroupBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * Each row holds its own radioButton, so keeping a single selection across rows is not handled
     * by this binding.
     */
    val radioButton: RadioButton = ViewCompat.requireViewById(root, R.id.radioButton)
    val dealImage: ImageView = ViewCompat.requireViewById(root, R.id.dealImage)
    val dealTitle: TextView = ViewCompat.requireViewById(root, R.id.dealTitle)
    val dealDescription: TextView = ViewCompat.requireViewById(root, R.id.dealDescription)
    val dealPrice: TextView = ViewCompat.requireViewById(root, R.id.dealPrice)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemDealGroupBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_deal_group, parent, attachToParent)
    }
}
