package cn.valririo.www.print.receipt

import android.text.TextUtils
import cn.garravan.valririo.checkout.vo.DiscountType
import cn.valririo.www.app.AppSettings
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.mo.Product
import cn.valririo.www.mo.Ticket
import cn.valririo.www.res.R
import cn.valririo.www.service.Commodity
import cn.valririo.www.util.AmountUtil
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.DeviceUtil
import cn.valririo.www.util.ListUtil
import cn.valririo.www.util.ProductShowNames
import cn.valririo.www.util.WeightUtil
import cn.valririo.www.vo.SdkProduct
import cn.valririo.www.vo.SdkProductAttribute
import cn.valririo.www.vo.SdkProductBatch
import cn.valririo.www.vo.SdkProductPackageOption
import java.math.BigDecimal
import java.math.RoundingMode

abstract class TicketItemPrinter : PrintTemplate() {
    protected lateinit var itemTemplateStr: String
    var taxFeeRate: BigDecimal? = null
    lateinit var ticket: Ticket
    protected var printCategorySubtotal: Boolean = false
    protected var categoryTrMode: Boolean = false
    protected var calcServiceFee: Boolean = false
    private var enableWrap: Boolean = true
    protected var totalQuantity: BigDecimal = BigDecimal.ZERO
    protected var originalAmount: BigDecimal = BigDecimal.ZERO
    protected var currentCategory: String = ""
    protected var totalAttributeAmount: BigDecimal = BigDecimal.ZERO
    // Whether tag prices are printed along with the tags
    protected var withPrice: Boolean = true

    companion object

    // Prints one product line: works out quantities, prices, remarks, guiders, batches and tags,
    // then fills the item template through the item print builder.
    protected fun appendProduct(printProduct: Product, itemStrBuffs: StringBuilder, list: List<Product>?) {
        val sdkProduct: SdkProduct = printProduct.getSdkProduct()
        val qty: BigDecimal = printProduct.getQty()
        var amount: BigDecimal = printProduct.getAmount()
        val lineAmount: BigDecimal = sdkProduct.sellPrice.multiply(qty)
        val scaleFlag: Int = if (AppSettings.scaleBarcodeCountAsOne && !TextUtils.isEmpty(printProduct.getScaleBarCode())) {
            1
        } else {
            0
        }
        // These two uids are left out of the ticket quantity total.
        if (sdkProduct.uid != 88881238886947888L && sdkProduct.uid != 999912388869479999L) {
            // With scaleBarcodeCountAsOne set, a non-counting product carrying a scale barcode
            // counts as one unit whatever its weighed quantity, matching the "1" printed for its
            // quantity below.
            val qtyAdd: BigDecimal = if (scaleFlag != 0 && !sdkProduct.isCounting()) BigDecimal.ONE else qty
            totalQuantity = totalQuantity.add(qtyAdd)
        }
        var categoryTrTxt = ""
        var categoryTxt = ""
        if ((printCategorySubtotal || categoryTrMode) && list != null && !printProduct.discountTypes
                .contains(
                    DiscountType.PROMOTION_COMBO
                ) && sdkProduct.sdkCategory != null
        ) {
            // The subtotal header is printed only when the category changes from the previous
            // product, so products of one category must arrive next to each other in the list or
            // the header repeats.
            if (currentCategory != sdkProduct.sdkCategory.name) {
                currentCategory = sdkProduct.sdkCategory.getName(false)
                var categoryAmount: BigDecimal = BigDecimal.ZERO
                // The subtotal sums every non-combo product of this category across the whole
                // list, not only the run that follows.
                for (tmpProduct in list) {
                    if (!tmpProduct.discountTypes.contains(DiscountType.PROMOTION_COMBO)
                        && tmpProduct.sdkProduct.sdkCategory != null
                        && currentCategory == tmpProduct.getSdkProduct().getSdkCategory().name
                    ) {
                        categoryAmount = categoryAmount.add(tmpProduct.getAmount())
                    }
                }
                val amountStr: String = ManagerApp.getInstance()
                    .getString(R.string.sell_print_amount, DecimalUtil.toPriceString(categoryAmount))
                if (printCategorySubtotal) {
                    categoryTxt = ">>" + currentCategory + amountStr
                } else {
                    categoryTxt = ""
                }
                if (categoryTrMode) {
                    categoryTrTxt = ">>" + sdkProduct.sdkCategory.getName(true) + amountStr
                } else {
                    categoryTrTxt = ""
                }
            } else {
                categoryTxt = ""
                categoryTrTxt = ""
            }
        } else {
            categoryTxt = ""
            categoryTrTxt = ""
        }
        var tmpAttributeAmount: BigDecimal = BigDecimal.ZERO
        var guiderNameTxt: String? = null
        // Remarks, tags and package text are joined by a line break only when the template asks
        // for the wrapping remark placeholder; otherwise they are joined by commas.
        val newLine: String = if (itemTemplateStr.contains("#{备注-换行}")) {
            printer.lineSeparator
        } else {
            ","
        }
        var rightText = Commodity.getArticleNoText(sdkProduct)
        val tags: List<SdkProductAttribute>? = printProduct.getTags()
        // The labelled do-while(false) blocks act as gotos: a non-empty remark jumps past the
        // emptiness test to build the right text, and a product with no remark, no tags, no
        // package option and flag other than 5 skips the whole right-text block, keeping only the
        // article number text.
        l1@ do {
            l2@ do {
                if (printProduct.getRemarks() != null && printProduct.getRemarks().length > 0) {
                    break@l2
                }
                if ((tags == null || tags.size <= 0) && printProduct.getPackageOption() == null && (printProduct.flag == null || printProduct.flag != 5)
                ) {
                    break@l1
                }
            } while (false)
            if (ListUtil.isNotEmpty(tags)) {
                for (tag in tags!!) {
                    val selectedQty: Int = tag.selectedQty
                    // A tag chosen several times adds its price once per selection, so a tag with
                    // selectedQty 2 priced 1.50 on qty 3 adds 9.00.
                    for (i in 0 until selectedQty) {
                        val attributePrice: BigDecimal = DecimalUtil.parseDecimal(tag.originalAttributeValue)
                        // A tag whose original value parses to zero adds nothing to either running
                        // total, even if its current value is non-zero.
                        if (attributePrice.compareTo(BigDecimal.ZERO) != 0) {
                            val attributeAmount: BigDecimal = BigDecimal(tag.attributeValue)
                                .multiply(printProduct.getQty())
                            tmpAttributeAmount = tmpAttributeAmount.add(
                                attributePrice.multiply(
                                    printProduct.getQty()
                                )
                            )
                            // totalAttributeAmount is a ticket-wide running total built from the
                            // current attribute value, while tmpAttributeAmount is per line and
                            // built from the original value.
                            totalAttributeAmount = totalAttributeAmount.add(attributeAmount)
                        }
                    }
                }
            }
            val tagsTxtSb: StringBuffer
            tagsTxtSb = if (!isAdvancedMode) {
                RamStatic.buildAttributeText(tags, withPrice, newLine, false)
            } else {
                StringBuffer(0)
            }
            // Any order source other than the self-operated one clears the article number text
            // before remarks are added.
            if (ticket.getOrderSource() != null && ticket.getOrderSource() != getResourceString(R.string.order_source_ziying)) {
                rightText = ""
            }
            if (printProduct.getRemarks() != null && printProduct.getRemarks() != "") {
                rightText = if (rightText == "") {
                    printProduct.getRemarks()
                } else {
                    rightText + newLine + printProduct.getRemarks()
                }
            }
            // Flag 5 appends the kitchen waiting text.
            if (printProduct.flag != null && printProduct.flag == 5) {
                rightText = if (rightText.length > 0) {
                    rightText + newLine + getResourceString(R.string.kitchen_receipt_wait)
                } else {
                    getResourceString(R.string.kitchen_receipt_wait)
                }
            }
            val packageOption: SdkProductPackageOption? = printProduct.getPackageOption()
            if (packageOption != null && packageOption.optionProduct != null) {
                rightText = if (rightText.length > 0) {
                    rightText + newLine + packageOption.remarkStr
                } else {
                    packageOption.remarkStr
                }
            }
            if (tagsTxtSb.length > 0) {
                rightText = if (rightText.length > 0) {
                    rightText + newLine + tagsTxtSb
                } else {
                    tagsTxtSb.toString()
                }
            }
        } while (false)
        // originalAmount accumulates across calls, so it holds the running total for the ticket.
        originalAmount = originalAmount.add(printProduct.getOriginalAmount())
        var sellPrice: BigDecimal = sdkProduct.sellPrice
        var strSell: String = DecimalUtil.dcm2AmountString(sellPrice)
        var strSell2: String = DecimalUtil.toPriceString(
            if (printProduct.getProductExtPrice() == null) sellPrice else printProduct.getProductExtPrice()
                .getOriginalSellPrice()
        )
        var strAmount: String = AmountUtil.toAmountString(amount)
        var strQty: String? = printProduct.covertQty2Time()
        if (strQty == null) {
            if (AppSettings.company == "uepay") {
                strQty = WeightUtil.formatWeightText(sdkProduct.baseUnitName, qty)
            } else if (scaleFlag != 0 && !sdkProduct.isCounting()) {
                strQty = "1"
            } else {
                strQty = DecimalUtil.formatQuantity(
                    qty,
                    "0",
                    AppSettings.quantityDecimalDigits,
                    !(sdkProduct.isWeighting || sdkProduct.isBarcodeScaleProduct)
                )
            }
        }
        var strName = sdkProduct.getName(false)
        val barcode: String? = sdkProduct.barcode
        val strBarCode = barcode ?: ""
        val taxFee: BigDecimal? = printProduct.getTaxFee()
        val attributeAmount: BigDecimal = printProduct.getTagsAmount()
        printProduct.getOriginalTagsAmount()
        val takeAwayNum: BigDecimal? = printProduct.getTakeAwayNum()
        if (takeAwayNum != null && takeAwayNum.compareTo(BigDecimal.ZERO) > 0) {
            strName = getResourceString(R.string.take_away_sign) + strName
        }
        // When prices exclude tax, the printed amount becomes a unit price net of tags and tax, to
        // three places: amount 33.00, tags 3.00, tax 0.00 wait no, tax 3.00 on qty 2 gives
        // (33-3-3)/2 = 13.500. Quantity must be positive so the division never hits zero.
        if (AppSettings.priceExcludesTax && qty.compareTo(BigDecimal.ZERO) > 0 && taxFee != null && taxFee.compareTo(
                BigDecimal.ZERO
            ) != 0
        ) {
            sellPrice = sdkProduct.getSellPriceWithoutTax()
            amount =
                amount.subtract(attributeAmount).subtract(taxFee).divide(qty, 3, RoundingMode.HALF_UP)
        }
        if (calcServiceFee) {
            val serviceFee = printProduct.getServiceFee()
            taxFeeRate = RamStatic.sdkUserOption.taxFeeRate
            var serviceTaxFee: BigDecimal = BigDecimal.ZERO
            if (AppSettings.serviceFeeTaxable && serviceFee != null && serviceFee.compareTo(BigDecimal.ZERO) != 0) {
                // Service tax is the service fee times the rate over DecimalUtil.RATE_BASE,
                // rounded half-even to five places; a null or zero rate leaves it zero.
                if (taxFeeRate != null && taxFeeRate!!.compareTo(BigDecimal.ZERO) != 0) {
                    serviceTaxFee =
                        serviceFee.multiply(taxFeeRate).divide(DecimalUtil.RATE_BASE, 5, RoundingMode.HALF_EVEN)
                }
            }
            // With tax-excluded prices on a taxed product, the tag amount is added back because
            // amount was reduced to a net unit price above.
            if (AppSettings.priceExcludesTax && sdkProduct.getTaxFeeRate().compareTo(BigDecimal.ZERO) != 0) {
                addTaxSummary(
                    this,
                    sdkProduct,
                    taxFee,
                    amount.add(attributeAmount),
                    serviceFee,
                    serviceTaxFee
                )
            } else {
                addTaxSummary(this, sdkProduct, taxFee, amount, serviceFee, serviceTaxFee)
            }
        }
        var strDstPrice: String
        // Products barred from discounts print their plain sell price as the discounted price.
        strDstPrice = if (!sdkProduct.isDisableDiscountProduct) {
            DecimalUtil.dcm2AmountString(printProduct.getDiscountedSellPrice())
        } else {
            strSell
        }
        val guiders = printProduct.sdkGuiders
        val jobNumberTxt: String?
        if (ListUtil.isNotEmpty(guiders)) {
            val guiderTmpStr: StringBuilder = StringBuilder(32)
            val jobNumberTmpStr: StringBuilder = StringBuilder(32)
            for (guider in guiders) {
                guiderTmpStr.append(guider.getName()).append(",")
                jobNumberTmpStr.append(guider.getJobNumber()).append(",")
            }
            // Removes the trailing comma; the list is known non-empty here so the length is at
            // least one.
            guiderTmpStr.deleteCharAt(guiderTmpStr.length - 1)
            jobNumberTmpStr.deleteCharAt(jobNumberTmpStr.length - 1)
            guiderNameTxt = guiderTmpStr.toString()
            jobNumberTxt = jobNumberTmpStr.toString()
        } else {
            // With no guiders, guiderNameTxt is still null here, so the job number text is null
            // too.
            jobNumberTxt = guiderNameTxt
        }
        var strDiscount: String =
            DecimalUtil.toDecimalString(DeviceUtil.normalizeDiscount(printProduct.getPromotionDiscount()))
        if (printProduct.getManualGift() == true || printProduct.discountTypes != null && printProduct.discountTypes
                .contains(DiscountType.ITEM_MANUAL_GIFT)
        ) {
            strName = "[" + getResourceString(R.string.product_print_free) + "]" + strName
        }
        val productUnit = getProductUnit(sdkProduct)
        // Extra text A is sell price times quantity plus tag prices from the original values,
        // before any discount.
        val strExtraA: String = DecimalUtil.dcm2AmountString(lineAmount.add(tmpAttributeAmount))
        val tmpAttributeAmount3: String? = sdkProduct.getProductionDate()
        val tmpAttributeAmount4: Int = sdkProduct.getShelfLife()
        val tmpGroupUid: Long = printProduct.getGroupUid()
        val isGroup: Boolean = tmpGroupUid > 0
        val memberPrice: BigDecimal
        // The member price lookup runs only when the template uses the member price placeholder.
        memberPrice = if (itemTemplateStr.contains("#{会员价}")) {
            RamStatic.getProductPrice(ticket.getSdkTicket().getSdkCustomer(), sdkProduct)
        } else {
            BigDecimal.ZERO
        }
        val batchNoTxt: String
        if (ListUtil.isNotEmpty(printProduct.getProductBatches())) {
            var tmp = ""
            for (batch: SdkProductBatch in printProduct.getProductBatches()) {
                tmp = tmp + batch.productBatch.batchNo + " x " + DecimalUtil.toDecimalString(batch.qty) + "，"
            }
            val endIndex: Int = tmp.length - 1
            // Drops the trailing full-width comma after the last batch.
            batchNoTxt = tmp.substring(0, endIndex)
        } else {
            batchNoTxt = ""
        }
        val articleNoArray: Array<String> =
            Commodity.getArticleNos(sdkProduct)
        var subPriceHidden: Boolean = false
        // In advanced mode a grouped item may hide its sub-prices; this also changes withPrice for
        // later calls, since the field is not reset here.
        if (isAdvancedMode && isGroup) {
            subPriceHidden = isSubProductPriceHidden()
            withPrice = !subPriceHidden
        }
        val tmp: String =
            RamStatic.buildAttributeTextWithPrice(tags, withPrice).toString()
        val attributeStr: String =
            if (AppSettings.priceExcludesTax && sdkProduct.getTaxFeeRate().compareTo(BigDecimal.ZERO) != 0) "*" else ""
        val strMemberPrice: String = DecimalUtil.dcm2AmountString(memberPrice)
        val strNoTax: String = DecimalUtil.dcm2AmountString(sellPrice)
        val itemPrintBuilder: ItemPrintBuilder = ItemPrintBuilder(itemStrBuffs)
        itemPrintBuilder.setGroup(isGroup)
            .withSellPriceStr(strSell)
            .withOriginalSellPriceStr(strSell2)
            .setItemAmount(strAmount)
            .setQuantity(strQty!!)
            .withProductName(strName)
            .withSpecification(sdkProduct.getAttribute6(false))
            .withBarcode(strBarCode)
            .withDstPriceStr(strDstPrice)
            .withRightText(rightText)
            .withGuiderName(guiderNameTxt)
            .withCenterText(jobNumberTxt)
            .withTaxFee(taxFee)
            .withDiscountStr(strDiscount)
            .withPriceWithoutTaxStr(strNoTax)
            .withProductUnit(productUnit)
            .withExtraTextA(strExtraA)
            .withExtraTextB(categoryTxt)
            .withProductionDate(tmpAttributeAmount3)
            .setShelfLife(tmpAttributeAmount4)
            .withProductExtPrice(printProduct.getProductExtPrice())
            .withProductCustomerPrice(strMemberPrice)
            .withExtraTextC(sdkProduct.getAttribute4())
            .withExtraTextD(batchNoTxt)
            .withExtraTextE(articleNoArray[0])
            .withExtraTextF(articleNoArray[1])
            .withExtraTextG(tmp)
            .withMemberFlag(subPriceHidden)
            .withDescription(sdkProduct.getDescription())
            .withScaleBarCode(printProduct.getScaleBarCode())
            .withExtraTextH(attributeStr)
        // Translated fields are filled only when a user language is set and the template carries
        // the matching TR placeholder.
        if (AppSettings.userLanguage != null) {
            var secondAttr: String?
            if (itemTemplateStr.contains("#{商品名称-TR}")) {
                secondAttr = ProductShowNames.getSecondName(sdkProduct)
                itemPrintBuilder.withTranslatedProductName(secondAttr ?: "")
            }
            if (categoryTrMode) {
                itemPrintBuilder.withTranslatedCategory(categoryTrTxt)
            }
            if (itemTemplateStr.contains("#{规格-TR}")) {
                secondAttr = ProductShowNames.getSecondAttribute6(sdkProduct)
                itemPrintBuilder.withTranslatedSpecification(secondAttr ?: "")
            }
            if (itemTemplateStr.contains("#{口味-TR}")) {
                val tagTrStr: String = RamStatic.buildAttributeText(tags, withPrice, "/", true)
                    .toString()
                itemPrintBuilder.withTranslatedAttr(tagTrStr)
            }
        }
        if (list != null) {
            var index: Int = 0
            // Order is the one-based position found by identity, so an equal but distinct copy in
            // the list is not matched and no order is set.
            for (tmpProduct in list) {
                if (printProduct === tmpProduct) {
                    itemPrintBuilder.setOrder(index + 1)
                    break
                }
                index += 1
            }
        }
        // The package header line is only set for grouped items in advanced mode while wrapping is
        // enabled.
        if (isAdvancedMode && isGroup && enableWrap) {
            itemPrintBuilder.withLeftText(
                packageLineIfNewGroup(
                    printProduct.getGroupUid(),
                    printProduct.getGroupBatchUId(),
                    printProduct.getTicketItemPackage()
                )
            )
        }
        itemPrintBuilder.fillTemplate()
    }
}
