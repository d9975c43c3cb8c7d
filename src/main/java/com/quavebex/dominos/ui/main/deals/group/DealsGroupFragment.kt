/*
 * Shows, in a bottom sheet, the combos from the injected MenuStore that belong to one ComboGroup,
 * and hands the chosen combo back to the caller as a fragment result. setSelectedGroup has to be
 * called before the view is prepared, because onViewPrepared reads the group for the title, the
 * description and the combo filter. Preparation first attaches the auth observer. It then fills
 * the adapter, limits the list height to three rows and binds the submit button to the first
 * combo. Each later click in the adapter rebinds the button, and submitting posts the result and
 * dismisses the sheet.
 */
package com.quavebex.dominos.ui.main.deals.group

import databinding.FragmentDealGroupBinding
import extensions.debounceClick
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.menu.Combo
import com.quavebex.dominos.io.models.menu.ComboGroup
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import adapters.ComboAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import cart.MenuStore

class DealsGroupFragment : BaseBottomSheetDialogFragment<FragmentDealGroupBinding, DealsGroupView, DealsGroupViewModel>(),
    DealsGroupView {

    /**
     * This is read only during onViewPrepared. When it is null, combos are matched against the
     * orEmpty id.
     */
    private var selectedGroup: ComboGroup? = null
    private val menuState: MenuStore by inject()
    /**
     * The adapter is created lazily on first use and shares the injected menu store.
     */
    private val comboAdapter: ComboAdapter by lazy {
        ComboAdapter(menuState = menuState)
    }
    private val dealsGroupViewModel: DealsGroupViewModel by viewModel()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDealGroupBinding {
        return FragmentDealGroupBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): DealsGroupViewModel {
        return dealsGroupViewModel
    }

    fun setSelectedGroup(group: ComboGroup?) {
        selectedGroup = group
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomSheet()
    }

    override fun onViewPrepared() {
        // Base preparation runs before observers, list and texts are set up.
        super<BaseBottomSheetDialogFragment>.onViewPrepared()
        observeViewModel()
        populateCombos()
        binding?.title?.text = selectedGroup?.name
        binding?.description?.text = selectedGroup?.description
        binding?.closeButton?.debounceClick { closeFromBack() }
    }

    override fun isFullHeight(): Boolean = false

    private fun observeViewModel() {
        val viewModel = createPresenter()
        // The observer is bound to the fragment's own lifecycle, with this as the owner.
        viewModel.getAuthState().result.observe(this, viewModel.getSignInResult())
    }

    private fun populateCombos() {
        val groupId = selectedGroup?.id.orEmpty()
        val combos = filterCombosByGroup(groupId)
        // This returns early only for a non-null empty list. filterCombosByGroup never returns an
        // empty list, so when no combos match, the null result still gets the adapter and padding
        // but no items.
        if (combos != null && combos.isEmpty()) return
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.adapter = comboAdapter
            // Two nested posts queue the sizing behind layout so that the first row exists to be
            // measured. With zero items no sizing is done.
            recyclerView.post {
                val itemCount = combos?.size ?: 0
                if (itemCount > 0) {
                    recyclerView.post {
                        setListHeight(recyclerView, itemCount, 3)
                    }
                }
            }
            recyclerView.let {
                // Bottom padding combined with clipToPadding false lets the last row scroll clear
                // of the padded area.
                val padding = it.resources.getDimensionPixelSize(R.dimen.deals_combo_list_bottom_padding)
                it.clipToPadding = false
                it.setPadding(
                    it.paddingLeft,
                    it.paddingTop,
                    it.paddingRight,
                    padding
                )
            }
        }

        combos?.let { comboAdapter.setItems(it) }
        // Each selection from the adapter rebinds the submit button to that combo.
        comboAdapter.clicks()
            .doOnNext(this::onComboSelected)
            .subscribe()

        // The first combo is the one the filter marks preselected, so the button starts enabled
        // for it.
        combos?.firstOrNull()?.let { bindComboButton(it) }
    }

    private fun filterCombosByGroup(groupId: String): List<Combo?>? {
        val combo = menuState.menu.combos?.compos?.filter {
            it?.grouId == groupId
        }?.toList()
        return if (combo?.isNotEmpty() == true) {
            // The flag is set on the combo object taken from MenuStore's menu itself, so it stays
            // set there after this sheet closes.
            combo[0]?.preSelected = true
            combo
        } else {
            null
        }
    }

    private fun setListHeight(
        recyclerView: RecyclerView,
        itemCount: Int,
        maxVisibleItems: Int
    ) {
        val layoutManager = recyclerView.layoutManager
        // Sizing is based on the first row, and nothing changes if that row is not laid out yet.
        val childView = layoutManager?.findViewByPosition(0) ?: return
        val itemHeight = childView.height + recyclerView.resources.getDimensionPixelSize(R.dimen.deals_combo_list_item_spacing)
        // For example, a 100px row plus 8px spacing gives 108. Two items give 216, and five items
        // are capped at three, giving 324.
        val targetHeight = if (itemCount <= maxVisibleItems) {
            itemHeight * itemCount
        } else {
            itemHeight * maxVisibleItems
        }
        val params = recyclerView.layoutParams
        params.height = targetHeight
        recyclerView.layoutParams = params
    }

    private fun onComboSelected(combo: Combo) {
        bindComboButton(combo)
    }

    private fun bindComboButton(combo: Combo) {
        // Each call replaces the click handler, so submitting uses the most recently chosen combo.
        val button = binding?.submitButton ?: return
        button.isEnabled = true
        button.text = button.context.getString(R.string.deals_combo_cta)
        button.debounceClick {
            submitSelectedCombo(combo)
        }
    }

    private fun submitSelectedCombo(combo: Combo) {
        // The caller finds the combo under selected_group_deal in the bundle sent with this
        // request key.
        setFragmentResult(
            "41",
            bundleOf("selected_group_deal" to combo)
        )
        dismiss()
    }

    private fun setupBottomSheet() {
        val behavior = BottomSheetBehavior.from(binding?.root?.parent as View)
        // The sheet opens fully expanded, skipping the collapsed state, and its height follows the
        // content.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isFitToContents = true
    }

    private fun closeFromBack() {
        dismiss()
    }
}
