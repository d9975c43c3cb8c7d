package cartsummary

import android.content.Context
import cart.BasketController
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView

/** Presenter of the basket summary; registered in Koin, no screen uses it yet. */
class CartSummaryViewModel(
    private val context: Context,
    private val basketController: BasketController
) : BasePresenter<MvpView>()
