/*
 * Creates the productpricescheduledetail table, which stores per-product price values tied to a
 * rule by ruleUid and ruleUserId. There is no UNIQUE constraint, so nothing stops repeated rows
 * for the same rule and product. The singleton only creates the table.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ProductPriceScheduleDetailTable {

    private static ProductPriceScheduleDetailTable instance;

    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private ProductPriceScheduleDetailTable() {
    }


    public static ProductPriceScheduleDetailTable getInstance() {
        if (instance == null) {
            instance = new ProductPriceScheduleDetailTable();
        }

        return instance;
    }


    /**
     * Re-reads the handle before the statement; IF NOT EXISTS makes repeat calls harmless.
     */
    public boolean createTable(){
        db = DatabaseHelper.getDatabase();

        db.execSQL("CREATE TABLE IF NOT EXISTS productpricescheduledetail (id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "ruleUid INTEGER,"+
                "ruleUserId INTEGER,"+
                "productUid INTEGER,"+
                "oldSellPrice DECIMAL(10,5),"+
                "presetPrice DECIMAL(10,5),"+
                "sellPrice2 DECIMAL(10,5),"+
                "customerPrice DECIMAL(10,5));");



        return true;

    }
}
