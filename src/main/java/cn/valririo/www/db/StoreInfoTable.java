/*
 * Creates the storeInfo table of store profile data: contact name and phone, number, owner photo,
 * business scope, licence image, evaluation link, star rating, and create and update times.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class StoreInfoTable {

    private static StoreInfoTable instance;

    private SQLiteDatabase database;

    private StoreInfoTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized StoreInfoTable getInstance() {
        if (instance == null) {
            instance = new StoreInfoTable();
        }

        return instance;
    }

    /**
     * @brief 生成表
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // No UNIQUE constraint exists besides the id, so each insert adds a row. evaluateStars
        // defaults to 5 when omitted, and both datetime columns are NOT NULL, so an insert without
        // them fails.
        database.execSQL("CREATE TABLE IF NOT EXISTS storeInfo (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "`userId` INT(10)," +
                        "`contacterName` varchar(64) DEFAULT NULL," +
                        "`contacterTel` varchar(32) DEFAULT NULL," +
                        "`number` varchar(64) DEFAULT NULL," +
                        "`storeOwnerPhotoUrl` varchar(256) DEFAULT NULL," +
                        "`businessScope` varchar(256) DEFAULT NULL," +
                        "`businessLicenseImageUrl` varchar(256) DEFAULT NULL," +
                        "`evaluateUrl` varchar(256) DEFAULT NULL," +
                        "`evaluateStars` int(5) DEFAULT '5'," +
                        "`createDateTime` datetime NOT NULL," +
                        "`updateDateTime` datetime NOT NULL" +
                        ");");
        return true;
    }

}
