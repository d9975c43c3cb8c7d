/*
 * Feeds banners into a ViewPager2 through BasePagerAdapter and emits the tapped banner through
 * subject. Creating the adapter also sets the pager's page transformer from the banner margin
 * dimension, so the margin applies from the first page. Each page loads its image with Glide, with
 * a crossfade and center crop. The image is keyed on the banner's modification stamp.
 */
package ui.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import callback.PagerCallback
import com.bumptech.glide.Glide
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.banners.Banner
import databinding.ItemListBannerBinding
import extensions.debounceClick
import com.bumptech.glide.signature.ObjectKey
import io.reactivex.subjects.PublishSubject
import pager.BasePagerAdapter
import transform.PageMarginTransformer
import utils.WindowUtils

class BannerAdapter(
    pager: ViewPager2,
    callback: PagerCallback?
) : BasePagerAdapter(pager, callback) {

    val subject = PublishSubject.create<Banner>()

    init {
        pager.setPageTransformer(
            PageMarginTransformer(
                R.dimen.banner_page_margin
            )
        )
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ItemListBannerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BannerViewHolder(
            binding
        )
    }

    inner class BannerViewHolder(
        binding: ItemListBannerBinding
    ) : BaseViewHolder(binding) {
        override fun bind(item: Any?, position: Int) {
            bindBanner(item as Banner?, position)
        }

        /**
         * A null banner emits nothing.
         */
        private fun emitBanner(banner: Banner?) {
            banner?.let { subject.onNext(it) }
        }

        fun bindBanner(banner: Banner?, position: Int) = with(binding as ItemListBannerBinding) {
            // Images are only loaded while the context can still be used
            if (WindowUtils.isContextValid(itemView.context)) {
                // The signature becomes part of Glide's cache key, so a changed modification stamp
                // reloads the image even when the URL is the same. A missing stamp uses 0.
                // skipMemoryCache makes each bind load from disk or the network instead of from
                // memory.
                Glide.with(itemView.context)
                    .load(banner?.url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .signature(ObjectKey(banner?.modificationStamp ?: 0L))
                    .centerCrop()
                    .skipMemoryCache(true)
                    .into(img)
            }
            // The click handler is attached even when the image load was skipped.
            itemView.debounceClick {
                emitBanner(banner)
            }
        }
    }
}
