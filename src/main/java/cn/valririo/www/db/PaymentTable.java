/*
 * Stores and reads the payments of a ticket, keyed by the ticket's sn together with payMethodCode.
 * insert writes a SdkTicketPayment. query rebuilds payments in id order and fills a missing name
 * from the in-memory list of pay methods. update rewrites the coupon fee and order numbers of an
 * existing row. Decimals are written as plain strings and parsed back through DecimalUtil.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCustomerPayMethod;
import cn.valririo.www.vo.SdkTicketPayment;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PaymentTable extends BaseTable {
    private static PaymentTable instance = null;

    private PaymentTable() {
        database = DatabaseHelper.getDatabase();
        tableName = "payment";
    }

    /**
     * Double-checked creation; the constructor fetches the database handle, and createTable
     * fetches it again.
     */
    public static PaymentTable getInstance() {
        if (instance == null) {
            synchronized (PaymentTable.class) {
                if (instance == null) {
                    instance = new PaymentTable();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(sn, payMethodCode) allows one row per pay method per ticket, so a second payment
        // with the same method on the same sn conflicts with the existing row; update finds rows
        // by this same pair.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + tableName +
                        " (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "payMethod TEXT," +
                        "amount DECIMAL(10,9)," +
                        "sn TEXT," +
                        "payMethodCode INT," +
                        "payName TEXT," +
                        "couponFee DECIMAL(10,5)," +
                        "localOrderNo VARCHAR(64)," +
                        "externalOrderNo VARCHAR(64)," +
                        "paySellingPrice DECIMAL(10,9)," +
                        "paymentId INTEGER," +
                        "UNIQUE(sn, payMethodCode)" +
                        ");");

        return true;
    }

    /**
     * amount is written with toPlainString, so a payment whose amount is null throws
     * NullPointerException here; couponFee and paySellingPrice go through DecimalUtil instead.
     */
    public synchronized void insert(SdkTicketPayment payment, String sn) {
        ContentValues values = new ContentValues();
        values.put("payMethod", payment.getPayMethod());
        values.put("amount", payment.getAmount().toPlainString());
        values.put("sn", sn);
        values.put("payMethodCode", payment.getPayMethodCode());
        values.put("payName", payment.getName());
        values.put("couponFee", DecimalUtil.bigDecimalToString(payment.getCouponFee()));
        values.put("localOrderNo", payment.getLocalOrderNo());
        values.put("externalOrderNo", payment.getExternalOrderNo());
        values.put("paySellingPrice", DecimalUtil.bigDecimalToString(payment.getPaySellingPrice()));
        values.put("paymentId", payment.getPaymentId());

        database.insert(tableName, null, values);
    }

    /**
     * 根据条件来查询
     *
     * @param where  where语句
     * @param values where语句内占位符外的值
     * @return 结果集
     */
    public ArrayList<SdkTicketPayment> query(String where, String[] values) {
        String table = "payment";
        ArrayList<SdkTicketPayment> payments = new ArrayList<>();
        AppLog.printLong("GGG database = " + database + ", tbname = " + table + ", searchKeywords = " + where + ", values = " + values);
        // Ordered by id ascending, so payments come back in the order they were inserted.
        Cursor cursor = database.query(table, null, where, values, null, null, "id asc");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Positions follow the createTable order; position 3, sn, is not read back.
                    String payMethod = cursor.getString(1);
                    BigDecimal amount = DecimalUtil.stringToBigDecimal(cursor.getString(2));
                    int payMethodCode = cursor.getInt(4);
                    String payName = cursor.getString(5);
                    BigDecimal couponFee = DecimalUtil.stringToBigDecimal(cursor.getString(6));
                    String localOrderNo = cursor.getString(7);
                    String externalOrderNo = cursor.getString(8);
                    // paySellingPrice is kept as raw text until the check below.
                    String paySellingPrice = cursor.getString(9);
                    long paymentId = cursor.getLong(10);

                    // A row without payName takes the name of the first entry in
                    // RamStatic.allPayMethods that has the same code; with no match, the name
                    // stays null.
                    if (payName == null) {
                        for (SdkCustomerPayMethod customerPayMethod : RamStatic.allPayMethods) {
                            if (customerPayMethod.getCode().equals(payMethodCode)) {
                                payName = customerPayMethod.getName();
                                break;
                            }
                        }
                    }

                    SdkTicketPayment payment = new SdkTicketPayment();
                    payment.setPayMethod(payMethod);
                    payment.setAmount(amount);
                    payment.setPayMethodCode(payMethodCode);
                    payment.setName(payName);
                    payment.setCouponFee(couponFee);
                    payment.setLocalOrderNo(localOrderNo);
                    payment.setExternalOrderNo(externalOrderNo);
                    // paySellingPrice is set only when StringUtil.isStringNotNull accepts the
                    // text; otherwise the object keeps its own value.
                    if (StringUtil.isStringNotNull(paySellingPrice)) {
                        payment.setPaySellingPrice(DecimalUtil.stringToBigDecimal(paySellingPrice));
                    }
                    payment.setPaymentId(paymentId);

                    payments.add(payment);

                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return payments;
    }

    /**
     * Matches the row by sn and payMethodCode and rewrites couponFee, localOrderNo and
     * externalOrderNo. sn and payMethodCode are rewritten with the values they were matched on,
     * while amount, payMethod, payName, paySellingPrice and paymentId stay unchanged; when no row
     * matches, nothing changes.
     */
    public synchronized void update(SdkTicketPayment payment, String sn) {
        ContentValues values = new ContentValues();
        values.put("sn", sn);
        values.put("payMethodCode", payment.getPayMethodCode());
        values.put("couponFee", DecimalUtil.bigDecimalToString(payment.getCouponFee()));
        values.put("localOrderNo", payment.getLocalOrderNo());
        values.put("externalOrderNo", payment.getExternalOrderNo());

        database.update(tableName, values, "sn=? AND payMethodCode=?", new String[]{sn, payment.getPayMethodCode() + ""});
    }
}
