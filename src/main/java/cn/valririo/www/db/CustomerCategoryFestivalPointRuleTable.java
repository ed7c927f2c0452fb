/*
 * Creates, if absent, a table of point multipliers per category uid, each applying between a begin
 * date and an end date stored as text, with one row per unique uid; every column except userId is
 * NOT NULL.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 顾客分类节假日积分倍数表
 */
public class CustomerCategoryFestivalPointRuleTable {
    private static CustomerCategoryFestivalPointRuleTable instance;
    /**
     * Assigned at construction and reassigned from DatabaseHelper by createTable.
     */
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    public static synchronized CustomerCategoryFestivalPointRuleTable getInstance() {
        if (instance == null) {
            instance = new CustomerCategoryFestivalPointRuleTable();
        }

        return instance;
    }

    private CustomerCategoryFestivalPointRuleTable() {
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS customercategoryfestivalpointrule (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER NOT NULL," +
                "userId INT(10)," +
                "categoryUid INTEGER NOT NULL," +
                "multiple DECIMAL(10,2) NOT NULL," +
                "beginDate TEXT NOT NULL," + // 开始日期
                "endDate TEXT NOT NULL," + // 结束日期
                "UNIQUE(uid));"
        );
        return true;
    }
}
