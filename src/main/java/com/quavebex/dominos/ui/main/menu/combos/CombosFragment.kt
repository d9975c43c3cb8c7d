/*
 * Lists the menu's deal groups and ungrouped deals from MenuStore and opens the chosen one. It
 * sends the user to sign-in first whenever the store requires it. Clicks and the deals-group
 * result both reach openCombo, and a deal a banner pointed at opens as the view is set up.
 */
package com.quavebex.dominos.ui.main.menu.combos

import adapters.ComboAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import cart.MenuStore
import com.quavebex.dominos.io.models.menu.Combo
import com.quavebex.dominos.ui.base.fragment.empty.BaseEmptyFragment
import databinding.FragmentProductListBinding
import org.koin.android.ext.android.inject

/**
 * The deals page of the menu: the deal groups, then the deals of no group. A deal opens its steps; a
 * group opens the choice of its deals, whose pick (result "41") opens that deal's steps.
 */
class CombosFragment : BaseEmptyFragment<FragmentProductListBinding>() {

    private val menuStore: MenuStore by inject()
    private val comboAdapter by lazy { ComboAdapter(menuStore) }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentProductListBinding {
        return FragmentProductListBinding.inflate(inflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A deal picked inside a group comes back under key "41" and opens like a direct click.
        setFragmentResultListener("41") { _, result ->
            (bundleValue(result, "selected_group_deal", Combo()) as Combo).run(::openCombo)
        }
        comboAdapter.clicks().doOnNext(::openCombo).subscribe()
        comboAdapter.groupClicks().doOnNext { group ->
            if (menuStore.requiresSignIn()) navigator?.showSignIn() else navigator?.showDealsGroup(group)
        }.subscribe()
    }

    override fun setupViews() {
        super.setupViews()
        // This list shows deals only, so the pizza cards of the shared layout are hidden.
        binding?.myPizzaCardItem?.root?.isVisible = false
        binding?.halfHalfCardItem?.root?.isVisible = false
        val combos = menuStore.menu.combos
        // Keeps a group only if some deal names its id. For example, groups 1 and 2 with deals in
        // group 1 only leave group 1.
        val groups = combos?.groups.orEmpty().filter { group -> combos?.compos.orEmpty().any { it?.grouId == group?.id } }
        // Groups come first, then the deals that name no group.
        comboAdapter.setItems(groups + combos?.compos.orEmpty().filter { it?.grouId == null })
        binding?.productsRecycler?.adapter = comboAdapter
        // A deal a banner pointed at opens once.
        menuStore.pendingCombo?.let(::openCombo)
        menuStore.pendingCombo = null
    }

    @Suppress("DEPRECATION")
    private fun openCombo(combo: Combo) {
        // The sign-in requirement is checked on each open, not when the list is built.
        if (menuStore.requiresSignIn()) navigator?.showSignIn() else navigator?.showDeals(targetFragment, combo)
    }
}
