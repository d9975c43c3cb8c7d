/*
 * An empty presenter that gives GameRulesDialog the BasePresenter type its base class takes.
 */
package com.quavebex.dominos.ui.main.game.rules

import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView

class GameRulesRouter : BasePresenter<MvpView>()
