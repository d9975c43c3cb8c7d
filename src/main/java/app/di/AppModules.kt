/*
 * Builds the app's Koin dependency graph. Four modules register shared state holders, HTTP
 * clients, repositories and screen view models, and Koin creates each object on demand by matching
 * constructor parameter types to the registered return types. Network clients are made in two
 * steps. createOkHttpClient fixes the cookie jar, timeouts and interceptors, then createRetrofit
 * or createHuaweiRetrofit fixes the base URL, call adapters and Gson converter. The data holders,
 * both API interfaces, AuthInterceptor and the polling Observable are singles, repositories and
 * two presenters are factories rebuilt on every get(), and screens use viewModel definitions. The
 * network definitions call get() for SessionCookies and SessionFlags, so dataModule must be loaded
 * with networkModule.
 */
package app.di

import android.content.Context
import android.net.ConnectivityManager

import availability.AvailabilityChecker
import calladapter.ApiCallAdapterFactory
import cardsform.CardsFormViewModel
import cart.BasketController
import cart.MenuStore
import cartsummary.CartSummaryViewModel
import checkoutinfo.CheckoutInfoViewModel
import choice.ChoiceViewModel
import analytics.basket.BasketEventLogger
import everypay.EveryPayViewModel
import analytics.facebook.FacebookEventLogger
import auth.AuthPresenter
import filters.FilterState
import menurendering.MenuRenderer
import messagebanner.SessionFlags
import presenters.ProductsPresenter
import app.payment.launcher.PaymentNavigator
import rating.RatingViewModel
import sbis.SbisViewModel
import splash.SplashViewModel
import tracking.SessionCookies
import bannerlinks.BannerLinkSource
import user.UserController
import webview.WebViewViewModel

import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.google.gson.GsonBuilder
import com.quavebex.dominos.io.interceptors.AuthInterceptor
import com.quavebex.dominos.io.interceptors.CheckConnectivityInterceptor
import com.quavebex.dominos.io.interceptors.DeviceInterceptor
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.network.huawei.HuaweiApiInterface
import com.quavebex.dominos.io.repositories.addresses.MyAddressesRepository
import com.quavebex.dominos.io.repositories.addresses.stores.StoresRepository
import com.quavebex.dominos.io.repositories.adyen.cards.AdyenCardsRepository
import com.quavebex.dominos.io.repositories.adyen.payment.AdyenPaymentRepository
import com.quavebex.dominos.io.repositories.adyen.payment.AdyenPaymentSource
import com.quavebex.dominos.io.repositories.adyen.payment.AdyenPaymentSourceImpl
import com.quavebex.dominos.io.repositories.banners.BannerRepository
import com.quavebex.dominos.io.repositories.basket.BasketRepository
import com.quavebex.dominos.io.repositories.config.ConfigRepository
import com.quavebex.dominos.io.repositories.download.DownloadRepository
import com.quavebex.dominos.io.repositories.dsk.DskRepository
import com.quavebex.dominos.io.repositories.game.GameRepository
import com.quavebex.dominos.io.repositories.history.HistoryRepository
import com.quavebex.dominos.io.repositories.invoices.InvoiceRepository
import com.quavebex.dominos.io.repositories.invoices.InvoicesRepository
import com.quavebex.dominos.io.repositories.jcc.JccRepository
import com.quavebex.dominos.io.repositories.libra.LibraRepository
import com.quavebex.dominos.io.repositories.loyalty.LoyaltyRepository
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.main.MainRepository
import com.quavebex.dominos.io.repositories.menu.MenuRepository
import com.quavebex.dominos.io.repositories.mypos.MyPosRepository
import com.quavebex.dominos.io.repositories.profile.address.AddressRepository
import com.quavebex.dominos.io.repositories.profile.card.CardRepository
import com.quavebex.dominos.io.repositories.profile.consent.ConsentRepository
import com.quavebex.dominos.io.repositories.profile.coupon.CouponRepository
import com.quavebex.dominos.io.repositories.profile.detail.ProfileDetailRepository
import com.quavebex.dominos.io.repositories.profile.info.ProfileRepository
import com.quavebex.dominos.io.repositories.push.PushRepository
import com.quavebex.dominos.io.repositories.push.PushSource
import com.quavebex.dominos.io.repositories.push.PushSourceImpl
import com.quavebex.dominos.io.repositories.sbis.SbisRepository
import com.quavebex.dominos.io.repositories.tracker.TrackerRepository
import com.quavebex.dominos.io.repositories.web.WebRepository
import com.quavebex.dominos.io.repositories.xmoney.XMoneyRepository
import com.quavebex.dominos.io.repositories.huawei.HuaweiRepository
import com.quavebex.dominos.ui.main.auth.forgotPassword.ForgotPasswordViewModel
import com.quavebex.dominos.ui.main.auth.forgotPassword.openEmail.ForgotPasswordOpenEmailViewModel
import com.quavebex.dominos.ui.main.auth.signIn.SignInRouter
import com.quavebex.dominos.ui.main.auth.signUp.SignUpRouter
import com.quavebex.dominos.ui.main.auth.signUp.consent.ConsentViewModel
import com.quavebex.dominos.ui.main.auth.signUp.verification.VerificationRouter
import com.quavebex.dominos.ui.main.checkout.CheckoutPresenter
import com.quavebex.dominos.ui.main.deals.group.DealsGroupViewModel
import com.quavebex.dominos.ui.main.deals.DealsViewModel
import com.quavebex.dominos.ui.main.home.BannerViewModel
import com.quavebex.dominos.ui.main.invoice.InvoiceViewModel
import com.quavebex.dominos.ui.main.landing.LandingRouter
import com.quavebex.dominos.ui.main.loyalty.LoyaltyViewModel
import com.quavebex.dominos.ui.main.menu.MenuViewModel
import com.quavebex.dominos.ui.main.product.ProductViewModel
import com.quavebex.dominos.ui.main.profile.addresses.detail.ProfileAddressDetailViewModel
import com.quavebex.dominos.ui.main.profile.addresses.empty.ProfileAddressesEmptyRouter
import com.quavebex.dominos.ui.main.profile.addresses.ProfileAddressesViewModel
import com.quavebex.dominos.ui.main.profile.coupons.ProfileCouponsViewModel
import com.quavebex.dominos.ui.main.profile.details.ProfileDetailViewModel
import com.quavebex.dominos.ui.main.profile.information.ProfileInfoViewModel
import com.quavebex.dominos.ui.main.profile.base.ProfileRouter
import com.quavebex.dominos.ui.main.activity.MainViewModel
import com.quavebex.dominos.ui.main.timepicker.stepOne.TimePickerStepOneRouter
import com.quavebex.dominos.ui.main.timepicker.stepTwo.TimePickerStepTwoRouter
import com.quavebex.dominos.ui.main.tracker.TrackerViewModel
import com.quavebex.dominos.ui.main.payment.xmoney.XMoneyViewModel
import com.quavebex.dominos.ui.main.game.GameViewModel
import com.quavebex.dominos.ui.main.game.rules.GameRulesRouter
import com.quavebex.dominos.ui.main.productGroup.ProductGroupViewModel
import com.quavebex.dominos.ui.main.landing.addresses.stores.StoresViewModel
import com.quavebex.dominos.ui.main.landing.addresses.AddressesViewModel
import com.quavebex.dominos.ui.main.profile.addresses.add.ProfileAddAddressViewModel
import com.quavebex.dominos.ui.main.profile.cards.ProfileCardsViewModel
import com.quavebex.dominos.ui.main.profile.history.ProfileHistoryViewModel
import com.quavebex.dominos.ui.main.profile.information.stores.ProfileInfoStoresRouter
import com.quavebex.dominos.ui.main.profile.loyalty.history.ProfileLoyaltyHistoryRouter
import com.quavebex.dominos.ui.main.profile.loyalty.meter.ProfileLoyaltyMeterRouter
import com.quavebex.dominos.ui.main.profile.loyalty.referring.ProfileLoyaltyReferringRouter
import com.quavebex.dominos.ui.main.profile.loyalty.ProfileLoyaltyRouter
import com.quavebex.dominos.ui.main.profile.details.countryCode.CountryCodePresenter
import com.quavebex.dominos.ui.main.checkoutUserInfo.CheckoutUserInfoViewModel
import com.quavebex.dominos.ui.main.halfandhalf.HalfAndHalfViewModel
import com.quavebex.dominos.ui.main.profile.maps.MapsViewModel

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each val only records definitions and builds nothing until a get() asks for it. The order of
 * lines inside each provide function therefore does not matter, and a missing or circular
 * dependency shows up only when that object is first requested.
 */
val dataModule = module { provideDataModules(this) }
val networkModule = module { provideApiModules(this) }
/**
 * Every definition in provideViewModelModules uses Koin's viewModel DSL, which requires each
 * returned type to be an androidx ViewModel, routers and presenters included.
 */
val viewModelModule = module { provideViewModelModules(this) }
val repositoryModule = module { provideRepositoryModules(this) }

/**
 * Koin registers each definition under the return type of the function it calls, not under the
 * function's name. For example, createCookieJar provides a SessionCookies, and get() for
 * SessionCookies resolves to it. Each single is built lazily on its first get() and then shared
 * by every consumer, so BasketController and MenuStore state is common to all view models.
 */
private fun provideDataModules(module: Module) {
    with(module) {
        // One SessionCookies exists per Koin container, and its persistentCookieJar is the jar
        // handed to every OkHttpClient built in this file. Cookies stored by one client are
        // therefore sent by the others.
        single { createCookieJar() }
        single { createCacheStore() }
        single { createSessionFlags() }
        single { createUserController() }
        single { createMenuStore() }
        // BasketController's two constructor arguments are resolved by their parameter types when
        // the first consumer asks for it.
        single { createCartHelper() }
        single { createPaymentNavigator() }
        single { createBasketEventLogger() }
        single { createFacebookEventLogger() }
        single { createFilterState() }
        single { createMenuRenderer() }
    }
}

private fun Scope.createCookieJar(): SessionCookies {
    return SessionCookies(get())
}

private fun Scope.createCacheStore(): BannerLinkSource {
    return BannerLinkSource()
}

private fun Scope.createSessionFlags(): SessionFlags {
    return SessionFlags(get())
}

private fun Scope.createUserController(): UserController {
    return UserController()
}

private fun Scope.createMenuStore(): MenuStore {
    return MenuStore()
}

private fun Scope.createCartHelper(): BasketController {
    return BasketController(get(), get())
}

private fun Scope.createPaymentNavigator(): PaymentNavigator {
    return PaymentNavigator()
}

private fun Scope.createBasketEventLogger(): BasketEventLogger {
    return BasketEventLogger(get())
}

private fun Scope.createFacebookEventLogger(): FacebookEventLogger {
    return FacebookEventLogger(get())
}

private fun Scope.createFilterState(): FilterState {
    return FilterState()
}

private fun Scope.createMenuRenderer(): MenuRenderer {
    return MenuRenderer(get())
}

/**
 * All four network definitions are singles. ApiInterface and HuaweiApiInterface are each backed by
 * one OkHttpClient for the life of the container, while AuthInterceptor holds a separate client of
 * its own.
 */
private fun provideApiModules(module: Module) {
    with(module) {
        single { createApiInterface() }
        single { createHuaweiApiInterface() }
        single { createAuthInterceptorFactory() }
        single { createIntervalFlow() }
    }
}

/**
 * The three get() calls resolve Context, SessionCookies and SessionFlags from
 * createApiInterfaceClient's parameter types. Context comes from the androidContext supplied when
 * Koin starts, and the other two come from dataModule singles.
 */
private fun Scope.createApiInterface(): ApiInterface {
    return createApiInterfaceClient(get(), get(), get())
}

private fun Scope.createHuaweiApiInterface(): HuaweiApiInterface {
    return createHuaweiApiClient(get(), get(), get())
}

/**
 * This does not reuse the registered ApiInterface: createApiInterfaceClient runs again and builds
 * another OkHttpClient. That client gets a null interceptor and the flag off, so the ApiInterface
 * given to AuthInterceptor sends requests without AuthInterceptor in its own chain.
 * androidContext() throws if Koin was started without an Android context.
 */
private fun Scope.createAuthInterceptorFactory(): AuthInterceptor {
    return createAuthInterceptor(androidContext(), createApiInterfaceClient(androidContext(), get(), get()))
}

/**
 * Registered under Observable<*>, so consumers must ask for that exact type. Observable.interval
 * is cold, so each subscriber to this one shared Observable starts its own timer and its own
 * availability checks.
 */
private fun Scope.createIntervalFlow(): Observable<*> {
    return androidContext().createPushPollingFlow()
}

/**
 * Usable outside Koin. The context feeds the interceptors, and the SessionCookies supplies the
 * cookie store this client reads and writes.
 */
fun createApiInterfaceClient(
    context: Context,
    cookieJar: SessionCookies,
    sharedPrefsController: SessionFlags
): ApiInterface {
    // Every call builds a fresh OkHttpClient with its own connection pool and dispatcher. Only the
    // cookie jar taken from the SessionCookies passed in links it to the other clients.
    return createOkHttpClient(context, cookieJar.persistentCookieJar, sharedPrefsController, null, false)
        .createRetrofit()
        .create(ApiInterface::class.java)
}

/**
 * Plain constructor wrapper with no Koin lookup. The authApi passed in is the client that
 * AuthInterceptor will hold.
 */
fun createAuthInterceptor(context: Context, authApi: ApiInterface): AuthInterceptor {
    return AuthInterceptor(context, authApi)
}

/**
 * Builds the same kind of OkHttpClient as createApiInterfaceClient, with the shared cookie jar and
 * no AuthInterceptor. It then hands the client to createHuaweiRetrofit, so requests target a
 * different base URL and go through a Gson converter that is not lenient.
 */
fun createHuaweiApiClient(
    context: Context,
    cookieJar: SessionCookies,
    sharedPrefsController: SessionFlags
): HuaweiApiInterface {
    return createOkHttpClient(context, cookieJar.persistentCookieJar, sharedPrefsController, null, false)
        .createHuaweiRetrofit()
        .create(HuaweiApiInterface::class.java)
}

/**
 * The base URL is read from the site.api.url system property when this runs, so changing the
 * property later does not affect a Retrofit already built. Retrofit asks call adapter factories in
 * the order they were added. ApiCallAdapterFactory gets the first chance at each return type, and
 * RxJava2CallAdapterFactory handles only the types it declines.
 */
fun OkHttpClient.createHuaweiRetrofit(): Retrofit {
    val retrofit = Retrofit.Builder().baseUrl(System.getProperty("site.api.url", "https://siteapi.cloud.huawei.com/"))
        .addCallAdapterFactory(ApiCallAdapterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .client(this)
        .build()
    return retrofit
}

// Polls every 500 ms until the check passes, switching each tick to the observed source.
fun Context.createPushPollingFlow(): Observable<*> {
    // The tick value is ignored, and each tick queries AvailabilityChecker afresh.
    val isAvailable = { _: Long -> AvailabilityChecker.isAvailable(this) }
    val observeAvailability = { _: Long -> AvailabilityChecker.observe(this) }
    // takeUntil passes on the tick for which isAvailable is true and then stops the timer.
    // switchMap subscribes to AvailabilityChecker.observe for each tick and drops the previous
    // inner source. Example: if the check is false at ticks 0 and 1 and true at tick 2, there are
    // three inner subscriptions and the first two are cancelled. The result completes once the
    // third inner source completes.
    return Observable.interval(500L, TimeUnit.MILLISECONDS)
        .takeUntil(isAvailable)
        .subscribeOn(Schedulers.io())
        .switchMap(observeAvailability)
}

/**
 * AuthInterceptor joins the chain only when authInterceptor is non-null and withAuthInterceptor is
 * true. A non-null interceptor with the flag false, or the flag true with null, leaves it out.
 */
fun createOkHttpClient(
    context: Context,
    cookieJar: ClearableCookieJar,
    sharedPrefsController: SessionFlags?,
    authInterceptor: AuthInterceptor?,
    withAuthInterceptor: Boolean
): OkHttpClient {
    // readTimeout is set twice and the builder keeps the last value, so reads wait up to 90
    // seconds, as do connects. The write timeout stays at OkHttp's default.
    val builder = OkHttpClient.Builder().cookieJar(cookieJar)
        .readTimeout(0L, TimeUnit.NANOSECONDS)
        .readTimeout(90L, TimeUnit.SECONDS)
        .connectTimeout(90L, TimeUnit.SECONDS)
    // Interceptors must be added before build(), because later changes to the builder would not
    // reach the client returned here.
    builder.addInterceptors(context, sharedPrefsController, authInterceptor, withAuthInterceptor)
    // configure() returns this same builder, so build() sees the cookie jar, timeouts and
    // interceptors set above.
    return builder.configure().build()
}

/** The shop's server: the shop.api.url setting, else the shop's own address. */
fun shopApiUrl(): String = System.getProperty("shop.api.url", "https://api.shop.example")

/**
 * Uses the same call adapter order as createHuaweiRetrofit. The base URL instead comes from
 * shopApiUrl(), read once per call, and the converter's Gson is lenient, so it accepts JSON with
 * unquoted names or single-quoted strings.
 */
fun OkHttpClient.createRetrofit(): Retrofit {
    val builder = Retrofit.Builder().baseUrl(shopApiUrl())
        .addCallAdapterFactory(ApiCallAdapterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    val gsonBuilder = GsonBuilder()
    // setLenient() must run before create(), because changes made to the builder afterwards do not reach
    // the Gson handed to the converter.
    gsonBuilder.setLenient()
    // client(this) makes Retrofit use the receiver's cookie jar, timeouts and interceptors instead
    // of a default OkHttpClient.
    val retrofit = builder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
        .client(this)
        .build()
    return retrofit
}

/**
 * OkHttp runs application interceptors in the order they were added. DeviceInterceptor sees each
 * request first, then AuthInterceptor when present, and CheckConnectivityInterceptor runs last of
 * these.
 */
private fun OkHttpClient.Builder.addInterceptors(
    context: Context,
    sharedPrefsController: SessionFlags?,
    authInterceptor: AuthInterceptor?,
    withAuthInterceptor: Boolean
): OkHttpClient.Builder {
    addInterceptor(DeviceInterceptor(context))
    // takeIf yields the interceptor only when withAuthInterceptor is true, and the safe call skips
    // the add when either the interceptor or that result is null.
    authInterceptor?.takeIf { withAuthInterceptor }?.let { addInterceptor(it) }
    // Looked up from the context each time a client is built, and the CheckConnectivityInterceptor
    // created below holds this manager.
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    addInterceptor(CheckConnectivityInterceptor(manager))
    return this
}

// Leaves the builder as it is.
private fun OkHttpClient.Builder.configure(): OkHttpClient.Builder {
    return this
}

/**
 * A factory creates a new object on every get(), so each view model receives its own repository
 * and presenter instances. Anything they keep in fields is not shared, unlike the singles in
 * dataModule.
 */
private fun provideRepositoryModules(module: Module) {
    with(module) {
        factory { createAuthRepository() }
        factory { createBannerRepository() }
        factory { createHistoryRepository() }
        factory { createMyAddressesRepository() }
        factory { createStoresRepository() }
        factory { createProfileDetailRepository() }
        factory { createAddressRepository() }
        factory { createCardRepository() }
        factory { createCouponRepository() }
        factory { createProfileRepository() }
        factory { createConsentRepository() }
        factory { createMenuRepository() }
        factory { createBasketRepository() }
        factory { createHuaweiRepository() }
        factory { createMainRepository() }
        factory { createTrackerRepository() }
        factory { createCardsRepository() }
        factory { createInvoicesRepository() }
        factory { createPaymentRepository() }
        factory { createPushRepositoryImpl() }
        factory { createPushRepository() }
        factory { createWebRepository() }
        factory { createAdyenPaymentRepository() }
        factory { createGameRepository() }
        factory { createSbisRepository() }
        factory { createLibraRepository() }
        factory { createJccRepository() }
        factory { createMyposRepository() }
        factory { createLoyaltyRepository() }
        factory { createDownloadRepository() }
        factory { createDskRepository() }
        factory { createInvoiceRepository() }
        factory { createXMoneyRepository() }
        factory { createConfigRepository() }
        // AuthPresenter and ProductsPresenter sit in this module and follow the same rule, with a
        // new instance for every request.
        factory { createAuthPresenter() }
        factory { createProductsPresenter() }
    }
}

private fun Scope.createAuthRepository(): AuthRepository {
    return AuthRepository(get())
}

private fun Scope.createBannerRepository(): BannerRepository {
    return BannerRepository(get())
}

private fun Scope.createHistoryRepository(): HistoryRepository {
    return HistoryRepository(get())
}

private fun Scope.createMyAddressesRepository(): MyAddressesRepository {
    return MyAddressesRepository(get())
}

private fun Scope.createStoresRepository(): StoresRepository {
    return StoresRepository(get())
}

private fun Scope.createProfileDetailRepository(): ProfileDetailRepository {
    return ProfileDetailRepository(get(), get())
}

private fun Scope.createAddressRepository(): AddressRepository {
    return AddressRepository(get(), get())
}

private fun Scope.createCardRepository(): CardRepository {
    return CardRepository(get())
}

private fun Scope.createCouponRepository(): CouponRepository {
    return CouponRepository(get(), get())
}

private fun Scope.createProfileRepository(): ProfileRepository {
    return ProfileRepository(get())
}

private fun Scope.createConsentRepository(): ConsentRepository {
    return ConsentRepository(get())
}

private fun Scope.createMenuRepository(): MenuRepository {
    return MenuRepository(get(), get())
}

private fun Scope.createBasketRepository(): BasketRepository {
    return BasketRepository(get(), get(), get())
}

private fun Scope.createHuaweiRepository(): HuaweiRepository {
    return HuaweiRepository(get())
}

private fun Scope.createMainRepository(): MainRepository {
    return MainRepository(get(), get())
}

private fun Scope.createTrackerRepository(): TrackerRepository {
    return TrackerRepository(get())
}

private fun Scope.createCardsRepository(): AdyenCardsRepository {
    return AdyenCardsRepository(get())
}

private fun Scope.createInvoicesRepository(): InvoicesRepository {
    return InvoicesRepository(get(), get())
}

/**
 * Registered under the interface AdyenPaymentSource, so consumers must ask for that type. A get()
 * for AdyenPaymentSourceImpl finds no definition.
 */
private fun Scope.createPaymentRepository(): AdyenPaymentSource {
    return AdyenPaymentSourceImpl(get())
}

/**
 * Same pattern: PushSourceImpl is reachable only as PushSource.
 */
private fun Scope.createPushRepositoryImpl(): PushSource {
    return PushSourceImpl(get())
}

private fun Scope.createPushRepository(): PushRepository {
    return PushRepository(get())
}

private fun Scope.createWebRepository(): WebRepository {
    return WebRepository(get())
}

private fun Scope.createAdyenPaymentRepository(): AdyenPaymentRepository {
    return AdyenPaymentRepository(get())
}

private fun Scope.createGameRepository(): GameRepository {
    return GameRepository(get())
}

private fun Scope.createSbisRepository(): SbisRepository {
    return SbisRepository(get())
}

private fun Scope.createLibraRepository(): LibraRepository {
    return LibraRepository(get())
}

private fun Scope.createJccRepository(): JccRepository {
    return JccRepository(get())
}

private fun Scope.createMyposRepository(): MyPosRepository {
    return MyPosRepository(get())
}

private fun Scope.createLoyaltyRepository(): LoyaltyRepository {
    return LoyaltyRepository(get())
}

private fun Scope.createDownloadRepository(): DownloadRepository {
    return DownloadRepository(get())
}

private fun Scope.createDskRepository(): DskRepository {
    return DskRepository(get())
}

private fun Scope.createInvoiceRepository(): InvoiceRepository {
    return InvoiceRepository(get(), get())
}

private fun Scope.createXMoneyRepository(): XMoneyRepository {
    return XMoneyRepository(get())
}

private fun Scope.createConfigRepository(): ConfigRepository {
    return ConfigRepository(get())
}

private fun Scope.createAuthPresenter(): AuthPresenter {
    return AuthPresenter(get(), get())
}

private fun Scope.createProductsPresenter(): ProductsPresenter {
    return ProductsPresenter(get())
}

/**
 * Each definition resolves its constructor arguments when a screen's ViewModelStoreOwner first
 * asks for it. The instance then lives as long as that owner's ViewModelStore and is reused across
 * configuration changes.
 */
private fun provideViewModelModules(module: Module) {
    with(module) {
        viewModel { createActivityViewModel() }
        viewModel { createHomeViewModel() }
        viewModel { createMainViewModel() }
        viewModel { createSignInViewModel() }
        viewModel { createForgotPasswordViewModel() }
        viewModel { createOpenEmailViewModel() }
        viewModel { createSignUpViewModel() }
        viewModel { createConsentViewModel() }
        viewModel { createVerificationViewModel() }
        viewModel { createAddressesViewModel() }
        viewModel { createStoresViewModel() }
        viewModel { createStepOneViewModel() }
        viewModel { createStepTwoViewModel() }
        viewModel { createProfileBaseViewModel() }
        viewModel { createDetailsViewModel() }
        viewModel { createInfoViewModel() }
        viewModel { createAddressesViewModel2() }
        viewModel { createRulesViewModel() }
        viewModel { createAddAddressViewModel() }
        viewModel { createAddressDetailViewModel() }
        viewModel { createCardsViewModel() }
        viewModel { createCouponsViewModel() }
        viewModel { createStoreInfoViewModel() }
        viewModel { createMenuViewModel() }
        viewModel { createProductViewModel() }
        viewModel { createHalfAndHalfViewModel() }
        viewModel { createDealsViewModel() }
        viewModel { createCheckoutPresenter() }
        viewModel { createProfileMapsViewModel() }
        viewModel { createWebViewModel() }
        viewModel { createTrackerViewModel() }
        viewModel { createInvoiceViewModel() }
        viewModel { createGameViewModel() }
        viewModel { createGameRulesViewModel() }
        viewModel { createCheckoutUserInfoViewModel() }
        viewModel { createRatingViewModel() }
        viewModel { createChoiceViewModel() }
        viewModel { createBasketViewModel() }
        viewModel { createSplashViewModel() }
        viewModel { createCheckoutInfoViewModel() }
        viewModel { createSbisViewModel() }
        viewModel { createCardsFormViewModel() }
        viewModel { createLoyaltyRouter() }
        viewModel { createLoyaltyViewModel() }
        viewModel { createLoyaltyHistoryViewModel() }
        viewModel { createReferringViewModel() }
        viewModel { createLoyaltyMeterViewModel() }
        viewModel { createCountryCodeViewModel() }
        viewModel { createProductGroupViewModel() }
        viewModel { createDealsGroupViewModel() }
        viewModel { createCartSummaryViewModel() }
        viewModel { createHistoryViewModel() }
        viewModel { createXmoneyPaymentViewModel() }
    }
}

private fun Scope.createHomeViewModel(): BannerViewModel {
    return BannerViewModel(get(), get())
}

private fun Scope.createActivityViewModel(): MainViewModel {
    // The six arguments are resolved one by one from MainViewModel's constructor parameter types.
    // Single types come back shared, and factory types come back as new instances.
    return MainViewModel(get(), get(), get(), get(), get(), get())
}

private fun Scope.createMainViewModel(): LandingRouter {
    // Eleven dependencies. If any parameter type has no definition in a loaded module, Koin throws
    // when this view model is first requested, not at startup.
    return LandingRouter(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
}

private fun Scope.createSignInViewModel(): SignInRouter {
    return SignInRouter(get(), get(), get())
}

private fun Scope.createForgotPasswordViewModel(): ForgotPasswordViewModel {
    return ForgotPasswordViewModel(get(), get())
}

private fun Scope.createOpenEmailViewModel(): ForgotPasswordOpenEmailViewModel {
    return ForgotPasswordOpenEmailViewModel(get(), get())
}

private fun Scope.createSignUpViewModel(): SignUpRouter {
    return SignUpRouter(get(), get(), get())
}

private fun Scope.createConsentViewModel(): ConsentViewModel {
    return ConsentViewModel(get(), get(), get())
}

private fun Scope.createVerificationViewModel(): VerificationRouter {
    return VerificationRouter(get(), get())
}

private fun Scope.createAddressesViewModel(): AddressesViewModel {
    return AddressesViewModel(get(), get(), get(), get())
}

private fun Scope.createStoresViewModel(): StoresViewModel {
    return StoresViewModel(get(), get(), get(), get())
}

/**
 * Takes no arguments, so building it needs nothing else from the graph.
 */
private fun Scope.createStepOneViewModel(): TimePickerStepOneRouter {
    return TimePickerStepOneRouter()
}

private fun Scope.createStepTwoViewModel(): TimePickerStepTwoRouter {
    return TimePickerStepTwoRouter()
}

private fun Scope.createProfileBaseViewModel(): ProfileRouter {
    return ProfileRouter()
}

private fun Scope.createDetailsViewModel(): ProfileDetailViewModel {
    return ProfileDetailViewModel(get(), get(), get(), get(), get())
}

private fun Scope.createInfoViewModel(): ProfileInfoViewModel {
    return ProfileInfoViewModel(get(), get(), get(), get())
}

private fun Scope.createAddressesViewModel2(): ProfileAddressesViewModel {
    return ProfileAddressesViewModel(get(), get(), get(), get())
}

private fun Scope.createRulesViewModel(): ProfileAddressesEmptyRouter {
    return ProfileAddressesEmptyRouter()
}

private fun Scope.createAddAddressViewModel(): ProfileAddAddressViewModel {
    return ProfileAddAddressViewModel(get(), get(), get(), get(), get())
}

private fun Scope.createAddressDetailViewModel(): ProfileAddressDetailViewModel {
    return ProfileAddressDetailViewModel(get(), get(), get(), get())
}

private fun Scope.createCardsViewModel(): ProfileCardsViewModel {
    return ProfileCardsViewModel(get(), get(), get(), get(), get(), get(), get())
}

private fun Scope.createCouponsViewModel(): ProfileCouponsViewModel {
    return ProfileCouponsViewModel(get(), get(), get(), get())
}

private fun Scope.createStoreInfoViewModel(): ProfileInfoStoresRouter {
    return ProfileInfoStoresRouter(get(), get())
}

private fun Scope.createMenuViewModel(): MenuViewModel {
    return MenuViewModel(get(), get(), get(), get(), get(), get())
}

private fun Scope.createProductViewModel(): ProductViewModel {
    return ProductViewModel(get(), get(), get(), get())
}

private fun Scope.createHalfAndHalfViewModel(): HalfAndHalfViewModel {
    return HalfAndHalfViewModel(get(), get(), get(), get())
}

private fun Scope.createDealsViewModel(): DealsViewModel {
    return DealsViewModel(get(), get(), get(), get())
}

private fun Scope.createCheckoutPresenter(): CheckoutPresenter {
    // Seventeen constructor arguments, each matched by type. Two parameters of the same type would
    // both receive the same single, or two separate factory instances.
    return CheckoutPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
}

private fun Scope.createProfileMapsViewModel(): MapsViewModel {
    return MapsViewModel(get())
}

private fun Scope.createWebViewModel(): WebViewViewModel {
    return WebViewViewModel(get(), get())
}

private fun Scope.createTrackerViewModel(): TrackerViewModel {
    return TrackerViewModel(get(), get(), get(), get())
}

private fun Scope.createInvoiceViewModel(): InvoiceViewModel {
    return InvoiceViewModel(get(), get(), get(), get())
}

private fun Scope.createGameViewModel(): GameViewModel {
    return GameViewModel(get(), get(), get(), get())
}

private fun Scope.createGameRulesViewModel(): GameRulesRouter {
    return GameRulesRouter()
}

private fun Scope.createCheckoutUserInfoViewModel(): CheckoutUserInfoViewModel {
    return CheckoutUserInfoViewModel(get(), get(), get())
}

private fun Scope.createRatingViewModel(): RatingViewModel {
    return RatingViewModel(get(), get())
}

private fun Scope.createChoiceViewModel(): ChoiceViewModel {
    return ChoiceViewModel(get(), get())
}

private fun Scope.createBasketViewModel(): EveryPayViewModel {
    return EveryPayViewModel(get(), get())
}

private fun Scope.createSplashViewModel(): SplashViewModel {
    return SplashViewModel()
}

private fun Scope.createCheckoutInfoViewModel(): CheckoutInfoViewModel {
    return CheckoutInfoViewModel(get(), get())
}

private fun Scope.createSbisViewModel(): SbisViewModel {
    return SbisViewModel(get(), get())
}

private fun Scope.createCardsFormViewModel(): CardsFormViewModel {
    return CardsFormViewModel(get(), get())
}

private fun Scope.createLoyaltyRouter(): LoyaltyViewModel {
    return LoyaltyViewModel(get(), get(), get(), get(), get(), get())
}

private fun Scope.createLoyaltyViewModel(): ProfileLoyaltyRouter {
    return ProfileLoyaltyRouter(get(), get(), get(), get(), get())
}

private fun Scope.createLoyaltyHistoryViewModel(): ProfileLoyaltyHistoryRouter {
    return ProfileLoyaltyHistoryRouter(get(), get(), get())
}

private fun Scope.createReferringViewModel(): ProfileLoyaltyReferringRouter {
    return ProfileLoyaltyReferringRouter(get(), get(), get())
}

private fun Scope.createLoyaltyMeterViewModel(): ProfileLoyaltyMeterRouter {
    return ProfileLoyaltyMeterRouter(get(), get(), get())
}

private fun Scope.createCountryCodeViewModel(): CountryCodePresenter {
    return CountryCodePresenter(get())
}

private fun Scope.createProductGroupViewModel(): ProductGroupViewModel {
    return ProductGroupViewModel(get(), get())
}

private fun Scope.createDealsGroupViewModel(): DealsGroupViewModel {
    return DealsGroupViewModel(get(), get())
}

private fun Scope.createCartSummaryViewModel(): CartSummaryViewModel {
    return CartSummaryViewModel(get(), get())
}

private fun Scope.createHistoryViewModel(): ProfileHistoryViewModel {
    return ProfileHistoryViewModel(get(), get(), get(), get())
}

/**
 * Like every entry in this list, it is built only when requested. Its constructor parameter types
 * must each have a definition in a loaded module, or the first request fails.
 */
private fun Scope.createXmoneyPaymentViewModel(): XMoneyViewModel {
    return XMoneyViewModel(get(), get())
}
