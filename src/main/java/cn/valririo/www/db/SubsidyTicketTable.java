/*
 * Stores the subsidy granted to a ticket under a subsidy rule and reads such records back as
 * SubsidyAmount objects. insert writes one record with the amount as a plain decimal string.
 * queryList runs a filtered query and rebuilds each object from the columns by position, so the
 * column order in createTable and the indexes in queryList must stay aligned.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SubsidyAmount;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SubsidyTicketTable {

    private static SubsidyTicketTable instance;

    private SQLiteDatabase database;

    private SubsidyTicketTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized SubsidyTicketTable getInstance() {
        if (instance == null) {
            instance = new SubsidyTicketTable();
        }

        return instance;
    }

    /**
     * @brief 生成表
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(ticketUid,subsidyRuleUid) allows one subsidy per rule per ticket. ticketUid is
        // declared TEXT, although queryList reads it as a long.
        database.execSQL("CREATE TABLE IF NOT EXISTS subsidyticket (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "ticketUid TEXT," +
                "subsidyRuleUid BIGINT(19)," +
                "subsidyRuleUserId INTEGER," +
                "subsidyAmount DECIMAL(10,2)," +
                "subsidyRuleType INT," +
                "subsidyDateTime TEXT," +
                "UNIQUE(ticketUid,subsidyRuleUid)"+
                ");");
        return true;
    }

    public synchronized void insert(SubsidyAmount subsidyAmount) {
        ContentValues cv = new ContentValues();
        cv.put("ticketUid", subsidyAmount.getTicketUid());
        cv.put("subsidyRuleUid", subsidyAmount.getSubsidyRuleUid());
        cv.put("subsidyRuleUserId", subsidyAmount.getSubsidyRuleUserId());
        // toPlainString avoids exponent notation, so an amount of 1E+2 is stored as "100"; the
        // amount must be non-null here.
        cv.put("subsidyAmount", subsidyAmount.getSubsidyAmount().toPlainString());
        cv.put("subsidyRuleType", subsidyAmount.getSubsidyRuleType());
        cv.put("subsidyDateTime", subsidyAmount.getSubsidyDateTime());
        database.insert("subsidyticket", null, cv);
    }

    /**
     * A null selection returns every row. The indexes skip column 0 (id): 1 ticketUid, 2
     * subsidyRuleUid, 3 subsidyRuleUserId, 4 subsidyAmount, 5 subsidyRuleType, 6 subsidyDateTime.
     * The list is empty, not null, when nothing matches.
     */
    public ArrayList<SubsidyAmount> queryList(String selection, String[] selectionArgs) {
        ArrayList<SubsidyAmount> sqliteProducts = new ArrayList<>();

        Cursor c = database.query("subsidyticket", null, selection, selectionArgs, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {

                    long ticketUid = c.getLong(1);
                    long subsidyRuleUid = c.getLong(2);
                    int subsidyRuleUserId = c.getInt(3);
                    // The amount comes back as a string and DecimalUtil turns it into a
                    // BigDecimal, mirroring the plain string that insert writes.
                    BigDecimal subsidyAmount = DecimalUtil.toBigDecimal(c.getString(4));
                    short subsidyRuleType = c.getShort(5);
                    String subsidyDateTime = c.getString(6);

                    SubsidyAmount sqliteProduct = new SubsidyAmount();
                    sqliteProduct.setTicketUid(ticketUid);
                    sqliteProduct.setSubsidyRuleUid(subsidyRuleUid);
                    sqliteProduct.setSubsidyRuleUserId(subsidyRuleUserId);
                    sqliteProduct.setSubsidyAmount(subsidyAmount);
                    sqliteProduct.setSubsidyRuleType(subsidyRuleType);
                    sqliteProduct.setSubsidyDateTime(subsidyDateTime);
                    sqliteProducts.add(sqliteProduct);

                    c.moveToNext();
                }
            }
            c.close();
        }

        return sqliteProducts;
    }



}
