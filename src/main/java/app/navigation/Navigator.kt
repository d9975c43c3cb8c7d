/*
 * Maps each screen of the app to one FragmentTransactor call, creating the fragment and giving it
 * its inputs first. Inputs reach a screen through a Bundle with string keys, through setters,
 * through setTargetFragment with a fixed request code, or through static companion fields set just
 * before the transaction. Main screens go into R.id.nav_host_main, either after the back stack is
 * cleared or stacked on it. Profile and sign-up pieces go into a container inside the caller's own
 * fragment manager. Everything else is shown as a bottom sheet tagged with its screen name, so a
 * second call with that tag shows nothing while the first sheet is still added.
 */
package app.navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.SignUpRequest
import com.quavebex.dominos.io.models.basket.Invoice
import com.quavebex.dominos.io.models.menu.Combo
import com.quavebex.dominos.io.models.menu.ComboGroup
import com.quavebex.dominos.io.models.menu.Pan
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.ProductGroup
import com.quavebex.dominos.io.models.profile.Links
import com.quavebex.dominos.io.models.profile.Page
import com.quavebex.dominos.ui.main.auth.forgotPassword.ForgotPasswordFragment
import com.quavebex.dominos.ui.main.auth.forgotPassword.openEmail.ForgotPasswordOpenEmailFragment
import com.quavebex.dominos.ui.main.auth.signIn.SignInFragment
import com.quavebex.dominos.ui.main.auth.signUp.SignUpFragment
import com.quavebex.dominos.ui.main.auth.signUp.consent.SignUpConsentFragment
import com.quavebex.dominos.ui.main.auth.signUp.verification.VerificationFragment
import com.quavebex.dominos.ui.main.checkout.CheckoutDialogFragment
import com.quavebex.dominos.ui.main.checkoutUserInfo.CheckoutEditUserInfoFragment
import com.quavebex.dominos.ui.main.deals.DealsDialogFragment
import com.quavebex.dominos.ui.main.deals.group.DealsGroupFragment
import com.quavebex.dominos.ui.main.game.GameFragment
import com.quavebex.dominos.ui.main.game.rules.GameRulesDialog
import com.quavebex.dominos.ui.main.halfandhalf.HalfAndHalfDialogFragment
import com.quavebex.dominos.ui.main.home.HomeFragment
import com.quavebex.dominos.ui.main.invoice.InvoiceAddEditFragment
import com.quavebex.dominos.ui.main.landing.LandingFragment
import com.quavebex.dominos.ui.main.landing.addresses.MyAddressesFragment
import com.quavebex.dominos.ui.main.landing.addresses.stores.StoresFragment
import com.quavebex.dominos.ui.main.loyalty.LoyaltyFragment
import com.quavebex.dominos.ui.main.menu.MenuFragment
import com.quavebex.dominos.ui.main.menu.products.ProductsListDialogFragment
import com.quavebex.dominos.ui.main.product.ProductDetailsDialogFragment
import com.quavebex.dominos.ui.main.productGroup.ProductGroupFragment
import com.quavebex.dominos.ui.main.profile.base.ProfileFragment
import com.quavebex.dominos.ui.main.profile.details.countryCode.CountryCodesFragment
import com.quavebex.dominos.ui.main.profile.information.stores.ProfileInfoStoresFragment
import com.quavebex.dominos.ui.main.profile.loyalty.history.ProfileLoyaltyHistoryFragment
import com.quavebex.dominos.ui.main.profile.loyalty.meter.ProfileLoyaltyMeterFragment
import com.quavebex.dominos.ui.main.profile.loyalty.referring.ProfileLoyaltyReferringFragment
import com.quavebex.dominos.ui.main.profile.maps.CarryOutMapFragment
import com.quavebex.dominos.ui.main.timepicker.stepOne.TimePickerStepOneFragment
import com.quavebex.dominos.ui.main.timepicker.stepTwo.TimePickerStepTwoFragment
import com.quavebex.dominos.ui.main.tracker.TrackerFragment
import com.quavebex.dominos.ui.main.web.bottomSheet.WebViewBottomSheetFragment
import com.quavebex.dominos.ui.main.web.dialog.WebViewDialog
import com.quavebex.dominos.ui.main.web.fragment.WebViewFragment

class Navigator(fragmentManager: FragmentManager?) {

    /**
     * The manager passed to the constructor is the one used by every method here that does not
     * take a manager of its own.
     */
    private val transactor = FragmentTransactor(fragmentManager)

    ////////
    //MAIN//
    ////////
    fun showHome() {
        val screen = HomeFragment()
        // Clears the back stack and records nothing, so the home screen becomes the root of the
        // main container.
        transactor.resetAndReplaceFragment(screen, null, R.id.nav_host_main, screen.fragmentTag(), false)
    }

    fun showLanding(activeOrder: Boolean = false) {
        val args = bundleOf("active_order" to activeOrder)
        val screen = LandingFragment()
        // Same reset as showHome; activeOrder travels in the bundle as a Boolean under
        // active_order.
        transactor.resetAndReplaceFragment(screen, args, R.id.nav_host_main, screen.fragmentTag(), false)
    }

    fun showTracker() {
        val screen = TrackerFragment()
        // After the reset this replace is the only back-stack entry, so one back press reverses
        // just this replace.
        transactor.resetAndReplaceFragment(screen, null, R.id.nav_host_main, screen.fragmentTag(), true)
    }

    fun showGame() {
        val screen = GameFragment()
        // Same reset-then-record pattern as showTracker.
        transactor.resetAndReplaceFragment(screen, null, R.id.nav_host_main, screen.fragmentTag(), true)
    }

    fun showLoyalty() {
        val screen = LoyaltyFragment()
        // No reset: the loyalty screen is stacked on the current back stack, so back returns to
        // the previous main screen.
        transactor.replaceFragment(screen, null, R.id.nav_host_main, screen.fragmentTag(), true)
    }

    fun showProfileTab(tab: Int = -1) {
        // -1 is the navigate_tab value stored when no tab is requested.
        val args = bundleOf("navigate_tab" to tab)
        val screen = ProfileFragment()
        transactor.resetAndReplaceFragment(screen, args, R.id.nav_host_main, screen.fragmentTag(), true)
    }

    fun showMenu() {
        val screen = MenuFragment()
        // Stacked without a reset, like showLoyalty.
        transactor.replaceFragment(screen, null, R.id.nav_host_main, screen.fragmentTag(), true)
    }

    ///////////////////////////////////
    //PROFILE - FRAGMENT CONTAINER_ID//
    ///////////////////////////////////
    fun showProfile(fragmentManager: FragmentManager?, containerId: Int) {
        val screen = ProfileFragment()
        // Unlike showProfileTab, this puts the profile into the caller's container through the
        // caller's manager, with no animation and no back-stack entry.
        transactor.replaceFragmentAnimated(
            fragmentManager,
            fragment = screen,
            args = null,
            containerId = containerId,
            tag = screen.fragmentTag(),
            addToBackStack = false,
            animate = false
        )
    }

    fun showCountryCodes(listener: CountryCodesFragment.CountryCodeListener?) {
        val screen = CountryCodesFragment()
        // A null listener means setSelectionListener is never called.
        listener?.let { screen.setSelectionListener(it) }
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showProfileInfoStores() {
        val screen = ProfileInfoStoresFragment()
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showLoyaltyEnrol(containerId: Int, enrolTab: Boolean) {
        val args = bundleOf("enrol_tab" to enrolTab)
        val screen = LoyaltyFragment()
        // Uses the constructor's manager with the caller's container; the null tag leaves the
        // fragment untagged and the back-stack entry unnamed.
        transactor.replaceFragment(screen, args, containerId, null, true)
    }

    fun showLoyaltyHistory(fragmentManager: FragmentManager? = null, containerId: Int = 0, history: List<*>? = null) {
        // With the default null manager the transactor returns early and nothing is shown, so a
        // caller must pass a manager and container. history must be a value bundleOf accepts, such
        // as a Serializable list, or bundleOf throws; null is stored as a null entry.
        val args = bundleOf("loyalty_history" to history)
        val screen = ProfileLoyaltyHistoryFragment()
        transactor.replaceFragmentAnimated(
            fragmentManager,
            fragment = screen,
            args = args,
            containerId = containerId,
            tag = screen.fragmentTag(),
            addToBackStack = false,
            animate = false
        )
    }

    fun showLoyaltyMeter(fragmentManager: FragmentManager?, containerId: Int) {
        val screen = ProfileLoyaltyMeterFragment()
        // Differs from showLoyaltyHistory only in having no arguments and sliding in.
        transactor.replaceFragmentAnimated(
            fragmentManager,
            fragment = screen,
            args = null,
            containerId = containerId,
            tag = screen.fragmentTag(),
            addToBackStack = false,
            animate = true
        )
    }

    fun showLoyaltyReferring(fragmentManager: FragmentManager?, containerId: Int) {
        val screen = ProfileLoyaltyReferringFragment()
        transactor.replaceFragmentAnimated(
            fragmentManager,
            fragment = screen,
            args = null,
            containerId = containerId,
            tag = screen.fragmentTag(),
            addToBackStack = false,
            animate = true
        )
    }

    /////////
    //POPUP//
    /////////
    fun showProductDetailsNoPan(targetFragment: Fragment?, product: Product, targetPosition: Int? = null) {
        // Same as showProductDetails with no pan selected.
        showProductDetails(targetFragment, product, null, targetPosition)
    }

    fun showProductDetails(targetFragment: Fragment?, product: Product, pan: Pan?, targetPosition: Int?) {
        val screen = ProductDetailsDialogFragment()
        // The dialog receives product.copy() rather than the caller's instance.
        screen.product = product.copy()
        screen.selectedPan = pan
        screen.targetPosition = targetPosition
        // Request code 17 is the code the target fragment sees on results from this dialog; the
        // products list below uses 16.
        screen.setTargetFragment(targetFragment, 17)
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showProductsList(parentFragment: Fragment, products: List<Product>, starterPos: Int, pan: Pan? = null, tabs: String? = null) {
        val screen = ProductsListDialogFragment()
        screen.setProducts(products)
        screen.setPosition(starterPos)
        screen.setPan(pan)
        screen.setTitle(tabs)
        screen.setTargetFragment(parentFragment, 16)
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showProductGroup(productGroup: ProductGroup?) {
        val screen = ProductGroupFragment()
        screen.productGroup = productGroup
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showHalfAndHalf(targetFragment: Fragment?, products: List<Product>, halfMode: Boolean = false, selectedPosition: Int = 0) {
        val screen = HalfAndHalfDialogFragment()
        // toMutableList builds a new list, so the dialog can change it without altering the
        // caller's list.
        screen.products = products.toMutableList()
        screen.halfMode = halfMode
        screen.selectedPosition = selectedPosition
        // halfMode true gives request code 22; false gives 18, which showDeals also uses.
        val targetCode = if (halfMode) 22 else 18
        screen.setTargetFragment(targetFragment, targetCode)
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showInvoiceAddEdit(targetFragment: Fragment?, invoice: Invoice? = null) {
        // The invoice goes in through the constructor; a null invoice is passed on as it is.
        val screen = InvoiceAddEditFragment(invoice)
        screen.setTargetFragment(targetFragment, 21)
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showCheckout(targetFragment: Fragment?) {
        val screen = CheckoutDialogFragment()
        // Request code 19 for checkout results; the edit-user-info sheet below uses 35.
        screen.setTargetFragment(targetFragment, 19)
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showCheckoutEditUserInfo(targetFragment: Fragment?) {
        val screen = CheckoutEditUserInfoFragment()
        screen.setTargetFragment(targetFragment, 35)
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showDeals(targetFragment: Fragment?, combo: Combo) {
        val screen = DealsDialogFragment.newInstance(combo.copy())
        screen.setTargetFragment(targetFragment, 18)
        // Passes back the bundle that newInstance already set, because the transactor assigns args
        // to the fragment; passing null here would erase whatever newInstance stored.
        transactor.showBottomSheet(screen, screen.arguments, screen.getScreenName(), false)
    }

    fun showDealsGroup(comboGroup: ComboGroup?) {
        val screen = DealsGroupFragment()
        screen.setSelectedGroup(comboGroup)
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showMyAddresses(carryOutMode: Boolean) {
        val screen = MyAddressesFragment()
        screen.setCarryOut(carryOutMode)
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showSignIn(openFromGame: Boolean = false, openFromLoyalty: Boolean = false) {
        // Both flags go into the bundle; by default both are false.
        val args = bundleOf("open_from_game" to openFromGame, "open_from_loyalty" to openFromLoyalty)
        val screen = SignInFragment()
        transactor.showBottomSheet(screen, args, screen.getScreenName(), false)
    }

    fun showSignUp(openFromLoyalty: Boolean = false) {
        val args = bundleOf("open_from_loyalty" to openFromLoyalty)
        val screen = SignUpFragment()
        transactor.showBottomSheet(screen, args, screen.getScreenName(), false)
    }

    fun showSignUpConsent(fragmentManager: FragmentManager?, signUpConsentFragment: SignUpConsentFragment, containerId: Int, openFromLoyalty: Boolean) {
        val args = bundleOf("open_from_loyalty" to openFromLoyalty)
        // Uses the caller's fragment instance, manager and container; the consent screen replaces
        // the container's contents, slides in, and gets no back-stack entry.
        transactor.replaceBottomSheet(fragmentManager, signUpConsentFragment, args, containerId, signUpConsentFragment.getScreenName(), false, true)
    }

    fun showVerification(request: SignUpRequest?, sendAgain: Boolean = true) {
        val screen = VerificationFragment()
        // request must be a type bundleOf accepts, such as Parcelable or Serializable; null is
        // allowed.
        val args = bundleOf(
            "extra_verification_request" to request,
            "extra_verification_send_again" to sendAgain
        )
        // Unlike the other sheets, this show is recorded on the back stack under the screen name.
        transactor.showBottomSheet(screen, args, screen.getScreenName(), true)
    }

    fun showForgotPassword(fragmentManager: FragmentManager?, forgotPasswordFragment: ForgotPasswordFragment, containerId: Int) {
        // The forgot-password sheet is added over the container's current content with a
        // back-stack entry, so a back press removes only it.
        transactor.addBottomSheet(fragmentManager, forgotPasswordFragment, null, containerId, forgotPasswordFragment.getScreenName(), true, true)
    }

    fun showForgotPasswordEmail(fragmentManager: FragmentManager?, forgotPasswordEmailFragment: ForgotPasswordOpenEmailFragment, containerId: Int) {
        // Same add, slide and back-stack handling as showForgotPassword.
        transactor.addBottomSheet(fragmentManager, forgotPasswordEmailFragment, null, containerId, forgotPasswordEmailFragment.getScreenName(), true, true)
    }

    /////////////////////
    //TIME PICKER FLOW//
    ///////////////////
    fun showTimePickerStepOne() {
        val screen = TimePickerStepOneFragment()
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showTimePickerStepTwo() {
        val screen = TimePickerStepTwoFragment()
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    ////////////
    //WEBVIEW//
    //////////
    fun showWebViewBottomSheet(law: String?, url: String, openUrl: Boolean) {
        val screen = WebViewBottomSheetFragment()
        // law may be null; url and openUrl are always set.
        val args = bundleOf("web_law" to law, "web_url" to url, "web_open_url" to openUrl)
        transactor.showBottomSheet(screen, args, screen.getScreenName(), false)
    }

    fun showWebViewDialog(page: Page?, links: Links?, allergensMode: Boolean) {
        val screen = WebViewDialog()
        // The dialog reads these from its companion object
        WebViewDialog.setPage(page)
        // These static values stay in place after this call; showPopup sets none, so it relies on
        // them.
        WebViewDialog.setLinks(links)
        WebViewDialog.setAllergensMode(allergensMode)
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showWebView(law: String?, url: String? = null, openUrl: Boolean = false) {
        val screen = WebViewFragment()
        // The fragment reads these from its companion object
        WebViewFragment.law = law
        WebViewFragment.url = url
        WebViewFragment.openUrl = openUrl
        // Same reset as showTracker; the companion values are written before the transaction, so
        // they are in place when the fragment reads them.
        transactor.resetAndReplaceFragment(screen, null, R.id.nav_host_main, screen.fragmentTag(), true)
    }

    // The promotional popup: the web dialog with the page set through WebViewDialog.setPage.
    fun showPopup() {
        val screen = WebViewDialog()
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showGameRules() {
        val screen = GameRulesDialog()
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showStores(carryOut: Boolean = false) {
        // carryOut goes in through the constructor, not through a bundle.
        val screen = StoresFragment(carryOut)
        transactor.showBottomSheet(screen, null, screen.getScreenName(), false)
    }

    fun showCarryOutMap(fragmentManager: FragmentManager?, carryOutMapFragment: CarryOutMapFragment, containerId: Int) {
        // The carry-out map replaces the container's contents, slides in, and gets no back-stack
        // entry.
        transactor.replaceBottomSheet(fragmentManager, carryOutMapFragment, null, containerId, carryOutMapFragment.getScreenName(), false, true)
    }

    fun showBottomSheetInManager(manager: FragmentManager, fragment: BottomSheetDialogFragment, tag: String, containerId: Int) {
        // General form of the forgot-password calls: the caller supplies the tag, and the sheet is
        // added, animated and recorded on the back stack.
        transactor.addBottomSheet(manager, fragment, null, containerId, tag, true, true)
    }

    fun showBottomSheet(fragment: BottomSheetDialogFragment, tag: String) {
        // General dialog show with no arguments and no back-stack entry; the tag decides whether
        // an already added sheet blocks it.
        transactor.showBottomSheet(fragment, null, tag, false)
    }

    fun clearFragments(fragmentManager: FragmentManager?) {
        // Clears the manager passed in, not the one given to the constructor.
        transactor.clearFragments(fragmentManager)
    }
}
