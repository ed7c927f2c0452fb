/*
 * Stores self-service orders in the selfServiceOrder table, with one row per orderNo, and removes
 * them together with their items and item attributes. deleteByOrderNos builds a quoted IN list and
 * queries the matching items through SelfServiceOrderItemDao. It deletes each item's attributes,
 * then the item, and finally the orders themselves. queryOrders returns rows newest first by
 * createTime, capped by a row limit, and readOrders maps the columns by position.
 */
package cn.valririo.www.db;

import cn.garravan.valririo.sync.entity.SyncSelfServiceOrder;
import cn.garravan.valririo.sync.entity.SyncSelfServiceOrderItem;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SelfServiceOrderDao {
    private static SelfServiceOrderDao instance;
    /**
     * Taken from DatabaseHelper in the constructor and taken again in createTable.
     */
    private SQLiteDatabase database;

    private SelfServiceOrderDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static SelfServiceOrderDao getInstance() {
        if (instance == null) {
            instance = new SelfServiceOrderDao();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // readOrders reads positions 1 to 15 in this order. The autoincrement id at position 0 is
        // skipped, and _id at position 14 becomes the order's id. The fee columns are read back as
        // text and parsed into BigDecimal.
        String createTableSql = "CREATE TABLE IF NOT EXISTS " + "selfServiceOrder" + " ("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "orderNo" + " TEXT,"
                + "customerNumber" + " TEXT,"
                + "customerTel" + " TEXT,"
                + "customerName" + " TEXT,"
                + "peopleNum" + " INTEGER,"
                + "restaurantAreaName" + " TEXT,"
                + "restaurantTableName" + " TEXT,"
                + "comment" + " TEXT,"
                + "createTime" + " TEXT,"
                + "guiderUid" + " INTEGER,"
                + "status" + " INT(2),"
                + "seatingFee" + " decimal(10,5)," //开台费
                + "serviceFee" + " decimal(10,5)," //服务费
                + "_id" + " INTEGER DEFAULT NULL,"
                + "mainOrderNo" + " VARCHAR(32) DEFAULT NULL," //主单号
                + "UNIQUE(orderNo)"
                + ");";
        database.execSQL(createTableSql);

        return true;
    }

    /**
     * Removes only the order row whose orderNo matches and returns the count of deleted rows,
     * which is 0 when nothing matches. Items and attributes are left untouched.
     */
    public synchronized int delete(SyncSelfServiceOrder order) {
        return database.delete("selfServiceOrder", "orderNo=?", new String[]{order.getOrderNo()});
    }

    /**
     * For example, ["A1", "B'2"] becomes 'A1','B''2', and that text is placed inside IN ( ... )
     * for both the item query and the order delete.
     */
    public void deleteByOrderNos(List<String> orderNos) {
        StringBuilder orderNos1 = new StringBuilder();
        for (String orderNo : orderNos) {
            // 转义单引号，防止SQL注入
            orderNos1.append("'").append(orderNo == null ? null : orderNo.replace("'", "''")).append("',");
        }
        // Drops the trailing comma left by the loop.
        if (orderNos1.length() > 0) {
            orderNos1.deleteCharAt(orderNos1.length() - 1);
        }
        // 先删订单明细与订单属性
        List<SyncSelfServiceOrderItem> itemList = SelfServiceOrderItemDao.getInstance().queryItems("orderNo IN (" + orderNos1 + ")", null);
        // Each item's attributes are deleted before the item, because they are found by the item's
        // id. All items are removed before their orders.
        for (SyncSelfServiceOrderItem item : itemList) {
            SelfServiceOrderItemAttributeDao.getInstance().deleteByItemId(item.getId());
            SelfServiceOrderItemDao.getInstance().delete(item);
        }


        // 再删主单
        int res = database.delete("selfServiceOrder", "orderNo IN (" + orderNos1 + ")", null);
        AppLog.printJoined("HostClient deleteByOrderNo res =", res);
    }

    /**
     * limit is passed as text; for example, 20 becomes "20". The sort is on createTime as text, so
     * newest first holds only if that text sorts in time order.
     */
    public ArrayList<SyncSelfServiceOrder> queryOrders(String searchKeywords, String[] values, int limit) {
        Cursor cursor = database.query("selfServiceOrder", null,
                searchKeywords, values, null, null, "createTime desc", limit + "");
        return readOrders(cursor);
    }

    public ArrayList<SyncSelfServiceOrder> query(String searchKeywords, String[] values, int limit) {
        return queryOrders(searchKeywords, values, limit);
    }

    private ArrayList<SyncSelfServiceOrder> readOrders(Cursor cursor) {
        ArrayList<SyncSelfServiceOrder> list = new ArrayList<SyncSelfServiceOrder>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Position 0, the autoincrement id, is not read.
                    String orderNo = cursor.getString(1);
                    String customerNumber = cursor.getString(2);
                    String customerTel = cursor.getString(3);
                    String customerName = cursor.getString(4);
                    int peopleNum = cursor.getInt(5);
                    String restaurantAreaName = cursor.getString(6);
                    String restaurantTableName = cursor.getString(7);
                    String comment = cursor.getString(8);
                    String createTime = cursor.getString(9);
                    long guiderUid = cursor.getLong(10);
                    int status = cursor.getInt(11);
                    // The fees are stored as decimals and parsed from their text form.
                    BigDecimal seatingFee = DecimalUtil.parseDecimal(cursor.getString(12));
                    BigDecimal serviceFee = DecimalUtil.parseDecimal(cursor.getString(13));
                    // This is the _id column, not the autoincrement id.
                    long id = cursor.getLong(14);
                    String mainOrderNo = cursor.getString(15);

                    SyncSelfServiceOrder posOrder = new SyncSelfServiceOrder();
                    posOrder.setOrderNo(orderNo);
                    posOrder.setCustomerNumber(customerNumber);
                    posOrder.setCustomerTel(customerTel);
                    posOrder.setCustomerName(customerName);
                    posOrder.setPeopleNum(peopleNum);
                    posOrder.setRestaurantAreaName(restaurantAreaName);
                    posOrder.setRestaurantTableName(restaurantTableName);
                    posOrder.setComment(comment);
                    posOrder.setCreateTime(createTime);
                    posOrder.setGuiderUid(guiderUid);
                    posOrder.setStatus(status);

                    // 开台费和服务费
                    posOrder.setSeatingFee(seatingFee);
                    posOrder.setServiceFee(serviceFee);

                    posOrder.setId(id);
                    posOrder.setMainOrderNo(mainOrderNo);

                    list.add(posOrder);

                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return list;
    }
}
