/*
 * Stores links between a queue-number type setting and a product, built from sync entities. Rows
 * are added one at a time and removed in bulk for one setting. The lazily created instance
 * synchronizes insert and delete on itself. The table has no unique constraint, so inserting the
 * same link twice stores two rows.
 */
package cn.valririo.www.db;

import android.content.ContentValues;

import cn.garravan.valririo.sync.entity.SyncQueueNumberTypeSettingRelateProduct;

import com.tencent.wcdb.database.SQLiteDatabase;

public class QueueNumberTypeRelateProductDb {
    private SQLiteDatabase database;

    private static QueueNumberTypeRelateProductDb instance;

    private QueueNumberTypeRelateProductDb() {
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static QueueNumberTypeRelateProductDb getInstance() {
        if (instance == null) {
            instance = new QueueNumberTypeRelateProductDb();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS queuenumbertypesettingrelateproduct (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT," +
                "queueNumberTypeSettingUid INT," +
                "productUid INT," +
                "projectTime INT" +
                ")";

        database.execSQL(sql);

        return true;
    }

    /**
     * A record with a zero productUid, setting uid or userId is dropped without any error, and
     * nothing is written for it. projectTime is stored unchecked.
     */
    public synchronized void insertRelateProduct(SyncQueueNumberTypeSettingRelateProduct relateProduct) {
        if (relateProduct.getProductUid() == 0 ||
                relateProduct.getQueueNumberTypeSettingUid() == 0 ||
                relateProduct.getUserId() == 0) {
            return;
        }

        ContentValues content = new ContentValues();
        content.put("userId", relateProduct.getUserId());
        content.put("queueNumberTypeSettingUid", relateProduct.getQueueNumberTypeSettingUid());
        content.put("productUid", relateProduct.getProductUid());
        content.put("projectTime", relateProduct.getProjectTime());

        // The database generates the id column, so only the four data columns are supplied.
        database.insert("queuenumbertypesettingrelateproduct", null, content);
    }

    public synchronized void deleteByQueueNumberTypeSettingUid(long queueNumbeTypeSettingUid) {
        String table = "queuenumbertypesettingrelateproduct";
        String whereClause = "queueNumberTypeSettingUid=?";
        // The uid goes in as a text bind argument, for example 42 becomes "42". Because
        // queueNumberTypeSettingUid has integer affinity, SQLite compares it numerically. Every
        // row of that setting is removed.
        String whereArgs[] = {queueNumbeTypeSettingUid + ""};

        database.delete(table, whereClause, whereArgs);
    }
}
