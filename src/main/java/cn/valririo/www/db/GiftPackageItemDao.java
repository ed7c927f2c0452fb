/*
 * Creates the table of items that make up each gift package, with rows linked to a package through
 * giftPackageUid. One lazily created instance holds a database handle that createTable fetches
 * again.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class GiftPackageItemDao {
    private static GiftPackageItemDao instance;
    private SQLiteDatabase database;

    private GiftPackageItemDao() {
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static GiftPackageItemDao getInstance() {
        if (instance == null) {
            instance = new GiftPackageItemDao();
        }
        return instance;
    }

    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();
        // Only id is unique, so the same gift can appear in a package more than once. giftType
        // defaults to 0, and quantity keeps five decimal places.
        this.database.execSQL(
                "CREATE TABLE IF NOT EXISTS giftPackageItem (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "userId INTEGER," +
                        "giftPackageUid INTEGER," +
                        "giftType INT(2) NOT NULL DEFAULT 0," +
                        "giftUserId INTEGER," +
                        "giftUid INTEGER," +
                        "quantity decimal(10,5));"
        );
        return true;
    }
}
