/*
 * Draws its text normally and then a solid line across its full width at half its height. The
 * line's color comes from a referenced color resource and its thickness from a fixed dimension.
 * The only constructor needs a non-null attribute set.
 */
package com.quavebex.dominos.custom.textview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quavebex.dominos.R

class StrikeThuAppCompatTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    private var strikePaint: Paint? = null
    private var strikeColor: Int = 0
    private var colorResId: Int? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.StrikeThuAppCompatTextView)
        // The Color attribute is read as a resource id, not a color value, so it must reference a
        // color resource.
        colorResId = array.getResourceId(R.styleable.StrikeThuAppCompatTextView_Color, R.color.colorPrimefoodAction)
        array.recycle()
        initStrikePaint(context)
    }

    private fun initStrikePaint(context: Context) {
        strikeColor = ContextCompat.getColor(context, colorResId ?: R.color.colorPrimefoodAction)
        strikePaint = Paint()
        strikePaint?.color = strikeColor
        strikePaint?.strokeWidth = resources.getDimension(R.dimen.line_prezzo_barrato) // Imposta la larghezza
    }

    override fun onDraw(canvas: Canvas) {
        // The superclass draws first so the line lies over the text.
        super.onDraw(canvas)

        // The strike line is drawn across the middle with the Color attribute's paint.
        strikePaint?.let { canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, it) }
    }
}
