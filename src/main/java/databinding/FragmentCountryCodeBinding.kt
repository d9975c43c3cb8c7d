/*
 * Holds four typed references, to a search field, a cancel button, an empty-state text and a list,
 * each resolved by ID in the constructor. If any ID is missing from the layout, construction stops
 * with IllegalArgumentException.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class FragmentCountryCodeBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val countrySearchBar: EditText = ViewCompat.requireViewById(root, R.id.countrySearchBar)
    val headerCancelButton: MaterialButton = ViewCompat.requireViewById(root, R.id.headerCancelButton)
    val emptyStateView: TextView = ViewCompat.requireViewById(root, R.id.emptyStateView)
    val countryCodesList: RecyclerView = ViewCompat.requireViewById(root, R.id.countryCodesList)

    companion object {
        // Inflates R.layout.fragment_country_code through DataBindingUtil and returns the binding
        // it creates for that layout. With attachToParent false, parent only supplies layout
        // parameters for the new root. With true, the new views are also added to parent.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCountryCodeBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_country_code, parent, attachToParent)
    }
}
