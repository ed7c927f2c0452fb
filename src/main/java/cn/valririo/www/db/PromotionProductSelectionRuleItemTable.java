/*
 * Creates promotionproductselectionruleitem, in which each uid row adds one entity, identified by
 * entityType and entityKey, to a product selection rule and marks it with an include type and an
 * optional group number. Every column except id and group is NOT NULL. createTable refreshes the
 * database and then builds four single-column indexes, on the rule uid, entity type, entity key
 * and include type.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class PromotionProductSelectionRuleItemTable {

    private static PromotionProductSelectionRuleItemTable instance;

    private SQLiteDatabase database;

    private PromotionProductSelectionRuleItemTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized PromotionProductSelectionRuleItemTable getInstance() {
        if (instance == null) {
            instance = new PromotionProductSelectionRuleItemTable();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String tbname = "promotionproductselectionruleitem";

        // The group column is quoted with backticks because GROUP is an SQL keyword; without the
        // quotes the statement fails to parse. Any query that names this column has to quote it
        // the same way.
        String sql = "CREATE TABLE IF NOT EXISTS " + tbname
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid BIGINT(19) NOT NULL,"
                + "userId INT(10) NOT NULL,"
                //筛选规则id
                + "productSelectionRuleUid BIGINT(19) NOT NULL,"
                //类型枚举
                + "entityType VARCHAR(32) NOT NULL,"
                //在entityType类型下唯一的id
                + "entityKey BIGINT(19) NOT NULL,"
                //包含/屏蔽
                + "includeType INT(2) NOT NULL,"
                //组分组
                + "`group` INT(4) NULL,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);
        createIndexes();

        return true;
    }

    public void createIndexes() {
        // These are four separate single-column indexes, not one composite index, so each can
        // serve a filter on its own column.
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionproductselectionruleitem_productSelectionRuleUid ON promotionproductselectionruleitem (productSelectionRuleUid);");
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionproductselectionruleitem_entityType ON promotionproductselectionruleitem (entityType);");
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionproductselectionruleitem_entityKey ON promotionproductselectionruleitem (entityKey);");
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionproductselectionruleitem_includeType ON promotionproductselectionruleitem (includeType);");
    }
}
