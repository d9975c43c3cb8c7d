package splash

import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView

/** Presenter of the splash screen (layout activity_splash); registered in Koin, no screen uses it yet. */
class SplashViewModel : BasePresenter<MvpView>()
