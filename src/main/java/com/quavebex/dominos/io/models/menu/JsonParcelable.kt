/*
 * Lets any model cross Android Parcel boundaries by writing itself as one JSON string and reading
 * it back with the shared parcelGson. Each implementor exposes CREATOR = jsonCreator<Type>() so
 * that Android can rebuild it.
 */
package com.quavebex.dominos.io.models.menu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Modifier

/** Parcels a model as its JSON form; unlike the network Gson, transient display fields travel too. */
interface JsonParcelable : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(parcelGson.toJson(this))
}

/**
 * Excluding only static fields replaces Gson's default, which also skips transient fields; this is
 * why transient display fields survive the parcel.
 */
val parcelGson: Gson = GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create()

inline fun <reified T> jsonCreator(): Parcelable.Creator<T> = object : Parcelable.Creator<T> {
    // reified T supplies the class at runtime; the string read must be the one that writeToParcel
    // wrote.
    override fun createFromParcel(source: Parcel): T = parcelGson.fromJson(source.readString(), T::class.java)
    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
