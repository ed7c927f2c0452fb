/*
 * Creates the productAttributePackagePaticipateRule table, which ties each rule uid to a package
 * uid, then adds an index on packageUid. createTable runs the index step only after the table
 * statement, because the index refers to the table.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ProductAttributePackageRuleDao {
    private SQLiteDatabase database;
    private static ProductAttributePackageRuleDao instance;

    public static synchronized ProductAttributePackageRuleDao getInstance() {
        if (instance == null) {
            instance = new ProductAttributePackageRuleDao();
        }
        return instance;
    }

    private ProductAttributePackageRuleDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * uid is already the primary key, so UNIQUE(uid) adds no further restriction. Both statements
     * use IF NOT EXISTS, so calling this again leaves the schema as it is.
     */
    public boolean createTable() {
        //初始化数据库
        database = DatabaseHelper.getDatabase();
        // 建表
        String sql = "CREATE TABLE IF NOT EXISTS productAttributePackagePaticipateRule ("
                + "uid BIGINT(19) PRIMARY KEY,"
                + "userId INT(10),"
                + "packageUid BIGINT(19),"
                + "promotionType INT(4),"
                + "includeType INT(4),"
                + "UNIQUE(uid)"
                + ");";
        database.execSQL(sql);
        createIndex();
        return true;
    }

    /**
     * 创建索引
     */
    public void createIndex() {
        String sql1 = "CREATE INDEX IF NOT EXISTS packageUid ON productAttributePackagePaticipateRule (packageUid);";
        database.execSQL(sql1);
    }


}
