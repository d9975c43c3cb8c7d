/*
 * Base for bottom-sheet auth screens that share one injected AuthPresenter, kept apart from the
 * generic presenter the parent class attaches. In onCreate it registers an activity-result
 * launcher, and each result goes through the companion's deliverActivityResult to the presenter's
 * onActivityResult. Subclasses then call attachView, subscribePresenter and launchActivityResult;
 * launchActivityResult does nothing while that launcher is still null. Consent state lives in
 * consentFragment and consentResponse, and clearConsent drops the fragment reference together with
 * the presenter's consent state.
 */
package com.quavebex.dominos.ui.base

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import auth.AuthPresenter
import auth.ResultListener
import com.quavebex.dominos.io.models.auth.ConsentResponse
import com.quavebex.dominos.io.models.auth.SignUpRequest
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import com.quavebex.dominos.ui.main.auth.signUp.consent.SignUpConsentFragment
import org.koin.android.ext.android.inject

abstract class BaseAuthFragment<K : ViewDataBinding, V : MvpView, T : MvpPresenter>
    : BaseBottomSheetDialogFragment<K, V, T>(), MvpView, ResultListener {

    /**
     * Koin resolves this lazily, so a missing AuthPresenter binding fails at the first call that
     * touches it, not when the fragment is built.
     */
    private val presenter by inject<AuthPresenter>()

    protected var consentFragment : SignUpConsentFragment? = null
    protected var consentResponse: ConsentResponse? = null
    /**
     * Each fragment instance gets one request object; it is a val, so subclasses fill in its
     * fields instead of replacing it.
     */
    protected val signUpRequest = SignUpRequest()

    protected fun attachView() = presenter.attach(this)
    protected fun clearConsent() {
        consentFragment = null
        presenter.clearConsent()
    }

    protected fun subscribePresenter() = presenter.subscribe(this)
    protected fun unsubscribePresenter() = presenter.unsubscribe(this)
    protected fun launchActivityResult() {
        activityResultLauncher
            ?.let { presenter.launch(this, it, lifecycleScope) }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because the Activity Result API rejects launchers
        // registered after the fragment has started; the callback only hands the result to the
        // presenter.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            deliverActivityResult(this, result)}
    }

    override fun onCompleted() {
        super<ResultListener>.onCompleted()}

    override fun onInfoReceived(info: String) {
        super<ResultListener>.onInfoReceived(info)
    }

    override fun onDataReceived(name: String, type: String, bytes: ByteArray) {
        super<ResultListener>.onDataReceived(name, type, bytes)
    }

    private companion object {
        fun deliverActivityResult(fragment: BaseAuthFragment<*, *, *>, result: ActivityResult) {
            fragment.presenter.onActivityResult(result.resultCode, result.data)
        }
    }
}
