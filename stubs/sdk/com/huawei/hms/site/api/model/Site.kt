// Stand-in for Huawei Site Kit's Site (the SDK is not served): a place as the Site REST calls return it.
package com.huawei.hms.site.api.model

/**
 * Lacks siteId, name and Site Kit's other fields.
 */
class Site(
    var formatAddress: String? = null,
    var address: AddressDetail? = null,
    var location: Coordinate? = null
)
