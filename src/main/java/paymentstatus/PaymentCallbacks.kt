package paymentstatus

/** What a payment page hears from the checks of its order's payment. */
interface PaymentCallbacks {
    fun onCancelled() {}

    fun onPaymentCompleted() {}
}
