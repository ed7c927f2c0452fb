/*
 * Creates the userviptypeterminaldevicebinding table through a lazily built singleton; the table
 * name differs from the class name. Rows bind a key to a user, VIP type and client device number,
 * with bind, create and expiry times.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class UserVipTypeBindingDao {
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static UserVipTypeBindingDao entity = null;

    private UserVipTypeBindingDao() {

    }

    public static synchronized UserVipTypeBindingDao getInstance() {
        if (entity == null) {
            entity = new UserVipTypeBindingDao();
        }
        return entity;
    }

    public boolean createTable() {
        // Refetches the handle so the DDL targets the database current at call time.
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS userviptypeterminaldevicebinding (");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("userId INT(10) NOT NULL,");
        sbSql.append("vipType INT(10),");
        sbSql.append("key VARCHAR(128),");
        sbSql.append("clientDeviceNo VARCHAR(128),");
        // SQLite gives a column declared as datetime NUMERIC affinity; it is not a separate date
        // type.
        sbSql.append("bindDateTime datetime,");
        sbSql.append("createDateTime datetime,");
        sbSql.append("expiredDateTime datetime,");
        // Each key may appear only once; rows with a NULL key are not limited.
        sbSql.append("UNIQUE(key)");
        sbSql.append(");");
        database.execSQL(sbSql.toString());
        return true;
    }
}
