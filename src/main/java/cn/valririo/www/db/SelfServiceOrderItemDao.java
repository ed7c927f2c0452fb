/*
 * Stores self-service order items in the selfServiceOrderItem table, indexed by orderNo.
 * queryItems maps rows by position into SyncSelfServiceOrderItem and parses the decimal columns
 * through DecimalUtil. delete removes one item by id. SelfServiceOrderDao.deleteByOrderNos uses
 * both methods and deletes each item's attributes first.
 */
package cn.valririo.www.db;

import cn.garravan.valririo.sync.entity.SyncSelfServiceOrderItem;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import cn.valririo.www.util.DecimalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SelfServiceOrderItemDao {

    private static SelfServiceOrderItemDao instance;
    private SQLiteDatabase database;

    private SelfServiceOrderItemDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static SelfServiceOrderItemDao getInstance() {
        if (instance == null) {
            instance = new SelfServiceOrderItemDao();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases SQLite's rowid.
        // queryItems reads positions 0 to 12 in this order.
        String createTableSql = "CREATE TABLE IF NOT EXISTS " + "selfServiceOrderItem" + "("
                + "id" + " INTEGER PRIMARY KEY,"
                + "orderNo" + " TEXT,"
                + "productUid" + " INTEGER,"
                + "productName" + " TEXT,"
                + "productQuantity" + " decimal(10,5)," // 商品数量
                + "comment" + " TEXT,"
                + "unit" + " VARCHAR(32)," // 商品单位
                + "packageNo" + " INTEGER,"
                + "packageUid" + " INTEGER,"
                + "packageCount" + " decimal(10,5),"
                + "packageGroupUid" + " INTEGER,"
                + "discountTypes" + " TEXT,"
                + "discountPrice" + " decimal(10,5)"
                + ");";

        database.execSQL(createTableSql);
        // This index serves the orderNo IN (...) lookups that deleteByOrderNos runs.
        String indexTableSql = "CREATE INDEX IF NOT EXISTS " + "`" + "orderNoIdx" + "`" + " ON " + "`" + "selfServiceOrderItem" + "`" + " (" + "`" + "orderNo" + "`" + ");";
        database.execSQL(indexTableSql);

        return true;
    }

    /**
     * Deletes by id only. The item's attribute rows stay unless deleteByItemId has already been
     * called for the item.
     */
    public synchronized int delete(SyncSelfServiceOrderItem posOrderItem) {
        return database.delete("selfServiceOrderItem", "id=?", new String[]{posOrderItem.getId() + ""});
    }

    /**
     * searchKeywords is a where clause bound from values; null returns every item. No ORDER BY is
     * given.
     */
    public ArrayList<SyncSelfServiceOrderItem> queryItems(String searchKeywords, String[] values) {
        ArrayList<SyncSelfServiceOrderItem> list = new ArrayList<>();

        Cursor cursor = database.query("selfServiceOrderItem", null,
                searchKeywords, values, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    String orderNo = cursor.getString(1);
                    long productUid = cursor.getLong(2);
                    String productName = cursor.getString(3);
                    // Decimal columns are read as text and parsed into BigDecimal.
                    BigDecimal productQuantity = DecimalUtil.parseDecimal(cursor.getString(4));
                    String comment = cursor.getString(5);
                    String unit = cursor.getString(6);

                    // Package columns that hold NULL read as 0 through getLong.
                    long packageNo = cursor.getLong(7);
                    long packageUid = cursor.getLong(8);
                    BigDecimal packageCount = DecimalUtil.parseDecimal(cursor.getString(9));
                    long packageGroupUid = cursor.getLong(10);

                    String discountTypes = cursor.getString(11);
                    BigDecimal discountPrice = DecimalUtil.parseDecimal(cursor.getString(12));


                    SyncSelfServiceOrderItem orderItem = new SyncSelfServiceOrderItem();
                    orderItem.setId(id);
                    orderItem.setOrderNo(orderNo);
                    orderItem.setProductUid(productUid);
                    orderItem.setProductName(productName);
                    orderItem.setProductQuantity(productQuantity);
                    orderItem.setComment(comment);
                    orderItem.setUnit(unit);

                    orderItem.setPackageNo(packageNo);
                    orderItem.setPackageUid(packageUid);
                    orderItem.setPackageCount(packageCount);
                    orderItem.setPackageGroupUid(packageGroupUid);

                    orderItem.setDiscountTypes(discountTypes);
                    orderItem.setDiscountPrice(discountPrice);

                    list.add(orderItem);

                    cursor.moveToNext();
                }
            }
            cursor.close();

        }

        return list;
    }

    public ArrayList<SyncSelfServiceOrderItem> query(String searchKeywords, String[] values) {
        return queryItems(searchKeywords, values);
    }

}
