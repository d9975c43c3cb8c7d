/*
 * Shows checkout coupons as list rows and reports taps on a row's check icon through
 * couponSubject. Each row shows the description, a time field with either the coupon error or its
 * expiry day, and an error field with the combined error-or-warning text. A coupon with an error
 * or warning shows only the error field. The check icon is read from the basket's current coupon
 * list during binding, so rows must be rebound after the basket changes before they show the new
 * state.
 */
package app.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cart.BasketController
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.profile.Coupon
import com.quavebex.dominos.io.models.profile.containsError
import com.quavebex.dominos.io.models.profile.containsErrorOrWarning
import com.quavebex.dominos.io.models.profile.errorOrWarning
import databinding.ItemListCheckoutCouponBinding
import extensions.debounceClick
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter
import user.UserController

class CouponAdapter(
    val basketController: BasketController,
    val userController: UserController
) : BaseListAdapter() {
    /**
     * Emits the tapped coupon object. The adapter itself never changes the basket or its own list.
     */
    val couponSubject = PublishSubject.create<Coupon>()

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ItemListCheckoutCouponBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CouponViewHolder(binding)
    }

    inner class CouponViewHolder(
            binding: ItemListCheckoutCouponBinding
    ) : BaseViewHolder(binding) {
        override fun bind(item: Any?, position: Int) {
            bindCoupon(item as Coupon?, position)
        }

        private fun emitCoupon(coupon: Coupon) {
            couponSubject.onNext(coupon)
        }


        /**
         * A null item skips every assignment, so a recycled row keeps the content it showed
         * before.
         */
        fun bindCoupon(coupon: Coupon?, position: Int) = with(binding as ItemListCheckoutCouponBinding) {
            if (coupon != null) {
                description.text = coupon.description
                time.run {
                    text = when {
                        coupon.containsError -> coupon.couponError
                        // With no error and a non-null expiration day, the text is the localized
                        // prefix, a space and the day. With neither, the text is an empty string,
                        // which hides the field below.
                        coupon.expirationDay != null -> "${resources.getString(R.string.coupon_expires_on)} ${coupon.expirationDay}"
                        else -> ""
                    }
                    // This test reads the text assigned just above, so the order of these two
                    // steps matters.
                    visibility = if (text.isNullOrEmpty() || coupon.containsErrorOrWarning) View.GONE else View.VISIBLE
                }
                error.run {
                    visibility = if (!coupon.containsErrorOrWarning) View.GONE else View.VISIBLE
                    text = coupon.errorOrWarning
                }
                // Membership is checked with the list's contains, which uses the coupon's equals.
                // A null coupon list counts as not in the basket.
                check.run {
                    // Coupons already in the basket show their state, others an add icon
                    if (basketController.couponList()?.contains(coupon) == true)
                        setImageResource(if (coupon.containsErrorOrWarning) R.drawable.ic_coupon_applied_error else R.drawable.ic_coupon_applied)
                    else
                        setImageResource(R.drawable.ic_coupon_add)
                    // The listener is set again on every bind, so it emits the coupon bound in
                    // this call, with a 500 ms value passed to debounceClick.
                    debounceClick(500L) { emitCoupon(coupon) }

                }

            }
        }
    }
}
