/*
 * Binds a material row's check box and a QuantitiesSelectionView, both found once by id, with a
 * static inflate helper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R
import com.quavebex.dominos.custom.viewgroup.groupquantities.QuantitiesSelectionView

class ListItemMaterialBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val checkBox: CheckBox = ViewCompat.requireViewById(root, R.id.checkBox)
    /**
     * quantityView is cast to QuantitiesSelectionView, so the layout must place that class, or a
     * subclass, under this id.
     */
    val quantityView: QuantitiesSelectionView = ViewCompat.requireViewById(root, R.id.quantityView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemMaterialBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_material, parent, attachToParent)
    }
}
