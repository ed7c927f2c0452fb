/*
 * Builds the nutrient table for a receipt. Nutrient rows are fetched from ProductNutrientDao for
 * each sold line together with its quantity, and rows sharing a nutrientUid are summed. One padded
 * row per nutrient is then rendered under a header chosen by paper width and industry. Returns
 * null when there is nothing to print.
 */
package cn.valririo.www.print.receipt

import cn.valririo.www.db.ProductNutrientDao
import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.SdkProductNutrient
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.IndustryChecks
import cn.valririo.www.util.StringUtil
import java.math.BigDecimal
import java.math.RoundingMode

fun TicketReceiptBuilder.getProductNutrient(): String? {
    if ((!hasProducts() || products.isEmpty()) && ticketItems.isNullOrEmpty()) {
        return null
    }

    val nutrients: MutableList<SdkProductNutrient> = ArrayList()
    // Products take priority: ticketItems are read only when products is absent or empty.
    if (hasProducts() && !products.isEmpty()) {
        for (product in products) {
            val oneProductNutrients = ProductNutrientDao.getInstance().queryNutrients(product.sdkProduct.uid, product.qty)
            if (oneProductNutrients.size > 0) {
                nutrients.addAll(oneProductNutrients)
            }
        }
    } else {
        for (ticketItem in ticketItems!!) {
            val oneProductNutrients =
                ProductNutrientDao.getInstance().queryNutrients(ticketItem.sdkProduct.uid, ticketItem.quantity)
            if (oneProductNutrients.size > 0) {
                nutrients.addAll(oneProductNutrients)
            }
        }
    }

    // If no line has any nutrient data, no section is printed.
    if (nutrients.size <= 0) {
        return null
    }

    // Each nutrient then prints once with its summed quantity, and row order follows HashMap
    // iteration, not sale order.
    mergeSameNutrients(nutrients)

    val sb = StringBuilder()

    // 按纸宽选择表头、行模板与列宽
    var head: String? = null
    var line: String? = null
    var nameMax = 12
    var cntMax = 8
    // Widths above 48 use the 48-column layout.
    if (maxLineLen <= 32) {
        head = if (IndustryChecks.isBeauty())
            "用品成份             数值   单位\n"
        else
            "项目             含量 每日摄入量\n"
        line = "#{项目} #{含量} #{每日摄入量}\n"
        // Narrow layout pads the name to 12 and the amount to 8 with single spaces between
        // columns; the wide branch uses 22 and 12 with double spaces.
        nameMax = 12
        cntMax = 8
    } else {
        head = if (IndustryChecks.isBeauty())
            "用品成份                            数值    单位\n"
        else
            "项目                            含量  每日摄入量\n"
        line = "#{项目}  #{含量}  #{每日摄入量}\n"
        nameMax = 22
        cntMax = 12
    }

    sb.append(head)

    var qtyDayStr: String
    for (nutrient in nutrients) {
        val nameStr = StringUtil.flushLeft(nameMax, nutrient.nutrientName, printer)
        val qtyStr = StringUtil.flushRight(' ', cntMax, DecimalUtil.decimalToString(nutrient.quantity) + nutrient.nutrientUnitName, printer)
        qtyDayStr = ""
        // The intake column stays blank unless standardQuantity is positive, which also keeps
        // divide from receiving zero.
        if (nutrient.standardQuantity != null && nutrient.standardQuantity.compareTo(
                BigDecimal.ZERO
            ) > 0
        ) {
            // The ratio is rounded to 2 decimals before scaling, so percentages come in steps of
            // one percent: 30 / 120 = 0.25 gives 25%, and 1 / 3 = 0.33 gives 33%.
            val qtyDay =
                nutrient.quantity.divide(nutrient.standardQuantity, 2, RoundingMode.HALF_UP).multiply(DecimalUtil.HUNDRED)
            qtyDayStr = StringUtil.flushRight(' ', 10, DecimalUtil.decimalToString(qtyDay) + "%", printer)
            AppLog.i("chl", "=====qtyDayStr ===" + qtyDayStr)
        }

        sb.append(
            line!!.replace("#{项目}", nameStr)
                .replace("#{含量}", qtyStr)
                .replace("#{每日摄入量}", qtyDayStr)
        )
    }
    return sb.toString()
}

/**
 * 合并相同营养素（按 nutrientUid）
 */
private fun mergeSameNutrients(nutrients: MutableList<SdkProductNutrient>) {
    val map: MutableMap<Long, SdkProductNutrient> = HashMap()
    for (productNutrient in nutrients) {
        // A repeated uid adds the stored entry's quantity to its own and then replaces it in the
        // map, e.g. 10 followed by 4 leaves one entry of 14, changed in place on the DAO's object.
        if (map.containsKey(productNutrient.nutrientUid)) {
            val first: SdkProductNutrient = map[productNutrient.nutrientUid]!!
            productNutrient.quantity = first.quantity.add(productNutrient.quantity)
        }
        map[productNutrient.nutrientUid] = productNutrient
    }
    nutrients.clear()
    nutrients.addAll(map.values)
}
