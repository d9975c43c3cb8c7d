/*
 * Shows a product group's variants with a single radio choice kept in the products' own selected
 * flags. items reads BaseListAdapter's itemList as products on every access. isChecked uses that
 * list so an explicitly selected variant wins, and preSelected counts only while no variant is
 * selected. A radio tap rewrites every flag, redraws and emits on selectionSubject; a row tap only
 * emits on clickSubject and leaves the flags alone.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import cart.MenuStore
import com.bumptech.glide.Glide
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.findDefaultPrice
import com.quavebex.dominos.io.models.menu.getEuroRateForBG
import databinding.ListItemProductGroupBinding
import extensions.debounceClick
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter
import utils.PriceFormatter

/**
 * The variants of a product group, one checked: the one marked selected, else the preselected one.
 * A tap on a row emits it on [itemClicks]; a tap on its radio button checks it and emits it on
 * [selectionChanges].
 */
class ProductAdapter(private val menuStore: MenuStore) : BaseListAdapter() {
    private val clickSubject = PublishSubject.create<Any>()
    private val selectionSubject = PublishSubject.create<Any>()

    val items: List<Product?>
        get() = itemList.map { it as Product? }

    fun itemClicks(): Observable<Any> = clickSubject

    fun selectionChanges(): Observable<Any> = selectionSubject

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ProductViewHolder(ListItemProductGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    private fun isChecked(product: Product): Boolean =
        product.selected || (items.none { it?.selected == true } && product.preSelected)

    inner class ProductViewHolder(private val row: ListItemProductGroupBinding) : BaseViewHolder(row) {
        override fun bind(item: Any?, position: Int) {
            val product = item as Product? ?: return
            Glide.with(row.productImage).load(product.imageUrl).placeholder(R.drawable.img_placeholder).into(row.productImage)
            row.productName.text = product.name
            row.productPrice.text = PriceFormatter.format(
                row.productPrice.context, R.string.product_price, product.findDefaultPrice().orEmpty(),
                getEuroRateForBG(menuStore.menu)
            )
            row.radioButton.isChecked = isChecked(product)
            row.radioButton.debounceClick {
                // Compares by identity, so exactly the tapped instance ends up selected even if
                // another product compares equal to it.
                items.forEach { it?.selected = it === product }
                notifyDataSetChanged()
                selectionSubject.onNext(product)
            }
            row.root.debounceClick { clickSubject.onNext(product) }
        }
    }
}
