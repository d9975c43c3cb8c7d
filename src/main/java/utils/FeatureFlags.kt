package utils

/** The switches of the market this app is built for. */
object FeatureFlags {
    /** Cards through XMoney/Adyen, strict VAT numbers and popup errors shown. */
    fun isEnabled(): Boolean = false

    fun isAdyenEnabled(): Boolean = false

    fun isPartyCutEnabled(): Boolean = true

    fun isLegacyMenu(): Boolean = false

    fun isDealsHidden(): Boolean = false

    fun isHtmlLinksEnabled(): Boolean = true

    fun isLanguageSelectionHidden(): Boolean = false

    fun isProfileEnabled(): Boolean = true

    fun isSocialEnabled(): Boolean = true

    fun isMediaEnabled(): Boolean = true

    fun isLinksEnabled(): Boolean = true

    fun showExactDeliveryTime(): Boolean = true

    fun showsInlineDescription(): Boolean = true

    fun showsPizzaImage(): Boolean = false

    fun selectsDefaultCrust(): Boolean = false

    fun selectsDefaultPan(): Boolean = false

    fun selectsDefaultPanSize(): Boolean = true

    fun selectsDefaultCombination(): Boolean = false

    val isSortingEnabled: Boolean = false

    val isQuantityLabelEnabled: Boolean = true
}
