/*
 * Loads shopping card product selection rules together with their items. Each rule row from
 * shoppingcardproductselectionrule is mapped by position, and then
 * ShoppingCardProductSelectionRuleItemDao is asked for the items whose productSelectionRuleUid
 * equals that rule's uid. So one call runs one query for the rules plus one query per rule
 * returned. Both DAOs are shared instances that take their handles from DatabaseHelper.
 */
package cn.valririo.www.db;

import cn.valririo.www.vo.SdkShoppingCardProductSelectionRule;
import cn.valririo.www.vo.SdkShoppingCardProductSelectionRuleItem;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 商品选择规则CRUD
 *
 */
public class ShoppingCardProductSelectionRuleDao {
    private static ShoppingCardProductSelectionRuleDao instance = null;
    private SQLiteDatabase db;

    private ShoppingCardProductSelectionRuleDao() {
        db = DatabaseHelper.getDatabase();
    }

    synchronized public static ShoppingCardProductSelectionRuleDao getInstance() {
        if (instance == null) {
            instance = new ShoppingCardProductSelectionRuleDao();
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

        // Uniqueness covers uid and userId together, so the same uid may appear once for each
        // userId; isIncludeAll is a small integer flag.
        String sql = "CREATE TABLE IF NOT EXISTS shoppingcardproductselectionrule ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "userId INTEGER,"
                + "shoppingCardRuleUid INTEGER,"
                + "isIncludeAll SMALLINT(2),"
                + "UNIQUE(uid, userId));";
        db.execSQL(sql);

        return true;
    }

    /**
     * 查询商品选择规则
     *
     * @param selection     查询条件
     * @param selectionArgs 查询条件参数
     */
    public ArrayList<SdkShoppingCardProductSelectionRule> queryProductSelectionRules(String selection, String[] selectionArgs) {
        ArrayList<SdkShoppingCardProductSelectionRule> results = new ArrayList<SdkShoppingCardProductSelectionRule>();

        // All columns in declared order: index 0, the internal id, is skipped, and indexes 1 to 4
        // are uid, userId, shoppingCardRuleUid and isIncludeAll.
        Cursor cursor = db.query("shoppingcardproductselectionrule", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long uid = cursor.getLong(1);
                    int userId = cursor.getInt(2);
                    long shoppingCardRuleUid = cursor.getLong(3);
                    int isIncludeAll = cursor.getInt(4);

                    SdkShoppingCardProductSelectionRule ppsi = new SdkShoppingCardProductSelectionRule();
                    ppsi.setUid(uid);
                    ppsi.setUserId(userId);
                    ppsi.setShoppingCardRuleUid(shoppingCardRuleUid);
                    ppsi.setIsIncludeAll(isIncludeAll);

                    // Runs a nested query for every rule row while this cursor is still open;
                    // items are matched on productSelectionRuleUid alone, not on userId.
                    ArrayList<SdkShoppingCardProductSelectionRuleItem> items = ShoppingCardProductSelectionRuleItemDao
                            .getInstance()
                            .queryProductSelectionRuleItems("productSelectionRuleUid=?", new String[]{uid + ""});
                    ppsi.setItems(items);

                    results.add(ppsi);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return results;
    }
}
