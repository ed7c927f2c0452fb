/*
 * Creates the cashierExt table, which holds per-cashier discount limits and an employee role, and
 * reads its rows into SyncCashierExt objects. The singleton sets the inherited table name, and
 * createTable assigns the inherited database and builds the table. query walks the cursor and
 * turns NULL columns into null fields rather than numbers.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncCashierExt;
import cn.valririo.www.util.DecimalUtil;

import java.util.ArrayList;

public class CashierExtDao extends BaseTable {

    private static CashierExtDao instance;

    /**
     * The outer check skips the class lock once an instance exists, and the inner check stops two
     * threads that both passed the first one from each creating an instance.
     */
    public static CashierExtDao getInstance() {
        if (instance == null) {
            synchronized (CashierExtDao.class) {
                if (instance == null) {
                    instance = new CashierExtDao();
                }
            }
        }
        return instance;
    }


    private CashierExtDao() {
        tableName = "cashierExt";
    }

    @Override
    public boolean createTable() {

        database = DatabaseHelper.getDatabase();
        // UNIQUE(cashierUid) keeps one extension row per cashier, and the three optional columns
        // default to NULL.
        String sql = "CREATE TABLE IF NOT EXISTS cashierExt " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT(10) NOT NULL," +
                "cashierUid BIGINT(19) NOT NULL," +
                "lowestDiscount INT(10) NULL DEFAULT NULL," +
                "employeeRoleUid BIGINT(19) NULL DEFAULT NULL," +
                "lowestDiscountPrice decimal(10,5)," +
                "UNIQUE(cashierUid));";
        database.execSQL(sql);
        return true;
    }

    public ArrayList<SyncCashierExt> query(String selection, String args[]) {
        ArrayList<SyncCashierExt> syncCashierExts = new ArrayList<>();
        // Because the projection is null, indexes 1 to 5 follow the CREATE TABLE order, skipping
        // id at 0.
        Cursor c = database.query("cashierExt", null, selection, args, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    int userId = c.getInt(1);
                    long cashierUid = c.getLong(2);
                    int lowestDiscount = c.getInt(3);
                    Long employeeRoleUid = c.getLong(4);
                    SyncCashierExt syncCashierExt = new SyncCashierExt();
                    syncCashierExt.setUserId(userId);
                    syncCashierExt.setCashierUid(cashierUid);
                    // The value read above is dropped when the column is NULL, so a cashier with
                    // no discount limit gets a null lowestDiscount instead of a number.
                    if (c.isNull(3)) {
                        syncCashierExt.setLowestDiscount(null);
                    } else {
                        syncCashierExt.setLowestDiscount(lowestDiscount);
                    }
                    if (c.isNull(4)) {
                        syncCashierExt.setEmployeeRoleUid(null);
                    } else {
                        syncCashierExt.setEmployeeRoleUid(employeeRoleUid);
                    }

                    // Only a non-NULL price string is passed on for parsing.
                    if (c.isNull(5)) {
                        syncCashierExt.setLowestDiscountPrice(null);
                    } else {
                        syncCashierExt.setLowestDiscountPrice(DecimalUtil.stringToBigDecimal(c.getString(5)));
                    }

                    syncCashierExts.add(syncCashierExt);
                    c.moveToNext();
                }
            }
            c.close();
        }
        return syncCashierExts;
    }

}
