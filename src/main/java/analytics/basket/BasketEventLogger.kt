/*
 * Extends the Facebook logger with basket, product and screen tracking methods whose bodies are
 * empty, so calls to them record nothing. Only the inherited checkout and purchase methods send
 * events.
 */
package analytics.basket

import analytics.facebook.FacebookEventLogger
import android.app.Activity
import android.content.Context
import cart.BasketController
import com.quavebex.dominos.io.models.menu.Menu
import com.quavebex.dominos.io.models.menu.Product

class BasketEventLogger(context: Context) : FacebookEventLogger(context) {
    fun onBasketReady(basketController: BasketController, source: String?) {

    }

    fun trackScreenView(screenName: String) {
    }

    fun trackProductView(product: Product, menu: Menu) {}

    fun trackOrderStarted(activity: Activity, screenName: String) {}

    fun logScreen(screen: String?) {
    }


    fun trackAddToBasket(product: Product?, menu: Menu, isQuickAdd: Boolean = false) {

    }
}
