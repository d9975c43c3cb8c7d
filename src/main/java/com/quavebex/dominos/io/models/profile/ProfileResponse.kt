package com.quavebex.dominos.io.models.profile

import com.quavebex.dominos.io.models._base.BaseResponse

/** Base of the answers of the profile calls (pages, cards, addresses, details, coupons). */
open class ProfileResponse : BaseResponse()
