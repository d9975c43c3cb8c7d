/*
 * Wraps the progress dialog layout with no view fields; inflate is its only member, building the
 * binding through DataBindingUtil.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

/**
 * With no fields to look up, construction cannot fail on a missing id here.
 */
class LayoutAppProgressDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutAppProgressDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_dominos_progress_dialog, parent, attachToParent)
    }
}
