/*
 * Holds the banner list item's image view, found by id when the binding is constructed.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ItemListBannerBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * The view found is cast to ImageView, so a view of another class under this id fails
     * construction with a ClassCastException.
     */
    val img: ImageView = ViewCompat.requireViewById(root, R.id.img)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemListBannerBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_list_banner, parent, attachToParent)
    }
}
