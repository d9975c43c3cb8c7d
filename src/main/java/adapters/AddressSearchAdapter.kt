/*
 * Lists search results as rows showing each place's formatted address and turns taps into events.
 * BaseListAdapter supplies the items and calls createHolder and bind. Each bound row sets a click
 * handler that pushes the place and its position into clickSubject, which itemClicks hands to
 * subscribers.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.huawei.hms.site.api.model.Site
import databinding.ListItemGoogleAddressPredictionBinding
import extensions.debounceClick
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter

/** The places a search found, one address line each; a tap emits the place with its position. */
class AddressSearchAdapter : BaseListAdapter() {
    /**
     * A PublishSubject keeps no past values, so taps made before anyone subscribes are lost.
     */
    private val clickSubject = PublishSubject.create<Pair<Site?, Int>>()

    fun itemClicks(): Observable<Pair<Site?, Int>> = clickSubject

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        PlaceViewHolder(ListItemGoogleAddressPredictionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class PlaceViewHolder(private val rowBinding: ListItemGoogleAddressPredictionBinding) : BaseViewHolder(rowBinding) {
        override fun bind(item: Any?, position: Int) {
            // An item that is not a Site binds an empty row, and tapping that row still emits a
            // null place with its position.
            val site = item as? Site
            rowBinding.predictionText.text = site?.formatAddress
            rowBinding.root.debounceClick { clickSubject.onNext(site to position) }
        }
    }
}
