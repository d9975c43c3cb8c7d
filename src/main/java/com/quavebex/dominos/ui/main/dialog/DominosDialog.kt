/*
 * A plain AppCompatDialog whose content is built once in onCreate from a binding, so the message
 * and the cancel button's visibility are fixed when the dialog is created.
 */
package com.quavebex.dominos.ui.main.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import databinding.LayoutAppDialogBinding

/**
 * The app's message dialog: the message and a confirm button, plus a cancel button when
 * [showCancel] is set. Confirm calls [Listener.onConfirm]; cancel, back or a tap outside call
 * [Listener.onCancel].
 */
class DominosDialog(
    context: Context,
    private val message: String?,
    private val listener: Listener? = null,
    private val showCancel: Boolean = false,
) : AppCompatDialog(context) {

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutAppDialogBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)
        binding.dialogMessage.text = message
        binding.dialogCancel.visibility = if (showCancel) View.VISIBLE else View.GONE
        binding.dialogConfirm.setOnClickListener {
            // Confirm dismisses rather than cancels, so onCancel does not run as well.
            dismiss()
            listener?.onConfirm()
        }
        // The cancel button goes through cancel(), so it reaches the same listener as back and
        // tapping outside.
        binding.dialogCancel.setOnClickListener { cancel() }
        // With no listener, every button only closes the dialog.
        setOnCancelListener { listener?.onCancel() }
    }
}
