/*
 * Holds the JSON result the payment page posts through the bridge, mapped by Gson. It is also
 * Parcelable, so it can travel in the result intent. It is parcelled as response, token and uuid
 * strings. Then comes an int flag: 0 for no message, 1 followed by the Message's own fields.
 * createFromParcel must read in that same order.
 */
package com.quavebex.dominos.ui.main.payment.everyPay

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EveryPayForm (
    @Expose
    @SerializedName("response")
    private val response: String?,

    @Expose
    @SerializedName("token")
    private val token: String?,

    @Expose
    @SerializedName("uuid")
    private val uuid: String?,

    @Expose
    @SerializedName("msg")
    private val msg: Message?
) : Parcelable {
    fun getToken(): String? = token

    /**
     * Exact, case-sensitive match: "Success" or a null response gives false.
     */
    fun isSuccess(): Boolean = response == "success"
    fun hasResponse(): Boolean = response != null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(response)
        dest.writeString(token)
        dest.writeString(uuid)
        if (msg == null) dest.writeInt(0) else {
            dest.writeInt(1); msg.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR: Creator<EveryPayForm> {
        override fun createFromParcel(parcel: Parcel): EveryPayForm {
            return EveryPayForm(
                response = parcel.readString(),
                token = parcel.readString(),
                uuid = parcel.readString(),
                msg = if (parcel.readInt() == 0) null else Message.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<EveryPayForm?> = arrayOfNulls(size)

    }

}
