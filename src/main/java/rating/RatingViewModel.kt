package rating

import android.content.Context
import com.quavebex.dominos.io.repositories.tracker.TrackerRepository
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView

/** Presenter of the order rating; registered in Koin, no screen uses it yet. */
class RatingViewModel(
    private val context: Context,
    private val trackerRepository: TrackerRepository
) : BasePresenter<MvpView>()
