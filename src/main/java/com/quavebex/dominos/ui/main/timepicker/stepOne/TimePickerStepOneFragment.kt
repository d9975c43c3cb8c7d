/*
 * Bottom-sheet first step with three actions: close, move on to step two, or reorder right away.
 * The reorder path reads the current store's time slots from the injected MenuStore and selects
 * the "NOW" slot, or clears the selection when there is none. It then posts a fragment result
 * under key "49" with "reorder" set to 0 and closes the sheet. onViewPrepared wires these
 * listeners after the base class has prepared the view.
 */
package com.quavebex.dominos.ui.main.timepicker.stepOne

import databinding.FragmentDeliveryTimeStepOneBinding
import extensions.debounceClick
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.quavebex.dominos.ui.base.MvpView
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import cart.MenuStore

class TimePickerStepOneFragment : BaseBottomSheetDialogFragment<FragmentDeliveryTimeStepOneBinding, Any, TimePickerStepOneRouter>(),
    MvpView {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDeliveryTimeStepOneBinding =
        FragmentDeliveryTimeStepOneBinding.inflate(inflater, container, false)

    override fun isFullHeight(): Boolean {
        return false
    }

    override fun createPresenter(): TimePickerStepOneRouter {
        return viewModel
    }

    override fun onViewPrepared() {
        super.onViewPrepared()
        prepareState()
        setupClickListeners()
        onNavigateBack()
        prepareActivity()
    }
    /**
     * Both delegates resolve lazily, so declaring them below onViewPrepared is fine;
     * createPresenter hands this same instance to the base class.
     */
    private val viewModel by viewModel<TimePickerStepOneRouter>()

    /**
     * MenuStore holds the selected time; step two reads and writes it through the same type.
     */
    private val sharedViewModel by inject<MenuStore>()

    private fun prepareState() {
    }


    /**
     * Step two is requested before dismissing. When navigator is null, the sheet only closes.
     */
    private fun showStepTwo() {
        navigator?.showTimePickerStepTwo()
        dismiss()
    }

    private fun setupClickListeners() {
        binding?.dismissButton?.debounceClick {
            dismiss()
        }

        binding?.closeButton?.apply {
            // The button is forced on here because its click is the only way into step two.
            isEnabled = true

            debounceClick {
                showStepTwo()
            }
        }
        binding?.reorderButton?.debounceClick {
            // Use the store's immediate slot when it offers one
            val immediateTime = sharedViewModel.currentStore()?.storesTimes?.firstOrNull { it?.time == "NOW" }
            // Clearing on a miss keeps an earlier choice from riding along with the reorder; a
            // list with no "NOW" entry, or no store at all, lands here.
            if (immediateTime != null) {
                sharedViewModel.selectTime(immediateTime)
            } else {
                sharedViewModel.clearSelectedTime()
            }
            // The result is posted before dismiss, while the sheet is still attached to its
            // fragment manager.
            setFragmentResult(
                "49",
                bundleOf("reorder" to 0)
            )

            dismiss()
        }
    }

}
