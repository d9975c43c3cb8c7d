/*
 * Loads the user's invoices and, on success, drops the basket's invoice id when that invoice is no
 * longer among them. Answers that ask for a login pass through without touching the basket, and
 * any other failure throws with the visible error.
 */
package com.quavebex.dominos.io.repositories.invoices

import android.content.Context
import cart.BasketController
import com.quavebex.dominos.io.models.basket.InvoiceResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class InvoicesRepository(
    private val apiRepository: ApiInterface,
    private val basketController: BasketController
) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        // Any other args, null included, throw IllegalArgumentException rather than a cast
        // exception.
        return executeArgs(context, args as? LoadInvoicesRequest
            ?: throw IllegalArgumentException("Illegal argument for LoadInvoicesRequest"))
    }

    protected suspend fun executeArgs(context: Context, args: LoadInvoicesRequest): InvoiceResponse = coroutineScope {
        val response = apiRepository.getInvoicesAsync().await()
        when {
            response.needsManualLogin || response.needsAutoLogin -> response
            response.isSuccess -> response.also { loaded ->
                // The basket keeps its invoice only while the user still has it.
                val basket = basketController.basket
                // The id is kept only when some loaded invoice has the same id. For example,
                // basket "7" with loaded "3" and "5" is cleared, and a null or empty list clears
                // it too.
                if (loaded.invoices.orEmpty().none { it.invoiceId == basket.invoiceId }) basket.invoiceId = null
            }
            else -> throw IllegalArgumentException(response.error?.visible ?: "Unknown")
        }
    }
}
