/*
 * An address from the map or from place search. It is built empty and filled field by field, or
 * built from a reverse-geocoded site merged with the previous address.
 */
package com.quavebex.dominos.io.models.autoComplete

import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.site.api.model.Site

/** An address picked on the map or found by place search. */
class Address() {
    var fulladdress: String? = null
    var street: String? = null
    var number: String? = null
    var area: String? = null
    var city: String? = null
    var postalCode: String? = null
    var lat: Double? = null
    var lng: Double? = null

    /**
     * Null unless both coordinates are set.
     */
    val latlng: LatLng?
        get() {
            val latitude = lat ?: return null
            val longitude = lng ?: return null
            return LatLng(latitude, longitude)
        }

    /**
     * The address of a reverse-geocoded site. While a searched place is selected its text stays and only the
     * coordinates follow the site; without a site the previous address is kept.
     */
    constructor(site: Site?, previous: Address, isPlaceSelected: Boolean) : this() {
        // Example: a null site keeps everything from the previous address. With isPlaceSelected
        // and previous text, the text is kept. With isPlaceSelected but a null previous
        // fulladdress, the text comes from the site.
        val keepText = site == null || (isPlaceSelected && previous.fulladdress != null)
        val detail = site?.address
        fulladdress = if (keepText) previous.fulladdress else site?.formatAddress
        street = if (keepText) previous.street else detail?.thoroughfare
        number = if (keepText) previous.number else detail?.streetNumber
        area = if (keepText) previous.area else detail?.subLocality
        city = if (keepText) previous.city else detail?.locality
        postalCode = if (keepText) previous.postalCode else detail?.postalCode
        // The coordinates follow the site whenever it has a location, even when the text is kept;
        // otherwise the previous ones stay.
        lat = site?.location?.lat ?: previous.lat
        lng = site?.location?.lng ?: previous.lng
    }

    /**
     * Needs non-empty text and both coordinates; a position alone is not enough.
     */
    fun hasAddress(): Boolean = !fulladdress.isNullOrEmpty() && lat != null && lng != null
}
