/*
 * Each public call stores its invoice, if it has one, and runs one repository. The answer comes
 * back through that handle's follow callbacks in init: the first callback gets the response and
 * the second gets the RequestResult. The screen hears the result through the observers it
 * attaches. A success passes only when the response asks for no sign-in. deleteState and saveState
 * then post the stored invoice rather than the response's data, while vatState posts the first
 * invoice the response carries. Failures become a message through failure.
 */
package com.quavebex.dominos.ui.main.invoice

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.basket.Invoice
import com.quavebex.dominos.io.models.basket.InvoiceResponse
import com.quavebex.dominos.io.repositories.invoices.CheckVatRequest
import com.quavebex.dominos.io.repositories.invoices.CreateInvoiceRequest
import com.quavebex.dominos.io.repositories.invoices.DeleteInvoiceRequest
import com.quavebex.dominos.io.repositories.invoices.InvoiceRepository
import com.quavebex.dominos.io.repositories.invoices.UpdateInvoiceRequest
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import requests.RequestResult
import requests.RequestStatus
import states.ResultHandle

/**
 * Presenter of InvoiceAddEditFragment. Each job has its own repository, so each reports on its own
 * stream: [deleteState] the deletion, [vatState] the company found for a VAT number, [saveState]
 * the invoice details created or updated.
 */
class InvoiceViewModel(
    private val context: Context,
    private val deleteRepository: InvoiceRepository,
    private val vatRepository: InvoiceRepository,
    private val saveRepository: InvoiceRepository
) : BasePresenter<InvoiceAddEditView>() {

    val deleteState = ResultHandle<Invoice?>()
    val vatState = ResultHandle<Invoice?>()
    val saveState = ResultHandle<Invoice?>()

    /**
     * deleted and saved hold the invoice last sent for deletion or saving, and a success posts
     * that invoice. Each new call replaces it, so an answer that arrives after a second call posts
     * the newer invoice.
     */
    private var deleted: Invoice? = null
    private var saved: Invoice? = null

    init {
        // A deletion failure goes straight to the view's showError instead of through deleteState,
        // so there is no error observer for deletion.
        deleteState.follow(deleteRepository.state, { if (signedIn(it as InvoiceResponse)) deleteState.postData(deleted) },
            { result -> failure(result)?.let { mvpView?.showError(it) } })
        // A VAT response with a null or empty invoice list posts null, and vatValidityObserver
        // passes that null on to showInvoice.
        vatState.follow(vatRepository.state, { if (signedIn(it as InvoiceResponse)) vatState.postData(it.invoices?.firstOrNull()) },
            { result -> failure(result)?.let(vatState::postError) })
        saveState.follow(saveRepository.state, { if (signedIn(it as InvoiceResponse)) saveState.postData(saved) },
            { result -> failure(result)?.let(saveState::postError) })
    }

    fun createInvoice(invoice: Invoice) {
        saved = invoice
        saveRepository.execute(context, CreateInvoiceRequest(invoice))
    }

    fun updateInvoice(invoice: Invoice) {
        saved = invoice
        saveRepository.execute(context, UpdateInvoiceRequest(invoice))
    }

    fun deleteInvoice(invoice: Invoice) {
        deleted = invoice
        deleteRepository.execute(context, DeleteInvoiceRequest(invoice))
    }

    fun checkVat(vat: String) {
        vatRepository.execute(context, CheckVatRequest(vat))
    }

    /**
     * Only vatValidityObserver uses the posted invoice. onDeleted and onSaved always receive true.
     */
    fun deletedObserver() = Observer<Invoice?> { mvpView?.onDeleted(true) }

    fun vatValidityObserver() = Observer<Invoice?> { mvpView?.showInvoice(it) }

    fun vatErrorObserver() = Observer<String> { mvpView?.showError(it) }

    fun savedObserver() = Observer<Invoice?> { mvpView?.onSaved(true) }

    fun saveErrorObserver() = Observer<String> { mvpView?.showError(it) }

    /** A response that asks to sign in again ends the screen's session. */
    private fun signedIn(response: InvoiceResponse): Boolean {
        // needsManualLogin releases the view's resources and fails the check. needsAutoLogin only
        // fails it, so nothing is posted and no sign-in is retried here.
        if (response.needsManualLogin) mvpView?.releaseResources()
        return !response.needsManualLogin && !response.needsAutoLogin
    }

    private fun failure(result: RequestResult): String? {
        val error = result.error
        // Returns null unless the request FAILED with an error attached, so loading and successful
        // results post nothing. A failure that ErrorHandler can't put into words falls back to
        // go_back_and_try_again.
        if (result.status != RequestStatus.FAILED || error == null) return null
        return ErrorHandler.getErrorMessage(error, context) ?: context.getString(R.string.go_back_and_try_again)
    }

    override fun onCleared() {
        // All three handles are released before the base cleanup runs.
        deleteState.release()
        vatState.release()
        saveState.release()
        super.onCleared()
    }
}
