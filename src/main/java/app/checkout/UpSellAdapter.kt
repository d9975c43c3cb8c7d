/*
 * Shows checkout upsell products as rows, each with an image loaded by Glide and a name, and
 * attaches no click handling.
 */
package app.checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.basket.UpSellCheckOutProduct
import databinding.ListItemUpsellCheckoutBinding
import ui.adapter.BaseListAdapter

class UpSellAdapter : BaseListAdapter() {

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ListItemUpsellCheckoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
        )
        return UpSellViewHolder(binding)
    }

    inner class UpSellViewHolder(
            binding: ListItemUpsellCheckoutBinding
    ) : BaseViewHolder(binding) {
        override fun bind(item: Any?, position: Int) {
            bindProduct(item as UpSellCheckOutProduct?, position)
        }

        fun bindProduct(product: UpSellCheckOutProduct?, position: Int) = with(binding as ListItemUpsellCheckoutBinding) {
            // DiskCacheStrategy.ALL keeps both the downloaded and the decoded image on disk.
            // dontTransform and dontAnimate show the image as loaded, with no scaling transform or
            // fade.
            Glide.with(itemView.context)
                    .load(product?.image)
                    .placeholder(R.drawable.img_placeholder)
                    .dontAnimate()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img)
            // A null product still binds, and the null text leaves the name empty.
            name.text = product?.name
        }
    }
}
