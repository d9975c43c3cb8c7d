/*
 * Binds a verification screen's message text and send-again button, both resolved from the root
 * once, at construction, and a missing id throws there. The class is final; the companion inflate
 * creates the verification layout and returns this binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class FragmentVerificationBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val messageText: TextView = ViewCompat.requireViewById(root, R.id.messageText)
    val sendAgainButton: MaterialButton = ViewCompat.requireViewById(root, R.id.sendAgainButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVerificationBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_verification, parent, attachToParent)
    }
}
