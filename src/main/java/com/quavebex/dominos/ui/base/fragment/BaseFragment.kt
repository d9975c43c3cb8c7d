/*
 * Gives each screen its binding, a presenter attached to the view lifecycle, and forwarders to the
 * host BaseActivity for the toolbar, dialogs and navigation. On each resume it resets and rebuilds
 * the toolbar, logs the screen by class name, and compares the sign-in state with the one last
 * seen. A sign-in noticed there, or one that completes a login this screen asked for through
 * releaseResources, ends in onUserLoggedIn. Every forwarder does nothing when the host is not a
 * BaseActivity.
 */
package com.quavebex.dominos.ui.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import analytics.basket.BasketEventLogger
import app.navigation.Navigator
import bannerlinks.BannerLinkSource
import cart.MenuStore
import io.reactivex.disposables.CompositeDisposable
import com.quavebex.dominos.ui.base.BaseActivity
import com.quavebex.dominos.ui.base.MvpPresenter
import com.quavebex.dominos.ui.base.MvpView
import dialogs.DialogHelper
import messagebanner.SessionFlags
import org.koin.android.ext.android.inject

/**
 * Base of the screens shown in the activity's main container. The presenter is attached with the
 * view's lifecycle once the view exists, then [setupViews] runs; [setupToolbar] runs on every
 * resume. The shared objects are the host activity's, so they are null before onAttach.
 */
abstract class BaseFragment<B : ViewDataBinding, V, P : MvpPresenter> : Fragment(), MvpView {

    /**
     * Set in onCreateView and cleared in onDestroyView; null outside that span.
     */
    var binding: B? = null
        private set

    abstract val viewModel: P

    /**
     * Cleared, not disposed, in onDestroyView, so it takes new subscriptions for the next view.
     */
    val disposables = CompositeDisposable()

    private val menuStore: MenuStore by inject()

    /**
     * Null until initObservers; while it is null, the resume check is skipped.
     */
    private var loggedIn: Boolean? = null

    /**
     * Set when this screen opened the sign-in, so only this screen goes on after one.
     */
    private var loginAsked = false

    private val baseActivity: BaseActivity<*, *, *>? get() = activity as? BaseActivity<*, *, *>

    val navigator: Navigator? get() = baseActivity?.navigator
    val dialogHelper: DialogHelper? get() = baseActivity?.dialogHelper
    val sessionStore: SessionFlags? get() = baseActivity?.sessionStore
    val bannerLinkSource: BannerLinkSource? get() = baseActivity?.bannerLinkSource
    val screenTracker: BasketEventLogger? get() = baseActivity?.screenTracker

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the view's lifecycle, which ends at onDestroyView while the fragment itself may
        // live on.
        viewModel.attachView(this, viewLifecycleOwner.lifecycle)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // The toolbar comes first, then tracking, then the login check, which may call
        // onUserLoggedIn.
        setupToolbar()
        screenTracker?.trackScreenView(fragmentTag())
        checkLogin()
    }

    override fun onDestroyView() {
        // Subscriptions stop before the binding is dropped.
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    /** Runs once the view exists and the presenter is attached. */
    open fun setupViews() {}

    /** The screen's pull-to-refresh action. */
    open fun onRefresh() {}

    /** Runs on every resume: the screen sets its toolbar here, after this clears the right action. */
    open fun setupToolbar() {
        // An override that skips super keeps the previous screen's right icon.
        setRightIcon(null)
    }

    /**
     * For toolbar changes that happen between resumes.
     */
    fun updateToolbar() = setupToolbar()

    fun setTitle(title: String) {
        baseActivity?.setTitle(title)
    }

    fun setSubtitle(subtitle: String) {
        baseActivity?.setSubtitle(subtitle)
    }

    fun setLeftIcon(@DrawableRes icon: Int) {
        baseActivity?.setLeftIcon(icon)
    }

    fun setRightIcon(@DrawableRes icon: Int?) {
        baseActivity?.setRightIcon(icon)
    }

    fun tintNavigationIcon(@ColorInt color: Int?) {
        baseActivity?.tintNavigationIcon(color)
    }

    fun setCompoundIcon(@ColorInt color: Int) {
        baseActivity?.setCompoundIcon(color)
    }

    fun setCouponCount(count: Int) {
        baseActivity?.setCouponCount(count)
    }

    /**
     * The class's simple name; it is the screen name sent to the tracker.
     */
    fun fragmentTag(): String = this::class.java.simpleName

    override fun showProgress() {
        baseActivity?.showProgress()
    }

    fun hideProgress() {
        baseActivity?.hideProgress()
    }

    override fun showError(message: String) {
        // Goes to the activity's DialogHelper; does nothing when detached.
        dialogHelper?.showError(message)
    }

    override fun onUnauthorized() {
        baseActivity?.onUnauthorized()
    }

    override fun onNavigateBack() {
        baseActivity?.onNavigateBack()
    }

    fun showErrorToast(message: String) {
        // requireContext throws when the fragment is not attached.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun stopRefreshing() {
        baseActivity?.stopRefreshing()
    }

    /** No swipe-refresh view is in the layouts; the screens load through [onRefresh] themselves. */
    fun setupSwipeRefresh() {}

    fun setupListeners() {
        setupSwipeRefresh()
    }

    /**
     * Returns default when the key is missing or maps to null, so the result is never null despite
     * the Any? type.
     */
    @Suppress("DEPRECATION")
    fun bundleValue(bundle: Bundle, key: String, default: Any): Any? = bundle.get(key) ?: default

    fun navigateBack() {
        // Goes through the dispatcher, so BaseActivity's drawer check runs when it is enabled.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /** The server answered that a login is needed (the session it knew is gone): the sign-in opens. */
    override fun releaseResources() {
        loginAsked = true
        navigator?.showSignIn()
    }

    /** Called by the sign-in once it succeeded: a screen that asked for it goes on ([onUserLoggedIn]). */
    fun onSignedIn() {
        // A second call, or a call on a screen that never asked, does nothing.
        if (!loginAsked) return
        loginAsked = false
        onUserLoggedIn()
    }

    /** Runs when the user has signed in since [initObservers] or the last resume, or after a sign-in this screen asked for. */
    open fun onUserLoggedIn() {}

    /** Starts watching the sign-in state, so that a sign-in calls [onUserLoggedIn]. */
    fun initObservers() {
        // A null sessionStore leaves loggedIn null, so the check stays off.
        loggedIn = sessionStore?.isLoggedIn()
    }

    /**
     * E.g. false at initObservers and true at a later resume: onUserLoggedIn runs once and the new
     * state is stored, so the next resume stays quiet. A null sessionStore counts as logged out.
     */
    private fun checkLogin() {
        val wasLoggedIn = loggedIn ?: return
        val isLoggedIn = sessionStore?.isLoggedIn() ?: false
        loggedIn = isLoggedIn
        if (isLoggedIn && !wasLoggedIn) onUserLoggedIn()
    }

    fun initMenu() {
        // Makes the activity rebuild its options menu, which runs onPrepareOptionsMenu.
        activity?.invalidateOptionsMenu()
    }

    fun setupNavigation() {
        baseActivity?.setupDrawer()
    }

    fun openLandingPage() {
        navigator?.showLanding()
    }

    /** Switches the app's language ("el", "en"); the activity is recreated in it. */
    fun setLanguage(language: String) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language))
    }

    /** A new order: the chosen address, store, time and order are dropped. */
    fun clearSelection() {
        menuStore.reset()
    }

    fun loadInitialData() {
        onRefresh()
    }

    fun notifyReady() {
        // Only hides the dialog; the activity's loading flag from setLoadingShown stays as it was.
        hideProgress()
    }

    /** A short grow-and-back animation that draws the eye to [view]. */
    fun bounce(view: View) {
        // 100 ms up to 110% on both axes, then 100 ms back to full size: 200 ms in all.
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(100)
        }
    }
}
