/*
 * Stores takeout orders in a local SQLite table named takeoutorder, through one lazily created
 * shared instance whose methods all use the same database handle. Writes turn a
 * ProductOrderAndItems into ContentValues. Inserts first save the order's pay infos, items,
 * sub-items and packages through their own tables, then write the order row. Reads rebuild each
 * order from a cursor by column position, then attach its items (from the JSON column or the item
 * table), its pay infos and, when web order sorting is on, its allocation task. saveOrder picks
 * between inserting, a full or partial update, or leaving the row alone, based on the stored and
 * incoming state, refund status and downgraded flag; most other write methods are synchronized and
 * first check that the row exists.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.OrderPayInfo;
import cn.valririo.www.vo.ProductorderAllocationTask;
import cn.valririo.www.vo.ProductorderAllocationTaskItem;
import cn.valririo.www.vo.SdkProductOrderPackage;
import cn.valririo.www.vo.web_order.Item;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;
import cn.valririo.www.vo.web_order.ProductOrderItemTakeawaySubItem;
import cn.valririo.www.vo.web_order.ProductOrderPayInfoRefundLog;
import cn.valririo.www.vo.web_order.ProductOrderPayInfoWeightRefundLogList;
import cn.valririo.www.vo.web_order.ProductOrderWeightRefundRequestItemList;
import cn.valririo.www.vo.web_order.ProductorderExtraFee;
import cn.valririo.www.vo.web_order.WeightRefundRequest;

import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

/**
 * Singleton access object for the takeoutorder table; all members share the database field and
 * call each other rather than opening their own handles.
 */
public class TakeoutOrderDao {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static TakeoutOrderDao instance;
    /**
     * Set in the constructor and set again by createTable; count copies it to a local before use,
     * and every other method reads the field directly.
     */
    private SQLiteDatabase database;

    private TakeoutOrderDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Synchronized on the class, so two threads calling this at the same time cannot create two
     * instances.
     */
    public synchronized static TakeoutOrderDao getInstance() {
        if (instance == null) {
            instance = new TakeoutOrderDao();
        }

        return instance;
    }

    /**
     * Fetches the database handle again, then creates the table and indexes only if they are
     * missing, so repeat calls are harmless. readOrder reads the first 68 columns by position (0 =
     * id, 1 = datetime, up to 67 = payMethodCode), so a new column must go after them or every
     * index in readOrder shifts. Returns true unless execSQL throws.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        database.execSQL("CREATE TABLE IF NOT EXISTS takeoutorder("
                + " id INTEGER NOT NULL PRIMARY KEY"
                + ",datetime INTEGER"
                // 订单总数量
                + ",totalQuantity decimal(10,5)"
                + ",time INTEGER"
                + ",millisecond INTEGER"
                // 订单状态
                + ",state INTEGER"
                // 门店id
                + ",storeId INTEGER"
                // 客户地址
                + ",customerAddress TEXT"
                // 客户电话
                + ",customerTel TEXT"
                //  订单创建客户名称
                + ",customerName TEXT"
                // 订单创建客户Id
                + ",customerId INTEGER"
                // 订单创建客户号
                + ",customerNumber TEXT"
                // 订单号
                + ",orderNo TEXT"
                // 客户备注
                + ",comment TEXT"
                //  支付方式
                + ",paymentMethod TEXT"
                // 在线支付是否完成
                + ",isOnlinePaymentCompleted INTEGER"
                // 配送方式
                + ",deliveryType INTEGER"
                // 订单总金额
                + ",totalAmount decimal(10,5)"
                // 预约配送或自提时间
                + ",reservationTime INTEGER"
                // 网络同步uid
                + ",syncUid INT(19)"
                // 税
                + ",taxFee decimal(10,5)"
                // 服务费
                + ",serviceFee decimal(10,5)"
                // 配送费
                + ",shippingFee decimal(10,5)"
                // 订单来源平台
                + ",orderSource TEXT"
                // 订单来源key
                + ",orderSourceKey TEXT"
                // 订单来源号
                + ",orderSourceSn TEXT"
                // 原单售价
                + ",originalPrice decimal(10,5)"
                // 退款状态
                + ",refundStauts INTEGER"
                // 是否已经开过发票
                + ",hasInvoiced INTEGER"
                // 发票抬头
                + ",invoiceTitle TEXT"
                // 配送时间
                + ",deliveryTime INTEGER"
                // 支付类型
                + ",payType INTEGER"
                // 更新时间
                + ",updateTime INTEGER"
                // 商品总包装费 -金额
                + ",packageFee decimal(10,5)"
                // 商品总利润 -金额
                + ",totalProfit decimal(10,5)"
                // 订单优惠 -金额
                + ",discount decimal(10,5)"
                // 会员支付后, 会员余额
                + ",customerMoneyAfterPayment decimal(10,5)"
                // 已使用积分
                + ",usedPoint decimal(10,5)"
                // 使用后积分
                + ",pointAfterUsed decimal(10,5)"
                // 积分抵扣金额
                + ",pointToMoney decimal(10,5)"
                // 实收
                + ",poiReceive decimal(10,5)"
                + ",guiderUid INT(19)"
                // 序号
                + ",daySeq TEXT"
                // 订单条目
                + ",orderItems TEXT DEFAULT '[]'"
                + ",extraFees TEXT DEFAULT '[]'"
                // 取消理由
                + ",cancelReason TEXT"
                // 退款理由
                + ",refundReason TEXT"
                // 区域名
                + ",restaurantAreaName TEXT"
                // 桌号
                + ",restaurantTableName TEXT"
                // 物流单号
                + ",logisticsOrderUid INTEGER"
                // 物流平台
                + ",logisticsPlatform TEXT"
                // 物流方式
                + ",logisticsOrderType INTEGER"
                // 网单号
                + ",webOrderNo TEXT"
                + ",subscribeHangReceipt INT"
                + ",subscribeKdsPrint INT"
                // 买方纳税人识别码
                + ",taxpayerId VARCHAR(64)"
                // 商家承担的活动费
                + ",activityFeeShopPart decimal(10,2)"
                // 平台承担的活动费
                + ",activityFeePlatFormPart decimal(10,2)"
                + ",productOrderPayInfoRefundLogList TEXT DEFAULT '[]'"
                // 来源类型
                + ",sourceType INT"
                + ",businessType INT"
                + ",discountInfo TEXT"
                // 是否降级
                + ",downgraded SMALLINT(2) DEFAULT 0"
                // 奖励积分
                + ",rewardPoint decimal(10,5)"
                + ",orderRemindCount TINYINT(2)"
                // 运费模板uid
                + ",shippingtemplateUid INTEGER"
                + ",sendWord TEXT"
                // 支付方式编码
                + ",payMethodCode INTEGER DEFAULT NULL"
                + ",isPickUpNotice INT(2)"
                // 按重量退款记录
                + ",productOrderPayInfoWeightRefundLogList TEXT DEFAULT '[]'"
                // 按重量退款申请条目
                + ",productOrderWeightRefundRequestItemList TEXT DEFAULT '[]'"
                // 按重量退款申请单
                + ",weightRefundRequest TEXT DEFAULT NULL"
                // 自提点ID
                + ",selfTakelocationUid BIGINT(19) NULL DEFAULT NULL"
                + ");");
        // Of these indexes, orderNo serves getOrderByNo, updateStateByOrderNo, deleteByOrderNo and
        // the brief lookups, and datetime serves the range delete in deleteExpiredOrders; the
        // others cover columns callers can filter on through the where strings given to count and
        // queryOrders.
        database.execSQL("CREATE INDEX IF NOT EXISTS `takeoutOrderIdIds` ON `takeoutorder` (`id`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `takeoutOrderOrderNoIds` ON `takeoutorder` (`orderNo`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `takeoutOrderDatetimeIds` ON `takeoutorder` (`datetime`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `takeoutOrderReservationTimeIds` ON `takeoutorder` (`reservationTime`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `takeoutOrderStateIds` ON `takeoutorder` (`state`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `takeoutOrderOrderSourceIds` ON `takeoutorder` (`orderSource`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `takeoutOrderOrderSourceKeyIds` ON `takeoutorder` (`orderSourceKey`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `takeoutOrderDeliveryTypeIds` ON `takeoutorder` (`deliveryType`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `takeoutOrderCustomerTelIds` ON `takeoutorder` (`customerTel`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `takeoutOrderSubscribeHangReceiptIds` ON `takeoutorder` (`subscribeHangReceipt`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `takeoutOrderSelfTakelocationUidIds` ON `takeoutorder` (`selfTakelocationUid`);");

        return true;
    }

    /**
     * Maps every column except orderItems and orderRemindCount. An insert therefore leaves
     * orderItems at its '[]' default, and an update built from this leaves both columns unchanged.
     * Decimals go through DecimalUtil.toDbString, and list fields are stored as Gson JSON.
     */
    private ContentValues toContentValues(final ProductOrderAndItems order) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("id", order.getId());
        // A null date is stored as 0, and readOrder turns 0 back into null, so a real date at
        // epoch 0 also reads back as null. The same rule applies to reservationTime, deliveryTime
        // and updateTime.
        contentValues.put("datetime", (order.getDatetime() == null ? 0 : order.getDatetime().getTime()));
        contentValues.put("totalQuantity", DecimalUtil.toDbString(order.getTotalQuantity()));
        // The time column always gets an empty string; readOrder reads index 3 and discards the
        // value.
        contentValues.put("time", "");
        contentValues.put("millisecond", order.getMillisecond());
        contentValues.put("state", order.getState());
        contentValues.put("storeId", order.getStoreId());
        contentValues.put("customerAddress", order.getCustomerAddress());
        contentValues.put("customerTel", order.getCustomerTel());
        contentValues.put("customerName", order.getCustomerName());
        contentValues.put("customerId", order.getCustomerId());
        contentValues.put("customerNumber", order.getCustomerNumber());
        contentValues.put("orderNo", order.getOrderNo());
        contentValues.put("comment", order.getComment());
        contentValues.put("paymentMethod", order.getPaymentMethod());
        contentValues.put("isOnlinePaymentCompleted", order.getIsOnlinePaymentCompleted());
        contentValues.put("deliveryType", order.getDeliveryType());
        contentValues.put("totalAmount", DecimalUtil.toDbString(order.getTotalAmount()));
        contentValues.put("reservationTime", (order.getReservationTime() == null ? 0 : order.getReservationTime().getTime()));
        contentValues.put("syncUid", order.getSyncUid());
        contentValues.put("taxFee", DecimalUtil.toDbString(order.getTaxFee()));
        contentValues.put("serviceFee", DecimalUtil.toDbString(order.getServiceFee()));
        contentValues.put("shippingFee", DecimalUtil.toDbString(order.getShippingFee()));
        contentValues.put("orderSource", order.getOrderSource());
        contentValues.put("orderSourceKey", order.getOrderSourceKey());
        contentValues.put("orderSourceSn", order.getOrderSourceSn());
        contentValues.put("originalPrice", DecimalUtil.toDbString(order.getOriginalPrice()));
        contentValues.put("refundStauts", order.getRefundStauts());
        contentValues.put("hasInvoiced", order.getHasInvoiced());
        contentValues.put("invoiceTitle", order.getInvoiceTitle());
        contentValues.put("deliveryTime", (order.getDeliveryTime() == null ? 0 : order.getDeliveryTime().getTime()));
        contentValues.put("payType", order.getPayType());
        contentValues.put("updateTime", (order.getUpdateTime() != null ? order.getUpdateTime().getTime() : 0));

        // When the order has no package fee but has packages, the fee is the sum of each package's
        // productTotalAmount; for example, packages of 1.50 and 2.00 store 3.50. An explicit fee
        // is never recalculated.
        BigDecimal packageFee = order.getPackageFee();
        if (packageFee == null && ListUtil.isNotEmpty(order.getOrderPackages())) {
            packageFee = BigDecimal.ZERO;
            for (SdkProductOrderPackage orderPackage : order.getOrderPackages()) {
                packageFee = packageFee.add(orderPackage.getProductTotalAmount());
            }
        }

        contentValues.put("packageFee", DecimalUtil.toDbString(packageFee));
        contentValues.put("totalProfit", DecimalUtil.toDbString(order.getTotalProfit()));
        contentValues.put("discount", DecimalUtil.toDbString(order.getDiscount()));
        contentValues.put("customerMoneyAfterPayment", DecimalUtil.toDbString(order.getCustomerMoneyAfterPayment()));
        contentValues.put("usedPoint", DecimalUtil.toDbString(order.getUsedPoint()));
        contentValues.put("pointAfterUsed", DecimalUtil.toDbString(order.getPointAfterUsed()));
        contentValues.put("pointToMoney", DecimalUtil.toDbString(order.getPointToMoney()));
        contentValues.put("poiReceive", DecimalUtil.toDbString(order.getPoiReceive()));
        contentValues.put("guiderUid", order.getGuiderUid());
        contentValues.put("daySeq", order.getDaySeq());
        contentValues.put("extraFees", GsonHelper.getGson().toJson(order.getExtraFees()));
        contentValues.put("cancelReason", order.getCancelReason());
        contentValues.put("refundReason", order.getRefundReason());
        contentValues.put("restaurantAreaName", order.getRestaurantAreaName());
        contentValues.put("restaurantTableName", order.getRestaurantTableName());
        contentValues.put("logisticsOrderUid", order.getLogisticsOrderUid());
        contentValues.put("logisticsPlatform", order.getLogisticsPlatform());
        contentValues.put("logisticsOrderType", order.getLogisticsOrderType());
        contentValues.put("webOrderNo", order.getWebOrderNo());
        contentValues.put("subscribeHangReceipt", order.getSubscribeHangReceipt());
        contentValues.put("subscribeKdsPrint", order.getSubscribeKdsPrint());
        contentValues.put("taxpayerId", order.getTaxpayerId());
        contentValues.put("activityFeeShopPart", DecimalUtil.toDbString(order.getActivityFeeShopPart()));
        contentValues.put("activityFeePlatFormPart", DecimalUtil.toDbString(order.getActivityFeePlatFormPart()));
        contentValues.put("productOrderPayInfoRefundLogList", GsonHelper.getGson().toJson(order.getProductOrderPayInfoRefundLogList()));
        contentValues.put("sourceType", order.getSourceType());
        contentValues.put("businessType", order.getBusinessType());
        contentValues.put("discountInfo", order.getDiscountInfo());
        contentValues.put("downgraded", order.getDowngraded());
        // rewardPoint is put only when present and uses toPointString instead of toDbString. A
        // null value therefore leaves the column NULL on insert and untouched on update, and
        // readOrder reads NULL back as null.
        if (order.getRewardPoint() != null) {
            contentValues.put("rewardPoint", DecimalUtil.toPointString(order.getRewardPoint()));
        }

        contentValues.put("shippingtemplateUid", order.getShippingtemplateUid());
        contentValues.put("sendWord", order.getSendWord());
        contentValues.put("payMethodCode", order.getPayMethodCode());
        contentValues.put("isPickUpNotice", order.isPickUpNotice());
        contentValues.put("productOrderPayInfoWeightRefundLogList", GsonHelper.getGson().toJson(order.getProductOrderPayInfoWeightRefundLogList()));
        contentValues.put("productOrderWeightRefundRequestItemList", GsonHelper.getGson().toJson(order.getProductOrderWeightRefundRequestItemList()));
        // Put only when present, for the same reason as rewardPoint: an update with no request
        // keeps the stored JSON.
        if (order.getWeightRefundRequest() != null) {
            contentValues.put("weightRefundRequest", GsonHelper.getGson().toJson(order.getWeightRefundRequest()));
        }

        contentValues.put("selfTakelocationUid", order.getSelfTakelocationUid());

        return contentValues;
    }

    /**
     * Returns false without writing anything if a row with this id already exists, or if
     * orderItems is null (that case is reported). Otherwise it saves positive pay infos, each item
     * with its sub-items, and each package, and writes the order row last. The return value
     * reflects only that final row insert.
     */
    public synchronized boolean insertOrder(ProductOrderAndItems order) {
        List<ProductOrderAndItems> tempOrderList = queryOrderList("takeoutorder.id=?", new String[]{order.getId() + ""}, 0);

        if (tempOrderList.size() > 0) {
            return false;
        }

        if (order.getOrderItems() == null) {
            ErrorReporter.getInstance().report("网单插入失败：id: ", order.getId(), ", OrderItems是NULL");
            return false;
        }

        List<OrderPayInfo> orderPayInfos = order.getOrderPayinfos();
        if (ListUtil.isNotEmpty(orderPayInfos)) {
            for (OrderPayInfo payInfo : orderPayInfos) {
                // Pay entries with an amount of zero or less, such as 0.00 or -2.00, are not
                // saved. saveIfAbsent lets an entry that is already stored stay as it is.
                if (payInfo.getPayAmount().compareTo(BigDecimal.ZERO) <= 0) {
                    continue;
                }

                OrderPayInfoDao.getInstance().saveIfAbsent(payInfo);
            }
        }

        // Items go into the item table, not into the orderItems JSON column. Because of this,
        // readOrder finds the JSON empty and reloads these rows by orderId.
        for (Item orderItem : order.getOrderItems()) {
            TakeoutOrderItemTable.INSTANCE.insert(orderItem);
            if (ListUtil.isNotEmpty(orderItem.getOrderItemTakeawaySubItems())) {
                for (ProductOrderItemTakeawaySubItem subItem : orderItem.getOrderItemTakeawaySubItems()) {
                    TakawaySubItemTable.INSTANCE.insert(subItem);
                }
            }
        }

        if (ListUtil.isNotEmpty(order.getOrderPackages())) {
            for (SdkProductOrderPackage orderPackage : order.getOrderPackages()) {
                ProductOrderPackageDao.INSTANCE.save(orderPackage);
            }
        }

        // insert returns -1 on failure, which is reported and turned into false.
        long id = database.insert("takeoutorder", null, toContentValues(order));
        if (id == -1) {
            ErrorReporter.getInstance().report("网单插入数据库失败：id: ", order.getId());
        }

        return id != -1;
    }

    /**
     * Overwrites every column that toContentValues maps for an existing id. The orderItems JSON,
     * orderRemindCount and the item, pay info and package tables are left as they are. Returns
     * false if the row is missing or no row changed.
     */
    public synchronized boolean updateOrder(final ProductOrderAndItems order) {
        AppLog.errorLog("chl", "QQQQQQQ TablePrinterImage editData = ");

        List<ProductOrderAndItems> tempOrderList = queryOrderList("takeoutorder.id=?", new String[]{order.getId() + ""}, 0);

        if (tempOrderList.size() == 0) {
            return false;
        } else {
            ContentValues contentValues = toContentValues(order);

            // 更新
            int rowsNum = database.update("takeoutorder", contentValues, "takeoutorder.id=?", new String[]{order.getId() + ""});

            AppLog.errorLog("chl", "rowsNum === " + rowsNum);
            return rowsNum > 0;
        }
    }

    /**
     * Alias for updateOrder.
     */
    public boolean update(ProductOrderAndItems order) {
        return updateOrder(order);
    }

    /**
     * Changes only the state column, and only for an id that already exists; returns whether a row
     * was updated.
     */
    public synchronized boolean updateOrderState(long id, int state) {
        AppLog.errorLog("chl", "QQQQQQQ TablePrinterImage editData = ");

        List<ProductOrderAndItems> tempOrderList = queryOrderList("takeoutorder.id=?", new String[]{id + ""}, 0);

        if (tempOrderList.size() == 0) {
            return false;
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("state", state);

            // 更新
            int rowsNum = database.update("takeoutorder", contentValues, "takeoutorder.id=?", new String[]{id + ""});

            AppLog.errorLog("chl", "rowsNum === " + rowsNum);
            return rowsNum > 0;
        }
    }

    /**
     * Alias for updateOrderState.
     */
    public boolean updateState(long id, int state) {
        return updateOrderState(id, state);
    }

    /**
     * Changes only the comment column of an existing order; returns false if the id is not found.
     */
    public synchronized boolean updateComment(long id, String comment) {

        List<ProductOrderAndItems> tempOrderList = queryOrderList("takeoutorder.id=?", new String[]{id + ""}, 0);

        if (tempOrderList.size() == 0) {
            return false;
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("comment", comment);

            // 更新
            int rowsNum = database.update("takeoutorder", contentValues, "takeoutorder.id=?", new String[]{id + ""});

            AppLog.errorLog("chl", "rowsNum === " + rowsNum);
            return rowsNum > 0;
        }
    }

    /**
     * Writes the result of a weight-based refund. The items are updated in the item table, and the
     * orderItems JSON column is written only if none of those updates succeeded. The refund logs,
     * package fee, request and request items are always overwritten. Gson writes a null argument
     * as the text null, and readOrder reads that back as null.
     */
    public synchronized boolean updateWeightRefund(long id, List<Item> orderItems,
                                                   List<ProductOrderPayInfoRefundLog> productOrderPayInfoRefundLogs,
                                                   BigDecimal packageFee, WeightRefundRequest weightRefundRequest,
                                                   List<ProductOrderWeightRefundRequestItemList> productOrderWeightRefundRequestItemList,
                                                   List<ProductOrderPayInfoWeightRefundLogList> productOrderPayInfoWeightRefundLogList) {

        List<ProductOrderAndItems> tempOrderList = queryOrderList("takeoutorder.id=?", new String[]{id + ""}, 0);

        if (tempOrderList.size() == 0) {
            return false;
        } else {
            // 每个条目都更新，只要有一个更新成功就不再写入orderItems
            boolean result = false;
            // The update call sits on the left of the ||, so every item is updated even after one
            // succeeds; putting result first would skip the remaining items.
            for (Item item : orderItems) {
                result = TakeoutOrderItemTable.INSTANCE.update(item) || result;
            }

            ContentValues contentValues = new ContentValues();
            // When no item row is updated, the list is saved as JSON instead. readOrder prefers a
            // non-empty JSON list over the item table. An empty orderItems list gives '[]', so
            // reads still fall back to the item table.
            if (!result) {
                contentValues.put("orderItems", GsonHelper.getGson().toJson(orderItems));
            }
            contentValues.put("productOrderPayInfoRefundLogList", GsonHelper.getGson().toJson(productOrderPayInfoRefundLogs));
            contentValues.put("packageFee", DecimalUtil.toDbString(packageFee));
            contentValues.put("weightRefundRequest", GsonHelper.getGson().toJson(weightRefundRequest));
            contentValues.put("productOrderWeightRefundRequestItemList", GsonHelper.getGson().toJson(productOrderWeightRefundRequestItemList));
            contentValues.put("productOrderPayInfoWeightRefundLogList", GsonHelper.getGson().toJson(productOrderPayInfoWeightRefundLogList));

            // 更新
            int rowsNum = database.update("takeoutorder", contentValues, "takeoutorder.id=?", new String[]{id + ""});

            AppLog.errorLog("chl", "rowsNum === " + rowsNum);
            return rowsNum > 0;
        }
    }

    /**
     * Matches by orderNo rather than id, so every row with that number gets the new state and
     * rowsNum can be greater than 1.
     */
    public synchronized boolean updateStateByOrderNo(String orderNo, int state) {
        AppLog.errorLog("chl", "QQQQQQQ TablePrinterImage editData = ");

        List<ProductOrderAndItems> tempOrderList = queryOrderList("orderNo=?", new String[]{orderNo}, 0);

        if (tempOrderList.size() == 0) {
            return false;
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("state", state);

            // 更新
            int rowsNum = database.update("takeoutorder", contentValues, "orderNo=?", new String[]{orderNo});

            AppLog.errorLog("chl", "rowsNum === " + rowsNum);
            return rowsNum > 0;
        }
    }

    /**
     * Deletes only order rows with this orderNo; rows in the item, sub-item, pay info and package
     * tables are not touched here. The query before it only skips the delete when nothing matches.
     */
    public synchronized void deleteByOrderNo(String orderNo) {

        List<ProductOrderAndItems> tempOrderList = queryOrderList("orderNo=?", new String[]{orderNo}, 0);

        if (tempOrderList.size() == 0) {
            return;
        }

        database.delete("takeoutorder", "orderNo=?", new String[]{orderNo});
    }

    /**
     * Not synchronized. Returns 0 when the database is closed or the query yields no cursor;
     * otherwise it counts the rows whose id matches where and args. Passing a null where counts
     * every order.
     */
    public int count(String where, String[] args) {
        final SQLiteDatabase database = this.database;

        if (!database.isOpen()) {
            return 0;
        } else {
            AppLog.errorLog("chl", "takeout search!!!!!!!!!!!!!! searchKeywords:" + where);

            Cursor cursor = database.query("takeoutorder",
                    new String[]{"id"},
                    where,
                    args,
                    null,
                    null,
                    null);
            if (cursor == null) {
                return 0;
            }

            int count = cursor.getCount();
            cursor.close();

            return count;
        }
    }

    /**
     * Same as queryOrdersSorted with an empty sortOrder, so the default ordering rules apply.
     */
    public List<ProductOrderAndItems> queryOrders(String where, String[] args, int queryLimit, boolean needItem) {
        return queryOrdersSorted(where, args, queryLimit, needItem, "");
    }

    /**
     * Builds the table expression, columns and ordering from needItem, the web order sorting
     * setting and sortOrder, in that order; each later step can replace what an earlier one chose.
     * Each row becomes an order through readOrder and is added in cursor order.
     */
    public List<ProductOrderAndItems> queryOrdersSorted(String where, String[] args, int queryLimit, boolean needItem, String sortOrder) {
        List<ProductOrderAndItems> orders = new LinkedList<ProductOrderAndItems>();

        // By default, a positive limit returns the newest ids first, for example
        // "(takeoutorder.id) DESC LIMIT 20". A limit of 0 or less means no LIMIT and no ORDER BY.
        String orderBy = queryLimit > 0 ? "(takeoutorder.id) DESC LIMIT " + queryLimit : null;
        String tables = "";
        String[] columns = null;
        String group = "";

        // The item join is grouped by takeoutorder.id so each order yields one row. Only
        // takeoutorder columns are selected, so readOrder's positions still hold. When sorting is
        // on, the table expression below replaces this join, but the grouping stays.
        if (needItem) {
            tables = "takeoutorder LEFT JOIN takeoutorderItem ON takeoutorder.id=takeoutorderItem.orderId";
            group = "takeoutorder.id";
        } else {
            tables = "takeoutorder";
        }

        // With web order sorting on, each order is left-joined to its allocation task by orderNo
        // and listed by deliveryTime, earliest first. takeoutorder.* comes first in the column
        // list, so positions 0 to 67 are still the order's columns.
        if (AppSettings.isWebOrderSorting()) {
            tables = "takeoutorder LEFT JOIN productorderallocationtask " +
                    "ON takeoutorder.orderNo=productorderallocationtask.productOrderNo";
            columns = new String[]{"takeoutorder.*,productorderallocationtask.*"};
            orderBy = "(takeoutorder.deliveryTime) ASC ";
            if (queryLimit > 0) {
                orderBy = "(takeoutorder.deliveryTime) ASC LIMIT " + queryLimit;
            }
        } else {
            columns = new String[]{"takeoutorder.*"};
        }

        // A caller's sortOrder replaces both orderings above. LIMIT is appended with no space, so
        // sortOrder must end with one when a limit is given: "datetime DESC " with limit 20 gives
        // "datetime DESC LIMIT 20".
        if (!TextUtils.isEmpty(sortOrder)) {
            orderBy = queryLimit > 0 ? sortOrder + "LIMIT " + queryLimit : sortOrder;
        }

        Cursor cursor = database.query(tables,
                columns,
                where,
                args,
                group,
                null,
                orderBy);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (true) {
                    ProductOrderAndItems order = readOrder(cursor);

                    if (AppSettings.isWebOrderSorting()) {
                        // The task columns are looked up by name. A left-joined order with no task
                        // has NULL uid, so no task is attached and its items are not looked up.
                        int uidColumn = cursor.getColumnIndex("uid");
                        Long taskUid = (!cursor.isNull(uidColumn)) ? cursor.getLong(uidColumn) : null;
                        int statusColumn = cursor.getColumnIndex("status");
                        Short status = (!cursor.isNull(statusColumn)) ? cursor.getShort(statusColumn) : null;
                        int remarksColumn = cursor.getColumnIndex("remarks");
                        String remarks = (!cursor.isNull(remarksColumn)) ? cursor.getString(remarksColumn) : null;
                        if (taskUid != null) {
                            ProductorderAllocationTask task = new ProductorderAllocationTask();
                            task.setUid(taskUid);
                            task.setStatus(status.shortValue());
                            task.setRemarks(remarks);
                            order.setAllocationTask(task);
                        }

                        // For each item, fetches the task items that match both the task uid and
                        // the item id, and attaches only the first match. This runs one query per
                        // item on every row.
                        if (ListUtil.isNotEmpty(order.getOrderItems())) {
                            for (Item orderItem : order.getOrderItems()) {
                                if (taskUid != null) {
                                    List<ProductorderAllocationTaskItem> taskItems = ProductOrderAllocationTaskItemTable.INSTANCE.queryList(
                                            "productorderallocationtaskUid=? AND productOrderItemId=?",
                                            new String[]{taskUid.toString(), orderItem.getId().toString()});
                                    if (ListUtil.isNotEmpty(taskItems)) {
                                        orderItem.setTaskItem(taskItems.get(0));
                                    }
                                }
                            }
                        }
                    }

                    orders.add(order);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }

            cursor.close();
        }

        return orders;
    }

    /**
     * Plain read of the order table with no item join. Every existence check in this class goes
     * through here, so each check builds a complete order, including its item and pay info
     * lookups.
     */
    public List<ProductOrderAndItems> queryOrderList(String where, String[] args, int queryLimit) {
        return queryOrders(where, args, queryLimit, false);
    }

    /**
     * Alias for queryOrderList.
     */
    public List<ProductOrderAndItems> query(String where, String[] args, int queryLimit) {
        return queryOrderList(where, args, queryLimit);
    }

    /**
     * Returns null for a null or empty orderNo, or when no row matches. With null columns all
     * table columns come back in declared order, matching readOrder's positions, and the "1" limit
     * keeps only the first match.
     */
    public ProductOrderAndItems getOrderByNo(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return null;
        }

        ProductOrderAndItems order = null;
        Cursor cursor = database.query("takeoutorder",
                null,
                "orderNo=?",
                new String[]{orderNo},
                null,
                null,
                null,
                "1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                order = readOrder(cursor);
            }

            cursor.close();
        }

        return order;
    }

    /**
     * Alias for getOrderByNo.
     */
    public ProductOrderAndItems queryByOrderNo(String orderNo) {
        return getOrderByNo(orderNo);
    }

    /**
     * Same lookup as getOrderByNo but by primary key; returns null when the id is not stored.
     */
    public ProductOrderAndItems getOrderById(final long id) {
        ProductOrderAndItems order = null;
        Cursor cursor = database.query("takeoutorder",
                null,
                "takeoutorder.id=?",
                new String[]{id + ""},
                null,
                null,
                null,
                "1");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                order = readOrder(cursor);
            }
            cursor.close();
        }

        return order;
    }

    /**
     * Alias for getOrderById.
     */
    public ProductOrderAndItems queryByProductOrderId(long productOrderId) {
        return getOrderById(productOrderId);
    }

    /**
     * Reads an order from the cursor's current row. The first 68 columns must be takeoutorder's,
     * in the order createTable declares them. Columns from isPickUpNotice onward are found by name
     * and skipped when absent, so a table without them still reads.
     */
    private ProductOrderAndItems readOrder(Cursor cursor) {
        ProductOrderAndItems order = new ProductOrderAndItems();

        long id = cursor.getLong(0);
        long datetime = cursor.getLong(1);
        // new BigDecimal throws on a null string, so this and the other decimal columns read this
        // way must hold a value in every stored row.
        BigDecimal totalQuantity = new BigDecimal(cursor.getString(2));
        // Reads the time column and discards it; no field is set from it.
        cursor.getLong(3);
        int millisecond = cursor.getInt(4);
        int state = cursor.getInt(5);
        int storeId = cursor.getInt(6);
        String customerAddress = cursor.getString(7);
        String customerTel = cursor.getString(8);
        String customerName = cursor.getString(9);
        long customerId = cursor.getLong(10);
        String customerNumber = cursor.getString(11);
        String orderNo = cursor.getString(12);
        String comment = cursor.getString(13);
        String paymentMethod = cursor.getString(14);
        int isOnlinePaymentCompleted = cursor.getInt(15);
        int deliveryType = cursor.getInt(16);
        BigDecimal totalAmount = new BigDecimal(cursor.getString(17));
        long reservationTime = cursor.getLong(18);
        long syncUid = cursor.getLong(19);
        BigDecimal taxFee = new BigDecimal(cursor.getString(20));
        BigDecimal serviceFee = new BigDecimal(cursor.getString(21));
        BigDecimal shippingFee = new BigDecimal(cursor.getString(22));
        String orderSource = cursor.getString(23);
        String orderSourceKey = cursor.getString(24);
        String orderSourceSn = cursor.getString(25);
        BigDecimal originalPrice = new BigDecimal(cursor.getString(26));
        int refundStauts = cursor.getInt(27);
        int hasInvoiced = cursor.getInt(28);
        String invoiceTitle = cursor.getString(29);
        long deliveryTime = cursor.getLong(30);
        int payType = cursor.getInt(31);
        long updateTime = cursor.getLong(32);
        BigDecimal packageFee = new BigDecimal(cursor.getString(33));
        BigDecimal totalProfit = new BigDecimal(cursor.getString(34));
        BigDecimal discount = new BigDecimal(cursor.getString(35));
        BigDecimal customerMoneyAfterPayment = new BigDecimal(cursor.getString(36));
        BigDecimal usedPoint = new BigDecimal(cursor.getString(37));
        BigDecimal pointAfterUsed = new BigDecimal(cursor.getString(38));
        BigDecimal pointToMoney = new BigDecimal(cursor.getString(39));
        BigDecimal poiReceive = new BigDecimal(cursor.getString(40));
        long guiderUid = cursor.getLong(41);
        String daySeq = cursor.getString(42);

        // The JSON columns default to '[]', so a row inserted through toContentValues parses to an
        // empty list and not null.
        String orderItemsJson = cursor.getString(43);
        String extraFeesJson = cursor.getString(44);
        Type orderItemType = new TypeToken<List<Item>>() {
        }.getType();
        List<Item> orderItems = GsonHelper.getGson().fromJson(orderItemsJson, orderItemType);

        Type extraFeesrderItemType = new TypeToken<List<ProductorderExtraFee>>() {
        }.getType();
        List<ProductorderExtraFee> extraFees = GsonHelper.getGson().fromJson(extraFeesJson, extraFeesrderItemType);

        String cancelReason = cursor.getString(45);
        String refundReason = cursor.getString(46);
        String restaurantAreaName = cursor.getString(47);
        String restaurantTableName = cursor.getString(48);
        long logisticsOrderUid = cursor.getLong(49);
        String logisticsPlatform = cursor.getString(50);
        int logisticsOrderType = cursor.getInt(51);
        String webOrderNo = cursor.getString(52);
        int subscribeHangReceipt = cursor.getInt(53);
        int subscribeKdsPrint = cursor.getInt(54);
        String taxpayerId = cursor.getString(55);
        BigDecimal activityFeeShopPart = new BigDecimal(cursor.getString(56));
        BigDecimal activityFeePlatFormPart = new BigDecimal(cursor.getString(57));
        String productOrderPayInfoRefundLogListJson = cursor.getString(58);
        List<ProductOrderPayInfoRefundLog> productOrderPayInfoRefundLogList = GsonHelper.getGson().fromJson(productOrderPayInfoRefundLogListJson, new TypeToken<List<ProductOrderPayInfoRefundLog>>() {
        }.getType());
        int sourceType = cursor.getInt(59);
        int businessType = cursor.getInt(60);
        String discountInfo = cursor.getString(61);
        int downgraded = cursor.getInt(62);
        // rewardPoint and payMethodCode keep NULL as null instead of reading 0, matching the
        // columns toContentValues leaves unset.
        BigDecimal rewardPoint = (!cursor.isNull(63)) ? DecimalUtil.parseDecimal(cursor.getString(63)) : null;
        int orderRemindCount = cursor.getInt(64);
        long shippingTemplateUid = cursor.getLong(65);
        String sendWord = cursor.getString(66);
        Integer payMethodCode = (!cursor.isNull(67)) ? cursor.getInt(67) : null;

        // An empty or null JSON list means the items live in the item table. They are loaded by
        // orderId, and each item's sub-items are loaded by its order id and item id. This is the
        // usual path for orders saved by insertOrder.
        if (ListUtil.isEmpty(orderItems)) {
            orderItems = TakeoutOrderItemTable.INSTANCE.queryItems("orderId=?", new String[]{"" + id});
            for (Item orderItem : orderItems) {
                List<ProductOrderItemTakeawaySubItem> takeawaySubItems = TakawaySubItemTable.INSTANCE.queryItems("productOrderId=? and productOrderItemId=?",
                        new String[]{"" + orderItem.getOrderId(), "" + orderItem.getId()});
                orderItem.setOrderItemTakeawaySubItems(takeawaySubItems);
            }
        }

        // Defaults to 0 when the column is missing.
        int isPickUpNotice = 0;
        int isPickUpNoticeColumn = cursor.getColumnIndex("isPickUpNotice");
        if (isPickUpNoticeColumn != -1) {
            isPickUpNotice = cursor.getInt(isPickUpNoticeColumn);
        }

        Long selfTakelocationUid = null;
        int selfTakelocationUidColumn = cursor.getColumnIndex("selfTakelocationUid");
        if (selfTakelocationUidColumn != -1 && !cursor.isNull(selfTakelocationUidColumn)) {
            selfTakelocationUid = cursor.getLong(selfTakelocationUidColumn);
        }

        order.setId(id);
        order.setDatetime(datetime == 0 ? null : new java.util.Date(datetime));
        order.setTotalQuantity(totalQuantity);
        order.setMillisecond(millisecond);
        order.setState(state);
        order.setStoreId(storeId);
        order.setCustomerAddress(customerAddress);
        order.setCustomerTel(customerTel);
        order.setCustomerName(customerName);
        order.setCustomerId(customerId);
        order.setCustomerNumber(customerNumber);
        order.setOrderNo(orderNo);
        order.setComment(comment);
        order.setPaymentMethod(paymentMethod);
        order.setIsOnlinePaymentCompleted(isOnlinePaymentCompleted);
        order.setDeliveryType(deliveryType);
        order.setTotalAmount(totalAmount);
        order.setReservationTime(reservationTime == 0 ? null : new java.util.Date(reservationTime));
        order.setSyncUid(syncUid);
        order.setTaxFee(taxFee);
        order.setServiceFee(serviceFee);
        order.setShippingFee(shippingFee);
        order.setOrderSource(orderSource);
        order.setOrderSourceKey(orderSourceKey);
        order.setOrderSourceSn(orderSourceSn);
        order.setOriginalPrice(originalPrice);
        order.setRefundStauts(refundStauts);
        order.setHasInvoiced(hasInvoiced);
        order.setInvoiceTitle(invoiceTitle);
        order.setDeliveryType(deliveryType);
        order.setDeliveryTime(deliveryTime == 0 ? null : new java.util.Date(deliveryTime));
        order.setPayType(payType);
        order.setUpdateTime(updateTime == 0 ? null : new java.util.Date(updateTime));
        order.setPackageFee(packageFee);
        order.setTotalProfit(totalProfit);
        order.setDiscount(discount);
        order.setCustomerMoneyAfterPayment(customerMoneyAfterPayment);
        order.setUsedPoint(usedPoint);
        order.setPointAfterUsed(pointAfterUsed);
        order.setPointToMoney(pointToMoney);
        order.setPoiReceive(poiReceive);
        order.setGuiderUid(guiderUid);
        order.setDaySeq(daySeq);
        order.setOrderItems(orderItems);
        order.setExtraFees(extraFees);
        order.setCancelReason(cancelReason);
        order.setRefundReason(refundReason);
        order.setRestaurantAreaName(restaurantAreaName);
        order.setRestaurantTableName(restaurantTableName);
        order.setLogisticsOrderUid(logisticsOrderUid);
        order.setLogisticsPlatform(logisticsPlatform);
        order.setLogisticsOrderType(logisticsOrderType);
        order.setWebOrderNo(webOrderNo);
        order.setSubscribeHangReceipt(subscribeHangReceipt);
        order.setSubscribeKdsPrint(subscribeKdsPrint);
        order.setTaxpayerId(taxpayerId);
        order.setActivityFeeShopPart(activityFeeShopPart);
        order.setActivityFeePlatFormPart(activityFeePlatFormPart);
        // Pay infos are not stored on this row; they are loaded from OrderPayInfoDao by
        // productOrderId, which is one extra query per order read.
        order.setOrderPayinfos(OrderPayInfoDao.getInstance().queryOrderPayInfos("productOrderId=?", new String[]{String.valueOf(order.getId())}));
        order.setProductOrderPayInfoRefundLogList(productOrderPayInfoRefundLogList);
        order.setSourceType(sourceType);
        order.setBusinessType(businessType);
        order.setDiscountInfo(discountInfo);
        order.setDowngraded(downgraded);
        order.setRewardPoint(rewardPoint);
        order.setOrderRemindCount(orderRemindCount);
        order.setShippingtemplateUid(shippingTemplateUid);
        order.setSendWord(sendWord);
        order.setPayMethodCode(payMethodCode);
        order.setPickUpNotice(isPickUpNotice);

        // The weight refund fields are read by name and parsed from JSON; a stored text null
        // parses to a null list or request.
        int productOrderPayInfoWeightRefundLogListColumn = cursor.getColumnIndex("productOrderPayInfoWeightRefundLogList");
        if (productOrderPayInfoWeightRefundLogListColumn != -1) {
            String productOrderPayInfoWeightRefundLogListJsonStr = cursor.getString(productOrderPayInfoWeightRefundLogListColumn);
            List<ProductOrderPayInfoWeightRefundLogList> productOrderPayInfoWeightRefundLogList
                    = GsonHelper.getGson().fromJson(productOrderPayInfoWeightRefundLogListJsonStr, new TypeToken<List<ProductOrderPayInfoWeightRefundLogList>>() {
            }.getType());
            order.setProductOrderPayInfoWeightRefundLogList(productOrderPayInfoWeightRefundLogList);
        }

        int productOrderWeightRefundRequestItemListColumn = cursor.getColumnIndex("productOrderWeightRefundRequestItemList");
        if (productOrderWeightRefundRequestItemListColumn != -1) {
            String productOrderWeightRefundRequestItemListJsonStr = cursor.getString(productOrderWeightRefundRequestItemListColumn);
            List<ProductOrderWeightRefundRequestItemList> productOrderWeightRefundRequestItemList
                    = GsonHelper.getGson().fromJson(productOrderWeightRefundRequestItemListJsonStr, new TypeToken<List<ProductOrderWeightRefundRequestItemList>>() {
            }.getType());
            order.setProductOrderWeightRefundRequestItemList(productOrderWeightRefundRequestItemList);
        }

        int weightRefundRequestColumn = cursor.getColumnIndex("weightRefundRequest");
        if (weightRefundRequestColumn != -1) {
            String weightRefundRequestJsonStr = cursor.getString(weightRefundRequestColumn);
            WeightRefundRequest weightRefundRequest = GsonHelper.getGson().fromJson(weightRefundRequestJsonStr, WeightRefundRequest.class);
            order.setWeightRefundRequest(weightRefundRequest);
        }

        order.setSelfTakelocationUid(selfTakelocationUid);

        return order;
    }

    /**
     * Returns 1 when the order was inserted, and 0 when an existing row was updated. It returns -1
     * when the insert or update fails, when the transition is refused and downgraded is unchanged,
     * or when state, refund status and downgraded all match the stored row.
     */
    public synchronized int saveOrder(final ProductOrderAndItems order) {
        List<ProductOrderAndItems> existOrders = queryOrderList("takeoutorder.id=?", new String[]{order.getId() + ""}, 0);

        if (existOrders.size() == 0) {
            if (insertOrder(order)) {
                return 1;
            }
        } else {
            ProductOrderAndItems existOrder = existOrders.get(0);
            Integer existOrderState = existOrder.getState();
            Integer orderState = order.getState();

            // When refund status, state and downgraded all match, nothing is written and control
            // falls through to the final return of -1.
            if (existOrder.getRefundStauts().equals(order.getRefundStauts())
                    && existOrderState.equals(orderState)
                    && existOrder.getDowngraded() == order.getDowngraded()) {
                AppLog.errorLog("chl", "已经存在了");
            } else if (!((existOrderState.equals(100) || existOrderState.equals(101) || existOrderState.equals(-1)) &&
                    (orderState.equals(8) || orderState.equals(5)))
                    && !(existOrderState.equals(4) && !orderState.equals(3))
                    && !existOrderState.equals(3)) {
                // A change in downgraded rewrites every mapped column through updateOrder.
                // Otherwise only state, refund status and the two reason columns change, returning
                // 0 if a row changed and -1 if not.
                if (existOrder.getDowngraded() != order.getDowngraded()) {
                    if (!updateOrder(order)) {
                        return -1;
                    }
                } else {
                    // 只更新部分信息
                    ContentValues contentValues = new ContentValues();

                    contentValues.put("state", order.getState());
                    contentValues.put("refundStauts", order.getRefundStauts());

                    contentValues.put("cancelReason", order.getCancelReason());
                    contentValues.put("refundReason", order.getRefundReason());

                    // 更新
                    int rowsNum = database.update("takeoutorder", contentValues, "takeoutorder.id=?", new String[]{order.getId() + ""});

                    AppLog.errorLog("chl", "rowsNum === " + rowsNum);

                    return rowsNum > 0 ? 0 : -1;
                }
                return 0;
            } else {
                // On a refused transition, a changed downgraded flag still rewrites the row, but
                // without the state, refund status and reason columns, so the stored state
                // survives. With downgraded unchanged nothing is written.
                if (existOrder.getDowngraded() != order.getDowngraded()) {
                    ContentValues contentValues = toContentValues(order);
                    contentValues.remove("state");
                    contentValues.remove("refundStauts");
                    contentValues.remove("cancelReason");
                    contentValues.remove("refundReason");
                    int rowsNum = database.update("takeoutorder", contentValues, "takeoutorder.id=?", new String[]{order.getId() + ""});

                    return rowsNum > 0 ? 0 : -1;
                } else {
                    return -1;
                }
            }
        }

        return -1;
    }

    /**
     * Returns a two-element array holding orderSource and daySeq from the first matching row; both
     * elements stay null when no row matches.
     */
    public String[] getOrderSourceAndDaySeq(final String orderNo) {
        String[] result = new String[2];

        Cursor cursor = database.query("takeoutorder",
                new String[]{"orderSource", "daySeq"},
                "orderNo=?",
                new String[]{orderNo},
                null,
                null,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result[0] = cursor.getString(0);
                result[1] = cursor.getString(1);

                AppLog.printJoined("chl", " == orderSource ==", result[0]);
                AppLog.printJoined("chl", " == daySeq ==", result[1]);
            }

            cursor.close();
        }

        return result;
    }

    /**
     * Deletes order rows whose datetime is before the start of the day 15 days back, as given by
     * DateUtil. A null datetime is stored as 0, so such rows also fall below the cutoff. Related
     * rows in other tables are not deleted here.
     */
    public void deleteExpiredOrders() {
        long datetimeBeforeWeek = DateUtil.getDayStartMillisOffset(-15);
        AppLog.debugLog("datetimeBeforeWeek===", datetimeBeforeWeek);
        database.delete("takeoutorder", "datetime<?", new String[]{datetimeBeforeWeek + ""});
    }

    /**
     * Returns a light order with only deliveryType and orderSource set, or null for an empty
     * orderNo or no match; every other field keeps its default.
     */
    public ProductOrderAndItems getBriefByOrderNo(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return null;
        }

        ProductOrderAndItems order = null;
        Cursor cursor = database.query("takeoutorder",
                new String[]{"deliveryType", "orderSource"},
                "orderNo=?",
                new String[]{orderNo},
                null,
                null,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int deliveryType = cursor.getInt(0);
                String orderSource = cursor.getString(1);

                order = new ProductOrderAndItems();
                order.setDeliveryType(deliveryType);
                order.setOrderSource(orderSource);
            }

            cursor.close();
        }

        return order;
    }
}
