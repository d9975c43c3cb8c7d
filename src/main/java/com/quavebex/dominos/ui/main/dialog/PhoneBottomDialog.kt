/*
 * Shows a bottom sheet where the user enters a phone number, which is checked as they type, and
 * the confirm button only works once the number is valid. bindPhoneInput turns the input's text
 * changes into a debounced valid-or-not Boolean. One subscription to it updates the input's error
 * display, and a second one stores the value in agreed, which the confirm click reads. Clicks emit
 * true on private subjects. Both subscriptions are kept in disposables and released in
 * onDestroyView. Back and outside taps do not cancel the sheet, so it closes only through the
 * close or confirm buttons.
 */
package com.quavebex.dominos.ui.main.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavebex.dominos.R
import com.jakewharton.rxbinding3.widget.textChanges
import databinding.DialogBottomPhoneBinding
import extensions.debounceClick
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import logging.AppLogger
import extensions.TextInputErrorHelper

class PhoneBottomDialog : BottomSheetDialogFragment() {
    companion object {
        private var tag = "PhoneBottomDialog"
    }

    private lateinit var binding: DialogBottomPhoneBinding
    /**
     * Starts false, so confirm does nothing until the first validity result arrives.
     */
    private var agreed = false

    private val dismissSubject = PublishSubject.create<Boolean>()
    private val resendSubject = PublishSubject.create<Boolean>()
    private val confirmSubject = PublishSubject.create<Boolean>()
    private val disposables = CompositeDisposable()

    override fun getTheme(): Int {
        setStyle(STYLE_NORMAL, R.style.NoBackgroundDialogTheme)
        return super.getTheme()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Never reset in this class, so the sheet stays non-cancelable for its whole life.
        isCancelable = false
        binding = DialogBottomPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        when {
            // The check skips a second dispose. Disposing stops both phone-input subscriptions
            // when the view goes away.
            disposables.isDisposed.not() -> disposables.dispose()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindButtons()
        setupInput()
    }

    private fun setupInput() {
        arguments

        bindPhoneInput()
    }

    private fun bindPhoneInput() {
        val phoneInput = binding.phoneInput
        val errorString = getString(R.string.missing_input)
        // The phone input is always required, so a blank value is still reported as invalid.
        val isRequired = true
        disposables.add(
            (phoneInput.editText?.let { view ->
                // A phone number is valid when its trimmed text has 8 to 16 characters.
                val phoneValid = view.textChanges()
                    .map {
                        val phone = it.toString().trim()
                        // For example "12345678" gives true, " 1234567 " trims to 7 characters and
                        // gives false, and a 17-character number gives false.
                        phone.length > 0 && phone.length >= 8 && phone.length <= 16
                    }
                    .debounce(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                // Debounce delivers results on a background scheduler, which is why observeOn
                // returns them to the main thread before views are touched. Each subscribe to this
                // cold chain attaches its own text listener.
                phoneValid.subscribe(
                    { phoneIsValid ->
                        if (view.text.toString().trim().isBlank().not()
                            || isRequired
                        ) {
                            // With isRequired true this branch runs for every value, so
                            // showValidation always receives the computed validity.
                            TextInputErrorHelper.showValidation(phoneInput, phoneIsValid, errorString)
                        } else {
                            TextInputErrorHelper.showValidation(phoneInput, true, "")
                        }

                        view.typeface = Typeface.DEFAULT
                    },
                    { AppLogger.logError(it) }
                )
                    .let(disposables::add)
                // The same stream feeds agreed, dropping values under backpressure. With no
                // EditText, Flowable.just(true) sets agreed to true, so confirm works at once.
                phoneValid.toFlowable(BackpressureStrategy.DROP)
            } ?: Flowable.just(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ agreed = it }, { AppLogger.logError(it) })
        )
    }

    private fun bindButtons() {
        // Resend only emits; unlike close and confirm it does not call dismiss.
        binding.resendButton.debounceClick(action = { resendSubject.onNext(true) })
        binding.closeButton.debounceClick(action = {
            dismissSubject.onNext(true)
            dismiss()
        })
        binding.confirmButton.debounceClick(action = {
            if (agreed) {
                confirmSubject.onNext(true)
                dismiss()
            }
        })
    }
}
