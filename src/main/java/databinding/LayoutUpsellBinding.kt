/*
 * Binds the upsell layout: an image, a message label, and accept and decline MaterialButtons, each
 * found once by id from the root. inflate creates the binding through DataBindingUtil when no view
 * exists yet.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class LayoutUpsellBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val image: ImageView = ViewCompat.requireViewById(root, R.id.image)
    val message: TextView = ViewCompat.requireViewById(root, R.id.message)
    /**
     * Both buttons are typed MaterialButton, so the lookups fail with a ClassCastException if the
     * layout uses a plain Button.
     */
    val acceptButton: MaterialButton = ViewCompat.requireViewById(root, R.id.acceptButton)
    val declineButton: MaterialButton = ViewCompat.requireViewById(root, R.id.declineButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutUpsellBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_upsell, parent, attachToParent)
    }
}
