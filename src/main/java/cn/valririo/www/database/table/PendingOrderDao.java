/*
 * Stores pending (unsettled) orders in the local pendingOrder table and keeps their child rows
 * (items, payments, refund items) and table statuses in step with them. Rows are turned into Order
 * objects by column position, and Order objects are turned back into ContentValues keyed by column
 * name. Writes are upserts: an update by uid, then an insert if no row matched. Bulk save, sync
 * and delete methods wrap their steps in one transaction, and any early return or exception before
 * setTransactionSuccessful rolls all of them back. Every method uses the shared database field,
 * which createTable refreshes from DatabaseHelper.
 */
package cn.valririo.www.database.table;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.order.Order;
import cn.valririo.www.order.OrderDetail;
import cn.valririo.www.order.PendingOrderItem;
import cn.valririo.www.order.PendingOrderSourceType;
import cn.valririo.www.order.PendingOrderState;
import cn.valririo.www.order.PendingServiceFee;
import cn.valririo.www.order.TableOrder;
import cn.valririo.www.order.TableStatus;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;

import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待处理订单DAO.
 */

public class PendingOrderDao {
    /**
     * Captured when the singleton is built; createTable re-reads it, so later calls use whatever
     * database DatabaseHelper held at the last createTable call.
     */
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static PendingOrderDao instance;

    private PendingOrderDao() {

    }

    /**
     * Lazy singleton; synchronized so that two threads cannot each create an instance on first
     * use.
     */
    public synchronized static PendingOrderDao getInstance() {
        if (instance == null) {
            instance = new PendingOrderDao();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // The column order here is load-bearing: queryOrders passes a null projection and reads
        // columns by index 0 to 36. A new column must be appended at the end, or every later index
        // in queryOrders shifts.
        String sql = "CREATE TABLE IF NOT EXISTS pendingOrder (id INTEGER PRIMARY KEY AUTOINCREMENT"
                + ",userId INT NOT NULL"
                + ",uid INTEGER NOT NULL"
                + ",wipeZero DECIMAL(10,4)"
                + ",discount DECIMAL(10,4)"
                + ",promotionDiscount DECIMAL(10,4)"
                + ",manualDiscount DECIMAL(10,4)"
                + ",serviceFee DECIMAL(10,4)"
                + ",totalProfit DECIMAL(10,4)"
                + ",totalAmount DECIMAL(10,4)"
                + ",unpaidAmount DECIMAL(10,4)"
                + ",taxAmount DECIMAL(10,4)"
                + ",originalTotalAmount DECIMAL(10,4)"
                + ",receivedAmount DECIMAL(10,4)"
                + ",peopleCount INT"
                + ",remark VARCHAR(250) DEFAULT NULL"
                + ",guiders TEXT"
                + ",customerUid INTEGER DEFAULT NULL"
                + ",cashierUid INTEGER"
                + ",tableUid INTEGER DEFAULT NULL"
                + ",regionUid INTEGER DEFAULT NULL"
                + ",orderTagUids TEXT"
                + ",sourceType SMALLINT(6)"
                + ",sourceUid INTEGER"
                + ",sourceNumber VARCHAR(50)"
                + ",state SMALLINT(6)"
                + ",createdDateTime DATETIME"
                + ",updatedDateTime DATETIME"
                + ",lock TINYINT(1)"
                + ",tableStatusUid INTEGER"
                + ",quantity INTEGER"
                + ",rowVersion INTEGER"
                + ",deposit DECIMAL(10,4)"
                + ",fullRowVersion INTEGER"
                + ",groupUid INTEGER DEFAULT 0"
                + ",serviceFeeInfos VARCHAR DEFAULT NULL"
                + ",orderNo INT(10)"
                + ");";

        database.execSQL(sql);
        // Writes look up rows by uid, and several deletes and queries filter by tableStatusUid, so
        // both columns are indexed.
        database.execSQL("CREATE INDEX IF NOT EXISTS `uidIdx` ON `pendingOrder` (`uid`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `tableStatusUidIdx` ON `pendingOrder` (`tableStatusUid`);");

        return true;
    }

    /**
     * 根据查询条件返回实体列表
     *
     * @param selection     查询条件
     * @param selectionArgs 查询条件参数。
     * @return 返回对象列表
     */
    public ArrayList<Order> queryOrders(String selection, String[] selectionArgs) {
        ArrayList<Order> results = new ArrayList<>();
        // A null projection returns every column in table order, which the fixed indices below
        // rely on.
        Cursor cursor = database.query("pendingOrder", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    final int id = cursor.getInt(0);
                    final int userId = cursor.getInt(1);
                    final long uid = cursor.getLong(2);
                    final BigDecimal wipeZero = DecimalUtil.parseDecimal(cursor.getString(3));
                    final BigDecimal discount = DecimalUtil.parseDecimal(cursor.getString(4));
                    final BigDecimal promotionDiscount = DecimalUtil.parseDecimal(cursor.getString(5));
                    final BigDecimal manualDiscount = DecimalUtil.parseDecimal(cursor.getString(6));
                    final BigDecimal serviceFee = DecimalUtil.parseDecimal(cursor.getString(7));
                    final BigDecimal totalProfit = DecimalUtil.parseDecimal(cursor.getString(8));
                    final BigDecimal totalAmount = DecimalUtil.parseDecimal(cursor.getString(9));
                    final BigDecimal couponAmount = DecimalUtil.parseDecimal(cursor.getString(10));
                    final BigDecimal taxAmount = DecimalUtil.parseDecimal(cursor.getString(11));
                    final BigDecimal originalTotalAmount = DecimalUtil.parseDecimal(cursor.getString(12));
                    // Each value is read from the column at the position its index gives in
                    // createTable, and the local names do not always match those columns: index 10
                    // is unpaidAmount and index 13 is receivedAmount.
                    final BigDecimal roundingAmount = DecimalUtil.parseDecimal(cursor.getString(13));
                    final int seatCount = cursor.getInt(14);
                    final String remark = cursor.getString(15);
                    final String orderMemo = cursor.getString(16);
                    final long customerUid = cursor.getLong(17);
                    final long cashierUid = cursor.getLong(18);
                    final long tableUid = cursor.getLong(19);
                    final long regionUid = cursor.getLong(20);
                    final String tagUids = cursor.getString(21);
                    final int pendingTypeValue = cursor.getInt(22);
                    final long pendingUid = cursor.getLong(23);
                    final String pendingNo = cursor.getString(24);
                    final int pendingStatusValue = cursor.getInt(25);
                    final String createdDateTime = cursor.getString(26);
                    final String updateDateTime = cursor.getString(27);
                    final int lockValue = cursor.getInt(28);
                    final long tableStatusUid = cursor.getLong(29);
                    final BigDecimal quantity = DecimalUtil.parseDecimal(cursor.getString(30));
                    final long rowVersion = cursor.getLong(31);
                    // Deposit stays null rather than parsed when the column is SQL NULL, so the
                    // Order can tell "no deposit" apart from a stored value.
                    BigDecimal deposit = null;
                    if (!cursor.isNull(32)) {
                        deposit = DecimalUtil.parseDecimal(cursor.getString(32));
                    }
                    final long fullRowVersion = cursor.getLong(33);
                    final long groupUid = cursor.getLong(34);
                    final String serviceFeeInfo=cursor.getString(35);
                    final int orderNo = cursor.getInt(36);

                    Order order = new Order();
                    order.setId(id);
                    order.setUid(uid);
                    order.setUserId(userId);
                    order.setSubTotal(wipeZero);
                    order.setDiscount(discount);
                    order.setPromotionDiscount(promotionDiscount);
                    order.setManualDiscount(manualDiscount);
                    order.setServiceFee(serviceFee);
                    order.setTotalProfit(totalProfit);
                    order.setTotalAmount(totalAmount);
                    order.setCouponAmount(couponAmount);
                    order.setTaxAmount(taxAmount);
                    order.setOriginalTotalAmount(originalTotalAmount);
                    order.setRoundingAmount(roundingAmount);
                    order.setSeatCount(seatCount);
                    order.setRemark(remark);
                    order.setOrderMemo(orderMemo);
                    order.setCustomerUid(customerUid);
                    order.setCashierUid(cashierUid);
                    order.setTableUid(tableUid);
                    order.setRegionUid(regionUid);
                    // The column holds ids joined by commas, such as "12,34", which becomes [12,
                    // 34]. A NULL column leaves the list unset. A blank or non-numeric piece makes
                    // Long.parseLong throw, and that exception is not caught here.
                    if (tagUids != null) {
                        String[] split = tagUids.split(",");
                        List<Long> pendingUids = new ArrayList<>(split.length);
                        for (String s : split) {
                            pendingUids.add(Long.parseLong(s));
                        }
                        order.setPendingUids(pendingUids);
                    }
                    order.setPendingType(PendingOrderSourceType.getPendingOrderSourceType(pendingTypeValue));
                    order.setPendingNo(pendingUid);
                    order.setQueueNo(pendingNo);
                    order.setPayStatus(PendingOrderState.getPendingOrderState(pendingStatusValue));
                    order.setCreatedDateTime(createdDateTime);
                    order.setUpdatedDateTime(updateDateTime);
                    order.setTableStatusUid(tableStatusUid);
                    order.setQuantity(quantity);
                    order.setDiscountRate(rowVersion);
                    order.setServiceAmount(deposit);
                    order.setPendingRecordUid(fullRowVersion);
                    order.setGroupUid(groupUid);
                    // The JSON written by buildContentValues is parsed back as a list of
                    // PendingServiceFee. A raw cast lets it be stored as the order's product
                    // items.
                    if(serviceFeeInfo!=null){
                        Type serviceItemInfoType=new TypeToken<List<PendingServiceFee>>() {}.getType();
                        order.setProductItems((ArrayList) GsonHelper.getGson().fromJson(serviceFeeInfo,serviceItemInfoType));
                    }
                    order.setProductCount(orderNo);

                    results.add(order);
                } while (cursor.moveToNext());
            }
            // Closed only after the loop; an exception while mapping a row leaves the cursor open.
            cursor.close();
        }

        return results;
    }

    /**
     * Leaves fullRowVersion untouched when an existing row is updated.
     */
    public boolean saveOrder(Order order) {
        return saveOrder(order, false);
    }

    /**
     * @param order          待保存实体对象
     * @param syncPendingUid 是否同时写入fullRowVersion
     * @return 是否保存成功
     */
    public boolean saveOrder(Order order, boolean syncPendingUid) {
        // Update first, then insert: when the uid already has a row, that row is overwritten in
        // place. An insert happens only when the update touched zero rows, and that insert always
        // includes fullRowVersion.
        int effectRow = updateOrder(order, syncPendingUid);
        if (effectRow > 0) {
            return true;
        } else {
            long resultRow = insertOrder(order);
            return resultRow > -1;
        }
    }

    /**
     * 将对象插入到数据库中。
     *
     * @param order 待保存实体对象
     * @return 返回新插入的记录的ID，当返回-1时表示插入失败
     */
    public long insertOrder(Order order) {
        // Always passes true, so a new row gets fullRowVersion even when the caller asked
        // saveOrder not to sync it.
        ContentValues values = buildContentValues(order, true);
        return database.insert("pendingOrder", null, values);
    }

    public int updateOrder(Order order, boolean syncPendingUid) {
        ContentValues values = buildContentValues(order, syncPendingUid);
        // Only the keys put into the ContentValues change. Columns that buildContentValues skips,
        // such as deposit when it is null or fullRowVersion when syncPendingUid is false, keep
        // their stored values.
        return database.update("pendingOrder", values, "uid=?",
                new String[]{order.getUid() + ""});
    }

    /**
     * 删掉指定桌台的PendingOrder 然后保存指定实体到数据库。
     *
     * @param orderDetails 待保存实体对象
     * @return 是否保存实体到数据库成功。
     */
    public boolean replaceOrdersForTable(long tableUid, List<OrderDetail> orderDetails) {
        try {
            database.beginTransaction();
            // The order rows for the table and their item and payment rows are removed first, so
            // the table ends up with exactly the given orders. If the list is null or empty, the
            // table is simply cleared and the method returns true.
            deleteOrdersByTableUid(tableUid);
            if (ListUtil.isNotEmpty(orderDetails)) {
                for (OrderDetail orderDetail : orderDetails) {
                    // Copies the order's row version into its pending record uid before the bundle
                    // is saved with fullRowVersion written.
                    orderDetail.getOrder().setPendingRecordUid(orderDetail.getOrder().getRowVersion());
                    if (!saveOrderBundle(orderDetail)) {
                        // Returning before setTransactionSuccessful makes endTransaction roll back
                        // the delete and every earlier save.
                        return false;
                    }
                }
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().reportFailure("保存PendingOrder列表失败!", e.getMessage());
        } finally {
            database.endTransaction();
        }

        return false;
    }

    /**
     * 保存指定实体到数据库。
     *
     * @param orderDetails 待保存实体对象
     * @return 是否保存实体到数据库成功。
     */
    public boolean saveOrders(List<OrderDetail> orderDetails) {
        try {
            database.beginTransaction();
            // orderDetails must not be null; unlike replaceOrdersForTable there is no emptiness
            // check, and the resulting exception is caught, so the method returns false.
            for (OrderDetail orderDetail : orderDetails) {
                // Copies the row version into the pending record uid before the bundle is saved
                // with fullRowVersion written.
                orderDetail.getOrder().setPendingRecordUid(orderDetail.getOrder().getRowVersion());
                if (!saveOrderBundle(orderDetail)) {
                    // An early return rolls back every bundle saved so far in this call.
                    return false;
                }
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().reportFailure("保存PendingOrder列表失败!", e.getMessage());
        } finally {
            database.endTransaction();
        }

        return false;
    }

    /**
     * 同步PendingOrder：全量模式先清空再插入，增量模式先删除再逐条保存
     */
    public boolean syncOrders(
            boolean isRootSync,
            List<Order> addOrders,
            List<Long> wipeOrderUids,
            List<PendingOrderItem> pendingOrderItems,
            List<Long> deletedTableStatusUids) {
        // 按订单UID分组订单明细
        Map<Long, List<PendingOrderItem>> pendingOrderItemMap = groupItemsByOrderUid(pendingOrderItems);

        try {
            database.beginTransaction();

            if (isRootSync) {
                // 全量同步模式
                PendingOrderDao.getInstance().deleteAllData();
                PendingOrderItemDao.getInstance().deleteAllData();
                if (ListUtil.isNotEmpty(addOrders)) {
                    for (Order order : addOrders) {
                        // Plain insert rather than upsert, since the tables were just emptied. A
                        // duplicate uid within addOrders is still inserted again.
                        if (insertOrder(order) <= -1) {
                            return false;
                        }

                        List<PendingOrderItem> orderItems = pendingOrderItemMap.get(order.getUid());
                        if(orderItems==null){
                            continue;
                        }
                        if (!PendingOrderItemDao.getInstance().insertAll(orderItems)) {
                            return false;
                        }
                    }
                }
            } else {
                // 增量同步模式
                if (ListUtil.isNotEmpty(wipeOrderUids)) {
                    // 根据wipeOrderUids删除Order
                    deleteOrdersByUids(wipeOrderUids);
                }

                // This deletes the item rows of the orders that belong to the removed table
                // statuses.
                if (ListUtil.isNotEmpty(deletedTableStatusUids)) {
                    // 根据deletedTableStatusUids删除OrderItem
                    String tableStatusUidsStr = DatabaseHelper.joinQuotedIds(deletedTableStatusUids);
                    PendingOrderItemDao.getInstance().deleteWhere("pendingOrderUid IN (SELECT uid FROM pendingOrder WHERE tableStatusUid IN (" + tableStatusUidsStr + "))", null);
                }

                // 更新Order到DB，最后再Update OrderItem
                if (ListUtil.isNotEmpty(addOrders)) {
                    for (Order order : addOrders) {
                        // Here the upsert keeps the stored fullRowVersion of an existing row. A
                        // new row gets one, because insertOrder always writes it.
                        if (!saveOrder(order)) {
                            return false;
                        }

                        List<PendingOrderItem> orderItems = pendingOrderItemMap.get(order.getUid());
                        if(orderItems==null){
                            continue;
                        }
                        // Items are upserted rather than replaced, so stored items missing from
                        // this batch remain.
                        if (!PendingOrderItemDao.getInstance().saveOrUpdateAll(orderItems)) {
                            return false;
                        }
                    }
                }
            }

            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception lands here, and the missing setTransactionSuccessful makes
            // endTransaction undo the whole sync.
            ErrorReporter.getInstance().reportError("更新PendingOrder失败!", e.getMessage());
        } finally {
            database.endTransaction();
        }

        return false;
    }

    // 删除指定桌台的所有订单
    public void deleteOrdersByTableUid(long tableUid) {
        // Child rows are deleted before the orders because both subqueries select the order uids
        // from pendingOrder rows that the last statement removes.
        database.execSQL("DELETE FROM pendingOrderItem WHERE pendingOrderUid IN (SELECT uid FROM pendingOrder WHERE tableUid=" + tableUid + ")");
        database.execSQL("DELETE FROM pendingorderpayment WHERE pendingOrderUid IN (SELECT uid FROM pendingOrder WHERE tableUid=" + tableUid + ")");
        database.execSQL("DELETE FROM pendingOrder WHERE tableUid=" + tableUid);
    }

    // 将订单明细按订单UID分组
    public Map<Long, List<PendingOrderItem>> groupItemsByOrderUid(List<PendingOrderItem> items) {
        Map<Long, List<PendingOrderItem>> map = new HashMap<>();
        if (items == null || items.isEmpty()) {
            return map;
        }

        for (PendingOrderItem item : items) {
            long orderUid = item.getPendingOrderUid();
            List<PendingOrderItem> orderItems = map.get(orderUid);

            if (orderItems == null) {
                orderItems = new ArrayList<>();
                map.put(orderUid, orderItems);
            }

            orderItems.add(item);
        }

        return map;
    }

    // 保存订单及相关信息
    public boolean saveOrderBundle(OrderDetail orderDetail) {
        // true writes fullRowVersion on update too. A false result stops the bundle before any
        // child rows are touched.
        if (!saveOrder(orderDetail.getOrder(), true)) {
            return false;
        }

        // Empty or null child lists are skipped, not applied as "delete all", so the stored items,
        // payments or refund items of that order stay as they were. Each non-empty list replaces
        // the stored rows for the order uid.
        if (ListUtil.isNotEmpty(orderDetail.getOrderItems())) {
            if (!PendingOrderItemDao.getInstance().replaceByOrderUid(orderDetail.getOrder().getUid(), orderDetail.getOrderItems())) {
                return false;
            }
        }

        if (ListUtil.isNotEmpty(orderDetail.getPayments())) {
            if (!PendingOrderPaymentDao.getInstance().replaceByOrderUid(orderDetail.getOrder().getUid(), orderDetail.getPayments())) {
                return false;
            }
        }

        // Extra payments are written through the refund-item table.
        if (ListUtil.isNotEmpty(orderDetail.getExtraPayments())) {
            if (!PendingOrderRefundItemTable.INSTANCE.replaceByPendingOrderUid(orderDetail.getOrder().getUid(), orderDetail.getExtraPayments())) {
                return false;
            }
        }

        return true;
    }

    /**
     * On update, syncPendingUid decides whether fullRowVersion is part of the written columns.
     */
    private ContentValues buildContentValues(Order order, boolean syncPendingUid) {
        ContentValues values = new ContentValues();

        values.put("userId", order.getUserId());
        values.put("uid", order.getUid());
        // Decimals pass through DecimalUtil.toDbValue, and queryOrders parses them back from the
        // column's string form with DecimalUtil.parseDecimal.
        values.put("wipeZero", DecimalUtil.toDbValue(order.getWipeZero()));
        values.put("discount", DecimalUtil.toDbValue(order.getDiscount()));
        values.put("promotionDiscount", DecimalUtil.toDbValue(order.getPromotionDiscount()));
        values.put("manualDiscount", DecimalUtil.toDbValue(order.getManualDiscount()));
        values.put("serviceFee", DecimalUtil.toDbValue(order.getServiceFee()));
        values.put("totalProfit", DecimalUtil.toDbValue(order.getTotalProfit()));
        values.put("totalAmount", DecimalUtil.toDbValue(order.getTotalAmount()));
        values.put("unpaidAmount", DecimalUtil.toDbValue(order.getUnpaidAmount()));
        values.put("taxAmount", DecimalUtil.toDbValue(order.getTaxAmount()));
        values.put("originalTotalAmount", DecimalUtil.toDbValue(order.getOriginalTotalAmount()));
        values.put("receivedAmount", DecimalUtil.toDbValue(order.getReceivedAmount()));
        values.put("peopleCount", order.getPeopleCount());
        values.put("remark", order.getRemark());
        values.put("customerUid", order.getCustomerUid());
        values.put("cashierUid", order.getCashierUid());
        values.put("tableUid", order.getTableUid());
        values.put("regionUid", order.getRegionUid());
        values.put("guiders", order.getGuiders());
        // Joined as "5,7," and the trailing comma is trimmed, giving "5,7", the form queryOrders
        // splits. An empty list puts no key, so an update keeps the old tags and an insert leaves
        // NULL.
        if (ListUtil.isNotEmpty(order.getOrderTagUids())) {
            StringBuilder pendingUids=new StringBuilder();
            for(Long pendingUid:order.getOrderTagUids()){
                pendingUids.append(pendingUid).append(",");
            }
            values.put("orderTagUids",pendingUids.substring(0,pendingUids.length()-1));
        }
        if (order.getSourceType() != null) {
            values.put("sourceType", order.getSourceType().getType());
        }
        values.put("sourceUid", order.getSourceUid());
        values.put("sourceNumber", order.getSourceNumber());
        // Unlike sourceType, state is not null-checked, so an Order whose state is null makes this
        // throw a NullPointerException.
        values.put("state", order.getState().getState());
        values.put("createdDateTime", order.getCreatedDateTime());
        values.put("updatedDateTime", order.getUpdatedDateTime());
        values.put("tableStatusUid", order.getTableStatusUid());
        values.put("quantity", DecimalUtil.toDbValue(order.getQuantity()));
        values.put("rowVersion", order.getRowVersion());
        // Omitted when null, so an update never clears a stored deposit.
        if (order.getDeposit() != null) {
            values.put("deposit", DecimalUtil.toDbValue(order.getDeposit()));
        }
        if (syncPendingUid) {
            values.put("fullRowVersion", order.getFullRowVersion());
        }
        values.put("groupUid", order.getGroupUid());
        // Always written. Gson serializes a null list as the text "null", which queryOrders does
        // not treat as a NULL column.
        values.put("serviceFeeInfos",GsonHelper.getGson().toJson(order.getServiceFeeInfos()));
        values.put("orderNo",order.getOrderNo());

        return values;
    }

    /**
     * Removes only order rows; callers clear item tables themselves, as the full sync does.
     */
    public void deleteAllData() {
        database.delete("pendingOrder", null, null);
    }

    public int deleteWhere(String whereClause, String[] whereArgs) {
        return database.delete("pendingOrder", whereClause, whereArgs);
    }

    /**
     * Always returns a non-null OrderDetail; when no order has this uid, its order and items stay
     * unset. Payments and refund items are not loaded.
     */
    public OrderDetail getOrderBundle(long pendingOrderUid) {
        OrderDetail orderDetail = new OrderDetail();

        List<Order> orders = queryOrders("uid=?", new String[]{pendingOrderUid + ""});
        if (orders.size() > 0) {
            Order order = orders.get(0);
            ArrayList<PendingOrderItem> pendingOrderItems = PendingOrderItemDao.getInstance().queryItems("pendingOrderUid=?", new String[]{order.getUid() + ""});

            orderDetail.setOrder(order);
            orderDetail.setOrderItems(pendingOrderItems);
        }

        return orderDetail;
    }

    /**
     * Returns the first matching row, or null when no order has this uid.
     */
    public Order getOrderByUid(long orderUid) {
        List<Order> orders = queryOrders("uid=?", new String[]{orderUid + ""});
        if (orders.size() > 0) {
            return orders.get(0);
        }

        return null;
    }

    /**
     * 根据订单Uid列表删除订单
     *
     * @param terminalOrderUids 订单Uid列表
     * @return 是否删除了订单
     */
    public boolean deleteOrdersByUids(List<Long> terminalOrderUids) {
        String result = DatabaseHelper.joinQuotedIds(terminalOrderUids);
        // 删除订单项
        PendingOrderItemDao.getInstance().deleteWhere("pendingOrderUid IN (" + result + ")", null);

        // 删除支付记录
        PendingOrderPaymentDao.getInstance().deleteWhere("pendingOrderUid IN (" + result + ")", null);

        return deleteWhere("uid IN (" + result + ")", null) > 0;
    }

    public void deleteOrder(long uid, long tableStatusUid, long tableUid) {
        try {
            database.beginTransaction();

            // Commits only if the order row existed and the table status was reset to BookedUp
            // with order 0. Otherwise the cascade is rolled back, and the caller gets no result to
            // tell these outcomes apart.
            if (deleteOrderCascade(uid) && TableStatusDao.getInstance().updateStatusAndOrder(tableStatusUid, TableStatus.BookedUp, tableUid, 0L)) {
                database.setTransactionSuccessful();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().reportError("删除PendingOrder失败!", e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    private boolean deleteOrderCascade(long pendingOrderUid) {
        // Children are cleared only when the order row actually existed. They can be deleted after
        // their parent because they are matched by uid directly, not through a subquery.
        if (deleteWhere("uid=?", new String[]{pendingOrderUid + ""}) > 0) {
            PendingOrderItemDao.getInstance().deleteWhere("pendingOrderUid=?", new String[]{pendingOrderUid + ""});
            PendingOrderPaymentDao.getInstance().deleteWhere("pendingOrderUid=?", new String[]{pendingOrderUid + ""});
            PendingOrderRefundItemTable.INSTANCE.deleteWhere("pendingOrderUid=?", new String[]{pendingOrderUid + ""});
            return true;
        }

        return false;
    }

    public boolean deleteOrdersAndStatusByTable(long tableUid) {
        try {
            database.beginTransaction();

            // The same child-first order as deleteOrdersByTableUid, since the subqueries read uids
            // from pendingOrder rows that are removed afterwards.
            database.execSQL("DELETE FROM pendingOrderItem WHERE pendingOrderUid IN (SELECT uid FROM pendingOrder WHERE tableUid=" + tableUid + ")");
            database.execSQL("DELETE FROM pendingorderpayment WHERE pendingOrderUid IN (SELECT uid FROM pendingOrder WHERE tableUid=" + tableUid + ")");
            database.execSQL("DELETE FROM pendingOrder WHERE tableUid=" + tableUid);
            // Unlike deleteOrdersByTableUid, this also removes the table status rows; the method
            // returns false when the transaction was rolled back.
            database.execSQL("DELETE FROM tablestatus WHERE tableUid=" + tableUid);

            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().reportError("deletePendingOrderByTableUid失败!", e.getMessage());
        } finally {
            database.endTransaction();
        }

        return false;
    }

    // 获取指定桌台状态下rowVersion与fullRowVersion不一致的订单Uid
    public boolean collectUnsyncedUids(List<Long> areas, List<Long> result) {
        // Despite the name, the ids are matched against tableStatusUid.
        String areaUidsStr = DatabaseHelper.joinQuotedIds(areas);
        // Picks orders whose fullRowVersion was never written or differs from rowVersion. For
        // example, rowVersion 5 with fullRowVersion 3 is picked.
        String reqStr = "SELECT p.uid FROM pendingOrder p WHERE (p.fullRowVersion IS NULL OR p.rowVersion != p.fullRowVersion) AND p.tableStatusUid in (" + areaUidsStr + ")";
        Cursor cur = database.rawQuery(reqStr, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                while (!cur.isAfterLast()) {
                    // Uids are appended to the caller's list, which is not cleared first.
                    result.add(cur.getLong(0));
                    cur.moveToNext();
                }
            }
            cur.close();
        }

        // Reports whether the list is non-empty after the query, so a list that already held
        // entries gives true even when no row matched.
        return result.size() > 0;
    }

    // 更新联台订单
    public void updateOrdersForTables(List<Long> wipeOrderUids, List<Long> wipeTableStatusUids, HashMap<Long, Long> tableStatusToTable) {
        try {
            database.beginTransaction();

            // Everything, including the table status updates, runs only when at least one order
            // row was removed. Otherwise no commit happens and even the child-row deletes are
            // rolled back.
            if (deleteOrdersByUids(wipeOrderUids)) {
                if (ListUtil.isNotEmpty(wipeTableStatusUids)) {
                    String tableStatusUidsStr = DatabaseHelper.joinQuotedIds(wipeTableStatusUids);
                    String req = "uid IN (" + tableStatusUidsStr + ")";
                    List<TableOrder> tableStatuses = TableStatusDao.getInstance().queryTableStatuses(req, null);
                    for (TableOrder tableStatus : tableStatuses) {
                        if (!TextUtils.isEmpty(tableStatus.getOptionsJson())) {
                            // Only tables whose status has options JSON get their combined flag
                            // cleared. Others keep their empty options and are still reset to
                            // BookedUp below.
                            TableOrder.OrderOptions orderOptions = GsonHelper.getGson().fromJson(tableStatus.getOptionsJson(), TableOrder.OrderOptions.class);
                            orderOptions.setCombined(false);

                            tableStatus.setOptionsJson(GsonHelper.getGson().toJson(orderOptions));
                        }

                        long tsUid = tableStatus.getUid();

                        // The table uid for each status comes from tableStatusToTable. A failed
                        // update returns before the commit, which undoes every deletion and update
                        // in this call.
                        if (!TableStatusDao.getInstance().updateStatusAndInfo(tsUid, TableStatus.BookedUp, tableStatusToTable.get(tsUid), tableStatus.getOptionsJson())) {
                            return;
                        }
                    }
                }

                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().reportError("联台删除PendingOrder失败!", e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Gives 0 when the cursor is null or no row has this uid, so a stored order number of 0 looks
     * the same as a missing order.
     */
    public int getOrderNo(long pendingOrderUid){
        Cursor cursor = database.query("pendingOrder", new String[]{"orderNo"}, "uid=?", new String[]{pendingOrderUid + ""}, null, null, null);
        if (cursor != null) {
            int result=0;
            if (cursor.moveToFirst()) {
                result=cursor.getInt(0);
            }
            cursor.close();
            return result;
        }

        return 0;
    }
}
