package utils

/** The brand lines of the market; each preselects the default size of a half-and-half pizza. */
object Feature {
    val house: Boolean = true
    val cyber: Boolean = false
    val gastro: Boolean = false
}
