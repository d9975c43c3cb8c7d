/*
 * Shows a loyalty enrolment screen. Signed-out users see an empty state with sign-in and sign-up
 * buttons. Signed-in users see a form for birthday, contact phone and country code, plus a privacy
 * consent checkbox. The view model's profile, pages, consents and update results are observed with
 * the view lifecycle, and the LoyaltyView callbacks below copy what they receive into the shared
 * profileRequest, which submitProfile later sends. onResume starts the fetches each time the
 * fragment is resumed while visible. When the enrol_tab argument is true, the screen skips its own
 * toolbar, shows or hides content in place instead of navigating, and posts a completion fragment
 * result.
 */
package com.quavebex.dominos.ui.main.loyalty

import android.app.DatePickerDialog
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.Consent
import com.quavebex.dominos.io.models.auth.ConsentResponse
import com.quavebex.dominos.io.models.countryCode.CountryCode
import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateRequest
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import databinding.FragmentLoyaltyBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import logging.AppLogger
import observables.TextViewObservables
import org.koin.androidx.viewmodel.ext.android.viewModel
import tabs.ProfileTab
import extensions.debounceClick
import utils.PriceFormatter
import extensions.TextInputErrorHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class LoyaltyFragment : BaseFragment<FragmentLoyaltyBinding, LoyaltyView, LoyaltyViewModel>(), LoyaltyView {

    override val viewModel: LoyaltyViewModel by viewModel()
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLoyaltyBinding = FragmentLoyaltyBinding.inflate(inflater, container, false)

    /**
     * Accumulates everything submitProfile sends. It is filled from the loaded profile, the date
     * picker, the country picker, the text streams in validateInputs and the consent map. It is
     * never replaced, so values persist across reloads for this fragment instance.
     */
    private var profileRequest: ProfileDetailUpdateRequest = ProfileDetailUpdateRequest()
    /**
     * Holds the combined birthday and phone validity from validateInputs. onConsentChecked resets
     * it to false when it rejects a tick for missing input.
     */
    private var consentGiven = true
    /**
     * Mirrors the consent checkbox. acceptConsents submits only while this is true.
     */
    private var privacyChecked = false
    /**
     * Holds the options from the last onConsentsLoaded, so acceptConsents can tick the privacy
     * option's key in the gdpr map.
     */
    private var consents: MutableList<Consent?>? = null
    /**
     * Stays null until onPagesLoaded runs, so openTerms does nothing before the pages response
     * arrives.
     */
    private var termsLink: String? = null
    /**
     * Read from the arguments in setupViews. The consent, toolbar and completion paths branch on
     * it.
     */
    private var enrolTab = false

    /**
     * Posts an empty result under key "39" only while the fragment is at least started and hosted
     * as the enrol tab; otherwise it does nothing.
     */
    override fun sendCompletionResult() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && enrolTab) {
            setFragmentResult("39", bundleOf())
        }
    }
    override fun setupToolbar() {
        // As the profile's enrol tab the screen sits inside the profile, which keeps its own toolbar.
        if (enrolTab) return
        super.setupToolbar()
        setTitle(""); setSubtitle(""); setLeftIcon(R.drawable.ic_profiles_on); setRightIcon(R.drawable.ic_home)
    }
    /**
     * enrolTab is read before observers and listeners are attached, because the callbacks they
     * trigger branch on it.
     */
    override fun setupViews() {
        super.setupViews()
        enrolTab = arguments?.getBoolean("enrol_tab") ?: false
        observeViewModel()
        setupLabels()
        setupClickListeners()
        loadInitialData()
        notifyReady()
    }

    /**
     * Ignored unless started. Null profile fields become empty strings, so the update request
     * never carries null for names, phone or birthday.
     */
    override fun onProfileLoaded(profileDetail: ProfileDetail) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        profileRequest.firstName = profileDetail.firstName ?: ""
        profileRequest.lastName = profileDetail.lastName ?: ""
        profileRequest.contactPhone = profileDetail.contactPhone ?: ""
        binding?.phoneEdit?.let { TextInputErrorHelper.setText(it, profileDetail.contactPhone ?: "") }
        profileRequest.birthday = profileDetail.birthday ?: ""
        binding?.birthdayEdit?.setText(profileDetail.birthday)
        // A profile without a country code falls back to "GR". If the lookup returns null, the
        // code label and the picker button are both hidden, so the user cannot pick a code.
        val countryCode = PriceFormatter.findCountryCode(requireContext(), profileDetail.countryCode ?: "GR")
        if (countryCode != null) {
            updateCountryCode(countryCode)
        }
        binding?.countryCodeText?.visibility = if (countryCode != null) View.VISIBLE else View.GONE
        binding?.privacyButton?.visibility = if (countryCode != null) View.VISIBLE else View.GONE
    }
    /**
     * Only the further-terms link is kept from the pages response. It stays null if that link is
     * absent.
     */
    override fun onPagesLoaded(pages: PagesResponse) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        termsLink = pages.links.moreTerms?.link
    }

    override fun onFetchFailed(error: String) {}

    /**
     * Ignored unless started and logged in. Each option's ticked state is copied into the gdpr map
     * under its checkbox key. The privacy option also decides what the screen shows.
     */
    override fun onConsentsLoaded(consent: ConsentResponse) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        if (sessionStore?.isLoggedIn() != true) return
        val newConsents = consent.options
        consents = newConsents

        newConsents?.forEach { c ->
            val map = profileRequest.gdpr
            if (c != null) {
                val checkbox = c.checkbox
                if (checkbox != null && map != null) {
                    map[checkbox] = c.ticked
                }
            }

            // Not yet ticked: the checkbox takes the option's description, and the form is shown
            // (enrol tab) or the profile's loyalty tab is opened. Already ticked: both panels are
            // hidden (enrol tab) or the same tab is opened.
            if (c != null && c.isPrivacyMore) {
                if (!c.ticked) {
                    binding?.consentCheckBox?.text = c.description
                    if (!enrolTab) { navigator?.showProfileTab(ProfileTab.LOYALTY.tabIndex()) } else { showMainContent() }
                } else {
                    if (!enrolTab) { navigator?.showProfileTab(ProfileTab.LOYALTY.tabIndex()) }
                    else { hideContent() }
                }
            }
        }
    }

    /**
     * Hides the form and the empty state together, leaving neither visible. This is used when
     * consent is already given inside the enrol tab.
     */
    private fun hideContent() {
        binding?.mainContent?.visibility = View.GONE
        binding?.emptyState?.visibility = View.GONE
    }

    override fun onUpdateFailed(error: String) {}
    override fun onErrorMessage(error: String) { dialogHelper?.showMessage(error) }

    /**
     * Every observer is bound to viewLifecycleOwner, so delivery stops when the view is destroyed.
     * The profile load has no error observer here.
     */
    private fun observeViewModel() = viewModel.run {
        profileLoad().data().observe(viewLifecycleOwner, profileObserver())
        pagesLoad().run { data().observe(viewLifecycleOwner, pagesObserver()); error().observe(viewLifecycleOwner, fetchErrorObserver()) }
        consentsLoad().run { data().observe(viewLifecycleOwner, consentsObserver()); error().observe(viewLifecycleOwner, consentsErrorObserver()) }
        updateLoad().run { data().observe(viewLifecycleOwner, updateObserver()); error().observe(viewLifecycleOwner, updateErrorObserver()) }
    }

    /**
     * Registered in onCreate, so the listener is tied to the fragment rather than its view. A
     * result under key "38" refetches the profile page, but only for a logged-in user.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("38") { _, _ ->
            if (sessionStore?.isLoggedIn() == true) {
                viewModel.fetchPage("profile")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        // Hidden fragments skip the work. A logged-in user gets the profile page fetch, a refresh
        // and the form; otherwise the empty state is shown. load() runs in both cases.
        if (isVisible) {
            if (sessionStore?.isLoggedIn() == true) {
                viewModel.fetchPage("profile")
                viewModel.refresh()
                showMainContent()
            } else {
                showEmptyState()
            }
            viewModel.load()
        }
    }

    private fun setupLabels() {
        setupTermsText()
        setupHeaderText()
        // The assignment replaces any existing paint flags with underline only.
        binding?.termsLinkView?.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding?.signUpButton?.text = resources.getString(R.string.submit)
    }

    private fun setupClickListeners() {
        binding?.signInButton?.let {it.debounceClick { openSignIn() }   }
        binding?.signUpButton?.let { it.debounceClick { openSignUp() } }
        binding?.consentCheckBox?.setOnCheckedChangeListener { b, c -> onConsentChecked(b, c) }
        binding?.submitButton?.let { it.debounceClick { acceptConsents()} }
        binding?.termsLinkView?.let { it.debounceClick { openTerms() } }
        binding?.privacyButton?.let { it.debounceClick { openCountryCodePicker() } }
        // The birthday field is made visible whatever the profile holds.
        binding?.birthdayInput?.let { field ->
            field.visibility = View.VISIBLE
            // One Calendar is shared by both click paths. The picker first opens at today, and the
            // date set callback mutates the same instance.
            val calendar = Calendar.getInstance()
            // The picker is wired only if the birthday is an empty string at setup time. A null
            // birthday makes this comparison false, so no listener is attached.
            if (profileRequest.birthday?.isEmpty() == true) {
                field.debounceClick { onBirthdayClick(calendar) }
                binding?.birthdayEdit?.let { it.debounceClick { onBirthdayFieldClick(calendar) } }
            }
        }
    }

    // Validates both inputs as the user types and stores the combined result in consentGiven.
    private fun validateInputs() {
        // Without a binding, nothing is validated and consentGiven keeps its value.
        val b = binding ?: return
        // A new check replaces the last one's subscriptions.
        disposables.clear()
        // both fields are mandatory, so blank input still shows the error
        val required = true

        val birthdayLayout = b.birthdayInput
        val birthdayError = getString(R.string.error_required_field)
        val birthdayField = birthdayLayout.editText
        // Each change is trimmed, stored in profileRequest.birthday and mapped to "not empty". It
        // is then debounced by 100 ms and delivered on the main thread. For example, typing two
        // spaces stores "" and emits false, so the required-field error shows.
        val birthdayValid = if (birthdayField != null) {
            val changes = TextViewObservables.textChanges(birthdayField).map {
                val v = it.toString().trim()
                profileRequest.birthday = v; v.isNotEmpty()
            }.debounce(100, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            changes.subscribe({ isValid ->
                if (birthdayField.text.toString().trim().isBlank() && !required) {
                    TextInputErrorHelper.showValidation(birthdayLayout, true, "")
                } else {
                    TextInputErrorHelper.showValidation(birthdayLayout, isValid, birthdayError)
                }
                birthdayField.typeface = Typeface.DEFAULT
            }, { })
                .let(disposables::add)
            // DROP lets the stream feed combineLatest without buffering values it cannot keep up
            // with.
            changes.toFlowable(BackpressureStrategy.DROP)
        } else {
            // A layout without an EditText counts as valid, so it never blocks the combined
            // result.
            Flowable.just(true)
        }

        val mobileLayout = b.mobileInput
        val mobileError = getString(R.string.error_invalid_phone)
        val mobileField = mobileLayout.editText
        // A number is valid only when it is non-empty and PriceFormatter.isValidPhone accepts it.
        // The error flag on the layout is set inside map, before the debounce, so it follows every
        // keystroke.
        val mobileValid = if (mobileField != null) {
            val changes = TextViewObservables.textChanges(mobileField).map {
                val v = it.toString().trim()
                b.mobileInput.isErrorEnabled = !(v.isNotEmpty() && PriceFormatter.isValidPhone(v))
                profileRequest.contactPhone = v
                v.isNotEmpty() && PriceFormatter.isValidPhone(v)
            }.debounce(100, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            changes.subscribe({ isValid ->
                if (mobileField.text.toString().trim().isBlank() && !required) {
                    TextInputErrorHelper.showValidation(mobileLayout, true, "")
                } else {
                    TextInputErrorHelper.showValidation(mobileLayout, isValid, mobileError)
                }
                mobileField.typeface = Typeface.DEFAULT
            }, { })
                .let(disposables::add)
            changes.toFlowable(BackpressureStrategy.DROP)
        } else {
            Flowable.just(true)
        }

        // combineLatest emits only after both streams have emitted once. Then the AND of the
        // latest values is stored in consentGiven, and stream errors are logged.
        disposables.add(Flowable.combineLatest(
            birthdayValid,
            mobileValid,
            BiFunction<Boolean, Boolean, Boolean> { t1, t2 -> t1 && t2 }
        ).subscribeOn(AndroidSchedulers.mainThread()).subscribe({ consentGiven = it }, { AppLogger.error(it) }))
    }

    /**
     * Concatenates four bold header strings. The third uses color_secondary and the others
     * color_primary; parts two and three get a trailing space so the words stay separated.
     */
    private fun setupHeaderText() {
        val headerText = SpannableStringBuilder()
        val originalPart1 = SpannableString(resources.getString(R.string.str_loyalty_header_1))
        originalPart1.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_primary)), 0, originalPart1.length, 0)
        originalPart1.setSpan(StyleSpan(Typeface.BOLD), 0, originalPart1.length, 0)

        val originalPart2 = SpannableString(resources.getString(R.string.str_loyalty_header_2) + " ")
        originalPart2.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_primary)), 0, originalPart2.length, 0)
        originalPart2.setSpan(StyleSpan(Typeface.BOLD), 0, originalPart2.length, 0)

        val clickablePart1 = SpannableString(resources.getString(R.string.str_loyalty_header_3) + " ")
        clickablePart1.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_secondary)), 0, clickablePart1.length, 0)
        clickablePart1.setSpan(StyleSpan(Typeface.BOLD), 0, clickablePart1.length, 0)

        val originalPart3 = SpannableString(resources.getString(R.string.str_loyalty_header_4))
        originalPart3.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_primary)), 0, originalPart3.length, 0)
        originalPart3.setSpan(StyleSpan(Typeface.BOLD), 0, originalPart3.length, 0)

        headerText.append(originalPart1)
        headerText.append(originalPart2)
        headerText.append(clickablePart1)
        headerText.append(originalPart3)
        binding?.headerText?.text = headerText
    }

    /**
     * Does nothing until onPagesLoaded has stored a link.
     */
    private fun openTerms() { termsLink?.let { navigator?.showWebViewBottomSheet(null, it, true) } }
    /**
     * With the box ticked, every privacy option's key is set to true in gdpr before the whole
     * request is submitted. With it unticked, the form is just shown again.
     */
    private fun acceptConsents() {
        if (privacyChecked) {
            consents?.forEach { c ->
                if (c != null && c.isPrivacyMore) {
                    val map = profileRequest.gdpr
                    val key = c.checkbox
                    val value = true
                    if (map != null) {
                        map[key] = value
                    }

                }
            }
            submitProfile()
        } else showMainContent()
    }
    /**
     * The picked country flows through updateCountryCode, the same path the loaded profile uses.
     */
    private fun openCountryCodePicker() { navigator?.showCountryCodes { updateCountryCode(it) } }
    private fun onBirthdayClick(calendar: Calendar) {showDatePicker(calendar) }
    private fun onBirthdayFieldClick(calendar: Calendar) {showDatePicker(calendar) }

    /**
     * Opens only while the birthday is an empty string, so once a date is picked or typed, further
     * taps do nothing. DatePickerDialog's zero-based month matches Calendar.set, so no adjustment
     * is needed.
     */
    private fun showDatePicker(calendar: Calendar) {
        if (profileRequest.birthday?.isEmpty() == true) {
            DatePickerDialog(requireContext(), { _, year, month, day ->
                calendar.set(year, month, day)
                updateBirthdayText(calendar)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
    }

    /**
     * For example, picking 5 March 1990 writes "05/03/1990" to both the field and the request. The
     * separators follow the pattern, and the digits follow the default locale.
     */
    private fun updateBirthdayText(calendar: Calendar) {
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        binding?.birthdayEdit?.setText(format.format(calendar.time))
        profileRequest.birthday = format.format(calendar.time)
    }

    /**
     * Plays the bounce animation on the label, stores the code as a string in the request, and
     * shows the emoji next to the code.
     */
    private fun updateCountryCode(country: CountryCode) {
        binding?.countryCodeText?.let { bounce(it) }
        profileRequest.countryCode=country.code.toString()
        binding?.countryCodeText?.text = "${country.emoji} ${country.code} \u25BC"
    }

    /**
     * Sends the shared request as it stands. The outcome arrives through the updateLoad observers.
     */
    private fun submitProfile() {viewModel.updateProfile(profileRequest) }
    private fun openSignIn() { navigator?.showSignIn(openFromLoyalty = true) }
    private fun openSignUp() { navigator?.showSignUp(true) }

    /**
     * Ignored unless started and visible. A tick while the birthday or phone is empty starts
     * validation, so the errors show, and then unticks the box. Unticking re-enters this listener
     * with false, which clears privacyChecked and paints the submit button gray. With both fields
     * filled, a tick paints it color_primary.
     */
    private fun onConsentChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && isVisible) {
            privacyChecked = isChecked
            if (isChecked &&
                (profileRequest.birthday?.isEmpty() == true ||
                binding?.mobileInput?.let { TextInputErrorHelper.getText(it) }?.isEmpty() == true)) {
                validateInputs()
                consentGiven = false
                buttonView.isChecked = false
            }
            else if (isChecked)
                binding?.submitButton?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_primary))
            else binding?.submitButton?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray))
        }
    }

    /**
     * Shows the form and hides the empty state. setupViews, onResume, onConsentsLoaded and
     * acceptConsents all use it.
     */
    private fun showMainContent() {
        binding?.mainContent?.visibility = View.VISIBLE
        binding?.emptyState?.visibility = View.GONE
    }

    /**
     * Used by onResume when no user is logged in.
     */
    private fun showEmptyState() {
        binding?.mainContent?.visibility = View.GONE
        binding?.emptyState?.visibility = View.VISIBLE
    }

    /**
     * Builds the terms block from ten strings, each bold. The first is followed by a blank line.
     * Parts one, three, five, nine and ten use color_secondary; the rest use color_primary. The
     * append order puts terms_10 before terms_8 and terms_9.
     */
    private fun setupTermsText() {
        val termsText = SpannableStringBuilder()
        val clickablePart1 = SpannableString(resources.getString(R.string.str_loyalty_terms_1) + " ")
        clickablePart1.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_secondary)), 0, clickablePart1.length, 0)
        clickablePart1.setSpan(StyleSpan(Typeface.BOLD), 0, clickablePart1.length, 0)

        val originalPart2 = SpannableString(resources.getString(R.string.str_loyalty_terms_2) + " ")
        originalPart2.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_primary)), 0, originalPart2.length, 0)
        originalPart2.setSpan(StyleSpan(Typeface.BOLD), 0, originalPart2.length, 0)

        val clickablePart2 = SpannableString(resources.getString(R.string.str_loyalty_terms_3) + " ")
        clickablePart2.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_secondary)), 0, clickablePart2.length, 0)
        clickablePart2.setSpan(StyleSpan(Typeface.BOLD), 0, clickablePart2.length, 0)

        val originalPart3 = SpannableString(resources.getString(R.string.str_loyalty_terms_4) + " ")
        originalPart3.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_primary)), 0, originalPart3.length, 0)
        originalPart3.setSpan(StyleSpan(Typeface.BOLD), 0, originalPart3.length, 0)

        val clickablePart3 = SpannableString(resources.getString(R.string.str_loyalty_terms_5) + " ")
        clickablePart3.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_secondary)), 0, clickablePart3.length, 0)
        clickablePart3.setSpan(StyleSpan(Typeface.BOLD), 0, clickablePart3.length, 0)

        val originalPart4 = SpannableString(resources.getString(R.string.str_loyalty_terms_6) + " ")
        originalPart4.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_primary)), 0, originalPart4.length, 0)
        originalPart4.setSpan(StyleSpan(Typeface.BOLD), 0, originalPart4.length, 0)

        val originalPart5 = SpannableString(resources.getString(R.string.str_loyalty_terms_7) + " ")
        originalPart5.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_primary)), 0, originalPart5.length, 0)
        originalPart5.setSpan(StyleSpan(Typeface.BOLD), 0, originalPart5.length, 0)

        val clickablePart6 = SpannableString(resources.getString(R.string.str_loyalty_terms_10))
        clickablePart6.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_secondary)), 0, clickablePart6.length, 0)
        clickablePart6.setSpan(StyleSpan(Typeface.BOLD), 0, clickablePart6.length, 0)

        val clickablePart4 = SpannableString(resources.getString(R.string.str_loyalty_terms_8) + " ")
        clickablePart4.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_primary)), 0, clickablePart4.length, 0)
        clickablePart4.setSpan(StyleSpan(Typeface.BOLD), 0, clickablePart4.length, 0)

        val clickablePart5 = SpannableString(resources.getString(R.string.str_loyalty_terms_9))
        clickablePart5.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_secondary)), 0, clickablePart5.length, 0)
        clickablePart5.setSpan(StyleSpan(Typeface.BOLD), 0, clickablePart5.length, 0)

        termsText.append(clickablePart1).append("\n").append("\n").append(originalPart2).append(clickablePart2).append(originalPart3).append(clickablePart3).append(originalPart4).append(originalPart5).append(clickablePart6).append(clickablePart4).append(clickablePart5)
        binding?.termsText?.text = termsText
    }
}
