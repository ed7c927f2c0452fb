/*
 * Creates the shoppingcardbasis table, which links a shopping card rule to a category, and reads
 * its rows into SyncShoppingCardBasis objects. One shared instance holds the database handle, and
 * createTable refreshes it. The query logs its table and condition, then maps each row by column
 * position.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncShoppingCardBasis;

import cn.valririo.www.log.AppLog;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 购物卡 Basis 表CRUD
 *
 */
public class ShoppingCardBasisDao {
    /**
     * Lazily created by the synchronized getInstance and shared by all callers.
     */
    private static ShoppingCardBasisDao instance = null;
    private SQLiteDatabase db;

    private ShoppingCardBasisDao() {
        db = DatabaseHelper.getDatabase();
    }

    synchronized public static ShoppingCardBasisDao getInstance() {
        if (instance == null) {
            instance = new ShoppingCardBasisDao();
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

        // uid is unique; each row links one shopping card rule, named by its user id and uid, to
        // one category.
        String sql = "CREATE TABLE IF NOT EXISTS shoppingcardbasis ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "shoppingCardRuleUserId INTEGER,"
                + "shoppingCardRuleUid INTEGER,"
                + "categoryUid INTEGER," // 折算规则分类
                + "UNIQUE(uid));";
        db.execSQL(sql);

        return true;
    }

    /**
     * 查询购物卡  Basis 信息
     *
     * @param selection     查询条件
     * @param selectionArgs 查询条件参数
     */
    public ArrayList<SyncShoppingCardBasis> queryShoppingCardBasis(String selection, String[] selectionArgs) {
        ArrayList<SyncShoppingCardBasis> results = new ArrayList<SyncShoppingCardBasis>();
        AppLog.printLong("GGG database = " + db + ", tbname = shoppingcardbasis, searchKeywords = " + selection + ", values = " + selectionArgs);
        // All columns in declared order: index 0, the internal id, is skipped, and indexes 1 to 4
        // are uid, shoppingCardRuleUserId, shoppingCardRuleUid and categoryUid.
        Cursor cursor = db.query("shoppingcardbasis", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long uid = cursor.getLong(1);
                    int shoppingCardRuleUserId = cursor.getInt(2);
                    long shoppingCardRuleUid = cursor.getLong(3);
                    // getLong gives 0 when categoryUid is NULL.
                    long categoryUid = cursor.getLong(4);// 折算规则分类

                    SyncShoppingCardBasis pmr = new SyncShoppingCardBasis();
                    pmr.setUid(uid);
                    pmr.setShoppingCardRuleUserId(shoppingCardRuleUserId);
                    pmr.setShoppingCardRuleUid(shoppingCardRuleUid);
                    pmr.setCategoryUid(categoryUid);
                    results.add(pmr);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return results;
    }


}
