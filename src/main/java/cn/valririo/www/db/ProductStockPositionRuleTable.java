/*
 * Creates the productstockpositionrule table, one row per uid naming a parameter, with its
 * creation and update times stored as text.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ProductStockPositionRuleTable {

    private static ProductStockPositionRuleTable instance;

    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private ProductStockPositionRuleTable() {
    }


    public static synchronized ProductStockPositionRuleTable getInstance() {
        if (instance == null) {
            instance = new ProductStockPositionRuleTable();
        }

        return instance;
    }


    public boolean createTable(){
        // Refreshes the handle first; IF NOT EXISTS keeps an existing table and its data.
        db = DatabaseHelper.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS productstockpositionrule (id INTEGER PRIMARY KEY AUTOINCREMENT,userId INT(10) NOT NULL,uid INT(19) NOT NULL,parameterName VARCHAR(32) NOT NULL,createDatetime TEXT,sysUpdateDatetime TEXT,UNIQUE(uid));");

        return true;
    }
}
