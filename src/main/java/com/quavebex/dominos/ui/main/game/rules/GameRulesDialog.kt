/*
 * A bottom sheet that lists the game rules from a string array, one inflated row per entry. Its
 * presenter, GameRulesRouter, holds no logic, and the list is filled once in onViewPrepared.
 */
package com.quavebex.dominos.ui.main.game.rules

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.base.MvpView
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import databinding.FragmentGameRulesDialogBinding
import databinding.ItemListGameRulesBinding
import extensions.debounceClick
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The rules of the game, one numbered row each. */
class GameRulesDialog : BaseBottomSheetDialogFragment<FragmentGameRulesDialogBinding, MvpView, GameRulesRouter>() {

    private val viewModel by viewModel<GameRulesRouter>()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGameRulesDialogBinding =
        FragmentGameRulesDialogBinding.inflate(inflater, container, false)

    override fun createPresenter(): GameRulesRouter = viewModel

    override fun isFullHeight(): Boolean = false

    override fun onViewPrepared() {
        super.onViewPrepared()
        val rulesList = binding?.rulesList ?: return
        resources.getStringArray(R.array.game_rules).forEachIndexed { index, rule ->
            val row = ItemListGameRulesBinding.inflate(layoutInflater, rulesList, true)
            // Numbers start at 1, so the third entry is shown as 3.
            row.ruleNumber.text = (index + 1).toString()
            row.ruleText.text = rule
        }
        binding?.closeButton?.debounceClick { dismiss() }
    }
}
