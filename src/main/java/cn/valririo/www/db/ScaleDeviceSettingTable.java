/*
 * Lazily created singleton that creates the scaleDeviceSetting table, keyed by a uid the caller
 * supplies rather than an autoincrement id. isAutoTransfer is an INT(1) flag, and the last hot-key
 * and PLU transfer times are kept as TEXT.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ScaleDeviceSettingTable {
    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private ScaleDeviceSettingTable() {
    }

    private static ScaleDeviceSettingTable instance;

    public static ScaleDeviceSettingTable getInstance() {
        if (instance == null) {
            instance = new ScaleDeviceSettingTable();
        }

        return instance;
    }

    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        // uid is already the primary key, so UNIQUE(uid) adds no further restriction.
        String sql = "CREATE TABLE IF NOT EXISTS scaleDeviceSetting " +
                "(" +
                "uid INTEGER PRIMARY KEY," +
                "ip VARCHAR(50)," +
                "port INTEGER," +
                "deviceName VARCHAR(128)," +
                "deviceManufacturer VARCHAR(128)," +
                "deviceType INTEGER," +
                "categories TEXT," +
                "remark TEXT," +
                "lastTransferHotKeyTime TEXT," +
                "lastTransferPLUTime TEXT," +
                "isAutoTransfer INT(1)," +
                "UNIQUE(uid)" +
                ");";


        db.execSQL(sql);

        return true;
    }
}
