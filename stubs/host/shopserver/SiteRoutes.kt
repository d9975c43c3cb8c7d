// Stand-in for the shop's server, used by tests and the start command: configuration, banners, stores, menu, geocoding, files.
package shopserver

import com.huawei.hms.site.api.model.Site
import com.quavebex.dominos.io.models.address.stores.Store
import com.quavebex.dominos.io.models.address.stores.StoreTime
import com.quavebex.dominos.io.models.huawei.GeocodeRequest
import com.quavebex.dominos.io.models.huawei.LocationRequest
import com.quavebex.dominos.io.models.profile.ProfileStoreCoordRequest
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO
import kotlin.math.cos
import kotlin.math.sqrt

/** Kilometres between two points (equirectangular: the stores are near each other). */
internal fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val x = Math.toRadians(lng2 - lng1) * cos(Math.toRadians((lat1 + lat2) / 2))
    val y = Math.toRadians(lat2 - lat1)
    return sqrt(x * x + y * y) * 6371.0
}

/** The order times of a store from [now]: "NOW" while open, then every half hour until closing. */
internal fun ShopStore.times(now: LocalTime): List<StoreTime> {
    var slot = (if (now.isBefore(opens)) opens else now.withSecond(0).withNano(0).plusMinutes(30 - now.minute % 30L + 30))
    val slots = mutableListOf<StoreTime>()
    if (isOpen(now)) slots += StoreTime("NOW", "NOW")
    while (slot.isBefore(closes) && slot.isAfter(now) && slots.size < 24) {
        val label = slot.format(DateTimeFormatter.ofPattern("HH:mm"))
        slots += StoreTime(label, label)
        slot = slot.plusMinutes(30)
    }
    return slots
}

internal fun ShopStore.isOpen(now: LocalTime) = now.isAfter(opens) && now.isBefore(closes)

internal fun ShopStore.toStore(now: LocalTime) = Store(id, name, address, null, lat, lng, times(now),
    if (isOpen(now)) null else "Opens at ${opens.format(DateTimeFormatter.ofPattern("HH:mm"))}")

/** The store that delivers to a point: the nearest within 5 km. */
internal fun ShopData.storeFor(lat: Double?, lng: Double?): ShopStore? = if (lat == null || lng == null) null
else stores.map { it to distanceKm(lat, lng, it.lat, it.lng) }.filter { it.second <= 5.0 }.minByOrNull { it.second }?.first

internal fun ShopServer.siteRoutes() {
    get("api/config") {
        val now = System.currentTimeMillis()
        ok("gameEnabled" to data.gameCodes.keys.any { it !in data.playedCodes }, "gameStart" to now - DAY, "gameEnd" to now + 30 * DAY)
    }
    get("api/banners") { ok("banners" to data.banners) }
    // type "3" asks for the stores that take carry-out orders now; any other, all of them
    get("api/stores") { call ->
        ok("stores" to data.stores.filter { call.query["type"] != "3" || it.times(now()).isNotEmpty() }.map { it.toStore(now()) })
    }
    get("api/stores/messages") { call ->
        val closed = data.stores.filter { !it.isOpen(now()) && (call.query["type"] == null || call.query["type"] == "3") }
        if (closed.isEmpty()) ok()
        else ok("showWarning" to true, "warning" to mapOf("visible" to closed.joinToString("\n") { "${it.name}: ${it.toStore(now()).attentionMessage}" }))
    }
    get("api/stores/times") { call ->
        val store = data.stores.firstOrNull { it.id == call.query["storeId"] }
        val addressId = call.query["addressId"]
        when {
            store == null -> fail("Unknown store")
            addressId == null -> ok("isOpen" to store.isOpen(now()), "storesTimes" to store.times(now()))
            else -> call.signedIn { user ->
                val address = user.addresses.firstOrNull { it.id == addressId }
                if (address == null || data.storeFor(address.latitude, address.longitude) != store) fail("${store.name} does not deliver to this address")
                else ok("isOpen" to store.isOpen(now()), "storesTimes" to store.times(now()))
            }
        }
    }
    // the store's menu for an order at that time: it is kept as the customer's choice
    get("api/menu") { call ->
        val store = data.stores.firstOrNull { it.id == call.query["storeId"] }
        val time = call.query["time"].orEmpty()
        val method = call.query["deliveryMethod"].orEmpty().uppercase()
        val at = if (time == "NOW") now() else runCatching { LocalTime.parse(time) }.getOrNull()
        when {
            store == null -> fail("Unknown store")
            method != "DELIVERY" && method != "CARRYOUT" -> fail("Choose delivery or carry-out")
            at == null || store.times(now()).none { it.id == time } -> fail("${store.name} takes no orders for this time")
            else -> {
                data.choice = Choice(store, method)
                val menu = gson.toJsonTree(data.menu).asJsonObject
                // lunch deals until 16:00
                val lunch = data.menu.combos?.compos.orEmpty().filter { it?.grouId == "lunch" }.map { it?.id }
                if (at.hour >= 16) menu.getAsJsonObject("combos").getAsJsonArray("compos")
                    .removeAll { it.asJsonObject.get("id").asString in lunch }
                menu.apply { addProperty("isSuccess", true) }
            }
        }
    }
    post("api/stores/by-coordinates") { call ->
        val point = call.body(ProfileStoreCoordRequest::class.java)
        if (data.storeFor(point.latitude, point.longitude) != null) ok("hasStore" to true)
        else mapOf("isSuccess" to false, "hasStore" to false, "showWarning" to true,
            "warning" to mapOf("visible" to "No store delivers to this address yet"))
    }
    get("api/profile/pages") { ok("pages" to pages(), "links" to mapOf(
        "allergens" to mapOf("title" to "Allergens", "link" to "${url}files/allergens.pdf"),
        "moreTerms" to mapOf("title" to "Loyalty terms", "link" to "${url}pages/loyalty-terms"))) }
    get("files/allergens.pdf") { Raw(pdf(data.menu.menuCategories.orEmpty().flatMap { it?.products.orEmpty() }
        .map { "${it?.name}: ${it?.description}" }), "application/pdf") }
    get("images/*") { call -> Raw(png(call.path), "image/png") }
    get("pages/loyalty-terms") {
        Raw(pageOf("Loyalty terms", "Every 1.00 you spend gives you one point; 200 points give you a free pizza.").content!!
            .toByteArray(), "text/html; charset=utf-8")
    }
    // Huawei Site Kit's REST service
    post("mapApi/v1/siteService/geocode") { call ->
        val words = call.body(GeocodeRequest::class.java).address.lowercase().split(" ", ",").filter { it.isNotBlank() }
        // Unlike Site Kit's geocode service, which looks an address up in its own map data and
        // needs an API key, this route reads no key and searches only the fixed places of
        // data.places. It returns those whose formatAddress contains every word of the request, so
        // an address that matches none of them gives ZERO_RESULTS.
        sites(data.places.filter { place -> words.all { place.formatAddress!!.lowercase().contains(it) } })
    }
    post("mapApi/v1/siteService/reverseGeocode") { call ->
        val point = call.body(LocationRequest::class.java).location
        // Unlike Site Kit, which answers with the address at the given point, this returns only
        // the places of data.places within 1 km of it, nearest first; a point farther from all of
        // them gives ZERO_RESULTS.
        sites(data.places.map { it to distanceKm(point.lat, point.lng, it.location!!.lat, it.location!!.lng) }
            .filter { it.second <= 1.0 }.sortedBy { it.second }.map { it.first })
    }
}

private fun sites(found: List<Site>) = mapOf("returnCode" to if (found.isEmpty()) "010004" else "0",
    "returnDesc" to if (found.isEmpty()) "ZERO_RESULTS" else "OK", "sites" to found)

private fun ShopServer.pages() = listOf(
    pageOf("Terms of use", "Orders are prepared by the store you choose; prices include VAT. Delivery takes about 30 minutes."),
    pageOf("Privacy", "We keep your name, phone, addresses and orders to deliver your orders."),
    pageOf("Stores", data.stores.joinToString("") { "<li>${it.name}: ${it.address}, ${it.opens}–${it.closes}</li>" }.let { "<ul>$it</ul>" }),
    pageOf("Game rules", "Enter the code printed on your pizza box. Each code plays once; a winning code gives a coupon for 50% off one order."),
)

private fun pageOf(title: String, text: String) = com.quavebex.dominos.io.models.profile.Page(title, "<h1>$title</h1><p>$text</p>")

/** A plain picture for an image the menu names: one colour from its name, one lighter disc. */
private fun png(name: String): ByteArray {
    val image = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
    val colour = Color.getHSBColor((name.hashCode() and 0xffff) / 65535f, 0.6f, 0.8f)
    image.createGraphics().apply {
        color = colour; fillRect(0, 0, 96, 96)
        color = colour.brighter().brighter(); fillOval(16, 16, 64, 64)
        dispose()
    }
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

/** A one-page PDF listing [lines]. */
private fun pdf(lines: List<String>): ByteArray {
    val text = lines.joinToString(" T* ") { "(" + it.replace("(", "[").replace(")", "]") + ") Tj" }
    val stream = "BT /F1 11 Tf 14 TL 40 800 Td $text ET"
    val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${stream.length} >>\nstream\n$stream\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer << /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

internal const val DAY = 24 * 60 * 60 * 1000L
