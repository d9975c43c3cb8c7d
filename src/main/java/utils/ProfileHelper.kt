package utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.navigation.Navigator
import com.quavebex.dominos.io.models.profile.ProfileDetail

object ProfileHelper {
    /** Opens the profile of the signed-in user, whose details were loaded. */
    fun open(context: Context?, profileDetail: ProfileDetail) {
        val activity = context as? FragmentActivity ?: return
        Navigator(activity.supportFragmentManager).showProfileTab()
    }
}
