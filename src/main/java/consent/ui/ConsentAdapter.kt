/*
 * Binds consent items into list rows, each with a description, a switch and an error label.
 * Tapping a row's switch flips the ticked flag on that Consent object itself. It then pushes the
 * same object into one shared PublishSubject, which the adapter's owner reads through
 * consentSubjectObservable. When the feature flag allows, descriptions starting with an http or
 * https link are rendered as clickable HTML.
 */
package consent.ui

import utils.FeatureFlags
import extensions.debounceClick

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import databinding.ListItemSignUpConsentBinding
import com.quavebex.dominos.io.models.auth.Consent

import ui.adapter.BaseListAdapter
import io.reactivex.subjects.PublishSubject

class ConsentAdapter : BaseListAdapter() {

    /**
     * One subject serves every row and keeps no last value, so only subscribers present at the
     * moment of a tap receive that consent.
     */
    private val consentSubject: PublishSubject<Consent> = PublishSubject.create()

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ConsentViewHolder(
            ListItemSignUpConsentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    val consentSubjectObservable: PublishSubject<Consent>
        get() = consentSubject

    inner class ConsentViewHolder(itemView: ListItemSignUpConsentBinding) : BaseViewHolder(itemView) {

        override fun bind(data: Any?, position: Int) {
            // Data that is not a Consent makes the cast throw, while null is passed on and
            // ignored.
            bindConsent(data as Consent?, position)
        }

        fun bindConsent(consent: Consent?, position: Int) {
            // A null consent leaves the views untouched, so a recycled row keeps whatever it
            // showed before.
            consent?.let { immutableConsent ->
                (binding as ListItemSignUpConsentBinding).run {
                    consentDescription.text = immutableConsent.description

                    // The label shows only for a required, unticked consent with showError set;
                    // for example required=true, ticked=false, showError=true shows it, and
                    // ticking the switch hides it on the next bind.
                    consentErrorTitle.isVisible =
                        immutableConsent.required && !immutableConsent.ticked && immutableConsent.showError

                    consentErrorTitle.text = immutableConsent.error

                    consentSwitch.isVisible = immutableConsent.description?.isNotEmpty() == true

                    // The listener is replaced on every bind, so a recycled row toggles the
                    // consent it currently shows rather than an earlier one.
                    consentSwitch.debounceClick {
                        toggleConsent(immutableConsent, this@ConsentAdapter)
                    }

                    consentSwitch.isChecked = immutableConsent.ticked

                    // Descriptions that start with a link are rendered as clickable HTML
                    if (FeatureFlags.isHtmlLinksEnabled() &&
                        (immutableConsent.description?.startsWith("https://") == true ||
                                immutableConsent.description?.startsWith("http://") == true)
                    ) {
                        consentDescription.text =
                            Html.fromHtml(
                                immutableConsent.description,
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        consentDescription.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }
        }

        private fun toggleConsent(consent: Consent, adapter: ConsentAdapter) {
            // Unticking a required consent clears showError, so its error label stays hidden until
            // showError is set again elsewhere.
            if (consent.required && consent.ticked) {
                consent.showError = false
            }

            consent.ticked = !consent.ticked
            adapter.consentSubjectObservable.onNext(consent)
        }
    }
}
