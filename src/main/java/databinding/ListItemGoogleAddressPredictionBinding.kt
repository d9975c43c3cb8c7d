/*
 * Binds an address prediction row whose single view is the prediction label, found once by id,
 * with a static inflate helper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ListItemGoogleAddressPredictionBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * requireViewById throws instead of returning null, so predictionText is always set once the
     * constructor returns.
     */
    val predictionText: TextView = ViewCompat.requireViewById(root, R.id.predictionText)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemGoogleAddressPredictionBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_google_address_prediction, parent, attachToParent)
    }
}
