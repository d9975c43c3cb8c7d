/*
 * Binds a title, buttons and two nested bindings over included layouts, all resolved by ID when
 * the object is constructed. The form fields belong to ContentInvoiceBinding rather than to this
 * class. A missing ID throws IllegalArgumentException during construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class FragmentInvoiceAddEditBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val titleText: TextView = ViewCompat.requireViewById(root, R.id.titleText)
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)
    /**
     * The form's fields are reached through invoiceForm, because that nested binding is given only
     * the included root.
     */
    val invoiceForm: ContentInvoiceBinding = ContentInvoiceBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.invoiceForm))
    val saveButton: MaterialButton = ViewCompat.requireViewById(root, R.id.saveButton)
    val deleteButton: MaterialButton = ViewCompat.requireViewById(root, R.id.deleteButton)
    val progressLayout: LayoutProgressBinding = LayoutProgressBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.progressLayout))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentInvoiceAddEditBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_invoice_add_edit, parent, attachToParent)
    }
}
