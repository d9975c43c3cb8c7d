/*
 * A bottom sheet that reports the user's choice through three PublishSubjects: delivery,
 * carry-out, or closing without a choice. Each button dismisses the sheet before it emits. A
 * PublishSubject does not replay, so callers must subscribe before the user taps.
 */
package com.quavebex.dominos.ui.main.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.LayoutCustomDeliveryMethodBinding
import extensions.debounceClick
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Asks how the order is taken: delivery to an address, or carry-out from a store. */
class DeliveryMethodDialog : BottomSheetDialogFragment() {
    companion object {
        fun dialogTag(): String = "DeliveryMethodDialog"
    }

    /**
     * The emitted Booleans are constant markers: true for a choice and false for a cancel.
     */
    private val addressSubject = PublishSubject.create<Boolean>()
    private val carryoutSubject = PublishSubject.create<Boolean>()
    private val dismissSubject = PublishSubject.create<Boolean>()

    fun addressClicks(): Observable<Boolean> = addressSubject

    fun carryoutClicks(): Observable<Boolean> = carryoutSubject

    /** The dialog was closed without a choice. */
    fun dismissEvents(): Observable<Boolean> = dismissSubject

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LayoutCustomDeliveryMethodBinding.inflate(inflater, container, false)
        binding.deliveryButton.debounceClick {
            dismiss()
            addressSubject.onNext(true)
        }
        binding.carryoutButton.debounceClick {
            dismiss()
            carryoutSubject.onNext(true)
        }
        return binding.root
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancel covers back and tapping outside. A button's dismiss() does not call onCancel, so
        // no dismiss event follows a choice.
        dismissSubject.onNext(false)
    }
}
