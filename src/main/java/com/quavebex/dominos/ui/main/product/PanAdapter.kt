/*
 * Lists the pans for a product as selectable rows and reports taps through panSubject. At
 * construction it picks the starting pan: the default pan of the product's default spec, or else
 * the pan found for the first entry of the menu's combined pan sizes. Rows compare each pan with
 * selectedPan to set the check mark, but a tap only emits on panSubject and never sets selectedPan
 * here, so a listener must update it and rebind. selectedSpec is worked out again on each read
 * from the current selectedPan.
 */
package com.quavebex.dominos.ui.main.product

import databinding.ListItemDoughBinding
import extensions.debounceClick
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavebex.dominos.io.models.menu.Pan
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.Spec
import com.quavebex.dominos.io.models.menu.findDefaultPan
import com.quavebex.dominos.io.models.menu.findDefaultSpec
import com.quavebex.dominos.io.models.menu.findPan
import com.quavebex.dominos.io.models.menu.findSelectedCombined
import com.quavebex.dominos.io.models.menu.findSelectedSpec
import ui.adapter.BaseListAdapter
import ui.adapter.BaseListAdapter.BaseViewHolder
import cart.MenuStore

/**
 * Adapts to product pan item list
 */
class PanAdapter(
    val product: Product?,
    val menuController: MenuStore
) : BaseListAdapter() {
    /**
     * Emits each pan the user taps; as a PublishSubject it delivers only taps made after a
     * subscriber joins.
     */
    val panSubject: io.reactivex.subjects.PublishSubject<Pan> = io.reactivex.subjects.PublishSubject.create()
    var selectedPan: Pan? = null

    init {
        val defaultSpec = product?.let { findDefaultSpec(it) }
        // The default pan is looked up only when both the product and its default spec exist;
        // otherwise the fallback below decides.
        val defaultPan = if (product != null && defaultSpec != null) {
            defaultSpec.findDefaultPan(menuController.menu)
        } else {
            null
        }

        // With no default pan, the first combined entry is used; a null or empty combined list
        // leaves selectedPan null.
        selectedPan = defaultPan ?: menuController.menu.pansizes?.combined
            ?.takeIf { it.isNotEmpty() }
            ?.get(0)
            ?.let { combined ->
                findPan(combined, menuController.menu)
            }
    }

    /**
     * Maps the current pan back to its combined entry and then to the product's spec, so setting
     * selectedPan changes this result with no other state; it is null whenever product is null.
     */
    val selectedSpec: Spec?
        get() {
            return product?.findSelectedSpec(
                selectedPan?.findSelectedCombined(
                    menuController.menu
                )
            )
        }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = ListItemDoughBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return PanViewHolder(itemView)
    }

    inner class PanViewHolder(itemView: ListItemDoughBinding) :
        BaseViewHolder(itemView) {

        override fun bind(item: Any?, position: Int) {
            bindPan(item as Pan?, position)
        }

        fun bindPan(pan: Pan?, position: Int) {

            val binding = binding as ListItemDoughBinding

            // Load the pan image using Glide.
            com.bumptech.glide.Glide.with(itemView.context)
                .load(pan?.imageUrl)
                .placeholder(null as android.graphics.drawable.Drawable?)
                .into(binding.panImage)
            // The grey-out overlay shows only for a known pan that is unavailable; a null pan
            // shows no overlay but still gets a disabled check box below.
            binding.disableContainer.visibility = if (pan != null && !pan.isAvailable) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.panNameText.text = pan?.panName
            binding.panDescriptionText.text = pan?.panDescription


            binding.checkBox.apply {
                isEnabled = pan != null && pan.isAvailable
                // Compared with ==, so the check mark depends on how Pan defines equality.
                isChecked = selectedPan == pan
                debounceClick {
                    selectPan(pan, this@PanAdapter)
                }
            }

            // Holders are recycled, so the old listener is cleared first; otherwise a row that
            // last showed an available pan would keep its click handler.
            itemView.setOnClickListener(null)
            if (pan != null && pan.isAvailable) {
                itemView.debounceClick {
                    selectAvailablePan(pan, this@PanAdapter)
                }
            }
        }

        /**
         * Emits any non-null pan without checking availability, since the check box that calls it
         * is disabled for unavailable pans.
         */
        private fun selectPan(
            pan: Pan?,
            doughAdapter: PanAdapter
        ) {
            if (pan != null) {
                doughAdapter.panSubject.onNext(pan)
            }
        }

        private fun selectAvailablePan(
            pan: Pan,
            doughAdapter: PanAdapter
        ) {
            if (pan.isAvailable) {
                doughAdapter.panSubject.onNext(pan)
            }
        }
    }
}
