/*
 * Singleton reader of caseproductitemext rows, each tying a substitute product with its unit,
 * quantity and sort value to a case-product item uid. It keeps its own database handle instead of
 * extending BaseTable, and createTable must have run before queryItemExts.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncCaseProductItemExt;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 套餐明细的可替换商品
 */

public class CaseProductItemExtDao {

    private static CaseProductItemExtDao instance;
    private SQLiteDatabase database;

    private CaseProductItemExtDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized CaseProductItemExtDao getInstance() {
        if (instance == null) {
            instance = new CaseProductItemExtDao();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // UNIQUE(uid) keeps one row per entry uid; substituteProductQuantity is declared decimal
        // but read back as text.
        database.execSQL("CREATE TABLE IF NOT EXISTS caseproductitemext (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "uid INTEGER,"
                + "caseProductItemUid INTEGER,"
                + "substituteProductUid INTEGER,"
                + "substituteProductUnitUid INTEGER,"
                + "substituteProductQuantity decimal(10,5),"
                + "sortValue INTEGER,"
                + "UNIQUE(uid)"
                + ");");

        return true;
    }

    public ArrayList<SyncCaseProductItemExt> queryItemExts(String selection, String[] selectionArgs) {
        ArrayList<SyncCaseProductItemExt> items = new ArrayList<>();
        // No orderBy is passed, so sortValue comes back on each item but rows arrive in whatever
        // order the query yields; callers sort if needed.
        Cursor cursor = database.query("caseproductitemext", null, selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Positional reads follow the CREATE TABLE order: 0 id and 1 userId are
                    // skipped, then 2 uid through 7 sortValue.
                    long uid = cursor.getLong(2);
                    long caseProductItemUid = cursor.getLong(3);
                    long substituteProductUid = cursor.getLong(4);
                    long substituteProductUnitUid = cursor.getLong(5);
                    // The quantity is parsed from its text form; a NULL value makes new BigDecimal
                    // throw.
                    BigDecimal substituteProductQuantity = new BigDecimal(cursor.getString(6));
                    int sortValue = cursor.getInt(7);

                    SyncCaseProductItemExt syncCaseProductItemExt = new SyncCaseProductItemExt();
                    syncCaseProductItemExt.setUid(uid);
                    syncCaseProductItemExt.setCaseProductItemUid(caseProductItemUid);
                    syncCaseProductItemExt.setSubstituteProductUid(substituteProductUid);
                    syncCaseProductItemExt.setSubstituteProductUnitUid(substituteProductUnitUid);
                    syncCaseProductItemExt.setSubstituteProductQuantity(substituteProductQuantity);
                    syncCaseProductItemExt.setSortValue(sortValue);

                    items.add(syncCaseProductItemExt);
                    cursor.moveToNext();
                }
            }

            // Closed after the loop, also when nothing matched, in which case an empty list is
            // returned.
            cursor.close();
        }

        return items;
    }
}
