/*
 * Binding exposing a RadioGroup of invoice choices and two buttons, one to edit and one to add,
 * each found by id under the root at construction.
 */
package databinding

import android.view.View
import android.widget.RadioGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class ContentCheckoutInvoiceBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val invoiceGroup: RadioGroup = ViewCompat.requireViewById(root, R.id.invoiceGroup)
    val editInvoiceButton: MaterialButton = ViewCompat.requireViewById(root, R.id.editInvoiceButton)
    val addInvoiceButton: MaterialButton = ViewCompat.requireViewById(root, R.id.addInvoiceButton)
}
