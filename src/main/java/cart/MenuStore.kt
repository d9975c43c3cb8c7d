/*
 * Keeps the choices of the order in progress and the loaded menu in memory, for screens to read
 * and set. The order type is held as the server's code string, so isDelivery, hasStore and
 * getAddressId all follow the last setOrderType or setFlag. refresh clears the tab and pending
 * items, clear also drops the menu, and reset clears the order's type, address, store and time but
 * keeps the menu.
 */
package cart

import android.content.Context
import com.quavebex.dominos.io.models.address.MyAddress
import com.quavebex.dominos.io.models.address.stores.Store
import com.quavebex.dominos.io.models.address.stores.StoreTime
import com.quavebex.dominos.io.models.basket.addProduct
import com.quavebex.dominos.io.models.history.ReorderResponse
import com.quavebex.dominos.io.models.menu.Combo
import com.quavebex.dominos.io.models.menu.Menu
import com.quavebex.dominos.io.models.menu.Product

/** The order being set up: its type, address, store and time, and the menu of that store. */
class MenuStore {
    enum class OrderType {
        DELIVERY, CARRYOUT;

        /** The order type as the server names it. */
        fun code(): String = name.lowercase()
    }

    enum class CarryOutFlag {
        CARRYOUT;

        /**
         * Always "carryout", the same code that OrderType.CARRYOUT gives.
         */
        fun value(): String = OrderType.CARRYOUT.code()
    }

    /** The menu of the current store; empty until one is loaded. */
    var menu: Menu = Menu()

    /** The menu tab last shown; null opens the menu at its first (or a banner's) tab. */
    var selectedTab: Int? = null

    /** A product to open when the menu shows its category. */
    var pendingProduct: Product? = null

    /** A deal to open when the menu shows the deals. */
    var pendingCombo: Combo? = null

    /** The stores sheet was opened to pick a carry-out store on the map. */
    var carryOut: Boolean = false

    /**
     * Any string is accepted here; anything other than "delivery" counts as not delivery.
     */
    private var orderType: String = OrderType.DELIVERY.code()
    private var address: MyAddress? = null
    private var store: Store? = null
    private var selectedOrderId: Int? = null
    private var selectedTimeId: String? = null
    private var selectedTimeLabel: String? = null
    private var swapDeliveryMethod: Boolean = false

    fun setOrderType(code: String) {
        orderType = code
    }

    fun getOrderType(): String = orderType

    fun setFlag(flag: String) = setOrderType(flag)

    fun isDelivery(): Boolean = orderType == OrderType.DELIVERY.code()

    fun setAddress(address: MyAddress?) {
        this.address = address
    }

    fun getAddress(): MyAddress? = address

    /**
     * A carry-out order sends no address id, even when an address is set.
     */
    fun getAddressId(): String? = if (isDelivery()) address?.id else null

    fun setStore(store: Store?) {
        this.store = store
    }

    fun currentStore(): Store? = store

    fun getStoreId(): String? = store?.id

    /** A carry-out order from a chosen store; delivery orders show the address instead. */
    fun hasStore(): Boolean = store != null && !isDelivery()

    /** The store takes orders now: it offers the immediate slot. */
    fun isStoreOpen(): Boolean = store?.storesTimes?.any { it?.time == "NOW" } == true

    fun setSelectedOrderId(id: Int?) {
        selectedOrderId = id
    }

    fun getSelectedOrderId(): Int? = selectedOrderId

    /**
     * Keeps both the slot's id and its label; the immediate slot keeps "NOW" as its label.
     */
    fun selectTime(time: StoreTime) {
        selectedTimeId = time.id
        selectedTimeLabel = time.time
    }

    fun clearSelectedTime() {
        selectedTimeId = null
        selectedTimeLabel = null
    }

    fun setSelectedTimeId(id: String?) {
        selectedTimeId = id
    }

    fun getSelectedTimeId(): String? = selectedTimeId

    fun setSelectedTimeLabel(label: String) {
        selectedTimeLabel = label
    }

    fun getSelectedTimeLabel(): String? = selectedTimeLabel

    /**
     * Only the id counts: a label set on its own does not make the time valid.
     */
    fun isTimeValid(): Boolean = selectedTimeId != null

    fun setSwapDeliveryMethod(swap: Boolean) {
        swapDeliveryMethod = swap
    }

    /**
     * A menu that has deals but no categories still counts as empty.
     */
    fun isEmpty(): Boolean = menu.menuCategories.isNullOrEmpty()

    /** The deals take the first tab when the menu has any. */
    fun isMenuCategoryVisible(): Boolean = !menu.combos?.compos.isNullOrEmpty()

    /**
     * Tabs can be selected only when the menu has categories.
     */
    fun isTabSelectable(): Boolean = !isEmpty()

    fun isHalfAndHalfEnabled(): Boolean = menu.half != null

    /** The store's menu can only be ordered from once signed in. */
    fun requiresSignIn(): Boolean = menu.needsManualLogin

    fun selectProduct(product: Product) {
        pendingProduct = product
    }

    fun addCombo(combo: Combo) {
        pendingCombo = combo
    }

    /** Puts the lines of a reordered basket into [basket]; false while there is nothing to add them to. */
    fun handleReorder(context: Context, reorder: ReorderResponse?, basket: BasketController, menuStore: MenuStore): Boolean {
        // Emptiness is checked on the menuStore argument, not on this instance.
        val lines = reorder?.basket ?: return false
        if (menuStore.isEmpty()) return false
        // Each product goes through addProduct, so a line already in the basket has its quantity
        // raised (for example "2" plus "1" makes "3") instead of appearing twice.
        lines.basketProducts?.filterNotNull()?.forEach { basket.basket.addProduct(context, it) }
        // Deals are appended as they are, without merging; the list is created when the basket has
        // none.
        lines.combos?.filterNotNull()?.let { combos ->
            basket.basket.combos = (basket.basket.combos ?: mutableListOf()).apply { addAll(combos) }
        }
        // The basket is changed here but neither saved nor recalculated.
        return true
    }

    /** Back on the home screen: the next menu opens at its first tab, with nothing pending. */
    fun refresh() {
        selectedTab = null
        pendingProduct = null
        pendingCombo = null
    }

    /** Drops the menu once an order is placed. */
    fun clear() {
        menu = Menu()
        // clear also does the work of refresh.
        refresh()
    }

    /** A new order: no address, store, time or order picked yet. */
    fun reset() {
        // The menu, selectedTab and pending items are left for clear and refresh to handle.
        orderType = OrderType.DELIVERY.code()
        address = null
        store = null
        selectedOrderId = null
        carryOut = false
        // Clears both the time id and its label.
        clearSelectedTime()
    }
}
