package com.quavebex.dominos.ui.main.product

import handles.CancelHandle
import android.content.Context
import com.quavebex.dominos.io.repositories.basket.BasketRepository
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.ui.base.BasePresenter
import messagebanner.MessageBannerState

class ProductViewModel(
    private val context: Context,
    private val basketRepository: BasketRepository,
    private val authRepository: AuthRepository,
    private val sharedPrefsController: MessageBannerState
) : BasePresenter() {
    /**
     * Pending basket and auth actions are cancelled before the base refresh, so neither can finish
     * against data that the refresh has replaced.
     */
    override fun refreshData() {
        getBasketRepoAction().getCancelAction().invoke()
        getAuthRepoAction().getCancelAction().invoke()

        super.refreshData()
    }

    fun getAuthRepoAction(): CancelHandle {
        return authRepository.getAction()
    }

    fun getBasketRepoAction(): CancelHandle {
        return basketRepository.getAction()
    }
}
