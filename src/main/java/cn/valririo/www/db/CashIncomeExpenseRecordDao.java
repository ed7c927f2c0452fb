/*
 * Keeps cash income and expense records per cashier in cashIncomeExpenseRecord and reads them back
 * as CashIncomeExpenseRecord objects. The singleton takes the helper's database when it is built,
 * and createTable fetches it again and creates the table. query maps every matching row, and
 * deleteByCashierUid calls query to skip the delete when a cashier has no rows.
 */
package cn.valririo.www.db;

import cn.valririo.www.vo.CashIncomeExpenseRecord;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class CashIncomeExpenseRecordDao {
    private static CashIncomeExpenseRecordDao instance;
    private SQLiteDatabase database;

    private CashIncomeExpenseRecordDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static CashIncomeExpenseRecordDao getInstance() {
        if (instance == null) {
            instance = new CashIncomeExpenseRecordDao();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // There is no UNIQUE constraint, so a cashier may have any number of records; amount is
        // kept as TEXT and parsed back to BigDecimal on read.
        String sql = "CREATE TABLE IF NOT EXISTS cashIncomeExpenseRecord" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "cashierUid INTEGER," +
                "amount TEXT," +
                "payMethodCode INTEGER," +
                "datetime TEXT," +
                "remark TEXT," +
                "typeUid INTEGER);";
        database.execSQL(sql);
        return true;
    }

    public synchronized void deleteByCashierUid(long cashierUid) {
        // Loads the cashier's full rows only to test for emptiness; the delete below then removes
        // all of them.
        List<CashIncomeExpenseRecord> sdkHangReceiptItems = query("cashierUid=?", new String[]{cashierUid + ""});
        if (sdkHangReceiptItems.size() == 0) {
            return;
        }
        database.delete("cashIncomeExpenseRecord", "cashierUid=?", new String[]{cashierUid + ""});
    }

    public List<CashIncomeExpenseRecord> query(String selection, String args[]) {
        List<CashIncomeExpenseRecord> records = new LinkedList<CashIncomeExpenseRecord>();
        // No limit or ordering is given, so every matching record is returned in database order.
        Cursor c = database.query("cashIncomeExpenseRecord", null, selection, args, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // Column 0, the id, is not read, so returned records carry no row id.
                    long cashierUid = c.getLong(1);
                    // amount must hold numeric text, because new BigDecimal throws on a null or
                    // non-numeric string.
                    BigDecimal amount = new BigDecimal(c.getString(2));
                    int payMethodCode = c.getInt(3);
                    String datetime = c.getString(4);
                    String remark = c.getString(5);
                    long typeUid = c.getLong(6);

                    records.add(
                            new CashIncomeExpenseRecord(cashierUid, amount, payMethodCode, datetime,
                                    remark, typeUid));
                    c.moveToNext();
                }
            }
            c.close();
        }
        return records;
    }
}
