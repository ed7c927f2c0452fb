/*
 * Creates the productColorSizeGroup table on the DatabaseHelper connection through a lazily built
 * instance that re-fetches its handle in createTable.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ProductColorSizeGroupDao {

    private static ProductColorSizeGroupDao instance;

    public static ProductColorSizeGroupDao getInstance() {
        if (instance == null) {
            instance = new ProductColorSizeGroupDao();
        }

        return instance;
    }

    private SQLiteDatabase db;

    private ProductColorSizeGroupDao() {
        db = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        // uid is INTEGER PRIMARY KEY, the rowid alias, so inserting a uid that already exists
        // fails on the key unless the statement resolves the conflict.
        db.execSQL("CREATE TABLE IF NOT EXISTS productColorSizeGroup " +
                "(uid INTEGER PRIMARY KEY," +
                "type INTEGER DEFAULT 1," +
                "groupName TEXT," +
                "pinyin TEXT," +
                "orderNumber INTEGER" +
                ");");
        return true;
    }

}
