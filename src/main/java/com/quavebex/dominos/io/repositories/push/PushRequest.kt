/*
 * A sealed request type for push calls; device registration is its only case.
 */
package com.quavebex.dominos.io.repositories.push

import com.quavebex.dominos.io.models.notification.DeviceRequest

sealed class PushRequest

/** Registers this device's push token. */
class RegisterDeviceAction(val request: DeviceRequest) : PushRequest()
