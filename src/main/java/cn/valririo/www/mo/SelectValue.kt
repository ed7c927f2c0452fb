package cn.valririo.www.mo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SelectValue(val value: String, val uid: Long) : Parcelable {

    /**
     * This compares the same two fields as the generated hashCode, so equal values still hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        return other is SelectValue && other.uid == uid && other.value == value
    }
}
