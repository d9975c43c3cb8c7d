package sbis

import android.content.Context
import com.quavebex.dominos.io.repositories.sbis.SbisRepository
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView

/** Presenter of the SBIS payment; registered in Koin, no screen uses it yet. */
class SbisViewModel(
    private val context: Context,
    private val sbisRepository: SbisRepository
) : BasePresenter<MvpView>()
