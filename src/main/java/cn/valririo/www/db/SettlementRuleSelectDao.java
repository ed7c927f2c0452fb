/*
 * Creates the settlementruleselect table, which records a settlement rule uid with a priority and
 * an optional linked promotion rule, using one shared instance whose handle createTable refreshes.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 结算规则表CRUD
 *
 */
public class SettlementRuleSelectDao {
    private static SettlementRuleSelectDao instance = null;
    private SQLiteDatabase db;

    private SettlementRuleSelectDao() {
        db = DatabaseHelper.getDatabase();
    }

    synchronized public static SettlementRuleSelectDao getInstance() {
        if (instance == null) {
            instance = new SettlementRuleSelectDao();
        }
        return instance;
    }

    /**
     * 创建表
     */
    public boolean createTable() {
        // Refreshes the handle so the table is created on the database DatabaseHelper currently
        // returns.
        db = DatabaseHelper.getDatabase();

        // uid is unique; both promotion columns default to NULL, so rows without a linked
        // promotion rule need no value for them.
        String sql = "CREATE TABLE IF NOT EXISTS settlementruleselect ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "userId INTEGER,"
                + "settlementRuleUid INTEGER,"
                + "priority INTEGER,"
                + "discountName VARCHAR(255),"
                + "discountType VARCHAR(255),"
                + "promotionRuleName VARCHAR(255) DEFAULT NULL,"//	关联的订单优惠规则名称
                + "promotionRuleUid INTEGER DEFAULT NULL,"//	关联的订单优惠规则UID
                + "UNIQUE(uid));";
        db.execSQL(sql);

        return true;
    }
}
