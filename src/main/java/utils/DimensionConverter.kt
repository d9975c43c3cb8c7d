package utils

import android.content.Context

object DimensionConverter {
    /** A size in pixels, as read from a dimension resource, in the sp a text size is set in. */
    @Suppress("DEPRECATION")
    fun dpToSp(value: Int, context: Context): Float = value / context.resources.displayMetrics.scaledDensity
}
