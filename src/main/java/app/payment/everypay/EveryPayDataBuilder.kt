/*
 * Builds complete HTML documents for a web view. Each public builder hands its own body to page,
 * which wraps it with a shared answer function. answer passes a success object to the page's
 * Android bridge, carrying the given token, a timestamp as uuid and a fixed message. Values from
 * Kotlin reach the scripts only through js.
 */
package app.payment.everypay

import com.google.gson.Gson
import com.quavebex.dominos.io.models.profile.EveryPayCard
import helper.PaymentHelper

/**
 * The pages EveryPay3dsWebViewActivity shows. The card gateway is not part of the app: these are
 * plain stand-in forms that hand their answer to the app through `Android.onData(json)`, the way
 * the gateway's page does, and only when the customer confirms.
 */
class EveryPayDataBuilder {
    private val gson = Gson()

    /** Confirms the payment of [price] with a saved card; the answer carries the card's token. */
    fun build(card: EveryPayCard, price: String): String = page(
        "<p>${PaymentHelper.cardBrand(card.type).orEmpty()} ${PaymentHelper.maskedLastDigits(card.lastDigit)}</p>" +
            "<p>$price ${PaymentHelper.currencyCode()}</p>" +
            "<button id=\"pay\" onclick=\"answer(${js(card.token)})\">Pay</button>"
    )

    /** The bank's IRIS page of the order, which the activity watches for its outcome. */
    fun buildIris(iris: String?): String = page(
        "<script>location.href = ${js(iris)};</script>"
    )

    /** Saves a new card, checked with a payment of [amount]; the answer carries the new card's token. */
    fun buildSaveCardPage(amount: String): String = page(
        "<p>$amount ${PaymentHelper.currencyCode()}</p>" +
            "<input id=\"number\" inputmode=\"numeric\" placeholder=\"Card number\"/>" +
            "<button id=\"save\" onclick=\"answer('tok_' + document.getElementById('number').value.replace(/\\D/g, ''))\">Save</button>"
    )

    /**
     * Gson writes the value as a quoted, escaped JSON string literal that can be placed inline in
     * onclick handlers and scripts; a null value becomes an empty quoted string.
     */
    private fun js(value: String?): String = gson.toJson(value.orEmpty())

    /**
     * trimIndent only drops the blank first and last lines here, because the markup lines already
     * start at column zero.
     */
    private fun page(body: String): String = """
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"/><meta name="viewport" content="width=device-width"/></head>
<body>
$body
<script>
function answer(token) {
    Android.onData(JSON.stringify({response: "success", token: token, uuid: String(Date.now()),
        msg: {status: "success", code: "0", message: ""}}));
}
</script>
</body>
</html>
""".trimIndent()
}
