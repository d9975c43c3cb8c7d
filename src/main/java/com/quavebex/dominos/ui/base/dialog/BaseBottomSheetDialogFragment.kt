/*
 * Base bottom-sheet dialog for screens hosted by a BaseActivity. It borrows the host's shared
 * helpers, inflates a data binding, attaches the subclass presenter and controls how the sheet
 * sizes, expands and hides. onCreate copies helpers such as the navigator and dialog helper from
 * the host, so those fields stay null until then. onCreateView prepares the host, applies blur,
 * inflates through inflateBinding and attaches createPresenter() to the fragment lifecycle. When
 * the dialog is shown, its sheet is resized and given the callback that holds it expanded.
 * Dismissing, hiding, destroying the view, detaching and destroying all run detachPresenter, so it
 * can run several times for one sheet.
 */
package com.quavebex.dominos.ui.base.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.base.BaseActivity
import com.quavebex.dominos.ui.base.MvpPresenter
import com.quavebex.dominos.ui.base.MvpView
import logging.AppLogger
import bannerlinks.BannerLinkSource
import dialogs.DialogHelper
import io.reactivex.disposables.CompositeDisposable
import messagebanner.SessionFlags
import utils.WindowUtils
import tracking.SessionCookies
import analytics.basket.BasketEventLogger
import app.navigation.Navigator

abstract class BaseBottomSheetDialogFragment<K: ViewDataBinding, V, T : MvpPresenter> :
    BottomSheetDialogFragment(), MvpView {
    var dialogHelper: DialogHelper? = null
        private set
    /**
     * BaseAuthFragment sets this in its onCreate; elsewhere it stays null, and callers check for
     * null before launching.
     */
    protected var  activityResultLauncher :ActivityResultLauncher<Intent>? = null
    set(value) {field = value}
    var sessionStore: SessionFlags? = null
        private set
    var bannerLinkSource: BannerLinkSource? = null
        private set
    var navigator: Navigator? = null
        private set
    private var sessionCookies: SessionCookies? = null
    var screenTracker: BasketEventLogger? = null
        private set
    protected var binding: K? = null
        private set
    private var expanded = true
    /**
     * This is filled when the dialog is shown, and it stays null if the sheet frame is not found.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    val disposables = CompositeDisposable()

    private fun initScreenTracker() {
        // Like each init method here, this casts the host and throws ClassCastException when the
        // host is not a BaseActivity.
        screenTracker = (activity as BaseActivity<*, *, *>).screenTracker
    }
    private fun initRouter() {
        bannerLinkSource = (activity as BaseActivity<*, *, *>).bannerLinkSource
    }
    private fun initScheduler() {
        navigator = (activity as BaseActivity<*, *, *>).navigator
    }
    private fun initDialogHelper() {
        dialogHelper = (activity as BaseActivity<*, *, *>).dialogHelper
    }
    private fun initTracker() {
        sessionCookies = (activity as BaseActivity<*, *, *>).sessionCookies
    }
    private fun initSubscriptions() {
        sessionStore = (activity as BaseActivity<*, *, *>).sessionStore
    }
    /**
     * This runs from onCreate, so the copied helpers are ready by onCreateView.
     */
    private fun initDependencies() {
        initDialogHelper()
        initSubscriptions()
        initRouter()
        initScheduler()
        initTracker()
        initScreenTracker()
    }

    private fun configureBottomSheet(dialog: BottomSheetDialog) {
        // The Material BottomSheetDialog wraps content in this frame, which exists only once the
        // dialog has its content; that is why this runs from the show listener.
        val sheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        behavior = sheet?.let {
            BottomSheetBehavior.from(it)
        }
        sheet?.apply {
            // Missing layout params raise an explicit NullPointerException; in full-height mode
            // the frame takes its height from calculateSheetHeight.
            layoutParams = (layoutParams ?: throw NullPointerException(
                "null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")).apply { if (isFullHeight()) height = calculateSheetHeight() }
        }
        behavior?.apply{
            isHideable = true
            // With hideable and skipCollapsed set, a downward drag from expanded goes to hidden
            // instead of stopping at the collapsed height, and hiding makes sheetCallback detach
            // the presenter.
            skipCollapsed = true
            addBottomSheetCallback(sheetCallback)
            // Starting expanded shows the full height at once instead of the default peek height.
            if (isFullHeight()) state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun applyBlurBehind(fragment: BottomSheetDialogFragment) {
        fragment.dialog?.let { dialog ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                dialog.window?.attributes?.blurBehindRadius = 10
                dialog.window?.attributes?.dimAmount = 0.7f
            } }
    }
    private fun detachPresenter(){
        // This detaches whatever createPresenter() returns, then reapplies the host's system bar
        // setup, which does nothing once the fragment has lost its context.
        createPresenter().detachView()
        setupSystemBars()
    }
    private fun calculateSheetHeight(): Int {
        val displayMetrics = DisplayMetrics()
        // Without a context there is no display to measure, so the height is 0.
        if (context==null) return 0
        (context as AppCompatActivity?)?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val dimen = resources.getDimension(R.dimen.bottom_sheet_offset)
        // The height is the screen height minus the offset dimension: a 2400 px display with a 120
        // px offset gives a 2280 px sheet.
        return displayMetrics.heightPixels - dimen.toInt()
    }
    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> AppLogger.debug("STATE_EXPANDED")
                BottomSheetBehavior.STATE_COLLAPSED -> AppLogger.debug("STATE_COLLAPSED")
                BottomSheetBehavior.STATE_DRAGGING -> {
                    // When a subclass opts in, any drag is cancelled by forcing expanded, so the
                    // user cannot pull the sheet down.
                    if (shouldExpandOnDrag()) {
                        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    AppLogger.debug("STATE_DRAGGING")
                }
                BottomSheetBehavior.STATE_SETTLING -> AppLogger.debug("STATE_SETTLING")
                BottomSheetBehavior.STATE_HIDDEN -> {
                    AppLogger.debug("STATE_HIDDEN")
                    // A drag to hidden does not pass through this class's dismiss override, so the
                    // presenter is detached here as well.
                    handleSheetHidden(this@BaseBottomSheetDialogFragment)
                }
                else -> AppLogger.debug("STATE_UNKNOWN")
            }
        }
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            AppLogger.debug(slideOffset.toString())
            val offset = slideOffset.toDouble()
            // Slide offset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded). Any value
            // between -0.2 and 0.9, such as 0.5 mid-drag, snaps back to expanded, while 0.95 or
            // -0.5 is left alone, so the sheet can finish expanding or hiding.
            if (offset > -0.2 && offset < 0.9)
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
    /**
     * Subclasses return false to keep the default wrapped height and starting state.
     */
    open fun isFullHeight() = true
    open fun shouldExpandOnDrag() = false
    open fun setExpanded(value: Boolean){
        expanded = value
    }
    open fun isExpanded(): Boolean = expanded
    fun navigateBack() = dismiss()
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
    companion object {
         private fun handleSheetHidden(fragment: BaseBottomSheetDialogFragment<*, *,*>){
             fragment.detachPresenter()
        }
       private fun onDialogShown(fragment: BaseBottomSheetDialogFragment<*,*,*>,
                                 di: DialogInterface) {
           // The dialog built in onCreateDialog is a BottomSheetDialog, so this cast holds for the
           // listener set there.
           fragment.configureBottomSheet(di as BottomSheetDialog)
       }
    }


    override fun onDestroy() {
        super.onDestroy()
        detachPresenter()
    }
    override fun onDetach() {
        super.onDetach()
        detachPresenter()
    }

    override fun dismiss() {
        super.dismiss()
        detachPresenter()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog builds the dialog, or it would not
        // apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogStyle)
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sheet setup waits for the show event because the sheet frame is not yet in the dialog at
        // this point.
        dialog.setOnShowListener { di -> onDialogShown(this, di) }
        return dialog
    }

    override fun onStoragePermission(granted: Boolean) {
        super<MvpView>.onStoragePermission(granted)
    }

    override fun onPrepare() {
        super<MvpView>.onPrepare()
    }

    /**
     * The as? cast turns a host that is not a BaseActivity into a no-op, while requireActivity
     * throws if the fragment is detached.
     */
    override fun showProgress() {
        (requireActivity() as? BaseActivity<*,*,*>)?.showProgress()
    }

    override fun onNetworkChanged(available: Boolean) {
        // Do nothing by default
    }

    open fun onMessageReceived(message: String?) {
        // Do nothing by default
    }

    override fun onNotificationPermission(granted: Boolean) {
       super<MvpView>.onNotificationPermission(granted)
    }
    fun notifyActivityRefresh(){
        (activity as BaseActivity<*,*,*>).stopRefreshing()
    }

    override fun showError(error: String) {
        dialogHelper?.showError(error)
    }

    protected abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): K

    protected abstract fun createPresenter(): T

    /**
     * The value is the runtime class's simple name, so a subclass named LoginSheet reports
     * LoginSheet; onResume passes it to screen tracking.
     */
    fun getScreenName(): String = this::class.java.simpleName

    override fun onUnauthorized() {
        (activity as BaseActivity<*,*,*>).onUnauthorized()
    }

    override fun onLocationPermission(granted: Boolean) {
        super<MvpView>.onLocationPermission(granted)
    }

    override fun onViewReady() {
        super<MvpView>.onViewReady()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDependencies()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists here, because DialogFragment builds it before onCreateView, so
        // the blur can be applied to its window.
        prepareActivity()
        setupSystemBars()
        applyBlurBehind(this)
        binding = inflateBinding(inflater, container)
        // The presenter is tied to the fragment lifecycle, not the view lifecycle, so its
        // automatic ON_DESTROY detach fires only when the fragment itself is destroyed.
        createPresenter().attachView(this, lifecycle)
        return binding?.root
    }

    override fun onDestroyView() {
        // Before super runs, every child of the root view's parent is removed, not only this
        // fragment's view.
        if (view != null){
            (view?.parent as ViewGroup?)?.removeAllViews()}
        super.onDestroyView()
        // The fragment's own bag is cleared here, once per view, so a sheet shown again can subscribe anew.
        if (!disposables.isDisposed){
            disposables.clear()}
        detachPresenter()
    }

    fun prepareActivity(){
        (activity as BaseActivity<*,*,*>).disableSwipeRefresh()
    }

    override fun onResume() {
        super.onResume()
        // A screen view is logged on every resume, so returning to the sheet logs it again.
        screenTracker?.trackScreenView(getScreenName())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewPrepared()
    }

    /**
     * BasePresenter.onAutoSignIn calls this when a manual login is needed: session cookies and
     * flags are released, the sheet is dismissed and the navigator shows home.
     */
    override fun releaseResources() {
       super<MvpView>.releaseResources()
        sessionCookies?.release()
        sessionStore?.release()
        dismiss()
        navigator?.showHome()
    }

   open fun onViewPrepared(){

    }

    fun setupSystemBars() {
        // This is skipped once the fragment has no context, since activity would then be null.
        if (context != null)
            WindowUtils.setupSystemBars(activity as BaseActivity<*,*,*>)
    }
    fun applyInsets(view: View) {
        if (context != null) {
            WindowUtils.applyInsets(activity as BaseActivity<*, *, *>, view)
        }
    }

    override fun onNavigateBack() {
        (activity as BaseActivity<*,*,*>).onNavigateBack()
    }
}
