/*
 * Stores attributes of self-service order items, linked to an item through productOrderItemId.
 * query maps each row by position into SyncSelfServiceOrderItemAttribute. deleteByItemId removes
 * all attributes of one item; SelfServiceOrderDao.deleteByOrderNos calls it before deleting the
 * item itself.
 */
package cn.valririo.www.db;

import cn.garravan.valririo.sync.entity.SyncSelfServiceOrderItemAttribute;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class SelfServiceOrderItemAttributeDao {
    private static SelfServiceOrderItemAttributeDao instance;
    private SQLiteDatabase database;

    private SelfServiceOrderItemAttributeDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static SelfServiceOrderItemAttributeDao getInstance() {
        if (instance == null) {
            instance = new SelfServiceOrderItemAttributeDao();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // query reads columns by position 0 to 5, so this order must be kept.
        // productOrderItemId has no index, so deletes by item scan the whole table.
        String createTableSql = "CREATE TABLE IF NOT EXISTS " + "selfServiceOrderItemAttribute" + "("
                + "id" + " INTEGER PRIMARY KEY,"
                + "productOrderItemId" + " INTEGER,"
                + "productAttributeUid" + " INTEGER,"
                + "attributeGroup" + " VARCHAR(32),"
                + "attributeName" + " VARCHAR(32),"
                + "attributeValue" + " VARCHAR(32)"
                + ");";

        database.execSQL(createTableSql);

        return true;
    }

    /**
     * Deletes every attribute row of the given item and returns how many were removed, which is 0
     * if there were none. The item id is bound as text, so 15 becomes "15".
     */
    public synchronized int deleteByItemId(int productOrderItemId) {
        return database.delete("selfServiceOrderItemAttribute", "productOrderItemId=?", new String[]{productOrderItemId + ""});
    }

    /**
     * searchKeywords is a where clause with ? placeholders bound from values; null returns all
     * rows. No ORDER BY is given, so SQL leaves the row order unspecified.
     */
    public ArrayList<SyncSelfServiceOrderItemAttribute> query(String searchKeywords, String[] values) {
        ArrayList<SyncSelfServiceOrderItemAttribute> list = new ArrayList<SyncSelfServiceOrderItemAttribute>();

        Cursor cursor = database.query("selfServiceOrderItemAttribute", null,
                searchKeywords, values, null, null, null);


        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Positions 0 to 5 follow the column order in createTable.
                    int id = cursor.getInt(0);
                    int productOrderItemId = cursor.getInt(1);
                    long productAttributeUid = cursor.getLong(2);
                    String attributeGroup = cursor.getString(3);
                    String attributeName = cursor.getString(4);
                    String attributeValue = cursor.getString(5);


                    SyncSelfServiceOrderItemAttribute orderItemAttribute = new SyncSelfServiceOrderItemAttribute();
                    orderItemAttribute.setId(id);
                    orderItemAttribute.setProductOrderItemId(productOrderItemId);
                    orderItemAttribute.setProductAttributeUid(productAttributeUid);
                    orderItemAttribute.setAttributeGroup(attributeGroup);
                    orderItemAttribute.setAttributeName(attributeName);
                    orderItemAttribute.setAttributeValue(attributeValue);

                    list.add(orderItemAttribute);

                    cursor.moveToNext();
                }
            }
            cursor.close();

        }
        return list;
    }
}
