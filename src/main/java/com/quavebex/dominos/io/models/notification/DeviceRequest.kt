/*
 * Request body that registers a push token and tags it with its platform.
 */
package com.quavebex.dominos.io.models.notification

/** Registers this device's push token for the signed-in user. */
class DeviceRequest(val token: String? = null, val platform: String = "android") {
    /**
     * Builds a new request with the given token and this request's platform, and leaves the
     * receiver unchanged.
     */
    fun getDeviceRequest(token: String): DeviceRequest = DeviceRequest(token, platform)
}
