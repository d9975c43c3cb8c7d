/*
 * Saved-address model with two converting constructors, one from an autocomplete Address and one
 * from a Huawei Site by way of Address, plus the bodies of the address calls and the
 * store-by-point call. isEditMode is marked transient, so serializers that honour Java's transient
 * flag leave it out.
 */
package com.quavebex.dominos.io.models.profile

import com.huawei.hms.site.api.model.Site
import com.quavebex.dominos.io.models.autoComplete.Address

/** A saved delivery address of the profile; `isEditMode` marks an existing address opened for editing. */
data class ProfileAddress(
    var id: String? = null,
    var friendlyName: String? = null,
    var phone: String? = null,
    var floor: String? = null,
    var doorBell: String? = null,
    var deliveryComments: String? = null,
    var street: String? = null,
    var number: String? = null,
    var area: String? = null,
    var city: String? = null,
    var postalCode: String? = null,
    var countryCode: String? = null,
    var type: Int? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    @Transient var isEditMode: Boolean = false
) {
    /**
     * Copies the street fields and maps lat and lng to latitude and longitude. id, the contact
     * fields, countryCode and type stay null.
     */
    constructor(address: Address) : this(
        street = address.street,
        number = address.number,
        area = address.area,
        city = address.city,
        postalCode = address.postalCode,
        latitude = address.lat,
        longitude = address.lng
    )

    /** A geocoded site: its coordinates and place. */
    constructor(site: Site?) : this(Address(site, Address(), isPlaceSelected = false))
}

class ProfileAddressesListResponse : ProfileResponse() {
    val addresses: List<ProfileAddress>? = null
}

class ProfileDeleteAddressResponse : ProfileResponse()

/** Asks which store serves a point. */
class ProfileStoreCoordRequest(
    val latitude: Double?,
    val longitude: Double?
)

class StoreByCoords : ProfileResponse() {
    /**
     * Tells whether a store serves the posted point; it reads false when the answer leaves it out
     * of a constructed instance.
     */
    val hasStore: Boolean = false
}
