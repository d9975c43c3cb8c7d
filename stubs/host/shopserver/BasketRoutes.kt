// Stand-in for the shop's server, used by tests and the start command: basket calculation, orders, payments, history, game.
package shopserver

import com.quavebex.dominos.io.models.basket.Basket
import com.quavebex.dominos.io.models.basket.CalculatedBasketProduct
import com.quavebex.dominos.io.models.basket.DependentProduct
import com.quavebex.dominos.io.models.basket.OrderData
import com.quavebex.dominos.io.models.basket.Xmoney
import com.quavebex.dominos.io.models.everyPay.IrisRequest
import com.quavebex.dominos.io.models.game.GameCodeRequest
import com.quavebex.dominos.io.models.history.HistoryOrder
import com.quavebex.dominos.io.models.history.ReorderRequest
import com.quavebex.dominos.io.models.menu.DonationOption
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.ProductTopping
import com.quavebex.dominos.io.models.menu.Spec
import com.quavebex.dominos.io.models.menu.TipsOption
import com.quavebex.dominos.io.models.profile.Coupon
import com.quavebex.dominos.io.models.tracker.Item
import com.quavebex.dominos.io.models.xmoney.XMoneyRequest
import java.security.MessageDigest
import java.util.Base64
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt
import shopserver.ShopData.Companion.money

/** What the customer chose with the last menu asked: store and delivery method. */
class Choice(val store: ShopStore, val method: String)

/** A basket priced against the menu. */
class Priced(val lines: List<CalculatedBasketProduct>, val names: List<Item>, val total: Double,
             val coupons: List<Coupon>, val bags: Int)

private val STATUSES = listOf("S", "P", "O", "Q")
private const val MUST_CALL_ABOVE = 200.0

internal fun ShopData.spec(id: String?): Pair<Product, Spec>? = menu.menuCategories.orEmpty()
    .flatMap { it?.products.orEmpty() }.filterNotNull()
    .firstNotNullOfOrNull { product -> product.specs?.firstOrNull { it?.id == id }?.let { product to it } }

private fun String?.number() = this?.toDoubleOrNull() ?: 0.0

/** One unit of a product line: the spec's price and each topping unit beyond the product's own (sauces are free). */
private fun ShopData.unitPrice(id: String?, chosen: List<ProductTopping?>?): Double? {
    val (product, spec) = spec(id) ?: return null
    val own = product.productToppings.orEmpty().associate { it?.id to it?.quantity.number() }
    val toppings = menu.menuCategories.orEmpty().flatMap { it?.toppings.orEmpty() }
    val extras = (chosen ?: product.productToppings).orEmpty().filterNotNull().sumOf { topping ->
        if (toppings.firstOrNull { it?.id == topping.id }?.defaultPrice == "0") 0.0
        else max(0.0, topping.quantity.number() - (own[topping.id] ?: 0.0)) * spec.toppingPrice.number()
    }
    return spec.price.number() + extras
}

private fun ShopData.describe(id: String?): String? = spec(id)?.let { (product, spec) ->
    listOfNotNull(product.name, spec.pansizeId?.let { p -> menu.pansizes?.combined?.firstOrNull { it?.pansizeId == p } }
        ?.let { "${it.size} ${it.pan}" }).joinToString(" ")
}

/** The menu's products among the basket's lines. */
private fun ShopData.productIds(basket: Basket) = basket.basketProducts.orEmpty().flatMap { it?.ids.orEmpty() }.mapNotNull { spec(it)?.first?.id }

private fun round(value: Double) = (value * 100).roundToInt() / 100.0

/** Prices the basket; throws with the text to show when a line is not on the menu. */
internal fun ShopData.price(basket: Basket): Priced {
    val lines = mutableListOf<Pair<List<String?>, Double>>()
    val names = mutableListOf<Item>()
    var items = 0
    basket.basketProducts.orEmpty().filterNotNull().forEach { line ->
        val ids = line.ids.orEmpty()
        val unit = ids.mapIndexed { i, id -> unitPrice(id, line.toppings?.getOrNull(i)) }
        if (ids.isEmpty() || unit.any { it == null }) throw IllegalArgumentException("A product of your basket is no longer on the menu")
        val count = line.quantity?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        // half and half: the dearer half sets the price
        val price = unit.maxOf { it!! } * count
        lines += ids to price
        names += Item(ids.mapNotNull { describe(it) }.joinToString(" / "), line.comments, "$count", money(price))
        items += count
    }
    basket.combos.orEmpty().filterNotNull().forEach { deal ->
        val combo = menu.combos?.compos?.firstOrNull { it?.id == deal.comboId }
            ?: throw IllegalArgumentException("A deal of your basket is no longer offered")
        val count = deal.quantity?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val price = combo.price.number() * count
        lines += listOf(deal.comboId) to price
        names += Item(combo.title, deal.basketProducts.orEmpty().mapNotNull { describe(it?.ids?.firstOrNull()) }.joinToString(", "),
            "$count", money(price))
        items += count
    }
    val subtotal = lines.sumOf { it.second }
    val coupons = basket.coupons.orEmpty().filterNotNull().distinct().map { code ->
        val coupon = this.coupons.firstOrNull { it.code.equals(code, true) }
        when {
            coupon == null -> Coupon(code, couponError = "Unknown coupon")
            coupon.expired -> Coupon(code, coupon.description, "This coupon expired", expirationDay = coupon.expires)
            subtotal < coupon.minTotal -> Coupon(code, coupon.description, couponWarning = "For orders from ${money(coupon.minTotal)}", expirationDay = coupon.expires)
            else -> Coupon(code, coupon.description, expirationDay = coupon.expires)
        }
    }
    val discount = coupons.filter { it.couponError == null && it.couponWarning == null }
        .sumOf { c -> this.coupons.first { it.code.equals(c.code, true) }.percent }.coerceAtMost(100) / 100.0
    val bags = ceil(items / 3.0).toInt()
    val total = subtotal * (1 - discount) + bags * BAG + basket.tip.number() + basket.donation.number()
    return Priced(lines.map { (ids, price) ->
        CalculatedBasketProduct(ids, money(round(price * (1 - discount))), if (discount > 0) money(price) else null)
    }, names, round(total), coupons, bags)
}

private const val BAG = 0.10

internal fun ShopServer.basketRoutes() {
    post("api/basket/calculate") { call ->
        val basket = call.body(Basket::class.java)
        val priced = try { data.price(basket) } catch (e: IllegalArgumentException) { return@post fail(e.message!!) }
        val inBasket = data.productIds(basket)
        ok("basketId" to (basket.basketId ?: "b-${++data.nextId}"), "basketTotal" to money(priced.total),
            "calculatedBasketProducts" to priced.lines, "validCoupons" to priced.coupons,
            "dependentItems" to listOf(DependentProduct("bag", "Paper bag", "Charged by law", price = money(BAG * priced.bags),
                quantity = priced.bags, remQuantityFunc = false, remRemoveFunc = false, bag = true)).filter { priced.bags > 0 },
            "suggestions" to data.menu.menuCategories.orEmpty().filter { it?.type != "pizza" }.flatMap { it?.products.orEmpty() }
                .filter { it?.id !in inBasket }.take(3),
            "paymentMethods" to PAYMENTS.map { mapOf("type" to it) },
            "tips" to listOf("0", "1", "2", "3").map { TipsOption(it, basket.tip.number() == it.number()) },
            "donations" to listOf("0.50", "1.00", "2.00").map { DonationOption(it, basket.donation.number() == it.number()) })
    }
    post("api/basket/checkout") { call -> call.signedIn { user -> checkout(user, call.body(Basket::class.java)) } }
    post("api/basket/upsell") { call ->
        call.signedIn {
            val basket = call.body(Basket::class.java)
            val has = data.productIds(basket)
            if (basket.basketProducts.isNullOrEmpty() && basket.combos.isNullOrEmpty()) fail("Your basket is empty")
            else ok("products" to data.menu.menuCategories.orEmpty().filter { it?.type == "sides" || it?.type == "desserts" }
                .flatMap { it?.products.orEmpty() }.filterNotNull().filter { it.id !in has }
                .map { mapOf("image" to it.imageUrl, "name" to it.name) })
        }
    }
    post("api/payment/iris/status") { call ->
        call.signedIn { user ->
            val order = user.orders.firstOrNull { "${it.id}" == call.body(IrisRequest::class.java).orderId }
            when {
                order == null -> fail("Unknown order")
                order.paid -> ok()
                else -> fail("The payment is not completed yet")
            }
        }
    }
    post("api/payment/xmoney") { call ->
        call.signedIn { user ->
            val order = user.orders.firstOrNull { "${it.id}" == call.body(XMoneyRequest::class.java).orderId }
            when {
                order == null -> fail("Unknown order")
                !order.paid -> fail("The payment is not completed yet")
                else -> ok("orderId" to "${order.id}", "transactionsId" to "tx-${order.id}-${order.date % 100000}")
            }
        }
    }
    get("api/orders/status") { call ->
        call.signedIn { user ->
            val order = user.orders.lastOrNull { it.status != "CLOSED" }
            if (order == null) ok("noOrder" to true, "orderStatus" to "NOORDER")
            else tracked(order).also { order.status = next(order) }
        }
    }
    get("api/orders/active") { call ->
        call.signedIn { user ->
            user.orders.lastOrNull { it.status != "CLOSED" && it.status != "F" }?.let { tracked(it) } ?: ok("orderStatus" to "NOORDER")
        }
    }
    get("api/orders/history") { call ->
        call.signedIn { user ->
            ok("orderHistories" to user.orders.reversed().map { order ->
                HistoryOrder(order.id, order.date, money(order.total),
                    data.price(order.basket).names.joinToString(", ") { "${it.quantity}× ${it.name}" }, order.store.name)
            })
        }
    }
    post("api/orders/reorder") { call ->
        call.signedIn { user ->
            val request = call.body(ReorderRequest::class.java)
            val order = user.orders.firstOrNull { "${it.id}" == request.orderId }
            val store = data.stores.firstOrNull { it.id == request.storeId } ?: order?.store
            if (order == null || store == null) fail("This order can't be made again")
            else {
                data.choice = Choice(store, request.orderType?.uppercase() ?: order.method)
                val basket = order.basket.copyBasket().apply {
                    basketId = null
                    basketProducts = basketProducts?.filter { line -> line?.ids.orEmpty().all { data.spec(it) != null } }?.toMutableList()
                    coupons = null; paymentMethod = null; tip = null; donation = null; cardToken = null
                }
                ok("basket" to basket)
            }
        }
    }
    post("api/game") { call ->
        call.signedIn { user ->
            val code = call.body(GameCodeRequest::class.java).code?.trim()?.uppercase()
            val wins = data.gameCodes[code]
            when {
                wins == null -> fail("The code is not valid")
                code in data.playedCodes -> fail("This code has already been played")
                else -> {
                    data.playedCodes += code!!
                    if (wins) {
                        data.coupons += ShopCoupon("GAME-$code", "Game prize: 50% off one order", 50, 0.0,
                            java.time.LocalDate.now().plusDays(30).format(DATE))
                        user.coupons += "GAME-$code"
                    }
                    ok("data" to mapOf("isWin" to wins, "message" to
                        if (wins) "You won 50% off your next order: the coupon GAME-$code is in your profile" else "No prize this time: try another code"))
                }
            }
        }
    }
    get("pay/iris") { call -> Raw(("<html><body><h1>IRIS payment</h1><p>Order ${call.query["order"]}</p>" +
        "<a href=\"${url}pay/iris/order_complete?order=${call.query["order"]}\">Pay</a> <a href=\"${url}checkout\">Back</a></body></html>").toByteArray(), "text/html") }
    get("pay/iris/order_complete") { call ->
        completePayment(call.query["order"])
        Raw("<html><body><h1>Paid</h1></body></html>".toByteArray(), "text/html")
    }
}

private val PAYMENTS = listOf("CASH", "POS", "EVERYPAY", "PAYPAL", "IRIS", "XMONEY")

/** Marks an order paid, as its payment page does when the customer pays. */
fun ShopServer.completePayment(orderId: String?) = synchronized(this) {
    data.users.flatMap { it.orders }.firstOrNull { "${it.id}" == orderId }?.paid = true
}

private fun next(order: ShopOrder): String = when (order.status) {
    "Q" -> if (order.method == "CARRYOUT") "R" else "D"
    "R", "D" -> "F"
    "F" -> "CLOSED"
    else -> STATUSES[STATUSES.indexOf(order.status) + 1]
}

private fun ShopServer.tracked(order: ShopOrder) = data.price(order.basket).let { priced ->
    ok("orderStatus" to order.status, "items" to priced.names, "title" to "Order ${order.id}", "total" to money(order.total),
        "store" to order.store.name, "paymentMethod" to order.basket.paymentMethod,
        "address" to order.address?.let { "${it.street} ${it.number}, ${it.city}" }, "description" to "Placed at " +
            java.text.SimpleDateFormat("HH:mm").format(order.date), "orderMethod" to order.method,
        "orderMethodTitle" to if (order.method == "CARRYOUT") "Carry-out" else "Delivery",
        "deliveryTime" to java.text.SimpleDateFormat("HH:mm").format(order.date + 30 * 60_000),
        "deliveryTimeRemaining" to "${max(0L, (order.date + 30 * 60_000 - System.currentTimeMillis()) / 60_000)} min")
}

private fun ShopServer.checkout(user: User, basket: Basket): Any {
    val choice = data.choice ?: return fail("Choose a store first")
    val priced = try { data.price(basket) } catch (e: IllegalArgumentException) { return fail(e.message!!) }
    val address = if (choice.method == "CARRYOUT") null
    else user.addresses.firstOrNull { data.storeFor(it.latitude, it.longitude) == choice.store }
    val method = basket.paymentMethod
    return when {
        priced.lines.isEmpty() -> fail("Your basket is empty")
        choice.method != "CARRYOUT" && address == null -> fail("${choice.store.name} does not deliver to your addresses")
        method !in PAYMENTS -> fail("Choose a payment method")
        method == "EVERYPAY" && user.cards.none { it.token == basket.cardToken } -> fail("Choose one of your cards")
        basket.invoiceId != null && user.invoices.none { it.invoiceId == basket.invoiceId } -> fail("Unknown invoice details")
        priced.total > MUST_CALL_ABOVE -> fail("Orders above ${money(MUST_CALL_ABOVE)} are taken by phone: please call ${choice.store.name}", "mustCall" to true)
        else -> {
            val order = ShopOrder(++data.nextId, basket, priced.total, choice.store, choice.method, address,
                System.currentTimeMillis(), method in listOf("CASH", "POS", "EVERYPAY"))
            user.orders += order
            user.points += priced.total.toInt()
            ok("orderId" to "${order.id}", "iris" to if (method == "IRIS") "${url}pay/iris?order=${order.id}" else null,
                "xmoney" to if (method == "XMONEY") xmoney(order, user) else null)
        }
    }
}

/** What the XMoney form needs: the order as a signed payload. */
private fun ShopServer.xmoney(order: ShopOrder, user: User): Xmoney {
    val payload = Base64.getEncoder().encodeToString(gson.toJson(mapOf("orderId" to order.id, "amount" to money(order.total),
        "currency" to "EUR", "customer" to user.email)).toByteArray())
    val sum = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest("$payload:${data.xmoneyKey}".toByteArray()))
    return Xmoney("${order.id}", OrderData("${url}pay/xmoney/done?order=${order.id}", "pk_${data.xmoneyKey.take(8)}"), payload, sum,
        java.util.UUID.randomUUID().toString(), false, "${url}pay/xmoney/sdk.js")
}
