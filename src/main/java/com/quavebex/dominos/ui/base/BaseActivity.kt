/*
 * Holds the toolbar, drawer, options menu, back handling and loading dialog that the app's screens
 * share, and hands its helpers to fragments. The toolbar is found through findViewById, so every
 * toolbar setter is a no-op when the layout lacks R.id.toolbar. The order action's icon is stored
 * and applied only when the menu is prepared, which is why setRightIcon invalidates the menu. Back
 * presses reach the drawer first only while backCallback is enabled.
 */
package com.quavebex.dominos.ui.base

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GravityCompat
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import analytics.basket.BasketEventLogger
import app.navigation.Navigator
import bannerlinks.BannerLinkSource
import com.quavebex.dominos.R
import dialogs.DialogHelper
import messagebanner.SessionFlags
import org.koin.android.ext.android.inject
import push.PushTokenProvider
import tracking.SessionCookies

/**
 * Base of the app's activities. The subclass sets [binding] in its onCreate after setContentView;
 * the presenter is attached and [initViews] then [setupViews] run from onPostCreate. The toolbar,
 * the drawer and the options menu (order and filter actions) belong to the activity; fragments
 * change them through the setters below.
 */
abstract class BaseActivity<B : ViewDataBinding, V, P : MvpPresenter> : AppCompatActivity(), MvpView {

    /**
     * Null until the subclass sets it; drawerLayout reads its root, so the drawer cannot be
     * reached before then.
     */
    var binding: B? = null

    abstract val layoutResId: Int

    /**
     * Lazy, so the fragment manager is read at first use, once the activity exists.
     */
    val navigator: Navigator by lazy { Navigator(supportFragmentManager) }
    val dialogHelper: DialogHelper by lazy { DialogHelper(this) }
    val sessionStore: SessionFlags by inject()
    val bannerLinkSource: BannerLinkSource by inject()
    val sessionCookies: SessionCookies by inject()
    val screenTracker: BasketEventLogger by inject()
    val retryScheduler = PushTokenProvider()

    /**
     * The order action's icon; null hides that action.
     */
    @DrawableRes
    private var rightIcon: Int? = null
    /**
     * The last value from setLoadingShown; calling showProgress or hideProgress alone leaves it
     * unchanged.
     */
    private var loading = false

    /**
     * Starts disabled, so presses skip the drawer check until setBackHandlingEnabled(true).
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val drawer = drawerLayout
            if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START)
            } else {
                // Let the fragment back stack, or finishing the activity, take this press.
                isEnabled = false
                // Dispatched while this callback is disabled; otherwise the dispatcher would call
                // it again and loop.
                onBackPressedDispatcher.onBackPressed()
                // Re-enabled so the next press checks the drawer again.
                isEnabled = true
            }
        }
    }

    /**
     * Looked up on each use, so it is null whenever the current layout has no R.id.toolbar.
     */
    private val toolbar: Toolbar? get() = findViewById(R.id.toolbar)

    /**
     * Only a DrawerLayout at the binding's root counts; any other root makes the drawer actions
     * no-ops.
     */
    private val drawerLayout: DrawerLayout? get() = binding?.root as? DrawerLayout

    /**
     * The default null attaches no presenter in onPostCreate.
     */
    open fun createLifecycleDelegate(): P? = null

    open fun initViews() {}

    open fun setupViews() {}

    open fun onUserLoggedIn() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after the subclass's onCreate, so the presenter and initViews can use binding.
        createLifecycleDelegate()?.attachView(this, lifecycle)
        initViews()
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Set first: the fragments' own onPrepareOptionsMenu run inside super and may change items.
        menu.findItem(R.id.action_filter)?.isVisible = false
        // Shown only when a right icon is set; a null icon hides the item but leaves the last icon
        // it had.
        menu.findItem(R.id.action_order_button)?.let { item ->
            item.isVisible = rightIcon != null
            rightIcon?.let { item.setIcon(it) }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // super lets fragments and AppCompat claim the item first.
        if (super.onOptionsItemSelected(item)) return true
        // The order action starts an order.
        if (item.itemId == R.id.action_order_button) {
            navigator.showLanding(true)
            return true
        }
        return false
    }

    /**
     * Turns the drawer-first back handling on or off; when it is off, presses go straight to the
     * back stack or finish the activity.
     */
    fun setBackHandlingEnabled(enabled: Boolean) {
        backCallback.isEnabled = enabled
    }

    fun setTitle(title: String) {
        toolbar?.title = title
    }

    fun setSubtitle(subtitle: String) {
        toolbar?.subtitle = subtitle
    }

    /**
     * Replaces any earlier navigation listener; call setNavigationClickListener afterwards for a
     * custom action.
     */
    fun setLeftIcon(@DrawableRes icon: Int) {
        toolbar?.setNavigationIcon(icon)
        // The back arrow goes back and any other icon opens the drawer, until the screen sets its own action.
        if (icon == R.drawable.ic_back) {
            setNavigationClickListener { onBackPressedDispatcher.onBackPressed() }
        } else {
            setNavigationClickListener { drawerLayout?.openDrawer(GravityCompat.START) }
        }
    }

    fun setRightIcon(@DrawableRes icon: Int?) {
        rightIcon = icon
        // Makes the menu prepare again, which is where rightIcon is applied.
        invalidateOptionsMenu()
    }

    /** Tints the navigation icon; null restores the icon's own colours. */
    fun tintNavigationIcon(@ColorInt color: Int?) {
        val icon = toolbar?.navigationIcon ?: return
        // mutate keeps the tint off other uses of the same drawable; the wrapper carries the tint
        // list.
        val wrapped = DrawableCompat.wrap(icon.mutate())
        DrawableCompat.setTintList(wrapped, color?.let { ColorStateList.valueOf(it) })
        // Set back so the toolbar draws the wrapped drawable.
        toolbar?.navigationIcon = wrapped
    }

    /** Colours the title and subtitle of the toolbar. */
    fun setCompoundIcon(@ColorInt color: Int) {
        toolbar?.setTitleTextColor(color)
        toolbar?.setSubtitleTextColor(color)
    }

    fun setCouponCount(count: Int) {
        // Formats the count into R.string.drawer_coupons, e.g. 3; nothing happens when the drawer
        // row is absent.
        findViewById<TextView>(R.id.nav_coupons)?.text = getString(R.string.drawer_coupons, count)
    }

    fun setNavigationClickListener(listener: () -> Unit) {
        // Replaces the listener set by setLeftIcon or setupDrawer.
        toolbar?.setNavigationOnClickListener { listener() }
    }

    /** The toolbar's navigation icon opens the drawer; each drawer entry opens its screen. */
    fun setupDrawer() {
        // Overrides a back-arrow listener set by setLeftIcon.
        toolbar?.setNavigationOnClickListener { drawerLayout?.openDrawer(GravityCompat.START) }
        drawerEntry(R.id.nav_home) { navigator.showHome() }
        drawerEntry(R.id.nav_menu) { navigator.showMenu() }
        drawerEntry(R.id.nav_tracker) { navigator.showTracker() }
        drawerEntry(R.id.nav_loyalty) { navigator.showLoyalty() }
        drawerEntry(R.id.nav_game) { navigator.showGame() }
        drawerEntry(R.id.nav_profile) { navigator.showProfileTab() }
    }

    /**
     * Entries missing from the layout are skipped; a click closes the drawer before opening the
     * screen.
     */
    private fun drawerEntry(id: Int, open: () -> Unit) {
        findViewById<View>(id)?.setOnClickListener {
            drawerLayout?.closeDrawer(GravityCompat.START)
            open()
        }
    }

    fun setGameVisible(visible: Boolean) {
        // GONE also frees the row's space in the drawer list.
        findViewById<View>(R.id.nav_game)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows (true) or hides (false) the loading dialog while a request runs. */
    fun setLoadingShown(loading: Boolean) {
        // Kept so that showBlockingDialogIfNeeded can show the dialog again later.
        this.loading = loading
        if (loading) showProgress() else hideProgress()
    }

    /** Shows the loading dialog again when a request is still running. */
    fun showBlockingDialogIfNeeded() {
        if (loading) showProgress()
    }

    override fun showProgress() {
        dialogHelper.showProgress()
    }

    fun hideProgress() {
        dialogHelper.hideProgress()
    }

    override fun showError(message: String) {
        dialogHelper.showError(message)
    }

    // No swipe-refresh view is in the layouts (its library is not in the build): nothing spins, so the
    // screens' calls to stop or drop it have nothing to do.
    fun stopRefreshing() {}

    fun disableSwipeRefresh() {}
}
