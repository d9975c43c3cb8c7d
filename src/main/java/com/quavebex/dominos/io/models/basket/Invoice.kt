/*
 * Holds the company details used for an invoice, and the reply that lists the saved ones. Invoice
 * is a data class, so two copies with equal fields compare equal, and it crosses screens as JSON
 * through JsonParcelable.
 */
package com.quavebex.dominos.io.models.basket

import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.models.menu.JsonParcelable
import com.quavebex.dominos.io.models.menu.jsonCreator

/** Company details for an invoice instead of a receipt. */
data class Invoice(
    val invoiceId: String? = null,
    val vat: String? = null,
    val companyName: String? = null,
    val taxDept: String? = null,
    val profession: String? = null,
    val companyAddress: String? = null,
    val street: String? = null,
    val number: String? = null,
    val city: String? = null,
    val zip: String? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<Invoice>()
    }
}

class InvoiceResponse : BaseResponse() {
    val invoices: List<Invoice>? = null
}
