/*
 * Coupon model, plus extension properties that classify a coupon by its error and warning texts.
 */
package com.quavebex.dominos.io.models.profile

data class Coupon(
    val code: String? = null,
    val description: String? = null,
    val couponError: String? = null,
    val couponWarning: String? = null,
    val expirationDay: String? = null
)

class ProfileCouponResponse : ProfileResponse() {
    val coupons: List<Coupon>? = null
}

/**
 * An empty error string counts as no error.
 */
val Coupon.containsError: Boolean
    get() = !couponError.isNullOrEmpty()

/**
 * True when either the error text or the warning text is non-empty.
 */
val Coupon.containsErrorOrWarning: Boolean
    get() = containsError || !couponWarning.isNullOrEmpty()

/** The error text, else the warning text. */
val Coupon.errorOrWarning: String?
    get() = couponError?.takeIf { it.isNotEmpty() } ?: couponWarning
