package app.parcel

import android.os.Parcel
import android.os.Parcelable

/** Writes the value as the host does (writeParcelable), then reads it back through its CREATOR. */
@Suppress("DEPRECATION")
fun <T : Parcelable> roundTrip(value: T): T {
    val parcel = Parcel.obtain()
    parcel.writeParcelable(value, 0)
    parcel.setDataPosition(0)
    return parcel.readParcelable<T>(value.javaClass.classLoader)!!
}

/** A parcel holding what `write` puts in it, ready to be read from the start. */
fun parcelOf(write: Parcel.() -> Unit): Parcel {
    val parcel = Parcel.obtain()
    parcel.write()
    parcel.setDataPosition(0)
    return parcel
}
