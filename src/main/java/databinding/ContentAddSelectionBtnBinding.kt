/*
 * Binding for a single button, with a static inflate helper that Java callers can use without
 * going through Companion.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class ContentAddSelectionBtnBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val addSelectionButton: MaterialButton = ViewCompat.requireViewById(root, R.id.addSelectionButton)

    companion object {
        // Inflates the layout and binds it in one step; attachToParent decides whether the new
        // root is added to parent or only takes layout params from it.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentAddSelectionBtnBinding =
            DataBindingUtil.inflate(inflater, R.layout.content_add_selection_btn, parent, attachToParent)
    }
}
