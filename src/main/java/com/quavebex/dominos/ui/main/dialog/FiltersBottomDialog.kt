/*
 * A bottom sheet that lists a menu category's filters, set through newInstance, and reports back
 * through three PublishSubjects: each toggled option, reset requests, and every dismissal. Only
 * the title goes into the arguments Bundle; the filter list is a plain field that newInstance
 * sets. The dialog itself never clears check boxes, because reset only emits and subscribers
 * decide what follows.
 */
package com.quavebex.dominos.ui.main.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.menu.FilterOption
import databinding.DialogBottomFiltersBinding
import databinding.ItemListFilterBinding
import extensions.debounceClick
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter

/**
 * The filter options of a menu category, each a check box. A tap switches the option's own
 * isSelected (the caller's FilterOption, not a copy) and emits it.
 */
class FiltersBottomDialog : BottomSheetDialogFragment() {
    companion object {
        private const val TITLE_KEY = "title"

        fun newInstance(filters: ArrayList<FilterOption>, title: String): FiltersBottomDialog {
            return FiltersBottomDialog().apply {
                this.filters = filters
                arguments = Bundle().apply { putString(TITLE_KEY, title) }
            }
        }

        fun tag(): String = "FiltersBottomDialog"
    }

    /**
     * Empty until newInstance sets it, so an instance made any other way shows no rows.
     */
    private var filters: List<FilterOption?> = emptyList()
    private lateinit var binding: DialogBottomFiltersBinding
    private val selectionSubject = PublishSubject.create<FilterOption>()
    private val resetSubject = PublishSubject.create<Boolean>()
    private val dismissSubject = PublishSubject.create<Boolean>()

    fun selectionObservable(): Observable<FilterOption> = selectionSubject

    fun resetObservable(): Observable<Boolean> = resetSubject

    fun dismissObservable(): Observable<Boolean> = dismissSubject

    override fun getTheme(): Int {
        // The style is set before the base getTheme reads it, so the theme returned is
        // NoBackgroundDialogTheme.
        setStyle(STYLE_NORMAL, R.style.NoBackgroundDialogTheme)
        return super.getTheme()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBottomFiltersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = arguments?.getString(TITLE_KEY)
        binding.filtersRecycler.adapter = FiltersAdapter().apply { setItems(filters) }
        binding.closeButton.debounceClick { dismiss() }
        // Reset only emits; clearing the options and redrawing them is left to the subscriber.
        binding.resetButton.debounceClick { resetSubject.onNext(true) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Emitted on every dismissal: close, back, a tap outside, or a dismiss from code.
        dismissSubject.onNext(true)
        super.onDismiss(dialog)
    }

    private inner class FiltersAdapter : BaseListAdapter() {
        override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            FilterViewHolder(ItemListFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        inner class FilterViewHolder(private val row: ItemListFilterBinding) : BaseViewHolder(row) {
            override fun bind(item: Any?, position: Int) {
                val filter = item as FilterOption? ?: return
                // A group title heads the first option of each group.
                row.groupText.isVisible = filter.group != null && (itemList.getOrNull(position - 1) as FilterOption?)?.group != filter.group
                // For example, groups A, A, B show titles on rows 0 and 2. Row 0 has no row before
                // it, so it shows its title whenever it has a group.
                row.groupText.text = filter.group
                // The listener is removed before isChecked is set, so binding a recycled row
                // neither fires the previous option's listener nor emits a toggle nobody made.
                row.checkBox.setOnCheckedChangeListener(null)
                row.checkBox.text = filter.name
                row.checkBox.isChecked = filter.isSelected == true
                row.checkBox.setOnCheckedChangeListener { _, checked ->
                    filter.isSelected = checked
                    selectionSubject.onNext(filter)
                }
            }
        }
    }
}
