/*
 * Creates the shoppingcardproductselectionruleitem table and reads its rows into
 * SdkShoppingCardProductSelectionRuleItem objects. Each item points to its rule through
 * productSelectionRuleUid, and the rule DAO queries this table once per rule to fill in that
 * rule's items. One shared instance holds the handle, and createTable refreshes it.
 */
package cn.valririo.www.db;

import cn.valririo.www.vo.SdkShoppingCardProductSelectionRuleItem;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 商品选择规则项CRUD
 *
 */
public class ShoppingCardProductSelectionRuleItemDao {
    /**
     * Lazily created by the synchronized getInstance; the rule DAO reaches this class through the
     * same instance.
     */
    private static ShoppingCardProductSelectionRuleItemDao instance = null;
    private SQLiteDatabase db;

    private ShoppingCardProductSelectionRuleItemDao() {
        db = DatabaseHelper.getDatabase();
    }

    synchronized public static ShoppingCardProductSelectionRuleItemDao getInstance() {
        if (instance == null) {
            instance = new ShoppingCardProductSelectionRuleItemDao();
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

        // entityType is NOT NULL, so any insert without it fails; uniqueness covers uid and userId
        // together, and entityKey with entityType names what the item points to.
        String sql = "CREATE TABLE IF NOT EXISTS shoppingcardproductselectionruleitem ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "userId INTEGER,"
                + "productSelectionRuleUid INTEGER,"
                + "entityType varchar(32) NOT NULL,"
                + "entityKey INTEGER,"
                + "includeType SMALLINT(2),"
                + "UNIQUE(uid, userId));";
        db.execSQL(sql);

        return true;
    }

    /**
     * 查询商品选择规则项
     *
     * @param selection     查询条件
     * @param selectionArgs 查询条件参数
     */
    public ArrayList<SdkShoppingCardProductSelectionRuleItem> queryProductSelectionRuleItems(String selection, String[] selectionArgs) {
        ArrayList<SdkShoppingCardProductSelectionRuleItem> results = new ArrayList<SdkShoppingCardProductSelectionRuleItem>();

        // All columns in declared order: index 0, the internal id, is skipped, and indexes 1 to 6
        // run from uid to includeType.
        Cursor cursor = db.query("shoppingcardproductselectionruleitem", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long uid = cursor.getLong(1);
                    int userId = cursor.getInt(2);
                    long productSelectionRuleUid = cursor.getLong(3);
                    String entityType = cursor.getString(4);
                    long entityKey = cursor.getLong(5);
                    // getInt gives 0 when includeType is NULL.
                    int includeType = cursor.getInt(6);

                    SdkShoppingCardProductSelectionRuleItem ppsi = new SdkShoppingCardProductSelectionRuleItem();
                    ppsi.setUid(uid);
                    ppsi.setUserId(userId);
                    ppsi.setProductSelectionRuleUid(productSelectionRuleUid);
                    ppsi.setEntityType(entityType);
                    ppsi.setEntityKey(entityKey);
                    ppsi.setIncludeType(includeType);

                    results.add(ppsi);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return results;
    }
}
