package helper

object PaymentHelper {
    /** ISO-4217 code of the shop's prices. */
    fun currencyCode(): String = "EUR"
}
