package com.quavebex.dominos.ui.main.invoice

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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

/**
 * Presenter of InvoiceAddEditFragment. Each job has its own repository, so each reports on its own
 * stream: [invoiceState] the deletion, [vatState] the company found for a VAT number, [taxState]
 * the invoice details created or updated.
 */
class InvoiceViewModel(
    private val context: Context,
    private val invoiceRepository: InvoiceRepository,
    private val vatRepository: InvoiceRepository,
    private val taxRepository: InvoiceRepository
) : BasePresenter<InvoiceAddEditView>() {

    /** A request's outcome for the view: what it produced, or the message it failed with. */
    class RequestState<T> {
        internal val value = MutableLiveData<T>()
        internal val failure = MutableLiveData<String>()

        fun data(): LiveData<T> = value

        fun error(): LiveData<String> = failure
    }

    val invoiceState = RequestState<Invoice?>()
    val vatState = RequestState<Invoice?>()
    val taxState = RequestState<Invoice?>()

    private var deleted: Invoice? = null
    private var saved: Invoice? = null

    private val deleteResult = Observer<InvoiceResponse> { if (signedIn(it)) invoiceState.value.value = deleted }
    private val deleteStatus = Observer<RequestResult> { result -> failure(result)?.let { mvpView?.showError(it) } }
    private val vatResult = Observer<InvoiceResponse> { if (signedIn(it)) vatState.value.value = it.invoices?.firstOrNull() }
    private val vatStatus = Observer<RequestResult> { result -> failure(result)?.let { vatState.failure.value = it } }
    private val taxResult = Observer<InvoiceResponse> { if (signedIn(it)) taxState.value.value = saved }
    private val taxStatus = Observer<RequestResult> { result -> failure(result)?.let { taxState.failure.value = it } }

    init {
        invoiceRepository.state.result.observeForever(deleteResult)
        invoiceRepository.state.status.observeForever(deleteStatus)
        vatRepository.state.result.observeForever(vatResult)
        vatRepository.state.status.observeForever(vatStatus)
        taxRepository.state.result.observeForever(taxResult)
        taxRepository.state.status.observeForever(taxStatus)
    }

    fun createInvoice(invoice: Invoice) {
        saved = invoice
        taxRepository.execute(context, CreateInvoiceRequest(invoice))
    }

    fun updateInvoice(invoice: Invoice) {
        saved = invoice
        taxRepository.execute(context, UpdateInvoiceRequest(invoice))
    }

    fun deleteInvoice(invoice: Invoice) {
        deleted = invoice
        invoiceRepository.execute(context, DeleteInvoiceRequest(invoice))
    }

    fun checkVat(vat: String) {
        vatRepository.execute(context, CheckVatRequest(vat))
    }

    fun invoiceObserver() = Observer<Invoice?> { mvpView?.onDeleted(true) }

    fun vatValidityObserver() = Observer<Invoice?> { mvpView?.showInvoice(it) }

    fun vatErrorObserver() = Observer<String> { mvpView?.showError(it) }

    fun taxValidityObserver() = Observer<Invoice?> { mvpView?.onSaved(true) }

    fun taxErrorObserver() = Observer<String> { mvpView?.showError(it) }

    /** A response that asks to sign in again ends the screen's session. */
    private fun signedIn(response: InvoiceResponse): Boolean {
        if (response.needsManualLogin) mvpView?.releaseResources()
        return !response.needsManualLogin && !response.needsAutoLogin
    }

    private fun failure(result: RequestResult): String? {
        val error = result.error
        if (result.status != RequestStatus.FAILED || error == null) return null
        return ErrorHandler.getErrorMessage(error, context) ?: context.getString(R.string.go_back_and_try_again)
    }

    override fun onCleared() {
        invoiceRepository.state.result.removeObserver(deleteResult)
        invoiceRepository.state.status.removeObserver(deleteStatus)
        vatRepository.state.result.removeObserver(vatResult)
        vatRepository.state.status.removeObserver(vatStatus)
        taxRepository.state.result.removeObserver(taxResult)
        taxRepository.state.status.removeObserver(taxStatus)
        invoiceRepository.state.cancel()
        vatRepository.state.cancel()
        taxRepository.state.cancel()
        super.onCleared()
    }
}
