/*
 * Mutable holder for a scale barcode lookup: matched codes, a cursor, and the parsed type, amount,
 * price and quantity, all starting null.
 */
package cn.valririo.www.mo

import android.database.Cursor
import java.math.BigDecimal

class ScaleBarcodeSearchResult {
    var barcode: String? = null
    var code: String? = null
    var cursor: Cursor? = null
    var scaleBarcodeType: String? = null
    var scaleBarcodeAmount: BigDecimal? = null
    var scaleBarcodePrice: BigDecimal? = null
    var scaleBarcodeQty: BigDecimal? = null
}
