/*
 * Runs one invoice change or VAT lookup for each InvoiceRequest and keeps the basket's chosen
 * invoice in step with deletions. The response is returned when it succeeds or asks for a login;
 * otherwise its visible error is thrown as an IllegalArgumentException.
 */
package com.quavebex.dominos.io.repositories.invoices

import android.content.Context
import cart.BasketController
import com.quavebex.dominos.io.models.basket.InvoiceResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class InvoiceRepository(
    private val apiRepository: ApiInterface,
    private val basketController: BasketController
) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        // Args that are not an InvoiceRequest fail the cast; LoadInvoicesRequest is handled by
        // InvoicesRepository instead.
        return executeRequest(context, args as InvoiceRequest)
    }

    protected suspend fun executeRequest(context: Context, request: InvoiceRequest): InvoiceResponse = coroutineScope {
        val response = when (request) {
            is CreateInvoiceRequest -> apiRepository.addInvoiceAsync(request.invoice).await()
            is UpdateInvoiceRequest -> apiRepository.updateInvoiceAsync(request.invoice).await()
            is DeleteInvoiceRequest -> apiRepository.deleteInvoiceAsync(request.invoice).await().also {
                // A deleted invoice no longer goes with the order.
                val basket = basketController.basket
                // The basket's invoice is cleared only when the delete succeeded and the ids
                // match. For example, basket id "4" with deleted id "4" clears it, while deleted
                // id "5" leaves it.
                if (it.isSuccess && basket.invoiceId == request.invoice.invoiceId) basket.invoiceId = null
            }
            is CheckVatRequest -> apiRepository.checkVatAsync(request.vat).await()
        }
        if (response.needsManualLogin || response.needsAutoLogin || response.isSuccess) response
        else throw IllegalArgumentException(response.error?.visible ?: "Unknown")
    }
}
