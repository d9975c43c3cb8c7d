/*
 * Runs a bottom sheet that adds a new invoice or edits an existing one, depending on whether an
 * invoice was passed in. onViewPrepared wires the view model observers, the buttons and the title,
 * and fills the form in edit mode. The save, delete and VAT-check buttons show the progress
 * overlay and call the view model, whose results come back through the InvoiceAddEditView
 * callbacks. Those callbacks hide the progress, hand an Intent to the target fragment through
 * onActivityResult and dismiss the sheet. Per-field reactive validation enables the save button,
 * and FeatureFlags changes both the VAT length rule and where the saved data comes from.
 */
package com.quavebex.dominos.ui.main.invoice

import databinding.FragmentInvoiceAddEditBinding
import utils.FeatureFlags
import extensions.debounceClick
import extensions.TextInputErrorHelper
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.basket.Invoice
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.AppLogger

/**
 * A null invoice means add mode. A non-null one switches the title, the delete button and the save
 * text to edit behaviour, and its invoiceId is reused on save and delete.
 */
class InvoiceAddEditFragment(
    private var invoice: Invoice? = null
) : BaseBottomSheetDialogFragment<FragmentInvoiceAddEditBinding, InvoiceAddEditView, InvoiceViewModel>(),
    InvoiceAddEditView {

    /**
     * Set only by showInvoice when it receives a non-null invoice. In add mode with the feature
     * flag on, collectInvoice sends exactly this object, so it stays null until showInvoice has
     * run.
     */
    private var originalInvoice: Invoice? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentInvoiceAddEditBinding {
        return FragmentInvoiceAddEditBinding.inflate(inflater, container, false)
    }

    /**
     * Builds the result from the current form text rather than from collectInvoice, keeping the
     * constructor invoice's id, which is null when adding. Street, number, city and zip are left
     * unset. With no target fragment nothing is delivered, but the sheet still closes.
     */
    override fun onSaved(isSaveClick: Boolean) {
        setProgressVisible(false)
        targetFragment?.also { fragment ->
            val data = Intent().apply {
                val invoice = Invoice(
                    invoiceId = this@InvoiceAddEditFragment.invoice?.invoiceId,
                    vat = binding?.invoiceForm?.invoiceVatInput?.let { TextInputErrorHelper.getText(it) },
                    companyName = binding?.invoiceForm?.invoiceCompanyInput?.let { TextInputErrorHelper.getText(it) },
                    taxDept = binding?.invoiceForm?.invoiceTaxInput?.let { TextInputErrorHelper.getText(it) },
                    profession = binding?.invoiceForm?.invoiceActivityInput?.let { TextInputErrorHelper.getText(it) },
                    companyAddress = binding?.invoiceForm?.invoiceCityInput?.let { TextInputErrorHelper.getText(it) }
                )
                putExtra("invoice", invoice)
                putExtra("invoice_deleted", false)
            }
            // All three callbacks report request code 21 with RESULT_OK, so the receiver tells
            // them apart by the invoice_deleted extra and by whether an invoice extra is present.
            fragment.onActivityResult(
                21,
                Activity.RESULT_OK,
                data
            )
        }
        dismiss()
    }

    /**
     * Returns the invoice passed to the constructor, not the form contents, with invoice_deleted
     * set to true.
     */
    override fun onDeleted(isSaveClick: Boolean) {
        setProgressVisible(false)
        targetFragment?.also { fragment ->
            val data = Intent().apply {
                putExtra("invoice", invoice)
                putExtra("invoice_deleted", true)
            }
            fragment.onActivityResult(
                21,
                Activity.RESULT_OK,
                data
            )
        }
        dismiss()
    }

    /**
     * Sends no invoice extra, only invoice_deleted false, and still uses RESULT_OK.
     */
    override fun onDismissed(isSaveClick: Boolean) {
        setProgressVisible(false)
        targetFragment?.also { fragment ->
            val data = Intent().apply {
                putExtra("invoice_deleted", false)
            }
            val resultCode = Activity.RESULT_OK
            fragment.onActivityResult(
                21,
                resultCode,
                data
            )
        }
        dismiss()
    }

    override fun isFullHeight() = false

    private fun onCloseClick() {
        dismiss()
    }

    /**
     * Copies company, tax office, activity and address into the form, turning null fields into
     * empty text, and leaves the VAT input as typed. A null invoice changes no field and keeps
     * originalInvoice, but validation is still set up.
     */
    override fun showInvoice(invoice: Invoice?) {
        setProgressVisible(false)

        if (invoice != null) {
            binding?.invoiceForm?.invoiceCompanyInput?.let {
                TextInputErrorHelper.setText(it, invoice.companyName ?: "")
            }
            binding?.invoiceForm?.invoiceTaxInput?.let {
                TextInputErrorHelper.setText(it, invoice.taxDept ?: "")
            }

            binding?.invoiceForm?.invoiceActivityInput?.let {
                TextInputErrorHelper.setText(it, invoice.profession ?: "")
            }

            binding?.invoiceForm?.invoiceCityInput?.let {
                TextInputErrorHelper.setText(it, invoice.companyAddress ?: "")
            }

            originalInvoice = invoice
        }
        setupValidation()
    }

    /**
     * Observers and buttons are wired before any field is filled. With the feature flag off,
     * validation starts here; with it on, validation starts only when showInvoice runs.
     */
    override fun onViewPrepared() {
        super.onViewPrepared()

        observeViewModel()
        setupButtons()

        binding?.titleText?.text = getString(
            if (isEditMode()) R.string.invoice_edit_title else R.string.invoice_add_title
        )
        binding?.closeButton?.debounceClick(action = ::onCloseClick)
        if (!FeatureFlags.isEnabled())
        {
            setupValidation()
        }

        if (isEditMode())
        {
            fillInputs()
        }
    }

    private fun isEditMode(): Boolean {
        return invoice != null
    }

    /**
     * Writes every field, VAT included, and turns a null value into an empty string, so an edited
     * invoice with no tax office shows a blank input.
     */
    private fun fillInputs() {
        val vat = invoice?.vat ?: ""
        binding?.invoiceForm?.invoiceVatInput?.let {
            TextInputErrorHelper.setText(it, vat)
        }
        val company = invoice?.companyName ?: ""
        binding?.invoiceForm?.invoiceCompanyInput?.let {
            TextInputErrorHelper.setText(it, company)
        }
        val tax = invoice?.taxDept ?: ""
        binding?.invoiceForm?.invoiceTaxInput?.let {
            TextInputErrorHelper.setText(it, tax)
        }
        val activity = invoice?.profession ?: ""
        binding?.invoiceForm?.invoiceActivityInput?.let {
            TextInputErrorHelper.setText(it, activity)
        }
        val city = invoice?.companyAddress ?: ""
        binding?.invoiceForm?.invoiceCityInput?.let {
            TextInputErrorHelper.setText(it, city)
        }
    }

    /**
     * An empty message falls back to the general error text, so "" shows R.string.general_error.
     */
    override fun showError(message: String) {
        setProgressVisible(false)
        dialogHelper?.showError(message.takeIf { it.isNotEmpty() } ?: getString(R.string.general_error))
    }

    /**
     * Delete is shown only in edit mode, and the save button reads update when editing and save
     * when adding.
     */
    private fun setupButtons() {
        with(binding?.deleteButton) {
            this?.visibility = if (isEditMode()) View.VISIBLE else View.GONE
            this?.debounceClick(action = ::onDeleteClick)
        }
        with(binding?.saveButton) {
            this?.text =
                if (isEditMode()) getString(R.string.button_update) else getString(R.string.button_save)
            this?.debounceClick(action = ::onSaveClick)
        }
        with(binding?.invoiceForm?.checkVatButton) {
            this?.debounceClick(action = ::onCheckVat)
        }
    }

    /**
     * The progress overlay appears before the call. If collectInvoice returns null, neither
     * updateInvoice nor createInvoice runs.
     */
    private fun onSaveClick() {
        setProgressVisible(true)
        val inputInvoice = collectInvoice()
        with(createPresenter()) {
            if (isEditMode()) {
                inputInvoice?.also(::updateInvoice)
            } else {
                inputInvoice?.also(::createInvoice)
            }
        }
    }

    /**
     * The delete request carries only the invoiceId of the invoice being edited, with every other
     * field left unset.
     */
    private fun onDeleteClick() {
        setProgressVisible(true)
        createPresenter().deleteInvoice(
            Invoice(invoiceId = invoice?.invoiceId)
        )
    }

    /**
     * For empty VAT text nothing happens: no progress is shown and the view model is not called.
     * Otherwise the same text is read again and sent to checkVat.
     */
    private fun onCheckVat() {
        if (binding?.invoiceForm?.invoiceVatInput?.let { TextInputErrorHelper.getText(it) }?.isNotEmpty() == true) {
            setProgressVisible(true)
            createPresenter().checkVat(binding?.invoiceForm?.invoiceVatInput?.let { TextInputErrorHelper.getText(it) } ?: "")
        }
    }

    /**
     * With the flag on, editing returns a copy of the constructor invoice, including street,
     * number, city and zip, built without reading the form, and adding returns originalInvoice.
     * With the flag off, it reads the five form inputs and keeps the constructor id.
     */
    private fun collectInvoice(): Invoice? {

        return if (FeatureFlags.isEnabled()) {
            if (isEditMode()) {
                return Invoice(
                    invoiceId = invoice?.invoiceId,
                    vat = invoice?.vat,
                    companyName = invoice?.companyName,
                    taxDept = invoice?.taxDept,
                    profession = invoice?.profession,
                    companyAddress = invoice?.companyAddress,
                    street = invoice?.street,
                    number = invoice?.number,
                    city = invoice?.city,
                    zip = invoice?.zip
                )
            } else {
                originalInvoice
            }
        } else {
            Invoice(
                invoiceId = invoice?.invoiceId,
                vat = binding?.invoiceForm?.invoiceVatInput?.let { TextInputErrorHelper.getText(it) },
                companyName = binding?.invoiceForm?.invoiceCompanyInput?.let { TextInputErrorHelper.getText(it) },
                taxDept = binding?.invoiceForm?.invoiceTaxInput?.let { TextInputErrorHelper.getText(it) },
                profession = binding?.invoiceForm?.invoiceActivityInput?.let { TextInputErrorHelper.getText(it) },
                companyAddress = binding?.invoiceForm?.invoiceCityInput?.let { TextInputErrorHelper.getText(it) }
            )
        }
    }

    override fun createPresenter(): InvoiceViewModel {
        return viewModel
    }

    /**
     * Koin resolves this lazily, so createPresenter returns the same instance on every call.
     */
    private val viewModel: InvoiceViewModel by viewModel()

    /**
     * Each observer is tied to this fragment's lifecycle, so results are delivered only while that
     * lifecycle is active.
     */
    private fun observeViewModel() = with(createPresenter()) {

        deleteState.data().observe(this@InvoiceAddEditFragment, deletedObserver())
        vatState.data().observe(
            this@InvoiceAddEditFragment,
            vatValidityObserver()
        )
        vatState.error().observe(this@InvoiceAddEditFragment, vatErrorObserver())
        saveState.data().observe(this@InvoiceAddEditFragment, savedObserver())
        saveState.error().observe(this@InvoiceAddEditFragment, saveErrorObserver())
    }

    /**
     * Builds one validity stream per required field and combines them. combineLatest emits only
     * after every field has emitted once, which textChanges does on subscribe with the current
     * text, and save is enabled only while all five are true.
     */
    private fun setupValidation() {
        binding?.invoiceForm?.let {
            val companyValid = validateInput(it.invoiceCompanyInput, getString(R.string.error_required_field)) { text ->
                text.isNotEmpty()
            }
            // With the flag on, the trimmed VAT must be exactly nine characters: "12345678" fails
            // and "123456789" passes. With the flag off, any non-empty text passes.
            val vatValid = validateInput(it.invoiceVatInput, getString(R.string.error_invalid_vat)) { text ->
                text.isNotEmpty() && (!FeatureFlags.isEnabled() || text.length == 9)
            }
            val taxValid = validateInput(it.invoiceTaxInput, getString(R.string.error_required_field)) { text ->
                text.isNotEmpty()
            }
            val activityValid = validateInput(it.invoiceActivityInput, getString(R.string.error_required_field)) { text ->
                text.isNotEmpty()
            }
            val cityValid = validateInput(it.invoiceCityInput, getString(R.string.error_required_field)) { text ->
                text.isNotEmpty()
            }
            disposables.add(
                Flowable.combineLatest(
                    companyValid, vatValid, taxValid, activityValid, cityValid
                ) { company: Boolean, vat: Boolean, tax: Boolean, activity: Boolean, city: Boolean ->
                    company && vat && tax && activity && city
                }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { isValid ->
                            // Enable or disable the button based on the overall validation result
                            binding?.saveButton?.isEnabled = isValid
                        },
                        { throwable ->
                            AppLogger.error(throwable)
                        }
                    )
            )
        }

    }

    // Validates the trimmed text on every change, shows the error on the layout and
    // emits the result; a layout without an EditText always counts as valid
    private fun validateInput(
        layout: TextInputLayout,
        errorMessage: String,
        allowEmpty: Boolean = false,
        isValid: (String) -> Boolean
    ): Flowable<Boolean> {
        // Without an EditText nothing is observed and the field never blocks saving.
        val editText: EditText = layout.editText ?: return Flowable.just(true)
        // Checks the trimmed text on every change, and only a value followed by 100 ms without
        // typing passes. subscribeOn main attaches the text listener on the main thread. observeOn
        // main brings results back from the debounce timer thread so views can be touched.
        val validation = editText.textChanges()
            .map { text -> isValid(text.toString().trim()) }
            .debounce(100L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
        disposables.add(validation.subscribe(
            { valid ->
                if (editText.text.toString().trim().isBlank() && !allowEmpty) {
                    TextInputErrorHelper.showValidation(layout, true, "")
                } else {
                    TextInputErrorHelper.showValidation(layout, valid, errorMessage)
                }
                // Resets the typeface after each validation result.
                editText.typeface = Typeface.DEFAULT
            },
            { throwable ->
                AppLogger.error(throwable)
            }
        ))
        // The returned stream is a separate subscription to the same text changes. DROP discards
        // values the combining subscriber cannot take yet.
        return validation.toFlowable(BackpressureStrategy.DROP) ?: Flowable.just(true)
    }

    /**
     * Every result and error callback in this class calls this with false, so the overlay covers
     * the sheet only between a request and its answer.
     */
    private fun setProgressVisible(b: Boolean) {
        binding?.progressLayout?.root?.visibility = if (b) View.VISIBLE else View.GONE
    }
}
