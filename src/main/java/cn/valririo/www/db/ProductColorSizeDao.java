/*
 * Creates the productColorSize table on the DatabaseHelper connection through a lazily built
 * instance that re-fetches its handle in createTable.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ProductColorSizeDao {

    private static ProductColorSizeDao instance;

    public static ProductColorSizeDao getInstance() {
        if (instance == null) {
            instance = new ProductColorSizeDao();
        }

        return instance;
    }

    private SQLiteDatabase db;

    private ProductColorSizeDao() {
        db = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. groupUid is a plain
        // INTEGER with no foreign key, so nothing in the schema ties it to another table.
        db.execSQL("CREATE TABLE IF NOT EXISTS productColorSize " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT," +
                "pinyin TEXT," +
                "orderNumber INTEGER," +
                "type INTEGER DEFAULT 1," +
                "groupUid INTEGER," +
                "number NVARCHAR" +
                ");");
        return true;
    }

}
