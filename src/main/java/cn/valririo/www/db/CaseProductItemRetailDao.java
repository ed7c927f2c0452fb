/*
 * Maps rows of the caseProductItemForRetail table into SdkCaseProductItemForRetail objects. Each
 * row links a case product and unit to an item product, an item unit and a quantity. A lazily
 * created singleton sets the inherited table name, and createTable assigns the inherited database
 * field and builds the table. query and queryWithOrder run a selection and optional ordering
 * against that table and hand the cursor to fillFromCursor, which turns each row into one object.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkCaseProductItemForRetail;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class CaseProductItemRetailDao extends BaseTable {
    private static CaseProductItemRetailDao instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized CaseProductItemRetailDao getInstance() {
        if (instance == null) {
            instance = new CaseProductItemRetailDao();
        }

        return instance;
    }

    private CaseProductItemRetailDao() {
        tableName = "caseProductItemForRetail";
    }

    @Override
    public boolean createTable() {

        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS caseProductItemForRetail" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "uid INTEGER," +
                "caseProductUid INTEGER," +
                "caseProductUnitUid INTEGER," +
                "caseItemProductUid INTEGER," +
                "caseItemProductUnitUid INTEGER," +
                "caseItemProductQuantity decimal(10,5)," +
                "UNIQUE(uid));";
        database.execSQL(sql);
        return true;
    }

    /**
     * Same as queryWithOrder with no ordering, so rows come back in whatever order the database
     * yields.
     */
    public List<SdkCaseProductItemForRetail> query(String selection, String args[]) {
        return queryWithOrder(selection, args, null);
    }

    public List<SdkCaseProductItemForRetail> queryWithOrder(String selection, String args[], String order) {
        List<SdkCaseProductItemForRetail> sdkCaseProductItemForRetails = new LinkedList<SdkCaseProductItemForRetail>();
        // A null projection returns every column in table order, which is what the fixed indexes
        // in fillFromCursor rely on.
        Cursor c = database.query("caseProductItemForRetail", null, selection, args, null, null, order, null);
        fillFromCursor(sdkCaseProductItemForRetails, c);
        return sdkCaseProductItemForRetails;
    }

    private void fillFromCursor(List<SdkCaseProductItemForRetail> sdkCaseProductItemForRetails, Cursor cursor) {
        if (cursor != null) {
            // moveToFirst is false for an empty result, which leaves the list empty; the cursor is
            // still closed below.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    long caseProductUid = cursor.getLong(3);
                    long caseProductUnitUid = cursor.getLong(4);
                    long caseItemProductUid = cursor.getLong(5);
                    long caseItemProductUnitUid = cursor.getLong(6);
                    // The quantity must be stored as numeric text, because new BigDecimal throws
                    // on a null or non-numeric string.
                    BigDecimal caseItemProductQuantity = new BigDecimal(cursor.getString(7));
                    // the stock column is optional in the result set
                    BigDecimal stock = BigDecimal.ZERO;
                    // getColumnIndex returns -1 when the column is missing, and the table created
                    // here has no stock column, so rows read by queryWithOrder keep the zero
                    // default.
                    int stockIndex = cursor.getColumnIndex("stock");
                    if (stockIndex != -1) {
                        stock = DecimalUtil.stringToBigDecimal(cursor.getString(stockIndex));
                    }
                    sdkCaseProductItemForRetails.add(
                            new SdkCaseProductItemForRetail(id, userId, uid,
                                    caseProductUid, caseProductUnitUid, caseItemProductUid,
                                    caseItemProductUnitUid, caseItemProductQuantity, stock));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
    }
}
