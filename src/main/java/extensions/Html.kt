/*
 * Parses a string as HTML into styled text, with legacy block spacing.
 */
package extensions

import android.text.Spanned
import androidx.core.text.HtmlCompat

val String.html: Spanned
    get() = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
