/*
 * A compound selector that shows a time and a hint label and opens a popup list of StoreTime
 * entries over an anchor view. Choosing an entry dismisses the popup and stores and displays its
 * time through setPickerText. It then runs a callback with no arguments, so the caller reads the
 * choice back with getPickerText.
 */
package com.quavebex.dominos.custom.viewgroup.timepicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.address.stores.StoreTime
import timeadapter.TimePickerAdapter
import databinding.TimePickerPopupBinding
import databinding.LayoutTimePickerSelectionBinding
import utils.WindowUtils

class TimePickerSelectionView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private var binding: LayoutTimePickerSelectionBinding? = null

    init {
        binding = LayoutTimePickerSelectionBinding.inflate(LayoutInflater.from(context), this, true)

        val a = context.obtainStyledAttributes(attrs, R.styleable.TimePickerSelectionView)
        binding?.let {
            it.timeView?.text = a.getString(R.styleable.TimePickerSelectionView_timePickerText)
            it.hintView?.text = a.getString(R.styleable.TimePickerSelectionView_timePickerHint)
        }
        a.recycle()
    }

    /**
     * Holds the raw value last passed to setPickerText. The timePickerText attribute only sets the
     * label, so this stays empty until a setter call.
     */
    private var pickerText: String = ""

    fun getPickerText(): CharSequence {
        return pickerText
    }

    fun setPickerText(str: String) {
        // The token NOW is shown as the localized _now string but stored unchanged, so
        // getPickerText returns "NOW", not the displayed text.
        val time = if (str == "NOW") resources.getString(R.string._now) else str
        binding?.let {
            it.timeView?.text = time
        }
        pickerText = str
    }

    fun setPickerHint(str: String) {
        binding?.let {
            it.hintView?.text = str
        }
    }

    /**
     * Member extension: this is the anchor view, and setPickerText acts on the enclosing selector.
     * An empty list leaves the popup unshown.
     */
    fun View.showTimePicker(storeTimes: List<StoreTime>, timeSelected: () -> Unit) {

        val timeBinding = TimePickerPopupBinding.inflate(LayoutInflater.from(this.context))
        WindowUtils.prepare(this.context)

        val adapter = TimePickerAdapter()
        adapter.setItems(storeTimes)

        timeBinding.recyclerView.adapter = adapter

        val popupWindow = PopupWindow(
            timeBinding.root,
            this.width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            elevation = WindowUtils.dimension(this@showTimePicker.context, R.dimen.margin_xs)
        }

        adapter.clickEvents().doOnNext {
            popupWindow.dismiss()

            setPickerText(it.time ?: "")

            timeSelected.invoke()
        }.subscribe()

        if (adapter.getItems().size > 0) {
            popupWindow.showAsDropDown(this, 0, -(this.height + WindowUtils.dimension(this.context, R.dimen.margin_sm)).toInt(), Gravity.TOP)
        }
    }

}
