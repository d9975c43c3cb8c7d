/*
 * Personal-details bodies. ProfileDetail holds the fields that are read and also serves as the
 * detail answer, while the update request carries the editable fields plus the consent answers.
 */
package com.quavebex.dominos.io.models.profile

/** The user's personal details; `birthday` is "dd/MM/yyyy", `countryCode` the phone's country. */
open class ProfileDetail : ProfileResponse() {
    val firstName: String? = null
    val lastName: String? = null
    val email: String? = null
    val contactPhone: String? = null
    val birthday: String? = null
    val countryCode: String? = null
}

class ProfileDetailResponse : ProfileDetail()

/** Changes of the personal details; `gdpr` maps each consent key to its answer. */
class ProfileDetailUpdateRequest {
    var firstName: String? = null
    var lastName: String? = null
    var contactPhone: String? = null
    var birthday: String? = ""
    var countryCode: String? = null
    /**
     * Starts as an empty map, so consent answers can be put without a null check.
     */
    var gdpr: MutableMap<String?, Boolean>? = HashMap()
}

class ProfileDetailUpdateResponse : ProfileResponse()

class ProfileDeleteResponse : ProfileResponse()
