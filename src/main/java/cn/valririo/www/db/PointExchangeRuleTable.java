/*
 * Builds the PointExchangeRule table, with one row per unique uid. Each rule ties a productUid to
 * a quantity, the points and money it requires, and exchange limits. It can also name an optional
 * customer or customer category, plus an optional begin and end time.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class PointExchangeRuleTable {
    private SQLiteDatabase database;
    private static PointExchangeRuleTable instance = null;

    public static synchronized PointExchangeRuleTable getInstance() {
        if (instance == null) {
            instance = new PointExchangeRuleTable();
        }
        return instance;
    }

    private PointExchangeRuleTable() {
        database = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        // Fetches the handle again, so creation uses the database DatabaseHelper currently
        // provides.
        database = DatabaseHelper.getDatabase();
        // The NOT NULL quantity, point and money columns have no default, so every insert must
        // supply them.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS PointExchangeRule (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "`userId` INT(10) NOT NULL," +
                        "`uid` BIGINT(19) NOT NULL," + //积分兑换规则标识UID
                        "`productUid` BIGINT(19) NOT NULL," + //商品标识UID
                        "`customerUserId` BIGINT(19) DEFAULT NULL," +
                        "`customerCategoryUid` BIGINT(19) DEFAULT NULL," + //客户分类标识UID
                        "`quantity` DECIMAL(10,3) NOT NULL," + //兑换所需商品数量
                        "`maxExchangeQuantity` DECIMAL(10,3) NOT NULL," +
                        "`exchangedQuantity` DECIMAL(10,3) NOT NULL," +
                        "`exchangeQuantityForCustromer` DECIMAL(10,3) NOT NULL," +
                        "`requirePoint` DECIMAL(10,2) NOT NULL," + //所需积分
                        "`requireMoney` DECIMAL(10,2) NOT NULL," + //所需添加
                        "`remarks` VARCHAR(255) DEFAULT NULL," + //备注
                        "`beginDateTime` DATETIME DEFAULT NULL," +
                        "`endDateTime` DATETIME DEFAULT NULL," +
                        "UNIQUE(uid)" +
                        ");");

        return true;
    }
}
