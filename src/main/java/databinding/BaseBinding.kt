/*
 * Base binding that attaches itself to its root view and turns every binding callback into a
 * no-op, since no variables or observable fields exist.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * What every binding of the app shares: the layouts bind no variables, so a binding only holds the
 * views that the code reads (looked up by id in each subclass).
 */
abstract class BaseBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Runs before any subclass property initializer, so the root already carries this binding when
     * the subclass looks up its views.
     */
    init {
        root.tag = null
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
