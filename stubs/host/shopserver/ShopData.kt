// Stand-in for the shop's server, used by tests and the start command: the data it builds at start.
package shopserver

import com.huawei.hms.site.api.model.AddressDetail
import com.huawei.hms.site.api.model.Coordinate
import com.huawei.hms.site.api.model.Site
import com.quavebex.dominos.io.models.banners.Banner
import com.quavebex.dominos.io.models.banners.BannerLink
import com.quavebex.dominos.io.models.basket.Basket
import com.quavebex.dominos.io.models.basket.Invoice
import com.quavebex.dominos.io.models.menu.Combined
import com.quavebex.dominos.io.models.menu.Combo
import com.quavebex.dominos.io.models.menu.ComboGroup
import com.quavebex.dominos.io.models.menu.Combos
import com.quavebex.dominos.io.models.menu.FilterOption
import com.quavebex.dominos.io.models.menu.GroupQuantity
import com.quavebex.dominos.io.models.menu.HalfAndHalfInfo
import com.quavebex.dominos.io.models.menu.InlineAddProduct
import com.quavebex.dominos.io.models.menu.Menu
import com.quavebex.dominos.io.models.menu.MenuCategory
import com.quavebex.dominos.io.models.menu.MenuFilter
import com.quavebex.dominos.io.models.menu.Pan
import com.quavebex.dominos.io.models.menu.PanSizes
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.ProductGroup
import com.quavebex.dominos.io.models.menu.ProductTag
import com.quavebex.dominos.io.models.menu.ProductTopping
import com.quavebex.dominos.io.models.menu.Size
import com.quavebex.dominos.io.models.menu.Spec
import com.quavebex.dominos.io.models.menu.Step
import com.quavebex.dominos.io.models.menu.SwapProduct
import com.quavebex.dominos.io.models.menu.Topping
import com.quavebex.dominos.io.models.menu.ToppingsGroup
import com.quavebex.dominos.io.models.menu.UpSell
import com.quavebex.dominos.io.models.menu.UpSellData
import com.quavebex.dominos.io.models.profile.EveryPayCard
import com.quavebex.dominos.io.models.profile.ProfileAddress
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/** A customer account and everything the server keeps for it. */
class User(var email: String, var password: String) {
    var firstName: String? = null
    var lastName: String? = null
    var contactPhone: String? = null
    var countryCode: String? = "GR"
    var birthday: String? = null
    var verified = false
    val gdpr = HashMap<String?, Boolean>()
    val addresses = mutableListOf<ProfileAddress>()
    val cards = mutableListOf<EveryPayCard>()
    val xeCards = mutableListOf<EveryPayCard>()
    val coupons = mutableListOf<String>()
    val invoices = mutableListOf<Invoice>()
    val devices = mutableSetOf<String>()
    val orders = mutableListOf<ShopOrder>()
    var points = 0
}

/** An order: its basket as sent, its total, where it goes, and its status, which moves on as it is asked. */
class ShopOrder(
    val id: Int, val basket: Basket, val total: Double, val store: ShopStore, val method: String,
    val address: ProfileAddress?, val date: Long, var paid: Boolean
) {
    var status = "S"
}

/** A store with its opening hours. */
class ShopStore(val id: String, val name: String, val address: String, val lat: Double, val lng: Double,
                val opens: LocalTime, val closes: LocalTime)

class ShopCoupon(val code: String, val description: String, val percent: Int, val minTotal: Double, val expires: String) {
    val expired get() = LocalDate.parse(expires, DATE).isBefore(LocalDate.now())
}

/** How the server writes dates: coupon expiry days and birthdays. */
internal val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")

class ShopData(private val base: String) {
    private fun image(name: String) = "${base}images/$name.png"

    val sizes = listOf(Triple("Medium", 9.5, 1.0), Triple("Large", 12.5, 1.5), Triple("Family", 15.5, 2.0))
    val pans = listOf("Classic" to 0.0, "Thin" to 0.0, "Pan" to 1.0)
    private val combined = sizes.flatMap { (size) -> pans.filter { size != "Family" || it.first != "Pan" }.map { (pan) -> Combined("${size[0]}-$pan", size, pan) } }

    private val toppings = listOf(
        Topping("tomato", name = "Tomato sauce", sorting = 1, type = "sauce", defaultPrice = "0"),
        Topping("bbq", name = "Barbecue sauce", sorting = 2, type = "sauce", defaultPrice = "0"),
        Topping("mozzarella", name = "Mozzarella", sorting = 3, type = "cheese", defaultPrice = "1.00"),
        Topping("cheddar", name = "Cheddar", sorting = 4, type = "cheese", defaultPrice = "1.00"),
        Topping("pepperoni", name = "Pepperoni", sorting = 5, type = "meat", defaultPrice = "1.50"),
        Topping("ham", name = "Ham", sorting = 6, type = "meat", defaultPrice = "1.50"),
        Topping("bacon", name = "Bacon", sorting = 7, type = "meat", defaultPrice = "1.50"),
        Topping("mushrooms", name = "Mushrooms", sorting = 8, type = "vegetables", defaultPrice = "1.00"),
        Topping("peppers", name = "Green peppers", sorting = 9, type = "vegetables", defaultPrice = "1.00"),
        Topping("onions", name = "Onions", sorting = 10, type = "vegetables", defaultPrice = "1.00"),
        Topping("olives", name = "Olives", sorting = 11, type = "vegetables", defaultPrice = "1.00"),
    )

    private fun pizza(id: String, name: String, extra: Double, toppingIds: List<String>, tag: ProductTag? = null, myPizza: Boolean = false) =
        Product(id, name, "Made with " + toppingIds.joinToString(", ") { t -> toppings.first { it.id == t }.name!!.lowercase() },
            image(id), specs = combined.map { c ->
                val (_, price, toppingPrice) = sizes.first { it.first == c.size }
                Spec("$id-${c.pansizeId}", c.pansizeId, money(toppingPrice), money(price + extra + pans.first { it.first == c.pan }.second),
                    c.pansizeId == "L-Classic")
            }.toMutableList(), productToppings = toppingIds.map { ProductTopping(it, "1") }, customizable = true,
            hasInfo = true, isAvailable = true, isHalf = !myPizza, showMaterials = true, tag = tag, maxToppings = 10, myPizza = myPizza)

    private fun simple(id: String, name: String, description: String, price: Double, tag: ProductTag? = null) =
        Product(id, name, description, image(id), specs = mutableListOf(Spec("$id-1", price = money(price), isDefault = true)),
            customizable = false, isAvailable = true, isHalf = false, tag = tag)

    private val pizzas = listOf(
        pizza("margherita", "Margherita", 0.0, listOf("tomato", "mozzarella"), ProductTag(isVegetarian = true)),
        pizza("pepperoni", "Pepperoni", 1.5, listOf("tomato", "mozzarella", "pepperoni"), ProductTag(isSpicy = true)),
        pizza("garden", "Garden", 1.0, listOf("tomato", "mozzarella", "mushrooms", "peppers", "onions", "olives"), ProductTag(isVegetarian = true, isNewProduct = true)),
        pizza("farmhouse", "Farmhouse", 2.5, listOf("bbq", "mozzarella", "ham", "bacon", "mushrooms")),
        pizza("own", "Your own pizza", -0.5, listOf("tomato", "mozzarella"), myPizza = true),
    )
    private val sides = listOf(simple("garlic-bread", "Garlic bread", "Four slices with garlic butter", 3.5, ProductTag(isVegetarian = true)),
        simple("wings", "Chicken wings", "Six wings, oven baked", 5.9, ProductTag(isSpicy = true)))
    private val drinks = listOf(simple("cola-05", "Cola 0.5 l", "Bottle", 1.8), simple("cola-15", "Cola 1.5 l", "Bottle", 3.2),
        simple("water", "Water 0.5 l", "Bottle", 0.8))
    private val desserts = listOf(simple("brownie", "Chocolate brownie", "Warm, with a soft centre", 3.9, ProductTag(isVegetarian = true)))

    private val deals = listOf(
        Combo("deal-two", "Deal for two", "A large pizza, garlic bread and a cola 1.5 l", image("deal-two"), "17.90", "everyday",
            steps = listOf(Step(pizzas.take(4)), Step(sides.take(1)), Step(drinks.filter { it.id == "cola-15" }))),
        Combo("deal-family", "Family deal", "Two large pizzas, chicken wings and a cola 1.5 l", image("deal-family"), "31.90", "everyday",
            steps = listOf(Step(pizzas.take(4)), Step(pizzas.take(4)), Step(sides), Step(drinks))),
        Combo("deal-lunch", "Lunch deal", "A medium pizza and a drink", image("deal-lunch"), "10.50", "lunch",
            steps = listOf(Step(pizzas.take(4)), Step(drinks))),
    )

    val menu = Menu(
        listOf(
            MenuCategory("pizzas", "Pizzas", image("pizzas"), image("pizzas-large"), pizzas, toppings,
                mutableListOf(FilterOption("vegetarian", "Vegetarian", productIds = listOf("margherita", "garden")),
                    FilterOption("meat", "With meat", productIds = listOf("pepperoni", "farmhouse"))), hasMyPizza = true, type = "pizza"),
            MenuCategory("sides", "Sides", image("sides"), products = sides, type = "sides"),
            MenuCategory("drinks", "Drinks", image("drinks"), products = drinks, type = "drinks"),
            MenuCategory("desserts", "Desserts", image("desserts"), products = desserts, type = "desserts"),
        ),
        Combos("Deals", image("deals"), deals, listOf(ComboGroup("everyday", "Every day", "Deals for any time"),
            ComboGroup("lunch", "Lunch", "Until 16:00"))),
        HalfAndHalfInfo(image("half"), "Half and half", "Two pizzas on one base: the dearer half sets the price", true),
        PanSizes(sizes.map { Size(it.first, it.first, image(it.first.lowercase())) },
            combined.map { Pan(it.pan, "${it.pan} dough", image(it.pan!!.lowercase()), it.pansizeId) }, combined),
        listOf("sauce" to "Sauces", "cheese" to "Cheeses", "meat" to "Meats", "vegetables" to "Vegetables").map { (type, name) ->
            ToppingsGroup(type, name, listOf(GroupQuantity("Light", "0.5"), GroupQuantity("Normal", "1"), GroupQuantity("Extra", "2")))
        },
        MenuFilter("Filter"),
        UpSell(UpSellData(listOf(SwapProduct("swap-wings", listOf("garlic-bread"), "wings", "Chicken wings instead?", image("wings"), "1.00")))),
        productGroups = listOf(ProductGroup("Cola", "drinks", listOf("cola-05", "cola-15"))),
        inlineProducts = listOf(InlineAddProduct("cheddar", "Extra cheddar", "Add cheddar to your pizza", "Add", pizzas.map { it.id }, "0.80")),
    )

    val stores = listOf(
        ShopStore("st-1", "Central", "Market Square 4, Riverton 10431", 37.9838, 23.7275, LocalTime.of(11, 0), LocalTime.of(23, 30)),
        ShopStore("st-2", "Harbour", "Quay Street 21, Riverton 18531", 37.9420, 23.6465, LocalTime.of(12, 0), LocalTime.of(23, 59)),
        ShopStore("st-3", "Hillside", "Pine Avenue 8, Riverton 15231", 38.0100, 23.7900, LocalTime.of(17, 0), LocalTime.of(23, 0)),
    )

    /** The places the geocoder knows: the stores, and streets near them. */
    val places: List<Site> = stores.map { site(it.address, it.lat, it.lng) } + listOf(
        site("Lemon Street 7, Riverton 10432", 37.9860, 23.7310), site("Olive Road 15, Riverton 10433", 37.9790, 23.7220),
        site("Sailor Lane 3, Riverton 18532", 37.9450, 23.6500), site("Cedar Way 42, Riverton 15232", 38.0080, 23.7950),
        site("Lighthouse Road 99, Capewick 19500", 37.6500, 24.0200),
    )

    private fun site(text: String, lat: Double, lng: Double): Site {
        val (street, city) = text.split(", ")
        return Site(text, AddressDetail(city.substringBefore(" "), city.substringBefore(" "), street.substringBeforeLast(" "),
            street.substringAfterLast(" "), city.substringAfter(" ")), Coordinate(lat, lng))
    }

    val coupons = mutableListOf(ShopCoupon("WELCOME10", "10% off your order", 10, 0.0, "31/12/2099"),
        ShopCoupon("BIG20", "20% off orders from 30.00", 20, 30.0, "31/12/2099"),
        ShopCoupon("SUMMER15", "15% off", 15, 0.0, "31/08/2020"))

    val banners = listOf(Banner("open", BannerLink("pizzas", BannerLink.ItemType.CATEGORY), image("banner-pizzas"), 1L),
        Banner("open", BannerLink("pepperoni", BannerLink.ItemType.PRODUCT), image("banner-pepperoni"), 1L),
        Banner("open", BannerLink("deal-two", BannerLink.ItemType.COMBO), image("banner-deal"), 1L), Banner(url = image("banner-welcome"), modificationStamp = 1L))

    /** Game codes (digits, as the game screen takes them): whether each wins; a code is played once. */
    val gameCodes = mutableMapOf("20241111" to true, "20242222" to false, "77770077" to true)
    val playedCodes = mutableSetOf<String>()

    /** Companies the VAT lookup knows. */
    val companies = listOf(Invoice(vat = "EL094014201", companyName = "Riverton Bakeries Ltd", taxDept = "Riverton A",
        profession = "Bakery", companyAddress = "Mill Street 2, Riverton", street = "Mill Street", number = "2", city = "Riverton", zip = "10434"))

    val users = mutableListOf(User("maria@example.com", "Pizza123!").apply {
        firstName = "Maria"; lastName = "Ioannou"; contactPhone = "6912345678"; birthday = "14/05/1990"; verified = true
        gdpr["newsletter"] = true
        addresses += ProfileAddress("ad-1", "Home", "6912345678", "2", "Ioannou", "Blue door", "Lemon Street", "7", "Centre",
            "Riverton", "10432", "GR", 1, 37.9860, 23.7310)
        addresses += ProfileAddress("ad-2", "Work", "6912345678", "5", "Office 12", null, "Sailor Lane", "3", "Harbour",
            "Riverton", "18532", "GR", 2, 37.9450, 23.6500)
        cards += EveryPayCard("visa", "ctk-4242", "4242", "12", "2030", "Maria Ioannou", "VI", image("visa"), isPreSelected = true)
        xeCards += EveryPayCard("mastercard", "xtk-5454", "5454", "08", "2029", "Maria Ioannou", "MC", image("mastercard"))
        coupons += listOf("WELCOME10", "BIG20")
        invoices += companies.first().copy(invoiceId = "inv-1")
        points = 120
    })

    var nextId = 1000

    /** The e-mails sent, and the open verification links (token to e-mail). */
    val mails = mutableListOf<Mail>()
    val verifications = HashMap<String, String>()

    /** The store and delivery method of the last menu asked; orders go there. */
    var choice: Choice? = null

    /** The secret the XMoney payloads are signed with. */
    val xmoneyKey: String = java.util.UUID.randomUUID().toString().replace("-", "")

    init {
        // the orders the customer made before
        users.first().let { user ->
            listOf(listOf("margherita-L-Classic", "cola-15-1"), listOf("pepperoni-M-Thin", "garden-M-Thin", "brownie-1")).forEachIndexed { i, ids ->
                val basket = Basket(basketProducts = ids.map { id -> com.quavebex.dominos.io.models.menu.BasketProduct().also { it.ids = listOf(id) } }.toMutableList())
                user.orders += ShopOrder(++nextId, basket, price(basket).total, stores[i], "DELIVERY", user.addresses[i],
                    System.currentTimeMillis() - (10 - i) * DAY, true).apply { status = "CLOSED" }
            }
        }
    }

    companion object {
        fun money(value: Double) = String.format(java.util.Locale.US, "%.2f", value)
    }
}
