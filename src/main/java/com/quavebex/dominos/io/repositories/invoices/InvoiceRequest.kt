/*
 * Invoice request types. The sealed InvoiceRequest family drives InvoiceRepository, while
 * LoadInvoicesRequest stands apart and is used by InvoicesRepository for loading the list.
 */
package com.quavebex.dominos.io.repositories.invoices

import com.quavebex.dominos.io.models.basket.Invoice

/** The user's invoice details. */
class LoadInvoicesRequest

/** The invoice calls of InvoiceRepository. */
sealed class InvoiceRequest

/**
 * Adds the given invoice.
 */
class CreateInvoiceRequest(val invoice: Invoice) : InvoiceRequest()

class UpdateInvoiceRequest(val invoice: Invoice) : InvoiceRequest()

/** Deletes the invoice with the id of [invoice]. */
class DeleteInvoiceRequest(val invoice: Invoice) : InvoiceRequest()

/** The company registered under [vat]. */
class CheckVatRequest(val vat: String) : InvoiceRequest()
