/*
 * Binds a landing address layout's icon and its address, caption and distance labels; it has no
 * inflate helper, so it is built from a root view that already exists.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.quavebex.dominos.R

/**
 * Open so a subclass inherits these four lookups.
 */
open class LayoutLandingAddressBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val iconImage: ImageView = ViewCompat.requireViewById(root, R.id.iconImage)
    val addressText: TextView = ViewCompat.requireViewById(root, R.id.addressText)
    val captionText: TextView = ViewCompat.requireViewById(root, R.id.captionText)
    val distanceText: TextView = ViewCompat.requireViewById(root, R.id.distanceText)
}
