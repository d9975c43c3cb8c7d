/*
 * Runs basket API calls as a coroutine repository and picks the call from the runtime type of the
 * BasketRequest. Add and calculate requests use calculateAsync, update and submit requests use the
 * two checkout calls, and Iris checks use irisGetStatus. A branch returns its response unless that
 * response flags a shown error or is not an accepted outcome; in those cases it throws
 * IllegalArgumentException with the best message available. Only the add branch writes to shared
 * state, pushing a successful response, transient menu info and coupons into BasketController.
 */
package com.quavebex.dominos.io.repositories.basket

import android.content.Context
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.models.basket.CreatedOrder
import com.quavebex.dominos.io.models.basket.updateTransientInfo
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope
import cart.BasketController
import cart.MenuStore

class BasketRepository(
    private val apiRepository: ApiInterface,
    private val basketController: BasketController,
    private val menuController: MenuStore
) :
    CoroutineRepository() {

    override suspend fun fetch(context: Context, params: Any?): Any? {
        // A null params matches no branch and falls through to the else throw. A value of any
        // other type fails the cast.
        return executeRequest(context, params as BasketRequest?)
    }

    protected suspend fun executeRequest(context: Context, request: BasketRequest?): BaseResponse {
        return coroutineScope {
            // Branches are checked in order, so a subclass of an open request type takes the first
            // branch it matches.
            when (request) {
                is AddBasketRequest -> {
                    var response = apiRepository.calculateAsync(request.basket).await()

                    // showError overrides every other flag. The message uses the top-level visible
                    // text first, then the nested error text, then "Unknown".
                    if (response.showError) {
                        throw IllegalArgumentException(
                            response.visible ?: response.error?.visible ?: "Unknown"
                        )
                    } else if (!response.needsManualLogin && !response.needsAutoLogin) {
                        // When either login flag is set, the response is returned untouched and
                        // success is not checked. A failure message prefers action over the nested
                        // error text.
                        if (response.isSuccess) {
                            // With updateBasket false, the response is still returned, but no
                            // controller state changes.
                            if (request.updateBasket) {
                                response.fromUpsell = request.fromUpsell
                                // update runs first, so updateTransientInfo applies to whatever
                                // basket the controller holds afterwards.
                                basketController.update(response)
                                basketController.basket.updateTransientInfo(
                                    menuController.menu,
                                    response
                                )

                                // A null validCoupons becomes an empty list, so setCoupons never
                                // receives null.
                                basketController.setCoupons(response.validCoupons ?: arrayListOf())
                            }
                        } else
                            throw IllegalArgumentException(
                                response.action ?: response.error?.visible ?: "Unknown"
                            )
                    }

                    response
                }
                is CalculateBasketRequest -> {
                    // Uses the same checks as the add branch, but a login-required response is
                    // returned without touching any controller.
                    var response =
                        apiRepository.calculateAsync(request.basket)
                            .await()

                    if (response.showError) {
                        throw IllegalArgumentException(
                            response.visible ?: response.error?.visible ?: "Unknown"
                        )
                    } else if (response.needsManualLogin || response.needsAutoLogin || response.isSuccess) {
                        response
                    } else {
                        throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                    }
                }
                is UpdateBasketRequest -> {
                    // The explicit cast exposes mustCall. A checkout result of another runtime
                    // type throws ClassCastException.
                    var response =
                        apiRepository.checkoutAsync(request.basket).await()
                            as CreatedOrder

                    // For example, mustCall true with showError true still returns the order
                    // instead of throwing.
                    if (response.mustCall) {
                        // In case we must call, we don't check for errors
                    } else {

                        // If the response is not a success, throw an exception
                        if (response.showError) {
                            throw IllegalArgumentException(
                                response.visible ?: response.error?.visible ?: "Unknown"
                            )
                        } else if (response.needsManualLogin || response.needsAutoLogin || response.isSuccess) {
                            // do nothing
                        } else {
                            throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                        }
                    }

                    response
                }
                is SubmitBasketRequest -> {
                    var response =
                        apiRepository.checkoutUpSellAsync(request.basket)
                            .await()

                    // Mirrors the update branch but sends the basket to the upsell checkout call.
                    if (response.mustCall) {
                        // In case we must call, we don't check for errors
                    } else {
                        // If the response is not a success, throw an exception
                        if (response.showError) {
                            throw IllegalArgumentException(
                                response.visible ?: response.error?.visible ?: "Unknown"
                            )
                        } else if (response.needsManualLogin || response.needsAutoLogin || response.isSuccess) {
                            // do nothing
                        } else {
                            throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                        }
                    }

                    response
                }
                is CheckIrisStatusArgs -> {
                    var response =
                        apiRepository.irisGetStatus(request.irisRequest)
                            .await()

                    // Unlike the other branches, a failed Iris transaction is returned as a result
                    // rather than thrown, so the caller can inspect it.
                    if (response.showError) {
                        throw IllegalArgumentException(
                            response.visible ?: response.error?.visible ?: "Unknown"
                        )
                    } else if (response.needsManualLogin || response.needsAutoLogin || response.isSuccess || response.isIrisTransactionFailed) {
                        response
                    } else {
                        throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                    }


                }


                else -> throw IllegalArgumentException("Illegal argument for CheckIrisStatusArgs")
            }
        }
    }

}
