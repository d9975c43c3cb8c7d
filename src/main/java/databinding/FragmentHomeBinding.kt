/*
 * Resolves a pager, several buttons, two plain indicator views and a nested progress binding from
 * an inflated layout in the constructor. The class is open so FragmentHomeSw600dpBinding shares
 * the lookups. Any absent ID throws IllegalArgumentException.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

open class FragmentHomeBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val bannerPager: ViewPager2 = ViewCompat.requireViewById(root, R.id.bannerPager)
    /**
     * Each button and its indicator are held as separate, unrelated properties. Nothing here ties
     * one to the other, so keeping them in step is left to the code that uses them.
     */
    val englishButton: MaterialButton = ViewCompat.requireViewById(root, R.id.englishButton)
    val englishIndicator: View = ViewCompat.requireViewById(root, R.id.englishIndicator)
    val greekButton: MaterialButton = ViewCompat.requireViewById(root, R.id.greekButton)
    val greekIndicator: View = ViewCompat.requireViewById(root, R.id.greekIndicator)
    val menuButton: MaterialButton = ViewCompat.requireViewById(root, R.id.menuButton)
    val orderButton: MaterialButton = ViewCompat.requireViewById(root, R.id.orderButton)
    val cartButton: MaterialButton = ViewCompat.requireViewById(root, R.id.cartButton)
    /**
     * Wraps the included loader root in its own LayoutProgressBinding, sharing this binding's
     * component.
     */
    val bannerLoader: LayoutProgressBinding = LayoutProgressBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.bannerLoader))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_home, parent, attachToParent)
    }
}
