/*
 * Second-step sheet that shows the store's attention message and a slot picker whose hint depends
 * on whether MenuStore is in delivery mode. On setup it preselects the store's first slot, or the
 * label "00:00" with no id, and enables confirm from MenuStore's validity check. Picking a slot
 * writes both its label and its matching id into MenuStore. Confirm posts the "49" result and
 * leaves the selection as it is. Reorder switches to the "NOW" slot or clears the selection, and
 * the dismiss button clears it.
 */
package com.quavebex.dominos.ui.main.timepicker.stepTwo

import databinding.FragmentDeliveryTimeStepTwoBinding
import extensions.debounceClick
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.quavebex.dominos.R
import com.quavebex.dominos.custom.viewgroup.timepicker.TimePickerSelectionView
import com.quavebex.dominos.ui.base.MvpView
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import cart.MenuStore

class TimePickerStepTwoFragment : BaseBottomSheetDialogFragment<FragmentDeliveryTimeStepTwoBinding, Any, TimePickerStepTwoRouter>(),
    MvpView {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDeliveryTimeStepTwoBinding =
        FragmentDeliveryTimeStepTwoBinding.inflate(inflater, container, false)

    override fun isFullHeight(): Boolean {
        return false
    }

    override fun createPresenter(): TimePickerStepTwoRouter {
        return viewModel
    }

    override fun onViewPrepared() {
        super.onViewPrepared()
        prepareState()
        updateTimeDisplay()
        setupClickListeners()
        onNavigateBack()
        prepareActivity()
        binding?.reorderFromSheetButton?.isEnabled = true
        // This second call reapplies the first-slot preselection and the confirm state after
        // listeners are wired and the reorder button is enabled.
        updateTimeDisplay()
    }
    private val viewModel by viewModel<TimePickerStepTwoRouter>()

    private val sharedViewModel by inject<MenuStore>()

    private fun prepareState() {
    }


    private fun updateTimeDisplay() {

        binding?.attentionText?.text = sharedViewModel.currentStore()?.attentionMessage

        binding?.timePicker?.setPickerHint(
            getString(
                if (sharedViewModel.isDelivery()){
                    R.string.pick_delivery_time_hint
                }else{
                    R.string.pick_pickup_time_hint

                }
            )
        )

        // Preselect the store's first offered slot, falling back to a placeholder label
        val defaultTime = sharedViewModel.currentStore()?.storesTimes?.takeIf { it.isNotEmpty() }?.get(0)
        // With slots ["12:30", "13:00"] the label becomes "12:30" and that slot's id is stored;
        // with a null or empty list the label is "00:00" and the previous id is left untouched.
        val defaultLabel = defaultTime?.time ?: "00:00"
        defaultTime?.let {
            sharedViewModel.setSelectedTimeId(it.id)
        }
        setSelectedTime(defaultLabel)



        // This is evaluated only here; choosing another slot in onTimeSelected does not recompute
        // it.
        binding?.confirmButton?.isEnabled = sharedViewModel.isTimeValid()
    }


    private fun setupClickListeners() {
        binding?.dismissButton?.debounceClick {
            dismissFromClick()
        }

        binding?.timePicker?.let { picker ->
            picker.debounceClick {
                openTimePicker(picker)
            }
        }

        binding?.reorderFromSheetButton?.debounceClick {
            onReorderClicked()
        }
        binding?.confirmButton?.debounceClick {
            onReorderFromSheet()
        }

    }



    private fun onReorderClicked() {
        // Use the store's immediate slot when it offers one
        val immediateTime = sharedViewModel.currentStore()?.storesTimes?.firstOrNull { it?.time == "NOW" }
        if (immediateTime != null) {
            sharedViewModel.selectTime(immediateTime)
        } else {
            sharedViewModel.clearSelectedTime()
        }
        setFragmentResult(
            "49",
            bundleOf("reorder" to 0)
        )

        dismiss()
    }

    private fun dismissFromClick() {
        // Clearing on close means a cancelled sheet leaves no selected time behind.
        sharedViewModel.clearSelectedTime()
        dismiss()
    }

    private fun openTimePicker(anchor: TimePickerSelectionView) {
        // A null or empty slot list becomes an empty list, and filterNotNull drops null entries
        // before they reach the picker.
        val times = sharedViewModel.currentStore()
            ?.storesTimes
            ?.takeIf { it.isNotEmpty() }
            ?: arrayListOf()
        // The callback reads the chosen text back from the view rather than receiving a slot
        // object.
        with(anchor) { showTimePicker(times.filterNotNull()) { onTimeSelected(anchor) } }
    }

    private fun onTimeSelected(anchor: TimePickerSelectionView) {
        val selectedText = anchor.getPickerText().toString()
        sharedViewModel.setSelectedTimeLabel(selectedText)
        val selectedTime = sharedViewModel.currentStore()
            ?.storesTimes
            ?.firstOrNull { it?.time == selectedText }

        // The slot is found by matching its time text; with no match the stored id becomes null
        // while the label keeps the picked text.
        sharedViewModel.setSelectedTimeId(selectedTime?.id)
    }

    /**
     * Unlike onReorderClicked, this keeps whatever slot is currently selected.
     */
    private fun onReorderFromSheet() {
        setFragmentResult(
            "49",
            bundleOf("reorder" to 0)
        )
        dismiss()
    }

    /**
     * The MenuStore label and the picker text are set together so they always match.
     */
    private fun setSelectedTime(time: String) {
        sharedViewModel.setSelectedTimeLabel(time)
        binding?.timePicker?.setPickerText(time)
    }
}
