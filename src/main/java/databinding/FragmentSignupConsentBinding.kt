/*
 * Binds one consent list, resolved from the root at construction, and a layout without that id
 * makes construction throw. The class is final and is obtained through the companion inflate for
 * the consent layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

class FragmentSignupConsentBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val consentList: RecyclerView = ViewCompat.requireViewById(root, R.id.consentList)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSignupConsentBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_signup_consent, parent, attachToParent)
    }
}
