package timeadapter

import adapters.PopupOptionsAdapter
import android.widget.TextView
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.address.stores.StoreTime

/** The time slots of the time picker popup. */
class TimePickerAdapter : PopupOptionsAdapter<StoreTime>() {

    // "NOW" is the immediate slot, shown as the localised R.string._now
    override fun label(item: StoreTime, textView: TextView): CharSequence? =
        if (item.time == "NOW") textView.resources.getString(R.string._now) else item.time
}
