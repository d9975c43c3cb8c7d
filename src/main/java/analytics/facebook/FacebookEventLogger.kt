/*
 * Sends checkout and purchase events through the Facebook App Events logger, tagging each with the
 * currency code from PaymentHelper. The logger is created once per instance from the given
 * context. Both methods send only while the enabled flag is true, which it always is here.
 */
package analytics.facebook

import android.content.Context
import android.os.Bundle
import helper.PaymentHelper
import java.math.BigDecimal
import java.util.Currency
import com.facebook.appevents.AppEventsLogger

open class FacebookEventLogger(
    private val context: Context
) {
    private val logger: AppEventsLogger = AppEventsLogger.newLogger(context)

    private val enabled = true

    open fun logCheckoutInitiated(amount: Double) {
        val params = Bundle().apply {
            putString(
                "fb_currency",
                PaymentHelper.currencyCode()
            )
        }
        if (enabled) {
            logger.logEvent(
                "fb_mobile_initiated_checkout",
                amount,
                params
            )
        }
    }

    fun logPurchase(totalPrice: Double) {
        val params = Bundle()
        if (enabled) {
            // The Double goes through its string form so that BigDecimal holds the short decimal,
            // for example 0.1 rather than its long binary expansion. Currency.getInstance throws
            // if the currency code is not a valid ISO 4217 code.
            logger.logPurchase(
                BigDecimal(totalPrice.toString()),
                Currency.getInstance(PaymentHelper.currencyCode()),
                params
            )
        }

    }

    companion object
}
