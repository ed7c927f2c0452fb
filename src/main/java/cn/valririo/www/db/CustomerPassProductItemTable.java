/*
 * Creates, if absent, a table of the items inside a customer's pass product. Each row is unique by
 * uid and links the pass product, the customer's copy of it and a product, with purchased and
 * available counts that may be NULL.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class CustomerPassProductItemTable {
    private static CustomerPassProductItemTable instance;
    /**
     * Assigned at construction and again from DatabaseHelper in createTable.
     */
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    public static synchronized CustomerPassProductItemTable getInstance() {
        if (instance == null) {
            instance = new CustomerPassProductItemTable();
        }

        return instance;
    }

    private CustomerPassProductItemTable() {
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS customerPassProductItem (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`userId` INT(10) NOT NULL," +
                "`uid` BIGINT(19) NOT NULL," +

                // 顾客拥有的次卡商品
                "`passProductUid` BIGINT(19) NOT NULL," +
                "`customerPassProductUid` BIGINT(19) NOT NULL," +

                // 该次卡商品包含的商品
                "`productUid` BIGINT(19) NOT NULL," +

                "`buyAvailableTimes` INT(10) DEFAULT NULL," +

                // 可以与之抵扣的可用次数
                "`availableTimes` INT(10) DEFAULT NULL," +
                "UNIQUE(uid)" +
                ");");
        return true;
    }
}
