/*
 * Creates the chargerule table with one row per rule uid. Each row holds the required amount, the
 * charge and gift types, gift amount, points, coupon, shopping-card and pass-product references,
 * startDate and expiredDate as 19-character text, and e-shop and in-store display flags. The
 * singleton only creates the schema, and createTable() takes the database handle from
 * DatabaseHelper afresh before executing. When a row omits chargeType, giftType or enable, the
 * defaults are 0, 0 and 1. They are written as quoted strings, which SQLite stores as integers
 * under the INT columns' integer affinity.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ChargeRuleTable {
    private static ChargeRuleTable instance;

    private SQLiteDatabase database;

    private ChargeRuleTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized ChargeRuleTable getInstance() {
        if (instance == null) {
            instance = new ChargeRuleTable();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String createTable = "CREATE TABLE IF NOT EXISTS chargerule (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "uid INTEGER," +
                "customerCategoryUid INTEGER," +
                "requireAmount DECIMAL(10,2)," +
                "chargeType INT(2) DEFAULT '0'," +
                "chargeShoppingCardRuleUid INTEGER," +
                "giftAmount DECIMAL(10,2)," +
                "giftType INT(2) DEFAULT '0'," +
                "giftShoppingCardRuleUid INTEGER," +
                "expiredDate CHAR(19)," +
                "enable INT(2) DEFAULT '1'," +
                "giftPoint DECIMAL(10,2)," +
                "giftCouponUid INTEGER," +
                "showInEshop TINYINT(4)," +
                "showInRshop TINYINT(4)," +
                "giftPassProductUid INTEGER," +
                "rewardTimes INTEGER," +
                "startDate CHAR(19)," +
                "UNIQUE(uid)" +
                ");";

        // Create table
        database.execSQL(createTable);

        return true;
    }
}
