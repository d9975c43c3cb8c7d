/*
 * Resolves CountryCodePresenter through Koin when invoked, which makes it suitable as the
 * initializer of a lazy property. The view model store comes from the owner producer, and the
 * creation extras come from the optional extras producer or else the fragment's defaults. The Koin
 * scope comes from the fragment, while the qualifier and parameters pass through unchanged and the
 * key is null.
 */
package com.quavebex.dominos.ui.main.profile.details.countryCode

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> CountryCodePresenter {
    /**
     * resolveViewModel is a Koin internal API, hence the opt-in.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): CountryCodePresenter {
        val store = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            CountryCodePresenter::class,
            store,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
