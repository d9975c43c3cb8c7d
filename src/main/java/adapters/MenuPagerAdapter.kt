/*
 * Maps pager positions to menu pages, shifting category indices by one when a deals page comes
 * first. The item count and the position mapping each ask isMenuCategoryVisible on every call. If
 * that answer changes, the pager must be reset so the two stay in step.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import cart.MenuStore
import com.quavebex.dominos.ui.main.menu.combos.CombosFragment
import com.quavebex.dominos.ui.main.menu.products.ProductsListFragment

/**
 * The menu's pages: the deals first when the menu has any, then one page per category. The pages
 * live in the activity's fragment manager (as the sheets they open do), so the results those sheets
 * post reach them; each answers [fragment], the menu screen.
 */
class MenuPagerAdapter(
    private val fragment: Fragment,
    private val menuStore: MenuStore,
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int =
        (menuStore.menu.menuCategories?.size ?: 0) + if (menuStore.isMenuCategoryVisible()) 1 else 0

    @Suppress("DEPRECATION")
    override fun createFragment(position: Int): Fragment {
        val page = if (menuStore.isMenuCategoryVisible()) {
            // With the deals page shown, position 3 opens category 2; without it, position 3 opens
            // category 3.
            if (position == 0) CombosFragment() else ProductsListFragment(position - 1)
        } else {
            ProductsListFragment(position)
        }
        page.setTargetFragment(fragment, 18)
        return page
    }
}
