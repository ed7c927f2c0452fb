/*
 * Creates the clearCheck table, which holds at most one row per productUid (UNIQUE) with a
 * datetime, cashier uid, stock figure and isReset flag. Like the other table singletons here, it
 * only defines the schema. createTable() reloads the database handle and runs CREATE TABLE IF NOT
 * EXISTS, so repeated calls leave existing rows in place.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 清空盘点的表对象
 */
public class ClearCheckTable {

    private static ClearCheckTable instance;

    private SQLiteDatabase database;

    private ClearCheckTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized ClearCheckTable getInstance() {
        if (instance == null) {
            instance = new ClearCheckTable();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String createTable = "CREATE TABLE IF NOT EXISTS clearCheck (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "datetime VARCHAR(19)," +
                "cashierUid INT(10)," +
                "productUid INTEGER," +
                "stock DECIMAL(6)," +
                "isReset INT(2)," +
                "UNIQUE(productUid)" +
                ");";

        // Create table
        database.execSQL(createTable);

        return true;
    }
}
