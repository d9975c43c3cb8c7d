/*
 * Retrofit description of the server's REST calls. Each method returns a Deferred that the caller
 * awaits. Paths are relative to the Retrofit base URL. @Body objects are serialized by the
 * configured converter as the request body, and @Query values are appended to the URL; a null
 * value is left out, which can happen with getStoreTimesAsync's addressId. Several calls share a
 * path and differ only in their query or in the response type the answer is read into.
 */
package com.quavebex.dominos.io.network

import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.models.address.MyAddressesResponse
import com.quavebex.dominos.io.models.address.stores.BaseStoresResponse
import com.quavebex.dominos.io.models.address.stores.StoresResponse
import com.quavebex.dominos.io.models.banners.BannersResponse
import com.quavebex.dominos.io.models.basket.Basket
import com.quavebex.dominos.io.models.basket.CalculatedResponse
import com.quavebex.dominos.io.models.basket.CreatedOrder
import com.quavebex.dominos.io.models.basket.UpSellCheckOutResponse
import com.quavebex.dominos.io.models.config.ConfigurationResponse
import com.quavebex.dominos.io.models.everyPay.EveryPayPayPalResponse
import com.quavebex.dominos.io.models.everyPay.IrisRequest
import com.quavebex.dominos.io.models.game.GameCodeRequest
import com.quavebex.dominos.io.models.game.GameResponse
import com.quavebex.dominos.io.models.history.HistoryResponse
import com.quavebex.dominos.io.models.history.ReorderRequest
import com.quavebex.dominos.io.models.history.ReorderResponse
import com.quavebex.dominos.io.models.creditCard.XECardsResponse
import com.quavebex.dominos.io.models.notification.DeviceRequest
import com.quavebex.dominos.io.models.profile.AddEveryPayCardRequest
import com.quavebex.dominos.io.models.profile.DeleteEveryPayCardRequest
import com.quavebex.dominos.io.models.profile.EveryPayPaymentMethodsResponse
import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.io.models.profile.ProfileAddCardResponse
import com.quavebex.dominos.io.models.profile.ProfileAddress
import com.quavebex.dominos.io.models.profile.ProfileAddressesListResponse
import com.quavebex.dominos.io.models.profile.ProfileDeleteAddressResponse
import com.quavebex.dominos.io.models.profile.ProfileDeleteCardResponse
import com.quavebex.dominos.io.models.profile.ProfileResponse
import com.quavebex.dominos.io.models.profile.ProfileStoreCoordRequest
import com.quavebex.dominos.io.models.profile.StoreByCoords
import com.quavebex.dominos.io.models.tracker.Order
import com.quavebex.dominos.io.models.address.stores.StoresTimeResponse
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.auth.ConsentResponse
import com.quavebex.dominos.io.models.auth.ForgotPasswordRequest
import com.quavebex.dominos.io.models.auth.SignInRequest
import com.quavebex.dominos.io.models.auth.SignUpRequest
import com.quavebex.dominos.io.models.auth.ValidateAuthRequest
import com.quavebex.dominos.io.models.auth.ValidateAuthResponse
import com.quavebex.dominos.io.models.basket.Invoice
import com.quavebex.dominos.io.models.basket.InvoiceResponse
import com.quavebex.dominos.io.models.menu.Menu
import com.quavebex.dominos.io.models.profile.ProfileCouponResponse
import com.quavebex.dominos.io.models.profile.ProfileDetailResponse
import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateRequest
import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateResponse
import com.quavebex.dominos.io.models.xmoney.XMoneyRequest
import com.quavebex.dominos.io.models.xmoney.XMoneyResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The shop's server. `saved` tells the card calls whether the shop keeps the card ("false"/"0"). */
interface ApiInterface {
    /**
     * The app configuration, fetched with no parameters and no body.
     */
    @GET("api/config")
    fun getConfigAsync(): Deferred<ConfigurationResponse>

    /**
     * The home banners, fetched with no parameters.
     */
    @GET("api/banners")
    fun getBannersAsync(): Deferred<BannersResponse>

    /**
     * Stores, filtered by the list type sent as the type query.
     */
    @GET("api/stores")
    fun getStoresAsync(@Query("type") query: String): Deferred<StoresResponse>

    /**
     * Store messages with no type filter; getStoresMessagesAsync uses the same path and adds the
     * filter.
     */
    @GET("api/stores/messages")
    fun getStoreMessagesAsync(): Deferred<BaseStoresResponse>

    /**
     * Store messages for one list type.
     */
    @GET("api/stores/messages")
    fun getStoresMessagesAsync(@Query("type") query: String): Deferred<BaseStoresResponse>

    /**
     * Posts a point and reads back whether a store serves it, in StoreByCoords.hasStore.
     */
    @POST("api/stores/by-coordinates")
    fun getStoresByCoordinatesAsync(@Body body: ProfileStoreCoordRequest): Deferred<StoreByCoords>

    /**
     * Prices the basket. The answer is a CalculatedResponse, not an updated Basket.
     */
    @POST("api/basket/calculate")
    fun calculateAsync(@Body basket: Basket): Deferred<CalculatedResponse>

    /**
     * Places the order for the basket and reads back the created order.
     */
    @POST("api/basket/checkout")
    fun checkoutAsync(@Body basket: Basket): Deferred<CreatedOrder>

    /**
     * Posts the basket and reads back the up-sell offers for the checkout.
     */
    @POST("api/basket/upsell")
    fun checkoutUpSellAsync(@Body basket: Basket): Deferred<UpSellCheckOutResponse>

    /**
     * Asks for the status of an Iris payment; the answer is a plain BaseResponse.
     */
    @POST("api/payment/iris/status")
    fun irisGetStatus(@Body request: IrisRequest): Deferred<BaseResponse>

    @Streaming
    @GET
    fun download(@Url url: String): Deferred<Response<ResponseBody>>

    /**
     * Posts a game code and reads back the game result.
     */
    @POST("api/game")
    fun playGameAsync(@Body request: GameCodeRequest): Deferred<GameResponse>

    /**
     * The past orders, fetched with no parameters.
     */
    @GET("api/orders/history")
    fun getLastOrders(): Deferred<HistoryResponse>

    /**
     * Repeats a past order; the request names the store and the address.
     */
    @POST("api/orders/reorder")
    fun reorder(@Body request: ReorderRequest): Deferred<ReorderResponse>

    /**
     * The order status. It shares the Order model with getActiveOrdersAsync, which calls
     * api/orders/active instead.
     */
    @GET("api/orders/status")
    fun getOrderStatusAsync(): Deferred<Order>

    @GET("api/orders/active")
    fun getActiveOrdersAsync(): Deferred<Order>

    /**
     * Reads api/addresses into MyAddressesResponse; the profile's address list is the separate
     * call below.
     */
    @GET("api/addresses")
    fun getMyAddressesAsync(): Deferred<MyAddressesResponse>

    /**
     * The profile's saved addresses.
     */
    @GET("api/profile/addresses")
    fun getProfileAddressesAsync(): Deferred<ProfileAddressesListResponse>

    /**
     * Delete, add and update all post a whole ProfileAddress. Delete reads its own response type,
     * while add and update read a plain ProfileResponse.
     */
    @POST("api/profile/addresses/delete")
    fun deleteProfileAddressesAsync(@Body body: ProfileAddress): Deferred<ProfileDeleteAddressResponse>

    /**
     * Adds a new address from the posted body.
     */
    @POST("api/profile/addresses/add")
    fun addProfileAddressesAsync(@Body body: ProfileAddress): Deferred<ProfileResponse>

    /**
     * Updates an existing address from the posted body.
     */
    @POST("api/profile/addresses/update")
    fun updateProfileAddressesAsync(@Body body: ProfileAddress): Deferred<ProfileResponse>

    /**
     * The information pages and the shared links.
     */
    @GET("api/profile/pages")
    fun getPagesAsync(): Deferred<PagesResponse>

    /**
     * The saved cards. saved is sent as a string query.
     */
    @GET("api/payment/cards")
    fun getEveryPayPaymentMethodsAsync(@Query("saved") saved: String): Deferred<EveryPayPaymentMethodsResponse>

    /**
     * The card token goes in the body and saved goes in the query.
     */
    @POST("api/payment/cards/add")
    fun addEveryPayPaymentMethodsAsync(
        @Query("saved") saved: String,
        @Body body: AddEveryPayCardRequest
    ): Deferred<ProfileAddCardResponse>

    /**
     * Deletes a card chosen by token and type.
     */
    @POST("api/payment/cards/delete")
    fun deleteProfilePayPaymentMethodAsync(@Body body: DeleteEveryPayCardRequest): Deferred<ProfileDeleteCardResponse>

    /**
     * Fetches a token from api/payment/paypal/token and passes saved the same way the card calls
     * do.
     */
    @GET("api/payment/paypal/token")
    fun generateBraintreeTokenAsync(@Query("saved") saved: String): Deferred<EveryPayPayPalResponse>

    /**
     * The XE cards, with the same saved query as the other card calls.
     */
    @GET("api/payment/xe-cards")
    fun getXECardsAsync(@Query("saved") saved: String): Deferred<XECardsResponse>

    /**
     * Deletes an XE card, reusing the EveryPay delete body.
     */
    @POST("api/payment/xe-cards/delete")
    fun deleteXECardAsync(@Body body: DeleteEveryPayCardRequest): Deferred<ProfileDeleteCardResponse>

    /**
     * Registers this device's push token.
     */
    @POST("api/devices")
    fun registerDeviceAsync(@Body request: DeviceRequest): Deferred<BaseResponse>

    /** The same sign-in; the automatic one sends the stored credentials. */
    @POST("api/auth/signin")
    fun signInAsync(@Body request: SignInRequest): Deferred<AuthResponse>

    /**
     * Same endpoint and body as signInAsync, but the answer is read into AutoSignInResponse
     * instead.
     */
    @POST("api/auth/signin")
    fun autoSignInAsync(@Body request: SignInRequest): Deferred<AutoSignInResponse>

    /**
     * Creates an account from the sign-up body.
     */
    @POST("api/auth/signup")
    fun signUpAsync(@Body request: SignUpRequest): Deferred<AuthResponse>

    /**
     * Sends the verification e-mail again; it takes the full sign-up body.
     */
    @POST("api/auth/verification/resend")
    fun resendVerificationAsync(@Body request: SignUpRequest): Deferred<AuthResponse>

    /**
     * Checks a verification link.
     */
    @POST("api/auth/verify")
    fun validateAuthAsync(@Body request: ValidateAuthRequest): Deferred<ValidateAuthResponse>

    /**
     * Starts a password reset.
     */
    @POST("api/auth/forgot-password")
    fun forgotPasswordAsync(@Body request: ForgotPasswordRequest): Deferred<AuthResponse>

    /** The order times of a store; with an address, those of its delivery from there. */
    @GET("api/stores/times")
    fun getStoreTimesAsync(
        @Query("storeId") storeId: String,
        @Query("addressId") addressId: String?
    ): Deferred<StoresTimeResponse>

    /**
     * The menu of a store for one delivery method and time; all three queries are required.
     */
    @GET("api/menu")
    fun getMenuAsync(
        @Query("storeId") storeId: String,
        @Query("deliveryMethod") deliveryMethod: String,
        @Query("time") time: String
    ): Deferred<Menu>

    /**
     * Reads the personal details.
     */
    @GET("api/profile/detail")
    fun getProfileDetailAsync(): Deferred<ProfileDetailResponse>

    /**
     * Saves the personal details and the consent answers.
     */
    @POST("api/profile/detail/update")
    fun updateProfileDetailAsync(@Body request: ProfileDetailUpdateRequest): Deferred<ProfileDetailUpdateResponse>

    /**
     * The profile's coupons.
     */
    @GET("api/profile/coupons")
    fun getCouponsAsync(): Deferred<ProfileCouponResponse>

    /** The consent options of a case (sign-up, profile, loyalty, checkout) and their answers. */
    @POST("api/profile/consents")
    fun updateConsentAsync(@Query("case") case: String): Deferred<ConsentResponse>

    /**
     * The user's invoice details. The add, update and delete calls below each post an Invoice and
     * also answer with an InvoiceResponse.
     */
    @GET("api/invoices")
    fun getInvoicesAsync(): Deferred<InvoiceResponse>

    @POST("api/invoices/add")
    fun addInvoiceAsync(@Body invoice: Invoice): Deferred<InvoiceResponse>

    @POST("api/invoices/update")
    fun updateInvoiceAsync(@Body invoice: Invoice): Deferred<InvoiceResponse>

    @POST("api/invoices/delete")
    fun deleteInvoiceAsync(@Body invoice: Invoice): Deferred<InvoiceResponse>

    /** The company registered under a VAT number, as the one invoice of the answer. */
    @GET("api/invoices/vat")
    fun checkVatAsync(@Query("vat") vat: String): Deferred<InvoiceResponse>

    /**
     * Posts an XMoneyRequest and reads back the XMoneyResponse.
     */
    @POST("api/payment/xmoney")
    fun xMoneyOrderAsync(@Body request: XMoneyRequest): Deferred<XMoneyResponse>

    /**
     * The loyalty pages for one page key, read into the same PagesResponse that getPagesAsync
     * uses.
     */
    @GET("api/loyalty/pages")
    fun getLoyaltyPagesAsync(@Query("page") page: String): Deferred<PagesResponse>
}
