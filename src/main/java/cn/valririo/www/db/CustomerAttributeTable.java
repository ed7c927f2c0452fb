/*
 * Keeps customer attribute definitions in the UserCustomerAttribute table and reads them back as
 * SyncUserCustomerAttribute objects. One lazily built instance holds the database handle from
 * DatabaseHelper. createTable fetches that handle again and creates the table if it is absent.
 * queryAttributes runs a caller-supplied filter and maps each row onto the entity by column
 * position.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncUserCustomerAttribute;

import cn.valririo.www.log.AppLog;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class CustomerAttributeTable {
    /**
     * Built once by the synchronized getInstance.
     */
    private static CustomerAttributeTable instance;
    private SQLiteDatabase database;

    public synchronized static CustomerAttributeTable getInstance() {
        if (instance == null) {
            instance = new CustomerAttributeTable();
        }
        return instance;
    }
    private CustomerAttributeTable() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * UNIQUE(uid) limits the table to one row per attribute uid, and attributeKey and
     * attributeValue must be non-null on every insert. Returns true once execSQL completes.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS UserCustomerAttribute (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid BIGINT(19)" +// attributeUid
                " NOT NULL," +
                "userId INT(10)" +
                "," +
                "attributeKey VARCHAR(32) NOT NULL," +
                "attributeValue VARCHAR(255) NOT NULL," +
                "isRequire TINYINT(4)," +
                "isEditable TINYINT(4)," +
                "groupType TINYINT(4)," +
                "UNIQUE(uid)" +
                ");";
        database.execSQL(sql);
        return true;
    }


    /**
     * searchKeywords is the WHERE clause with ? placeholders and values fills them in order; a
     * null clause returns every row. The query inputs are logged first, and the returned list is
     * empty, not null, when nothing matches.
     */
    public ArrayList<SyncUserCustomerAttribute> queryAttributes(String searchKeywords, String[] values) {
        ArrayList<SyncUserCustomerAttribute> attributes = new ArrayList<>();
        AppLog.printLong("GGG database = " + database + ", tbname = UserCustomerAttribute" + ", searchKeywords = " + searchKeywords + ", values = " + values);
        Cursor cursor = database.query("UserCustomerAttribute", null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Index 0 is id and is skipped; indexes 1 to 7 follow the CREATE TABLE column
                    // order, so schema changes must keep them in step.
                    long attributeUid = cursor.getLong(1);
                    int userId = cursor.getInt(2);
                    String attributeKey = cursor.getString(3);
                    String attributeValue = cursor.getString(4);
                    // The three TINYINT columns are read as shorts and handed to the entity
                    // unchanged.
                    short isRequire = cursor.getShort(5);
                    short isEditable = cursor.getShort(6);
                    short groupType = cursor.getShort(7);

                    SyncUserCustomerAttribute attribute = new SyncUserCustomerAttribute();
                    attribute.setUid(attributeUid);
                    attribute.setUserId(userId);
                    attribute.setAttributeKey(attributeKey);
                    attribute.setAttributeValue(attributeValue);
                    attribute.setIsRequire(isRequire);
                    attribute.setIsEditable(isEditable);
                    attribute.setGroupType(groupType);
                    attributes.add(attribute);
                    cursor.moveToNext();

                }
            }
            cursor.close();
        }
        return attributes;
    }

}
