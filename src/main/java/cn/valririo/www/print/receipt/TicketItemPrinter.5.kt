package cn.valririo.www.print.receipt

import cn.garravan.valririo.checkout.vo.DiscountType
import cn.valririo.www.app.AppSettings
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.basket.ShoppingCart
import cn.valririo.www.constant.ResourceIds
import cn.valririo.www.db.ProductTable
import cn.valririo.www.mo.Ticket
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.DeviceUtil
import cn.valririo.www.util.ListUtil
import cn.valririo.www.util.ProductShowNames
import cn.valririo.www.util.toAmountString
import cn.valririo.www.vo.SdkProduct
import cn.valririo.www.vo.SdkTicketItem
import java.math.BigDecimal

/**
 * Base for rendering one ticket line into a text template; running totals (quantity, original
 * amount, attribute amount, current category) persist across appendItem calls, so one instance
 * must see a ticket's items in print order.
 */
abstract class TicketItemPrinter : KeyLock() {

    private var enableWrap = true
    protected var withPrice : Boolean = true
    protected var categoryTrMode: Boolean = false
    protected var printCategorySubtotal: Boolean = false

    protected var totalQuantity = BigDecimal.ZERO

    protected lateinit var itemTemplateStr: String

    var taxFeeRate: BigDecimal? = null

    lateinit var ticket: Ticket
    protected var calcServiceFee: Boolean = false

    companion object


    open fun appendItem(
        sdkTicketItem: SdkTicketItem,
        ticketItemPrint: StringBuilder?,
        sdkTicketItems: List<SdkTicketItem>?,
        flag: Boolean
    ) {
        val sdkProduct: SdkProduct = sdkTicketItem.sdkProduct
        val rightCategoryText: String
        val leftCategoryText: String
        if (sdkProduct.sdkCategory != null && sdkTicketItems != null && (printCategorySubtotal || categoryTrMode)) {
            val discountTypes = sdkTicketItem.discountTypes
            if (discountTypes.isNullOrEmpty() ||
                !sdkTicketItem.discountTypes.contains(DiscountType.PROMOTION_COMBO.name)
            ) {
                // A category header is produced only when the category changes from the previous
                // item, so items of one category must arrive consecutively or the header repeats.
                if (currentCategory != sdkProduct.sdkCategory.name) {
                    currentCategory = sdkProduct.sdkCategory.name
                    var categoryAmount = BigDecimal.ZERO
                    // The subtotal sums every non-combo item of this category in the whole list,
                    // not just the items printed so far; combo-promotion items are left out both
                    // here and for the header check above.
                    for (item in sdkTicketItems) {
                        val types = item.discountTypes
                        if (!types.isNullOrEmpty() &&
                            item.discountTypes.contains(DiscountType.PROMOTION_COMBO.name)
                        ) {
                            continue
                        }
                        if (item.sdkProduct.sdkCategory != null && currentCategory == item.sdkProduct.sdkCategory.name) {
                            categoryAmount = categoryAmount.add(item.totalAmount)
                        }
                    }
                    val sellPrintAmount = ManagerApp.getInstance()
                        .getString(ResourceIds.StringIds.sell_print_amount, DecimalUtil.formatAmount(categoryAmount))
                    // The same subtotal text feeds two outputs: the left header when subtotals are
                    // printed, the right translated header when category translation is on,
                    // falling back to the plain category name if no second name exists.
                    leftCategoryText = if (printCategorySubtotal) {
                        ">>$currentCategory$sellPrintAmount"
                    } else {
                        ""
                    }
                    rightCategoryText = if (categoryTrMode) {
                        ">>${
                            ProductShowNames.getSecondName(sdkProduct.sdkCategory)
                                ?: currentCategory
                        }$sellPrintAmount"
                    } else {
                        ""
                    }
                } else {
                    leftCategoryText = ""
                    rightCategoryText = ""
                }
            } else {
                leftCategoryText = ""
                rightCategoryText = ""
            }
        } else {
            leftCategoryText = ""
            rightCategoryText = ""
        }
        // A weigh-log item with tag serials counts as one piece in the total quantity and prints
        // "1", unless the product is a counting product, in which case the real quantity is used.
        val isWeighLog = AppSettings.tagWeighLogEnabled &&
                ListUtil.isNotEmpty(sdkTicketItem.tagWeighLogSns)
        val quantity = sdkTicketItem.quantity
        totalQuantity = totalQuantity.add(
            if (isWeighLog && !sdkProduct.isCounting) {
                BigDecimal.ONE
            } else {
                quantity
            }
        )
        val totalAmount = sdkTicketItem.totalAmount
        var sellPrice = sdkTicketItem.sellPrice
        val amountTotal = sellPrice.multiply(quantity)
        val sellPriceStr = DecimalUtil.dcm2AmountString(sellPrice)
        val originalSellPrice = if (sdkTicketItem.productExtPrice == null) {
            sellPrice
        } else {
            sdkTicketItem.productExtPrice.originalSellPrice
        }
        val originalSellPriceStr = DecimalUtil.dcm2PriceString(originalSellPrice)
        val dstPriceStr = DecimalUtil.dcm2PriceString(sdkTicketItem.discountedSellPrice)
        // A time-based quantity string takes priority; the numeric formatting below runs only when
        // that conversion yields null.
        var qtyStr = sdkTicketItem.covertQty2Time()
        if (qtyStr == null) {
            qtyStr = if (isWeighLog && !sdkProduct.isCounting) {
                "1"
            } else {
                val isWeightedOrScale = sdkProduct.isWeighting || sdkProduct.isBarcodeScaleProduct
                DecimalUtil.formatQuantity(quantity, "0", AppSettings.quantityDigit, !isWeightedOrScale)
            }
        }
        var productName = sdkProduct.getName(false)
        val barcodeStr = sdkProduct.barcode ?: ""
        val taxFee = sdkTicketItem.taxFee
        val tagsAmount = sdkTicketItem.tagsAmount
        if (sdkTicketItem.takeAwayNum != null && sdkTicketItem.takeAwayNum.compareTo(BigDecimal.ZERO) > 0) {
            productName = "${getResourceString(ResourceIds.StringIds.take_away_sign)}$productName"
        }
        val amountWithoutTaxFee: BigDecimal
        // The per-unit price without tax strips tag amounts and tax from the line total, then
        // divides by quantity at 3 decimals with rounding mode 4 (HALF_UP), e.g. (23.00 - 1.00 -
        // 2.00) / 2 = 10.000. The quantity > 0 check keeps the division from hitting zero.
        if (AppSettings.showPriceWithoutTax && quantity.compareTo(BigDecimal.ZERO) > 0 && taxFee != null &&
            taxFee.compareTo(BigDecimal.ZERO) != 0
        ) {
            sellPrice = sdkProduct.sellPriceWithoutTax
            amountWithoutTaxFee =
                totalAmount.subtract(tagsAmount).subtract(taxFee).divide(quantity, 3, 4)
        } else {
            amountWithoutTaxFee = totalAmount
        }
        if (calcServiceFee) {
            val serviceFee = sdkTicketItem.serviceFee
            // Overwrites the public taxFeeRate field with the user option on every call while
            // service fees are calculated.
            taxFeeRate = RamStatic.sdkUserOption.taxFeeRate
            var serviceFeeToPay = BigDecimal.ZERO
            if (AppSettings.serviceFeeTaxEnabled && serviceFee != null &&
                serviceFee.compareTo(BigDecimal.ZERO) != 0 && taxFeeRate != null &&
                taxFeeRate!!.compareTo(BigDecimal.ZERO) != 0
            ) {
                // Service-fee tax is fee × rate / 100 at 5 decimals with rounding mode 6
                // (HALF_EVEN), e.g. 10 × 6 / 100 = 0.60000.
                serviceFeeToPay =
                    serviceFee.multiply(taxFeeRate).divide(DecimalUtil.HUNDRED, 5, 6)
            }
            // When tax-exclusive prices are shown for a taxed product, tag amounts are added back
            // so the summary base covers the whole line.
            if (AppSettings.showPriceWithoutTax && sdkProduct.taxFeeRate.compareTo(BigDecimal.ZERO) != 0) {
                addTaxSummary(
                    this, sdkProduct, taxFee,
                    amountWithoutTaxFee.add(tagsAmount), serviceFee!!, serviceFeeToPay!!
                )
            } else {
                addTaxSummary(
                    this, sdkProduct, taxFee,
                    amountWithoutTaxFee, serviceFee!!, serviceFeeToPay!!
                )
            }
        }
        var articleNoText = ShoppingCart.getArticleNoText(sdkProduct)
        var attributeAmount = BigDecimal.ZERO
        var guiderNames: String? = null
        var guiderJobNumbers: String? = null
        // Remark parts go on separate lines when the template asks for it
        val remarkSeparator = if (itemTemplateStr.contains("#{\u5907\u6ce8-\u6362\u884c}")) printer.lineSeparator else ","
        val attributes = sdkTicketItem.sdkProductAttributes
        var remarkText: String?
        if (sdkTicketItem.remarks != null && sdkTicketItem.remarks != ""
            || attributes != null && attributes.size > 0
            || sdkTicketItem.productPackageOption != null
        ) {
            if (ListUtil.isNotEmpty(attributes)) {
                for (attribute in attributes) {
                    // Only attributes whose original value is nonzero count. The original-amount
                    // total uses the original value while the running attribute total uses the
                    // current value, so the two can differ.
                    val attrPrice = DecimalUtil.str2Decimal(attribute.originalAttributeValue)
                    if (attrPrice.compareTo(BigDecimal.ZERO) != 0) {
                        val attributePrice = BigDecimal(attribute.attributeValue)
                        val lineAttributeAmount = attributePrice.multiply(sdkTicketItem.quantity)
                        attributeAmount = attributeAmount.add(attrPrice.multiply(sdkTicketItem.quantity))
                        totalAttributeAmount = totalAttributeAmount.add(lineAttributeAmount)
                    }
                }
            }
            val attributeText: StringBuffer = if (!isAdvancedMode) {
                RamStatic.buildAttributeText(
                    attributes, withPrice, remarkSeparator, false
                )
            } else {
                StringBuffer(0)
            }
            remarkText = sdkTicketItem.remarks
            val orderSource = ticket.orderSource
            // The article number is dropped for any order source other than the one named by
            // order_source_ziying; a null source keeps it.
            if (orderSource != null &&
                orderSource != getResourceString(ResourceIds.StringIds.order_source_ziying)
            ) {
                articleNoText = ""
            }
            // Remark parts are joined in a fixed order: article number, remarks, package option
            // text, attribute text, skipping empty parts so no leading separator appears.
            remarkText = if (remarkText != null && remarkText != "") {
                if (articleNoText != "") {
                    "$articleNoText$remarkSeparator$remarkText"
                } else {
                    remarkText
                }
            } else {
                articleNoText
            }
            val packageOption = sdkTicketItem.productPackageOption
            if (packageOption != null &&
                ProductTable.getInstance().findEnabledByUid(packageOption.optionProductUid) != null
            ) {
                remarkText = if (!remarkText.isNullOrEmpty()) {
                    "$remarkText$remarkSeparator${packageOption.remarkStr}"
                } else {
                    packageOption.remarkStr
                }
            }
            if (attributeText.length > 0) {
                remarkText = if (!remarkText.isNullOrEmpty()) {
                    "$remarkText$remarkSeparator$attributeText"
                } else {
                    attributeText.toString()
                }
            }
        } else {
            remarkText = articleNoText
        }
        // A stored sell amount is taken as is; otherwise the original amount is price × quantity
        // plus attribute amount rounded to 2 decimals HALF_UP, e.g. 3.335 × 1 + 0 = 3.34.
        if (sdkTicketItem.sellAmount != null) {
            this.originalAmount = this.originalAmount.add(sdkTicketItem.sellAmount)
        } else {
            val lineOriginalAmount = amountTotal.add(attributeAmount).setScale(2, 4)
            this.originalAmount = this.originalAmount.add(lineOriginalAmount)
        }
        val itemAmountStr = toAmountString(totalAmount)
        val guiders = sdkTicketItem.sdkGuiders
        if (ListUtil.isNotEmpty(guiders)) {
            val nameBuilder = StringBuilder(32)
            val jobNumberBuilder = StringBuilder(32)
            for (guider in guiders) {
                nameBuilder.append(guider.name).append(",")
                jobNumberBuilder.append(guider.jobNumber).append(",")
            }
            // Removes the trailing comma; safe here because the list was checked non-empty, so
            // each builder holds at least one character.
            nameBuilder.deleteCharAt(nameBuilder.length - 1)
            jobNumberBuilder.deleteCharAt(jobNumberBuilder.length - 1)
            guiderNames = nameBuilder.toString()
            guiderJobNumbers = jobNumberBuilder.toString()
        }
        val discountStr = DecimalUtil.dcm2String(DeviceUtil.convertDiscount(sdkTicketItem.discount))
        val discountTypes = sdkTicketItem.discountTypes
        if (discountTypes != null && discountTypes.contains(DiscountType.ITEM_MANUAL_GIFT.name)) {
            productName =
                "[${getResourceString(ResourceIds.StringIds.product_print_free)}]$productName"
        }
        val unit = getProductUnit(sdkProduct)
        val quantityAmountStr = DecimalUtil.dcm2AmountString(amountTotal.add(attributeAmount))
        val productionDate = sdkTicketItem.productionDate
        val shelfLife = sdkTicketItem.shelfLife
        val isGrouped = sdkTicketItem.groupUId > 0L
        var memberPrice = BigDecimal.ZERO
        // Member price is looked up only when the template uses its placeholder; otherwise 0 is
        // printed.
        if (itemTemplateStr.contains("#{\u4f1a\u5458\u4ef7}")) {
            memberPrice = RamStatic.getProductPrice(
                ticket.getSdkTicket().getSdkCustomer(), sdkProduct
            )
        }
        var batchCostStr = ""
        if (ListUtil.isNotEmpty(sdkTicketItem.batchCosts)) {
            var costStr = ""
            for (cost in sdkTicketItem.batchCosts) {
                costStr += cost.batchNo + " x " + DecimalUtil.dcm2String(cost.cost) + "\uff0c"
            }
            // Drops the trailing full-width comma appended after the last batch entry.
            batchCostStr = costStr.substring(0, costStr.length - 1)
        }
        val articleNos = ShoppingCart.getArticleNos(sdkProduct)
        val isSubProductPriceHidden: Boolean
        // For sub-items of a group in advanced mode, withPrice is overwritten and stays changed
        // for later items and for the attribute texts built below.
        if (isAdvancedMode && isGrouped) {
            isSubProductPriceHidden = isSubProductPriceHidden()
            withPrice = !isSubProductPriceHidden
        } else {
            isSubProductPriceHidden = false
        }
        val attributePrintText = RamStatic.buildAttributeTextWithPrice(attributes, withPrice)
            .toString()
        val taxMark = if (AppSettings.showPriceWithoutTax && sdkProduct.taxFeeRate.compareTo(BigDecimal.ZERO) != 0) {
            "*"
        } else {
            ""
        }
        val priceWithoutTaxStr = DecimalUtil.dcm2AmountString(sellPrice)
        // ticketItemPrint must be non-null here; the builder writes the filled template into it.
        val builder = ItemPrintBuilder(ticketItemPrint!!)
        builder.setGroup(isGrouped)
            .withSellPriceStr(sellPriceStr)
            .withOriginalSellPriceStr(originalSellPriceStr)
            .setItemAmount(itemAmountStr)
            .setQuantity(qtyStr)
            .withProductName(productName)
            .withSpecification(sdkProduct.getAttribute6())
            .withBarcode(barcodeStr)
            .withDstPriceStr(dstPriceStr)
            .withRightText(remarkText)
            .withGuiderName(guiderNames)
            .withCenterText(guiderJobNumbers)
            .withTaxFee(taxFee)
            .withDiscountStr(discountStr)
            .withPriceWithoutTaxStr(priceWithoutTaxStr)
            .withProductUnit(unit)
            .withExtraTextA(quantityAmountStr)
            .withExtraTextB(leftCategoryText)
            .withProductionDate(productionDate)
            .setShelfLife(shelfLife)
            .withProductExtPrice(sdkTicketItem.productExtPrice)
            .withProductCustomerPrice(DecimalUtil.dcm2AmountString(memberPrice))
            .withExtraTextC(sdkProduct.getAttribute4())
            .withExtraTextD(batchCostStr)
            .withExtraTextE(articleNos[0])
            .withExtraTextF(articleNos[1])
            .withExtraTextG(attributePrintText)
            .setFlag(flag)
            .withDescription(sdkProduct.getDescription())
            .withExtraTextH(taxMark)
        // Translated fields are filled only when a user language is set and the template holds the
        // matching TR placeholder, except the category, which follows categoryTrMode.
        if (AppSettings.userLanguage != null) {
            if (itemTemplateStr.contains("#{\u5546\u54c1\u540d\u79f0-TR}")) {
                builder.withTranslatedProductName(sdkProduct.getName(true))
            }
            if (categoryTrMode) {
                builder.withTranslatedCategory(rightCategoryText)
            }
            if (itemTemplateStr.contains("#{\u89c4\u683c-TR}")) {
                builder.withTranslatedSpecification(sdkProduct.getAttribute6(true))
            }
            if (itemTemplateStr.contains("#{\u53e3\u5473-TR}")) {
                val printText = RamStatic.buildAttributeText(
                    attributes, withPrice, "/", true
                ).toString()
                builder.withTranslatedAttr(printText)
            }
        }
        if (!sdkTicketItem.tagWeighLogSns.isNullOrEmpty()) {
            builder.withScaleBarCode(sdkTicketItem.tagWeighLogSns[0])
        }
        // Order is the 1-based position found by identity, not equality, so equal but distinct
        // items still get their own number; an item not in the list gets no order.
        if (sdkTicketItems != null) {
            var index = 0
            for (item in sdkTicketItems) {
                if (sdkTicketItem === item) {
                    builder.setOrder(index + 1)
                    break
                }
                index++
            }
        }
        // The package header line is added only in advanced mode for grouped items while wrapping
        // is enabled; the member flag carries the hidden-price decision.
        if (isAdvancedMode && isGrouped && enableWrap) {
            builder.withLeftText(
                packageLineIfNewGroup(
                    sdkTicketItem.groupUId,
                    sdkTicketItem.groupBatchUId, sdkTicketItem.ticketItemPackage
                )
            )
            builder.withMemberFlag(isSubProductPriceHidden)
        }
        builder.fillTemplate()
    }

    protected var totalAttributeAmount: BigDecimal = BigDecimal.ZERO
    protected var originalAmount: BigDecimal = BigDecimal.ZERO
    protected var currentCategory = ""

}
