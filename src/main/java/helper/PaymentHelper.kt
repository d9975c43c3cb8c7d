/*
 * Payment display helpers: the currency code, card brand names, the card picture and a masked card
 * number.
 */
package helper

import androidx.annotation.DrawableRes
import com.quavebex.dominos.R

object PaymentHelper {
    /** ISO-4217 code of the shop's prices. */
    fun currencyCode(): String = "EUR"

    /** The brand of a card by the type the payment provider gives it ("visa", "master_card", …). */
    fun cardBrand(type: String?): String? = when (type?.replace("_", "")?.replace(" ", "")) {
        // Matching is case-sensitive after underscores and spaces are dropped. master_card gives
        // Mastercard, while an unknown union_pay gives Union_pay, the input with its first letter
        // raised.
        null -> null
        "visa" -> "Visa"
        "mastercard", "master" -> "Mastercard"
        "amex", "americanexpress" -> "American Express"
        "maestro" -> "Maestro"
        "diners", "dinersclub" -> "Diners Club"
        else -> type.replaceFirstChar { it.uppercase() }
    }

    /** The picture of a card; the app has one for every brand. */
    @DrawableRes
    fun cardDrawable(brand: String?): Int = R.drawable.ic_payment_card

    fun maskedLastDigits(lastDigits: String?): String = "**** **** **** ${lastDigits.orEmpty()}"
}
