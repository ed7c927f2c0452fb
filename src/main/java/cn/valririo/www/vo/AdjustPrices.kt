/*
 * Parcelable pair of prices before and after an adjustment; each nullable BigDecimal goes through
 * writeSerializable and is read back in the same order by Creator, which AdjustResults also calls
 * for nested items.
 */
package cn.valririo.www.vo

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class AdjustPrices(
    var priceBeforeAdjust: BigDecimal?, // 调整前售价
    var adjustPrice: BigDecimal?, // 调整后售价
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order must match the argument order in createFromParcel.
        parcel.writeSerializable(priceBeforeAdjust)
        parcel.writeSerializable(adjustPrice)
    }

    class Creator : Parcelable.Creator<AdjustPrices> {
        override fun createFromParcel(parcel: Parcel) =
            AdjustPrices(parcel.readSerializable() as BigDecimal?, parcel.readSerializable() as BigDecimal?)

        override fun newArray(size: Int) = arrayOfNulls<AdjustPrices?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdjustPrices> = Creator()
    }
}
