/*
 * Holds one banner link and one store list in memory between screens. Each setter replaces the
 * previous value, and after clear both getters return null.
 */
package bannerlinks

import com.quavebex.dominos.io.models.address.stores.Store
import com.quavebex.dominos.io.models.banners.BannerLink

/** Shared in memory: the banner link waiting to be opened and the stores last loaded. */
class BannerLinkSource {
    private var link: BannerLink? = null
    private var stores: List<Store?>? = null

    fun getLink(): BannerLink? = link

    fun setLink(link: BannerLink) {
        this.link = link
    }

    fun getStores(): List<Store?>? = stores

    fun setStores(stores: List<Store?>) {
        this.stores = stores
    }

    fun clear() {
        link = null
        stores = null
    }
}
