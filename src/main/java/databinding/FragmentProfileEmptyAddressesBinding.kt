/*
 * Binds an empty-addresses panel made of a main area, a title, an actions area, and cancel and
 * primary buttons. layoutMain and layoutActions are typed as plain View, so only View members such
 * as visibility can be used on them without a cast. The lookups happen once at construction, and
 * the companion inflate returns the ready binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

open class FragmentProfileEmptyAddressesBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val layoutMain: View = ViewCompat.requireViewById(root, R.id.layoutMain)
    val title: TextView = ViewCompat.requireViewById(root, R.id.title)
    val layoutActions: View = ViewCompat.requireViewById(root, R.id.layoutActions)
    val btnCancel: Button = ViewCompat.requireViewById(root, R.id.btnCancel)
    val primaryButton: Button = ViewCompat.requireViewById(root, R.id.primaryButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileEmptyAddressesBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile_empty_addresses, parent, attachToParent)
    }
}
