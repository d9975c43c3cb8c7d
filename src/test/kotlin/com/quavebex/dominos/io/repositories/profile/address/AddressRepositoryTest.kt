/*
 * Runs AddressRepository requests against a ShopServer opened for each test, whose first seeded
 * user is expected to hold two saved addresses. Listing, adding and deleting are done after
 * signing in, while the store lookup by coordinates is run without it. Coordinates decide the
 * outcome: one point lies where a store delivers and one where none does.
 */
package com.quavebex.dominos.io.repositories.profile.address

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.quavebex.dominos.io.models.profile.ProfileAddress
import com.quavebex.dominos.io.models.profile.ProfileAddressesListResponse
import com.quavebex.dominos.io.models.profile.ProfileStoreCoordRequest
import com.quavebex.dominos.io.models.profile.StoreByCoords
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
import user.UserController

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressRepositoryTest {
    private val server = openShop()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val api = shopApi(server, context)
    private val repository = AddressRepository(api, UserController())

    /**
     * Lists street names in the server's order. Callers sign in first, since the answer without a
     * session only asks for a login.
     */
    private fun streets(): List<String?> {
        repository.run(context, AddressesRequest())
        return (repository.response as ProfileAddressesListResponse).addresses!!.map { it.street }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theListAsksForALoginThenGivesTheSavedAddresses() {
        repository.run(context, AddressesRequest())
        assertTrue((repository.response as ProfileAddressesListResponse).needsManualLogin)
        server.signIn(api)
        assertEquals(listOf("Lemon Street", "Sailor Lane"), streets())
    }

    @Test
    fun addingAndDeletingChangeTheList() {
        server.signIn(api)
        val added = ProfileAddress(street = "Cedar Way", number = "42", city = "Riverton", latitude = 38.008, longitude = 23.795)
        assertEquals(RequestStatus.SUCCESS, repository.run(context, AddAddressRequest(added)).status)
        // The resulting list shows that ad-1 was the Lemon Street entry and that an added address
        // goes last.
        assertEquals(RequestStatus.SUCCESS, repository.run(context, DeleteAddressRequest(ProfileAddress(id = "ad-1"))).status)
        assertEquals(listOf("Sailor Lane", "Cedar Way"), streets())
    }

    @Test
    fun anAddressNoStoreServesIsRefusedWithTheServersText() {
        server.signIn(api)
        val far = ProfileAddress(street = "Lighthouse Road", number = "99", latitude = 37.65, longitude = 24.02)
        // The refusal fails the request with the server's text rather than setting a flag on a
        // response.
        val result = repository.run(context, AddAddressRequest(far))
        assertEquals(RequestStatus.FAILED to "No store delivers to this address yet", result.status to result.error?.message)
    }

    @Test
    fun theStoreLookupAnswersAWarningWhereNoStoreDelivers() {
        repository.run(context, StoresByCoordinatesRequest(ProfileStoreCoordRequest(37.65, 24.02)))
        val far = repository.response as StoreByCoords
        repository.run(context, StoresByCoordinatesRequest(ProfileStoreCoordRequest(37.986, 23.731)))
        // The far point has no store but gets a warning, while the central one has a store;
        // neither lookup signs in.
        assertEquals(listOf(false, true, true), listOf(far.hasStore, far.showWarning, (repository.response as StoreByCoords).hasStore))
    }
}
