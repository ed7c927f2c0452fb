package cn.valririo.www.print.receipt

import android.text.TextUtils
import cn.valririo.www.mo.ProductExtPrice
import cn.valririo.www.res.R
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.StringUtil
import java.math.BigDecimal

/**
 * 商品单打印
 */
abstract class TicketItemPrinter : PrintTemplate() {

    /**
     * 商品信息构造器
     */
    inner class ItemPrintBuilder {

        // 商品名
        private lateinit var productName: String

        // 商品备注
        private var remark: String? = null

        // 商品口味
        private var extraTextG: String? = null

        // 商品尺码
        private var extraTextF: String? = null

        // 商品颜色
        private var color: String? = null

        // 商品单价
        private lateinit var sellPriceStr: String

        // 商品数量
        private lateinit var qtyStr: String

        // 商品小计
        private lateinit var itemAmountStr: String

        // 商品折后价
        private lateinit var dstPriceStr: String

        // 商品描述
        private var description: String? = null

        private var weightFlag: Boolean = false

        // 商家条形码
        private var barcode: String? = null

        // 称重条形码
        private var scaleBarCode: String? = null

        // 序号
        private var productOrder: Int = 0

        // 商品规格
        private var specification: String? = null

        // 商品品类
        private var category: String? = null

        // 商品生产日期
        private var productionDate: String? = null

        // 商品保质期
        private var shelfLife: Int = 0

        // 商品单位
        private lateinit var productUnit: String

        // 会员价
        private var memberPriceStr: String? = null

        // 货号
        private var extraTextC: String? = null
        private var taxFee: BigDecimal? = null
        private lateinit var discountStr: String
        private lateinit var priceWithoutTaxStr: String
        private var guiderName: String? = null
        private var centerText: String? = null
        private var extraTextH: String? = null
        private var batchNo: String? = null
        private lateinit var originalSellPriceStr: String
        private var comboInfo: String? = null
        private var promotionFlag: Boolean = false
        private var extraTextA: String? = null
        private var productExtPrice: ProductExtPrice? = null

        private var printTemplate: String? = null

        // 扩展打印项
        private var categoryTR: String? = null
        private var specificationTR: String? = null
        private var flavorTR: String? = null

        // 已生成的打印内容
        private val buffer = StringBuilder()

        // 为true且weightFlag为true时不展示单价
        private var hideSellPrice = false

        /**
         * 将商品项填充到模板中，并把结果追加到buffer
         */
        fun fillTemplate() {
            val templateStr: String?
            //如果weightFlag为true且有完整套餐打印模板，那么以完整套餐打印模板为准
            if (weightFlag && getComboItemTemplate() != null) {
                templateStr = getComboItemTemplate()
            } else {
                templateStr = getItemTemplateStr()
            }
            // Picks the column width from how many product fields the template carries: 4 fields
            // gives 17, a printer class whose name contains "Kitchen" keeps its current width, and
            // every other template gives 19.
            val tLen = countProductFields(templateStr!!)

            lineWidth = if (tLen == 4) {
                17
            } else if (this@TicketItemPrinter::class.simpleName!!.contains("Kitchen")) {
                lineWidth
            } else {
                19
            }

            var t: String? = templateStr
            var remarkDoubleHeight = false
            // A remark wrapped in double-height codes is noted here and the codes are stripped, so
            // the remark can be wrapped again later line by line instead of as one block.
            val doubleHeightPos: Int = templateStr.indexOf(printer.DOUBLE_HEIGHT_ON + "#{备注}" + printer.DOUBLE_HEIGHT_OFF)
            if (doubleHeightPos != -1) {
                remarkDoubleHeight = true
                t = templateStr.replace(printer.DOUBLE_HEIGHT_ON + "#{备注}" + printer.DOUBLE_HEIGHT_OFF, "#{备注}")
            }

            var remarkDoubleHeightWidth = false
            val doubleHeightWidthPos: Int = templateStr.indexOf(printer.DOUBLE_HW_ON + "#{备注}" + printer.DOUBLE_HW_OFF)
            if (doubleHeightWidthPos != -1) {
                remarkDoubleHeightWidth = true
                // This replace starts again from templateStr, not t, so when a template holds both
                // the double-height and the double-height-width remark forms, the result of the
                // double-height replace above is dropped.
                t = templateStr.replace(printer.DOUBLE_HW_ON + "#{备注}" + printer.DOUBLE_HW_OFF, "#{备注}")
            }

            val totalOriginalTaxPriceStr = if (productExtPrice != null) DecimalUtil.formatDecimal(productExtPrice!!.totalOriginalTaxPrice) else ""
            val originalPriceWithTaxStr = if (productExtPrice != null) DecimalUtil.formatDecimal(productExtPrice!!.totalOriginalPriceWithTax) else ""
            val originalPriceWithoutTaxStr = if (productExtPrice != null) DecimalUtil.formatDecimal(productExtPrice!!.totalOriginalPriceWithoutTax) else ""

            t = t.replace("#{条码}", if (barcode == null) "" else barcode!!)
            t = t.replace("#{货号}", if (extraTextC == null) "" else extraTextC!!)
            t = t.replace("#{称重码}", if (scaleBarCode == null) "" else scaleBarCode!!)
            t = t.replace("#{含税标识}", if (extraTextH == null) "" else extraTextH!!)

            // Weighed items with hideSellPrice set print a single space padded to lenMoney, so the
            // column width stays the same while the unit price stays hidden.
            t = if (weightFlag && hideSellPrice) {
                t.replace("#{单价}", alignRight(lenMoney, " "))
            } else {
                t.replace("#{单价}", alignRight(lenMoney, priceOrBlank(sellPriceStr)))
            }
            t = t.replace("#{批发模式下商品原价}", alignRight(lenMoney, priceOrBlank(originalSellPriceStr)))
            t = t.replace("#{会员价}", alignRight(lenMoney, priceOrBlank(memberPriceStr)))
            t = t.replace("#{数量}", alignRight(lenQty, qtyStr))
            t = t.replace("#{小计}", alignRight(lenMoney, priceOrBlank(itemAmountStr)))
            t = t.replace("#{折后价}", alignRight(lenMoney, priceOrBlank(dstPriceStr)))
            t = t.replace("#{导购员}", if (guiderName == null) getResourceString(R.string.null_str) else guiderName!!)
            t = t.replace("#{商品导购}", if (guiderName == null) getResourceString(R.string.null_str) else guiderName!!)
            t = t.replace("#{导购员编号}", if (centerText == null) getResourceString(R.string.null_str) else centerText!!)
            t = t.replace("#{单位}", productUnit)
            t = t.replace("#{税费}", alignRight(lenMoney, priceOrBlank(DecimalUtil.formatDecimal(taxFee))))
            t = t.replace("#{商品税费}", alignRight(lenMoney, priceOrBlank(totalOriginalTaxPriceStr)))
            t = t.replace("#{含税单价}", alignRight(lenMoney, priceOrBlank(originalPriceWithTaxStr)))
            t = t.replace("#{不含税单价}", alignRight(lenMoney, priceOrBlank(originalPriceWithoutTaxStr)))
            t = t.replace("#{折扣}", alignRight(lenMoney, priceOrBlank(discountStr)))
            t = t.replace("#{税后单价}", alignRight(lenMoney, priceOrBlank(priceWithoutTaxStr)))
            // Uses one more column than the other money fields.
            t = t.replace("#{商品原价小计}", alignRight(lenMoney + 1, priceOrBlank(extraTextA)))
            // 税费大于0为S，否则为Z
            val productTaxMarkStr = if (taxFee != null && taxFee!!.compareTo(BigDecimal.ZERO) > 0) "S" else "Z"
            t = t.replace("#{商品含税标记}", productTaxMarkStr)

            t = t.replace("#{商品描述}", if (description == null) "" else description!!)

            // 商品规格：高级模式直接替换，否则右对齐到lenMoney长度
            if (isAdvancedMode) {
                t = t.replace("#{规格}", if (specification == null) "" else specification!!)
                t = t.replace("#{商品规格}", if (specification == null) "" else specification!!)
            } else {
                t = t.replace("#{规格}", StringUtil.flushRight(lenMoney, specification ?: "", printer))
                t = t.replace("#{商品规格}", StringUtil.flushRight(lenMoney, specification ?: "", printer))
            }

            // 品类
            t = if (TextUtils.isEmpty(category)) {
                replaceSpaceWithNL(t, "#{品类}")
            } else {
                t.replace("#{品类}", if (category == null) "" else category!!)
            }

            // 生产日期
            t = if (TextUtils.isEmpty(productionDate) || productionDate.equals("null", ignoreCase = true)) {
                replaceSpaceWithNL(t, "#{生产日期}")
            } else {
                t?.replace("#{生产日期}", productionDate ?: "")
            }

            // 保质期
            t = if (shelfLife > 0) {
                t?.replace("#{保质期}", "" + shelfLife)
            } else {
                replaceSpaceWithNL(t, "#{保质期}")
            }

            // 备注：兼容倍高和倍宽倍高控制码
            val sbt = StringBuilder()
            if (!TextUtils.isEmpty(remark)) {
                // A remark that already has line feeds is wrapped whole in the control codes and
                // gets one trailing LF; it is not split again.
                if (remark!!.contains(printer.LF)) {
                    // 备注中有换行时，整段用控制码包裹后直接追加
                    if (remarkDoubleHeightWidth) {
                        remark = printer.DOUBLE_HW_ON + remark + printer.DOUBLE_HW_OFF
                    } else if (remarkDoubleHeight) {
                        remark = printer.DOUBLE_HEIGHT_ON + remark + printer.DOUBLE_HEIGHT_OFF
                    }
                    sbt.append(remark)
                    sbt.append(printer.LF)
                } else {
                    // Without line feeds, the remark is split by the printer utilities for the
                    // chosen size; advanced mode keeps it as one line and leaves wrapping to the
                    // template.
                    var lines: ArrayList<String> = arrayListOf()
                    if (remarkDoubleHeightWidth) {
                        lines = printUtil.printHWDirect(remark)
                    } else if (remarkDoubleHeight) {
                        lines = printUtil.printHDirect(remark)
                    } else if (isAdvancedMode) {
                        lines.add(remark!!)
                    } else {
                        lines = printUtil.spitMaxLenStrings(remark)
                    }
                    for (line in lines) {
                        sbt.append(line)
                    }
                }
            }

            // The forms with a trailing newline are replaced first; otherwise the shorter
            // placeholder would match first and leave a stray newline, even when the remark is
            // empty.
            t = t!!.replace("#{备注}\n", sbt.toString())
            t = t.replace("#{备注}", sbt.toString())
            t = t.replace("#{备注-换行}\n", sbt.toString())
            t = t.replace("#{备注-换行}", sbt.toString())
            t = t.replace("#{口味}", if (extraTextG == null) "" else extraTextG!!)

            t = replaceWithNL(t, "#{批次号}", batchNo)
            // The color-size placeholder is filled with the remark text, not with color or size.
            t = replaceWithNL(t, "#{颜色尺码}", sbt.toString())

            t = t!!.replace("#{颜色}", if (color == null) "" else color!!)
            t = t.replace("#{尺码}", if (extraTextF == null) "" else extraTextF!!)
            // 设置套餐属性
            t = t.replace("#{套餐信息}", if (comboInfo == null) "" else comboInfo!!)
            // Order numbers below 10 get a leading zero, so 7 becomes "07" and 12 stays "12"; 0
            // prints nothing.
            val orderStr = if (productOrder != 0) {
                if (productOrder < 10) "0$productOrder" else productOrder.toString()
            } else {
                ""
            }
            t = t.replace("#{序号}", orderStr)
            t = t.replace("#{下单序号}", orderStr)

            // 填充-TR占位符
            t = fillTrPlaceholders(t)
            // formatItemLine gets the already-built buffer and the original template, so its
            // layout can depend on earlier output.
            val s = formatItemLine(productName, t, tLen, templateStr, buffer, printTemplate)
            buffer.append(s)

            // 结果中没有#{备注}时，备注按行宽拆分，每行用倍高控制码包裹后追加
            if (!s.contains("#{备注}") && !TextUtils.isEmpty(sbt) && promotionFlag) {
                val lines = printUtil.splitByLineLen(sbt.toString(), maxLineLen)
                for (line in lines) {
                    buffer.append(printer.DOUBLE_HEIGHT_ON).append(line).append(printer.DOUBLE_HEIGHT_OFF).append(printer.LF)
                }
            }
        }

        /**
         * weightFlag为true且无完整套餐打印模板，或值为空时，打印空白
         */
        private fun priceOrBlank(value: String?): String {
            // The && binds tighter than ||: the result is blank when the value is null, or when
            // the item is weighed and no combo template exists.
            return if (weightFlag && getComboItemTemplate() == null || value == null) " " else value
        }

        /**
         * 填充-TR占位符
         *
         * @param t 模板
         */
        private fun fillTrPlaceholders(t: String): String {
            var result = t
            if (isAdvancedMode) {
                // Advanced mode puts the raw spec text in place; otherwise it is right-aligned to
                // the money width, as in the non-TR placeholders.
                result = result.replace("#{规格-TR}", if (specificationTR == null) "" else specificationTR!!)
                result = result.replace("#{商品规格-TR}", if (specificationTR == null) "" else specificationTR!!)
            } else {
                result = result.replace("#{规格-TR}", StringUtil.flushRight(lenMoney, if (specificationTR == null) "" else specificationTR!!, printer))
                result = result.replace("#{商品规格-TR}", StringUtil.flushRight(lenMoney, if (specificationTR == null) "" else specificationTR!!, printer))
            }

            // 品类
            result = if (TextUtils.isEmpty(categoryTR)) {
                replaceSpaceWithNL(result, "#{品类-TR}")!!
            } else {
                result.replace("#{品类-TR}", if (categoryTR == null) "" else categoryTR!!)
            }

            // An empty flavor is handled the same way as an empty category, so its placeholder
            // does not leave a blank line.
            return if (TextUtils.isEmpty(flavorTR)) {
                replaceSpaceWithNL(result, "#{口味-TR}")!!
            } else {
                result.replace("#{口味-TR}", if (flavorTR == null) "" else flavorTR!!)
            }
        }
    }

    /**
     * This default of 17 is overwritten on every fillTemplate call, except for classes whose name
     * contains "Kitchen".
     */
    @JvmField
    protected var lineWidth = 17
    @JvmField
    protected var lenMoney = 6
    @JvmField
    protected var lenQty = 4

    companion object
}
