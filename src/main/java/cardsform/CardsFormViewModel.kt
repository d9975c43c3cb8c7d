package cardsform

import android.content.Context
import com.quavebex.dominos.io.repositories.profile.card.CardRepository
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView

/** Presenter of the card form; registered in Koin, no screen uses it yet. */
class CardsFormViewModel(
    private val context: Context,
    private val cardRepository: CardRepository
) : BasePresenter<MvpView>()
