/*
 * Lazily created singleton that creates the scaleDeviceHotKey table; UNIQUE(deviceUid, productUid)
 * lets a product appear at most once per device. getInstance here has no synchronized modifier,
 * unlike most of the other table classes in this package.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ScaleDeviceHotKeyTable {
    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private ScaleDeviceHotKeyTable() {
    }

    private static ScaleDeviceHotKeyTable instance;

    public static ScaleDeviceHotKeyTable getInstance() {
        if (instance == null) {
            instance = new ScaleDeviceHotKeyTable();
        }

        return instance;
    }

    public boolean createTable() {
        // Reloads the handle from DatabaseHelper before running the DDL.
        db = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS scaleDeviceHotKey " +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "deviceUid INTEGER," +
                "key INTEGER," +
                "productUid INTEGER," +
                "pluCode VARCHAR(128)," +
                "barcode TEXT," +
                "productName TEXT," +
                "isTransfer INT(1)," +
                "UNIQUE(deviceUid, productUid)" +
                ");";

        db.execSQL(sql);

        return true;
    }
}
