/*
 * Binds a loyalty-history list and its empty-state text, both found from the root once, at
 * construction. Neither view's visibility is set here. The class is final and is obtained through
 * the companion inflate for the loyalty-history layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

class FragmentProfileLoyaltyHistoryBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val loyaltyHistoryList: RecyclerView = ViewCompat.requireViewById(root, R.id.loyaltyHistoryList)
    val emptyState: TextView = ViewCompat.requireViewById(root, R.id.emptyState)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileLoyaltyHistoryBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile_loyalty_history, parent, attachToParent)
    }
}
