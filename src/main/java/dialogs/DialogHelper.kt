/*
 * Message and error dialogs are built as DominosDialog and shown at once, without being kept, and
 * confirmations use an AlertDialog. Only the loading dialog is held, so hideProgress can dismiss
 * what showProgress opened.
 */
package dialogs

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.main.dialog.DominosDialog
import databinding.LayoutAppProgressDialogBinding

/** The activity's dialogs: messages and errors, confirmations, and the one loading dialog. */
class DialogHelper(private val activity: Activity) {

    /**
     * The loading dialog now open, or null once hidden; it is the only state this helper keeps.
     */
    private var progressDialog: AppCompatDialog? = null

    /** An empty message shows the general error text. */
    fun showError(message: String) {
        DominosDialog(activity, message.ifEmpty { activity.getString(R.string.general_error) }).show()
    }

    fun showMessage(message: String?) {
        DominosDialog(activity, message).show()
    }

    fun showMessageDialog(message: String?, listener: DominosDialog.Listener) {
        DominosDialog(activity, message, listener).show()
    }

    /** A null [negativeText] keeps the negative button as "Cancel". */
    fun showConfirmDialog(
        message: String,
        @StringRes positiveText: Int,
        positiveListener: DialogInterface.OnClickListener,
        @StringRes negativeText: Int?,
        negativeListener: DialogInterface.OnClickListener,
    ) {
        // The built dialog is not kept; either button dismisses it after calling its listener.
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(positiveText, positiveListener)
            .setNegativeButton(negativeText ?: R.string.cancel, negativeListener)
            .show()
    }

    fun showProgress() {
        // A second call while the dialog shows keeps the first one, so dialogs never stack. A
        // dialog closed with Back no longer shows, so the next call replaces it.
        if (progressDialog?.isShowing == true) return
        progressDialog = AppCompatDialog(activity).apply {
            setContentView(LayoutAppProgressDialogBinding.inflate(LayoutInflater.from(activity), null, false).root)
            // Back closes it, so a request that never answers does not lock the screen; a tap outside does not.
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun hideProgress() {
        // With no dialog open this does nothing; clearing the field makes the next showProgress
        // build a new dialog.
        progressDialog?.dismiss()
        progressDialog = null
    }
}
