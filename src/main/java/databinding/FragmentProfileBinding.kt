/*
 * Binds the tab strip and page container of a profile screen, both looked up from the root once at
 * construction. The class is final, so no variant binding extends it. The companion inflate
 * returns it ready to use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quavebex.dominos.R

class FragmentProfileBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val profileTabs: TabLayout = ViewCompat.requireViewById(root, R.id.profileTabs)
    val profileViewPager: ViewPager2 = ViewCompat.requireViewById(root, R.id.profileViewPager)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile, parent, attachToParent)
    }
}
