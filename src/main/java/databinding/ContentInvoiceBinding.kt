/*
 * Binding for an invoice form: five TextInputLayout fields for vat, company, tax, activity and
 * city, plus a checkVatButton, all required by id at construction.
 */
package databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.quavebex.dominos.R

class ContentInvoiceBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * These are TextInputLayout wrappers, so the typed text is read through each one's editText,
     * not from the layout itself.
     */
    val invoiceVatInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.invoiceVatInput)
    val checkVatButton: MaterialButton = ViewCompat.requireViewById(root, R.id.checkVatButton)
    val invoiceCompanyInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.invoiceCompanyInput)
    val invoiceTaxInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.invoiceTaxInput)
    val invoiceActivityInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.invoiceActivityInput)
    val invoiceCityInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.invoiceCityInput)
}
