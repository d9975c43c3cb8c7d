/*
 * A bottom sheet that shows one SwapProduct from its arguments: a message built from its name and
 * discount, and its image loaded through Glide. Callers listen through acceptEvents and
 * declineEvents. These are PublishSubjects, so they reach only subscribers attached before the
 * tap. Both buttons emit first and then dismiss, and a back press or a tap outside emits nothing.
 */
package com.quavebex.dominos.ui.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.menu.SwapProduct
import databinding.LayoutUpsellBinding
import extensions.debounceClick
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Offers the swap of an upsell: taking it emits the swap's id, declining emits true. */
class UpSellDialog : BottomSheetDialogFragment() {
    companion object {
        private const val SWAP_KEY = "swap_product"
        const val dialogTag = "UpSellDialog"

        fun newInstance(swap: SwapProduct): UpSellDialog {
            return UpSellDialog().apply {
                arguments = Bundle().apply { putParcelable(SWAP_KEY, swap) }
            }
        }
    }

    private lateinit var binding: LayoutUpsellBinding
    private val acceptSubject = PublishSubject.create<String>()
    private val declineSubject = PublishSubject.create<Boolean>()

    fun acceptEvents(): Observable<String> = acceptSubject

    fun declineEvents(): Observable<Boolean> = declineSubject

    override fun getTheme(): Int {
        setStyle(STYLE_NORMAL, R.style.NoBackgroundDialogTheme)
        return super.getTheme()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutUpsellBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swap = arguments?.getParcelable<SwapProduct>(SWAP_KEY)
        // A missing swap, name or discount fills the message with empty text rather than failing.
        binding.message.text = getString(R.string.upsell_message, swap?.name.orEmpty(), swap?.discount.orEmpty())
        Glide.with(this).load(swap?.imageUrl).placeholder(R.drawable.img_placeholder).into(binding.image)
        binding.acceptButton.debounceClick {
            // Without a swap or an id, an empty string is emitted.
            acceptSubject.onNext(swap?.id.orEmpty())
            dismiss()
        }
        binding.declineButton.debounceClick {
            // The true value is a constant marker and carries no data.
            declineSubject.onNext(true)
            dismiss()
        }
    }
}
