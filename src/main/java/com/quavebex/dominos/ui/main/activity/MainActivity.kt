/*
 * Hosts the main screen: it sets up the bound layout, toolbar and drawer, picks the first
 * destination from session flags, and handles deep links. Observers tied to this activity's
 * lifecycle pass repository results to handlers on MainViewModel, which call back here through
 * MainView. Verification links go to validateAuth, whose callback opens a message dialog, and the
 * home branch starts the notification and device-token flow.
 */
package com.quavebex.dominos.ui.main.activity

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.ValidateAuthRequest
import com.quavebex.dominos.io.models.basket.CreatedOrder
import com.quavebex.dominos.io.models.config.ConfigurationResponse
import com.quavebex.dominos.io.models.notification.DeviceRequest
import com.quavebex.dominos.ui.base.BaseActivity
import com.quavebex.dominos.ui.main.dialog.DominosDialog
import databinding.ActivityMainBinding
import utils.PhoneDialer
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity<ActivityMainBinding, MainView, MainViewModel>(), MainView {
    /**
     * Dialog listener for verification results: confirming opens landing only when the stored
     * verification succeeded, and cancelling does nothing.
     */
    private class DialogCallback(
        private val isLanding: Boolean,
        private val activity: MainActivity,
    ) : DominosDialog.Listener {
        override fun onConfirm() {
            if (isLanding) {
                activity.navigator.showLanding(true)
            }
        }

        override fun onCancel() {}
    }

    private val viewModel: MainViewModel by viewModel()

    override val layoutResId = R.layout.activity_main

    override fun initViews() {
        super.initViews()
        observeViewModel()
        setBackHandlingEnabled(true)
    }

    override fun setupViews() {
        super.setupViews()
        setSubtitle("")
        invalidateOptionsMenu()
    }

    private fun observeViewModel() {
        with(viewModel) {
            authState.result.observe(this@MainActivity, authResponseHandler)
            authState.status.observe(this@MainActivity, authStatusHandler)
            configState.result.observe(this@MainActivity, configHandler)
            basketState.result.observe(this@MainActivity, basketResponseHandler)
            basketState.status.observe(this@MainActivity, basketStatusHandler)
        }
    }

    override fun onConfigLoaded(response: ConfigurationResponse) {
        super.onConfigLoaded(response)
        setGameVisible(response.couldGameBeVisible())
    }

    /**
     * MainViewModel calls this on auth and basket statuses other than LOADING, and through
     * closeView, so here it hides the loading indicator.
     */
    override fun onNavigateBack() {
        setLoadingShown(false)
    }

    /**
     * MainViewModel calls this while a basket request is LOADING; here it shows the loading
     * indicator.
     */
    override fun onUnauthorized() {
        setLoadingShown(true)
    }

    override fun createLifecycleDelegate(): MainViewModel? {
        return viewModel
    }

    /**
     * Returns true only when notifications are enabled app-wide and no channel has importance
     * NONE; with no channels at all, all() yields true. A missing NotificationManager counts as
     * disabled.
     */
    private fun areChannelsEnabled(): Boolean {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager ?: return false

        return if (notificationManager.areNotificationsEnabled()) {
            notificationManager.notificationChannels.all { channel ->
                channel.importance != NotificationManager.IMPORTANCE_NONE
            }
        } else {
            false
        }
    }

    /**
     * With channels enabled, this goes straight to token registration; otherwise it asks for
     * permission only while the prompt flag is unset. The flag is set before the request, so a
     * denied or abandoned prompt is not repeated while the stored flag stays true.
     */
    override fun onUserLoggedIn() {
        if (areChannelsEnabled()) {
            observeDeviceToken()
        } else {
            if (!sessionStore.isNotificationPromptShown()) {
                sessionStore.setNotificationPromptShown(true)
                viewModel.requestNotificationPermission(this@MainActivity)
            }
        }
    }

    private fun observeDeviceToken() {
        // The scheduler supplies the token to this callback, which wraps it in a DeviceRequest for
        // the push repository.
        retryScheduler.requestToken(this@MainActivity) {
            sendDeviceRequest(it)
        }
    }

    private fun sendDeviceRequest(token: String) {
        val deviceRequest = DeviceRequest().getDeviceRequest(token)
        viewModel.registerDevice(deviceRequest)
    }

    /**
     * A denial does nothing; the prompt flag already set in onUserLoggedIn keeps the prompt from
     * coming back.
     */
    override fun onNotificationPermission(permissionGranted: Boolean) {
        if (permissionGranted) {
            observeDeviceToken()
        }
    }

    override fun onError(error: String) {
        dialogHelper.showError(error)
    }

    override fun onOrderCreated(order: CreatedOrder) {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun showSessionDialog() {
        dialogHelper.showMessageDialog(
            sessionStore.getVerificationMessage(),
            DialogCallback(
                isLanding = sessionStore.isVerificationSuccess(),
                activity = this,
            ),
        )
    }

    private fun handleIntent(intent: Intent?) {
        val action = intent?.action ?: return
        val data = intent?.data

        if (action == Intent.ACTION_VIEW) {
            val path = data?.encodedPath

            if (!path.isNullOrEmpty() && data != null) {
                val isGuest = data.getQueryParameter("referral_id") != null

                // Referral links are consumed without opening anything
                if (isGuest) {
                    // Blanking action and data makes a repeat handleIntent call on this same
                    // Intent stop at the ACTION_VIEW check.
                    intent?.action = ""
                    intent?.data = null
                    return
                }

                if (path.contains("/terms") || path.contains("/privacy-policy")) {
                    PhoneDialer.openUri(this, data)
                } else {
                    // Reset first, so the flag only becomes true when a validation response for
                    // this link stores it.
                    sessionStore.setVerificationSuccess(false)

                    // For a path like /verify/abc the split gives ["", "abc"], so strings[1] is
                    // the token; a path without /verify/ gives one element and no request is sent.
                    val strings = path.split("/verify/")

                    if (strings.isNotEmpty() && strings.size > 1) {
                        viewModel.validateAuth(ValidateAuthRequest(strings[1])) {
                            showSessionDialog()
                        }
                    }

                    intent?.action = ""
                    intent?.data = null
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityMainBinding>(this, layoutResId)
        this.binding = binding

        setSupportActionBar(binding.activityLayout?.toolbar)

        setupDrawer()

        viewModel.loadConfiguration()

        // Checks run in priority order: a pending profile redirect, then a pending landing,
        // otherwise home. Each flag is cleared before navigating so it acts once, and only the
        // home path starts the notification flow.
        if (sessionStore.isProfileRedirectPending() == true) {
            sessionStore.setProfileRedirectPending(false)
            navigator.showProfileTab()
        } else if (sessionStore.shouldShowLanding()) {
            sessionStore.clearShowLanding()
            navigator.showLanding(true)
        } else {
            navigator.showHome()
            onUserLoggedIn()
        }

        handleIntent(intent)
    }
}
