/*
 * Lifecycle-aware base presenter that holds one view and tears itself down when that view's
 * lifecycle is destroyed. attachView stores the view and registers as an observer, so ON_DESTROY
 * runs detachActivityView; that call nulls the view, disposes the shared disposables and
 * unregisters the observer, and detachView does the same on demand. The permission helpers run
 * Dexter checks and report one granted flag back through the view. onAutoSignIn and
 * unhandledMessage help subclasses react to sign-in results and failed requests. Every callback
 * reaches the view through the nullable mvpView, so results that arrive after a detach are
 * dropped.
 */
package com.quavebex.dominos.ui.base

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import com.karumi.dexter.Dexter
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import errors.ErrorHandler
import logging.AppLogger

abstract class BasePresenter<V : MvpView> : ViewModel(), MvpPresenter, LifecycleObserver {
    // This is a MvpView holder
    private var attachedView: V? = null
    val mvpView: V? get() = attachedView
    private var lifecycle: Lifecycle? = null

    override fun attachView(mvpView: MvpView, lifecycle: Lifecycle) {
        setMvpView(mvpView)
        // Observing the lifecycle lets the ON_DESTROY handler below detach on its own; the
        // lifecycle is kept so the observer can be removed later.
        lifecycle.addObserver(this)
        this.lifecycle = lifecycle
    }
    override fun detachView() {
        detachActivityView()
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun detachActivityView(){
        attachedView = null
        // The guard lets detach run more than once, for example detachView followed by ON_DESTROY,
        // without disposing twice.
        if(!disposables.isDisposed)
            disposables.dispose()
        // The lifecycle is null when attachView never ran, and then there is nothing to
        // unregister.
        lifecycle?.removeObserver(this)
    }

    /**
     * One bag per presenter, disposed on detach.
     */
     val disposables = CompositeDisposable()

    /**
     * V is erased at runtime, so this cast never fails here; a view of the wrong type fails only
     * later, where a V-specific member is called.
     */
    @Suppress("UNCHECKED_CAST") open fun setMvpView(mvpView: MvpView) {
        attachedView = mvpView as V
    }

    /**
     * Checks if a [MvpView] has been previously attached to the Presenter
     */

    private fun isViewAttached(): Boolean {
        return mvpView != null
    }

    /**
     * Obtain the MvpView attached to this Presenter
     *
     */


    /** Describes a request made while no view is attached */

    private class PresenterNotAttachedException : RuntimeException(EXCEPTION_MESSAGE)

    open fun requestStoragePermissions(activity: Activity) {
        Dexter.withContext(activity)
            .withPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?) {
                    // Continuing skips any custom rationale and lets the system permission dialog
                    // show again.
                    token?.continuePermissionRequest()
                }
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // The result is true only when every requested permission was granted, so
                    // refusing either of the two gives false; a null report also counts as denied.
                    mvpView?.onStoragePermission(report?.areAllPermissionsGranted() ?: false)
                }
            }).check()
    }




    open fun requestLocationPermissions(activity: Activity) {
        Dexter.withContext(activity)
            .withPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // The same rule as for storage applies: true needs both fine and coarse
                    // location.
                    mvpView?.onLocationPermission(report?.areAllPermissionsGranted() ?: false)

                }

            }).check()
    }

    open fun requestNotificationPermission(activity: Activity){
        // This is a single-permission check, so the outcome comes from separate granted and denied
        // callbacks instead of a report.
        Dexter.withContext(activity)
            .withPermission(Manifest.permission.POST_NOTIFICATIONS)
            .withListener(object: PermissionListener {
                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    mvpView?.onNotificationPermission(false)
                }

                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    mvpView?.onNotificationPermission(true)
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }

            }).check()
    }


    /** A manual login ends the screen's session; a successful automatic sign-in runs what waited for it. */
    protected fun onAutoSignIn(response: AutoSignInResponse) {
        // The two checks are independent: a response that needs manual login and carries no error
        // both releases the view's resources and runs its function.
        if (response.needsManualLogin) mvpView?.releaseResources()
        if (!response.containsError) response.function()
    }

    /** The text of a failed request the error handler does not take over (generic_error when it has none). */
    protected fun unhandledMessage(error: Throwable, context: Context): String? =
        if (ErrorHandler.handle(error) { mvpView?.showProgress() }) null
        else ErrorHandler.getErrorMessage(error, context) ?: context.getString(R.string.generic_error)

      companion object {

          // This is the text of PresenterNotAttachedException and the only use of this private
          // constant.
          private const val EXCEPTION_MESSAGE =
              "Please call Presenter.attachView(MvpView) before requesting data to the Presenter"

      }


}
