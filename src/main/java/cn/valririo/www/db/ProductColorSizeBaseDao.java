/*
 * Creates the productColorSizeBase table on the DatabaseHelper connection; the lazily built
 * instance keeps its own SQLiteDatabase handle and re-fetches it in createTable.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ProductColorSizeBaseDao {

    private static ProductColorSizeBaseDao instance;

    public static ProductColorSizeBaseDao getInstance() {
        if (instance == null) {
            instance = new ProductColorSizeBaseDao();
        }

        return instance;
    }

    private SQLiteDatabase db;

    private ProductColorSizeBaseDao() {
        db = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid. A caller may
        // supply the id; an omitted one gets max(rowid)+1, so a deleted highest id can be reused.
        // type defaults to 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS productColorSizeBase " +
                "(id INTEGER PRIMARY KEY," +
                "userId INTEGER," +
                "name TEXT," +
                "pinyin TEXT," +
                "type INTEGER DEFAULT 1," +
                "number NVARCHAR," +
                "sortNo INTEGER DEFAULT NULL" +
                ");");
        return true;
    }

}
