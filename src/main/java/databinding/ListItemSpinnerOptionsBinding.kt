/*
 * A BaseBinding over this row's root that adds no typed views.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ListItemSpinnerOptionsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
