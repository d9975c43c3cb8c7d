/*
 * The consent options shown at sign-up and the answer that lists them.
 */
package com.quavebex.dominos.io.models.auth

import com.quavebex.dominos.io.models._base.BaseResponse

/** One consent option; `checkbox` is its key in the profile's gdpr map. */
class Consent(
    val description: String? = null,
    val required: Boolean = false,
    var ticked: Boolean = false,
    var showError: Boolean = false,
    val error: String? = null,
    val checkbox: String? = null,
    val isPrivacyMore: Boolean = false
)

class ConsentResponse : BaseResponse() {
    val options: MutableList<Consent?>? = null

    /**
     * Null when the answer has no list, false when the list is empty.
     */
    fun hasOptions(): Boolean? = options?.isNotEmpty()
}
