/*
 * Records shopping card spending in the shoppingcardusage table and reads it back as
 * ShoppingCardCost objects. One shared instance holds the database handle, and createTable
 * refreshes it. insert writes decimal amounts as strings through DecimalUtil, and the query
 * converts them back to BigDecimal, keeping a missing balance as null. Rows are keyed by card uid,
 * ticket and category together.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.ShoppingCardCost;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 购物卡消费表CRUD
 *
 */
public class ShoppingCardUsageDao {
    /**
     * Lazily created by the synchronized getInstance and shared by all callers.
     */
    private static ShoppingCardUsageDao instance = null;
    private SQLiteDatabase db;

    private ShoppingCardUsageDao() {
        db = DatabaseHelper.getDatabase();
    }

    synchronized public static ShoppingCardUsageDao getInstance() {
        if (instance == null) {
            instance = new ShoppingCardUsageDao();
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

        // A row is unique per uid, ticketUid and categoryUid, so one card can have a separate row
        // for each category on a ticket; categoryUid defaults to 0, and the date columns hold
        // 19-character strings.
        String sql = "CREATE TABLE IF NOT EXISTS shoppingcardusage ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "amount DECIMAL(10,2),"
                + "ticketUid INTEGER,"
                + "customerUid INTEGER,"
                + "categoryUid INTEGER DEFAULT 0,"
                + "balance DECIMAL(10,2),"
                + "startUseDateTime CHAR(19),"
                + "expireDateTime CHAR(19),"
                + "name VARCHAR(200) DEFAULT '',"
                + "UNIQUE(uid, ticketUid, categoryUid));";
        db.execSQL(sql);

        return true;
    }

    /**
     * 传入购物卡实体插入表
     */
    synchronized public void insert(ShoppingCardCost ShoppingCardCost) {
        ContentValues cv = new ContentValues();
        cv.put("uid", ShoppingCardCost.getUid());
        // Amount and balance go through DecimalUtil.decimalToString, which is the form the query's
        // stringToDecimal reads back.
        cv.put("amount", DecimalUtil.decimalToString(ShoppingCardCost.getAmount()));
        cv.put("ticketUid", ShoppingCardCost.getTicketUid());
        cv.put("customerUid", ShoppingCardCost.getCustomerUid());
        cv.put("categoryUid", ShoppingCardCost.getCategoryUid());
        cv.put("balance", DecimalUtil.decimalToString(ShoppingCardCost.getBalance()));
        cv.put("startUseDateTime", ShoppingCardCost.getStartUseDateTime());
        cv.put("expireDateTime", ShoppingCardCost.getExpireDateTime());
        cv.put("name", ShoppingCardCost.getName());
        db.insert("shoppingcardusage", null, cv);
    }

    /**
     * 查询购物卡
     *
     * @param selection     查询条件
     * @param selectionArgs 查询条件参数
     */
    public ArrayList<ShoppingCardCost> queryShoppingCardUsages(String selection, String[] selectionArgs) {
        ArrayList<ShoppingCardCost> results = new ArrayList<ShoppingCardCost>();
        AppLog.printLong("GGG database = " + db + ", tbname = shoppingcardusage, searchKeywords = " + selection + ", values = " + selectionArgs);
        // All columns in declared order: index 0, the internal id, is skipped, and indexes 1 to 9
        // run from uid to name.
        Cursor cursor = db.query("shoppingcardusage", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long uid = cursor.getLong(1);
                    // The amount is converted on every row, while the balance just below is
                    // converted only when present.
                    BigDecimal amount = DecimalUtil.stringToDecimal(cursor.getString(2));
                    long ticketUid = cursor.getLong(3);
                    long customerUid = cursor.getLong(4);
                    long categoryUid = cursor.getLong(5);
                    // Stays null when the column is NULL, so callers can tell a missing balance
                    // from a balance of 0.
                    BigDecimal balance = null;

                    if (!cursor.isNull(6)) {
                        balance = DecimalUtil.stringToDecimal(cursor.getString(6));
                    }
                    String startUseDateTime = cursor.getString(7);
                    String expireDateTime = cursor.getString(8);
                    String name = cursor.getString(9);

                    ShoppingCardCost sc = new ShoppingCardCost();

                    sc.setUid(uid);
                    sc.setAmount(amount);
                    sc.setTicketUid(ticketUid);
                    sc.setCustomerUid(customerUid);
                    sc.setCategoryUid(categoryUid);
                    sc.setBalance(balance);
                    sc.setStartUseDateTime(startUseDateTime);
                    sc.setExpireDateTime(expireDateTime);
                    sc.setName(name);
                    // Logs the category of each row as it is read.
                    AppLog.printLong("categoryUid = " + categoryUid);
                    results.add(sc);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }
        return results;
    }


}
