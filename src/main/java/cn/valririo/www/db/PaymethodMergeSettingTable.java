/*
 * Keeps settings that merge several pay method codes under one shown name. query maps every
 * matching row to a SyncPaymethodMergeSetting, and getMergeSetting uses it to pick the first row
 * whose merge flag is 1.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncPaymethodMergeSetting;
import cn.valririo.www.util.ListUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PaymethodMergeSettingTable {
    private SQLiteDatabase database;
    private static PaymethodMergeSettingTable instance = null;

    public static synchronized PaymethodMergeSettingTable getInstance() {
        if (instance == null) {
            instance = new PaymethodMergeSettingTable();
        }
        return instance;
    }

    private PaymethodMergeSettingTable() {
        database = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS paymethodMergeSetting (id INTEGER PRIMARY KEY AUTOINCREMENT,userId INTEGER,wxpayMethodCode INTEGER,alipayPayMethodCode INTEGER,unionpayMethodCode INTEGER,showName TEXT,merge INTEGER,uid INTEGER,"
                        + "UNIQUE(uid)"
                        + ");");

        return true;
    }

    /**
     * Reads by position in createTable order; position 1, userId, is not carried into the result,
     * and an empty match gives an empty list.
     */
    public ArrayList<SyncPaymethodMergeSetting> query(String where, String[] values) {
        String table = "paymethodMergeSetting";
        ArrayList<SyncPaymethodMergeSetting> settings = new ArrayList<>();
        Cursor cursor = database.query(table, null, where, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    SyncPaymethodMergeSetting setting = new SyncPaymethodMergeSetting();
                    setting.setWxpayMethodCode(cursor.getInt(2));
                    setting.setAlipayPayMethodCode(cursor.getInt(3));
                    setting.setUnionpayMethodCode(cursor.getInt(4));
                    setting.setShowName(cursor.getString(5));
                    setting.setMerge(cursor.getInt(6));
                    setting.setUid(cursor.getLong(7));

                    settings.add(setting);

                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return settings;
    }

    /**
     * Goes through getInstance, which is this same singleton. Returns the first merged setting, or
     * null when no row has merge=1; the query sets no order, so with several matches the first
     * depends on the database's row order.
     */
    public SyncPaymethodMergeSetting getMergeSetting() {
        List<SyncPaymethodMergeSetting> settings = PaymethodMergeSettingTable.getInstance().query("merge=?", new String[]{"1"});
        if (ListUtil.isNotEmpty(settings)) {
            return settings.get(0);
        }

        return null;
    }
}
