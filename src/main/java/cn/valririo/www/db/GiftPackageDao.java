/*
 * Creates the gift package table on demand; nothing here reads or writes rows. One lazily created
 * instance holds a database handle, which createTable fetches again from DatabaseHelper.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class GiftPackageDao {
    private static GiftPackageDao instance;
    private SQLiteDatabase database;

    private GiftPackageDao() {
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static GiftPackageDao getInstance() {
        if (instance == null) {
            instance = new GiftPackageDao();
        }
        return instance;
    }

    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();
        // uid is the INTEGER PRIMARY KEY and so serves as the row's own key, with no separate id
        // column. sellPrice keeps five decimal places, and the start and end datetimes are stored
        // as VARCHAR.
        this.database.execSQL(
                "CREATE TABLE IF NOT EXISTS giftPackage (" +
                        "uid INTEGER PRIMARY KEY," +
                        "userId INTEGER," +
                        "name VARCHAR," +
                        "sellPrice decimal(10,5)," +
                        "showInEshop INT(2) DEFAULT NULL," +
                        "showInRShop INT(2) DEFAULT NULL," +
                        "startDatetime VARCHAR," +
                        "endDatetime VARCHAR," +
                        "UNIQUE(uid));"
        );
        return true;
    }
}
