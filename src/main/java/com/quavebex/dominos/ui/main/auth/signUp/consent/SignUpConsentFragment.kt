/*
 * Shows a sign-up's consents in a list inside the sign-up sheet. The host calls setConsents before
 * the fragment is shown. When the view is prepared, the list gets those same Consent objects, so
 * ticks and error flags are shared with the host. The host calls showConsents to rebind the rows
 * after it changes the flags. The adapter's consent events trigger the same rebind.
 */
package com.quavebex.dominos.ui.main.auth.signUp.consent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavebex.dominos.io.models.auth.Consent
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import consent.ui.ConsentAdapter
import databinding.FragmentSignupConsentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The consents of a sign-up, shown inside the sign-up sheet. A switch ticks its consent in place, so
 * the sheet reads the answers from the same objects it handed over.
 */
class SignUpConsentFragment :
    BaseBottomSheetDialogFragment<FragmentSignupConsentBinding, ConsentView, ConsentViewModel>(), ConsentView {

    private val viewModel by viewModel<ConsentViewModel>()
    private val consentAdapter = ConsentAdapter()
    /**
     * Holds the consents until the view exists. When setConsents is never called, the list stays
     * empty.
     */
    private var consents: List<Consent?> = emptyList()

    fun setConsents(consents: List<Consent?>?) {
        this.consents = consents.orEmpty()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSignupConsentBinding =
        FragmentSignupConsentBinding.inflate(inflater, container, false)

    override fun createPresenter(): ConsentViewModel = viewModel

    override fun onViewPrepared() {
        super.onViewPrepared()
        binding?.consentList?.layoutManager = LinearLayoutManager(requireContext())
        binding?.consentList?.adapter = consentAdapter
        // The copied list holds the same Consent objects, so changes made by the adapter are seen
        // by the host.
        consentAdapter.setItems(ArrayList<Any?>(consents))
        // A ticked consent hides the error its row may show.
        disposables.add(consentAdapter.consentSubjectObservable.subscribe { showConsents() })
    }

    /** Binds the rows again, after their consents changed. */
    fun showConsents() {
        // Redraws every row, so that changed ticked and showError values appear.
        consentAdapter.notifyDataSetChanged()
    }
}
