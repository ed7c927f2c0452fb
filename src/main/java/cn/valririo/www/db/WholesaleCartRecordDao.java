/*
 * Creates the wholesaleShoppingCartRecord cache table through a lazily built singleton and logs
 * the full CREATE statement before running it. Rows hold a product's shown price, manual discount,
 * quantity, remarks, batch and mode.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

import cn.valririo.www.log.AppLog;

/**
 * 批发购物车缓存表
 *
 */

public class WholesaleCartRecordDao {
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static WholesaleCartRecordDao entity = null;

    private WholesaleCartRecordDao() {
    }

    public static synchronized WholesaleCartRecordDao getInstance() {
        if (entity == null) {
            entity = new WholesaleCartRecordDao();
        }
        return entity;
    }


    public boolean createTable() {
        // Refetches the handle so the table is created in the database DatabaseHelper holds at
        // call time.
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS wholesaleShoppingCartRecord (");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("productUid INTEGER,");
        // SQLite gives decimal(10,5) NUMERIC affinity and does not enforce the precision or the
        // scale.
        sbSql.append("showSellPrice decimal(10,5),");
        sbSql.append("manualDiscount decimal(10,5),");
        sbSql.append("manualDiacountType INTEGER,");
        sbSql.append("qty decimal(10,5),");
        sbSql.append("remarks TEXT,");
        sbSql.append("batchId INTEGER,");
        sbSql.append("mode INTEGER,");
        // Only id is unique, so several rows may share the same productUid.
        sbSql.append("UNIQUE(id)");
        sbSql.append(");");
        AppLog.printLong("xxx--->sql====" + sbSql.toString());
        database.execSQL(sbSql.toString());
        return true;
    }
}
