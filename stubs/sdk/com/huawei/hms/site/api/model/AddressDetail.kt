// Stand-in for Huawei Site Kit's AddressDetail (the SDK is not served).
package com.huawei.hms.site.api.model

/**
 * Only five of Site Kit's address fields.
 */
class AddressDetail(
    var locality: String? = null,
    var subLocality: String? = null,
    var thoroughfare: String? = null,
    var streetNumber: String? = null,
    var postalCode: String? = null
)
