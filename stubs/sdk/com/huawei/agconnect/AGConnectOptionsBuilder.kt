// Stand-in for AppGallery Connect's AGConnectOptionsBuilder (the SDK is not served): the options the app reads,
// with the key the stand-in Site service accepts.
package com.huawei.agconnect

import android.content.Context

class AGConnectOptionsBuilder {
    /**
     * Ignores context; the real builder reads the app's agconnect-services.json.
     */
    fun build(context: Context?) = AGConnectOptions()
}

class AGConnectOptions internal constructor() {
    private val options = mapOf("client/api_key" to "stand-in-api-key")

    fun getString(path: String): String = options[path].orEmpty()
}
