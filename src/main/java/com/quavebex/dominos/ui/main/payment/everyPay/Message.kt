/*
 * Holds the "msg" object nested in the payment page's JSON result and carries it through a Parcel
 * inside EveryPayForm. It writes status, code and message as three strings in that order.
 * createFromParcel reads them back in the same order and turns any null read into an empty string
 * to fit the non-null fields.
 */
package com.quavebex.dominos.ui.main.payment.everyPay

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Message(
    @Expose
    @SerializedName("status")
    private val status: String,

    @Expose
    @SerializedName("code")
    private val code: String,

    @Expose
    @SerializedName("message")
    private val message: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(code)
        dest.writeString(message)
    }

    companion object CREATOR : Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message = Message(
            status = parcel.readString().orEmpty(),
            code = parcel.readString().orEmpty(),
            message = parcel.readString().orEmpty()
        )

        override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
    }
}
