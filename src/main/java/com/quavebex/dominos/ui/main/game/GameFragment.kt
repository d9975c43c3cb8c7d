/*
 * Screen where the user enters a numeric game code, sends it through GameViewModel, and plays a
 * wheel animation whose end angle depends on whether the response reports a win. setupViews
 * attaches the view model's Observer fields to the repository LiveData, binds the buttons and
 * requests the profile pages. The view model then calls back into the GameView methods overridden
 * here. A result spin disables input and submit, starts a chain of wobble animators on the wheel
 * after 500 ms, and when it ends re-enables the controls and shows the stored message. message and
 * selectedPage are filled by callbacks and read later by resetControls and showSelectedPage.
 */
package com.quavebex.dominos.ui.main.game

import databinding.FragmentGameBinding
import extensions.debounceClick
import extensions.TextInputErrorHelper
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.game.GameCodeRequest
import com.quavebex.dominos.io.models.game.GameResponse
import com.quavebex.dominos.io.models.profile.Page
import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class GameFragment : BaseFragment<FragmentGameBinding, GameView, GameViewModel>(),
    GameView {
    /**
     * Holds the current result spin on spinImage.
     */
    private var spinAnimator: ObjectAnimator? = null
    /**
     * Reassigned by each stage of the wobble chain (startSpin, startWobble, settleWobble), so it
     * only ever refers to the latest wheel animator.
     */
    private var wobbleAnimator: ObjectAnimator? = null
    /**
     * Last page of the most recent pages response. It stays null until onPagesResult runs, or when
     * the list is null or empty, and is passed to showWebViewDialog as is.
     */
    private var selectedPage: Page? = null
    private var message: String? = null

    /**
     * Runs when the result spin ends. It re-enables input and submit, snaps the wheel back to 0
     * degrees and shows message if it is not null.
     */
    private fun resetControls() {
        binding?.let {
            it.codeInput?.isEnabled = true
            it.submitButton?.isEnabled = true
            it.wheel?.rotation = 0f
        }
        message?.let { dialogHelper?.showMessage(it) }
    }

    /**
     * Each button is optional in the binding and is skipped if absent. pagesButton opens the game
     * rules and rulesButton opens the selected page.
     */
    private fun bindClicks() = binding?.let {
        it.submitButton?.let { button ->
            button.debounceClick {
                submitGameCode()
            }
        }

        it.pagesButton?.let { button ->
            button.debounceClick {
                showGameRules()
            }
        }

        it.rulesButton?.let { button ->
            button.debounceClick {
                showSelectedPage()
            }
        }
    }

    private fun submitGameCode() {
        // Trimmed text, or null when the binding or the input view is missing.
        val input = binding?.codeInput?.let { TextInputErrorHelper.getText(it) }?.trim()
        try {
            // Only positive whole numbers are sent. "42" sends a request, while "0", "-3", "" or a
            // null input shows insert_game_code_error. "abc" throws NumberFormatException from
            // toLong and is handled below.
            if (input != "" && (input?.toLong() ?: 0L) > 0) {
                viewModel.submitGameCode(GameCodeRequest(input))
            } else dialogHelper?.showMessage(getString(R.string.insert_game_code_error))
        } catch (ex: NumberFormatException) {
            // A non-numeric code marks the field through showValidation instead of showing a
            // dialog.
            binding?.codeInput?.let { TextInputErrorHelper.showValidation(it, false, "") }
            ex.printStackTrace()
        }
    }

    /**
     * A win picks index 0; any other result, including null data, picks index 1. The spin
     * therefore ends at 1080 or 1104 degrees.
     */
    override fun onGameResult(gameResponse: GameResponse) {
        super.onGameResult(gameResponse)
        if (gameResponse?.data?.isWin == true) {
            startResultSpin(0)
        } else {
            startResultSpin(1)
        }
        // Assigned right after the spin starts. resetControls reads it only when the 4500 ms spin
        // ends, so it sees this value.
        message = gameResponse?.data?.message
    }

    /**
     * Shows the error at once and also keeps it in message.
     */
    override fun onGameError(error: String) {
        super.onGameError(error)
        hideProgress()
        message = error
        dialogHelper?.showMessage(message)
    }

    private fun showGameRules() {
        navigator?.showGameRules()
    }

    /**
     * First wobble stage, started 500 ms after the result spin begins. It swings the wheel from 0
     * to -15 degrees 14 times (13 repeats) at 200 ms each, about 2800 ms, then hands off to
     * startWobble.
     */
    private fun startSpin() {
        wobbleAnimator = ObjectAnimator.ofFloat(binding?.wheel, "rotation", 0f, -15f).apply {
            repeatCount = 13
            interpolator = DecelerateInterpolator()
            duration = 200
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    startWobble()
                }
            })
        }
        wobbleAnimator?.start()
    }

    /**
     * Disabling input and submit prevents a second code from being sent during the 4500 ms spin.
     * For example, index 1 rotates from 0 to 1104 degrees.
     */
    private fun startResultSpin(index: Int) {
        binding?.codeInput?.isEnabled = false
        binding?.submitButton?.isEnabled = false
        // Three full turns plus a 24 degree step per result index
        spinAnimator = ObjectAnimator.ofFloat(binding?.spinImage, "rotation", 0f, (index * 24 + 1080).toFloat()).apply {
            interpolator = DecelerateInterpolator()
            duration = 4500
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The wheel wobble begins 500 ms into the spin and runs while the spin
                    // continues.
                    Handler().postDelayed({
                                              startSpin()
                    }, 500)
                }

                // Ending the spin restores the controls and shows the stored message.
                override fun onAnimationEnd(p0: Animator) {
                    super.onAnimationEnd(p0)
                    resetControls()
                }

                override fun onAnimationRepeat(p0: Animator) {

                }

                override fun onAnimationCancel(p0: Animator) {

                }
            })
        }
        spinAnimator?.start()
    }

    /**
     * Second stage: 3 runs of 250 ms (750 ms), then settleWobble. Adding the 500 ms delay,
     * startSpin's 2800 ms and settleWobble's 400 ms, the chain takes about 4450 ms, just inside
     * the 4500 ms spin.
     */
    private fun startWobble() {
        wobbleAnimator = ObjectAnimator.ofFloat(binding?.wheel, "rotation", 0f, -15f).apply {
            repeatCount = 2
            interpolator = DecelerateInterpolator()
            duration = 250
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    settleWobble()
                }
            })
        }
        wobbleAnimator?.start()
    }

    /**
     * Last stage: a single 400 ms swing with no listener, so the chain stops here.
     */
    private fun settleWobble() {
        wobbleAnimator = ObjectAnimator.ofFloat(binding?.wheel, "rotation", 0f, -15f).apply {
            interpolator = DecelerateInterpolator()
            duration = 400
            start() }
    }

    /**
     * Clears the error, restores the insert_code hint and empties the typed text.
     */
    override fun resetInputs() {
        super.resetInputs()
        binding?.codeInput?.error = null
        binding?.codeInput?.hint = getString(R.string.insert_code)
        binding?.codeInput?.editText?.setText("")
    }

    /**
     * Attaches observers, binds clicks, then requests the profile. The pages reply comes back
     * through onPagesResult and sets selectedPage.
     */
    override fun setupViews() {
        super.setupViews()
        observeViewModel()
        bindClicks()
        hideProgress()
        viewModel.fetchProfile()
    }

    override fun onPagesResult(pages: PagesResponse) {
        super.onPagesResult(pages)
        selectedPage = pages.pages?.lastOrNull()
    }

    /**
     * selectedPage keeps its earlier value when the pages request fails.
     */
    override fun onPagesError(error: String) {
        super.onPagesError(error)
        hideProgress()
        dialogHelper?.showMessage(error)
    }

    private fun showSelectedPage() {
        navigator?.showWebViewDialog(selectedPage, null, false)
    }

    override fun onRefresh() {
        super.onRefresh()
        hideProgress()
    }

    /**
     * Delegates to the Koin-provided instance in gameViewModel.
     */
    override val viewModel: GameViewModel get() = gameViewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGameBinding =
        FragmentGameBinding.inflate(inflater, container, false)

    private val gameViewModel: GameViewModel by viewModel()

    /**
     * Pairs each repository state LiveData with the matching Observer field, tied to this
     * fragment's lifecycle. For auth, only the result is observed, not the status.
     */
    private fun observeViewModel() {
        with(viewModel) {
            gameState.result.observe(this@GameFragment, gameResponseLiveData)
            gameState.status.observe(this@GameFragment, gameStateLiveData)
            profileState.result.observe(this@GameFragment, profileLiveData)
            profileState.status.observe(this@GameFragment, profileStateLiveData)
            authState.result.observe(this@GameFragment, authLiveData)
        }
    }
}
