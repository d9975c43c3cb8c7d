/*
 * Opens the payment screens by building an Intent to a web-view or PayPal activity and starting it
 * for a result from the given fragment. Card charges, Iris payments and saved-card setup all go to
 * the same 3DS web-view activity. They differ in the data EveryPayDataBuilder builds and in the
 * boolean extras. xMoney and PayPal each use their own activity. Each starter passes a different
 * request code, so the fragment's result handler can tell which flow returned. The class holds no
 * state, and four of the five starters catch and print any exception instead of passing it to the
 * caller.
 */
package app.payment.launcher

import android.content.Intent
import androidx.fragment.app.Fragment
import cart.BasketController
import app.payment.everypay.EveryPayDataBuilder
import com.quavebex.dominos.controllers.payment.payPal.PayPalActivity
import com.quavebex.dominos.io.models.basket.CreatedOrder
import com.quavebex.dominos.io.models.basket.Xmoney
import com.quavebex.dominos.io.models.profile.EveryPayCard
import com.quavebex.dominos.ui.main.payment.everyPay.EveryPay3dsWebViewActivity
import com.quavebex.dominos.ui.main.payment.xmoney.XMoneyWebViewActivity

class PaymentNavigator {
    /**
     * With no card, control goes to startSavedCardSetup and returns, so no charge screen opens for
     * that call.
     */
    fun startCardPayment(fragment: Fragment, basketController: BasketController, card: EveryPayCard?) {
        try {
            if (card == null) {
                startSavedCardSetup(fragment)
                return
            }
            val intent = Intent(fragment.activity, EveryPay3dsWebViewActivity::class.java)
            val priceForEverypay = basketController.calculatedResponse?.basketTotal ?: ""
            EveryPayDataBuilder().build(card, priceForEverypay).let {
                intent.putExtra("everypay_data", it)
                // The 3DS web view tells its modes apart by these flags. A charge sets is_open_3ds
                // to true, while setup sets it to false and adds is_is_save.
                intent.putExtra("is_open_3ds", true)
                fragment.startActivityForResult(intent, 24)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun startIrisPayment(fragment: Fragment, order: CreatedOrder) {
        try {
            val iris = order.iris
            val intent = Intent(fragment.activity, EveryPay3dsWebViewActivity::class.java)
            EveryPayDataBuilder().buildIris(iris).let {
                intent.putExtra("everypay_data", it)
                intent.putExtra("is_iris", true)
                // The order id goes with the Iris data, so the web-view activity gets both in one
                // Intent.
                intent.putExtra("order_id", order.orderId)
                fragment.startActivityForResult(intent, 55)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun startPayPal(fragment: Fragment, basketController: BasketController, token: String) {
        val amount = basketController.calculatedResponse?.basketTotal ?: ""
        // There is no try here, so an exception reaches the caller. requireActivity throws
        // IllegalStateException if the fragment is not attached, where the other starters pass a
        // possibly null activity.
        val intent = Intent(fragment.requireActivity(), PayPalActivity::class.java).apply {
            putExtra("token", token)
            putExtra("price", amount)
        }
        fragment.startActivityForResult(intent, 32)
    }

    fun startSavedCardSetup(fragment: Fragment) {

        try {
            val intent = Intent(fragment.activity, EveryPay3dsWebViewActivity::class.java)
            EveryPayDataBuilder().buildSaveCardPage("0.1").let {
                intent.putExtra("everypay_data", it)
                intent.putExtra("is_open_3ds", false)
                intent.putExtra("is_is_save", true)
                fragment.startActivityForResult(intent, 25)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun startXMoneyPayment(fragment: Fragment, xmoney: Xmoney) {
        try {
            val intent = Intent(fragment.activity, XMoneyWebViewActivity::class.java).apply {
                putExtra("xmoney_data", xmoney)
            }
            fragment.startActivityForResult(intent, 54)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

}
