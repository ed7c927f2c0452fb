/*
 * Reserves and queries product stock occupations against the server in restaurant mode.
 * occupyStock builds one detail per product, saves the details locally with state 0 and posts
 * them. A successful post marks them state 1 and triggers a query for that order. Every query
 * response updates the local occupation table and product stocks, and for self-service orders it
 * also stores the returned details as synced. getOccupiedQty reads only the local occupation
 * table. Every public entry returns early offline or outside restaurant mode, and all except
 * getOccupiedQty also return early when occupation is disabled.
 */
package cn.valririo.www.pendingorder

import cn.valririo.www.app.AppSettings
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.ProductStockOccupationDetailTable
import cn.valririo.www.db.ProductStockOccupationTable
import cn.valririo.www.db.ProductTable
import cn.valririo.www.db.SelfServiceOrderDao
import cn.valririo.www.db.SelfServiceOrderItemDao
import cn.valririo.www.order.PendingOrderStock
import cn.valririo.www.order.PendingTable
import cn.valririo.www.http.ApiRequest2
import cn.valririo.www.http.ApiUrls
import cn.valririo.www.http.vo.ApiRespondData
import cn.valririo.www.mo.Product
import cn.valririo.www.util.DateUtil
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.IndustryChecks
import cn.valririo.www.vo.web_order.ProductOrderAndItems

import com.android.volley.Response

import java.math.BigDecimal

object StockOccupation {

    /**
     * 占用库存
     */
    @JvmStatic
    fun occupyStock(orderSn: String, batchNo: String, occupyType: Int, sourceType: Int, products: List<Product>) {
        if (!AppSettings.enableStockOccupation) return
        if (AppSettings.isOffline) return
        if (!IndustryChecks.isRestaurantMode()) return

        val createdDatetime = DateUtil.getCurrentTimestampMillis()
        val productUidList = ArrayList<Long>(products.size)
        val details = ArrayList<PendingTable>(products.size)

        // The product with this fixed uid is skipped: it is neither added to the uid list nor
        // given a detail.
        for (product in products) {
            // 排除特殊商品UID
            if (product.getSdkProduct().uid == 999912388869479999L) continue
            productUidList.add(product.getSdkProduct().uid)
            val detail = buildOccupationDetail(product, orderSn, batchNo, sourceType, occupyType, createdDatetime)
            details.add(detail)
        }

        // If the product list was empty or every product was skipped, nothing is saved or sent.
        if (details.isEmpty()) return

        // 保存到本地（state=0，未同步）
        ProductStockOccupationDetailTable.saveDetails(details)

        // 发起占用请求
        postStockOccupation(orderSn, productUidList, details)
    }

    /**
     * POST 占用库存请求
     */
    private fun postStockOccupation(orderSn: String, productUidList: List<Long>, details: MutableList<PendingTable>) {
        // The parameters are a new HashMap filled from paramCache, so adding the detail list does
        // not change the shared cache.
        val url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/productStock/addStockOccupation")
        val paramCache = ApiUrls.paramCache
        val params = HashMap<String, Any?>(paramCache)

        params["productStockOccupationDetailList"] = details

        // No result class is given, because only isSuccess is read from the response.
        val request = ApiRequest2<Any>(url, params, null, "pos/v1/productStock/addStockOccupation")
        // Only a successful response flips these same detail objects to state 1 and refreshes
        // occupations. This method sets only a success listener, so on failure the saved rows stay
        // at state 0.
        request.setSuccessListener(Response.Listener<ApiRespondData<Any>> { response ->
            if (response.isSuccess) {
                // 标记详情为已同步
                ProductStockOccupationDetailTable.updateDetailStates(details, 1)
                // 查询最新占用数据
                queryStockOccupation(orderSn, productUidList, false)
            }
        })
        ManagerApp.getRequestQueue().add(request)
    }

    /**
     * 根据商品列表查询占用库存
     */
    @JvmStatic
    fun queryOccupationByProducts(orderSn: String, products: List<Product>) {
        if (!AppSettings.enableStockOccupation) return
        if (AppSettings.isOffline) return
        if (!IndustryChecks.isRestaurantMode()) return

        // Every product uid is sent, including the uid that occupyStock skips.
        val productUidList = ArrayList<Long>(products.size)
        for (product in products) {
            productUidList.add(product.getSdkProduct().uid)
        }
        queryStockOccupation(orderSn, productUidList, false)
    }

    /**
     * 获取某商品的已占用数量
     */
    @JvmStatic
    fun getOccupiedQty(productUid: Long): BigDecimal {
        // This method does not check enableStockOccupation. Offline or outside restaurant mode it
        // reports zero.
        if (AppSettings.isOffline) return BigDecimal.ZERO
        if (!IndustryChecks.isRestaurantMode()) return BigDecimal.ZERO
        // The "1" argument takes at most one row, in the order set by queryOccupationsOrdered. An
        // empty result, a null row or a null quantity all give zero.
        val list = ProductStockOccupationTable.queryOccupationsOrdered(
            "productUid=?", arrayOf(productUid.toString()), "1"
        )
        return if (list.isNotEmpty()) list[0]?.occupiedQuantity ?: BigDecimal.ZERO else BigDecimal.ZERO
    }

    /**
     * 根据订单列表查询占用库存
     */
    @JvmStatic
    fun queryOccupationByOrders(productOrders: List<ProductOrderAndItems>) {
        if (!AppSettings.enableStockOccupation) return
        if (AppSettings.isOffline) return
        if (!IndustryChecks.isRestaurantMode()) return

        // One request is queued per order, so N orders produce N separate queries.
        for (productOrder in productOrders) {
            val orderNo = productOrder.getOrderNo()
            val productUidList = productOrder.getOrderItems().map { it.getProductUid() }
            queryStockOccupation(orderNo, productUidList, false)
        }
    }

    /**
     * 根据 restaurantTableName 不为空的自助点单查询占用库存
     */
    @JvmStatic
    fun queryOccupationForSelfOrders(maxSize: Int) {
        if (!AppSettings.enableStockOccupation) return
        if (AppSettings.isOffline) return
        if (!IndustryChecks.isRestaurantMode()) return

        // Loads up to maxSize self-service orders that have a table name.
        val selfOrders = SelfServiceOrderDao.getInstance()
            .queryOrders("restaurantTableName IS NOT NULL", null, maxSize)

        if (selfOrders.isNotEmpty()) {
            for (order in selfOrders) {
                val orderNo = order.getOrderNo()
                // 查询该订单的商品项
                val items = SelfServiceOrderItemDao.getInstance().queryItems("orderNo=?", arrayOf(orderNo))
                // An order with no items sends no query.
                if (items.isNotEmpty()) {
                    val productUidList = items.map { it.getProductUid() }
                    // Passing true makes the response's details get stored as synced rows.
                    queryStockOccupation(orderNo, productUidList, true)
                }
            }
        }
    }

    /**
     * 查询占用库存通用方法
     * @param orderSn 订单号
     * @param productUidList 商品UID列表
     * @param isSelfOrder 是否为自助点单订单（true时更新占用详情表的state）
     */
    private fun queryStockOccupation(orderSn: String, productUidList: List<Long>, isSelfOrder: Boolean) {
        val url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/productStock/queryStockOccupation")
        val paramCache = ApiUrls.paramCache
        val params = HashMap<String, Any?>(paramCache)
        params["orderSn"] = orderSn
        params["productUidList"] = productUidList

        // Passing PendingOrderStock as the result class is what makes the cast of response.result
        // below work.
        val request = ApiRequest2<Any>(url, params, PendingOrderStock::class.java, "pos/v1/productStock/queryStockOccupation")
        request.setSuccessListener(Response.Listener<ApiRespondData<Any>> { response ->
            if (response.isSuccess) {
                val stockResponse = response.result as PendingOrderStock

                // 保存占用主表
                val stockOccupations = stockResponse.getProductStockList()
                // Each part of the response is optional, and a null part is simply skipped.
                if (stockOccupations != null) {
                    ProductStockOccupationTable.saveOccupations(stockOccupations)
                }

                // 更新商品可用库存
                val productStocks = stockResponse.getProductStocks()
                if (productStocks != null) {
                    ProductTable.getInstance().updateStocks(productStocks)
                }

                // 对于自助点单订单，更新占用详情表的state
                if (isSelfOrder) {
                    val details = stockResponse.getStockOccupationDetails()
                    if (details != null) {
                        for (detail in details) {
                            // Each detail returned by the server is stamped state 1 and inserted
                            // one at a time.
                            detail.state = 1
                            ProductStockOccupationDetailTable.insertDetail(detail)
                        }
                    }
                }
            }
        })
        ManagerApp.getRequestQueue().add(request)
    }

    /**
     * 构建占用库存详情
     */
    private fun buildOccupationDetail(product: Product, orderSn: String, batchNo: String,
                                      sourceType: Int, occupyType: Int, createdDatetime: String): PendingTable {
        // The detail gets a new uid, the current account's userId, the product uid and quantity,
        // and the shared batch, types, order number and timestamp. State 0 marks it unsynced until
        // postStockOccupation succeeds.
        return PendingTable(
            DecimalUtil.generateUid(),       // uid
            RamStatic.valririoAccount.userId,   // userId
            product.getSdkProduct().uid,     // productUid
            batchNo,                         // batch
            occupyType,                      // type
            sourceType,                      // sourceType
            orderSn,                         // orderSn
            product.getQty(),                // qty
            createdDatetime,                 // createdDatetime
            0                                // state: 0=未同步, 1=已同步
        )
    }
}
