package choice

import android.content.Context
import cart.MenuStore
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView

/** Presenter of the order-type choice; registered in Koin, no screen uses it yet. */
class ChoiceViewModel(
    private val context: Context,
    private val menuStore: MenuStore
) : BasePresenter<MvpView>()
