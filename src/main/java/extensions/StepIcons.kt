/*
 * Tints a step icon from a colour resource and sets its selected state, so drawables with a
 * state_selected variant mark the current step.
 */
package extensions

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

/** Colours the icon of a step; [current] marks the step the order is at. */
object StepIcons {
    fun tint(view: AppCompatImageView, context: Context, @ColorRes color: Int, current: Boolean) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(context, color)))
        view.isSelected = current
    }
}
