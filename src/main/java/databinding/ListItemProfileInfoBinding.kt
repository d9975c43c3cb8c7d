/*
 * Holds the one button of a profile info row. It is found under the root at construction, and
 * requireViewById throws if the root lacks it.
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

class ListItemProfileInfoBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val profileInfoButton: Button = ViewCompat.requireViewById(root, R.id.profileInfoButton)

    companion object {
        // Inflates list_item_profile_info through DataBindingUtil; attachToParent true adds the
        // root to parent at once.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemProfileInfoBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_profile_info, parent, attachToParent)
    }
}
