/*
 * Wraps one fragment as a no-argument function that always returns it.
 */
package com.quavebex.dominos.ui.main.profile.details.countryCode

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
