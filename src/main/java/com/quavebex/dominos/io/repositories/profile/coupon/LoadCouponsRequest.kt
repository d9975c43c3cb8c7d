package com.quavebex.dominos.io.repositories.profile.coupon

/** The user's coupons. */
class LoadCouponsRequest
