/*
 * Holds the donation and tip amounts offered at checkout, with their selection state. TipsOption
 * exposes selected and enabled through Java-style accessors, and enabled can only be set when the
 * option is built.
 */
package com.quavebex.dominos.io.models.menu

/** A donation amount offered at checkout. */
class DonationOption(val value: String? = null, var isSelected: Boolean = false)

/** A tip amount offered at checkout. */
class TipsOption(
    val value: String? = null,
    private var selected: Boolean = false,
    private val enabled: Boolean = true,
) {
    fun isSelected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun isEnabled(): Boolean = enabled
}
