/*
 * Request types for the address calls, one subclass per call: a plain list request, three that
 * carry a ProfileAddress to delete, add or update, and a coordinate lookup.
 */
package com.quavebex.dominos.io.repositories.profile.address

import com.quavebex.dominos.io.models.profile.ProfileAddress
import com.quavebex.dominos.io.models.profile.ProfileStoreCoordRequest

/** The address calls of AddressRepository; its when covers exactly these five. */
sealed class AddressRequest

/**
 * Carries nothing: the list needs no input.
 */
class AddressesRequest : AddressRequest()

class DeleteAddressRequest(val body: ProfileAddress) : AddressRequest()

class AddAddressRequest(val body: ProfileAddress) : AddressRequest()

class UpdateAddressRequest(val body: ProfileAddress) : AddressRequest()

/** Which store serves the point in [body]. */
class StoresByCoordinatesRequest(val body: ProfileStoreCoordRequest) : AddressRequest()
