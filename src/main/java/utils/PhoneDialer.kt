package utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Hands a link, a phone number or the mailbox to the apps that take them. */
object PhoneDialer {
    /** Opens [uri] in the browser, so that a link the app itself handles does not come back to it. */
    fun openUri(context: Context, uri: Uri) {
        start(context, Intent(Intent.ACTION_VIEW, uri).apply {
            selector = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
        })
    }

    fun dial(context: Context, number: String) {
        start(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    fun openEmailClient(context: Context) {
        start(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL))
    }

    private fun start(context: Context, intent: Intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
