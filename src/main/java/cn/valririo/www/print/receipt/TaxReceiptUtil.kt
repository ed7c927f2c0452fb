/*
 * Helpers for the tax section of a ticket receipt. addTaxSummary takes one product line and puts
 * its pre-tax amount and quantity under its tax rate in the amountMap and countMap of a
 * TicketItemPrinter. It then adds the service fee and the service tax under a second rate key.
 * getTaxSheetStr writes the header row and sets builder.defaultNameWidth and
 * builder.defaultAmountWidth. printTaxInfo reads those widths to align each rate row, so it must
 * run after getTaxSheetStr.
 */
package cn.valririo.www.print.receipt

import cn.valririo.www.app.RamStatic
import cn.valririo.www.constant.ResourceIds
import cn.valririo.www.db.ProductTagExtDao
import cn.valririo.www.db.ProductTagMappingDao
import cn.valririo.www.log.AppLog
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.ListUtil
import cn.valririo.www.util.StringUtil
import cn.valririo.www.vo.SdkProduct
import java.math.BigDecimal
import java.math.RoundingMode

fun addTaxSummary(
    summaryTaxMap: TicketItemPrinter,
    sdkProduct: SdkProduct,
    qty: BigDecimal?,
    withoutTax: BigDecimal,
    serviceFee: BigDecimal,
    serviceTaxFee: BigDecimal
) {
    // A null quantity counts as zero, so the line still adds its amount to the rate bucket.
    var productCount = qty ?: BigDecimal.ZERO

    var taxFeeRate: BigDecimal? = null
    // The product's tag mappings are looked up by its uid, and then each tag's extension rows are
    // read for their taxPercent.
    var taxVoList = ProductTagMappingDao.getInstance().queryMappings("productUid=?", arrayOf("${sdkProduct.uid}"))
    if (ListUtil.isNotEmpty(taxVoList)) {
        val ids = ArrayList<Long>(taxVoList.size)
        taxVoList.forEach {
            ids.add(it.getProductTagUid())
            var taxList = ProductTagExtDao.getInstance().queryExtensions("productTagUid=?", arrayOf("${it.productTagUid}"))
            // 取商品所有标签中最高的税率
            if (ListUtil.isNotEmpty(taxList)) {
                taxList.forEach {
                    val perTaxFeeRate = it.taxPercent
                    // The first rate found sets taxFeeRate, and a later rate replaces it only when
                    // it is strictly greater, so 5, then 12, then 7 ends at 12.
                    taxFeeRate?.let { it1 ->
                        if (it1.compareTo(perTaxFeeRate) < 0) {
                            taxFeeRate = perTaxFeeRate
                        }
                    }  ?: kotlin.run {
                        taxFeeRate = perTaxFeeRate
                    }
                }
            }
        }
    }

    // When no tag gives a rate, the user option rate is used, and zero is used when that is also
    // null.
    if (taxFeeRate == null) {
        taxFeeRate = RamStatic.userOption.taxFeeRate
    }

    if (taxFeeRate == null) {
        taxFeeRate = BigDecimal.ZERO
    }
    // Rates are set to scale 2 with HALF_UP, so 7.125 becomes 7.13 and 5 and 5.00 land under the
    // one key 5.00.
    taxFeeRate = taxFeeRate!!.setScale(2, RoundingMode.HALF_UP)

    // The first line for a rate creates both entries, and later lines add their amount and
    // quantity to the ones already there.
    var acctMount = summaryTaxMap.amountMap[taxFeeRate]
    if (acctMount == null) {
        summaryTaxMap.amountMap[taxFeeRate!!] = withoutTax
        summaryTaxMap.countMap[taxFeeRate!!] = productCount
    } else {
        acctMount = acctMount.add(withoutTax)
        summaryTaxMap.amountMap[taxFeeRate!!] = acctMount
        var count = summaryTaxMap.countMap[taxFeeRate!!]!!
        count = count.add(productCount)
        summaryTaxMap.countMap[taxFeeRate!!] = count
    }

    // With a non-zero service tax, the service fee goes under summaryTaxMap.taxFeeRate, which must
    // be set or the !! throws, and countMap collects the service tax amount for that key rather
    // than a quantity.
    if (serviceTaxFee.compareTo(BigDecimal.ZERO) != 0) {
        taxFeeRate = summaryTaxMap.taxFeeRate
        taxFeeRate = taxFeeRate!!.setScale(2, RoundingMode.HALF_UP)

        acctMount = summaryTaxMap.amountMap[taxFeeRate]
        if (acctMount == null) {
            summaryTaxMap.amountMap[taxFeeRate!!] = serviceFee
            summaryTaxMap.countMap[taxFeeRate!!] = serviceTaxFee
        } else {
            acctMount = acctMount.add(serviceFee)
            summaryTaxMap.amountMap[taxFeeRate!!] = acctMount
            var count = summaryTaxMap.countMap[taxFeeRate!!]!!
            count = count.add(serviceTaxFee)
            summaryTaxMap.countMap[taxFeeRate!!] = count
        }
    // 没有服务费税额时，服务费按税率0归类
    } else {
        // On this path serviceTaxFee is zero, so a new 0.00 key starts with a count of zero and an
        // existing key keeps its count, while the fee is still added to its amount.
        taxFeeRate = BigDecimal.ZERO
        taxFeeRate = taxFeeRate!!.setScale(2, RoundingMode.HALF_UP)

        acctMount = summaryTaxMap.amountMap[taxFeeRate]
        if (acctMount == null) {
            summaryTaxMap.amountMap[taxFeeRate!!] = serviceFee
            summaryTaxMap.countMap[taxFeeRate!!] = serviceTaxFee
        } else {
            acctMount = acctMount.add(serviceFee)
            summaryTaxMap.amountMap[taxFeeRate!!] = acctMount
            var count = summaryTaxMap.countMap[taxFeeRate!!]!!
            count = count.add(serviceTaxFee)
            summaryTaxMap.countMap[taxFeeRate!!] = count
        }
    }
}

fun getTaxSheetStr(builder: TicketReceiptBuilder): String {
    val allTaxSb = StringBuffer(builder.maxLineLen)
    allTaxSb.append(builder.getResourceString(ResourceIds.StringIds.tax_summary))
    // The spacing is 70% of the width left after the three labels, using integer division, so a
    // 32-wide line with label widths 6, 3 and 3 gets (32 - 12) * 7 / 10 = 14 spaces.
    val spaceCnt0 =
        (builder.maxLineLen - StringUtil.getWidth(
            builder.getResourceString(ResourceIds.StringIds.tax_summary) + builder.getResourceString(ResourceIds.StringIds.amount) + builder.getResourceString(
                ResourceIds.StringIds.tax
            ), builder.printer
        )) * 7 / 10
    // With the numbers above, the name column is 6 + 3 + 14 = 23 wide and the amount column is 32
    // - 23 = 9 wide, and printTaxInfo aligns its rows to these two widths.
    builder.defaultNameWidth =
        StringUtil.getWidth(
            builder.getResourceString(ResourceIds.StringIds.tax_summary) + builder.getResourceString(ResourceIds.StringIds.amount),
            builder.printer
        ) + spaceCnt0
    builder.defaultAmountWidth = builder.maxLineLen - builder.defaultNameWidth
    for (j in 0 until spaceCnt0) {
        allTaxSb.append(" ")
    }
    allTaxSb.append(builder.getResourceString(ResourceIds.StringIds.amount))
    val taxStr = builder.getResourceString(ResourceIds.StringIds.tax)
    // This right-aligns the tax label in the amount column: 9 - 3 = 6 spaces, so the row fills all
    // 32 positions.
    val spaceCnt =
        builder.defaultAmountWidth - StringUtil.getWidth(taxStr, builder.printer)
    for (h in 0 until spaceCnt) {
        allTaxSb.append(" ")
    }
    allTaxSb.append(taxStr).append(builder.printer.newlineStr)
    return allTaxSb.toString()
}

fun printTaxInfo(
    builder: TicketReceiptBuilder,
    list: List<Map.Entry<BigDecimal, BigDecimal>>
): ArrayList<String> {
    val strList = ArrayList<String>(8)
    for (sumItemEntry in list) {
        val taxRate = sumItemEntry.key
        val taxAmount = sumItemEntry.value

        val sb = StringBuffer(builder.maxLineLen)
        // A positive rate prints as "S=rate%", and a zero or negative rate prints as "Z=0%".
        val str = if (taxRate.compareTo(BigDecimal.ZERO) > 0) {
            "S=${DecimalUtil.formatDecimal(taxRate)}%"
        } else {
            "Z=0%"
        }
        sb.append(str)
        val amount = DecimalUtil.formatAmount(taxAmount)
        // The amount is right-aligned to the end of the name column: with a width of 23, "S=7.00%"
        // (7) and "12.50" (5) leave 11 spaces, and a negative result adds no padding.
        val spaceCnt =
            builder.defaultNameWidth - StringUtil.getWidth(
                str,
                builder.printer
            ) - StringUtil.getWidth(amount, builder.printer)
        for (j in 0 until spaceCnt) {
            sb.append(" ")
        }
        sb.append(amount)

        // The tax column shows builder.countMap for the same rate key, right-aligned in the amount
        // column.
        val countStr = DecimalUtil.formatAmount(builder.countMap[taxRate])
        val countSpace =
            builder.defaultAmountWidth - StringUtil.getWidth(
                countStr,
                builder.printer
            )
        for (h in 0 until countSpace) {
            sb.append(" ")
        }
        sb.append(countStr)

        AppLog.printLong("DDDDD printProducInfo = $sb")
        strList.add(sb.toString() + builder.printer.newlineStr)
    }
    return strList
}
