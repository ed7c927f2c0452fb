/*
 * Stores payment-method switches and turns them into SdkCustomerPayMethod objects. query groups
 * rows by payMethodCode and reads them newest id first. It fills in a display name for three known
 * codes when a row has none, then reverses the list so it ends in ascending id order.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.res.R;
import cn.valririo.www.vo.SdkCustomerPayMethod;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;

public class PaymentSwitchTable {
    private SQLiteDatabase database;
    private static PaymentSwitchTable instance = null;

    /**
     * Double-checked creation: the lock is taken only while the instance is still null.
     */
    public static PaymentSwitchTable getInstance() {
        if (instance == null) {
            synchronized (PaymentSwitchTable.class) {
                if (instance == null) {
                    instance = new PaymentSwitchTable();
                }
            }
        }
        return instance;
    }

    private PaymentSwitchTable() {
        database = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS paymentswitch (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "payMethod TEXT," +
                "payMethodCode INTEGER DEFAULT 0," +
                "enable INTEGER DEFAULT 1," +
                "showName VARCHAR(256) DEFAULT NULL," +
                "payChannel VARCHAR(64) DEFAULT NULL," + "UNIQUE(payMethodCode)" + ");");
        return true;
    }

    /**
     * Grouping by payMethodCode yields one row per code; where and values filter rows before the
     * grouping.
     */
    public ArrayList<SdkCustomerPayMethod> query(String where, String[] values) {
        String table = "paymentswitch";
        ArrayList<SdkCustomerPayMethod> payments = new ArrayList<>();
        Cursor cursor = database.query(table, null, where, values, "payMethodCode", null, "id DESC");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Positions 1 to 3 follow the createTable order of payMethod, payMethodCode
                    // and enable.
                    String payMethod = cursor.getString(1);
                    int payMethodCode = cursor.getInt(2);
                    int enable = cursor.getInt(3);
                    String showName = null;
                    // showName and payChannel are looked up by name and stay null when the column
                    // is absent.
                    int showNameIndex = cursor.getColumnIndex("showName");
                    if (showNameIndex > -1) {
                        showName = cursor.getString(showNameIndex);
                    }

                    String payChannel = null;
                    int payChannelIndex = cursor.getColumnIndex("payChannel");
                    if (payChannelIndex > -1) {
                        payChannel = cursor.getString(payChannelIndex);
                    }

                    SdkCustomerPayMethod payment = new SdkCustomerPayMethod();
                    payment.setName(payMethod);
                    payment.setCode(payMethodCode);
                    payment.setEnable(enable);
                    // Only CODE_ALIPAY, CODE_WXPAY and CODE_JDPAY get a string resource id; every
                    // other code keeps the default id.
                    if (payMethodCode == SdkCustomerPayMethod.CODE_ALIPAY) {
                        payment.setDisplayNameId(R.string.alipay);
                    } else if (payMethodCode == SdkCustomerPayMethod.CODE_WXPAY) {
                        payment.setDisplayNameId(R.string.wxpay);
                    } else if (payMethodCode == SdkCustomerPayMethod.CODE_JDPAY) {
                        payment.setDisplayNameId(R.string.jdpay);
                    }

                    // A stored showName always wins; it is replaced by the resource text only when
                    // it is null for one of these three codes. For example, a CODE_WXPAY row with
                    // a NULL showName shows the R.string.wxpay text.
                    if ((payMethodCode == SdkCustomerPayMethod.CODE_ALIPAY || payMethodCode == SdkCustomerPayMethod.CODE_WXPAY || payMethodCode == SdkCustomerPayMethod.CODE_JDPAY) && showName == null && payment.getDisplayNameId() != 0) {
                        showName = ManagerApp.getInstance().getString(payment.getDisplayNameId());
                    }

                    payment.setShowName(showName);
                    payment.setPayChannel(payChannel);

                    payments.add(payment);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }
        // The cursor was ordered id DESC, so reversing gives ascending id order; for example, ids
        // read as 9, 5, 2 come back as 2, 5, 9.
        Collections.reverse(payments);


        return payments;
    }
}
