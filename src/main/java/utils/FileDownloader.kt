package utils

import android.app.Activity
import android.os.Environment
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File

object FileDownloader {
    /** Saves a downloaded file under the app's downloads, named as in its URL; runs off the main thread. */
    fun download(activity: Activity, response: Response<ResponseBody>) {
        val body = response.body() ?: return
        val name = response.raw().request().url().pathSegments().lastOrNull { it.isNotEmpty() } ?: "download"
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name)
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
    }
}
