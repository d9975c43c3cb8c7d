/*
 * Carries an order id and a transactions id as a BaseResponse that can travel in an Android
 * Parcel. The two strings are written and read back in the same order, orderId first.
 */
package com.quavebex.dominos.io.models.xmoney

import android.os.Parcel
import android.os.Parcelable
import com.quavebex.dominos.io.models._base.BaseResponse

data class XMoneyResponse(
    var orderId: String,
    var transactionsId: String
) : BaseResponse(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeString(transactionsId)
    }

    class Creator : Parcelable.Creator<XMoneyResponse> {
        override fun createFromParcel(parcel: Parcel): XMoneyResponse =
            XMoneyResponse(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<XMoneyResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<XMoneyResponse> = Creator()
    }
}
