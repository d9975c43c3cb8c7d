/*
 * Defines the callbacks the profile view model uses to push pages, errors and download results to
 * the screen; the two download callbacks have no default and must be implemented.
 */
package com.quavebex.dominos.ui.main.profile.information

import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.ui.base.MvpView
import okhttp3.ResponseBody
import retrofit2.Response

interface ProfileInfoView : MvpView {

    fun showPages(pages: PagesResponse) {}

    fun showErrorMessage(error: String) {}

    fun showDownloadError(error: String)

    fun onDownloadReady(response: Response<ResponseBody>)
}
