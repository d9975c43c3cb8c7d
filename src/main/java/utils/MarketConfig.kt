package utils

/** How the market's addresses are entered. */
object MarketConfig {
    /** Street and area come from the map's geocoder. */
    fun isGeocodingEnabled(): Boolean = true

    fun isPostalCodeEditable(): Boolean = false

    fun hasPostalCode(): Boolean = true

    fun usesAlternateLayout(): Boolean = false
}
