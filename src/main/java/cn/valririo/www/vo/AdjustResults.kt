/*
 * Parcelable price-adjustment result for one product: writeToParcel stores the uid, then the list
 * size, then each AdjustPrices inline, and Creator reads them back in that order.
 */
package cn.valririo.www.vo

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class AdjustResults(
    val productUid: Long,
    val adjustPrices: List<AdjustPrices>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(productUid)
        // The size is written first so that createFromParcel knows how many AdjustPrices records
        // follow.
        parcel.writeInt(adjustPrices.size)
        for (productAdjustPrice in adjustPrices) {
            productAdjustPrice.writeToParcel(parcel, 0)
        }
    }

    class Creator : Parcelable.Creator<AdjustResults> {
        override fun createFromParcel(parcel: Parcel): AdjustResults {
            val productUid = parcel.readLong()

            val len = parcel.readInt()
            val list = ArrayList<AdjustPrices>(len)
            var i = len
            // Reads exactly len records, so two written items come back as two, and a length of 0
            // leaves the list empty.
            while (i != 0) {
                list.add(AdjustPrices.CREATOR.createFromParcel(parcel))
                i--
            }

            return AdjustResults(productUid, list)
        }

        override fun newArray(size: Int) = arrayOfNulls<AdjustResults?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdjustResults> = Creator()
    }
}
