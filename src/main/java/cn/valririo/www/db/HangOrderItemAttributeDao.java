/*
 * Stores attribute rows for held-order items, one row per attribute of an item. insertAll writes a
 * batch inside one transaction by calling the synchronized insert for each row. queryAttributes
 * runs a filtered query and builds records by reading fixed column positions, which must match the
 * column order in createTable. createTable assigns the database handle the other methods use.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.vo.HangOrderItemAttributeRecord;

import java.util.ArrayList;
import java.util.List;

public class HangOrderItemAttributeDao extends BaseTable {

    private static HangOrderItemAttributeDao dao = null;

    private HangOrderItemAttributeDao() {
        tableName = "hangOrderItemAttribute";
    }

    /**
     * The whole method is synchronized, so the instance is built once even when threads race.
     */
    public static synchronized HangOrderItemAttributeDao getInstance() {
        if (dao == null) {
            dao = new HangOrderItemAttributeDao();
        }

        return dao;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        StringBuilder buf = new StringBuilder();
        // queryAttributes reads these columns by position, hangOrderUid at 2 through sortValue at
        // 9, so the order here must stay in step with those indices.
        buf.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        buf.append("`id` INTEGER PRIMARY KEY AUTOINCREMENT,");
        buf.append("`userId` int(10) NOT NULL DEFAULT '0',");
        buf.append("`hangOrderUid` BIGINT(19) NOT NULL,");
        buf.append("`hangOrderItemUid` BIGINT(19) NOT NULL,");
        buf.append("`attributeUid` BIGINT(19) NOT NULL,");
        buf.append("`attributeGroup` VARCHAR(50) NOT NULL,");
        buf.append("`attributeName` VARCHAR(255) NOT NULL,");
        buf.append("`attributeValue` VARCHAR(255) DEFAULT NULL,");
        buf.append("`packageUid` BIGINT(19) DEFAULT NULL,");
        buf.append("`sortValue` VARCHAR(32) DEFAULT NULL,");
        // One item cannot hold the same attributeUid twice; a row repeating an existing pair is
        // rejected by the database.
        buf.append("UNIQUE(hangOrderItemUid, attributeUid)");
        buf.append(");");
        String sql = buf.toString();
        database.execSQL(sql);
        return true;
    }

    public synchronized void insert(HangOrderItemAttributeRecord hoia) {
        ContentValues values = new ContentValues();
        // userId is always stored as 0.
        values.put("userId", 0);
        values.put("hangOrderUid", hoia.getHangOrderUid());
        values.put("hangOrderItemUid", hoia.getHangOrderItemUid());
        values.put("attributeUid", hoia.getAttributeUid());
        values.put("attributeGroup", hoia.getAttributeGroup());
        values.put("attributeName", hoia.getAttributeName());
        values.put("attributeValue", hoia.getAttributeValue());
        values.put("packageUid", hoia.getPackageUid());
        values.put("sortValue", hoia.getSortValue());

        database.insert(tableName, null, values);
    }

    /**
     * 查询挂单商品属性数据
     *
     * @param searchKeywords 查询条件
     * @param values         查询参数
     * @return 挂单商品属性数据
     */
    public ArrayList<HangOrderItemAttributeRecord> queryAttributes(String searchKeywords, String[] values) {
        ArrayList<HangOrderItemAttributeRecord> allOrders = new ArrayList<>();


        // Null columns select all columns in table order; searchKeywords and values are the WHERE
        // clause and its bound arguments.
        Cursor mCursor = database.query(tableName, null, searchKeywords, values, null, null, null);

        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                while (!mCursor.isAfterLast()) {
                    mCursor.getInt(1);
                    // Column 0 is id and column 1 userId, so the record's fields start at index 2.
                    long hangOrderUid = mCursor.getLong(2);
                    long hangOrderItemUid = mCursor.getLong(3);
                    long attributeUid = mCursor.getLong(4);
                    String attributeGroup = mCursor.getString(5);
                    String attributeName = mCursor.getString(6);
                    String attributeValue = mCursor.getString(7);
                    long packageUid = mCursor.getLong(8);
                    String sortValue = mCursor.getString(9);

                    HangOrderItemAttributeRecord hoia = new HangOrderItemAttributeRecord();
                    hoia.setHangOrderUid(hangOrderUid);
                    hoia.setHangOrderItemUid(hangOrderItemUid);
                    hoia.setAttributeUid(attributeUid);
                    hoia.setAttributeGroup(attributeGroup);
                    hoia.setAttributeName(attributeName);
                    hoia.setAttributeValue(attributeValue);
                    hoia.setPackageUid(packageUid);
                    hoia.setSortValue(sortValue);

                    allOrders.add(hoia);
                    mCursor.moveToNext();
                }
            }

            // Closed after all rows are read; an empty result yields an empty list.
            mCursor.close();
        }

        return allOrders;
    }

    /**
     * All rows are inserted in one transaction. On an exception, the transaction is ended without
     * being marked successful.
     */
    public void insertAll(List<HangOrderItemAttributeRecord> hoias) {
        // insert takes this object's lock once per row, while insertAll itself is not
        // synchronized; an empty list still opens and commits an empty transaction.
        database.beginTransaction();
        try {
            for (HangOrderItemAttributeRecord hoia : hoias) {
                insert(hoia);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
