/*
 * A single callback through which a pager's selected position is passed on.
 */
package callback

/** Told which page a pager adapter's pager shows. */
interface PagerCallback {
    fun onPageSelected(position: Int)
}
