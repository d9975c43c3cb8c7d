/*
 * Shows the price from the launching intent together with the currency code and waits for one of
 * two buttons. Pay returns RESULT_OK with the launching intent itself as data. Close finishes
 * without setting a result, which Android reports as RESULT_CANCELED.
 */
package com.quavebex.dominos.controllers.payment.payPal

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R
import databinding.ActivityPaypalBinding
import extensions.debounceClick
import helper.PaymentHelper

/**
 * Stand-in for the PayPal checkout, which is not part of the app: it shows the amount and answers
 * RESULT_OK with the client token ("token") once the customer approves, RESULT_CANCELED when closed.
 * The order it pays stays unpaid at the server until the server completes the payment.
 */
class PayPalActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityPaypalBinding>(this, R.layout.activity_paypal)
        // When the "price" extra is missing, only the currency code is shown.
        binding.paypalPrice.text = "${intent.getStringExtra("price").orEmpty()} ${PaymentHelper.currencyCode()}"
        binding.payButton.debounceClick {
            // The result data is the intent this screen was started with, so its extras go back
            // unchanged.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        binding.closeButton.debounceClick { finish() }
    }
}
