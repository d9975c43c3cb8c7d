/*
 * Runs CardRepository actions against a ShopServer opened for each test: listing saved cards,
 * adding one by token and deleting one. Listing answers needsManualLogin until the test signs in.
 * The seeded user is expected to hold one card ending 4242.
 */
package com.quavebex.dominos.io.repositories.profile.card

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.quavebex.dominos.io.models.profile.AddEveryPayCardRequest
import com.quavebex.dominos.io.models.profile.DeleteEveryPayCardRequest
import com.quavebex.dominos.io.models.profile.EveryPayPaymentMethodsResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import requests.RequestStatus
import shopserver.openShop
import shopserver.response
import shopserver.run
import shopserver.shopApi
import shopserver.signIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardRepositoryTest {
    private val server = openShop()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val api = shopApi(server, context)
    private val repository = CardRepository(api)

    /**
     * Fetches the card list and returns its response, whose needsManualLogin or cards the callers
     * check.
     */
    private fun cards(): EveryPayPaymentMethodsResponse {
        repository.run(context, FetchEveryPayCardsAction())
        return repository.response as EveryPayPaymentMethodsResponse
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theCardsAskForALoginThenListTheSavedOnes() {
        assertTrue(cards().needsManualLogin)
        server.signIn(api)
        assertEquals(listOf("4242"), cards().cards!!.map { it?.lastDigit })
    }

    @Test
    fun anAddedCardIsListedAndPreselected() {
        server.signIn(api)
        // The token ends in 0077, the last digits expected for the added card, which is also
        // expected to be preselected.
        val request = AddEveryPayCardRequest().apply { token = "tok_4000000000000077" }
        assertEquals(RequestStatus.SUCCESS, repository.run(context, AddCardRequest(request)).status)
        val added = cards().cards!!.last()!!
        assertEquals("0077" to true, added.lastDigit to added.isPreSelected)
    }

    @Test
    fun deletingACardTheServerDoesNotKnowFailsWithItsText() {
        server.signIn(api)
        // A token the server does not know fails the request with the server's message rather than
        // returning a response.
        val result = repository.run(context, DeleteCardRequest(DeleteEveryPayCardRequest("tok_none", "visa")))
        assertEquals(RequestStatus.FAILED to "Unknown card", result.status to result.error?.message)
    }
}
