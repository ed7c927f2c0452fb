/*
 * Creates the productAttributePackagePaticipateRuleItem table, which pairs a rule uid and user id
 * with a promotion rule uid and user id. It then indexes the table on ruleUid so that rows can be
 * found by rule.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ProductAttributePackageRuleItemDao {
    private SQLiteDatabase database;
    private static ProductAttributePackageRuleItemDao instance;

    public static synchronized ProductAttributePackageRuleItemDao getInstance() {
        if (instance == null) {
            instance = new ProductAttributePackageRuleItemDao();
        }
        return instance;
    }

    private ProductAttributePackageRuleItemDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * createIndex must follow the CREATE TABLE because the index refers to this table. With IF NOT
     * EXISTS on both statements, repeated calls leave the schema unchanged.
     */
    public boolean createTable() {
        //初始化数据库
        database = DatabaseHelper.getDatabase();
        // 建表
        String sql = "CREATE TABLE IF NOT EXISTS productAttributePackagePaticipateRuleItem ("
                + "id INTEGER PRIMARY KEY,"
                + "ruleUserId INT(10),"
                + "ruleUid BIGINT(19),"
                + "promotionRuleUserId INT(10),"
                + "promotionRuleUid BIGINT(19),"
                + "UNIQUE(id)"
                + ");";
        database.execSQL(sql);
        createIndex();
        return true;
    }

    /**
     * 创建索引
     */
    public void createIndex() {
        // The index takes the name ruleUid, the same as its column. In SQLite, index names are
        // unique across the whole database, not per table.
        String sql1 = "CREATE INDEX IF NOT EXISTS ruleUid ON productAttributePackagePaticipateRuleItem (ruleUid);";
        database.execSQL(sql1);
    }


}
