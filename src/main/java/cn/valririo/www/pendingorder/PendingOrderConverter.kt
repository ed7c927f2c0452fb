/*
 * Converts between the checkout cart and stored pending-order records, in both directions.
 * createHangOrder builds the order header from the cart and the table state. It folds service-fee
 * items into one extra fee product that it appends to the cart, then turns every cart product into
 * a line item through createOrderItem, reusing batch, record and status data from an existing
 * order when one is passed. toSession and toHangReceipt go the other way: toProduct rebuilds each
 * product and undoes the JSON and flag encodings that createOrderItem applies. Sale guiders are
 * stored as a JSON list in the memo fields and are read back by parseSaleGuider and
 * parseSaleGuiderList.
 */
package cn.valririo.www.pendingorder

import cn.garravan.valririo.checkout.vo.PropertyMergeData
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.basket.CheckoutCart
import cn.valririo.www.cart.discount.CartGrouper
import cn.valririo.www.commission.SaleGuiderConverter
import cn.valririo.www.db.ProductTable
import cn.valririo.www.mo.HangReceipt
import cn.valririo.www.mo.Product
import cn.valririo.www.mo.SdkDiscountDetail
import cn.valririo.www.mo.SdkSaleGuider
import cn.valririo.www.order.DishesStatus
import cn.valririo.www.order.Order
import cn.valririo.www.order.OrderDetail
import cn.valririo.www.order.OrderRecord
import cn.valririo.www.order.PendingOrderItem
import cn.valririo.www.order.PendingOrderItemFlags
import cn.valririo.www.order.PendingOrderSourceType
import cn.valririo.www.order.PendingServiceFee
import cn.valririo.www.order.TableOrder
import cn.valririo.www.resource.R
import cn.valririo.www.util.DateUtil
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.GsonHelper
import cn.valririo.www.util.ListUtil
import cn.valririo.www.util.StringUtil
import cn.valririo.www.vo.SdkCustomer
import cn.valririo.www.vo.SdkGuider
import cn.valririo.www.vo.SdkProduct
import cn.valririo.www.vo.SdkRestaurantTable
import cn.valririo.www.vo.TicketItemPackage
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal

/**
 * Has no fields, so each call works only on its arguments and on the shared RamStatic state.
 */
class PendingOrderConverter : OrderLockService {
    /**
     * 对象转换
     * @param sellingData 购物车
     * @param uid 子单据挂单号
     * @param orderBatchUid 轮次批次的uid
     * @param tableStatus 桌台初始状态（也就是订单初始状态）
     * @param pendingType 来源
     * @param pendingNo 订单号，子单单号
     * @param queueNo 自助队列单号
     * @param serviceAmount 服务费
     * @param oldOrderDetail 更新时需要已存在的数据，比如点菜记录等
     * @return
     */
    override fun createHangOrder(sellingData: CheckoutCart, uid: Long, orderBatchUid: Long, tableStatus: TableOrder, pendingType: PendingOrderSourceType?, pendingNo: Long, queueNo: String?, serviceAmount: BigDecimal?, oldOrderDetail: OrderDetail?): OrderDetail {

        //region 组装订单数据
        val orderDetail = OrderDetail()
        val order = Order()
        order.uid = uid
        // groupUid is set to the order's own uid.
        order.groupUid = uid
        order.userId = RamStatic.valririoAccount.userId
        order.discount = sellingData.entireDiscount
        order.totalAmount = sellingData.amount

        // When the cart has no discount result, serviceFee and taxAmount keep the values Order
        // gives them by default.
        val discountResult = sellingData.discountResult
        if (discountResult != null) {
            order.serviceFee = discountResult.getServiceFee()
            order.taxAmount = discountResult.getTaxFee()
        }
        order.seatCount = tableStatus.seatCount
        //购物车没有备注时取桌台的备注
        val remark = sellingData.remark
        order.remark = (if (remark.isNullOrEmpty()) tableStatus.remark else remark)
        order.orderMemo = tableStatus.orderMemo
        order.cashierUid = tableStatus.cashierUid
        order.regionUid = tableStatus.regionUid
        order.tableUid = tableStatus.tableUid
        //当前的订单Uid
        order.tableStatusUid = tableStatus.uid
        order.pendingType = pendingType
        order.quantity = sellingData.totalPointAmount

        order.createdDateTime = DateUtil.getCurrentTimestampMillis()
        order.updatedDateTime = DateUtil.getCurrentTimestampMillis()

        order.serviceAmount = serviceAmount
        order.pendingNo = pendingNo
        order.queueNo = queueNo
        // A null queue number is stored as an empty string; the merge check for an existing order
        // below then sees it as empty and does not merge.
        if (order.queueNo == null) {
            order.queueNo = ""
        }
        val serviceFeeItems = sellingData.discountItems
        var total = BigDecimal.ZERO
        var list: ArrayList<PendingServiceFee>? = null
        if (!serviceFeeItems.isNullOrEmpty()) {
            list = ArrayList<PendingServiceFee>()
            val oldList = oldOrderDetail?.order?.productItems
            // A fee already saved in the old order with a nonzero id keeps its stored amounts, so
            // an update does not reprice it. Any other fee is built from the current item with id
            // 0.
            for (feeItem in serviceFeeItems) {
                if ((!oldList.isNullOrEmpty())) {
                    // 旧单中已有同uid且id不为0的服务费则沿用
                    val itemServiceFee: PendingServiceFee? = oldList.firstOrNull { it.uid == feeItem.uid }
                    if (itemServiceFee != null && itemServiceFee.id != 0) {
                        list.add(PendingServiceFee(itemServiceFee.id, itemServiceFee.amount, itemServiceFee.serviceFee, itemServiceFee.uid, itemServiceFee.name, itemServiceFee.feeType))
                        total = total.add(itemServiceFee.serviceFee)
                        continue
                    }
                }
                // 否则按当前服务费项新建
                list.add(PendingServiceFee(0, feeItem.serviceFee, feeItem.serviceFee, feeItem.uid, feeItem.name, feeItem.feeType))
                total = total.add(feeItem.serviceFee)
            }
        }
        // productItems holds the fee list; it stays null when the cart has no fee items.
        order.productItems = list
        // Example: fees 5 and 3 give a total of 8, and a cart amount of 100 becomes a totalAmount
        // of 108.
        if (!list.isNullOrEmpty()) {
            val p = createServiceFeeProduct(total)
            p.orderBatchUid = orderBatchUid
            // This changes the caller's cart. The fee product is added before the line-item loop
            // below, so it also becomes a line item. Its batch uid is already set, so
            // createOrderItem treats it as a product that already has a batch.
            sellingData.resultPlus.add(p)
            sellingData.candidateProducts.add(p)
            order.totalAmount = order.totalAmount.add(total)
        }

        //老单
        if (oldOrderDetail != null) {
            // On an update, the creation time, discount rate, pending number, service amount and
            // product count come from the stored order. These replace the arguments passed in.
            val oldOrder = oldOrderDetail.order

            //创建时间取旧订单的创建时间
            order.createdDateTime = oldOrder.createdDateTime
            order.discountRate = oldOrder.discountRate
            val oldNos = oldOrder.queueNo!!
            // Queue numbers are merged only when both are non-empty. For example, old "A1" with
            // new "A2" gives "A1,A2", and new "A1" keeps "A1".
            if (oldNos.isNotEmpty() && order.queueNo!!.isNotEmpty()) {
                if (oldNos.contains(queueNo!!)) {
                    order.queueNo = oldNos
                } else { //处理一个桌台的多个队列号
                    order.queueNo = "$oldNos,$queueNo"
                }
            }
            order.pendingNo = oldOrder.pendingNo
            order.serviceAmount = oldOrder.serviceAmount
            order.productCount = oldOrder.productCount
        }


        // A member logged into the cart takes priority over the customer recorded on the table.
        val customerUid = (sellingData.loginMember?.uid ?: tableStatus.customerUid)
        order.customerUid = customerUid

        // couponAmount is the total less the service amount. For example, 108 − 10 = 98; with no
        // service amount it equals the total.
        if (serviceAmount != null) {
            order.couponAmount = order.totalAmount.subtract(serviceAmount)
        }else{
            order.couponAmount = (order.totalAmount)
        }
        orderDetail.setOrder(order)
        //endregion

        //region 明细
        val arrivedTime = DateUtil.getCurrentTimestampMillis()
        val items = ArrayList<PendingOrderItem>()
        val products: List<Product> = sellingData.resultPlus
        if (products.isNotEmpty()) {
            for (product in products) {
                val item = createOrderItem(product, uid, order.cashierUid, orderBatchUid, sellingData.isSelfService, arrivedTime, oldOrderDetail)
                items.add(item)
            }
        }
        orderDetail.setOrderItems(items)
        //endregion
        return orderDetail
    }

    /**
     * Builds one stored line from a cart product. The price, attribute, guider, discount, combo
     * and flag fields are encoded here so that toProduct can decode them. When the product already
     * has a batch, the line's batch, record and status are taken from the matching line in
     * oldOrderDetail.
     */
    override fun createOrderItem(product: Product, pendingOrderUid: Long, cashierUid: Long, orderBatchUid: Long, isDelayedProduction: Boolean, dateTime: String, oldOrderDetail: OrderDetail?): PendingOrderItem {
        val item = PendingOrderItem()
        val sdkProduct = product.sdkProduct
        //已挂单的商品沿用原明细uid
        item.uid = if (product.hangItemUid != 0L) product.hangItemUid else DecimalUtil.generateUid()
        item.userId = RamStatic.valririoAccount.userId
        item.pendingOrderUid = pendingOrderUid
        item.productUid = sdkProduct.uid
        // For example, name "Tea" with attribute6 "Large" gives "Tea-Large".
        item.productName = if (sdkProduct.attribute6.isNullOrEmpty()) sdkProduct.name else sdkProduct.name + "-" + sdkProduct.attribute6
        item.barcode = sdkProduct.barcode
        item.unitName = sdkProduct.barcode
        item.isSelected = sdkProduct.barcode.isNullOrEmpty()

        //region 价格信息
        item.buyPrice = sdkProduct.buyPrice
        item.systemPrice = sdkProduct.sellPrice
        item.sellPrice = sdkProduct.sellPrice
        item.customerPrice = sdkProduct.customerPrice//会员价
        item.customerDiscount = DecimalUtil.defaultValue//会员折扣
        item.manualDiscount = product.manualDiscount //手动折扣
        item.promotionDiscount = product.promotionDiscount //促销折扣
        item.promotionalPrice = product.priceAfterDiscount
        item.sellPriceWithoutTax = sdkProduct.sellPriceWithoutTax //不含税售价
        item.taxFee = product.taxFee
        //endregion

        //总价、数量
        item.subTotal = product.amount
        item.quantity = product.qty
        //region 属性合计部分
        // 原有优惠 && 现有优惠
        var faPrice = BigDecimal.ZERO
        var disPrice = BigDecimal.ZERO
        // Per-unit attribute values are summed and then multiplied by quantity. For example,
        // original values 2 and 1, current values 1.5 and 1, and quantity 3 give discountAmount 9
        // and couponDiscount 7.5.
        var attributeList = CartGrouper.expandAttributeQuantities(product.getTags())
        if (!attributeList.isNullOrEmpty()) {
            for (attribute in attributeList) {
                attribute.discountPrice = DecimalUtil.parseDecimal(attribute.attributeValue)
                faPrice = faPrice.add(DecimalUtil.parseDecimal(attribute.originalAttributeValue))
                disPrice = disPrice.add(DecimalUtil.parseDecimal(attribute.attributeValue))
            }
            faPrice *= item.quantity
            disPrice *= item.quantity
        }
        //原始属性金额合计
        item.discountAmount = faPrice
        //折后属性金额合计
        item.couponDiscount = disPrice
        item.attributes = attributeList
        //endregion

        //服务员和导购record的单据备注设置
        val sdkGuiders = product.sdkGuiders
        // The guiders are stored as a JSON list; toProduct reads them back with parseSaleGuider.
        var orderMemo = if (!sdkGuiders.isNullOrEmpty())
            GsonHelper.getGson().toJson(SaleGuiderConverter.toSaleGuidersWithoutCommission(sdkGuiders))
            else null
        item.productMemo = orderMemo
        item.createdDateTime = dateTime
        item.updatedDateTime = dateTime
        //region 折扣对象
        val discountDetails = product.discountDetails
        // Empty when there are no details; toProduct only parses a non-empty string.
        item.discountDetails = if (discountDetails != null) GsonHelper.getGson().toJson(discountDetails) else ""
        //endregion

        item.remark = product.remarks
        //赠送原因
        item.giveReason = product.giftReason

        //region 餐品状态
        var unitInfo = if (sdkProduct.uid != 999912388869479999L && sdkProduct.uid != 88881238886947888L) {
            //服务费等特殊商品不必催菜
            if (!isDelayedProduction) {
                // Reached only for ordinary products when production is not delayed. Flag 5 is the
                // value toProduct writes for DelayedProduction, so a restored delayed item stays
                // delayed.
                if (product.flag == null || product.flag != 5) {
                    DishesStatus.Normal
                } else {
                    DishesStatus.DelayedProduction
                }
            } else {
                DishesStatus.DelayedProduction
            }
        } else {
            DishesStatus.Normal
        }
        // The two special uids, one of them the fee product made by createServiceFeeProduct,
        // always get Normal.
        item.unitInfo = unitInfo
        //endregion

        item.isWaitWeigh = product.isWaitWeigh
        // A product without a batch joins the current batch. The product is changed as well, and
        // the line gets a new order record.
        if (product.orderBatchUid == 0L) {
            product.orderBatchUid = orderBatchUid
            item.orderBatchUid = orderBatchUid
            val orderRecord = OrderRecord()
            orderRecord.cashierUid = RamStatic.cashierData.loginCashier.uid
            orderRecord.setOrderMemo(orderMemo)
            orderRecord.setCreatedDateTime(dateTime)
            // The record is marked as recorded only when there is no old order or the old order
            // has no lines.
            orderRecord.setRecorded(oldOrderDetail == null || oldOrderDetail.orderItems.isNullOrEmpty())
            item.extraInfo = orderRecord
        } else {
            // 已有批次：查找旧单中同批次同商品的明细
            val oOrderItem = oldOrderDetail?.orderItems?.firstOrNull{ it.orderBatchUid == product.orderBatchUid && it.productUid == sdkProduct.uid }
            // When no old line matches both the batch and the product uid, the product's own batch
            // is kept and a new record is made, as in the branch above.
            if (oOrderItem == null) {
                item.orderBatchUid = product.orderBatchUid
                val orderRecord = OrderRecord()
                orderRecord.cashierUid = RamStatic.cashierData.loginCashier.uid
                orderRecord.setOrderMemo(orderMemo)
                orderRecord.setCreatedDateTime(dateTime)
                orderRecord.setRecorded(oldOrderDetail == null || oldOrderDetail.orderItems.isNullOrEmpty())
                item.extraInfo = orderRecord
            } else {
                item.orderBatchUid = oOrderItem.orderBatchUid
                item.extraInfo = oOrderItem.extraInfo
                // A status that is DelayedProduction now is kept; otherwise the status of the
                // matching old line is used.
                if (item.unitInfo === DishesStatus.Normal) {
                    //保持旧单的状态
                    item.unitInfo = oOrderItem.unitInfo
                }
                // The matching line keeps its original creation time, not this call's timestamp.
                item.createdDateTime = oOrderItem.createdDateTime
            }
        }


        val ticketItemPackage = product.ticketItemPackage
        if (ticketItemPackage != null) {
            // customerNote holds the package uid. toProduct parses it with toLong, so it must be
            // numeric when a combo group uid is set.
            item.customerNote = ticketItemPackage.uid
            item.promotionComboGroupUid = ticketItemPackage.promotionComboGroupUId
            item.promotionComboGroupQuantity = ticketItemPackage.qty
            item.promotionComboGroupName = ticketItemPackage.name
            //套餐价格
            item.discountPrice = ticketItemPackage.price
            //原来的售价
            item.originalPrice = ticketItemPackage.sellPrice
            item.comboUid = ticketItemPackage.groupPromotionRuleUid
        } else {
            // With zero defaults, toProduct skips rebuilding a package, because it checks for a
            // combo group uid greater than 0.
            item.customerNote = ""
            item.promotionComboGroupUid = 0
            item.promotionComboGroupQuantity = BigDecimal.ZERO
            item.promotionComboGroupName = ""
            item.discountPrice = BigDecimal.ZERO
            item.originalPrice = BigDecimal.ZERO
            item.comboUid = 0
        }

        //其他标记属性
        val pendingOrderItemAdditionalInfo = product.pendingOrderItemAdditionalInfo
        // Stored flags are deserialized from the product's JSON. A line without them is marked for
        // printing and not for sync.
        if (pendingOrderItemAdditionalInfo?.isNotEmpty() == true) {
            item.itemFlags = GsonHelper.getGson().fromJson(pendingOrderItemAdditionalInfo, PendingOrderItemFlags::class.java)
        } else {
            val flags = PendingOrderItemFlags()
            //是否需要打印
            flags.setNeedPrint(true)
            flags.setNeedSync(false)
            item.itemFlags = flags
        }

        // Null when the product has no combined-table info; toProduct copies it back only when it
        // is not null.
        item.comboItems = product.pendingOrderItemCombinedTableInfo?.data
        return item
    }


    /**
     * 将挂单还原为购物车
     * @param pendingOrderDetail
     * @param table
     * @param loginMember
     * @return
     */
    override fun toSession(pendingOrderDetail: OrderDetail, table: SdkRestaurantTable?, loginMember: SdkCustomer?): CheckoutCart {
        // Rebuilds a cart from a stored order. The header fields map back to their cart fields,
        // and every line becomes a product through toProductList.
        val cart = CheckoutCart()
        val pOrder = pendingOrderDetail.order
        cart.totalPointAmount = pOrder.quantity
        cart.entireDiscount = pOrder.discount
        cart.cnt = pOrder.seatCount
        cart.remark = pOrder.remark
        // Only the first guider in the order memo is restored.
        cart.guider = parseSaleGuider(pOrder.orderMemo)
        cart.amount = pOrder.totalAmount
        cart.sdkRestaurantTables = java.util.ArrayList<SdkRestaurantTable>()
        if (table != null) {
            cart.sdkRestaurantTables.add(table)
        }
        cart.loginMember = loginMember
        val products = pendingOrderDetail.orderItems
        val productList = toProductList(products)
        cart.resultPlus = productList

        // candidateProducts receives the same Product objects as resultPlus.
        cart.candidateProducts.addAll(cart.resultPlus)
        cart.isSelfService = false

        return cart
    }


    //region 转化对象
    fun toProduct(pendingOrderItem: PendingOrderItem): Product {
        // Starts from the enabled catalog product. If none is found, it builds a bare product from
        // the line's uid and name.
        var sdkProduct = ProductTable.getInstance().findEnabledByUid(pendingOrderItem.productUid)
        if (sdkProduct == null) {
            sdkProduct = SdkProduct()
            sdkProduct.uid = pendingOrderItem!!.productUid!!
            sdkProduct.name = pendingOrderItem.productName
        }

        //以明细中的数据为准
        sdkProduct.barcode = pendingOrderItem!!.barcode
        //region 商品价格信息
        sdkProduct!!.buyPrice=pendingOrderItem!!.buyPrice
        // Barcode and prices stored on the line replace the catalog values, so the restored item
        // keeps the values it was hung with.
        sdkProduct!!.sellPrice=pendingOrderItem!!.sellPrice
        sdkProduct!!.customerPrice=pendingOrderItem!!.customerPrice
        //endregion
        //该特殊商品的名称取明细中的
        if (sdkProduct.uid == 999912388869479999L) {
            sdkProduct.name = pendingOrderItem!!.productName
        }
        //商品、数量、金额
        val product = Product(sdkProduct, pendingOrderItem!!.quantity)
        // uid and hangItemUid both take the line uid, so createOrderItem saves the product back to
        // the same line.
        product!!.uid = (pendingOrderItem.uid)
        product!!.remarks = (pendingOrderItem.remark)
        product!!.subTotal = (pendingOrderItem.subTotal)

        //有属性时需要转换一下格式
        if (!pendingOrderItem!!.attributes.isNullOrEmpty()) {
            // Regroups the attributes that createOrderItem expanded per quantity.
            product.tags = CartGrouper.groupProductAttributes(pendingOrderItem!!.attributes)
        } else {
            product!!.tags = pendingOrderItem!!.attributes
        }

        //region 催菜状态
        product.flag = if (pendingOrderItem.unitInfo === DishesStatus.DelayedProduction) 5 else 0
        //endregion

        //region 还原价格
        product.orderBatchUid = pendingOrderItem.orderBatchUid
        // The batch uid is restored so that createOrderItem takes its existing-batch branch on the
        // next save.
        product.hangItemUid = pendingOrderItem.uid
        product.amount = pendingOrderItem.subTotal
        // Unit price is derived from the subtotal. For example, a subtotal of 30 with quantity 3
        // gives 10.
        product.discountedSellPrice = DecimalUtil.divideByQuantity(product.amount, pendingOrderItem.quantity)
        product.manualDiscount= pendingOrderItem.manualDiscount
        product.promotionDiscount= pendingOrderItem.promotionDiscount
        // Stored as 1 or 0, depending on the product's ignoreMergeOrSplit.
        product.disableMergeAndSplit = (if (sdkProduct.ignoreMergeOrSplit()) 1 else 0)
        //endregion

        //导购
        val guider = parseSaleGuider(pendingOrderItem.productMemo)
        // At most one guider is restored, wrapped in a one-element list.
        guider?.let { s ->
            val l = java.util.ArrayList<SdkGuider>(1)
            l.add(s)
            product.sdkGuiders= l
        }

        //region 商品折扣信息
        val jsonStr = pendingOrderItem.discountDetails
        // Parses the JSON list that createOrderItem stored, unless the string is empty.
        if (StringUtil.isStringNotNull(jsonStr)) {
            val type = object : TypeToken<List<SdkDiscountDetail>>() {}.type
            product.discountDetails = GsonHelper.getGson().fromJson(jsonStr, type)
        }
        //endregion

        //组合商品规则明细
        if (pendingOrderItem.promotionComboGroupUid > 0L) {
            // Rebuilds the combo package from the fields createOrderItem filled, only when a combo
            // group uid is set.
            val ticketItemPackage = TicketItemPackage(pendingOrderItem.getPromotionComboGroupQuantity());
            ticketItemPackage!!.uid = (pendingOrderItem.customerNote)
            ticketItemPackage!!.promotionComboGroupUId = pendingOrderItem.promotionComboGroupUid!!
            ticketItemPackage!!.groupPromotionRuleUid = pendingOrderItem.comboUid!!
            ticketItemPackage!!.name = pendingOrderItem.promotionComboGroupName
            //原售价
            ticketItemPackage!!.sellPrice = pendingOrderItem.originalPrice
            //套餐价格
            ticketItemPackage!!.price = pendingOrderItem.discountPrice
            product!!.ticketItemPackage = ticketItemPackage
            product!!.groupUid = (pendingOrderItem.promotionComboGroupUid)
            // Throws NumberFormatException if customerNote is not numeric.
            product!!.groupBatchUId = (pendingOrderItem.customerNote.toLong())
        }
        //赠送原因
        product.giftReason=pendingOrderItem.giveReason

        if (pendingOrderItem.itemFlags != null) {
            // The flags are serialized back to JSON so that createOrderItem can deserialize them
            // on the next save.
            product.pendingOrderItemAdditionalInfo=GsonHelper.getGson().toJson(pendingOrderItem.itemFlags)
        }

        //存在计重的情况
        product.isWaitWeigh = pendingOrderItem.isWaitWeigh

        // The combo items are added to a new PropertyMergeData.
        if (pendingOrderItem.comboItems != null) {
            product.pendingOrderItemCombinedTableInfo = PropertyMergeData()
            product.pendingOrderItemCombinedTableInfo.data.addAll(pendingOrderItem.comboItems)
        }
        //temp用来记录历史的
        product.oldQty=pendingOrderItem.manualTax

        return product
    }


    /**
     * Keeps the order of the lines; an empty input gives an empty list.
     */
    fun toProductList(pendingOrderItems: List<PendingOrderItem>): List<Product> {
        val products = java.util.ArrayList<Product>(pendingOrderItems.size)
        for (item in pendingOrderItems) {
            val product = toProduct(item)
            products.add(product)
        }
        return products
    }

    //endregion


    override fun toHangReceipt(pendingOrderDetail: OrderDetail): HangReceipt {
        // Builds a receipt from a stored order, with products rebuilt by toProductList.
        val pOrder = pendingOrderDetail.order
        val pendingOrderItems = pendingOrderDetail.orderItems
        val products = toProductList(pendingOrderItems)

        var hrItems = java.util.ArrayList<Product>()
        //取第一条明细的批次
        val orderBatchUid = pendingOrderItems!!.firstOrNull()?.orderBatchUid ?: 0L
        // The batch uid comes from the first line, or 0 if there are none, and is set as
        // hangReceiptUid on every product.
        for (product in products) {
            product.hangReceiptUid = orderBatchUid
            hrItems.add(product)
        }
        val valririoTime = DateUtil.getNowDateTimeStr()
        val sameId = pOrder.uid
        val pendingType = ""

        //从缓存的区域中查找桌台
        var table: SdkRestaurantTable? = null

        // Searches the cached areas for the order's table; when no table matches, the receipt's
        // table list stays empty.
        val sdkRestaurantAreas = RamStatic.sdkRestaurantAreas
        for (s in sdkRestaurantAreas) {
            for (t in s.sdkRestaurantTables) {
                if (t.uid == pOrder.tableUid) {
                    table = t.deepCopy()
                    break
                }
            }
        }

        val hrTable = java.util.ArrayList<SdkRestaurantTable>(1)
        if (table != null) hrTable.add(table)

        val h = HangReceipt(orderBatchUid, valririoTime, pendingType, hrItems, null, hrTable)
        h.amount = pOrder.totalAmount
        h.cnt = pOrder.seatCount
        h.sameId = sameId
        h.sdkRestaurantTables = hrTable
        h.cashierUid = RamStatic.cashierData.loginCashier.uid
        h.remark = pOrder.remark
        h.sdkGuider = parseSaleGuider(pOrder.orderMemo)
        h.taxFee = pOrder.taxAmount
        h.serviceFee = pOrder.serviceFee
        h.selfOrderNo = pOrder.queueNo
        // selfOrderNos holds the whole queue string as one entry, so a merged "A1,A2" is not
        // split.
        if (!h.selfOrderNo.isNullOrEmpty()) {
            h.selfOrderNos = java.util.ArrayList()
            h.selfOrderNos.add(h.selfOrderNo)
        }
        h.flag = 0
        h.status = 0
        h.discount = pOrder.discount

        // Unlike sdkGuider, which holds only the first guider, this keeps the full parsed list.
        h.saleGuiderList = parseSaleGuiderList(pOrder.orderMemo)
        h.orderOperationName = PrintHelper.getOrderOperationNames(pendingOrderItems)
        h.pendingOrderNo = pOrder.productCount

        return h
    }


    //region 服务费
    fun createServiceFeeProduct(amount: BigDecimal): Product {
        // Builds the single fee product of quantity 1. Its sell, buy and customer prices,
        // subtotal, amount and discounted price all equal the given amount. Its uid is one of the
        // special uids that createOrderItem always sets to Normal status.
        val sdkProduct = SdkProduct(88881238886947888L)
        sdkProduct.name = (ManagerApp.getInstance().getString(R.string.service_fee))
        sdkProduct.barcode = ("88881238886947888")
        sdkProduct!!.sellPrice=amount
        sdkProduct!!.buyPrice=amount
        sdkProduct!!.customerPrice=amount
        sdkProduct.stock = (DecimalUtil.defaultValue)
        sdkProduct.enable = 1


        val feeProduct = Product(sdkProduct, BigDecimal.ONE)
        feeProduct.subTotal = amount
        feeProduct.amount=(amount)
        feeProduct.discountedSellPrice=amount
        return feeProduct
    }
    //endregion

    fun parseSaleGuider(orderMemo: String?): SdkGuider? {
        // A blank memo gives null. Otherwise the memo is parsed as a JSON guider list, and its
        // first entry is resolved through SaleGuiderConverter.findGuider; an empty list also gives
        // null.
        if (StringUtil.isBlank(orderMemo)) {
            return null
        }
        val listType = object : TypeToken<List<SdkSaleGuider>>() {}.type
        val saleGuiders: List<SdkSaleGuider>? = GsonHelper.getGson().fromJson(orderMemo, listType)
        return if (ListUtil.isNotEmpty(saleGuiders)) {
            SaleGuiderConverter.findGuider(saleGuiders!![0])
        } else {
            null
        }
    }

    /**
     * A blank memo gives null; otherwise the parsed JSON list is returned as it is.
     */
    fun parseSaleGuiderList(orderMemo: String?): List<SdkSaleGuider>? {
        if (StringUtil.isBlank(orderMemo)) {
            return null
        }
        val listType = object : TypeToken<List<SdkSaleGuider>>() {}.type
        return GsonHelper.getGson().fromJson(orderMemo, listType)
    }

}
