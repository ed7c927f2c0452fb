/*
 * Holds a lazily created singleton that can create the logisticsorderdistributioninfo table, with
 * one column each for a delivery record's user, order uid, update time, deliverer name and phone,
 * current status and content.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class LogisticsDistributionDao {


    private static LogisticsDistributionDao instance;

    public static synchronized LogisticsDistributionDao getInstance() {
        if (instance == null) {
            instance = new LogisticsDistributionDao();
        }
        return instance;
    }

    private SQLiteDatabase db;

    private LogisticsDistributionDao() {
        db = DatabaseHelper.getDatabase();
    }

    /**
     * Rebinds db to the current DatabaseHelper handle before running the CREATE statement. Because
     * of IF NOT EXISTS, repeated calls leave an existing table untouched.
     */
    public boolean createTable() {
        db = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS logisticsorderdistributioninfo( " +
                "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "logisticsOrderUid INTEGER," +
                "updateTime TEXT," +
                "deliverName TEXT," +
                "deliverTel TEXT," +
                "currentStatus INTEGER," +
                "content TEXT" + ");";
        db.execSQL(sql);
        return true;
    }
    


}
