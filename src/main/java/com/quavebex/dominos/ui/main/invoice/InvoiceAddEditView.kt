/*
 * Outcomes of the invoice add/edit screen. InvoiceViewModel calls onSaved and onDeleted with true,
 * and fills showInvoice from a VAT check.
 */
package com.quavebex.dominos.ui.main.invoice

import com.quavebex.dominos.io.models.basket.Invoice
import com.quavebex.dominos.ui.base.MvpView

interface InvoiceAddEditView : MvpView {
    fun onSaved(isSaveClick: Boolean)

    fun onDeleted(isSaveClick: Boolean)

    fun onDismissed(isSaveClick: Boolean)

    fun showInvoice(invoice: Invoice?)
}
