package user

import com.quavebex.dominos.io.models.profile.ProfileAddress

/** The signed-in user's data shared by the screens: the saved addresses last loaded. */
class UserController {
    private var addresses: List<ProfileAddress>? = null

    fun setAddresses(addresses: List<ProfileAddress>?) {
        this.addresses = addresses
    }
}
