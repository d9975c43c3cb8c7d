/*
 * Binding for the checkout invoice row that declares no view fields or inflate helper.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ItemListCheckoutInvoiceBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
