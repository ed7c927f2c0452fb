/*
 * Creates the xmsmkTicket table through a lazily built singleton. Each row records a transaction's
 * id, user, business type, amount, pay time and type, channel, sent state, response code, pay
 * result, settle date and terminal fields.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class XmsmkTicketDao {
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static XmsmkTicketDao entity = null;

    private XmsmkTicketDao() {

    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized XmsmkTicketDao getInstance() {
        if (entity == null) {
            entity = new XmsmkTicketDao();
        }
        return entity;
    }

    public boolean createTable() {
        // Refetches the handle so the table is created in the database DatabaseHelper holds at
        // call time.
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS xmsmkTicket (");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("txnId INTEGER,");
        sbSql.append("userUid TEXT,");
        sbSql.append("bizType TEXT,");
        sbSql.append("txnAmt INTEGER,");
        sbSql.append("payTime TEXT,");
        sbSql.append("payType TEXT,");
        sbSql.append("txnChannel TEXT,");
        sbSql.append("sentState INTEGER,");
        sbSql.append("phoneMd5 TEXT,");
        sbSql.append("respCode TEXT,");
        sbSql.append("payResult TEXT,");
        sbSql.append("settleDate TEXT,");
        sbSql.append("terminalMerchants TEXT,");
        sbSql.append("terminalNumber TEXT,");
        // txnId is unique, so each transaction is stored once and a repeat insert conflicts.
        sbSql.append("UNIQUE(txnId)");
        sbSql.append(");");
        database.execSQL(sbSql.toString());
        return true;
    }
}
