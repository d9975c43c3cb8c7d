/*
 * Binds a store-picker screen made of a title, a cancel image, a stores list, two map views, an
 * embedded progress layout and a confirm button. Views are resolved from the root in declaration
 * order at construction. The companion inflate creates the layout and the binding together.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

open class FragmentStoresBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val tvTitle: TextView = ViewCompat.requireViewById(root, R.id.tvTitle)
    val imgCancel: ImageView = ViewCompat.requireViewById(root, R.id.imgCancel)
    val rvStores: RecyclerView = ViewCompat.requireViewById(root, R.id.rvStores)
    val vMapBg: View = ViewCompat.requireViewById(root, R.id.vMapBg)
    val vMap: View = ViewCompat.requireViewById(root, R.id.vMap)
    /**
     * The progress layout is wrapped in its own LayoutProgressBinding, built from the view with
     * this id and the same bindingComponent.
     */
    val vWait: LayoutProgressBinding = LayoutProgressBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.vWait))
    val btnConfirm: Button = ViewCompat.requireViewById(root, R.id.btnConfirm)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentStoresBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_stores, parent, attachToParent)
    }
}
