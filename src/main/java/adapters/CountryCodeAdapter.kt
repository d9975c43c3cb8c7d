/*
 * Lists countries for choosing a dialling code. Each bound row shows the flag and name beside the
 * code, and its tap pushes the country into clickSubject, which itemClicks hands to subscribers.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavebex.dominos.io.models.countryCode.CountryCode
import databinding.ListItemCountryCodeBinding
import extensions.debounceClick
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter

/** The phone countries: flag and name, and the dialling code; a tap emits the country. */
class CountryCodeAdapter : BaseListAdapter() {
    private val clickSubject = PublishSubject.create<CountryCode>()

    fun itemClicks(): Observable<CountryCode> = clickSubject

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        CountryViewHolder(ListItemCountryCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class CountryViewHolder(private val rowBinding: ListItemCountryCodeBinding) : BaseViewHolder(rowBinding) {
        override fun bind(item: Any?, position: Int) {
            // For an item that is not a CountryCode, bind returns before touching the row, so the
            // recycled row keeps its previous texts and click handler.
            val country = item as? CountryCode ?: return
            // Null parts are dropped before joining, so a country without an emoji shows just its
            // name, with no leading space.
            rowBinding.countryNameText.text = listOfNotNull(country.emoji, country.name).joinToString(" ")
            rowBinding.dialCodeText.text = country.code
            rowBinding.root.debounceClick { clickSubject.onNext(country) }
        }
    }
}
