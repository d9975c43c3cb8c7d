/*
 * Shows a bottom sheet with a title, a message and two buttons, whose text and flags are stored in
 * the arguments Bundle by newInstance and applied once the view exists. After onCreateView
 * inflates the binding, onViewCreated wires the buttons first and then fills in the text and
 * cancelable flag from the arguments. Each button click emits true on its own PublishSubject
 * (header cancel, left or right) and then dismisses the sheet; callers subscribe through
 * cancelSubject and the two property getters.
 */
package com.quavebex.dominos.ui.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavebex.dominos.R
import databinding.DialogBottomGenericBinding
import extensions.debounceClick
import io.reactivex.subjects.PublishSubject

class GenericBottomDialog : BottomSheetDialogFragment() {
    companion object {
        private var titleKey = "title"
        private var messageKey = "message"
        private var leftButtonTitleKey = "l_button_title"
        private var rightButtonTitleKey = "r_button_title"
        private var useCancelKey = "use_cancel"
        private var isCancelableKey = "is_cancelable"
        private var EMPTY = ""
        var tag = "GenericBottomDialog"
            private set

        /**
         * Values go into the fragment's arguments Bundle, so bindArguments reads them back later
         * instead of from fields. With the defaults, the left button is shown and the sheet can be
         * cancelled.
         */
        fun newInstance(
            title: String,
            message: String,
            l_b_title: String,
            r_b_title: String,
            useCancel: Boolean = true,
            isCancelable: Boolean = true
        ): GenericBottomDialog {
            return GenericBottomDialog().apply {
                arguments = Bundle().apply {
                    putString(titleKey, title)
                    putString(messageKey, message)
                    putString(leftButtonTitleKey, l_b_title)
                    putString(rightButtonTitleKey, r_b_title)
                    putBoolean(useCancelKey, useCancel)
                    putBoolean(isCancelableKey, isCancelable)
                }
            }
        }
    }

    private lateinit var binding: DialogBottomGenericBinding
    /**
     * Being PublishSubjects, these replay nothing, so a caller that subscribes after a click never
     * sees that click.
     */
    private val leftSubject = PublishSubject.create<Boolean>()
    private val rightSubject = PublishSubject.create<Boolean>()

    val cancelSubject = PublishSubject.create<Boolean>()

    /**
     * The getters return the subjects themselves, not read-only Observables, so callers can also
     * push values into them.
     */
    val leftSubjectProperty: PublishSubject<Boolean> get() = leftSubject
    val rightSubjectProperty: PublishSubject<Boolean> get() = rightSubject

    /**
     * The style is set every time the theme is asked for, so super.getTheme returns the
     * NoBackgroundDialogTheme just set.
     */
    override fun getTheme(): Int {
        setStyle(STYLE_NORMAL, R.style.NoBackgroundDialogTheme)
        return super.getTheme()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // isCancelable gets false before inflation; bindArguments calls it again with the stored
        // isCancelable flag, which replaces this value.
        isCancelable = false
        binding = DialogBottomGenericBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        bindArguments()
    }

    private fun bindListeners() {
        // Every button emits true on its own subject before calling dismiss, so the emission comes
        // first.
        binding.headerCancelButton.debounceClick(action = {
            cancelSubject.onNext(true)
            dismiss()
        })
        binding.apply {
            leftButton.apply {
                // Visible only when the stored flag is true; with no arguments the comparison with
                // true fails and the button stays hidden.
                isVisible = arguments?.getBoolean(useCancelKey) == true
                this.debounceClick(action = {
                    leftSubject.onNext(true)
                    dismiss()
                })
            }
            rightButton.debounceClick(action = {
                rightSubject.onNext(true)
                dismiss()
            })
        }
    }

    private fun bindArguments() {
        // A missing key yields the empty string, while a missing Bundle yields null for the text.
        val title = arguments?.getString(titleKey, EMPTY)
        val message = arguments?.getString(messageKey, EMPTY)

        binding.titleText.text = title
        binding.messageText.text = message

        val leftTitle = arguments?.getString(leftButtonTitleKey, EMPTY)
        val rightTitle = arguments?.getString(rightButtonTitleKey, EMPTY)

        binding.leftButton.text = leftTitle
        binding.rightButton.text = rightTitle

        // Falls back to true when either the key or the whole Bundle is missing.
        val isCancelable = arguments?.getBoolean(isCancelableKey, true) ?: true
        this.isCancelable = isCancelable
    }
}
