package cn.valririo.www.print.receipt

import android.text.TextUtils
import cn.valririo.www.app.AppSettings
import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.Product
import cn.valririo.www.mo.Ticket
import cn.valririo.www.constant.R
import cn.valririo.www.util.ListUtil
import cn.valririo.www.util.NumUtil
import cn.valririo.www.util.toPrintString
import cn.valririo.www.vo.PrepaidCardCost
import cn.valririo.www.vo.SdkTicketItem
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.util.Collections

abstract class TicketItemPrinter : PrintTemplate() {

    private var comboMode = false
    
    lateinit var products: List<Product>
    var ticketItems: List<SdkTicketItem>? = null
    lateinit var ticket: Ticket
    protected var totalQuantity: BigDecimal = ZERO
    protected var originalAmount: BigDecimal = ZERO
    protected var printCategorySubtotal = false
    protected var categoryTrMode = false
    protected lateinit var itemTemplate: String

    companion object {
        private const val PRINT_CATEGORY_TITLE_PLACEHOLDER = "#{品类}"
        private const val PRINT_CATEGORY_TR_PLACEHOLDER = "#{品类-TR}"
        private const val PREPAID_CARD_PLACEHOLDER = "#item-预付卡"
        private const val PREPAID_CARD_NUM_PLACEHOLDER = "#{预付卡卡号}"
        private const val PREPAID_CARD_BALANCE_PLACEHOLDER = "#{预付卡余额}"
        private const val PREPAID_CARD_AMOUNT_PLACEHOLDER = "#{预付卡消费}"
        private const val INVOICE_TITLE_PLACEHOLDER = "#{网单发票抬头}"
        private const val TAX_ID_PLACEHOLDER = "#{网单发票税号}"
        private const val TICKET_INVOICE_INFO_PLACEHOLDER = "#{开票信息}"
        private const val E_INVOICE_PLACEHOLDER = "#{电子发票}"
        private const val MEMBER_DISCOUNT_HINT_PLACEHOLDER = "#{办会员卡优惠提示}"
    }

    fun groupItemsByCartId(items: List<SdkTicketItem>?): Map<String, List<SdkTicketItem>>? {
        if (items == null) {
            return null
        }
        val itemsIter = items.iterator()
        val itemMap: MutableMap<String, MutableList<SdkTicketItem>> = mutableMapOf()
        while (itemsIter.hasNext()) {
            val item = itemsIter.next()
            var cartId = item.cartId
            // Items with a null cart id are grouped under the empty-string key, so they still
            // appear in the map. A null list returns null, not an empty map.
            if (cartId == null) {
                cartId = ""
            }
            var list = itemMap[cartId]
            if (list == null) {
                list = arrayListOf()
                itemMap[cartId] = list
            }
            list.add(item)
        }
        return itemMap
    }

    fun groupProductsByCartId(products: List<Product>?): Map<String, List<Product>>? {
        if (products == null) {
            return null
        }
        val productsIter = products.iterator()
        val productMap: MutableMap<String, MutableList<Product>> = mutableMapOf()
        while (productsIter.hasNext()) {
            val product = productsIter.next()
            var cartId = product.cartId
            // Products with a null cart id are grouped under the empty-string key.
            if (cartId == null) {
                cartId = ""
            }
            var list = productMap[cartId]
            if (list == null) {
                list = arrayListOf()
                productMap[cartId] = list
            }
            list.add(product)
        }
        return productMap
    }

    protected open fun printProduct(itemStrBuffs: StringBuilder, product: Product) {
        // Outside advanced mode, package lines are always appended first, even when combo mode
        // appends them again below.
        if (!isAdvancedMode) {
            appendPackageItem(
                product.groupUid, product.groupBatchUId,
                product.ticketItemPackage, false, itemStrBuffs
            )
        }

        if (comboMode && product.groupUid != 0L && product.ticketItemPackage != null) {
            appendPackageItem(
                product.groupUid, product.groupBatchUId,
                product.ticketItemPackage, false, itemStrBuffs
            )

            val sdkProduct = product.sdkProduct
            // Products with these two uids are excluded from the quantity and amount totals.
            if (sdkProduct.uid != 88881238886947888L && sdkProduct.uid != 999912388869479999L) {
                // 秤，并且非计数
                val isWeight = AppSettings.scaleEnabled && !TextUtils.isEmpty(product.scaleBarCode)
                // A weighed item that is not counted by piece adds 1 to the total, not its weight;
                // e.g. 0.35 kg of a weighed product counts as one item.
                totalQuantity = totalQuantity.add(if (isWeight && !sdkProduct.isCounting) BigDecimal.ONE else product.qty)
                originalAmount = originalAmount.add(product.originalAmount)
            }
        } else {
            appendProduct(product, itemStrBuffs, products)
        }
    }

    protected open fun printTicketItem(itemStrBuffs: StringBuilder, ticketItem: SdkTicketItem, isComboOpen: Boolean = false) {
        if (!isAdvancedMode) {
            appendPackageItem(
                ticketItem.groupUId, ticketItem.groupBatchUId,
                ticketItem.ticketItemPackage, false, itemStrBuffs
            )
        }

        if (comboMode && ticketItem.groupUId != 0L && ticketItem.ticketItemPackage != null) {
            appendPackageItem(
                ticketItem.groupUId, ticketItem.groupBatchUId,
                ticketItem.ticketItemPackage, false, itemStrBuffs
            )
            val sdkProduct = ticketItem.sdkProduct
            if (sdkProduct.uid != 88881238886947888L && sdkProduct.uid != 999912388869479999L) {
                // 秤，并且非计数
                val isWeight = AppSettings.scaleEnabled && ListUtil.isNotEmpty(ticketItem.tagWeighLogSns)
                // Same rule as for products: weighed, non-counted items count as 1. Here an item
                // is taken as weighed when it has weigh-log serial numbers, not a scale barcode.
                totalQuantity = totalQuantity.add(if (isWeight && !sdkProduct.isCounting) BigDecimal.ONE else ticketItem.quantity)
                // A null sell amount is treated as zero so the running total never fails.
                originalAmount = originalAmount.add(ticketItem.sellAmount ?: ZERO)
            }
        } else {
            appendItem(ticketItem, itemStrBuffs, ticketItems, isComboOpen)
        }
    }

    /**
     * 计算办会员卡可优惠的总金额
     * 遍历所有商品，计算 (折后售价 - 会员价) * 数量 的总和
     * 只计算非组合商品（groupUid <= 0），会员价为空或为 0 的商品跳过
     */
    private fun calculateMemberSaving(): BigDecimal {
        var totalSaving = ZERO
        products.forEach { product ->
            // 只计算非组合商品
            if (product.groupUid <= 0 && product.sdkProduct.customerPrice != null && product.sdkProduct.customerPrice.compareTo(BigDecimal.ZERO) != 0) {
                val discountedPrice = product.discountedSellPrice
                val customerPrice = product.sdkProduct.customerPrice
                // 折后价格高于会员价时，差额即为办会员卡可省的金额
                val savingPerUnit = discountedPrice - customerPrice
                if (savingPerUnit > ZERO) {
                    val saving = savingPerUnit * product.qty
                    totalSaving += saving
                }
            }
        }
        return totalSaving
    }

    protected fun replaceMemberDiscountHint(printStr: String, isRefund: Boolean): String {
        if (printStr.contains(MEMBER_DISCOUNT_HINT_PLACEHOLDER)) {
            // Refunds never show the membership hint; the placeholder is cleared the same way as
            // when there is no saving.
            var totalSavings = if (isRefund) ZERO else calculateMemberSaving()
            if (totalSavings > ZERO) {
                val text = getResourceString(R.string.customer_ad_str, totalSavings.toPrintString())
                return printStr.replace(MEMBER_DISCOUNT_HINT_PLACEHOLDER, text)
            } else {
                return replaceSpaceWithNL(printStr, MEMBER_DISCOUNT_HINT_PLACEHOLDER)!!
            }
        }
        return printStr
    }

    protected fun replaceEInvoice(printStr: String, allowInvoice: Boolean = true): String {
        if (printStr.contains(E_INVOICE_PLACEHOLDER)) {
            // The invoice link is printed only for a positive take amount on a sale that is
            // neither a refund nor reversed, and only when the caller allows it; otherwise the
            // placeholder is cleared.
            return if (ZERO < ticket.takeMoney && ticket.sdkTicket.refund != 1 && ticket.sdkTicket.reversed != 1 && allowInvoice) {
                val apiUri = getInvoiceApiUri(ticket)
                AppLog.printLong("invoiceApiUri = $apiUri")
                if (isAdvancedMode) {
                    printStr.replace(E_INVOICE_PLACEHOLDER, apiUri)
                } else {
                    // Outside advanced mode the link is wrapped in #INVOICE{...} for the printer
                    // to render, while advanced mode takes the raw URI.
                    printStr.replace(E_INVOICE_PLACEHOLDER, "#INVOICE{$apiUri}")
                }
            } else {
                replaceSpaceWithNL(printStr, E_INVOICE_PLACEHOLDER)!!
            }
        }
        return printStr
    }

    protected fun replaceInvoiceInfo(printStr: String): String {
        var realStr = printStr
        if (printStr.contains(TICKET_INVOICE_INFO_PLACEHOLDER) || printStr.contains(INVOICE_TITLE_PLACEHOLDER) || printStr.contains(TAX_ID_PLACEHOLDER)) {
            // When the ticket has neither a title nor a taxpayer id, all three invoice
            // placeholders are cleared the same way.
            if (TextUtils.isEmpty(ticket.invoiceTitle) && TextUtils.isEmpty(ticket.taxpayerId)) {
                realStr = replaceSpaceWithNL(printStr, TICKET_INVOICE_INFO_PLACEHOLDER)!!
                realStr = replaceSpaceWithNL(realStr, INVOICE_TITLE_PLACEHOLDER)!!
                realStr = replaceSpaceWithNL(realStr, TAX_ID_PLACEHOLDER)!!
            } else {
                if (printStr.contains(TICKET_INVOICE_INFO_PLACEHOLDER)) {
                    val sb = StringBuilder()
                    if (!TextUtils.isEmpty(ticket.invoiceTitle)) {
                        sb.append("抬头: ").append(ticket.invoiceTitle).append(printer.lineSeparator)
                    }
                    if (!TextUtils.isEmpty(ticket.taxpayerId)) {
                        sb.append("税号: ").append(ticket.taxpayerId).append(printer.lineSeparator)
                    }
                    // The combined block holds only the lines that have values, each ending with
                    // the printer's line separator.
                    realStr = printStr.replace(TICKET_INVOICE_INFO_PLACEHOLDER, sb.toString())
                }
                // A null title or taxpayer id is written as empty text, so the placeholder never
                // stays on the receipt.
                realStr = realStr.replace(INVOICE_TITLE_PLACEHOLDER, ticket.invoiceTitle ?: "")
                realStr = realStr.replace(TAX_ID_PLACEHOLDER, ticket.taxpayerId ?: "")
            }
        }
        return realStr
    }

    fun replacePrepaidCards(printStr: String): String {
        return replacePrepaidPlaceholders(printStr, ticket.prepaidCardCostList)
    }

    fun replacePrepaidPlaceholders(printStr: String, prepaidCardCosts: List<PrepaidCardCost>?): String {
        var realStr = printStr
        if (printStr.contains(PREPAID_CARD_PLACEHOLDER)) {
            val startIndex = printStr.indexOf(PREPAID_CARD_PLACEHOLDER)
            // The search starts one character past the marker so it finds the next "#item" rather
            // than the marker itself; if none exists, indexOf gives -1 and endIndex drops below
            // startIndex, so the block is left untouched.
            val endIndex = printStr.substring(startIndex).indexOf("#item", 1) + startIndex
            if (endIndex > startIndex) {
                // The block taken runs from "#item-预付卡" through the closing "#item" inclusive, so
                // the whole block, markers included, is swapped for the rendered cards; with no
                // cards it is removed outright.
                val itemPrepaidTemplateStr = printStr.substring(startIndex, endIndex + "#item".length)
                AppLog.printLong("jcs---->itemPrepaidTemplateStr=$itemPrepaidTemplateStr")
                var prepaidCardPrintStr = ""
                if (ListUtil.isNotEmpty(prepaidCardCosts)) {
                    for (prepaidCardCost in prepaidCardCosts!!) {
                        var prepaidCardItem = itemPrepaidTemplateStr
                        // The marker is removed together with its newline first, so a marker on
                        // its own line leaves no blank line; the bare form catches a marker
                        // sharing a line with text.
                        prepaidCardItem = prepaidCardItem.replace("#item-预付卡\n", "")
                        prepaidCardItem = prepaidCardItem.replace("#item-预付卡", "")
                        prepaidCardItem = prepaidCardItem.replace(PREPAID_CARD_NUM_PLACEHOLDER, prepaidCardCost.cardNumber)
                        prepaidCardItem = prepaidCardItem.replace(PREPAID_CARD_BALANCE_PLACEHOLDER, NumUtil.dcm2PrintString(prepaidCardCost.balance))
                        prepaidCardItem = prepaidCardItem.replace(PREPAID_CARD_AMOUNT_PLACEHOLDER, NumUtil.dcm2AmountString(prepaidCardCost.amount))
                        prepaidCardPrintStr += prepaidCardItem.replace("#item\n", "").replace("#item", "")
                    }
                }
                realStr = printStr.replace(itemPrepaidTemplateStr, prepaidCardPrintStr)
            }
        } else {
            // Without an item block, only one balance is printed: the first card whose balance is
            // above zero, or zero if every card is empty.
            if (ListUtil.isNotEmpty(prepaidCardCosts)) {
                var balance = ZERO
                for (prepaidCardCost in prepaidCardCosts!!) {
                    if (ZERO < prepaidCardCost.balance) {
                        balance = prepaidCardCost.balance
                        break
                    }
                }
                realStr = printStr.replace(PREPAID_CARD_BALANCE_PLACEHOLDER, NumUtil.dcm2String(balance))
            } else {
                realStr = printStr.replace(PREPAID_CARD_BALANCE_PLACEHOLDER, getResourceString(R.string.null_str))
            }
        }
        return realStr
    }

    protected open fun sortByCategory(sortType: Int) {
        if (itemTemplate.contains(PRINT_CATEGORY_TITLE_PLACEHOLDER)) {
            // Sorting by category id keeps items of one category next to each other, which the
            // category subtotals need. Sort type 0 sorts products; types 1, 2, 3 and 6 sort ticket
            // items. Other types turn subtotals on but leave the order as it is.
            printCategorySubtotal = true
            when (sortType) {
                0 -> {
                    Collections.sort(products) { product1, product2 ->
                        compareValues(product1.sdkProduct.categoryUid, product2.sdkProduct.categoryUid)
                    }
                }
                1,3,2,6 -> {
                    Collections.sort(ticketItems) { item1, item2 ->
                        compareValues(item1.sdkProduct.categoryUid, item2.sdkProduct.categoryUid)
                    }
                }
            }
        }
        if (itemTemplate.contains(PRINT_CATEGORY_TR_PLACEHOLDER)) {
            categoryTrMode = true
        }
    }

}
