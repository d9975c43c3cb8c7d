/*
 * Shows suggested products as rows with an image, a name and an add button labelled with a price,
 * and emits a product when its add button is tapped. The label is built by PriceFormatter from the
 * product's default price and the rate that getEuroRateForBG returns for the current menu.
 */
package app.checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quavebex.dominos.R
import databinding.ListItemSuggestionBinding
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.findDefaultPrice
import com.quavebex.dominos.io.models.menu.getEuroRateForBG
import extensions.debounceClick
import utils.PriceFormatter
import cart.MenuStore
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter

class SuggestionAdapter(val menuController: MenuStore) : BaseListAdapter() {

    /**
     * Emits only non-null products, from onProductClicked.
     */
    val productSelectedSubject: PublishSubject<Product> = PublishSubject.create()

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ListItemSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SuggestionViewHolder(binding)
    }

    inner class SuggestionViewHolder(itemView: ListItemSuggestionBinding) : BaseListAdapter.BaseViewHolder(itemView) {

        override fun bind(item: Any?, position: Int) {
            bindProduct(item as Product?, position)
        }

        fun bindProduct(product: Product?, position: Int) {
            val binding = binding as ListItemSuggestionBinding

            // Caches with DiskCacheStrategy.ALL and shows the placeholder while loading;
            // dontTransform keeps the image unscaled by Glide transformations.
            Glide.with(itemView.context)
                .load(product?.imageUrl)
                .placeholder(R.drawable.ic_img_placeholder)
                .dontAnimate()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.productImage)
            binding.productName.text = product?.name
            // A missing product or default price passes an empty string to the formatter, so the
            // label is still built rather than left blank.
            binding.addButton.text = PriceFormatter.format(binding.addButton.context, R.string.mProductDetails_add_product,
                product?.findDefaultPrice() ?: "", getEuroRateForBG(menuController.menu))

            // The listener is bound again on each bind, so a recycled row reports the product it
            // currently shows.
            binding.addButton.debounceClick {
                onProductClicked(product)
            }
        }

    }

    private fun onProductClicked(product: Product?) {
        product?.let {
            productSelectedSubject.onNext(it)
        }
    }

}
