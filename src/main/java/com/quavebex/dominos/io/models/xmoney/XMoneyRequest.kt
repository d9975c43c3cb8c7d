/*
 * Holds one order id that Gson maps to the order_id JSON field and that can travel in an Android
 * Parcel. writeToParcel and Creator must write and read the same single string.
 */
package com.quavebex.dominos.io.models.xmoney

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class XMoneyRequest(
    @Expose
    @SerializedName("order_id")
    val orderId: String? = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
    }

    class Creator : Parcelable.Creator<XMoneyRequest> {
        /**
         * A null string read from the parcel stays null here. The "" default only applies when no
         * argument is passed.
         */
        override fun createFromParcel(parcel: Parcel): XMoneyRequest = XMoneyRequest(parcel.readString())
        override fun newArray(size: Int): Array<XMoneyRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<XMoneyRequest> = Creator()
    }
}
