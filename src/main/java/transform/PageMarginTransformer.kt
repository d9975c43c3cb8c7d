package transform

import android.view.View
import androidx.annotation.DimenRes
import androidx.viewpager2.widget.ViewPager2

/** Keeps the dimension [marginRes] of space between neighbouring pages. */
class PageMarginTransformer(@DimenRes private val marginRes: Int) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.translationX = position * page.resources.getDimensionPixelSize(marginRes)
    }
}
