/*
 * Parcelable pair of a display value and a uid.
 */
package cn.valririo.www.mo

import android.os.Parcel
import android.os.Parcelable

data class SelectValue(val value: String, val uid: Long) : Parcelable {
    override fun describeContents() = 0

    /**
     * Write order, value then uid, must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeLong(uid)
    }

    class Creator : Parcelable.Creator<SelectValue> {
        /**
         * The non-null assertion relies on writeToParcel always writing the non-null value.
         */
        override fun createFromParcel(parcel: Parcel) = SelectValue(parcel.readString()!!, parcel.readLong())

        override fun newArray(size: Int) = arrayOfNulls<SelectValue?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectValue> = Creator()
    }

    /**
     * Compares uid and value, the same fields the generated hashCode uses, so the two stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        return other is SelectValue && other.uid == uid && other.value == value
    }
}
