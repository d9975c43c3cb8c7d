/*
 * Wraps a FragmentManager with helpers that build and commit fragment transactions. The helpers
 * clear every fragment, replace or add a fragment in a container with optional slide animations
 * and a back-stack entry, or show a bottom sheet as a dialog. Most helpers use the manager given
 * to the constructor, but clearFragments, replaceFragmentAnimated, replaceBottomSheet and
 * addBottomSheet take their own manager, so a caller can target another manager such as a child
 * one. Every public helper returns silently when its manager is null. Arguments are set on the
 * fragment before the transaction is built, replacing any it already had, including with null.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavebex.dominos.R

class FragmentTransactor(private val fragmentManager: FragmentManager?) {

    /**
     * Removes every fragment the given manager holds in one transaction and commits it with
     * commitNow, so they are gone when this returns; an empty fragment list still commits an empty
     * transaction.
     */
    private fun removeAllFragments(fragmentManager: FragmentManager) {
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.fragments.forEach(transaction::remove)
        transaction.commitNow()
    }

    /**
     * Single commit point for the container helpers; commit schedules the transaction on the main
     * thread instead of running it at once.
     */
    private fun commitTransaction(fragmentTransaction: FragmentTransaction) {
        fragmentTransaction.commit()
    }

    private fun popAllBackStack() {
        // The count is read once, and popBackStack is asynchronous, so neither the count nor
        // getBackStackEntryAt changes during the loop. Popping index 0 with
        // POP_BACK_STACK_INCLUSIVE covers that entry and all above it; for example, with three
        // entries the first call already pops all three. A null manager gives a count of 0 and no
        // pops.
        val backStackCount = fragmentManager?.backStackEntryCount ?: 0
        for (i in 0 until backStackCount) {
            fragmentManager?.popBackStack(fragmentManager.getBackStackEntryAt(i).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    //     #<{(|                     CLEAR ALL FRAGMENTS                      |)}>#
    fun clearFragments(fragmentManager: FragmentManager?) {
        // Uses the manager passed in, not the constructor's; null does nothing.
        fragmentManager?.let {
            removeAllFragments(fragmentManager)
        }
    }

    //     #<{(|                        MAIN - MAIN                          |)}>#
    //sub main - container view
    fun replaceFragment(fragment: Fragment, args: Bundle?, containerId: Int, fragmentTag: String?, addToBackStack: Boolean) {
        fragmentManager ?: return
        fragment.arguments = args
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(containerId, fragment, fragmentTag)
        // The back-stack entry is named by the fragment tag, which may be null.
        if (addToBackStack) transaction.addToBackStack(fragmentTag)
        commitTransaction(transaction)
    }

    fun resetAndReplaceFragment(fragment: Fragment, args: Bundle?, containerId: Int, tag: String, addToBackStack: Boolean) {
        // The pops are queued on the same manager before the replace is committed, so they run
        // first and the new fragment lands on a cleared back stack.
        popAllBackStack()
        replaceFragment(fragment, args, containerId, tag, addToBackStack)
    }

    //dialog fragment - fragment manager
    fun showBottomSheet(bottomSheetDialogFragment: BottomSheetDialogFragment, args: Bundle?, tag: String, addToBackStack: Boolean) {
        fragmentManager ?: return
        bottomSheetDialogFragment.arguments = args
        val transaction = fragmentManager.beginTransaction()
        // Enter, exit, pop-enter and pop-exit all use the same slide pair, so the sheet slides in
        // from the bottom and back out in both directions.
        transaction.setCustomAnimations(
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom,
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom
        )
        if (addToBackStack) transaction.addToBackStack(tag)
        // If the tag already maps to an added fragment, nothing is shown, and the
        // transaction built above is dropped uncommitted.
        val prevFragment = fragmentManager.findFragmentByTag(tag)
        if (prevFragment != null) {
            if (prevFragment.isAdded) return
        }
        // show adds the sheet under the tag and commits the given transaction itself, so
        // commitTransaction is not called here.
        bottomSheetDialogFragment.show(transaction, tag)
    }

    //     #<{(|                       PROFILE - SUB MAIN                    |)}>#
    //fragment manager - container view
    fun replaceFragmentAnimated(
        fragmentManager: FragmentManager?,
        fragment: Fragment,
        args: Bundle?,
        containerId: Int,
        tag: String,
        addToBackStack: Boolean,
        animate: Boolean
    ) {
        // Uses the caller's manager and container instead of the constructor's manager; a null
        // manager skips the whole transaction.
        fragmentManager ?: return
        fragment.arguments = args
        val transaction = fragmentManager.beginTransaction()
        if (animate) transaction.setCustomAnimations(
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom,
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom
        )
        transaction.replace(containerId, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        commitTransaction(transaction)
    }

    fun replaceBottomSheet(
        fragmentManager: FragmentManager?,
        bottomSheetDialogFragment: BottomSheetDialogFragment,
        args: Bundle?,
        containerId: Int,
        tag: String,
        addToBackStack: Boolean,
        animate: Boolean
    ) {
        // Places the sheet into a container as an ordinary fragment instead of showing it as a
        // dialog; replace removes whatever fragments that container already holds.
        fragmentManager ?: return
        bottomSheetDialogFragment.arguments = args
        val transaction = fragmentManager.beginTransaction()
        if (animate) transaction.setCustomAnimations(
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom,
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom
        )
        transaction.replace(containerId, bottomSheetDialogFragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        commitTransaction(transaction)
    }

    fun addBottomSheet(
        fragmentManager: FragmentManager?,
        bottomSheetDialogFragment: BottomSheetDialogFragment,
        args: Bundle?,
        containerId: Int,
        tag: String,
        addToBackStack: Boolean,
        animate: Boolean
    ) {
        fragmentManager ?: return
        bottomSheetDialogFragment.arguments = args
        val transaction = fragmentManager.beginTransaction()
        if (animate) transaction.setCustomAnimations(
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom,
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom
        )
        // add keeps the fragments already in the container and stacks the sheet over them, so with
        // addToBackStack true a back press removes only this sheet.
        transaction.add(containerId, bottomSheetDialogFragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        commitTransaction(transaction)
    }
}
