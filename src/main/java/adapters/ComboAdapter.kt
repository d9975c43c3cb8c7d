/*
 * Shows deals and deal groups in one list and keeps a single checked deal across all rows. Each
 * bind resolves the row's deal: the item itself, or, for a group, the first menu deal whose grouId
 * matches the group's id, which supplies the group's image. The checked field is shared by all
 * holders. A deal tap sets it, redraws every row so only that deal stays checked, then emits it on
 * comboSubject; a group tap only emits on groupSubject.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import cart.MenuStore
import com.bumptech.glide.Glide
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.menu.Combo
import com.quavebex.dominos.io.models.menu.ComboGroup
import com.quavebex.dominos.io.models.menu.getEuroRateForBG
import databinding.ListItemDealGroupBinding
import extensions.debounceClick
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter
import utils.PriceFormatter

/**
 * Deals, and groups of deals (shown with their first deal's image). A deal row can be checked (first
 * the preselected one); a tap checks it and emits it, a tap on a group emits the group.
 */
class ComboAdapter(private val menuState: MenuStore) : BaseListAdapter() {
    private val comboSubject = PublishSubject.create<Combo>()
    private val groupSubject = PublishSubject.create<ComboGroup>()
    /**
     * Null until the first deal tap, and while null, rows fall back to their preSelected flag.
     * Once set, it outweighs every preSelected flag.
     */
    private var checked: Combo? = null

    fun clicks(): Observable<Combo> = comboSubject

    fun groupClicks(): Observable<ComboGroup> = groupSubject

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ComboViewHolder(ListItemDealGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ComboViewHolder(private val row: ListItemDealGroupBinding) : BaseViewHolder(row) {
        override fun bind(item: Any?, position: Int) {
            val group = item as? ComboGroup
            val combo = item as? Combo
                ?: menuState.menu.combos?.compos?.firstOrNull { it?.grouId != null && it.grouId == group?.id }
            Glide.with(row.dealImage).load(combo?.imageUrl).placeholder(R.drawable.img_placeholder).into(row.dealImage)
            row.dealTitle.text = group?.name ?: combo?.title
            row.dealDescription.text = group?.description ?: combo?.description
            // Group rows never show a price, even when their resolved deal has one.
            row.dealPrice.isVisible = group == null && combo?.price != null
            row.dealPrice.text = PriceFormatter.format(
                row.dealPrice.context, R.string.product_price, combo?.price.orEmpty(), getEuroRateForBG(menuState.menu)
            )
            row.radioButton.isVisible = group == null
            row.radioButton.isChecked = group == null && combo != null &&
                (combo == checked || (checked == null && combo.preSelected))
            row.root.debounceClick {
                if (group != null) {
                    groupSubject.onNext(group)
                } else if (combo != null) {
                    checked = combo
                    // Rebinds every row so the previously checked deal loses its check before the
                    // new one is emitted.
                    notifyDataSetChanged()
                    comboSubject.onNext(combo)
                }
            }
        }
    }
}
