/*
 * Shows a bottom sheet form that edits a ProfileAddress in place and saves it through the
 * presenter, either as an update or as a new entry. Each text field is watched with RxBinding: its
 * trimmed text is written straight into the address, mapped to a validity flag, shown by a
 * per-field validator and fed into one combineLatest flow. The AND of that flow sets fieldsValid
 * and hasValidLocation. Saving waits on hasValidLocation; in lookup mode a new address is first
 * geocoded, then matched to a store by its coordinates, and added only when a store is reported.
 * Geocode and location errors clear hasValidLocation, and dismiss and cancel both report RESULT_OK
 * to the parent fragment.
 */
package com.quavebex.dominos.ui.main.profile.addresses.detail

import databinding.FragmentProfileDetailAddressBinding

import extensions.TextInputErrorHelper
import extensions.ValidationErrorHandler

import locale.LocaleHelper

import extensions.debounceClick
import utils.MarketConfig
import utils.PriceFormatter

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.material.textfield.TextInputLayout
import com.huawei.agconnect.AGConnectOptionsBuilder
import com.huawei.hms.site.api.model.Site
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.countryCode.CountryCode
import com.quavebex.dominos.io.models.huawei.GeocodeRequest
import com.quavebex.dominos.io.models.profile.ProfileAddress
import com.quavebex.dominos.io.models.profile.ProfileStoreCoordRequest
import com.quavebex.dominos.io.models.profile.StoreByCoords
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import com.quavebex.dominos.ui.main.profile.details.countryCode.CountryCodesFragment

import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.AppLogger

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet dialog for editing an existing location or saving a new one.
 */

class ProfileDetailAddressFragment :
    BaseBottomSheetDialogFragment<FragmentProfileDetailAddressBinding, ProfileDetailAddressMvpView, ProfileAddressDetailViewModel>(),
    ProfileDetailAddressMvpView {

    /**
     * The model the form edits in place, since every text watcher writes into it. With a null
     * address the watchers write nothing and handleSaveAddress saves nothing.
     */
    private var address: ProfileAddress? = null
    /**
     * Lookup mode: street and area become editable, typing a number no longer starts a geocode,
     * and a new address is geocoded and matched to a store before it is added.
     */
    private var geoLookupEnabled = false
    /**
     * Gate read by handleSaveAddress. It is written by field validation, by geocode success and by
     * geocode or location errors.
     */
    private var hasValidLocation = false
    /** The last result of the field validation, which a geocode result keeps. */
    private var fieldsValid = false

    /**
     * Call this before the view is prepared, since populateFields reads the address to fill the
     * form and to choose between add and edit mode.
     */
    fun setAddress(address: ProfileAddress?) {
        this.address = address
    }

    /**
     * When enabled, street and area become editable and a new address is geocoded before it is saved.
     */
    fun setGeoLookupEnabled(enabled: Boolean) {
        geoLookupEnabled = enabled
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentProfileDetailAddressBinding =
        FragmentProfileDetailAddressBinding.inflate(inflater, parent, false)

    /**
     * Koin's viewModel() delegate resolves the presenter on first access, and createPresenter
     * hands that same instance to the base class.
     */
    private val presenter: ProfileAddressDetailViewModel by viewModel()

    override fun createPresenter() = presenter

    /**
     * Registers LiveData observers with the fragment as lifecycle owner. Each geocode value
     * reaches both handleStreetNumber and handleSites, its loading flag goes to handleLoading, and
     * store lookups go to handleStoreFound.
     */
    private fun observeViewModel() {
        presenter.run {
            storeLookupResult().data().observe(this@ProfileDetailAddressFragment, handleStoreFound())
            geocodeResult().let { handle ->
                handle.data().observe(this@ProfileDetailAddressFragment, handleStreetNumber())
                handle.data().observe(this@ProfileDetailAddressFragment, handleSites())
                handle.loading().observe(this@ProfileDetailAddressFragment, handleLoading())
            }
        }
    }

    /**
     * Builds the whole validation pipeline. isEdit is passed as the required flag to the name,
     * phone, number, street and area validators, so a blank required field shows an error only
     * when it is true. Floor, door bell and delivery comments always pass false. The sources are
     * listed in the same order as the parameters of AllValidCombiner, and a layout without an
     * EditText contributes a constant true.
     */
    private fun bindFieldValidators(isEdit: Boolean = false) {
        val b = binding ?: return
        // A rebind (each save) replaces the last binding's subscriptions.
        disposables.clear()
        disposables.add(
            Flowable.combineLatest(
                b.nameInput.editText?.let { et ->
                    et.textChanges()
                        .map { text -> text.toString().trim().also { address?.friendlyName = it }.length > 0 }
                        .debounce(100, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { disposables.add(it) }
                        .apply {
                            // apply returns the observable itself, so this subscribe and the
                            // flowable handed to combineLatest are two subscriptions to one chain.
                            // The map, including its write into address, runs for each, and
                            // doOnSubscribe registers both in disposables.
                            subscribe(
                                NameValidator(et, isEdit, b.nameInput, getString(R.string.invalidPlace)),
                                ValidationErrorHandler,
                            )
                        }
                        .toFlowable(BackpressureStrategy.DROP)
                } ?: Flowable.just(true),
                b.phoneInput.editText?.let { et ->
                    et.textChanges()
                        .map { text -> text.toString().trim().also { address?.phone = it }.let { t -> t.length > 0 && PriceFormatter.isValidPhone(t) } }
                        .debounce(100, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { disposables.add(it) }
                        .apply {
                            // Phone is valid only when non-empty and accepted by
                            // PriceFormatter.isValidPhone; otherwise the validator shows
                            // invalidPhoneNumber.
                            subscribe(
                                PhoneValidator(et, isEdit, b.phoneInput, getString(R.string.invalidPhoneNumber)),
                                ValidationErrorHandler,
                            )
                        }
                        .toFlowable(BackpressureStrategy.DROP)
                } ?: Flowable.just(true),
                b.floorInput.editText?.let { et ->
                    et.textChanges()
                        .map { text -> text.toString().trim().also { address?.floor = it }; true }
                        .debounce(100, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { disposables.add(it) }
                        .apply {
                            // Floor always maps to true, so it never blocks the combined result,
                            // and its validator never shows an error.
                            subscribe(
                                FloorValidator(et, false, b.floorInput, getString(R.string.invalidPlace)),
                                ValidationErrorHandler,
                            )
                        }
                        .toFlowable(BackpressureStrategy.DROP)
                } ?: Flowable.just(true),
                b.nameOfDoorBellInput.editText?.let { et ->
                    et.textChanges()
                        .map { text -> text.toString().trim().also { address?.doorBell = it }; true }
                        .debounce(100, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { disposables.add(it) }
                        .apply {
                            // Door bell is optional in the same way: always true and never an
                            // error.
                            subscribe(
                                DoorBellValidator(et, false, b.nameOfDoorBellInput, getString(R.string.invalidPlace)),
                                ValidationErrorHandler,
                            )
                        }
                        .toFlowable(BackpressureStrategy.DROP)
                } ?: Flowable.just(true),
                b.deliveryInstructionsInput.editText?.let { et ->
                    et.textChanges()
                        .map { text -> text.toString().trim().also { address?.deliveryComments = it }; true }
                        .debounce(100, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { disposables.add(it) }
                        .apply {
                            // Delivery comments are optional too and always count as valid.
                            subscribe(
                                DeliveryCommentsValidator(et, false, b.deliveryInstructionsInput, getString(R.string.invalidPlace)),
                                ValidationErrorHandler,
                            )
                        }
                        .toFlowable(BackpressureStrategy.DROP)
                } ?: Flowable.just(true),
                b.numberInput.editText?.let { et ->
                    et.textChanges()
                        .map { text ->
                            text.toString().trim().also { str ->
                                address?.number = str
                                // This runs inside map, before the debounce. When MarketConfig
                                // enables geocoding and lookup mode is off, each number change
                                // therefore sends a geocode request on each of the two
                                // subscriptions. geocodeAddress still needs a non-null
                                // address.street.
                                if (MarketConfig.isGeocodingEnabled() && str.length > 0 && !geoLookupEnabled) {
                                    geocodeAddress(str)
                                }
                            }.length > 0
                        }
                        .debounce(100, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { disposables.add(it) }
                        .apply {
                            // The number is valid whenever its trimmed text is non-empty.
                            subscribe(
                                NumberValidator(et, isEdit, b.numberInput, getString(R.string.invalidPlace)),
                                ValidationErrorHandler,
                            )
                        }
                        .toFlowable(BackpressureStrategy.DROP)
                } ?: Flowable.just(true),
                b.streetInput.editText?.let { et ->
                    et.textChanges()
                        .map { text -> text.toString().trim().also { address?.street = it }.length > 0 }
                        .debounce(100, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { disposables.add(it) }
                        .apply {
                            // The street is valid whenever its trimmed text is non-empty.
                            subscribe(
                                StreetValidator(et, isEdit, b.streetInput, getString(R.string.invalidPlace)),
                                ValidationErrorHandler,
                            )
                        }
                        .toFlowable(BackpressureStrategy.DROP)
                } ?: Flowable.just(true),
                b.areaInput.editText?.let { et ->
                    et.textChanges()
                        .map { text ->
                            text.toString().trim().also { address?.area = it }.let { t ->
                                if (MarketConfig.isGeocodingEnabled()) PriceFormatter.isValidRegion(t) else t.length > 0
                            }
                        }
                        .debounce(100, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { disposables.add(it) }
                        .apply {
                            // When MarketConfig enables geocoding, the area must pass
                            // PriceFormatter.isValidRegion and the error reads invalidRegion.
                            // Otherwise any non-empty text passes, and the error reads
                            // invalidPlace.
                            subscribe(
                                AreaValidator(
                                    et,
                                    isEdit,
                                    b.areaInput,
                                    getString(if (MarketConfig.isGeocodingEnabled()) R.string.invalidRegion else R.string.invalidPlace),
                                ),
                                ValidationErrorHandler,
                            )
                        }
                        .toFlowable(BackpressureStrategy.DROP)
                } ?: Flowable.just(true),
                AllValidCombiner(),
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { isValid -> handleFieldsValidation(isValid) },
                    { error -> AppLogger.error(error) },
                ),
        )
    }

    /**
     * This is one of several writers of hasValidLocation. Geocode success restores this result and geocode
     * or location errors set it false, so the most recent event wins.
     */
    private fun handleFieldsValidation(isValid: Boolean) {
        fieldsValid = isValid
        hasValidLocation = isValid
    }

    /**
     * Stores the numeric code as a string on the address and shows emoji, code and a down arrow;
     * code 123 shows as "<emoji> 123 ▼".
     */
    private fun applyCountryCode(countryCode: CountryCode) {
        binding?.countryCodeText?.let { applyInsets(it) }
        address?.countryCode = countryCode.code.toString()
        binding?.countryCodeText?.text = "${countryCode.emoji} ${countryCode.code} ▼"
    }

    /**
     * Reports RESULT_OK with an empty Intent to the parent fragment, under this fragment's
     * targetRequestCode. With no parent fragment, nothing is reported.
     */
    private fun finishWithResult() {
        parentFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())
    }

    /**
     * Called only for the alternate layout. It clones the current constraints, changes one
     * connection and applies them back.
     */
    private fun updateConstraints() {
        val cl = binding?.constraintLayout
        ConstraintSet().apply {
            clone(cl)
            // The start of storesList is pinned to the start of
            // guideCenter with no margin.
            connect(R.id.storesList, ConstraintSet.START, R.id.guideCenter, ConstraintSet.START, 0)
            applyTo(cl)
        }
    }

    private fun setupButtons() {
        // Both buttons use debounceClick, so rapid repeated taps do not start several saves or
        // pickers.
        binding?.saveButton?.let { btn ->
            btn.debounceClick { handleSaveAddress() }
        }
        binding?.countryCodeButton?.let { btn ->
            btn.debounceClick { showSelectCountryCodeBottomSheet() }
        }
    }

    /**
     * The rebind with isEdit true makes blank required fields show errors. hasValidLocation is
     * read right after the rebind, but the rebound flow reports only after its 100 ms debounce, so
     * the check sees the last result delivered before this call. In edit mode a valid address is
     * updated. In add mode it is added directly, or geocoded first in lookup mode.
     */
    private fun handleSaveAddress() {
        address?.type = 3
        bindFieldValidators(true)
        if (address?.isEditMode == true) {
            if (hasValidLocation) {
                address?.let { presenter.updateAddress(it) }
            }
        } else if (hasValidLocation) {
            if (!geoLookupEnabled) {
                address?.let { presenter.addAddress(it) }
            } else {
                // The address is saved once its coordinates have been resolved
                address?.number?.let { geocodeAddress(it) }
            }
        }
    }

    private fun showSelectCountryCodeBottomSheet() {
        // The listener keeps a reference to this fragment. If navigator is null, no picker opens.
        navigator?.showCountryCodes(CountryCodeSelectionListener(this))
    }

    /**
     * Fills the form from the address and enables or hides fields according to the market configuration.
     */
    fun populateFields() {
        // An address without a country code falls back to "GR". When no CountryCode matches, both
        // the code text and its button are hidden.
        val countryCode = PriceFormatter.findCountryCode(requireContext(), address?.countryCode ?: "GR")
        countryCode?.let { applyCountryCode(it) }

        binding?.countryCodeText?.visibility = if (countryCode != null) View.VISIBLE else View.GONE
        binding?.countryCodeButton?.visibility = if (countryCode != null) View.VISIBLE else View.GONE

        // The number field is editable when MarketConfig enables geocoding or in lookup mode,
        // while street and area are editable only in lookup mode. Postal code is editable if any
        // of its three flags holds, but it is hidden when the alternate layout is used together
        // with a postal code.
        binding?.numberInput?.isEnabled = MarketConfig.isGeocodingEnabled() || geoLookupEnabled
        binding?.streetInput?.isEnabled = geoLookupEnabled
        binding?.postalCodeInput?.isEnabled =
            geoLookupEnabled || MarketConfig.isPostalCodeEditable() || MarketConfig.hasPostalCode()
        binding?.postalCodeInput?.visibility =
            if (MarketConfig.usesAlternateLayout() && MarketConfig.hasPostalCode()) View.GONE else View.VISIBLE

        if (MarketConfig.usesAlternateLayout()) {
            updateConstraints()
        }
        if (MarketConfig.isGeocodingEnabled()) {
            // When MarketConfig enables geocoding, the number field switches to plain text input.
            binding?.numberEditText?.inputType = InputType.TYPE_CLASS_TEXT
        }

        binding?.areaInput?.isEnabled = geoLookupEnabled
        // Validators are bound before any text is set, so each setText below runs through the
        // watchers, which write the trimmed value back into address and validate it. When
        // geocoding is enabled and lookup mode is off, setting the number can already start a
        // geocode. The friendly name is prefilled only in edit mode.
        if (address?.isEditMode == true) {
            bindFieldValidators(true)
            binding?.saveButton?.text = resources.getString(R.string.button_save)
            address?.friendlyName?.let { name -> binding?.nameInput?.let { TextInputErrorHelper.setText(it, name) } }
        } else {
            bindFieldValidators()
            binding?.saveButton?.text = resources.getString(R.string.button_add)
        }
        address?.phone?.let { phone -> binding?.phoneInput?.let { TextInputErrorHelper.setText(it, phone) } }
        address?.floor?.let { floor -> binding?.floorInput?.let { TextInputErrorHelper.setText(it, floor) } }
        address?.doorBell?.let { doorBell -> binding?.nameOfDoorBellInput?.let { TextInputErrorHelper.setText(it, doorBell) } }
        address?.deliveryComments?.let { comments -> binding?.deliveryInstructionsInput?.let { TextInputErrorHelper.setText(it, comments) } }
        address?.street?.let { street -> binding?.streetInput?.let { TextInputErrorHelper.setText(it, street) } }
        address?.number?.let { number -> binding?.numberInput?.let { TextInputErrorHelper.setText(it, number) } }
        address?.postalCode?.let { postalCode -> binding?.postalCodeInput?.let { TextInputErrorHelper.setText(it, postalCode) } }
        // Area falls back to city when the address has no area, and the area watcher then writes
        // that city into address.area.
        if (address?.area != null) {
            address?.area?.let { area -> binding?.areaInput?.let { TextInputErrorHelper.setText(it, area) } }
        } else {
            address?.city?.let { city -> binding?.areaInput?.let { TextInputErrorHelper.setText(it, city) } }
        }
    }

    /**
     * Geocodes only when address.street is non-null. City prefers address.city, then a non-empty
     * area, else empty, and postal is empty when missing. Example: street "Main", number "5", city
     * null, area "North" and postal null give "Main 5 North " with a trailing space. The language
     * falls back to "en", the country goes as lowercase "gr", and the API key is read from the
     * AppGallery Connect options and URL-encoded.
     */
    private fun geocodeAddress(number: String) {
        address?.street?.let { street ->
            val cityStr = address?.city
                ?: address?.area?.takeIf { it.isNotEmpty() }
                ?: ""
            val postal = address?.postalCode?.takeIf { it.isNotEmpty() } ?: ""
            val fullAddress = "$street $number $cityStr $postal"
            val lang = LocaleHelper.getLanguage(requireContext()) ?: "en"
            presenter.geocode(
                GeocodeRequest(
                    fullAddress,
                    lang,
                    "GR".lowercase(Locale.getDefault()),
                    true,
                ),
                URLEncoder.encode(
                    AGConnectOptionsBuilder().build(context).getString("client/api_key"),
                    "UTF-8",
                ),
            )
        }
    }

    /**
     * Observers are registered before populateFields, which can already trigger geocode requests,
     * and the buttons are wired last.
     */
    override fun onViewPrepared() {
        super.onViewPrepared()
        observeViewModel()
        populateFields()
        setupButtons()
    }

    /**
     * Final step of lookup mode: a new address is added only when the lookup reports a store.
     */
    override fun onStoreFound(storeByCoords: StoreByCoords) {
        super.onStoreFound(storeByCoords)
        if (storeByCoords.hasStore) {
            address?.let { presenter.addAddress(it) }
        }
    }

    /**
     * A location error blocks saving until a later validation or geocode result sets the flag
     * again.
     */
    override fun onLocationError(error: String) {
        hasValidLocation = false
    }

    /**
     * Only the first site is used. A null or empty list passes null to ProfileAddress.
     * Only latitude, longitude and city are copied; street and number keep what the user
     * typed.
     */
    override fun onSitesFound(sites: List<Site>?) {
        val geocoded = ProfileAddress(sites?.firstOrNull())
        address?.latitude = geocoded.latitude
        address?.longitude = geocoded.longitude
        // The new city replaces the stored one, and geocodeAddress prefers it over area on the
        // next request.
        address?.city = geocoded.city
        // The location is valid only if the last field validation passed.
        hasValidLocation = fieldsValid
        // Only lookup mode goes on to a store lookup. Otherwise the coordinates and city just stay
        // on address for the next save.
        if (geoLookupEnabled) {
            presenter.findStoreByCoords(
                ProfileStoreCoordRequest(address?.latitude, address?.longitude),
            )
        }
    }

    /**
     * Dismiss and cancel both report RESULT_OK, so the parent gets the same result whether or not
     * anything was saved.
     */
    override fun onDismissRequested() {
        finishWithResult()
    }

    override fun onCancel() {
        // The qualified super selects the MvpView implementation of onCancel before the result is
        // reported.
        super<ProfileDetailAddressMvpView>.onCancel()
        finishWithResult()
    }

    override fun showError(message: String) {
        // The qualified call picks the base fragment's showError. The message is then also shown
        // through dialogHelper when one is present.
        super<BaseBottomSheetDialogFragment>.showError(message)
        dialogHelper?.showMessage(message)
    }

    override fun showWarning(message: String) {
        // Delegates to the inherited showWarning, then also shows the message through
        // dialogHelper.
        super.showWarning(message)
        dialogHelper?.showMessage(message)
    }

    override fun onGeocodeError(errorMessage: String) {
        super.onGeocodeError(errorMessage)
        // A failed geocode blocks saving until validation reports again, and its message is shown
        // to the user.
        hasValidLocation = false
        dialogHelper?.showMessage(errorMessage)
    }

    /**
     * Forwards a picked country code to the fragment it was created with, which updates both the
     * address and the displayed code.
     */
    class CountryCodeSelectionListener(
        private val fragment: ProfileDetailAddressFragment,
    ) : CountryCodesFragment.CountryCodeListener {

        override fun onCountryCodeSelected(countryCode: CountryCode) {
            countryCode?.let {
                fragment.apply {
                    applyCountryCode(it)
                }
            }
        }
    }

    /**
     * ANDs the eight field flags in the same order as the combineLatest sources, so any false
     * makes the form invalid. A blank name gives false even in add mode, where no error is shown
     * for it.
     */
    class AllValidCombiner : (Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean) -> Boolean {

        override fun invoke(
            name: Boolean,
            phone: Boolean,
            floor: Boolean,
            doorBell: Boolean,
            deliveryComments: Boolean,
            number: Boolean,
            street: Boolean,
            area: Boolean,
        ): Boolean {
            return name && phone && floor && doorBell && deliveryComments && number && street && area
        }
    }

    /**
     * Shows the error state of the number field and is invoked by that field's own subscription
     * once per debounced change.
     */
    class NumberValidator(
        private val view: TextView,
        private val required: Boolean,
        private val layout: TextInputLayout,
        private val errorMessage: String,
    ) : (Boolean) -> Unit {

        /**
         * With required false, a blank field is shown as valid with no message, whatever isValid
         * says. Otherwise isValid decides, with errorMessage shown on failure. The typeface is
         * reset to default on every call.
         */
        fun validate(isValid: Boolean) {
            if (view.text.toString().trim().isBlank() && !required) {
                TextInputErrorHelper.showValidation(layout, true, "")
            } else {
                TextInputErrorHelper.showValidation(layout, isValid, errorMessage)
            }
            view.typeface = Typeface.DEFAULT
        }

        override fun invoke(isValid: Boolean) = validate(isValid)
    }

    /**
     * Same rule for the floor field. It is always built with required false and always receives
     * true, so it never shows an error.
     */
    class FloorValidator(
        private val view: TextView,
        private val required: Boolean,
        private val layout: TextInputLayout,
        private val errorMessage: String,
    ) : (Boolean) -> Unit {

        fun validate(isValid: Boolean) {
            if (view.text.toString().trim().isBlank() && !required) {
                TextInputErrorHelper.showValidation(layout, true, "")
            } else {
                TextInputErrorHelper.showValidation(layout, isValid, errorMessage)
            }
            view.typeface = Typeface.DEFAULT
        }

        override fun invoke(isValid: Boolean) = validate(isValid)
    }

    /**
     * Same rule for the name field. required follows isEdit, so a blank name shows invalidPlace
     * only in edit mode or after a save attempt.
     */
    class NameValidator(
        private val view: TextView,
        private val required: Boolean,
        private val layout: TextInputLayout,
        private val errorMessage: String,
    ) : (Boolean) -> Unit {

        fun validate(isValid: Boolean) {
            if (view.text.toString().trim().isBlank() && !required) {
                TextInputErrorHelper.showValidation(layout, true, "")
            } else {
                TextInputErrorHelper.showValidation(layout, isValid, errorMessage)
            }
            view.typeface = Typeface.DEFAULT
        }

        override fun invoke(isValid: Boolean) = validate(isValid)
    }

    /**
     * Same rule for the door bell field, which is optional and always receives true.
     */
    class DoorBellValidator(
        private val view: TextView,
        private val required: Boolean,
        private val layout: TextInputLayout,
        private val errorMessage: String,
    ) : (Boolean) -> Unit {

        fun validate(isValid: Boolean) {
            if (view.text.toString().trim().isBlank() && !required) {
                TextInputErrorHelper.showValidation(layout, true, "")
            } else {
                TextInputErrorHelper.showValidation(layout, isValid, errorMessage)
            }
            view.typeface = Typeface.DEFAULT
        }

        override fun invoke(isValid: Boolean) = validate(isValid)
    }

    /**
     * Same rule for the street field: a non-empty street is valid, and a blank one shows an error
     * only when required.
     */
    class StreetValidator(
        private val view: TextView,
        private val required: Boolean,
        private val layout: TextInputLayout,
        private val errorMessage: String,
    ) : (Boolean) -> Unit {

        fun validate(isValid: Boolean) {
            if (view.text.toString().trim().isBlank() && !required) {
                TextInputErrorHelper.showValidation(layout, true, "")
            } else {
                TextInputErrorHelper.showValidation(layout, isValid, errorMessage)
            }
            view.typeface = Typeface.DEFAULT
        }

        override fun invoke(isValid: Boolean) = validate(isValid)
    }

    /**
     * Same rule for the area field. Its message is invalidRegion when geocoding is enabled, and
     * isValid then comes from isValidRegion.
     */
    class AreaValidator(
        private val view: TextView,
        private val required: Boolean,
        private val layout: TextInputLayout,
        private val errorMessage: String,
    ) : (Boolean) -> Unit {

        fun validate(isValid: Boolean) {
            if (view.text.toString().trim().isBlank() && !required) {
                TextInputErrorHelper.showValidation(layout, true, "")
            } else {
                TextInputErrorHelper.showValidation(layout, isValid, errorMessage)
            }
            view.typeface = Typeface.DEFAULT
        }

        override fun invoke(isValid: Boolean) = validate(isValid)
    }

    /**
     * Same rule for delivery instructions, which are optional and always valid.
     */
    class DeliveryCommentsValidator(
        private val view: TextView,
        private val required: Boolean,
        private val layout: TextInputLayout,
        private val errorMessage: String,
    ) : (Boolean) -> Unit {

        fun validate(isValid: Boolean) {
            if (view.text.toString().trim().isBlank() && !required) {
                TextInputErrorHelper.showValidation(layout, true, "")
            } else {
                TextInputErrorHelper.showValidation(layout, isValid, errorMessage)
            }
            view.typeface = Typeface.DEFAULT
        }

        override fun invoke(isValid: Boolean) = validate(isValid)
    }

    /**
     * Same rule for the phone field. A non-blank number that fails isValidPhone shows
     * invalidPhoneNumber even when required is false.
     */
    class PhoneValidator(
        private val view: TextView,
        private val required: Boolean,
        private val layout: TextInputLayout,
        private val errorMessage: String,
    ) : (Boolean) -> Unit {

        fun validate(isValid: Boolean) {
            if (view.text.toString().trim().isBlank() && !required) {
                TextInputErrorHelper.showValidation(layout, true, "")
            } else {
                TextInputErrorHelper.showValidation(layout, isValid, errorMessage)
            }
            view.typeface = Typeface.DEFAULT
        }

        override fun invoke(isValid: Boolean) = validate(isValid)
    }
}
