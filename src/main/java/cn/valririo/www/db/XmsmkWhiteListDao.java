/*
 * Creates the xmsmkWhiteList table through a lazily built singleton. It holds mobile numbers with
 * an update time, each number once.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class XmsmkWhiteListDao {
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static XmsmkWhiteListDao entity = null;

    private XmsmkWhiteListDao() {

    }

    public static synchronized XmsmkWhiteListDao getInstance() {
        if (entity == null) {
            entity = new XmsmkWhiteListDao();
        }
        return entity;
    }

    public boolean createTable() {
        // Refetches the handle so the DDL targets the database DatabaseHelper holds at call time.
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS xmsmkWhiteList (");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("mobile TEXT,");
        sbSql.append("updateTime TEXT,");
        // A duplicate mobile value conflicts; rows with a NULL mobile are not limited.
        sbSql.append("UNIQUE(mobile)");
        sbSql.append(");");
        database.execSQL(sbSql.toString());
        return true;
    }
}
