/*
 * Lists product sizes, marks the selected one and reports taps through sizeSubject as positions.
 * The selected position lives in a lazily created MutableLiveData starting at 0, exposed read-only
 * as selectedPositionLiveData. bindSize reads it to draw the row at that position in the disabled
 * state used for selection. A tap on an available size only emits its position, and the adapter
 * never writes the selected position itself, so the caller must set selectedPositionState and
 * rebind. Unavailable sizes get an overlay, a black tint and black text, and their taps are
 * ignored.
 */
package com.quavebex.dominos.ui.main.product

import databinding.ListItemSizeBinding
import extensions.debounceClick
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.menu.Size
import ui.adapter.BaseListAdapter
import ui.adapter.BaseListAdapter.BaseViewHolder

/**
 * Adapts to product size item list
 */
class SizeAdapter : BaseListAdapter() {
    val selectedPositionLiveData: LiveData<Int>
        get() = selectedPositionState

    /**
     * Created on first access through either property, starting at 0 so the first row counts as
     * selected before anything is chosen.
     */
    private val selectedPositionLazy: Lazy<MutableLiveData<Int>> =
        lazy { createSelectedPosition() }

    val selectedPositionState: MutableLiveData<Int>
        get() = selectedPositionLazy.value

    private fun createSelectedPosition(): MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Emits adapter positions rather than Size objects; subscribers see only taps made after they
     * subscribe.
     */
    val sizeSubject: io.reactivex.subjects.PublishSubject<Int> = io.reactivex.subjects.PublishSubject.create()

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView =
            ListItemSizeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SizeViewHolder(itemView)
    }

    inner class SizeViewHolder(itemView: ListItemSizeBinding) :
        BaseViewHolder(itemView) {

        override fun bind(item: Any?, position: Int) {
            bindSize(item as Size?, position)
        }

        fun bindSize(size: Size?, position: Int) {
            val binding = binding as ListItemSizeBinding

            // Display or hide the unavailable overlay based on the availability of the size.
            binding.overlayView.visibility = if (size?.isAvailable == false) View.VISIBLE
            else View.GONE

            // Load size image or use the default icon.
            binding.sizeImage.apply {
                // Clearing any earlier request first stops a recycled holder from receiving the
                // image meant for a row it no longer shows.
                com.bumptech.glide.Glide.with(context).clear(this)
                if (size?.imageUrl == null || com.bumptech.glide.Glide.with(context).load(size.imageUrl)
                        .dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(this) == null
                ) {
                    // With no URL the icon comes from the size value, e.g. "Brooklyn" uses the
                    // jumbo icon; an unknown value sets no icon.
                    getSizeIconResource(size)?.let { setImageResource(it) }
                }
                // isEnabled is false only for the selected position, so the drawable states show
                // the selection; e.g. with value 2, row 2 is disabled and every other row is
                // enabled.
                isEnabled = !(selectedPositionLiveData.value != null && selectedPositionLiveData.value == position)
                // Every image gets the red tint first, and an unavailable size then replaces it
                // with black, since setColorFilter keeps only the last filter.
                setColorFilter(
                    PorterDuffColorFilter(context.resources.getColor(R.color.error_red, null),
                        PorterDuff.Mode.SRC_ATOP)
                )
                if (size?.isAvailable == false) {
                    setColorFilter(
                        PorterDuffColorFilter(context.resources.getColor(R.color.black, null),
                            PorterDuff.Mode.SRC_ATOP)
                    )
                }
            }

            // Disable the background of the selected size.
            binding.sizeBackground.apply {
                isEnabled = !(selectedPositionLiveData.value != null && selectedPositionLiveData.value == position)
            }

            // Set the text and enabled state of the TextView.
            binding.sizeText.apply {
                text = size?.sizeName
                isEnabled = !(selectedPositionLiveData.value != null && selectedPositionLiveData.value == position)
                // The colour state list follows the isEnabled just set, so the selected row's text
                // takes its disabled colour.
                setTextColor(context.getColorStateList(R.color.size_text))
                if (size?.isAvailable == false) {
                    // The text colour is changed only for unavailable sizes. Otherwise the current
                    // colour list, set just above, is kept.
                    setTextColor(context.resources.getColor(R.color.black, null))
                }
            }

            // Set the click listener for the itemView.
            itemView.debounceClick {
                // The position captured at bind time is what gets emitted, so it stays correct
                // only until the list changes and rows are rebound.
                selectSizeIfAvailable(size, this@SizeAdapter, position)
            }
        }

        // Returns the icon resource for the given size.
        private fun getSizeIconResource(size: Size?): Int? {
            // Matches the size string exactly and case-sensitively; a null size or any other
            // string gives null.
            return when (size?.size) {
                "Medium" -> R.drawable.icon_medium
                "Jumbo" -> R.drawable.icon_jumbo
                "Large" -> R.drawable.icon_large
                "Brooklyn" -> R.drawable.icon_jumbo
                else -> null
            }
        }

        // Selects the size if it is available.
        private fun selectSizeIfAvailable(
            size: Size?,
            sizeAdapter: SizeAdapter,
            position: Int,
        ) {
            // A null size, or one not marked available, emits nothing.
            if (size?.isAvailable == true) {
                sizeAdapter.sizeSubject.onNext(position)
            }
        }
    }
}
