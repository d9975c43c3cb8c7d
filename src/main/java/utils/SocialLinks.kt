package utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the shop's pages on the social networks, in their app when installed, else in the browser. */
object SocialLinks {
    fun openFacebook(context: Context, url: String) = open(context, url)

    fun openInstagram(context: Context, user: String) = open(context, "https://www.instagram.com/$user")

    fun openYoutube(context: Context, channel: String) = open(context, "https://www.youtube.com/@$channel")

    fun openTwitter(context: Context, handle: String) = open(context, "https://twitter.com/$handle")

    fun openLinkedIn(context: Context, handle: String) = open(context, "https://www.linkedin.com/company/$handle")

    fun openTiktok(context: Context, handle: String) = open(context, "https://www.tiktok.com/@$handle")

    private fun open(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
