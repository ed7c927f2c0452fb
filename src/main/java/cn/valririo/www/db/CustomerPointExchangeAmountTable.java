/*
 * Stores point-to-amount exchange settings, one row per unique uid, and reads them back as
 * SyncCustomerPointExchangeAmount objects. The two amount columns are NOT NULL, while the mode and
 * the maximum percentage may be NULL and are carried through as null. Rows are read by column
 * position, so the order in createTable fixes the indices used by the query.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncCustomerPointExchangeAmount;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.NumberUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 顾客积分抵余额表
 */
public class CustomerPointExchangeAmountTable {
    private static CustomerPointExchangeAmountTable instance;
    /**
     * Set at construction; createTable fetches it again from DatabaseHelper.
     */
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    public static synchronized CustomerPointExchangeAmountTable getInstance() {
        if (instance == null) {
            instance = new CustomerPointExchangeAmountTable();
        }

        return instance;
    }

    private CustomerPointExchangeAmountTable() {
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // The query names the table in the same way. Column positions are userId 1, uid 2,
        // pointExchangeAmount 3, amountToExchange 4, amountExchangeMode 5, maxPercentage 6.
        database.execSQL("CREATE TABLE IF NOT EXISTS CustomerPointExchangeAmount (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT(10)," +
                "uid INTEGER," +
                "pointExchangeAmount DECIMAL(10,2) NOT NULL," +
                "amountToExchange DECIMAL(10,2) NOT NULL," +
                "amountExchangeMode TINYINT(2) DEFAULT 0," +
                "maxPercentage DECIMAL(10,2) DEFAULT NULL," +
                "UNIQUE(uid));"
        );
        return true;
    }

    public List<SyncCustomerPointExchangeAmount> queryPointExchangeAmounts(String sql, String[] values) {
        ArrayList<SyncCustomerPointExchangeAmount> list = new ArrayList<>();

        // Logs the database, the WHERE clause and the values array reference, not its elements,
        // before querying.
        AppLog.printLong("GGG database = " + database + ", tbname = CustomerPointExchangeAmount, searchKeywords = " + sql + ", values = " + values);
        Cursor cursor = database.query("CustomerPointExchangeAmount", null, sql, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    BigDecimal pointExchangeAmount = NumberUtil.parseDecimal(cursor.getString(3));
                    BigDecimal amountToExchange = NumberUtil.parseDecimal(cursor.getString(4));

                    // isNull keeps a missing mode as null rather than the int a plain getInt would
                    // give; maxPercentage likewise stays a null string when the column is NULL.
                    Integer amountExchangeMode = cursor.isNull(5) ? null : cursor.getInt(5);
                    String maxPercentage = cursor.isNull(6) ? null : cursor.getString(6);

                    SyncCustomerPointExchangeAmount sdk = new SyncCustomerPointExchangeAmount();
                    sdk.setUserId(userId);
                    sdk.setUid(uid);
                    sdk.setPointExchangeAmount(pointExchangeAmount);
                    sdk.setAmountToExchange(amountToExchange);
                    sdk.setAmountExchangeMode(amountExchangeMode);
                    sdk.setMaxPercentage(NumberUtil.parseDecimal(maxPercentage));
                    list.add(sdk);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return list;
    }
}
