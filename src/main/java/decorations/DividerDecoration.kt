/*
 * getItemOffsets reserves room under a row and onDraw paints into that room, between the list's
 * left and right padding. Both skip the adapter's last position, so the two stay in step.
 */
package decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A line of [color], [height] dp thick, under every row but the last. */
class DividerDecoration(context: Context, color: Int, height: Float) : RecyclerView.ItemDecoration() {
    /**
     * Converts dp to pixels with the screen density; height 1 at density 2.0 gives 2.0.
     */
    private val thickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.resources.displayMetrics)
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view with no adapter position gets -1, which is below itemCount - 1, so it also gets
        // the space; toInt drops the fraction, so 2.6 becomes 2.
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) outRect.bottom = thickness.toInt()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == state.itemCount - 1) continue
            val top = child.bottom.toFloat()
            canvas.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + thickness, paint)
        }
    }
}
