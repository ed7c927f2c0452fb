/*
 * Creates the productquickadd table, which links a barcode and uid to a category and an area name.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ProductQuickAddTable {

    private static ProductQuickAddTable instance;

    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private ProductQuickAddTable() {
    }

    public static synchronized ProductQuickAddTable getInstance() {
        if (instance == null) {
            instance = new ProductQuickAddTable();
        }

        return instance;
    }


    /**
     * Re-reads the handle first; the table has no unique key, so repeated inserts of the same
     * barcode are kept as separate rows.
     */
    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS productquickadd (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "categoryName TEXT," +
                "categoryUid INTEGER," +
                "barcode TEXT," +
                "uid INTEGER," +
                "areaName TEXT);";
        db.execSQL(sql);


        return true;
    }
    
}
