/*
 * Records prepaid card charges against a ticket sn and reads them back as PrepaidCardCost objects.
 * insert writes the uid, amount, sn, card number and remaining balance, storing both decimals as
 * plain strings. query parses those strings back through DecimalUtil, and rows are unique per sn
 * and uid pair.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.PrepaidCardCost;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PrepaidCardCostTable {
    private SQLiteDatabase database;
    private static PrepaidCardCostTable instance = null;

    public static synchronized PrepaidCardCostTable getInstance() {
        if (instance == null) {
            instance = new PrepaidCardCostTable();
        }
        return instance;
    }

    private PrepaidCardCostTable() {
        database = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(sn, uid) keeps one row per card cost per ticket, so inserting the same pair again
        // conflicts with the existing row.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS prepaidcardcost (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "uid INTEGER," +
                        "amount DECIMAL(10,9)," +
                        "sn TEXT," +
                        "cardNumber TEXT," +
                        "balance DECIMAL(10,9)," +
                        "UNIQUE(sn, uid)" +
                        ");");

        return true;
    }

    /**
     * amount and balance must be non-null because toPlainString is called on them; toPlainString
     * writes, for example, 1E+2 as "100", so the stored text carries no exponent.
     */
    public synchronized void insert(PrepaidCardCost prepaidCardCost) {
        ContentValues values = new ContentValues();
        values.put("uid", prepaidCardCost.getUid());
        values.put("amount", prepaidCardCost.getAmount().toPlainString());
        values.put("sn", prepaidCardCost.getSn());
        values.put("cardNumber", prepaidCardCost.getCardNumber());
        values.put("balance", prepaidCardCost.getBalance().toPlainString());

        database.insert("prepaidcardcost", null, values);
    }

    /**
     * 根据条件来查询
     *
     * @param where  where语句
     * @param values where语句内占位符外的值
     * @return 结果集
     */
    public ArrayList<PrepaidCardCost> query(String where, String[] values) {
        String table = "prepaidcardcost";
        ArrayList<PrepaidCardCost> prepaidCardCosts = new ArrayList<>();
        AppLog.printLong("GGG database = " + database + ", tbname = " + table + ", searchKeywords = " + where + ", values = " + values);
        // No order is given, so rows come back in the database's own order, and an empty match
        // gives an empty list.
        Cursor cursor = database.query(table, null, where, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Positions follow the createTable order, starting at 1 after id.
                    long uid = cursor.getLong(1);
                    BigDecimal amount = DecimalUtil.stringToBigDecimal(cursor.getString(2));
                    String sn = cursor.getString(3);
                    String cardNumber = cursor.getString(4);
                    BigDecimal balance = DecimalUtil.stringToBigDecimal(cursor.getString(5));

                    PrepaidCardCost prepaidCardCost = new PrepaidCardCost();
                    prepaidCardCost.setUid(uid);
                    prepaidCardCost.setAmount(amount);
                    prepaidCardCost.setSn(sn);
                    prepaidCardCost.setCardNumber(cardNumber);
                    prepaidCardCost.setBalance(balance);

                    prepaidCardCosts.add(prepaidCardCost);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return prepaidCardCosts;
    }
}
