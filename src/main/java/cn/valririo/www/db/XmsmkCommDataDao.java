/*
 * Creates the xmsmkCommData table through a lazily built singleton. Each row keeps a terminal
 * merchant and number, an optional sign key pair, and the last handover start and end times.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * SDK公用数据表
 */
public class XmsmkCommDataDao {
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static XmsmkCommDataDao entity = null;

    private XmsmkCommDataDao() {

    }

    public static synchronized XmsmkCommDataDao getInstance() {
        if (entity == null) {
            entity = new XmsmkCommDataDao();
        }
        return entity;
    }

    public boolean createTable() {
        // Refetches the handle so the DDL runs on the database current at call time.
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS xmsmkCommData (");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("terminalMerchants TEXT,");
        sbSql.append("terminalNumber TEXT,");
        // Both sign key columns stay NULL until a value is written.
        sbSql.append("signPubKey TEXT DEFAULT NULL,");
        sbSql.append("signPriKey TEXT DEFAULT NULL,");
        // SQLite gives CHAR(14) TEXT affinity and does not enforce the length.
        sbSql.append("lastHandoverStartDatetime CHAR(14),");
        sbSql.append("lastHandoverEndDatetime CHAR(14),");
        // Allows one row per terminalMerchants value.
        sbSql.append("UNIQUE(terminalMerchants)");
        sbSql.append(");");
        database.execSQL(sbSql.toString());
        return true;
    }
}
