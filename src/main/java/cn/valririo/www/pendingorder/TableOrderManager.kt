/*
 * Places, extends and checks out restaurant-table pending orders and forwards each change to the
 * host client as an action-typed sync request. addPendingOrder and addSelfServiceOrder check the
 * table status and stock, rebuild cart totals through recalculateSellingData, applyTableServiceFee
 * and calculateServiceFees, turn the cart into an OrderDetail with the lazy converter, and send it
 * wrapped in a bundle through HostClient2. checkoutPendingOrder and payOnlineForSelfService turn a
 * stored pending order back into a cart and save a local receipt. Shared state is read from
 * RamStatic and the settings objects, and recalculateSellingData also writes discount flags into
 * the global cart state. The stock-occupation helpers post to a server API, save the rows locally,
 * then send one host replacement request per order sn.
 */
package cn.valririo.www.pendingorder

import android.content.Context
import cn.garravan.valririo.checkout.vo.PropertyMergeData
import cn.garravan.valririo.sync.entity.SyncSelfServiceOrder
import cn.garravan.valririo.sync.entity.SyncSelfServiceOrderPayInfo
import cn.garravan.valririo.sync.entity.SyncUserServiceFeeConfig
import cn.valririo.www.api.ApiRequests
import cn.valririo.www.app.AppSettings
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.basket.BasketCalculator
import cn.valririo.www.basket.CheckoutCart
import cn.valririo.www.basket.ReceiptUtil
import cn.valririo.www.basket.ShoppingCart
import cn.valririo.www.commission.SaleGuiderConverter
import cn.valririo.www.db.DatabaseHelper
import cn.valririo.www.db.ProductStockOccupationDetailTable
import cn.valririo.www.db.SelfServiceSettingDao
import cn.valririo.www.database.table.PendingOrderDao
import cn.valririo.www.database.table.PendingOrderItemDao
import cn.valririo.www.database.table.PendingOrderPaymentDao
import cn.valririo.www.database.table.TableStatusDao
import cn.valririo.www.database.table.UserServiceFeeConfigTable
import cn.valririo.www.hangorder.AppSettings as HangOrderSetting
import cn.valririo.www.hangorder.HangOrderSync
import cn.valririo.www.hangorder.ManagerHangReceipt
import cn.valririo.www.order.AddPendingOrderParams
import cn.valririo.www.order.CombinedTableInfo
import cn.valririo.www.order.DishesStatus
import cn.valririo.www.order.UserServiceFeeFreeCondition as FreeCondition
import cn.valririo.www.order.OrderDetail
import cn.valririo.www.order.PendingOrderItem
import cn.valririo.www.order.PendingOrderPayment
import cn.valririo.www.order.PendingOrderSourceType
import cn.valririo.www.order.PendingOrderState
import cn.valririo.www.order.PendingServiceFee
import cn.valririo.www.order.PendingTable
import cn.valririo.www.order.ServiceFeeItem
import cn.valririo.www.order.ServiceFeeContent as ServiceFeeQuery
import cn.valririo.www.order.TableOrder
import cn.valririo.www.order.TableStatus
import cn.valririo.www.order.table.QueryPendingOrderRequest as HostOrderFetchRequest
import cn.valririo.www.order.table.OrderBundle
import cn.valririo.www.order.table.PaidPendingOrderRequest as PayOnlineOrder
import cn.valririo.www.order.table.PaymentOrder
import cn.valririo.www.order.table.SelfOrderAddPendingOrderRequest as SelfOrderBundle
import cn.valririo.www.order.table.SelfOrderKaiTaiAndAddPendingOrderRequest as SelfPaymentOrder
import cn.valririo.www.order.table.SelfServicePrePayAutoClearRequest as SelfPrePayOrder
import cn.valririo.www.order.table.ProductStockRequest as StockReplaceRequest
import cn.valririo.www.order.table.TableRecord
import cn.valririo.www.host.client.HostClient2
import cn.valririo.www.host.client.NotifyListener
import cn.valririo.www.n.b.message.NotifyMessage2
import cn.valririo.www.n.b.message.SyncRequest2
import cn.valririo.www.n.b.sync.NotifyType
import cn.valririo.www.http.ApiRequest2
import cn.valririo.www.http.ApiUrls
import cn.valririo.www.http.request.ApiCallback
import cn.valririo.www.http.request.RequestManager
import cn.valririo.www.http.vo.ApiRespondData
import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.Product
import cn.valririo.www.mo.SelfHangOrderContentV2
import cn.valririo.www.mo.SelfHangOrderTemp
import cn.valririo.www.otto.BusProvider
import cn.valririo.www.otto.PendingOrderNotifyEvent
import cn.valririo.www.res.R
import cn.valririo.www.service.hang.ErrorReporter
import cn.valririo.www.util.DatetimeUtil
import cn.valririo.www.util.GsonHelper
import cn.valririo.www.util.ListUtil
import cn.valririo.www.util.NumUtil
import cn.valririo.www.util.StringUtil
import cn.valririo.www.util.ToastUtil
import cn.valririo.www.vo.HangPaymentInfo
import cn.valririo.www.vo.SdkCustomer
import cn.valririo.www.vo.SdkGuider
import cn.valririo.www.vo.SdkRestaurantTable
import cn.valririo.www.vo.SdkTicketPayment
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal

/**
 * 挂单管理 - 处理中餐桌位订单的各类操作
 */
class TableOrderManager {

    /**
     * Created on first use. addPendingOrder, addSelfServiceOrder and checkoutPendingOrder all go
     * through it, with createHangOrder to turn a cart into an OrderDetail and toSession to rebuild
     * a cart from one.
     */
    private val pendingOrderService: OrderLockService by lazy { PendingOrderConverter() }
    /**
     * Created on first use; checkStockEnough asks it how much of a product is already held, keyed
     * by product uid and the current global cart uid.
     */
    private val remainingQuantityService: RemainingQuantityProvider by lazy { RemainingQuantityImpl() }

    /**
     * Both UIDs mark fee products inside product and order-item lists. recalculateSellingData,
     * applyTableServiceFee, saveHangOrderToServer, getOrderItemsActionType and
     * findSeatingFeeProduct all compare against them, so changing either value stops existing fee
     * items from being recognised.
     */
    companion object {
        /** 开台费商品UID */
        private const val SEATING_FEE_PRODUCT_UID = 999912388869479999L
        /** 服务费商品UID */
        private const val SERVICE_FEE_PRODUCT_UID = 88881238886947888L
    }

    /**
     * 解析挂单UID，为空时生成新UID
     */
    fun parseOrderUid(orderNo: String?): Long {
        // A null or empty order number gets a fresh uid from NumUtil.nextUid, so
        // addSelfServiceOrder always ends up with a pending-order uid even when the incoming order
        // has no number; otherwise the text is parsed.
        return if (orderNo.isNullOrEmpty()) NumUtil.nextUid() else NumUtil.parseUid(orderNo)
    }

    /**
     * 中餐桌位挂单
     * @param tag 设备标识
     * @param sellingData 购物车数据
     */
    fun addPendingOrder(tag: String, sellingData: CheckoutCart, addPendingOrderParams: AddPendingOrderParams) {
        // Only the first table of the cart is used, so the cart must hold at least one table or
        // this index fails.
        val table = sellingData.sdkRestaurantTables[0]
        // A null status means the table has no recorded status yet; this, or a missing stored
        // order, sends the call to the open-table branch further down.
        val tableStatus: TableOrder? = table.tableStatus

        // The staleness check runs before anything is computed; when it fails,
        // checkTableDataUnchanged has already posted the warning event, so this just returns.
        if (!checkTableDataUnchanged(tag, tableStatus)) return

        val resultPlus = sellingData.resultPlus
        // Stock is checked against the cart's own products only, before they are merged with
        // dishes already on the table.
        if (!checkStockEnough(tag, resultPlus)) {
            return
        }

        var originalPendingOrderExtend: OrderDetail? = null
        var serviceAmount: BigDecimal? = null
        // One item uid is generated per call and handed to createHangOrder in whichever branch
        // runs.
        val orderItemUid = NumUtil.nextUid()
        if (tableStatus != null) {
            // The stored order is found through the status's pendingOrderUid; if it is missing,
            // the call falls through to the open-table branch even though a status exists.
            originalPendingOrderExtend = PendingOrderDao.getInstance().getOrderBundle(tableStatus.pendingOrderUid)
            serviceAmount = tableStatus.serviceAmount
        }

        // Existing order found: either replace its dishes (isModify) or append the cart to them.
        if (originalPendingOrderExtend != null && originalPendingOrderExtend.order != null) {
            // 重新挂单时，不用关注开台费商品
            val addedProducts = ArrayList<Product>()
            var sellingDataAmount = BigDecimal.ZERO
            val resultPlusAll = ArrayList<Product>()

            // Replace mode recalculates from the cart alone; append mode merges the stored dishes
            // with the new ones first.
            if (addPendingOrderParams.isModify) {
                // 替换时只使用购物车商品
                resultPlusAll.addAll(sellingData.resultPlus)
            } else {
                // 加菜时合并本地挂单菜品和购物车菜品
                val localSellingData = pendingOrderService.toSession(originalPendingOrderExtend, table, null)
                resultPlusAll.addAll(localSellingData.resultPlus)
                resultPlusAll.addAll(sellingData.resultPlus)
                // addedProducts and sellingDataAmount keep the new dishes and the cart amount from
                // before recalculation; both are put back on sellingData before sending, so the
                // sync request's product record holds only what was appended.
                addedProducts.addAll(sellingData.resultPlus)
                sellingDataAmount = sellingData.amount
                // Point amounts add up across old and new dishes, because recalculation below does
                // not recompute them.
                sellingData.totalPointAmount = sellingData.totalPointAmount.add(localSellingData.totalPointAmount)
                sellingData.isSelfService = false
            }
            // A non-null tableStatus makes recalculateSellingData drop service-fee products and
            // recompute the table service fee; serviceAmount is taken off the new total.
            recalculateSellingData(sellingData, sellingData.loginMember, resultPlusAll, serviceAmount, tableStatus)
            // The merged list can hold the same hangItemUid twice, once from the stored order and
            // once from the cart; the later copies get new uids.
            ensureUniqueHangItemUids(sellingData.resultPlus)
            val originalOrder = originalPendingOrderExtend.order
            // The original order uid is reused, so the result updates the same pending order.
            // tableStatus cannot be null here, because originalPendingOrderExtend is only loaded
            // when it is not.
            val pendingOrderExtend = pendingOrderService.createHangOrder(
                sellingData,
                originalOrder.uid,
                orderItemUid,
                tableStatus!!,
                addPendingOrderParams.pendingOrderSourceType,
                addPendingOrderParams.sourceUid,
                addPendingOrderParams.sourceNumber,
                serviceAmount,
                originalPendingOrderExtend
            )
            // 2002 is the default action type; self orders use 4003 and the bundle subclass that
            // also carries isSelfOrderAuto.
            var actionType = 2002
            val orderBundle: OrderBundle
            if (addPendingOrderParams.isSelfOrder) {
                actionType = 4003
                val selfOrderBundle = SelfOrderBundle(addPendingOrderParams.isSelfOrderAuto)
                selfOrderBundle.setOrder(pendingOrderExtend.order)
                selfOrderBundle.setOrderItems(pendingOrderExtend.orderItems)
                selfOrderBundle.setTableStatus(tableStatus)
                selfOrderBundle.setConfirmed(AppSettings.autoConfirm)
                orderBundle = selfOrderBundle
            } else {
                orderBundle = OrderBundle()
                orderBundle.setOrder(pendingOrderExtend.order)
                orderBundle.setOrderItems(pendingOrderExtend.orderItems)
                orderBundle.setTableStatus(tableStatus)
                orderBundle.setConfirmed(AppSettings.autoConfirm)
            }
            // In append mode the cart is put back to just the appended dishes and their
            // pre-recalculation amount before it goes into the request.
            if (!addPendingOrderParams.isModify) {
                sellingData.resultPlus = addedProducts
                sellingData.amount = sellingDataAmount
            }
            val syncRequest = SyncRequest2(actionType, tag)
            syncRequest.setProductRecord(sellingData)
            // The request carries isModify so replace and append can be told apart.
            syncRequest.setFlag(addPendingOrderParams.isModify)
            syncRequest.setPrimaryItem(pendingOrderExtend)
            // Sent with no listener; the result of this send is not handled here.
            HostClient2.getInstance().send(syncRequest, orderBundle)
            ErrorReporter.getInstance().logInfo("中餐挂单actionType=$actionType, table.uid=${table.uid}, tableStatusUid=${tableStatus.uid}, pendingOrderUid=${originalOrder.uid},addPendingOrderParams=$addPendingOrderParams")
        } else {
            // 移除已有的开台费商品
            val oldSeatingFeeProduct = findSeatingFeeProduct(resultPlus)
            if (oldSeatingFeeProduct != null) {
                sellingData.resultPlus.remove(oldSeatingFeeProduct)
            }

            // 创建开台费商品
            val seatingFeeProduct = ManagerHangReceipt.createSeatFeeProduct(table, sellingData.cnt, table.seatingFee)
            if (seatingFeeProduct != null) {
                sellingData.resultPlus.add(seatingFeeProduct)
                // The fee is added to the cart amount by hand here; recalculation below only runs
                // when a service or tax rate is set.
                sellingData.amount = sellingData.amount.add(seatingFeeProduct.amount)
                val userOption = RamStatic.userOption
                if (userOption != null) {
                    // The recalculation passes a null table status, so service-fee products stay
                    // and no table service fee is applied at this step.
                    if (userOption.serviceFeeRate.compareTo(BigDecimal.ZERO) > 0 || userOption.taxFeeRate.compareTo(BigDecimal.ZERO) > 0) {
                        recalculateSellingData(sellingData, sellingData.loginMember, sellingData.resultPlus, serviceAmount, null)
                    }
                }
            }

            // 有服务费金额时，加到总额
            if (serviceAmount != null) {
                // Unlike the append branch, which subtracts it, serviceAmount is added here: a
                // cart of 100 with serviceAmount 10 becomes 110.
                sellingData.amount = sellingData.amount.add(serviceAmount)
            }

            // 导购员
            val saleGuider: String? = if (sellingData.guider != null) {
                GsonHelper.getGson().toJson(SaleGuiderConverter.toSaleGuider(sellingData.guider))
            } else {
                null
            }
            // Existing status values are kept when a status exists; otherwise the new uid comes
            // from the params and the group defaults to it, so new status 77 gets group 77.
            val statusUid = tableStatus?.uid ?: addPendingOrderParams.newTableStatusUid
            val createDate = tableStatus?.createdDateTime ?: DatetimeUtil.getCurDateTime()
            val groupUid = tableStatus?.groupUid ?: statusUid
            val tableOrder = createTableStatus(
                statusUid,
                table,
                saleGuider,
                sellingData.cnt,
                sellingData.remark,
                sellingData.isSelfService,
                createDate,
                groupUid
            )
            tableOrder.setDiscountRate(tableStatus?.discountRate ?: 0L)
            // createTableStatus always returns BookedUp; this overwrites it to Ordered.
            tableOrder.setStatus(TableStatus.Ordered)
            tableOrder.setPendingType(addPendingOrderParams.pendingOrderSourceType)
            tableOrder.setQueueNo(addPendingOrderParams.sourceNumber)
            tableOrder.setPendingNo(addPendingOrderParams.sourceUid)
            tableOrder.setMarkNo(tableStatus?.markNo)
            tableOrder.setPendingOrderUid(addPendingOrderParams.pendingOrderUid)
            // The service fee is applied to the cart before createHangOrder so the resulting order
            // includes it; the cart amount is then replaced by the order's total.
            if (addPendingOrderParams.calculateServiceFee) {
                applyTableServiceFee(sellingData, tableOrder)
            }
            val detail: OrderDetail = pendingOrderService.createHangOrder(
                sellingData,
                addPendingOrderParams.pendingOrderUid,
                orderItemUid,
                tableOrder,
                addPendingOrderParams.pendingOrderSourceType,
                addPendingOrderParams.sourceUid,
                addPendingOrderParams.sourceNumber,
                serviceAmount,
                null
            )
            if (addPendingOrderParams.calculateServiceFee) {
                sellingData.amount = detail.order.totalAmount
            }
            var actionType = 2009
            val paymentOrder: PaymentOrder
            if (addPendingOrderParams.isSelfOrder) {
                // Self orders use 4002 when the table already has a status that is neither
                // LocalPaid nor ToBeCleared, and 4001 otherwise; waiter orders use 2009.
                actionType = if (tableStatus != null && tableStatus.status != TableStatus.LocalPaid
                    && tableStatus.status != TableStatus.ToBeCleared) {
                    4002
                } else {
                    4001
                }
                val selfPaymentOrder = SelfPaymentOrder(addPendingOrderParams.isSelfOrderAuto)
                selfPaymentOrder.setOrder(detail.order)
                selfPaymentOrder.setOrderItems(detail.orderItems)
                selfPaymentOrder.setTableStatus(tableOrder)
                selfPaymentOrder.setConfirmed(AppSettings.autoConfirm)
                paymentOrder = selfPaymentOrder
            } else {
                paymentOrder = PaymentOrder()
                paymentOrder.setOrder(detail.order)
                paymentOrder.setOrderItems(detail.orderItems)
                paymentOrder.setTableStatus(tableOrder)
                paymentOrder.setConfirmed(AppSettings.autoConfirm)
            }
            // The in-memory table gets the new status before the request is sent, so later reads
            // of table.tableStatus see it even if the host has not replied.
            table.tableStatus = tableOrder
            val syncRequest = SyncRequest2(actionType, tag)
            syncRequest.setProductRecord(sellingData)
            syncRequest.setPrimaryItem(detail)
            // printKitchenReceipt, printTableReceipt and temporaryTableStatusUid travel in the
            // request through these three setters as shown.
            syncRequest.setOrderLocked(addPendingOrderParams.printKitchenReceipt)
            syncRequest.setAutoSync(addPendingOrderParams.printTableReceipt)
            syncRequest.setSyncTime(addPendingOrderParams.temporaryTableStatusUid)
            HostClient2.getInstance().send(syncRequest, paymentOrder)
            ErrorReporter.getInstance().logInfo("中餐挂单actionType=$actionType, table.uid=${table.uid}, tableStatusUid=$statusUid, addPendingOrderParams=$addPendingOrderParams")
        }
    }

    /** 确保 hangItemUid 不重复，重复的重新生成 */
    private fun ensureUniqueHangItemUids(products: List<Product>) {
        // Zero counts as unassigned and is never replaced; the first holder of a uid keeps it. For
        // uids [5, 5, 0, 0, 7] only the second 5 gets a new uid.
        val usedUids = HashSet<Long>()
        for (product in products) {
            if (product.hangItemUid != 0L && !usedUids.add(product.hangItemUid)) {
                product.hangItemUid = NumUtil.nextUid()
            }
        }
    }

    /**
     * 自助单（先支付）挂单
     * @param tag 设备标识
     * @param sellingData
     * @param selfServiceOrder
     */
    fun addSelfServiceOrder(
        tag: String, sellingData: CheckoutCart,
        selfServiceOrder: SyncSelfServiceOrder,
        selfServiceOrderPayInfos: List<SyncSelfServiceOrderPayInfo>,
        marked: Boolean
    ) {
        // As in addPendingOrder, the cart must hold at least one table and only the first is used.
        val table = sellingData.sdkRestaurantTables[0]
        val hangOrderUid = parseOrderUid(selfServiceOrder.orderNo)
        val existingStatus: TableOrder? = table.tableStatus
        // 没有桌位状态，或桌位不是预订/空闲状态时，新建桌位状态
        val status: TableOrder = if (existingStatus == null) {
            createTableStatus(
                NumUtil.nextUid(), table, null, sellingData.cnt, sellingData.remark, false,
                DatetimeUtil.getCurDateTime()
            )
        } else if (existingStatus.status != TableStatus.BookedUp && existingStatus.status != TableStatus.Normal) {
            // A table waiting to be cleared passes its old status uid as the group, so the new
            // status joins that group; any other state passes 0 and the new status becomes its own
            // group.
            val groupUid = if (existingStatus.status == TableStatus.ToBeCleared) existingStatus.uid else 0L
            createTableStatus(
                NumUtil.nextUid(), table, null, sellingData.cnt, sellingData.remark, false,
                DatetimeUtil.getCurDateTime(), groupUid
            )
        } else {
            // A BookedUp or Normal status is reused and changed in place.
            existingStatus
        }
        // Whichever status was chosen, it is tied to this order and marked ToBeCleared with the
        // pre-pay source type.
        status.setPendingOrderUid(hangOrderUid)
        status.setPendingNo(selfServiceOrder.id)
        status.setQueueNo(selfServiceOrder.orderNo)
        status.setStatus(TableStatus.ToBeCleared)
        status.setPendingType(PendingOrderSourceType.SelfServicePrePayOrder)

        // Replaces the customer uid that createTableStatus read from the global cart with the
        // member on this cart, or 0 when there is none.
        status.setCustomerUid(sellingData.loginMember?.uid ?: 0L)

        val tableOrderItemUid = NumUtil.nextUid()
        // No service amount and no original order are passed, so createHangOrder builds a fresh
        // order.
        val tableOrder = pendingOrderService.createHangOrder(
            sellingData, hangOrderUid, tableOrderItemUid, status,
            status.pendingType, status.pendingNo, status.queueNo, null, null
        )
        // The order is marked paid-finished because it was paid before being placed.
        tableOrder.order.setPayStatus(PendingOrderState.Finish)
        // Only a positive fee is recorded, as one PendingServiceFee entry that uses the fee for
        // both amounts.
        if (selfServiceOrder.serviceFee != null && selfServiceOrder.serviceFee.compareTo(BigDecimal.ZERO) > 0) {
            tableOrder.order.setServiceFee(selfServiceOrder.serviceFee)
            // 服务费信息
            val serviceFees: ArrayList<PendingServiceFee> = ArrayList(1)
            serviceFees.add(PendingServiceFee(0, selfServiceOrder.serviceFee, selfServiceOrder.serviceFee, 0L, null, 0))
            tableOrder.order.setProductItems(serviceFees)
        }
        val payments = ArrayList<PendingOrderPayment>()
        // One payment per pay info, with the external order number stored as the pay channel.
        // These rows are only attached to the order and not inserted into the database, unlike
        // buildPaymentRecord.
        for (payInfo in selfServiceOrderPayInfos) {
            val payment = PendingOrderPayment()
            payment.setUserId(RamStatic.valririoAccount.userId)
            payment.setUid(NumUtil.nextUid())
            payment.setPendingOrderUid(hangOrderUid)
            payment.setPayMethod(payInfo.payMethodName)
            payment.setPayRemark(payInfo.payMethodName)
            payment.setPayMethodCode(payInfo.payMethodCode)
            payment.setLocalOrderNo(selfServiceOrder.orderNo)
            payment.setAmount(payInfo.payAmount)
            payment.setCreatedDateTime(payInfo.datetime)
            payment.setPayChannel(payInfo.extendOrderNo)
            payments.add(payment)
        }

        table.tableStatus = status

        tableOrder.payments = payments

        // Only the first settings row counts; with no rows both flags stay false.
        val selfServiceSettings = SelfServiceSettingDao.getInstance().querySelfServiceSettings(null, null)
        var isAutoClearAndCashier = false
        var isAutoCashierAndPrint = false
        if (selfServiceSettings.isNotEmpty()) {
            val selfServiceSetting = selfServiceSettings[0]
            isAutoClearAndCashier = selfServiceSetting.autoClearAndCashier == 1
            isAutoCashierAndPrint = selfServiceSetting.autoCashierAndPrint == 1
        }

        // 4005 when auto clear-and-cashier is on, otherwise 4004.
        val actionType = if (isAutoClearAndCashier) 4005 else 4004

        val syncRequest = SyncRequest2(actionType, tag)
        syncRequest.setProductRecord(sellingData)
        syncRequest.setPrimaryItem(tableOrder)
        // Locked and auto-sync are always true for pre-paid orders; the retry flag carries
        // autoCashierAndPrint.
        syncRequest.setOrderLocked(true)
        syncRequest.setAutoSync(true)
        syncRequest.setRetry(isAutoCashierAndPrint)
        // Auto-clear sends only the order id and number; otherwise the full order, items, payments
        // and status go in the bundle.
        if (isAutoClearAndCashier) {
            val selfPrePayOrder = SelfPrePayOrder(selfServiceOrder.id, selfServiceOrder.orderNo)
            HostClient2.getInstance().send(syncRequest, selfPrePayOrder)
        } else {
            val selfPaymentOrder = SelfPaymentOrder(marked)
            selfPaymentOrder.setOrder(tableOrder.order)
            selfPaymentOrder.setOrderItems(tableOrder.orderItems)
            selfPaymentOrder.setPayments(tableOrder.payments)
            selfPaymentOrder.setTableStatus(status)
            HostClient2.getInstance().send(syncRequest, selfPaymentOrder)
        }
        ErrorReporter.getInstance().logInfo("中餐先支付订单挂单actionType=$actionType, table.uid=${table.uid}, tableStatusUid=${status.uid}, pendingOrderUid=$hangOrderUid")
    }

    private fun checkStockEnough(tag: String, resultPlus: List<Product>): Boolean {
        // Skipped entirely when auto-confirm is off, when there are no user options, or when
        // stockBelowZero is 0.
        if (!AppSettings.autoConfirm) return true
        if (RamStatic.userOption != null && RamStatic.userOption.stockBelowZero != 0) {
            // Lines for the same product uid are merged into deep copies, so the cart's own
            // products keep their quantities: lines of 2 and 3 for uid 9 are checked as 5.
            val productMap = HashMap<Long, Product>()
            for (i in 0 until resultPlus.size) {
                val product = resultPlus[i]
                if (productMap[product.sdkProduct.uid] == null) {
                    productMap[product.sdkProduct.uid] = product.deepCopy()
                } else {
                    val findProduct = productMap[product.sdkProduct.uid]!!
                    findProduct.qty = findProduct.qty.add(product.qty)
                    productMap[product.sdkProduct.uid] = findProduct
                }
            }

            for (i in 0 until productMap.values.size) {
                val deepCopyProduct = productMap.values.elementAt(i)
                // Products flagged noStock == 1, or with a null stock, are not checked.
                if (deepCopyProduct.sdkProduct.noStock != 1 && deepCopyProduct.sdkProduct.stock != null) {
                    val remainingQuantity = remainingQuantityService.getRemainingQuantity(
                        deepCopyProduct.sdkProduct.uid, RamStatic.shoppingCart.cartUid
                    )
                    // Available stock is stock minus the quantity already held: stock 10 with 6
                    // held leaves 4, so a merged quantity of 5 fails. Only the first shortfall is
                    // reported.
                    if (deepCopyProduct.qty.compareTo(deepCopyProduct.sdkProduct.stock.subtract(remainingQuantity)) > 0) {
                        val notifyMessage = NotifyMessage2()
                        notifyMessage.setNotifyType(NotifyType.NOTIFY_ACTION)
                        notifyMessage.setCode(-1000)
                        notifyMessage.setMsg(deepCopyProduct.sdkProduct.name + ManagerApp.getInstance().getString(R.string.stock_not_enough))
                        // The payload's action type 2001 and the caller's tag are attached so the
                        // event can be matched to this request.
                        notifyMessage.setNotifyPayloadType(SyncRequest2(2001, tag))
                        val pendingOrderNotifyEvent = PendingOrderNotifyEvent()
                        pendingOrderNotifyEvent.setNotifyInformation(notifyMessage)
                        BusProvider.getInstance().post(pendingOrderNotifyEvent)
                        return false
                    }
                }
            }
        }
        return true
    }

    private fun createTableStatus(
        uid: Long, table: SdkRestaurantTable,
        orderMemo: String?, seatCount: Int, remark: String?,
        marked: Boolean, createdDateTime: String, groupUid: Long = 0L
    ): TableOrder {
        // The customer comes from the global shopping cart, not from the cart passed to the
        // callers.
        val customerUid = if (RamStatic.shoppingCart.cartState.loginMember != null) {
            RamStatic.shoppingCart.cartState.loginMember.uid
        } else {
            0L
        }
        val tableOrder = TableOrder()
        tableOrder.setCashierUid(RamStatic.cashierData.loginCashier.uid)
        tableOrder.setOrderMemo(orderMemo)
        // A new status starts with no pending order (0) and BookedUp; callers set the real order
        // uid and status afterwards.
        tableOrder.setPendingOrderUid(0L)
        tableOrder.setSeatCount(seatCount)
        tableOrder.setRegionUid(table.restaurantAreaUid)
        tableOrder.setTableUid(table.uid)
        tableOrder.setUid(uid)
        tableOrder.setUserId(RamStatic.valririoAccount.userId)
        tableOrder.setCustomerUid(customerUid)
        tableOrder.setRemark(remark)
        tableOrder.setStatus(TableStatus.BookedUp)
        tableOrder.setCreatedDateTime(createdDateTime)
        tableOrder.setUpdatedDateTime(DatetimeUtil.getCurDateTime())
        tableOrder.setMarked(marked)
        // A group uid of 0, the default, makes the status its own group.
        if (groupUid == 0L) {
            tableOrder.setGroupUid(uid)
        } else {
            tableOrder.setGroupUid(groupUid)
        }
        return tableOrder
    }

    /**
     * 挂单结账
     * @param pendingOrderExtend
     */
    fun checkoutPendingOrder(pendingOrderExtend: OrderDetail, sdkRestaurantTable: SdkRestaurantTable, customer: SdkCustomer?, isSelfService: Boolean) {
        val order = pendingOrderExtend.order
        // When merged printing of appended dishes is on, the items are replaced by clones whose
        // batch and item uids are reset to 0.
        if (HangOrderSetting.isAppendProductMergePrint()) {
            pendingOrderExtend.orderItems = cloneOrderItems(pendingOrderExtend.orderItems)
        }
        val payments = pendingOrderExtend.payments
        val sdkTicketPayments = ArrayList<SdkTicketPayment>(payments.size)
        var localOrderNo: String? = null
        // Each stored payment becomes a ticket payment, with pay channel used as the external
        // order number; the last non-empty local order number wins.
        for (pendingOrderPayment in payments) {
            val payment = SdkTicketPayment()
            payment.setAmount(pendingOrderPayment.amount)
            payment.setPayMethod(pendingOrderPayment.payMethod)
            payment.setPayMethodCode(pendingOrderPayment.payMethodCode)
            payment.setLocalOrderNo(pendingOrderPayment.localOrderNo)
            payment.setExternalOrderNo(pendingOrderPayment.payChannel)
            sdkTicketPayments.add(payment)
            if (!pendingOrderPayment.localOrderNo.isNullOrEmpty()) {
                localOrderNo = pendingOrderPayment.localOrderNo
            }
        }
        val sellingData = pendingOrderService.toSession(pendingOrderExtend, sdkRestaurantTable, customer)
        val products = sellingData.resultPlus
        val ticketId = NumUtil.nextUid()
        // The receipt amount is the stored order total, not a recomputed one.
        val amount = order.totalAmount
        val receiptUtil = ReceiptUtil(ticketId, amount, sdkTicketPayments)
        receiptUtil.setSaleSession(sellingData)
        receiptUtil.setProducts(products)
        receiptUtil.setHangReceiptFlag(true)
        receiptUtil.setInStoreTime(pendingOrderExtend.order.createdDateTime)
        receiptUtil.setHangOrderTempUids(arrayListOf(order.uid))
        receiptUtil.setRestaurantTables(arrayListOf(sdkRestaurantTable))
        receiptUtil.setMarkNO(sdkRestaurantTable.tableFullName)
        // The table must carry a status here, because its group uid becomes the ticket group.
        receiptUtil.setTicketGroupUid(sdkRestaurantTable.tableStatus.groupUid)
        receiptUtil.setLocalOrderNo(localOrderNo)
        receiptUtil.setSelfServiceOrderId(pendingOrderExtend.order.pendingNo)
        // Printing is decided by isSelfService; payOnlineForSelfService passes its
        // auto-cashier-and-print setting here.
        receiptUtil.setNeedPrint(isSelfService)
        if (sellingData.guider != null) {
            val guiders = ArrayList<SdkGuider>()
            guiders.add(sellingData.guider)
            receiptUtil.setGuiders(guiders)
        }
        // Nothing is saved until this final call, after all fields are set.
        receiptUtil.saveLocalOrder()
    }

    /**
     * 重新计算订单的SellingData
     * @param sellingData
     * @param customer
     * @param products
     * @param decimal 需要从总额中扣除的金额
     * @param tableStatus 不为空时剔除服务费商品并重新计算桌位服务费
     */
    fun recalculateSellingData(sellingData: CheckoutCart, customer: SdkCustomer?, products: List<Product>, decimal: BigDecimal?, tableStatus: TableOrder?) {
        // With a table status, service-fee products are left out so the table service fee can be
        // recomputed without counting an old one.
        var resultProducts = products
        if (tableStatus != null) {
            // 剔除服务费商品
            val saleProducts = ArrayList<Product>()
            for (product in resultProducts) {
                if (product.sdkProduct.uid != SERVICE_FEE_PRODUCT_UID) {
                    saleProducts.add(product)
                }
            }
            resultProducts = saleProducts
        }

        // An empty product list leaves sellingData untouched, including its amount and discount
        // items.
        if (resultProducts.isNotEmpty()) {
            // 计算全单
            ShoppingCart.applyCustomerDiscount(customer)
            val discountResult = BasketCalculator.getInstance(2).calculate(resultProducts, customer, true, null, RamStatic.shoppingCart.cartState.entireDiscount, true)
            val promotionCalResult = ManagerHangReceipt.buildPromotionResult(discountResult, resultProducts)
            RamStatic.shoppingCart.cartState.autoApplyDiscount = true
            RamStatic.shoppingCart.cartState.entireDiscountRate = NumUtil.BigDecimal_100

            sellingData.discountResult = discountResult
            sellingData.resultPlus = promotionCalResult.products
            sellingData.candidateProducts.clear()
            // candidateProducts is cleared and refilled so it matches the new resultPlus.
            sellingData.candidateProducts.addAll(sellingData.resultPlus)
            // The given amount is taken off the promotion total: 120 with decimal 20 gives 100.
            if (decimal != null) {
                sellingData.amount = promotionCalResult.amount.subtract(decimal)
            } else {
                sellingData.amount = promotionCalResult.amount
            }
            // The table service fee is computed from the amount just set.
            if (tableStatus != null) {
                applyTableServiceFee(sellingData, tableStatus)
            }
        }
    }

    /**
     * 桌位服务费
     *
     * @param sellingData
     * @param tableStatus 数据库的 tableStatus
     */
    private fun applyTableServiceFee(sellingData: CheckoutCart, tableStatus: TableOrder) {
        // 开台费不计入服务费的计算金额
        val siteFeeProduct = sellingData.resultPlus.firstOrNull { it.sdkProduct.uid == SEATING_FEE_PRODUCT_UID }
        // The seating fee is excluded from the base: an amount of 150 with a 20 seating fee gives
        // a food amount of 130.
        val siteFee = if (siteFeeProduct != null) siteFeeProduct.amount else BigDecimal.ZERO
        val nowFoodAmount = sellingData.amount.subtract(siteFee)
        // The status's creation time must parse as a date, or the !! throws; it is the point that
        // time-based fees count from.
        val queryParam = ServiceFeeQuery(
            nowFoodAmount,
            tableStatus.seatCount,
            DatetimeUtil.stringToDate(tableStatus.createdDateTime)!!,
            tableStatus.tableUid,
            tableStatus.groupUid
        )
        // discountItems is replaced by the new fee list, empty when no rule applies.
        sellingData.discountItems = calculateServiceFees(queryParam)
    }

    /**
     * 保存挂单到服务端
     * @param pendingOrderExtend
     */
    fun saveHangOrderToServer(pendingOrderExtend: OrderDetail, tag: String?) {
        // Does nothing when hang orders are disabled or no restaurant areas are loaded.
        if (!AppSettings.hangEnabled || !ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) return

        val orderItems = ArrayList<PendingOrderItem>()
        var serviceFeeAmount = BigDecimal.ZERO
        // Seating-fee and service-fee items are left out of the uploaded items; if several
        // service-fee items exist, the last one's subtotal is kept.
        for (item in pendingOrderExtend.orderItems) {
            // 剔除开台费和服务费商品，服务费金额单独记录
            if (item.productUid != SEATING_FEE_PRODUCT_UID && item.productUid != SERVICE_FEE_PRODUCT_UID) {
                orderItems.add(item)
                continue
            }
            if (item.productUid == SERVICE_FEE_PRODUCT_UID) {
                serviceFeeAmount = item.subTotal
            }
        }
        val hangOrderTemp = SelfHangOrderTemp()
        hangOrderTemp.setUid(pendingOrderExtend.order.uid)
        // The table uid is stored with a trailing semicolon.
        hangOrderTemp.setTableNo(pendingOrderExtend.order.tableUid.toString() + ";")
        hangOrderTemp.setHangTime(DatetimeUtil.getNowDateTimeStr())
        hangOrderTemp.setStatus(0)
        hangOrderTemp.setOrderNo(pendingOrderExtend.order.queueNo)
        hangOrderTemp.setHostExtensionVersion("V2")
        hangOrderTemp.setTableState(20)
        hangOrderTemp.setRestaurantAreaUid(pendingOrderExtend.order.regionUid.toString())
        // The group uid is set to the order uid, the same value as the record uid.
        hangOrderTemp.setGroupUid(pendingOrderExtend.order.uid)
        val v2 = SelfHangOrderContentV2()
        v2.setOrder(pendingOrderExtend.order)
        v2.setPendingOrderItems(orderItems)
        v2.setServiceFeeInfos(pendingOrderExtend.order.productItems)
        // The total without service fee is the order total minus the kept service-fee subtotal:
        // 200 with a 20 fee gives 180.
        v2.setTotalAmountWithoutServiceFee(pendingOrderExtend.order.totalAmount.subtract(serviceFeeAmount))
        hangOrderTemp.setDetails(GsonHelper.getGson().toJson(v2))
        val url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/hangOrder/saveHangOrder")
        val params = HashMap<String, Any?>(ApiUrls.paramCache)
        params["hangOrderTemp"] = hangOrderTemp
        val request = ApiRequest2<SelfHangOrderTemp>(url, params, SelfHangOrderTemp::class.java, tag)
        // Queued on the app's Volley request queue; no response handling is set up here.
        ManagerApp.getRequestQueue().add(request)
    }

    /**
     * 菜品全部为开台费或延迟出品时返回5，否则返回0
     * @param pendingOrderItems
     */
    fun getOrderItemsActionType(pendingOrderItems: List<PendingOrderItem>): Int {
        // Any dish that is neither the seating-fee product nor delayed production returns 0 at
        // once; an empty list returns 5.
        for (item in pendingOrderItems) {
            if (item.productUid != SEATING_FEE_PRODUCT_UID && item.unitInfo != DishesStatus.DelayedProduction) {
                return 0
            }
        }
        return 5
    }

    /**
     * 从服务端删除对应的挂单
     * @param tableStatusUid
     */
    fun deleteHangOrderTempByUid(tableStatusUid: Long) {
        // Only forwarded when hang orders are enabled.
        if (AppSettings.hangEnabled) {
            HangOrderSync.deleteHangOrderTempByUid(tableStatusUid, "delHangOrderTempByUid")
        }
    }

    /**
     * 在商品列表中查找开台费商品
     */
    private fun findSeatingFeeProduct(productList: List<Product>): Product? {
        // Collects every match but returns only the first, or null when there is none.
        val seatingFeeProducts = ArrayList<Product>()
        for (product in productList) {
            if (product.sdkProduct.uid == SEATING_FEE_PRODUCT_UID) {
                seatingFeeProducts.add(product)
            }
        }
        return if (seatingFeeProducts.isEmpty()) null else seatingFeeProducts[0]
    }

    /**
     * 构建并保存付款记录到本地数据库
     */
    private fun buildPaymentRecord(paymentInfo: HangPaymentInfo): PendingOrderPayment {
        val payment = PendingOrderPayment()
        payment.setUserId(RamStatic.valririoAccount.userId)
        payment.setUid(NumUtil.nextUid())
        payment.setPendingOrderUid(paymentInfo.hangOrderUid)
        payment.setPayMethod(paymentInfo.payMethod)
        payment.setPayRemark(paymentInfo.payMethod)
        payment.setPayMethodCode(paymentInfo.payMethodCode)
        payment.setLocalOrderNo(paymentInfo.localOrderNo)
        payment.setAmount(paymentInfo.payAmount)
        payment.setPayChannel(paymentInfo.externalOrderNo)
        payment.setCreatedDateTime(paymentInfo.payTime)
        // The payment is written to the local database as soon as it is built, before any host
        // request.
        PendingOrderPaymentDao.getInstance().insert(payment)
        return payment
    }

    /**
     * 自助单线上付款后，本地完成结账
     * @param hangPaymentInfo
     */
    fun payOnlineForSelfService(hangPaymentInfo: HangPaymentInfo) {
        val pendingOrderUid = hangPaymentInfo.hangOrderUid
        // Both lookups must succeed; a missing order or a missing table status is logged and the
        // method returns without contacting the host.
        val pendingOrder = PendingOrderDao.getInstance().getOrderByUid(pendingOrderUid)
        if (pendingOrder == null) {
            ErrorReporter.getInstance().logError("自助单线上付款，本地没有对应挂单")
            return
        }

        val tableStatuses = TableStatusDao.getInstance().queryTableStatuses("pendingOrderUid=?", arrayOf(pendingOrderUid.toString()))
        if (tableStatuses.isNullOrEmpty()) {
            ErrorReporter.getInstance().logError("自助单线上付款，本地没有对应TableStatus")
            return
        }

        // Only the first status with this order uid is used; the paid and clear states below are
        // set in memory and travel in the request.
        val tableStatus = tableStatuses[0]
        pendingOrder.setPayStatus(PendingOrderState.Finish)
        tableStatus.setStatus(TableStatus.ToBeCleared)

        val orderItems = PendingOrderItemDao.getInstance().queryItems("pendingOrderUid=?", arrayOf(pendingOrderUid.toString()))
        // The online payment is saved locally here and becomes the only payment in the checkout
        // detail.
        val payment = buildPaymentRecord(hangPaymentInfo)
        val payments = ArrayList<PendingOrderPayment>()
        payments.add(payment)

        val selfServiceSettings = SelfServiceSettingDao.getInstance().querySelfServiceSettings(null, null)
        var isAutoCashierAndPrint = false
        val isAutoClearAndCashier: Boolean
        // The first settings row decides both flags; with no rows, neither auto clear nor auto
        // print is on.
        if (selfServiceSettings.isNotEmpty()) {
            val selfServiceSetting = selfServiceSettings[0]
            isAutoClearAndCashier = selfServiceSetting.autoClearAndCashier == 1
            isAutoCashierAndPrint = selfServiceSetting.autoCashierAndPrint == 1
        } else {
            isAutoClearAndCashier = false
        }

        val notifyListener = object : NotifyListener {
            override fun onNotify(notifyInformation: NotifyMessage2) {
                val callbackParam = notifyInformation.notifyPayloadType
                // Code 0 means the host accepted the request; the checkout detail is then built
                // from the order, items and payment loaded above.
                if (notifyInformation.code == 0) {
                    val checkOutOrderExtend = OrderDetail()
                    checkOutOrderExtend.order = pendingOrder
                    checkOutOrderExtend.orderItems = orderItems
                    checkOutOrderExtend.payments = payments
                    var sdkRestaurantTable: SdkRestaurantTable? = null
                    // Every area's tables are scanned for the order's table uid, and the last
                    // match is kept; the !! below needs one to be found.
                    for (sdkRestaurantArea in RamStatic.sdkRestaurantAreas) {
                        for (restaurantTable in sdkRestaurantArea.sdkRestaurantTables) {
                            if (restaurantTable.uid == checkOutOrderExtend.order.tableUid) {
                                sdkRestaurantTable = restaurantTable
                            }
                        }
                    }
                    // The auto-cashier-and-print setting goes in as isSelfService, which decides
                    // whether the receipt is printed.
                    loadCustomerForCheckout(checkOutOrderExtend, sdkRestaurantTable!!, isAutoCashierAndPrint)
                    ToastUtil.show(null, sdkRestaurantTable.name + "已线上付款" + StringUtil.toNumString(hangPaymentInfo.payAmount) + "元")
                } else {
                    ErrorReporter.getInstance().logError("自助单线上付款，本地收银失败，ActionType=" + callbackParam.actionType)
                }
            }
        }

        // Auto clear sends 4012 with only the table record; otherwise 4010 carries the full order,
        // items, payment and status. Both share the same listener.
        if (isAutoClearAndCashier) {
            val tableRecord = TableRecord(tableStatus.tableUid, tableStatus.uid, tableStatus.discountRate, pendingOrderUid, pendingOrder.discountRate)
            val syncRequest = SyncRequest2(4012, "SelfServicePayOnlineAutoClear")
            HostClient2.getInstance().send(syncRequest, tableRecord, notifyListener)
        } else {
            val order = PayOnlineOrder(payments)
            order.setOrder(pendingOrder)
            order.setOrderItems(orderItems)
            order.setTableStatus(tableStatus)
            order.setConfirmed(AppSettings.autoConfirm)
            val syncRequest = SyncRequest2(4010, "selfServiceOrderPayOnline")
            HostClient2.getInstance().send(syncRequest, order, notifyListener)
        }
    }

    /**
     * 有会员时先查询会员，再结账
     */
    private fun loadCustomerForCheckout(pendingOrderExtend: OrderDetail, sdkRestaurantTable: SdkRestaurantTable, isSelfService: Boolean) {
        // A customer uid of 0 skips the lookup. Otherwise the query's success handler checks out
        // with the returned customer and its error handler checks out with none.
        if (pendingOrderExtend.order.customerUid != 0L) {
            ApiRequests.buildCustomerQuery(pendingOrderExtend.order.customerUid.toString(), "pos/v1/customer/queryCustomerByUid")
                .setSuccessListener(object : Response.Listener<ApiRespondData<SdkCustomer>> {
                    override fun onResponse(sdkCustomerQueryResp: ApiRespondData<SdkCustomer>) {
                        val customer = sdkCustomerQueryResp.result
                        checkoutPendingOrder(pendingOrderExtend, sdkRestaurantTable, customer, isSelfService)
                    }
                })
                .setErrorListener(object : Response.ErrorListener {
                    override fun onErrorResponse(volleyError: VolleyError) {
                        checkoutPendingOrder(pendingOrderExtend, sdkRestaurantTable, null, isSelfService)
                    }
                })
        } else {
            checkoutPendingOrder(pendingOrderExtend, sdkRestaurantTable, null, isSelfService)
        }
    }

    /**
     * 替换库存占用缓存数据.
     *
     * @param productUids 商品uid列表
     * @param orderSn     挂单的sn
     */
    fun replaceStockOccupation(productUids: List<Long>?, orderSn: String) {
        // Null or empty input sends nothing; duplicates are dropped while keeping order, so [3, 5,
        // 3] becomes [3, 5].
        if (productUids == null || productUids.isEmpty()) return
        val uidList = ArrayList<Long>()
        for (uid in productUids) {
            if (!uidList.contains(uid)) uidList.add(uid)
        }
        val stockReplaceRequest = StockReplaceRequest(orderSn, uidList)
        HostClient2.getInstance().send(SyncRequest2(5002, "productStockAndProductStockOccupationReplace"), stockReplaceRequest)
    }

    /**
     * 添加库存占用.
     *
     * @param pendingTables 当前要添加的list.
     * @param isEnableRollbackTask 失败时是否也保存到本地
     */
    fun addStockOccupation(pendingTables: List<PendingTable>?, isEnableRollbackTask: Boolean = true) {
        // Null or empty input sends nothing; saving and host replacement happen in
        // StockOccupationCallback.
        if (pendingTables == null || pendingTables.isEmpty()) return
        val url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/productStock/addStockOccupation")
        val params = HashMap<String, Any?>(ApiUrls.paramCache)
        params["productStockOccupationDetailList"] = pendingTables
        RequestManager.send(url, ManagerApp.getInstance() as Context, params, null, 0, StockOccupationCallback(pendingTables, this, pendingTables, isEnableRollbackTask))
    }

    /**
     * Both list fields receive the same list from addStockOccupation; the parent manager is kept
     * so replacements can be sent after a reply.
     */
    private class StockOccupationCallback(
        private val pendingTables: List<PendingTable>,
        private val ManagerHangOrder: TableOrderManager,
        private val pendingTables2: List<PendingTable>,
        private val isEnableRollbackTask: Boolean
    ) : ApiCallback {

        override fun success(response: ApiRespondData<*>) {
            // On a successful reply every row is marked state 1 and saved. On an unsuccessful
            // reply rows are saved unchanged only when rollback is on.
            if (response.isSuccess) {
                pendingTables2.forEach { it.state = 1 }
                ProductStockOccupationDetailTable.saveDetails(pendingTables2.toMutableList())
            } else if (isEnableRollbackTask) {
                ProductStockOccupationDetailTable.saveDetails(pendingTables2.toMutableList())
            }

            // Whatever the reply, rows are grouped by order sn in first-seen order, and one
            // replacement is sent per sn; a null sn fails at the !! below.
            val pendingTablesMap = LinkedHashMap<String?, MutableList<PendingTable>>()
            for (pendingTable in pendingTables) {
                val orderSn = pendingTable.orderSn
                val pendingTableList = pendingTablesMap.getOrPut(orderSn) { ArrayList() }
                pendingTableList.add(pendingTable)
            }

            for (orderSn in pendingTablesMap.keys) {
                val pendingTableList = pendingTablesMap[orderSn]
                val productUids = pendingTableList?.map { it.productUid }?.toMutableList()
                ManagerHangOrder.replaceStockOccupation(productUids, orderSn!!)
            }
        }

        override fun error(response: ApiRespondData<*>?) {
            // On a failed call rows are saved only when rollback is on, and no host replacement is
            // sent.
            if (isEnableRollbackTask) {
                ProductStockOccupationDetailTable.saveDetails(pendingTables2.toMutableList())
            }
        }
    }

    /**
     * 主机订单数据获取回调.
     */
    private class HostOrderFetchCallback(
        private val deviceUid: String?,
        private val actionType: Int,
        private val listener: ((Int?, String) -> Unit)?
    ) : NotifyListener {
        override fun onNotify(notifyInformation: NotifyMessage2) {
            val callbackParam = notifyInformation.notifyPayloadType
            // Only action notifications for this device uid and action type are handled; all
            // others are ignored.
            if (notifyInformation.notifyType === NotifyType.NOTIFY_ACTION && callbackParam.deviceUid == deviceUid && callbackParam.actionType == actionType) {
                val app = ManagerApp.getInstance()
                // The listener is invoked through the app's handler with the notification's code
                // and message, and nothing happens when it is null.
                app.handler.post(object : Runnable {
                    override fun run() {
                        val cb = listener
                        if (cb != null) {
                            val code = notifyInformation.code
                            val msg = notifyInformation.msg
                            cb.invoke(code, msg)
                        }
                    }
                })
            }
        }
    }

    fun updatePendingOrderUids(pendingOrderUid: Long, markNo: String?, pendingOrderUids: List<Long>): Boolean {
        // The list starts with pendingOrderUid and adds every uid the status table returns for the
        // mark number. The result, and anything written into pendingOrderUids, come from
        // collectUnsyncedUids.
        val tableUids = ArrayList<Long>()
        tableUids.add(pendingOrderUid)
        if (!markNo.isNullOrEmpty()) {
            tableUids.addAll(TableStatusDao.getInstance().getUidsByMarkNo(markNo))
        }
        return PendingOrderDao.getInstance().collectUnsyncedUids(tableUids, pendingOrderUids)
    }

    fun fetchHostOrderData(deviceUid: String?, pendingOrderUids: List<Long>, listener: ((Int?, String) -> Unit)?) {
        val hostOrderFetchRequest = HostOrderFetchRequest(pendingOrderUids)
        // The same action type 3002 is given to the callback, so only replies to this request
        // reach the listener.
        HostClient2.getInstance().send(SyncRequest2(3002, deviceUid), hostOrderFetchRequest, HostOrderFetchCallback(deviceUid, 3002, listener))
        ErrorReporter.getInstance().logInfo("获取主机单据数据 actionType=3002, pendingOrderUids=[" + DatabaseHelper.joinQuotedIds(pendingOrderUids) + "]")
        AppLog.printLong("HostClient 获取主机单据数据 actionType=3002, pendingOrderUids=[" + DatabaseHelper.joinQuotedIds(pendingOrderUids) + "]")
    }

    /**
     * 复制菜品并清空批次和UID
     */
    fun cloneOrderItems(sourceItems: List<PendingOrderItem>?): MutableList<PendingOrderItem>? {
        // Null input gives null. Each item is cloned with its batch uid and item uid reset to 0.
        var clonedItems: MutableList<PendingOrderItem>? = null
        if (sourceItems != null) {
            clonedItems = ArrayList(sourceItems.size)
            for (item in sourceItems) {
                val clonedItem = item.cloneItem()
                clonedItem.setOrderBatchUid(0L)
                clonedItem.setUid(0L)
                clonedItem.pendingOrderUid
                clonedItems.add(clonedItem)
            }
        }
        return clonedItems
    }

    /**
     * 按桌位服务费规则计算服务费
     */
    private fun calculateServiceFees(query: ServiceFeeQuery): List<ServiceFeeItem> {
        val serviceFeeItems: MutableList<ServiceFeeItem> = ArrayList()
        val configs: List<SyncUserServiceFeeConfig> = UserServiceFeeConfigTable.queryByTableUid(query.tableUid)
        // A table with no fee rules gets an empty list.
        if (configs.isEmpty()) {
            return serviceFeeItems
        }
        // 同组已收取时，不再收取固定和按人数的服务费
        val groupCharged = TableStatusDao.getInstance().isGroupCharged(query.ticketGroupUid)
        var totalServiceFee = BigDecimal.ZERO
        for (config in configs) {
            val status = config.status
            // Status 0 or fee type 0 skips a rule; a null status does not.
            if (status != null && status == 0) continue
            if (config.feeType == 0) continue
            if (groupCharged && (config.feeType == 1 || config.feeType == 3)) continue

            val createdDate = query.checkDateTime
            // The weekday test is a plain substring check on the rule's text, so a rule with
            // "1,3,5" matches day 3.
            if (!config.effectiveWeekDays.isNullOrEmpty()) {
                val dayOfWeek = DatetimeUtil.getDayOfWeek(createdDate)
                if (!config.effectiveWeekDays.contains(dayOfWeek.toString())) {
                    continue
                }
            }
            // Times are compared as strings, which only orders correctly when both use the same
            // fixed-width format.
            val time = DatetimeUtil.formatDate(createdDate, "onlyTime")
            if (!config.effectiveBeginTime.isNullOrEmpty() && time.compareTo(config.effectiveBeginTime) < 0) {
                continue
            }
            if (!config.effectiveEndTIme.isNullOrEmpty() && time.compareTo(config.effectiveEndTIme) > 0) {
                continue
            }
            // Only "totalAmount" free conditions are read; an amount at or above the value makes
            // the rule free, so a value of "200" frees a 250 order.
            if (!config.freeCondition.isNullOrEmpty()) {
                val type = object : TypeToken<List<FreeCondition>>() {}.type
                val freeConditions: List<FreeCondition>? = GsonHelper.getGson().fromJson(config.freeCondition, type)
                if (freeConditions != null && freeConditions.isNotEmpty()) {
                    // 满足免收条件时跳过
                    var isFree = false
                    for (condition in freeConditions) {
                        if (condition.condition != "totalAmount") {
                            continue
                        }
                        val value = condition.value
                        if (query.totalAmount.compareTo(BigDecimal(value)) >= 0) {
                            isFree = true
                            break
                        }
                    }
                    if (isFree) {
                        continue
                    }
                }
            }

            var serviceFee = BigDecimal.ZERO
            when (config.feeType) {
                1 -> serviceFee = config.feeValue
                2 -> {
                    // The fee value is a percentage divided by NumUtil.BigDecimal_100; if that
                    // constant is 100, a value of 10 on 300 gives 30.
                    val feeRate = config.feeValue.divide(NumUtil.BigDecimal_100)
                    serviceFee = query.totalAmount * feeRate
                }
                // Per-person fee: 5 per person for 4 people gives 20.
                3 -> serviceFee = config.feeValue.multiply(BigDecimal(query.peopleCount))
                // Time fees charge per started unit since the status was created: 70 minutes at
                // 30-minute units is 2 remainder 10, so 3 units are charged. Other time types
                // leave the fee at 0.
                4 -> if (config.feeTimeValue != null && config.feeTimeValue.compareTo(BigDecimal.ZERO) > 0) {
                    if (config.feeTimeType == 1) {
                        val minutes = DatetimeUtil.diffMinutes(DatetimeUtil.getDateTime(), createdDate)
                        val count = if (minutes % config.feeTimeValue.toInt() == 0) {
                            minutes / config.feeTimeValue.toInt()
                        } else {
                            minutes / config.feeTimeValue.toInt() + 1
                        }
                        serviceFee = config.feeValue.multiply(BigDecimal(count))
                    } else if (config.feeTimeType == 2) {
                        val hours = DatetimeUtil.diffHours(DatetimeUtil.getDateTime(), createdDate)
                        val count = if (hours % config.feeTimeValue.toInt() == 0) {
                            hours / config.feeTimeValue.toInt()
                        } else {
                            hours / config.feeTimeValue.toInt() + 1
                        }
                        serviceFee = config.feeValue.multiply(BigDecimal(count))
                    }
                }
            }
            // A positive maximum caps the fee; 0 or null means no cap.
            if (config.maxFeeValue != null && config.maxFeeValue.compareTo(BigDecimal.ZERO) > 0
                && serviceFee.compareTo(config.maxFeeValue) > 0) {
                serviceFee = config.maxFeeValue
            }
            // Only positive fees are returned, each with its rule uid, name and type.
            if (serviceFee.compareTo(BigDecimal.ZERO) > 0) {
                totalServiceFee = totalServiceFee.add(serviceFee)
                serviceFeeItems.add(ServiceFeeItem(config.uid, config.name, serviceFee, config.feeType))
            }
        }
        return serviceFeeItems
    }

    /**
     * 按桌位状态拆分商品，每个桌位一份
     * @param addPlus
     * @param tables
     */
    fun splitProductsByTableStatus(addPlus: List<Product>, tables: List<SdkRestaurantTable>): HashMap<Long, MutableList<Product>> {
        val productMap = HashMap<Long, MutableList<Product>>()
        for (product in addPlus) {
            // A product with no combined-table info is first split across all tables, which
            // changes the input product itself.
            if (product.pendingOrderItemCombinedTableInfo == null) {
                distributeProductToTables(tables, product)
            }
            for (combinedTableInfo in product.pendingOrderItemCombinedTableInfo.data) {
                // Each table's share is a deep copy with a new hangItemUid, its share of the
                // quantity, amount equal to discounted price times that quantity, and a
                // single-entry table info.
                val copyProduct = product.deepCopy()
                copyProduct.hangItemUid = NumUtil.nextUid()
                copyProduct.qty = combinedTableInfo.quantity
                copyProduct.amount = copyProduct.priceAfterDiscount.multiply(copyProduct.qty)
                copyProduct.pendingOrderItemCombinedTableInfo = PropertyMergeData()
                copyProduct.pendingOrderItemCombinedTableInfo.data.add(combinedTableInfo)
                if (product.ticketItemPackage != null) {
                    val copyPackage = product.ticketItemPackage.deepCopy()
                    // Package quantity is scaled in proportion: a share of 2 out of product
                    // quantity 4 with package quantity 8 gives 4.
                    copyPackage.qty = combinedTableInfo.quantity.multiply(product.ticketItemPackage.qty).divide(product.qty)
                    copyProduct.ticketItemPackage = copyPackage
                }
                // Results are keyed by table-status uid, with shares added to that table's list.
                var products = productMap[combinedTableInfo.tableStatusUid]
                if (products == null) {
                    products = ArrayList()
                    productMap[combinedTableInfo.tableStatusUid] = products
                }
                products.add(copyProduct)
            }
        }
        return productMap
    }

    /**
     * 把商品数量平均分配到各桌位，余数依次分给前面的桌位
     */
    private fun distributeProductToTables(tables: List<SdkRestaurantTable>, product: Product) {
        val combinedTableInfos = ArrayList<CombinedTableInfo>()
        val packageQty: BigDecimal? = if (product.ticketItemPackage != null) {
            product.ticketItemPackage.qty
        } else {
            null
        }
        // With a package, the package quantity is split; otherwise the product quantity is split.
        val totalQty: BigDecimal = if (product.ticketItemPackage != null) {
            product.ticketItemPackage.qty
        } else {
            product.qty
        }
        // Splitting 7 across 3 tables gives 2 remainder 1, so the shares are 3, 2, 2.
        val divideResult = totalQty.divideAndRemainder(BigDecimal(tables.size))
        val averageQty = divideResult[0]
        val remainder = divideResult[1]
        for (i in 0 until tables.size) {
            val table = tables[i]
            var qty = if (i < remainder.intValueExact()) {
                averageQty.add(BigDecimal.ONE)
            } else {
                averageQty
            }
            // With a package, each share is multiplied by product quantity over package quantity
            // to turn it back into product units.
            if (packageQty != null) {
                qty = qty.multiply(product.qty.divide(packageQty))
            }
            // Zero shares get no entry: 2 across 3 tables gives 1, 1 and nothing for the third.
            // Every table that gets a share must have a status.
            if (qty.compareTo(BigDecimal.ZERO) > 0) {
                val tableStatus = table.tableStatus
                combinedTableInfos.add(CombinedTableInfo(tableStatus.uid, tableStatus.pendingOrderUid, 0L, 0L, qty))
            }
        }
        product.pendingOrderItemCombinedTableInfo = PropertyMergeData()
        product.pendingOrderItemCombinedTableInfo.data.addAll(combinedTableInfos)
    }

    private fun checkTableDataUnchanged(tag: String, tableStatus: TableOrder?): Boolean {
        // A table with no status has nothing to compare, so it passes.
        if (tableStatus == null) {
            return true
        }
        // When the stored status differs, a warning event with code -1 and a payload of action
        // type 2002 with the caller's tag is posted, the warning is logged, and false is returned.
        if (!TableStatusDao.getInstance().isUnchanged(tableStatus)) {
            val notifyMessage = NotifyMessage2()
            notifyMessage.setNotifyType(NotifyType.NOTIFY_ACTION)
            notifyMessage.setCode(-1000)
            notifyMessage.setMsg(ManagerApp.getInstance().getString(R.string.table_data_has_changed_warning))
            notifyMessage.setNotifyPayloadType(SyncRequest2(2002, tag))
            val pendingOrderNotifyEvent = PendingOrderNotifyEvent()
            pendingOrderNotifyEvent.setNotifyInformation(notifyMessage)
            pendingOrderNotifyEvent.setCode(-1)
            BusProvider.getInstance().post(pendingOrderNotifyEvent)
            ErrorReporter.getInstance().logWarn(notifyMessage.msg)
            return false
        }
        return true
    }
}
