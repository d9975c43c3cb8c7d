// Stand-in for Huawei Map Kit's BitmapDescriptor and BitmapDescriptorFactory (the SDK is not served).
package com.huawei.hms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(bitmap: Bitmap) = BitmapDescriptor(bitmap)
}
