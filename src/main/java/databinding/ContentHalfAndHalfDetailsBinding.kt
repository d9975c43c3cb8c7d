/*
 * Binding with name and info texts, a size list and three nested bindings: a ContentSpinnerBinding
 * on llStepTwo and two PizzaSelectionBinding instances, one per slot.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

class ContentHalfAndHalfDetailsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val tvName: TextView = ViewCompat.requireViewById(root, R.id.tvName)
    val tvInfo: TextView = ViewCompat.requireViewById(root, R.id.tvInfo)
    val rvSizeList: RecyclerView = ViewCompat.requireViewById(root, R.id.rvSizeList)
    val llStepTwo: ContentSpinnerBinding = ContentSpinnerBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.llStepTwo))
    /**
     * Both slots use the same binding class on different views, so each instance searches only its
     * own slot's subtree and their identical inner ids do not collide.
     */
    val clSlotOne: PizzaSelectionBinding = PizzaSelectionBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.clSlotOne))
    val clSlotTwoView: PizzaSelectionBinding = PizzaSelectionBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.clSlotTwoView))
}
