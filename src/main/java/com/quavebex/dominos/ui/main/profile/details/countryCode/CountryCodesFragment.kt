/*
 * Bottom-sheet dialog that lists country codes, filters them from a debounced search box and
 * reports the item the user taps to a listener before dismissing. Each time the view is prepared
 * it reloads the full list from PriceFormatter.getCountryCodes into countryCodes, which is the
 * unfiltered source for every search. showCountryCodes builds a new adapter for either the full
 * list or a filtered copy. Tapping the search bar's end drawable, or clearing the text, shows the
 * full list again. A listener must be set before the user picks an item, or the pick only closes
 * the sheet.
 */
package com.quavebex.dominos.ui.main.profile.details.countryCode

import adapters.CountryCodeAdapter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.countryCode.CountryCode
import com.quavebex.dominos.ui.base.MvpView
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import databinding.FragmentCountryCodeBinding
import decorations.DividerDecoration
import utils.PriceFormatter
import extensions.debounceClick
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CountryCodesFragment : BaseBottomSheetDialogFragment<
        FragmentCountryCodeBinding,
        Any,
        CountryCodePresenter
        >(), MvpView {

    fun interface CountryCodeListener {
        fun onCountryCodeSelected(countryCode: CountryCode)
    }

    private var selectionListener: CountryCodeListener? = null

    fun setSelectionListener(listener: CountryCodeListener) {
        this.selectionListener = listener
    }

    private var adapter: CountryCodeAdapter? = null
    // Unsynchronized lazy built by ViewModelFactory, with this fragment as the ViewModelStoreOwner
    // through FragmentProvider, so the presenter is scoped to the fragment and createPresenter
    // returns the same instance on every call.
    private val presenterLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelFactory(this, null, FragmentProvider(this), null, null))
    private var countryCodes: MutableList<CountryCode> = mutableListOf()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCountryCodeBinding {
        return FragmentCountryCodeBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): CountryCodePresenter {
        return presenterLazy.value
    }

    override fun shouldExpandOnDrag(): Boolean {
        return true
    }

    // Runs on every preparation: old adapter items and search text are cleared before the
    // listeners are attached, and then the full list is reloaded and shown.
    override fun onViewPrepared() {
        super.onViewPrepared()
        initPresenter()
        adapter?.clearItems()
        clearSearchText()
        setupListeners()
        countryCodes = PriceFormatter.getCountryCodes(requireContext())
        showCountryCodes(countryCodes)
    }

    private fun clearSearchText() {
        binding?.countrySearchBar?.setText("")
    }

    private fun showEmptyState() {
        binding?.emptyStateView?.visibility = View.VISIBLE
        binding?.countryCodesList?.visibility = View.GONE
    }

    private fun initPresenter() {
        // Forces the lazy presenter to be created; the returned instance is discarded.
        createPresenter()
    }

    private fun showCountryCodes(list: MutableList<CountryCode>) {
        // A fresh adapter is built on each call from a copy of the list, so later changes to the
        // caller's list do not alter the shown rows.
        adapter = CountryCodeAdapter().apply {
            setItems(list.toMutableList())
            this.itemClicks().doOnNext { notifySelection(it) }.subscribe()
        }
        binding?.countryCodesList?.apply {
            adapter = this@CountryCodesFragment.adapter
            // The RecyclerView is reused while adapters are replaced, so the check keeps repeated
            // refreshes from stacking extra dividers.
            if (itemDecorationCount == 0) addItemDecoration(
                DividerDecoration(
                    context, ContextCompat.getColor(
                        context,
                        R.color.grey_8f47406d
                    ), 1f)
            )
        }
    }

    // The listener is notified before the sheet is dismissed, and insets are applied to the search
    // bar afterwards.
    private fun notifySelection(code: CountryCode) {
        selectionListener?.onCountryCodeSelected(code)
        dismiss()
        binding?.countrySearchBar?.let { applyInsets(it) }
    }

    private fun setupListeners() {
        val binding = binding ?: return
        // Debounce and distinctUntilChanged mean that typing "ind" quickly causes one filter pass
        // for "ind", and results are observed on the main thread because filtering updates views.
        disposables.add(
            binding.countrySearchBar.textChanges()
                .map { it.toString() }
                .debounce(500, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { filterCountryCodes(binding, it) }
        )

        // A tap on the end drawable of the search bar shows the full list again
        binding.countrySearchBar.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // TextView returns compound drawables as left, top, right, bottom, so index 2 is
                // the right-hand drawable.
                val index = 2
                binding.countrySearchBar.compoundDrawables[index]?.let {
                    val right = binding.countrySearchBar.right
                    // A touch counts as a drawable tap when it falls within the drawable's width
                    // of the bar's right edge. For example, with right 1000 and width 48, any rawX
                    // at or above 952 resets the list.
                    if (event.rawX >= right - it.bounds.width()) {
                        showCountryCodes(countryCodes)
                    }
                }
            }
            // Returning false lets the EditText handle the touch normally as well.
            return@setOnTouchListener false
        }

        binding.headerCancelButton.debounceClick { onCancelClick() }
    }

    private fun filterCountryCodes(binding: FragmentCountryCodeBinding, value: String?) {
        if (!value.isNullOrEmpty()) {
            val filtered = mutableListOf<CountryCode>()
            countryCodes.forEach { country ->
                if (country.name?.contains(value.uppercase()) == true ||
                    country.code == value ||
                    country.country == value.uppercase()
                ) {
                    filtered.add(country)
                }
            }
            if (filtered.isNotEmpty()) {
                showResults()
                showCountryCodes(filtered)
            } else {
                // With no matches, the empty state hides the list, and the previous adapter stays
                // in place behind it.
                showEmptyState()
            }
        } else {
            // An empty query restores the full unfiltered list.
            showResults()
            showCountryCodes(countryCodes)
            applyInsets(binding.countrySearchBar)
        }
    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun showResults() {
        binding?.emptyStateView?.visibility = View.GONE
        binding?.countryCodesList?.visibility = View.VISIBLE
    }
}
