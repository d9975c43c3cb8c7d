package com.quavebex.dominos.ui.main.product

import states.CancelHandle
import android.content.Context
import com.quavebex.dominos.io.repositories.basket.BasketRepository
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView
import messagebanner.SessionFlags

class ProductViewModel(
    private val context: Context,
    private val basketRepository: BasketRepository,
    private val authRepository: AuthRepository,
    private val sharedPrefsController: SessionFlags
) : BasePresenter<MvpView>() {
    /**
     * Pending basket and auth actions are cancelled before the base cleanup, so neither can finish
     * once the sheet is gone.
     */
    override fun onCleared() {
        getBasketRepoAction().cancel()
        getAuthRepoAction().cancel()

        super.onCleared()
    }

    fun getAuthRepoAction(): CancelHandle {
        return authRepository.state
    }

    fun getBasketRepoAction(): CancelHandle {
        return basketRepository.state
    }
}
