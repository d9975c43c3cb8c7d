package com.quavebex.dominos.io.repositories.download

sealed class DownloadArgs

/** Downloads the file at [url]; the repository reads it as [request]. */
class DownloadFileArgs(url: String) : DownloadArgs() {
    val request = url
}
