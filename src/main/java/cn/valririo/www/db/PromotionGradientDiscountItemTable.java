/*
 * Creates promotiongradientdiscountitem, where each uid row stores one quantity step for the row
 * named by promotiongradientdiscountUid. A step has a required quantity plus an optional discount
 * rate, deduct amount and special amount, and an over-quantity flag that defaults to 0. The
 * singleton keeps its own database handle, refreshes it at the start of createTable and then
 * indexes the parent uid.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class PromotionGradientDiscountItemTable {

    private static PromotionGradientDiscountItemTable instance;

    private SQLiteDatabase database;

    private PromotionGradientDiscountItemTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized PromotionGradientDiscountItemTable getInstance() {
        if (instance == null) {
            instance = new PromotionGradientDiscountItemTable();
        }
        return instance;
    }

    public boolean createTable() {
        // Refreshed here so that createIndexes, which reads this same field, runs against the
        // handle just fetched.
        database = DatabaseHelper.getDatabase();

        String tbname = "promotiongradientdiscountitem";

        // IF NOT EXISTS makes repeat calls harmless, but an existing table keeps its old columns,
        // because this statement never alters a table that is already there.
        String sql = "CREATE TABLE IF NOT EXISTS " + tbname
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER NOT NULL,"
                + "userId INT(10),"
                + "promotiongradientdiscountUid INTEGER NOT NULL,"
                //要求数量
                + "requireQuantity DECIMAL(10,2) NOT NULL,"
                //折扣率
                + "discount DECIMAL(10,5) DEFAULT NULL,"
                //优惠金额
                + "deductAmount DECIMAL(10,2) DEFAULT NULL,"
                //优惠金额(原价格上)
                + "specialAmount DECIMAL(10,2) DEFAULT NULL,"
                //是否超过这个阶梯优惠
                + "overRequireQuantity TINYINT(2) DEFAULT 0,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);
        // The index on promotiongradientdiscountUid serves lookups of all steps that belong to one
        // parent uid.
        createIndexes();
        return true;
    }

    public void createIndexes() {
        database.execSQL("CREATE INDEX IF NOT EXISTS promotiongradientdiscountitem_promotiongradientdiscountUid ON promotiongradientdiscountitem (promotiongradientdiscountUid);");
    }
}
