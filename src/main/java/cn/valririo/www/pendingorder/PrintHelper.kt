/*
 * Builds print requests for pending orders, kitchen dispatch, table swaps and settled tickets, and
 * sends each one to the host through HostClient2 with the same message code. Every public entry
 * point starts from buildPrintRequest and fills exactly one part of its PrintData: the operation
 * for table receipts, the header for kitchen and swap receipts, or the body for ticket receipts.
 * Order-based prints also attach the order's table-status uid, the order uid and the order itself.
 * They round each item's promotion fields in place before building, so the caller's order objects
 * are changed. Kitchen and swap prints read item lists from cloneKitchenItems, and all of them
 * take cashier names from getOrderOperationNames.
 */
package cn.valririo.www.pendingorder

import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.CashierDao
import cn.valririo.www.db.RestaurantAreaDb
import cn.valririo.www.db.RestaurantTableDb
import cn.valririo.www.mo.SdkSaleGuider
import cn.valririo.www.mo.Ticket
import cn.valririo.www.host.client.HostClient2
import cn.valririo.www.n.b.message.SyncRequest2
import cn.valririo.www.order.DishesStatus
import cn.valririo.www.order.OrderDetail as PendingOrderExtend
import cn.valririo.www.order.PendingOrderItem
import cn.valririo.www.order.PendingOrderItemFlags
import cn.valririo.www.order.PrintData
import cn.valririo.www.order.table.OrderRequest
import cn.valririo.www.ticket.TicketItem
import cn.valririo.www.ticket.TicketOrder
import cn.valririo.www.ticket.TicketPayment
import cn.valririo.www.resource.R
import cn.valririo.www.util.DateUtil
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.DeviceUtil
import cn.valririo.www.util.GsonHelper
import cn.valririo.www.util.ListUtil
import cn.valririo.www.util.ResourceUtil
import cn.valririo.www.util.StringUtil
import cn.valririo.www.vo.SdkCashier
import cn.valririo.www.vo.SdkCustomerPayMethod
import cn.valririo.www.vo.SdkGuider
import cn.valririo.www.vo.SdkProductPackageOption
import cn.valririo.www.vo.SdkRestaurantTable
import cn.valririo.www.vo.SdkTicketItem
import cn.valririo.www.vo.SdkTicketPayment

import com.google.gson.reflect.TypeToken

import java.math.BigDecimal
import java.math.RoundingMode

/*
 * 挂单相关的后端打印：桌台小票、后厨小票、调台小票和结账小票。
 */
object PrintHelper {

/**
 * Builds the shared base request with the current account's user id and the device id as its
 * remark. Each caller then fills one part of the fresh PrintData.
 */
private fun buildPrintRequest(notForQuerySavedPrintInfo: Boolean = false): OrderRequest =
    OrderRequest().apply {
        setUserId(RamStatic.valririoAccount.userId)
        setRemark(DeviceUtil.getDeviceId())
        // The flag reaches setPrinted unchanged despite the parameter's name; only
        // printTablesReceipt passes a value, its isReprinted, and every other call passes false.
        setPrinted(notForQuerySavedPrintInfo)
        // A new PrintData is set here so callers can write through request.tableUids without a
        // null check.
        setTableUids(PrintData())
    }

// -------------------------------------------------------------------------
// printTableReceipt / printTablesReceipt — 桌台小票
// -------------------------------------------------------------------------

/**
 * 后端打印pendingOrderExtend的桌台小票
 */
fun printTableReceipt(pendingOrderExtend: PendingOrderExtend, table: SdkRestaurantTable, isReprinted: Boolean = false) {
    // Wraps the single table in a list so that one-table and many-table receipts go through the
    // same code.
    val tables = mutableListOf<SdkRestaurantTable>()
    tables.add(table)
    printTablesReceipt(pendingOrderExtend, tables, isReprinted)
}

/**
 * Sends a table receipt for one order that may cover several tables. The table labels are joined
 * with commas into the operation remark. For example, tables "1" and "2" in area "A" give "A1,A2".
 */
fun printTablesReceipt(pendingOrderExtend: PendingOrderExtend, tables: MutableList<SdkRestaurantTable>, isReprinted: Boolean) {
    // The same isReprinted value also chooses the description below, so the request flag and the
    // description always agree.
    val request = buildPrintRequest(isReprinted)

    // 避免误差，重新将promotionalPrice和promotionDiscount而外处理
    for (orderItem in pendingOrderExtend.orderItems) {
        // Rewrites the caller's items in place to four decimals with HALF_UP, so 1.23456 becomes
        // 1.2346. Null values are left null.
        orderItem.promotionalPrice?.let { orderItem.promotionalPrice = it.setScale(4, RoundingMode.HALF_UP) }
        orderItem.promotionDiscount?.let { orderItem.promotionDiscount = it.setScale(4, RoundingMode.HALF_UP) }
    }

    // The service count is fixed at 1 and the service fee at zero. The cashier is whoever is
    // logged in when this runs.
    val ticketPrintInfo = PrintData.PrintOperation().apply {
        setServiceCount(1)
        setCustomerUid(pendingOrderExtend.order.customerUid)
        setCashierUid(RamStatic.cashierData.loginCashier.uid)
        setServiceFee(BigDecimal.ZERO)
        setOperationRemark(getTableStrBysdkRestaurantTables(tables))
        setOrderOperationName(getOrderOperationNames(pendingOrderExtend.orderItems))
    }

    request.setDesc(if (isReprinted) {
        ResourceUtil.getString(R.string.reprint_table_receipt)
    } else {
        ResourceUtil.getString(R.string.print_table_receipt)
    })
    request.tableUids.setOperation(ticketPrintInfo)
    // Each list holds exactly one entry for this order, in the shape the request setters take.
    val tableStatusUids = arrayListOf<Long>()
    tableStatusUids.add(pendingOrderExtend.order.tableStatusUid)
    request.setItemUids(tableStatusUids)
    val discountUids = arrayListOf<Long>()
    discountUids.add(pendingOrderExtend.order.uid)
    request.setDiscountUids(discountUids)
    val pendingOrderExtends = arrayListOf<PendingOrderExtend>()
    pendingOrderExtends.add(pendingOrderExtend)
    request.setItems(pendingOrderExtends)

    // Every print path sends message code 3501 with a null second argument. The request's
    // description and the filled PrintData part are what differ between paths.
    HostClient2.getInstance().send(SyncRequest2(3501, null), request)
}

// -------------------------------------------------------------------------
// printTicketReceipt — 小票打印
// -------------------------------------------------------------------------

/**
 * 打印小票
 *
 * @param ticket       ticket
 * @param ticketItems  小票商品明细
 * @param panFlag      3:补打小票
 */
@JvmStatic
fun printTicketReceipt(ticket: Ticket, ticketItems: List<SdkTicketItem>, panFlag: Int) {
    // Ticket receipts pass no flag, so the base request gets false.
    val request = buildPrintRequest()

    val body = PrintData.PrintBody().apply {
        // panFlag 3 takes priority over the reversed and refund states; see getPanTitleFlag.
        setTitle(getPanTitleFlag(ticket.sdkTicket.reversed, ticket.sdkTicket.refund, panFlag))

        // Cash detail is shown only if at least one payment has the cash code. An empty payment
        // list gives false.
        setShowDetail(ticket.sdkTicketpayments.any { it.payMethodCode == SdkCustomerPayMethod.CODE_CASH })
        setShowTotal(true)
        // printOperation must be assigned before the next statement, because the service fee is
        // written onto this object. That fee is the sum of totalAmount over items whose product
        // uid equals the fixed uid; two such items of 5 and 3 give 8, and no match gives zero.
        printOperation = getTicketOperationInfo(ticket)
        // 服务费商品的金额合计
        printOperation.setServiceFee(ticketItems
            .filter { it.sdkProduct.uid == 88881238886947888L }
            .fold(BigDecimal.ZERO) { total, item -> total.add(item.totalAmount) })
        // Creates one TicketItem per ticket item, keeping their order, each stamped with the
        // ticket uid and datetime.
        items = mutableListOf<TicketItem>().also { list ->
            ticketItems.forEach { list.add(getTicketItemInfo(it, ticket.sdkTicket.uid, ticket.sdkTicket.datetime)) }
        }
        printItems = mutableListOf()
        // Creates one payment entry per ticket payment. Each entry gets a newly created uid.
        ticket.sdkTicketpayments.forEach { sdkTicketPayment ->
            printItems.add(getTicketPaymentInfo(sdkTicketPayment, ticket.sdkTicket.uid))
        }
    }
    request.tableUids.setBody(body)
    HostClient2.getInstance().send(SyncRequest2(3501, null), request)
}

// -------------------------------------------------------------------------
// printKitchenReceipt — 后厨打印
// -------------------------------------------------------------------------

/**
 * 后端打印后厨小票
 *
 * @param pendingOrderExtend  挂单
 * @param panFlag             7:重打
 */
fun printKitchenReceipt(pendingOrderExtend: PendingOrderExtend, panFlag: Int, sourceFlag: Int, sdkRestaurantTable: SdkRestaurantTable? = null) {
    // The base request is built with the flag false. panFlag only changes the description and the
    // header flag.
    val request = buildPrintRequest()

    // 避免误差，重新将promotionalPrice和promotionDiscount而外处理
    for (orderItem in pendingOrderExtend.orderItems) {
        orderItem.promotionalPrice?.let { orderItem.promotionalPrice = it.setScale(4, RoundingMode.HALF_UP) }
        orderItem.promotionDiscount?.let { orderItem.promotionDiscount = it.setScale(4, RoundingMode.HALF_UP) }
    }

    // 得到拷贝的后厨商品明细
    val kitchenPrintInfo = PrintData.PrintHeader().apply {
        // The cashier name and timestamp reflect the moment of printing, not when the order was
        // made.
        setCashierName(RamStatic.cashierData.loginCashier.name)
        setDateTime(DateUtil.getNowDateTimeStr())
        // productItems must be set before setOrderOperationName below, which reads it. Quantities
        // are recomputed only when sourceFlag is 1.
        productItems = cloneKitchenItems(pendingOrderExtend.orderItems, sourceFlag)
        setFlag(panFlag)
        setGuiderName(getGuider(pendingOrderExtend.order.orderMemo))
        // The sourceFlag value is stored as the header's item count, as written.
        setItemCount(sourceFlag)
        setOrderOperationName(getOrderOperationNames(productItems))
        // An explicit table wins. Otherwise the table is looked up by the order's tableUid, and if
        // nothing matches, the guider memo stays unset.
        if (sdkRestaurantTable != null) {
            setGuiderMemo(getTableStrBysdkRestaurantTable(sdkRestaurantTable))
        } else {
            val tables = RestaurantTableDb.getInstance().queryTables("uid=?", arrayOf("${pendingOrderExtend.order.tableUid}"))
            if (tables.isNotEmpty()) {
                setGuiderMemo(getTableStrBysdkRestaurantTable(tables[0]))
            }
        }
    }

    // Only panFlag 7 selects the reprint description. Any other value selects the normal one.
    request.setDesc(if (panFlag == 7) {
        ResourceUtil.getString(R.string.reprint_kitchen_receipt)
    } else {
        ResourceUtil.getString(R.string.print_kitchen_receipt)
    })
    request.tableUids.setHeader(kitchenPrintInfo)
    val tableStatusUids = arrayListOf<Long>()
    tableStatusUids.add(pendingOrderExtend.order.tableStatusUid)
    request.setItemUids(tableStatusUids)

    val discountUids = arrayListOf<Long>()
    discountUids.add(pendingOrderExtend.order.uid)
    request.setDiscountUids(discountUids)

    val pendingOrderExtends = arrayListOf<PendingOrderExtend>()
    pendingOrderExtends.add(pendingOrderExtend)
    request.setItems(pendingOrderExtends)

    HostClient2.getInstance().send(SyncRequest2(3501, null), request)
}

/**
 * 复制后厨打印用的商品明细
 *
 * @param items
 * @param sourceFlag
 */
private fun cloneKitchenItems(items: MutableList<PendingOrderItem>, sourceFlag: Int): MutableList<PendingOrderItem> {
    // Quantity and flag changes are written only to the object returned by cloneItem, never to the
    // input item. The result keeps the input order and size.
    val result = ArrayList<PendingOrderItem>(items.size)
    for (item in items) {
        val cloneItem = item.cloneItem()
        val kitmenTax = cloneItem.manualTax
        val groupPromotionTickets = cloneItem.promotionComboGroupAmount
        // sourceFlag 为 1 时重新计算打印数量
        if (sourceFlag == 1) {
            // When manualTax is set, the printed quantity is manualTax minus the input item's
            // quantity. For example, 5 and 3 give 2.
            if (kitmenTax != null) {
                cloneItem.quantity = kitmenTax.subtract(item.quantity)
            } else if (groupPromotionTickets != null) {
                // This branch runs only when manualTax is null and promotionComboGroupAmount is
                // set.
                val groupQuantity = cloneItem.promotionComboGroupQuantity
                // The comparison decides whether the group count grows. A combo amount larger than
                // the current group quantity rescales the quantity.
                val compareResult = groupPromotionTickets.compareTo(groupQuantity)
                if (compareResult > 0) {
                    cloneItem.promotionComboGroupQuantity = groupPromotionTickets.subtract(groupQuantity)
                    // Scales quantity by the new group count; with quantity 6, group quantity 2
                    // and promotionComboGroupAmount 5, the count becomes 3 and quantity becomes 6
                    // / 2 * 3 = 9. The quotient is rounded to 6 decimals, and a zero group quantity
                    // gives quantity zero.
                    cloneItem.quantity = DecimalUtil.divide(cloneItem.quantity, groupQuantity).multiply(cloneItem.promotionComboGroupQuantity)
                } else {
                    // When the combo amount does not exceed the group quantity, the current
                    // quantity is moved into manualTax and the printed quantity becomes zero. For
                    // example, with amount 2, group 2 and quantity 6, manualTax becomes 6 and the
                    // quantity prints as 0.
                    cloneItem.setManualTax(cloneItem.quantity)
                    cloneItem.quantity = BigDecimal.ZERO
                }
            }
        }

        // 调整小票状态
        if(cloneItem.itemFlags == null){
            // Missing flags get a new object so the non-null assertions below cannot fail.
            cloneItem.itemFlags = PendingOrderItemFlags()
        }
        // Items in DelayedProduction are additionally marked for sync.
        if (cloneItem.unitInfo == DishesStatus.DelayedProduction) {
            cloneItem.itemFlags!!.setNeedSync(true)
        }
        // Every cloned item is marked for printing, whatever sourceFlag is.
        cloneItem.itemFlags!!.setNeedPrint(true)
        result.add(cloneItem)
    }
    return result
}

/**
 * Reads the memo as a JSON array of SdkSaleGuider and returns only the first guider's name. A
 * blank memo or an empty array gives null. A memo that is not valid JSON makes Gson throw, and
 * nothing here catches it.
 */
private fun getGuider(memo: String?): String? {
    if (StringUtil.isBlank(memo)) {
        return null
    }
    val list = GsonHelper.getGson().fromJson<List<SdkSaleGuider>>(memo, object : TypeToken<List<SdkSaleGuider>>() {}.getType())
    return if (ListUtil.isNotEmpty(list)) {
        list[0].guiderName
    } else {
        null
    }
}

// -------------------------------------------------------------------------
// printSwapTable / printSwapTableReceipt — 调台打印
// -------------------------------------------------------------------------

/**
 * 调台 -- 后厨打印
 *
 * @param pendingOrderExtend 挂单
 * @param fromTable          源桌台
 * @param toTable            目标桌台
 */
fun printSwapTable(pendingOrderExtend: PendingOrderExtend, fromTable: SdkRestaurantTable, toTable: SdkRestaurantTable) {
    // Passes panFlag 10, so the area setting checked in printSwapTableReceipt never skips this
    // print.
    printSwapTableReceipt(pendingOrderExtend, fromTable, toTable, 10)
}

/**
 * The default panFlag 8 is the only value for which the area's swap-print setting is checked.
 */
fun printSwapTableReceipt(pendingOrderExtend: PendingOrderExtend, fromTable: SdkRestaurantTable, toTable: SdkRestaurantTable, panFlag: Int = 8) {
    // 如果设置了调台后不打印，则跳过
    if (panFlag == 8 && RestaurantAreaDb.getInstance().queryAreas("uid=? AND swapTableEnablePrinter IS NOT NULL AND swapTableEnablePrinter=?", arrayOf("${fromTable.restaurantAreaUid}", "0")).isNotEmpty()) {
        return
    }

    // Nothing is built or sent when the early return above fires, and in that case the order's
    // items are not rounded either.
    val request = buildPrintRequest()

    // 避免误差，重新将promotionalPrice和promotionDiscount而外处理
    for (orderItem in pendingOrderExtend.orderItems) {
        orderItem.promotionalPrice?.let { orderItem.promotionalPrice = it.setScale(4, RoundingMode.HALF_UP) }
        orderItem.promotionDiscount?.let { orderItem.promotionDiscount = it.setScale(4, RoundingMode.HALF_UP) }
    }

    // 得到拷贝的后厨商品明细
    val kitchenPrintHeader = PrintData.PrintHeader().also {
        // The memo reads source area, "-", source table, the localized swap text, then target area
        // and target table with no separator. For example, "A-1" + text + "B2".
        it.setCustomerMemo(fromTable.restaurantAreaName + "-" + fromTable.name + ManagerApp.getInstance().getString(R.string.exchange_table_to) + toTable.restaurantAreaName + toTable.name)
        it.setCashierName(RamStatic.cashierData.loginCashier.name)
        it.setDateTime(DateUtil.getNowDateTimeStr())
        // sourceFlag 0 keeps quantities as they are on the order; only the print and sync flags
        // change.
        it.productItems = cloneKitchenItems(pendingOrderExtend.orderItems, 0)
        it.setFlag(panFlag)
        // The guider memo carries the target table's label, not the source table's.
        it.setGuiderMemo(getTableStrBysdkRestaurantTable(toTable))
        it.setGuiderName(getGuider(pendingOrderExtend.order.orderMemo))
        // The item count is fixed at 4 for swap receipts, as written.
        it.setItemCount(4)
        it.setOrderOperationName(getOrderOperationNames(it.productItems))
    }

    // Swap receipts always use the normal kitchen description, even if panFlag changes.
    request.setDesc(ResourceUtil.getString(R.string.print_kitchen_receipt))
    request.tableUids.setHeader(kitchenPrintHeader)
    val tableStatusUids = arrayListOf<Long>()
    tableStatusUids.add(pendingOrderExtend.order.tableStatusUid)
    request.setItemUids(tableStatusUids)
    val discountUids = arrayListOf<Long>()
    discountUids.add(pendingOrderExtend.order.uid)
    request.setDiscountUids(discountUids)

    val pendingOrderExtends = arrayListOf<PendingOrderExtend>()
    pendingOrderExtends.add(pendingOrderExtend)
    request.setItems(pendingOrderExtends)

    HostClient2.getInstance().send(SyncRequest2(3501, null), request)
}

// -------------------------------------------------------------------------
// getTableStrBysdkRestaurantTable / getTableStrBysdkRestaurantTables — 桌台名称
// -------------------------------------------------------------------------

private fun getTableStrBysdkRestaurantTable(sdkRestaurantTable: SdkRestaurantTable): String {
    val builder = StringBuilder()
    // The area name comes from the table first. If it is null or empty, it is looked up by area
    // uid, and with no match it becomes empty. For example, table "3" with no known area gives
    // just "3".
    var areaName = sdkRestaurantTable.restaurantAreaName
    if (areaName.isNullOrEmpty()) {
        val areas = RestaurantAreaDb.getInstance().queryAreas("uid=?", arrayOf("${sdkRestaurantTable.restaurantAreaUid}"))
        areaName = if (areas.isNotEmpty()) {
            areas[0].name
        } else {
            ""
        }
    }
    builder.append(areaName)
    builder.append(sdkRestaurantTable.name)
    return builder.toString()
}

/**
 * Joins the labels with commas and no trailing comma. An empty list gives an empty string.
 */
private fun getTableStrBysdkRestaurantTables(sdkRestaurantTables: MutableList<SdkRestaurantTable>): String {
    val builder = StringBuilder()
    for (i in 0 until sdkRestaurantTables.size) {
        builder.append(getTableStrBysdkRestaurantTable(sdkRestaurantTables[i]))
        if (i != sdkRestaurantTables.size - 1) {
            builder.append(",")
        }
    }
    return builder.toString()
}

// -------------------------------------------------------------------------
// 票据辅助函数 (getPanTitleFlag, getTicketOperationInfo, getTicketItemInfo,
//               getTicketPaymentInfo, getTicketGuiderInfo)
// -------------------------------------------------------------------------

private fun getPanTitleFlag(reversed: Int, refund: Int, panFlg: Int): String {
    // panFlag 3 gives the add-print title. Otherwise, reversed 1 with refund 0 gives the
    // reversed-sale title, and reversed 1 with any other refund gives the reversed-return title.
    // If not reversed, refund 1 gives the return title and anything else gives an empty string.
    // For example, reversed 1, refund 1, panFlag 0 gives del_return_receipt.
    var receipt = ""
    return if (panFlg == 3) {
        receipt = ManagerApp.getInstance().getString(R.string.add_print_receipt)
        receipt
    } else if (reversed == 1) {
        receipt = if (refund == 0) {
            /*被反结账的原始单*/
            ManagerApp.getInstance().getString(R.string.del_sale_receipt)
        } else {
            /*被反结账的退货单*/
            ManagerApp.getInstance().getString(R.string.del_return_receipt)
        }
        receipt
    } else {
        /*原始单和退货单*/
        if (refund == 1) {
            receipt = ManagerApp.getInstance().getString(R.string.return_receipt)
        }
        receipt
    }
}

/**
 * Copies ticket values into TicketOrder setters whose names do not always match the source. For
 * example, hangDatetime goes into tableNumber, sentState into shippingUid and isHangReceipt into
 * operatorUid, so readers must use the setter names used here. A null cashier gives 0 and a null
 * people count gives 0.
 */
private fun getTicketOperationInfo(ticket: Ticket): TicketOrder {
    val ticketEntityVO = ticket.sdkTicket
    val ticketOrder = TicketOrder().apply {
        setUId(ticketEntityVO.uid)
        setSn(ticketEntityVO.sn)
        setDatetime(ticketEntityVO.datetime)
        setTableNumber(ticket.hangDatetime)
        setTotalAmount(ticketEntityVO.totalAmount)
        setTotalProfit(ticketEntityVO.totalProfit)
        setDiscount(ticketEntityVO.discount)
        setRounding(ticketEntityVO.rounding)
        locked = ticketEntityVO.locked
        setRefund(ticketEntityVO.refund)
        setOriginalTicketUid(ticketEntityVO.sdkCashier?.uid ?: 0L)
        setCustomerPoint(ticket.customerPoint)
        setCustomerMoney(ticket.customerBalance)
        setCustomerNumber(ticketEntityVO.sdkCustomer?.number)
        setCustomerTel(ticketEntityVO.sdkCustomer?.tel)
        setCustomer(ticketEntityVO.sdkCustomer?.name)
        setTakeMoney(ticket.takeMoney)
        setChangeMoney(ticket.changeMoney)
        setTaxFee(ticketEntityVO.taxFee)
        shippingFee = ticketEntityVO.shippingFee
        setShippingUid(ticket.sentState.toLong())
        setWebOrderNO(ticketEntityVO.webOrderNo)
        setPayChannelCode(ticket.markNO)
        setRemark(ticket.remark)
        setPrintCount(ticketEntityVO.peopleNum?.toInt() ?: 0)
        setOperatorUid(ticket.isHangReceipt.toLong())
    }
    // With tables present, the first table's uid goes to shopUid. Several tables set the pay
    // channel to the joined-table literal and join their full names with ";" into the extra info,
    // so X and Y give "X;Y". A single table puts its full name in the pay channel.
    if (!ticket.sdkRestaurantTables.isNullOrEmpty()) {
        ticketOrder.setShopUid(ticket.sdkRestaurantTables[0].uid)
        if (ticket.sdkRestaurantTables.size > 1) {
            ticketOrder.setPayChannel("联台")
            val tableNames = StringBuilder()
            for (i in ticket.sdkRestaurantTables.indices) {
                tableNames.append(ticket.sdkRestaurantTables[i].tableFullName)
                if (i < ticket.sdkRestaurantTables.size - 1) {
                    tableNames.append(";")
                }
            }
            val extraInfo = TicketOrder.TicketExtra()
            extraInfo.setExtraInfo(tableNames.toString())
            ticketOrder.setTicketExtra(extraInfo)
        } else {
            ticketOrder.setPayChannel(ticket.sdkRestaurantTables[0].tableFullName)
        }
    }
    ticketOrder.setDaySeq(ticket.daySeq)
    ticketOrder.setReservationTime(ticket.reservationTime)
    ticketOrder.setOrderSource(ticket.getOrderSource())
    ticketOrder.setTicketGaintPoint(ticket.customerRewardPoint)
    ticketOrder.setTicketGroupUid(ticket.ticketGroupUid)
    ticketOrder.setSdkCashier(ticketEntityVO.sdkCashier)
    ticketOrder.setSdkCustomer(ticketEntityVO.sdkCustomer)
    ticketOrder.setNextConsumptionReminder(ticketEntityVO.sdkTicketNextConsumptionReminder)
    ticketOrder.setPrepayAmount(ticket.appliedMoneyFromCustomerPoint)
    // Only the first appointment uid is kept.
    if (!ticket.appointmentUids.isNullOrEmpty()) {
        ticketOrder.setAppointmentUid(ticket.appointmentUids[0].toLong())
    }
    // 设置赊账金额
    ticketOrder.setCreditAmount(ticketEntityVO.creditAmount)
    // 设置优惠明细
    ticketOrder.setDiscountDetails(ticketEntityVO.discountDetails)
    // For each prepaid card, balance is set to balance plus amount and the usable amount to
    // balance alone. For example, balance 50 and amount 20 give 70 and 50.
    if (!ticket.prepaidCardCostList.isNullOrEmpty()) {
        ticketOrder.prepaidCardCosts = mutableListOf()
        for (prepaidCardCost in ticket.prepaidCardCostList) {
            ticketOrder.prepaidCardCosts.add(TicketOrder.PrepaidCardCost2().also {
                it.setCardUid(prepaidCardCost.uid)
                it.setAmount(prepaidCardCost.amount)
                it.setCardNo(prepaidCardCost.cardNumber)
                it.setBalance(prepaidCardCost.balance.add(prepaidCardCost.amount))
                it.setCanUseAmount(prepaidCardCost.balance)
                it.setTicketUid(ticketEntityVO.uid)
            })
        }
    }
    // The card uid is filled from the cost's ticketUid, as written. The card number and prior
    // balance are not copied.
    if (!ticket.shoppingCardCostList.isNullOrEmpty()) {
        ticketOrder.shoppingCardCostList = mutableListOf()
        for (shoppingCard in ticket.shoppingCardCostList) {
            ticketOrder.shoppingCardCostList.add(TicketOrder.ShoppingCardCost2().also {
                it.setUid(shoppingCard.uid)
                it.setCardUid(shoppingCard.ticketUid)
                it.setAmount(shoppingCard.amount)
                it.setCanUseAmount(shoppingCard.balance)
            })
        }
    }
    return ticketOrder
}

/**
 * Maps one ticket item, filling optional parts only when present. A null promotion rule gives
 * source uid 0. Spec code is the JSON of the attributes, set only when the list is non-empty. Only
 * the first guider's job number is kept, and a single package option is wrapped in a one-element
 * list.
 */
private fun getTicketItemInfo(sdkTicketItem: SdkTicketItem, ticketUid: Long, datetime: String): TicketItem {
    val product = sdkTicketItem.sdkProduct
    val ticketItem = TicketItem().apply {
        setUId(sdkTicketItem.uid)
        setName(sdkTicketItem.name)
        setBarcode(product.barcode)
        setBuyPrice(sdkTicketItem.buyPrice)
        setSellPrice(sdkTicketItem.sellPrice)
        setOriginalPrice(sdkTicketItem.discountedSellPrice)
        setCustomerPrice(sdkTicketItem.customerPrice)
        setTaxFee(sdkTicketItem.taxFee)
        setQuantity(sdkTicketItem.quantity)
        setDiscount(sdkTicketItem.discount)
        setCustomerDiscount(sdkTicketItem.customerDiscount)
        setIsCustomerDiscount(sdkTicketItem.isCustomerDiscount)
        setDatetime(datetime)
        setTotalAmount(sdkTicketItem.totalAmount)
        setTotalProfit(sdkTicketItem.totalProfit)
        setItemUid(ticketUid)
        setProductUId(product.uid)
        setSaleGuiderList(sdkTicketItem.sdkSaleGuiders)
        val sdkPromotionRule = sdkTicketItem.sdkPromotionRule
        setSourceUid(sdkPromotionRule?.uid ?: 0L)
        // The gift flag is 1 when the item has a refund and 0 otherwise.
        setIsGift(if (sdkTicketItem.isHasRefund) 1 else 0)
        setRemark(sdkTicketItem.remarks)
        setCartId(sdkTicketItem.cartId)
        setTakeAwayNum(sdkTicketItem.takeAwayNum)
    }
    ticketItem.setGroupUId(sdkTicketItem.groupUId)
    if (!sdkTicketItem.sdkProductAttributes.isNullOrEmpty()) {
        ticketItem.setSpecCode(GsonHelper.getGson().toJson(sdkTicketItem.sdkProductAttributes))
    }
    if (sdkTicketItem.sdkCustomerPassProductCost != null) {
        ticketItem.setStockUid(sdkTicketItem.sdkCustomerPassProductCost.uid)
        // A pass-product cost supplies the stock uid and its use count as a BigDecimal take-away
        // fee.
        ticketItem.setTakeAwayFee(sdkTicketItem.sdkCustomerPassProductCost.useTime.toBigDecimal())
    }
    // The case-product value is stored as the parent item uid, as written.
    ticketItem.setParentItemUid(product.isCaseProduct.toLong())
    ticketItem.setOrderItemId(sdkTicketItem.productOrderItemId)
    ticketItem.setDiscountDetails(sdkTicketItem.discountDetails)
    if (!sdkTicketItem.sdkGuiders.isNullOrEmpty()) {
        ticketItem.setItemStaff(getTicketGuiderInfo(sdkTicketItem.sdkGuiders[0]))
    }
    ticketItem.setItemPackage(sdkTicketItem.ticketItemPackage)
    if (sdkTicketItem.ticketItemPackage != null) {
        ticketItem.setPackageUid(sdkTicketItem.ticketItemPackage.uid)
    }
    ticketItem.setBatchCosts(sdkTicketItem.batchCosts)
    if (sdkTicketItem.productPackageOption != null) {
        ticketItem.setPackageOptions(mutableListOf<SdkProductPackageOption>().also { list ->
            list.add(sdkTicketItem.productPackageOption)
        })
    }
    ticketItem.setMarketingRules(sdkTicketItem.matchSceneMarketingRuleList)
    ticketItem.setDepositQuantity(sdkTicketItem.depositQuantity)
    // totalAmount, sellAmount and taxFee fill these three amount fields, which have different
    // names, as written.
    ticketItem.setTotalOriginalPriceWithTax(sdkTicketItem.totalAmount)
    ticketItem.setDiscountFee(sdkTicketItem.sellAmount)
    ticketItem.setPayableAmount(sdkTicketItem.taxFee)
    ticketItem.setIsNewlyProduct(sdkTicketItem.isNewlyProduct)
    ticketItem.setTags(sdkTicketItem.productTraceAbilityCodes)
    return ticketItem
}

/**
 * Each call creates a new uid, so printing the same ticket twice gives its payments different
 * uids. The pay method text also serves as its display name, and the amount also serves as the
 * settle amount.
 */
private fun getTicketPaymentInfo(sdkTicketPayment: SdkTicketPayment, ticketUid: Long): TicketPayment {
    val sdkPayMethod = TicketPayment()
    sdkPayMethod.setUId(DecimalUtil.createUid())
    sdkPayMethod.setItemUid(ticketUid)
    sdkPayMethod.setPayMethod(sdkTicketPayment.payMethod)
    sdkPayMethod.setPayMethodCode(sdkTicketPayment.payMethodCode)
    sdkPayMethod.setAmount(sdkTicketPayment.amount)
    sdkPayMethod.setPaySellingPrice(sdkTicketPayment.paySellingPrice)
    sdkPayMethod.setPaymentDiscountAmount(sdkTicketPayment.paymentDiscountAmount)
    sdkPayMethod.setExternalOrderNo(sdkTicketPayment.externalOrderNo)
    sdkPayMethod.setLocalOrderNo(sdkTicketPayment.localOrderNo)
    sdkPayMethod.setCouponFee(sdkTicketPayment.couponFee)
    sdkPayMethod.setPayMethodName(sdkTicketPayment.payMethod)
    sdkPayMethod.setSettleAmount(sdkTicketPayment.amount)
    return sdkPayMethod
}

/**
 * Only the guider's job number is carried to the item staff.
 */
private fun getTicketGuiderInfo(sdkGuider: SdkGuider): TicketItem.ItemStaff {
    val entityVO = TicketItem.ItemStaff()
    entityVO.setJobNumber(sdkGuider.jobNumber)
    return entityVO
}

/**
 * Loads the enabled cashiers once, then goes through the items in order. It adds a cashier's name
 * plus ";" for each item whose extraInfo cashierUid is positive and matches an enabled cashier. A
 * name is skipped if it already appears anywhere in the text built so far, including inside a
 * longer name. Unknown or disabled cashiers are left out.
 */
fun getOrderOperationNames(items: MutableList<PendingOrderItem>): String? {
    val operationNames = StringBuilder()
    val cashierList = CashierDao.getInstance().queryCashiers("enable=?", arrayOf("1"))
    for (pendingOrderItem in items) {
        val orderRecord = pendingOrderItem.extraInfo
        val cashierUid = orderRecord?.cashierUid ?: 0L
        if (cashierUid > 0) {
            var sdkCashier: SdkCashier? = null
            for (cashier in cashierList) {
                if (cashier.uid == cashierUid) {
                    sdkCashier = cashier
                    break
                }
            }
            if (sdkCashier != null && !operationNames.contains(sdkCashier.name)) {
                operationNames.append(sdkCashier.name)
                operationNames.append(";")
            }
        }
    }
    // Drops the final ";", so Ann and Bob give "Ann;Bob". With no names found, it returns null
    // rather than an empty string.
    return if (operationNames.isNotEmpty()) {
        operationNames.substring(0, operationNames.length - 1)
    } else {
        null
    }
}
}
