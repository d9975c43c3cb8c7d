/*
 * Binding for the offer menu row that declares no view fields or inflate helper.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ListItemOfferMenuBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
