package com.quavebex.dominos.ui.main.profile.details.countryCode

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Builds CountryCodePresenter from the ViewModelStore of the owner given by ownerProducer, passing
 * on the qualifier and parameters unchanged.
 */
internal class ViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: mb.a_2?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> b0.a_2)?,
    private val parameters: (() -> Any?)?
) : () -> CountryCodePresenter {
    override fun invoke(): CountryCodePresenter {
        val store = ownerProducer().viewModelStore
        // Without an extras producer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return db.a_2.c(
            CountryCodePresenter::class,
            store,
            null,
            extras,
            qualifier,
            ab.a_2.a(fragment),
            parameters
        )
    }
}
