/*
 * Stores third-party payment records in the thirdPartyPayment table and reads them back as
 * SdkThirdPartyPayment objects. insertPayment writes one row and serialises the extra print info
 * to JSON with the shared Gson instance. queryPayments runs a caller-supplied WHERE clause,
 * rebuilds each object by column position and parses the JSON back. createTable refreshes the
 * handle that both other methods use.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SdkThirdPartyPayment;
import cn.valririo.www.util.GsonHelper;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class ThirdPartyPaymentTable {
    private static ThirdPartyPaymentTable instance;
    private SQLiteDatabase database;

    private ThirdPartyPaymentTable() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * The lock is taken only while no instance exists, and the second null test stops two threads
     * that both saw null from each building an instance.
     */
    public static ThirdPartyPaymentTable getInstance() {
        if (instance == null) {
            synchronized (ThirdPartyPaymentTable.class) {
                if (instance == null) {
                    instance = new ThirdPartyPaymentTable();
                }
            }
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // Duplicates are judged on sn, payUid and both reserve fields together, so the same sn
        // with a different payUid is a separate row.
        String sql = "CREATE TABLE IF NOT EXISTS thirdPartyPayment ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sn TEXT,"
                + "payUid TEXT,"
                + "reserve1 TEXT DEFAULT '',"
                + "reserve2 TEXT DEFAULT '',"
                + "status INTEGER DEFAULT '0',"
                + "extPrintInfo TEXT DEFAULT '',"
                + "UNIQUE(sn, payUid, reserve1, reserve2));";
        database.execSQL(sql);

        return true;
    }

    public synchronized void insertPayment(SdkThirdPartyPayment payment) {
        ContentValues cv = new ContentValues();
        cv.put("sn", payment.getSn());
        cv.put("payUid", payment.getPayUid());
        cv.put("reserve1", payment.getReserve1());
        cv.put("reserve2", payment.getReserve2());
        cv.put("status", payment.getStatus());
        // Gson writes a null extPrintInfo as the JSON text null. That text is not empty, so the
        // read path passes it to fromJson, which yields null again.
        cv.put("extPrintInfo", GsonHelper.getGson().toJson(payment.getExtPrintInfo()));

        database.insert("thirdPartyPayment", null, cv);
    }

    public ArrayList<SdkThirdPartyPayment> queryPayments(String searchKeywords, String[] values) {
        ArrayList<SdkThirdPartyPayment> payments = new ArrayList<>();

        int index = 0;

        AppLog.printLong("GGG database = " + database + ", tbname = thirdPartyPayment, searchKeywords = " + searchKeywords + ", values = " + values);

        Cursor cursor = database.query("thirdPartyPayment", null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // index starts at 0 and is pre-incremented, so reading begins at column 1 and
                    // skips id. The read order sn, payUid, reserve1, reserve2, status,
                    // extPrintInfo must follow the CREATE TABLE order.
                    String sn = cursor.getString(++index);
                    String payUid = cursor.getString(++index);
                    String reserve1 = cursor.getString(++index);
                    String reserve2 = cursor.getString(++index);
                    int status = cursor.getInt(++index);
                    String extPrintInfoStr = cursor.getString(++index);

                    SdkThirdPartyPayment payment = new SdkThirdPartyPayment();
                    payment.setSn(sn);
                    payment.setPayUid(payUid);
                    payment.setReserve1(reserve1);
                    payment.setReserve2(reserve2);
                    payment.setStatus(status);

                    if (!TextUtils.isEmpty(extPrintInfoStr)) {
                        payment.setExtPrintInfo(GsonHelper.getGson().fromJson(extPrintInfoStr, SdkThirdPartyPayment.ExtPrintInfo.class));
                    }

                    payments.add(payment);

                    cursor.moveToNext();
                    // Resetting index to 0 makes the next row read from column 1 again; without
                    // the reset, the second row would read past the last column.
                    index = 0;
                }
            }
            cursor.close();
        }


        return payments;
    }
}
