/*
 * Loads the user's coupons. fetch takes only a LoadCouponsRequest, which carries nothing, and
 * throws IllegalArgumentException for anything else. executeArgs awaits the coupon call and passes
 * success and login-needed answers through.
 */
package com.quavebex.dominos.io.repositories.profile.coupon

import android.content.Context
import com.quavebex.dominos.io.models.profile.ProfileCouponResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope
import user.UserController

class CouponRepository(
    private val apiRepository: ApiInterface,
    userController: UserController
) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        return executeArgs(context, args as? LoadCouponsRequest
            ?: throw IllegalArgumentException("Illegal argument for LoadCouponsRequest"))
    }

    protected suspend fun executeArgs(context: Context, args: LoadCouponsRequest): ProfileCouponResponse = coroutineScope {
        val response = apiRepository.getCouponsAsync().await()
        when {
            // Login-needed and successful answers both come back unchanged; only other ones throw,
            // with the server's visible text or "Unknown".
            response.needsManualLogin || response.needsAutoLogin -> response
            response.isSuccess -> response
            else -> throw IllegalArgumentException(response.error?.visible ?: "Unknown")
        }
    }
}
