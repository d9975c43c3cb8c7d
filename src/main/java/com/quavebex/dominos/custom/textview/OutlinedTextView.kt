/*
 * Draws the text itself as outlined text: a stroke paint with a drop shadow is drawn first, and a
 * fill paint is drawn over it at the same point, centered in the view. Both paints are set up in
 * the constructor from XML attributes or built-in defaults. The public setters change them later
 * and invalidate, so onDraw uses the new values. The inherited text color is made transparent and
 * onDraw does not call the superclass, so only these two paints show the text.
 */
package com.quavebex.dominos.custom.textview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quavebex.dominos.R

class OutlinedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Outline paint; its stroke straddles each glyph edge, so once the fill is drawn over it only
     * the outer half of strokeWidth stays visible.
     */
    private val strokePaint: Paint
    private val fillPaint: Paint

    init {
        // Initialize the fill paint (inner color)
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, android.R.color.white) // Default inner text color
            textSize = this@OutlinedTextView.textSize
        }

        // Initialize the stroke paint (outline)
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, android.R.color.holo_blue_dark) // Default outline color
            strokeWidth = dpToPx(2.5f) // Default stroke width in pixels
            textSize = this@OutlinedTextView.textSize
        }

        // Default shadow parameters
        val defaultShadowColor = 0x33000000 // 20% Black
        val defaultShadowDx = dpToPx(1f)
        val defaultShadowDy = dpToPx(1f)
        val defaultShadowRadius = dpToPx(2f)

        // Obtain custom attributes from XML
        if (attrs != null) {
            // Missing attributes fall back to the same defaults as the branch with no attributes;
            // dimension attributes come back already converted to pixels.
            val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.OutlinedTextView, defStyleAttr, 0)
            try {
                strokePaint.color = styledAttributes.getColor(
                    R.styleable.OutlinedTextView_outlineColor,
                    ContextCompat.getColor(context, android.R.color.holo_blue_dark)
                )
                strokePaint.strokeWidth = styledAttributes.getDimension(
                    R.styleable.OutlinedTextView_outlineWidth,
                    dpToPx(2.5f)
                )
                fillPaint.color = styledAttributes.getColor(
                    R.styleable.OutlinedTextView_textFillColor,
                    ContextCompat.getColor(context, android.R.color.white)
                )

                // Shadow attributes
                val shadowColor = styledAttributes.getColor(R.styleable.OutlinedTextView_shadowColor, defaultShadowColor)
                val shadowRadius = styledAttributes.getDimension(R.styleable.OutlinedTextView_shadowRadius, defaultShadowRadius)
                val shadowDx = styledAttributes.getDimension(R.styleable.OutlinedTextView_shadowDx, defaultShadowDx)
                val shadowDy = styledAttributes.getDimension(R.styleable.OutlinedTextView_shadowDy, defaultShadowDy)

                // Only the stroke paint gets the shadow; the fill is drawn without one.
                strokePaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            } finally {
                styledAttributes.recycle()
            }
        } else {
            strokePaint.setShadowLayer(defaultShadowRadius, defaultShadowDx, defaultShadowDy, defaultShadowColor)
        }

        // Hide default textView rendering
        setTextColor(ContextCompat.getColor(context, android.R.color.transparent))
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Scales by display density, e.g. 2.5dp is 5px at density 2.0 and 7.5px at density 3.0.
     */
    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }

    override fun onDraw(canvas: Canvas) {
        val text = text.toString()
        // Text size is copied to both paints on every draw, so a size set through any setTextSize
        // overload is picked up here.
        fillPaint.textSize = textSize
        strokePaint.textSize = textSize
        val x = width / 2f
        // Places the baseline so the ascent-to-descent box is vertically centered: with height
        // 100, ascent -30 and descent 8 the baseline is 50 - (-22)/2 = 61.
        val y = height / 2f - (fillPaint.descent() + fillPaint.ascent()) / 2f

        // Center alignment makes x the horizontal middle of the text; padding and gravity are not
        // applied.
        fillPaint.textAlign = Paint.Align.CENTER
        strokePaint.textAlign = Paint.Align.CENTER

        // Draw the stroke (outline)
        canvas.drawText(text, x, y, strokePaint)
        // Draw the fill (inner text)
        canvas.drawText(text, x, y, fillPaint)
    }

    // Public methods to change the stroke color and width dynamically
    fun setOutlineColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }

    /**
     * Takes dp, unlike the outlineWidth attribute, which is read as a dimension already in pixels.
     */
    fun setOutlineWidth(widthDp: Float) {
        strokePaint.strokeWidth = dpToPx(widthDp)
        invalidate()
    }

    // Public methods to change the fill (inner text) color dynamically
    fun setTextFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    /**
     * The framework setter takes sp; the textSize getter then returns pixels, which is what the
     * paints need.
     */
    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        fillPaint.textSize = textSize
        strokePaint.textSize = textSize

        invalidate()
    }
}
