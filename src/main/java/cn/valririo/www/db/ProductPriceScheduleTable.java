/*
 * Creates the productpriceschedule table, one row per schedule uid, holding its execution time,
 * counts, state and remark. The singleton holds a handle from DatabaseHelper and refreshes it in
 * createTable before running the statement.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ProductPriceScheduleTable {

    private static ProductPriceScheduleTable instance;

    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private ProductPriceScheduleTable() {
    }


    public static ProductPriceScheduleTable getInstance() {
        if (instance == null) {
            instance = new ProductPriceScheduleTable();
        }

        return instance;
    }


    public boolean createTable(){
        db = DatabaseHelper.getDatabase();

        // status takes 0 when an insert omits it; UNIQUE(uid) allows only one row per uid.
        db.execSQL("CREATE TABLE IF NOT EXISTS productpriceschedule (id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "uid INTEGER,"+
                "userId INTEGER,"+
                "cashierUid INTEGER,"+
                "executionTime TEXT,"+
                "productNum INTEGER,"+
                "storeNum INTEGER,"+
                "state INTEGER,"+
                "createdDatetime TEXT,"+
                "remark TEXT,"+
                "status INTEGER default 0,"+
                "UNIQUE(uid));");



        return true;

    }
}
