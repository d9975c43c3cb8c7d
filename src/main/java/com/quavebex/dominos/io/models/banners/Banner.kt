/*
 * Banner models: the image with its cache stamp, the menu item it opens, and the answer that lists
 * the banners.
 */
package com.quavebex.dominos.io.models.banners

import com.quavebex.dominos.io.models._base.BaseResponse

class Banner(
    /** Null for a banner that opens nothing. */
    val action: String? = null,
    val bannerLink: BannerLink = BannerLink(),
    val url: String? = null,
    /** Changes when the image changes; keys the image cache. */
    val modificationStamp: Long? = null,
)

/** What a banner opens in the menu: a category, a product or a deal, by id. */
class BannerLink(
    val itemId: String? = null,
    val itemType: ItemType? = null,
) {
    /**
     * Needs both a type and a non-empty id: itemId "" with type PRODUCT is not set.
     */
    val isSet: Boolean get() = itemType != null && !itemId.isNullOrEmpty()

    enum class ItemType { CATEGORY, PRODUCT, COMBO }
}

class BannersResponse : BaseResponse() {
    val banners: List<Banner>? = null
}
