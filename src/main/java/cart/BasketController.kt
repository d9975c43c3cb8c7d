/*
 * Holds the current basket, its last calculation and the accepted coupons; only the basket is
 * written to SharedPreferences, as JSON. init swaps in an empty basket and parks the replaced
 * state, and restore puts that state back. update stores a calculation, saves the basket and
 * reports it to the event logger.
 */
package cart

import analytics.basket.BasketEventLogger
import android.content.Context
import com.google.gson.Gson
import com.quavebex.dominos.io.models.basket.Basket
import com.quavebex.dominos.io.models.basket.CalculatedResponse
import com.quavebex.dominos.io.models.profile.Coupon

/**
 * The basket of the order, its last calculation and the coupons the server accepted. The basket is
 * kept in SharedPreferences, so after a restart [restore] finds the one of the last session.
 */
class BasketController(context: Context, private val eventLogger: BasketEventLogger) {
    /**
     * A parked copy of the three values; the calculation and coupons are null when the basket was
     * read back from storage.
     */
    private class State(val basket: Basket, val calculated: CalculatedResponse?, val coupons: List<Coupon?>?)

    private val prefs = context.getSharedPreferences("basket", Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * Stays false until the first init, which then reads the basket stored by an earlier session
     * instead of the empty one in memory.
     */
    private var loaded = false
    private var previous: State? = null

    var basket: Basket = Basket()
        private set
    var calculatedResponse: CalculatedResponse? = null
        private set
    private var coupons: List<Coupon?>? = null

    val basketId: String?
        get() = basket.basketId

    /** Starts an empty basket; [restore] brings back the one it replaced. */
    fun init() {
        // Example: after a restart prefs hold {"basketId":"7",…}, so init parks that basket with
        // no calculation and no coupons. Any later init parks the in-memory state instead.
        previous = if (loaded) State(basket, calculatedResponse, coupons)
        else prefs.getString(KEY, null)?.let { State(gson.fromJson(it, Basket::class.java), null, null) }
        loaded = true
        basket = Basket()
        calculatedResponse = null
        coupons = null
        // The stored copy is removed, so storage holds no basket until restore or update saves one
        // again.
        prefs.edit().remove(KEY).apply()
    }

    fun restore() {
        previous?.let {
            basket = it.basket
            calculatedResponse = it.calculated
            coupons = it.coupons
            save()
        }
        // A second restore without an init in between does nothing.
        previous = null
    }

    fun isEmpty(): Boolean = basket.basketProducts.isNullOrEmpty() && basket.combos.isNullOrEmpty()

    /** The server calculated the basket: its id and totals are kept with it. */
    fun update(response: CalculatedResponse) {
        calculatedResponse = response
        // The basket keeps its old id when the answer carries none.
        response.basketId?.let { basket.basketId = it }
        save()
        eventLogger.onBasketReady(this, if (response.fromUpsell) "upsell" else null)
    }

    /**
     * Coupons are kept in memory only; save never writes them.
     */
    fun setCoupons(coupons: List<Coupon>) {
        this.coupons = coupons
    }

    fun couponList(): List<Coupon?>? = coupons

    private fun save() {
        prefs.edit().putString(KEY, gson.toJson(basket)).apply()
    }

    private companion object {
        const val KEY = "basket"
    }
}
