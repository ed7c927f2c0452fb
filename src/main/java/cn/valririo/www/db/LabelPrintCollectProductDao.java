/*
 * Creates the labelPrintCollectProduct table of products with barcode, name and price. Only id is
 * unique, so the same productUid can be stored more than once.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class LabelPrintCollectProductDao {
    private static LabelPrintCollectProductDao instance;
    private SQLiteDatabase db;

    private LabelPrintCollectProductDao() {
        db = DatabaseHelper.getDatabase();
    }

    public synchronized static LabelPrintCollectProductDao getInstance() {
        if (instance == null) {
            instance = new LabelPrintCollectProductDao();
        }

        return instance;
    }

    /**
     * Fetches the current database handle before running the statement, so the table goes into
     * whatever database is open at that moment.
     */
    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        String tbName = "labelPrintCollectProduct";
        String createSql = "CREATE TABLE IF NOT EXISTS " + tbName + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "productUid INTEGER," +
                "barcode VARCHAR," +
                "name VARCHAR," +
                "price DECIMAL(10,5));";
        db.execSQL(createSql);
        return true;
    }

}
