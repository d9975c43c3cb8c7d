// Stand-in for the Zendesk SDK's error type (the SDK is not served).
package com.zendesk.service

interface ErrorResponse {
    val reason: String?
}
