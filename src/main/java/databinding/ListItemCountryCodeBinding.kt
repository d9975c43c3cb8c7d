/*
 * Binds a country code row's country name and dial code labels, each found once by id from the row
 * root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ListItemCountryCodeBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val countryNameText: TextView = ViewCompat.requireViewById(root, R.id.countryNameText)
    val dialCodeText: TextView = ViewCompat.requireViewById(root, R.id.dialCodeText)

    /**
     * inflate returns the binding for the country code row layout; JvmStatic also exposes it as a
     * static method to Java callers.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemCountryCodeBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_country_code, parent, attachToParent)
    }
}
