/*
 * Binds an information screen with a pages list, allergens and account buttons, a social container
 * and seven icon images. Every view is resolved from the root once, in declaration order, when the
 * binding is built. requireViewById throws on any missing id, so the layout must carry all seven
 * icons even if some are never shown. The companion inflate creates the layout and the binding
 * together.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

open class FragmentProfileInfoBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val pagesList: RecyclerView = ViewCompat.requireViewById(root, R.id.pagesList)
    val allergensButton: Button = ViewCompat.requireViewById(root, R.id.allergensButton)
    val accountButton: Button = ViewCompat.requireViewById(root, R.id.accountButton)
    val socialContainer: View = ViewCompat.requireViewById(root, R.id.socialContainer)
    /**
     * Each icon is its own lookup. An icon added to the layout needs a matching field here before
     * it can be reached without a search.
     */
    val facebookIcon: ImageView = ViewCompat.requireViewById(root, R.id.facebookIcon)
    val instagramIcon: ImageView = ViewCompat.requireViewById(root, R.id.instagramIcon)
    val youtubeIcon: ImageView = ViewCompat.requireViewById(root, R.id.youtubeIcon)
    val phoneIcon: ImageView = ViewCompat.requireViewById(root, R.id.phoneIcon)
    val twitterIcon: ImageView = ViewCompat.requireViewById(root, R.id.twitterIcon)
    val linkedinIcon: ImageView = ViewCompat.requireViewById(root, R.id.linkedinIcon)
    val tiktokIcon: ImageView = ViewCompat.requireViewById(root, R.id.tiktokIcon)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileInfoBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile_info, parent, attachToParent)
    }
}
