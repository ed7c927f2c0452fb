/*
 * Reads combination-product item rows, each linking a combo product uid to a component product uid
 * along with a decimal cost stock. The database and tableName fields are inherited from BaseTable:
 * the constructor sets tableName, and createTable sets database. queryItems depends on both.
 * Nothing in this file writes rows.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkCombProductItem;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

/**
 * 组合商品分支表
 */
public class CombProductItemTable extends BaseTable {

    private static CombProductItemTable instance;

    private CombProductItemTable() {
        // queryItems addresses the table through this inherited name, so it must match the name in
        // the CREATE statement.
        this.tableName = "combproductitem";
    }

    public synchronized static CombProductItemTable getInstance() {
        if (instance == null) {
            instance = new CombProductItemTable();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        // Assigns the inherited handle that queryItems uses later.
        database = DatabaseHelper.getDatabase();
        // UNIQUE(combProductUid, combItemProductUid) allows each component only once per combo.
        // combItemCostStock has five decimal places within 13 digits.
        String sql = "CREATE TABLE IF NOT EXISTS combproductitem (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "uid INTEGER," +
                "combProductUid INTEGER UNSIGNED NOT NULL," +
                "combItemProductUid INTEGER UNSIGNED NOT NULL," +
                "combItemCostStock decimal(13,5)," +
                "createdDatetime TEXT," +
                "updatedDatetime TEXT," +
                "UNIQUE(combProductUid,combItemProductUid)" +
                ");";
        database.execSQL(sql);

        return false;
    }

    /**
     * Returns a LinkedList, which is empty when there are no matches or the cursor is null.
     */
    public List<SdkCombProductItem> queryItems(String where, String[] selectionArgs) {
        List<SdkCombProductItem> items = new LinkedList<>();
        Cursor cursor = database.query(tableName, null, where, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    long combProductUid = cursor.getLong(3);
                    long combItemProductUid = cursor.getLong(4);
                    // Cost stock is stored as text and rebuilt as a BigDecimal with DecimalUtil.
                    BigDecimal combItemCostStock = DecimalUtil.stringToDecimal(cursor.getString(5));
                    String createdDatetime = cursor.getString(6);
                    String updatedDatetime = cursor.getString(7);

                    // Constructor arguments follow the column order, from userId at index 1
                    // through updatedDatetime at index 7.
                    SdkCombProductItem item = new SdkCombProductItem(userId, uid, combProductUid, combItemProductUid, combItemCostStock, createdDatetime, updatedDatetime);
                    items.add(item);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return items;
    }
}
