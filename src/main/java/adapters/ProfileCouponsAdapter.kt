/*
 * Shows coupons as display-only rows. Each bind fills the code and description and builds an
 * expiry line from a localised prefix plus the raw expiration day. The error or warning text is
 * shown only when the coupon reports one.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.profile.Coupon
import com.quavebex.dominos.io.models.profile.containsErrorOrWarning
import com.quavebex.dominos.io.models.profile.errorOrWarning
import databinding.ItemListProfileCouponBinding
import ui.adapter.BaseListAdapter

/** The profile's coupons: code, description, expiry, and why one cannot be used. */
class ProfileCouponsAdapter : BaseListAdapter() {
    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        CouponViewHolder(ItemListProfileCouponBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class CouponViewHolder(private val rowBinding: ItemListProfileCouponBinding) : BaseViewHolder(rowBinding) {
        override fun bind(item: Any?, position: Int) {
            val coupon = item as? Coupon ?: return
            rowBinding.couponCode.text = coupon.code
            rowBinding.couponDescription.text = coupon.description
            // Without an expiration day the line is cleared rather than showing the prefix alone.
            rowBinding.couponExpiry.text = coupon.expirationDay?.let {
                "${rowBinding.root.context.getString(R.string.coupon_expires_on)} $it"
            }
            rowBinding.couponError.text = coupon.errorOrWarning
            // The error text is set in every case; visibility alone decides whether it is seen.
            rowBinding.couponError.visibility = if (coupon.containsErrorOrWarning) View.VISIBLE else View.GONE
        }
    }
}
