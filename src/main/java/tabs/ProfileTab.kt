package tabs

/** The pages of the profile screen that other screens open, by their place in its tabs. */
enum class ProfileTab(private val index: Int) {
    LOYALTY(4);

    fun tabIndex(): Int = index
}
