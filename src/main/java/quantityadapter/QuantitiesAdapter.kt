package quantityadapter

import adapters.PopupOptionsAdapter
import android.widget.TextView
import com.quavebex.dominos.io.models.menu.GroupQuantity

/** The topping quantities of the quantity popup. */
class QuantitiesAdapter : PopupOptionsAdapter<GroupQuantity>() {

    override fun label(item: GroupQuantity, textView: TextView): CharSequence? = item.title
}
