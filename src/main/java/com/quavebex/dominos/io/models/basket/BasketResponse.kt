/*
 * Models the server's replies to the basket calls; all of them extend BasketResponse and so share
 * the BaseResponse fields. CalculatedResponse carries the priced basket, where each
 * CalculatedBasketProduct is tied to a basket line by its ids. It also carries the coupons,
 * dependent items, extras, suggestions, payment methods, tips and donations offered for that
 * basket. CreatedOrder carries the placed order's id and, depending on the payment, an IRIS link
 * or an Xmoney block, which travels between screens as JSON through JsonParcelable.
 * UpSellCheckOutResponse lists the products shown in the checkout upsell.
 */
package com.quavebex.dominos.io.models.basket

import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.models.menu.DonationOption
import com.quavebex.dominos.io.models.menu.JsonParcelable
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.TipsOption
import com.quavebex.dominos.io.models.menu.jsonCreator
import com.quavebex.dominos.io.models.profile.Coupon

/** The answers of the basket calls: calculation, order and checkout upsell. */
open class BasketResponse : BaseResponse()

/**
 * Every field defaults to null or false, so a reply without a key keeps that default. Readers must
 * handle null lists and null elements inside them.
 */
class CalculatedResponse : BasketResponse() {
    val basketId: String? = null
    val basketTotal: String? = null
    /** Set when the other delivery method suits this basket better. */
    val swapDeliveryMethod: Boolean = false
    val calculatedBasketProducts: List<CalculatedBasketProduct?>? = null
    val validCoupons: ArrayList<Coupon>? = null
    val dependentItems: List<DependentProduct?>? = null
    val extras: List<ExtraProduct?>? = null
    val suggestions: List<Product?>? = null
    val paymentMethods: List<PaymentMethod?>? = null
    val tips: List<TipsOption?>? = null
    val donations: List<DonationOption?>? = null
    /**
     * This is the only var field here, so it can be set on the response after it has been parsed.
     */
    var fromUpsell: Boolean = false
}

/** The price of the basket line (or deal, by its id) with these ids. */
class CalculatedBasketProduct(
    val ids: List<String?>? = null,
    val currentPrice: String? = null,
    val oldPrice: String? = null,
)

class CreatedOrder : BasketResponse() {
    val orderId: String? = null
    /** The IRIS payment link, when the order is paid through IRIS. */
    val iris: String? = null
    val xmoney: Xmoney? = null
}

/** What the XMoney payment form needs for an order. */
class Xmoney(
    val orderId: String? = null,
    val orderData: OrderData? = null,
    val payload: String? = null,
    val checkSum: String? = null,
    val sessionToken: String? = null,
    /** The customer's id at XMoney, or false. */
    val xmoneyUserId: Any? = null,
    val script: String? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<Xmoney>()
    }
}

class OrderData(val backUrl: String? = null, val publicKey: String? = null)

class UpSellCheckOutResponse : BasketResponse() {
    val products: List<UpSellCheckOutProduct?>? = null
}

class UpSellCheckOutProduct(val image: String? = null, val name: String? = null)
