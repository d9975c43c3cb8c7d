/*
 * Exposes two images, an input container and three buttons of an inflated layout as typed
 * properties, all resolved by ID in the constructor. They are resolved in declaration order, so
 * the first missing ID throws IllegalArgumentException and no later lookup runs. inflate builds
 * the layout and binding together.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.quavebex.dominos.R

class FragmentGameBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val wheel: ImageView = ViewCompat.requireViewById(root, R.id.wheel)
    val spinImage: ImageView = ViewCompat.requireViewById(root, R.id.spinImage)
    /**
     * codeInput is the TextInputLayout container. Its typed text lives in the container's inner
     * editText, which this binding does not hold separately.
     */
    val codeInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.codeInput)
    val submitButton: MaterialButton = ViewCompat.requireViewById(root, R.id.submitButton)
    val pagesButton: MaterialButton = ViewCompat.requireViewById(root, R.id.pagesButton)
    val rulesButton: MaterialButton = ViewCompat.requireViewById(root, R.id.rulesButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGameBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_game, parent, attachToParent)
    }
}
