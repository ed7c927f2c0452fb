package cn.valririo.www.print.receipt

import android.text.TextUtils
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.ProductExtPrice
import cn.valririo.www.mo.Ticket
import cn.valririo.www.resource.R
import cn.valririo.www.util.TakeoutCodeUtil
import cn.valririo.www.vo.SdkTicketItem
import java.math.BigDecimal

abstract class TicketItemPrinter : KeyLock() {

    /**
     * Must be assigned before replacePrintOneBarcodeContent runs when the placeholder is present;
     * reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var ticket: Ticket

    // 模板中商品控件是否设置了隐藏子商品价格
    private fun isSubProductPriceHidden(): Boolean {
        if (clientPrintTemplateMetaData == null) {
            return false
        }
        if (clientPrintTemplateMetaData!!.widgets.isNullOrEmpty()) {
            return false
        }
        val size = clientPrintTemplateMetaData!!.widgets.size
        for (i in 0 until size) {
            val widget = clientPrintTemplateMetaData!!.widgets[i]
            // The constant comes first so a null widget type compares as false instead of
            // throwing.
            if ("Product" == widget.type) {
                return widget.isHidePrintSubProductPrice
            }
        }
        return false
    }

    // 替换外卖出餐一维码占位符，美团与饿了么以外的订单清空占位符
    fun replacePrintOneBarcodeContent(printStr: String): String {
        var printStr = printStr
        // The whole replacement runs only when the template holds "#{外卖出餐一维码}". A template with
        // just "#{美团订单一维码}" comes back unchanged.
        if (printStr.contains("#{外卖出餐一维码}")) {
            val orderSource = ticket.orderSource
            // An order counts as Meituan when its source equals either the localized display name
            // or the literal code "MEITUAN_WAIMAI", so both forms of the stored source are
            // accepted.
            if (ManagerApp.getInstance().getString(R.string.order_source_meituan) == orderSource
                    || "MEITUAN_WAIMAI" == orderSource) {
                val orderSourceSn = ticket.orderSourceSn
                if (!TextUtils.isEmpty(orderSourceSn)) {
                    // Meituan codes get an extra "M" prefix before the shared "_WAIMAI_" marker,
                    // while Eleme codes below do not, so the two platforms print differently
                    // shaped values.
                    val mtCode = "M" + TakeoutCodeUtil.getMeituanCode(orderSourceSn)
                    AppLog.log("mtCode", "mtCode=$mtCode   ticket.getOrderSourceSn()=$orderSourceSn")
                    // Every occurrence of the placeholder is replaced, so a template may repeat
                    // it.
                    printStr = printStr.replace("#{外卖出餐一维码}", "_WAIMAI_$mtCode")
                } else {
                    // A Meituan order with no source serial number still has its placeholder
                    // removed rather than printed literally.
                    printStr = printStr.replace("#{外卖出餐一维码}", "")
                }
            } else if (ManagerApp.getInstance().getString(R.string.order_source_ele) == orderSource
                    || "ELEME_WAIMAI" == orderSource) {
                val orderSourceSn = ticket.orderSourceSn
                if (!TextUtils.isEmpty(orderSourceSn)) {
                    val eleCode = TakeoutCodeUtil.getElemeCode(orderSourceSn)
                    AppLog.log("eleCode", "eleCode=$eleCode   ticket.getOrderSourceSn()=$orderSourceSn")
                    printStr = printStr.replace("#{外卖出餐一维码}", "_WAIMAI_$eleCode")
                } else {
                    // An Eleme order with no source serial number likewise has the placeholder
                    // removed.
                    printStr = printStr.replace("#{外卖出餐一维码}", "")
                }
            } else {
                // Any other order source, or none, strips the placeholder and also clears
                // "#{美团订单一维码}", so no raw placeholder text reaches the printer. That second
                // placeholder is cleared only in this branch, not for Meituan or Eleme orders.
                printStr = printStr.replace("#{美团订单一维码}", "").replace("#{外卖出餐一维码}", "")
            }
        }
        return printStr
    }

    /**
     * Delegates with false as the third argument, which is the default used for plain ticket
     * items.
     */
    protected fun printTicketItem(builder: StringBuilder, item: SdkTicketItem) {
        printTicketItem(builder, item, false)
    }


    /**
     * Fluent collector of one item's print fields; each setter returns this so calls can be
     * chained. Several setter names do not match the field they store, so go by the assignment.
     */
    inner class ItemPrintBuilder(itemStrBuffs: StringBuilder) {

        private var weightFlag: Boolean = false
        private var comboInfo: String? = null
        private var sellPriceStr: String? = null
        private var originalSellPriceStr: String? = null
        private var itemAmountStr: String? = null
        private var qtyStr: String? = null
        private var dstPriceStr: String? = null
        private var remark: String? = null
        private var centerText: String? = null
        private var productName: String? = null
        private var specification: String? = null
        /**
         * barcode and productCustomerPrice start as empty strings rather than null, unlike the
         * other text fields.
         */
        private var barcode: String = ""
        private var productCustomerPrice: String = ""
        private var discountStr: String? = null
        private var priceWithoutTaxStr: String? = null
        private var extraTextA: String? = null
        private var category: String? = null
        private var extraTextC: String? = null
        private var batchNo: String? = null
        private var color: String? = null
        private var extraTextF: String? = null
        private var extraTextG: String? = null
        private var promotionFlag: Boolean = false
        private var hideSellPrice: Boolean = false
        private var extraTextH: String? = null
        private val buffer: StringBuilder
        private var printTemplate: String? = null
        private var categoryTR: String? = null
        private var specificationTR: String? = null
        private var flavorTR: String? = null
        private var taxFee: BigDecimal? = null
        /**
         * shelfLife and productOrder default to 0 when their setters are never called.
         */
        private var shelfLife: Int = 0
        private var productUnit: String? = null
        private var productionDate: String? = null
        private var guiderName: String? = null
        private var productOrder: Int = 0
        private var description: String? = null
        private var scaleBarCode: String? = null
        private var productExtPrice: ProductExtPrice? = null

        /**
         * The builder keeps the caller's StringBuilder itself, not a copy, so text written through
         * it lands in the caller's buffer.
         */
        init {
            this.buffer = itemStrBuffs
        }

        /**
         * setGroup stores its value into weightFlag.
         */
        fun setGroup(group: Boolean): ItemPrintBuilder {
            this.weightFlag = group

            return this
        }

        fun setFlag(flag: Boolean): ItemPrintBuilder {
            this.promotionFlag = flag
            return this
        }

        fun setOrder(productOrder: Int): ItemPrintBuilder {
            this.productOrder = productOrder
            return this
        }

        fun withLeftText(text: String?): ItemPrintBuilder {
            this.comboInfo = text
            return this
        }

        fun withRightText(text: String?): ItemPrintBuilder {
            this.remark = text
            return this
        }

        fun withCenterText(text: String?): ItemPrintBuilder {
            this.centerText = text
            return this
        }

        fun withSellPriceStr(sellPriceStr: String): ItemPrintBuilder {
            this.sellPriceStr = sellPriceStr
            return this
        }

        fun withOriginalSellPriceStr(originalSellPriceStr: String): ItemPrintBuilder {
            this.originalSellPriceStr = originalSellPriceStr
            return this
        }

        fun setItemAmount(itemAmountStr: String): ItemPrintBuilder {
            this.itemAmountStr = itemAmountStr
            return this
        }

        fun setQuantity(qtyStr: String): ItemPrintBuilder {
            this.qtyStr = qtyStr
            return this
        }

        fun withProductName(productName: String): ItemPrintBuilder {
            this.productName = productName
            return this
        }

        fun withSpecification(specification: String?): ItemPrintBuilder {
            this.specification = specification
            return this
        }

        fun withBarcode(barcode: String): ItemPrintBuilder {
            this.barcode = barcode
            return this
        }


        fun withDstPriceStr(dstPriceStr: String): ItemPrintBuilder {
            this.dstPriceStr = dstPriceStr
            return this
        }

        fun withGuiderName(guiderName: String?): ItemPrintBuilder {
            this.guiderName = guiderName
            return this
        }

        fun withDiscountStr(discountStr: String): ItemPrintBuilder {
            this.discountStr = discountStr
            return this
        }

        fun withPriceWithoutTaxStr(priceWithoutTaxStr: String): ItemPrintBuilder {
            this.priceWithoutTaxStr = priceWithoutTaxStr
            return this
        }

        fun withProductCustomerPrice(productCustomerPriceStr: String): ItemPrintBuilder {
            this.productCustomerPrice = productCustomerPriceStr
            return this
        }

        fun withExtraTextA(manufacturer: String?): ItemPrintBuilder {
            this.extraTextA = manufacturer
            return this
        }

        /**
         * withExtraTextB stores into category, not an extraText field.
         */
        fun withExtraTextB(category: String?): ItemPrintBuilder {
            this.category = category
            return this
        }

        fun setShelfLife(shelfLife: Int): ItemPrintBuilder {
            this.shelfLife = shelfLife
            return this
        }

        fun withScaleBarCode(scaleBarCode: String?): ItemPrintBuilder {
            this.scaleBarCode = scaleBarCode
            return this
        }

        fun withProductionDate(productionDate: String?): ItemPrintBuilder {
            this.productionDate = productionDate
            return this
        }

        fun withExtraTextC(placeOfOrigin: String?): ItemPrintBuilder {
            this.extraTextC = placeOfOrigin
            return this
        }

        /**
         * withExtraTextD stores into batchNo.
         */
        fun withExtraTextD(boxRule: String?): ItemPrintBuilder {
            this.batchNo = boxRule
            return this
        }

        /**
         * withExtraTextE stores into color.
         */
        fun withExtraTextE(grossWeight: String?): ItemPrintBuilder {
            this.color = grossWeight
            return this
        }

        fun withExtraTextF(placeWarehouse: String?): ItemPrintBuilder {
            this.extraTextF = placeWarehouse
            return this
        }

        fun withExtraTextG(destinationWarehouse: String?): ItemPrintBuilder {
            this.extraTextG = destinationWarehouse
            return this
        }

        fun withExtraTextH(specsinfoModel: String?): ItemPrintBuilder {
            this.extraTextH = specsinfoModel
            return this
        }

        /**
         * withMemberFlag stores into hideSellPrice.
         */
        fun withMemberFlag(hideSellPrice: Boolean): ItemPrintBuilder {
            this.hideSellPrice = hideSellPrice
            return this
        }

        fun withProductUnit(productUnit: String): ItemPrintBuilder {
            this.productUnit = productUnit
            return this
        }

        fun withDescription(description: String?): ItemPrintBuilder {
            this.description = description
            return this
        }

        fun withProductExtPrice(productExtPrice: ProductExtPrice?): ItemPrintBuilder {
            this.productExtPrice = productExtPrice
            return this
        }

        /**
         * The translated product name is stored in printTemplate.
         */
        fun withTranslatedProductName(productNameTR: String): ItemPrintBuilder {
            this.printTemplate = productNameTR
            return this
        }


        fun withTranslatedCategory(categoryStrTR: String): ItemPrintBuilder {
            categoryTR = categoryStrTR

            return this
        }

        fun withTranslatedSpecification(specificationTR: String): ItemPrintBuilder {
            this.specificationTR = specificationTR

            return this
        }

        fun withTranslatedAttr(attrStrTR: String): ItemPrintBuilder {
            flavorTR = attrStrTR

            return this
        }

        fun withTaxFee(taxFee: BigDecimal?): ItemPrintBuilder {
            this.taxFee = taxFee
            return this
        }


    }

}
