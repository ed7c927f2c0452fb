/*
 * Carries a price schedule's fields and its optional AdjustResults list across Android Parcels.
 * writeToParcel writes the fields in a fixed order, then a list-presence flag, and, when the list
 * is present, its size and entries. Creator.createFromParcel reads them back in that same order,
 * so the two must change together. Equality and hashing use uid alone.
 */
package cn.valririo.www.vo

import android.os.Parcel
import android.os.Parcelable

data class ProductPriceScheduleDetailResult(
    val uid: Long,
    val cashierUid: Long,
    val userId: Int,
    var createdDatetime: String?,
    var executionTime: String?,
    val productNum: Int,
    var remark: String?,
    val state: Int,
    val storeNum: Int,
    var adjustResults: List<AdjustResults>?,
) : Parcelable {

    // Two results are considered the same schedule when their uids match
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is ProductPriceScheduleDetailResult) {
            return false
        }

        // Only uid is compared; hashCode also uses only uid, so equal results hash alike.
        return uid == other.uid
    }

    /**
     * Mutable fields such as remark or adjustResults are left out, so changing them doesn't move a
     * result within a HashSet.
     */
    override fun hashCode(): Int {
        return uid.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeLong(cashierUid)
        parcel.writeInt(userId)
        parcel.writeString(createdDatetime)
        parcel.writeString(executionTime)
        parcel.writeInt(productNum)
        parcel.writeString(remark)
        parcel.writeInt(state)
        parcel.writeInt(storeNum)
        // Writing a flag and then the size keeps null and empty apart: null writes just 0, and an
        // empty list writes 1 then 0.
        if (adjustResults != null) {
            parcel.writeInt(1)
            parcel.writeInt(adjustResults!!.size)
            for (results in adjustResults!!) {
                // Each entry is written with no per-item type header, so the reader must already
                // know the entries are AdjustResults.
                results.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<ProductPriceScheduleDetailResult> {
        override fun createFromParcel(parcel: Parcel): ProductPriceScheduleDetailResult {
            val uid = parcel.readLong()
            val cashierUid = parcel.readLong()
            val userId = parcel.readInt()
            val createdDatetime = parcel.readString()
            val executionTime = parcel.readString()
            val productNum = parcel.readInt()
            val remark = parcel.readString()
            val state = parcel.readInt()
            val storeNum = parcel.readInt()
            // Stays null when the flag is 0, which restores a null adjustResults.
            var results: MutableList<AdjustResults>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                results = ArrayList(size)
                // Counts down from size and reads one entry per step: a size of 3 reads three
                // entries, and a size of 0 leaves an empty, non-null list.
                var index = size
                while (index != 0) {
                    results.add(AdjustResults.CREATOR.createFromParcel(parcel))
                    index--
                }
            }
            return ProductPriceScheduleDetailResult(
                uid,
                cashierUid,
                userId,
                createdDatetime,
                executionTime,
                productNum,
                remark,
                state,
                storeNum,
                results
            )
        }

        override fun newArray(size: Int): Array<ProductPriceScheduleDetailResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductPriceScheduleDetailResult> = Creator()
    }
}
