/*
 * Creates the shoppingcardrule table and reads its rows into SyncShoppingCardRule objects. One
 * shared instance holds the database handle, and createTable refreshes it. The query logs its
 * condition, maps fixed columns by position, and handles the two nullable columns specially:
 * payLimit is set only when present, and allowDiffStoreUse falls back to true.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncShoppingCardRule;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 购物卡规则表CRUD
 *
 */
public class ShoppingCardRuleDao {
    /**
     * Lazily created by the synchronized getInstance and shared by all callers.
     */
    private static ShoppingCardRuleDao instance = null;
    private SQLiteDatabase db;

    private ShoppingCardRuleDao() {
        db = DatabaseHelper.getDatabase();
    }

    synchronized public static ShoppingCardRuleDao getInstance() {
        if (instance == null) {
            instance = new ShoppingCardRuleDao();
        }
        return instance;
    }

    /**
     * 创建表
     */
    public boolean createTable() {
        // Refreshes the handle so the table is created on the database DatabaseHelper currently
        // returns.
        db = DatabaseHelper.getDatabase();

        // uid is unique; enable defaults to 1, and allowDiffStoreUse defaults to NULL, which the
        // query reads as allowed.
        String sql = "CREATE TABLE IF NOT EXISTS shoppingcardrule ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "uid INTEGER,"
                + "name CHAR(64),"
                + "durationInDays INTEGER,"
                + "enable INT(2) DEFAULT '1',"
                + "payLimit DECIMAL(10,2),"
                + "allowDiffStoreUse SMALLINT(4) DEFAULT NULL," // 是否允许异店使用(0/1)
                + "UNIQUE(uid));";
        db.execSQL(sql);

        return true;
    }

    /**
     * 根据条件查询购物卡 Rule 信息
     *
     * @param selection     查询条件
     * @param selectionArgs 查询条件参数
     */
    public ArrayList<SyncShoppingCardRule> queryShoppingCardRules(String selection, String[] selectionArgs) {
        ArrayList<SyncShoppingCardRule> results = new ArrayList<SyncShoppingCardRule>();
        AppLog.printLong("GGG database = " + db + ", tbname = shoppingcardrule, searchKeywords = " + selection + ", values = " + selectionArgs);
        // All columns in declared order: index 0, the internal id, is skipped, and indexes 1 to 7
        // run from userId to allowDiffStoreUse.
        Cursor cursor = db.query("shoppingcardrule", null, selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    String name = cursor.getString(3);
                    int durationInDays = cursor.getInt(4);
                    int enable = cursor.getInt(5);

                    SyncShoppingCardRule sc = new SyncShoppingCardRule();
                    sc.setUserId(userId);
                    sc.setUid(uid);
                    sc.setName(name);
                    sc.setDurationInDays(durationInDays);
                    sc.setEnable(enable);

                    // When payLimit is NULL, the setter is never called and the entity keeps
                    // whatever value it starts with.
                    if (!cursor.isNull(6)) {
                        BigDecimal payLimit = DecimalUtil.stringToDecimal(cursor.getString(6));
                        sc.setPayLimit(payLimit);
                    }

                    // 未设置时默认允许异店使用
                    if (!cursor.isNull(7)) {
                        // Only a stored 1 means allowed; for example 0 or 2 both give false.
                        boolean checkShopResult = cursor.getInt(7) == 1 ? true : false;
                        sc.setAllowDiffStoreUse(checkShopResult);
                    }else {
                        sc.setAllowDiffStoreUse(true);
                    }
                    results.add(sc);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return results;

    }

}
