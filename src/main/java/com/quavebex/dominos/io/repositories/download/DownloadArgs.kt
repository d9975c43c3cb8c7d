/*
 * Arguments for the download repository, with one sealed subtype per call.
 */
package com.quavebex.dominos.io.repositories.download

sealed class DownloadArgs

/** Downloads the file at [url]. */
class DownloadFileArgs(val url: String) : DownloadArgs()
