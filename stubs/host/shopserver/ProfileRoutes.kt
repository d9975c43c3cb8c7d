// Stand-in for the shop's server, used by tests and the start command: the profile's details, coupons, loyalty, invoices, addresses, cards, devices.
package shopserver

import com.quavebex.dominos.io.models.address.MyAddress
import com.quavebex.dominos.io.models.basket.Invoice
import com.quavebex.dominos.io.models.profile.Coupon
import com.quavebex.dominos.io.models.profile.Page
import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateRequest
import java.time.LocalDate
import com.quavebex.dominos.io.models.notification.DeviceRequest
import com.quavebex.dominos.io.models.profile.AddEveryPayCardRequest
import com.quavebex.dominos.io.models.profile.DeleteEveryPayCardRequest
import com.quavebex.dominos.io.models.profile.EveryPayCard
import com.quavebex.dominos.io.models.profile.ProfileAddress

internal fun ShopServer.profileRoutes() {
    get("api/profile/detail") { call ->
        call.signedIn { user ->
            ok("firstName" to user.firstName, "lastName" to user.lastName, "email" to user.email, "contactPhone" to user.contactPhone,
                "birthday" to user.birthday, "countryCode" to user.countryCode)
        }
    }
    post("api/profile/detail/update") { call ->
        call.signedIn { user ->
            val change = call.body(ProfileDetailUpdateRequest::class.java)
            val birthday = change.birthday.orEmpty()
            when {
                change.firstName.isNullOrBlank() || change.lastName.isNullOrBlank() -> fail("Fill in your name")
                change.contactPhone.orEmpty().filter(Char::isDigit).length !in 8..15 -> fail("Enter a valid phone number")
                birthday.isNotEmpty() && runCatching { LocalDate.parse(birthday, DATE) }.isFailure ->
                    fail("Enter your birthday as dd/mm/yyyy")
                else -> ok().also {
                    user.firstName = change.firstName; user.lastName = change.lastName; user.contactPhone = change.contactPhone
                    user.birthday = birthday.ifEmpty { null }; user.countryCode = change.countryCode ?: user.countryCode
                    change.gdpr?.let { user.gdpr.putAll(it) }
                }
            }
        }
    }
    get("api/profile/coupons") { call ->
        call.signedIn { user ->
            ok("coupons" to user.coupons.mapNotNull { code -> data.coupons.firstOrNull { it.code == code } }.map {
                Coupon(it.code, it.description, if (it.expired) "This coupon expired" else null, expirationDay = it.expires)
            })
        }
    }
    get("api/loyalty/pages") { call ->
        call.signedIn { user ->
            val next = 200 - user.points % 200
            ok("pages" to listOf(Page("Your points", "<p>You have ${user.points} points: $next more give you a free pizza.</p>"),
                Page("How it works", "<p>Every 1.00 you spend gives you one point; 200 points give you a free pizza.</p>")),
                "links" to mapOf("moreTerms" to mapOf("title" to "Loyalty terms", "link" to "${url}pages/loyalty-terms")))
        }
    }
    get("api/invoices") { call -> call.signedIn { user -> ok("invoices" to user.invoices) } }
    post("api/invoices/add") { call ->
        call.signedIn { user ->
            val invoice = call.body(Invoice::class.java)
            checkInvoice(invoice) ?: ok("invoices" to user.invoices.apply { add(invoice.copy(invoiceId = "inv-${++data.nextId}")) })
        }
    }
    post("api/invoices/update") { call ->
        call.signedIn { user ->
            val invoice = call.body(Invoice::class.java)
            val index = user.invoices.indexOfFirst { it.invoiceId == invoice.invoiceId }
            if (index < 0) fail("Unknown invoice details") else checkInvoice(invoice) ?: ok("invoices" to user.invoices.apply { set(index, invoice) })
        }
    }
    post("api/invoices/delete") { call ->
        call.signedIn { user ->
            val id = call.body(Invoice::class.java).invoiceId
            if (user.invoices.removeIf { it.invoiceId == id }) ok("invoices" to user.invoices) else fail("Unknown invoice details")
        }
    }
    get("api/invoices/vat") { call ->
        call.signedIn {
            val company = data.companies.firstOrNull { it.vat.equals(call.query["vat"]?.replace(" ", ""), true) }
            if (company == null) fail("No company has this VAT number") else ok("invoices" to listOf(company))
        }
    }
    get("api/addresses") { call ->
        call.signedIn { user ->
            ok("addresses" to user.addresses.map { a ->
                MyAddress(a.id, data.storeFor(a.latitude, a.longitude)?.id, listOfNotNull(a.friendlyName,
                    "${a.street} ${a.number}, ${a.city}").joinToString(": "))
            })
        }
    }
    get("api/profile/addresses") { call -> call.signedIn { user -> ok("addresses" to user.addresses) } }
    post("api/profile/addresses/add") { call ->
        call.signedIn { user ->
            val address = call.body(ProfileAddress::class.java)
            checkAddress(address) ?: run {
                address.id = "ad-${++data.nextId}"
                user.addresses += address
                ok()
            }
        }
    }
    post("api/profile/addresses/update") { call ->
        call.signedIn { user ->
            val address = call.body(ProfileAddress::class.java)
            val index = user.addresses.indexOfFirst { it.id == address.id }
            if (index < 0) fail("Unknown address") else checkAddress(address) ?: ok().also { user.addresses[index] = address }
        }
    }
    post("api/profile/addresses/delete") { call ->
        call.signedIn { user ->
            val id = call.body(ProfileAddress::class.java).id
            if (user.addresses.removeIf { it.id == id }) ok() else fail("Unknown address")
        }
    }
    get("api/payment/cards") { call -> call.signedIn { user -> ok("cards" to user.cards) } }
    post("api/payment/cards/add") { call ->
        call.signedIn { user ->
            val token = call.body(AddEveryPayCardRequest::class.java).token
            when {
                token.isNullOrBlank() -> fail("The card was not accepted")
                user.cards.any { it.token == token } -> fail("This card is already saved")
                else -> ok().also {
                    user.cards.forEach { it.isPreSelected = false }
                    user.cards += EveryPayCard("card", token, token.filter(Char::isDigit).takeLast(4).padStart(4, '*'),
                        name = listOfNotNull(user.firstName, user.lastName).joinToString(" "), isPreSelected = true)
                }
            }
        }
    }
    post("api/payment/cards/delete") { call -> call.signedIn { user -> deleteCard(user.cards, call) } }
    get("api/payment/xe-cards") { call -> call.signedIn { user -> ok("xeCards" to user.xeCards) } }
    post("api/payment/xe-cards/delete") { call -> call.signedIn { user -> deleteCard(user.xeCards, call) } }
    get("api/payment/paypal/token") { call ->
        call.signedIn { user -> ok("token" to java.util.Base64.getEncoder().encodeToString("${user.email}:${++data.nextId}".toByteArray())) }
    }
    post("api/devices") { call ->
        call.signedIn { user ->
            val token = call.body(DeviceRequest::class.java).token
            if (token.isNullOrBlank()) fail("No push token") else ok().also { user.devices += token }
        }
    }
}

private fun ShopServer.checkInvoice(invoice: Invoice): Any? = when {
    invoice.vat.isNullOrBlank() || invoice.companyName.isNullOrBlank() -> fail("Fill in the VAT number and the company name")
    invoice.vat.filter(Char::isDigit).length != 9 -> fail("A VAT number has nine digits")
    else -> null
}

private fun ShopServer.deleteCard(cards: MutableList<EveryPayCard>, call: Call): Any {
    val token = call.body(DeleteEveryPayCardRequest::class.java).token
    return if (cards.removeIf { it.token == token }) ok() else fail("Unknown card")
}

/** Why an address can't be saved, or null. */
private fun ShopServer.checkAddress(address: ProfileAddress): Any? = when {
    address.street.isNullOrBlank() || address.number.isNullOrBlank() -> fail("Fill in the street and number")
    data.storeFor(address.latitude, address.longitude) == null -> fail("No store delivers to this address yet")
    else -> null
}
