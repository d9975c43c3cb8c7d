/*
 * Binding for one social button, with a static inflate helper for creating it straight from code.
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

class ContentSocialTypeBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val socialButton: MaterialButton = ViewCompat.requireViewById(root, R.id.socialButton)

    companion object {
        // Inflates content_social_type; when attachToParent is true the root is added to parent as
        // part of inflation.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentSocialTypeBinding =
            DataBindingUtil.inflate(inflater, R.layout.content_social_type, parent, attachToParent)
    }
}
