/*
 * Binds a donation row whose only view is a Button named value, found once by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ListItemDonationsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * value is typed Button, which extends TextView, so its text can be set directly on this one
     * field.
     */
    val value: Button = ViewCompat.requireViewById(root, R.id.value)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemDonationsBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_donations, parent, attachToParent)
    }
}
