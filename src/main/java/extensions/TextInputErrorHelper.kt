/*
 * Form field helpers that work through the layout's EditText; with no EditText they do nothing or
 * read an empty string.
 */
package extensions

import com.google.android.material.textfield.TextInputLayout

/** Reads, fills and marks the text fields of the forms. */
object TextInputErrorHelper {
    fun getText(layout: TextInputLayout): String = layout.editText?.text?.toString() ?: ""

    fun setText(layout: TextInputLayout, text: String) {
        layout.editText?.setText(text)
    }

    /** A valid field shows no error; an invalid one shows [message]. */
    fun showValidation(layout: TextInputLayout, isValid: Boolean, message: String) {
        layout.error = if (isValid) null else message
        // Turning errors off also removes the space the error line took.
        layout.isErrorEnabled = !isValid
    }
}
