/*
 * Checks the data-binding mapper through DataBindingUtil. Each known layout inflates to its own
 * binding class. A layout the mapper has no entry for gives null. A view whose tag names a
 * configuration its layout does not have is rejected with IllegalArgumentException. Views are
 * inflated from the application wrapped in the app theme, so themed attributes in the layouts
 * resolve.
 */
package com.quavebex.dominos

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import databinding.ActivityEverypayBinding
import databinding.FragmentProfileDetailAddressBinding
import databinding.FragmentProfileDetailAddressSw600dpBinding
import databinding.ViewQuantityBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBinderMapperImplTest {
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    private fun inflate(layout: Int): ViewDataBinding? = DataBindingUtil.inflate(inflater, layout, null, false)

    /**
     * Inflates the plain view and sets its root tag before binding, because the mapper chooses the
     * binding class from that tag. This is how the sw600dp variant is reached without a tablet
     * configuration.
     */
    private fun bindWithTag(layout: Int, tag: String): ViewDataBinding? =
        DataBindingUtil.bind(inflater.inflate(layout, null).apply { this.tag = tag })

    @Test
    fun eachGroupGivesTheBindingOfItsLayoutAndTag() {
        assertEquals(ActivityEverypayBinding::class.java, inflate(R.layout.activity_everypay)!!::class.java)
        assertEquals(FragmentProfileDetailAddressBinding::class.java, inflate(R.layout.fragment_profile_detail_address)!!::class.java)
        assertEquals(ViewQuantityBinding::class.java, inflate(R.layout.view_quantity)!!::class.java)
        assertEquals(
            FragmentProfileDetailAddressSw600dpBinding::class.java,
            bindWithTag(R.layout.fragment_profile_detail_address, "layout-sw600dp/fragment_profile_detail_address_0")!!::class.java
        )
    }

    @Test
    fun aLayoutTheMapperDoesNotKnowHasNoBinding() {
        // The mapper has no entry for this layout, so inflate gives null instead of throwing.
        assertNull(inflate(R.layout.layout_time_picker_popup))
    }

    @Test
    fun aTagTheLayoutsCaseDoesNotAcceptIsRejected() {
        val error = assertThrows(IllegalArgumentException::class.java) {
            bindWithTag(R.layout.view_quantity, "layout-sw600dp/view_quantity_0")
        }
        assertEquals("The tag for view_quantity is invalid. Received: layout-sw600dp/view_quantity_0", error.message)
    }
}
