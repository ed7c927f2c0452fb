/*
 * Keeps a local table of payment methods keyed by a unique integer code and maps rows to and from
 * SdkCustomerPayMethod objects. createTable builds the schema on the database from DatabaseHelper.
 * savePayMethod checks whether a code already exists and then hands off to insertPayMethod or
 * updatePayMethod, which both write the same set of columns. queryPayMethods reads rows back by
 * column position, so its indices follow the column order of the CREATE statement. The instance is
 * a lazily created singleton whose write methods are synchronized on it.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.NumberUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCustomerPayMethod;

import java.util.ArrayList;

public class CustomPayMethodTable extends BaseTable {
    private static CustomPayMethodTable instance;

    /**
     * Synchronized so that two threads asking at the same moment cannot each build their own
     * instance.
     */
    public static synchronized CustomPayMethodTable getInstance() {
        if (instance == null) {
            instance = new CustomPayMethodTable();
        }

        return instance;
    }

    private CustomPayMethodTable() {
        tableName = "custompaymethod";
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // The column positions here fix the cursor indices in queryPayMethods (uid 2 through isOem
        // 10), so a new column must be appended at the end or those reads shift. UNIQUE(code)
        // allows at most one row per code, which savePayMethod relies on.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT," + "userId INT(19),uid INT(19),"
                + "code INTEGER NOT NULL," + "name " + "VARCHAR NOT NULL," + "enable INT," + "datetime DATETIME,useForRecharge INT DEFAULT '0',"
                + "surcharge DECIMAL(10,5)," + "orderNum INT DEFAULT '100'," + "isOem INT DEFAULT '0'"
                + ", UNIQUE(code));");
        return true;
    }

    /**
     * Writes every mapped column except userId. Surcharge is stored as text from
     * NumberUtil.formatDecimal and read back with parseDecimal. A code that is already present
     * conflicts with UNIQUE(code), so callers normally go through savePayMethod.
     */
    public synchronized void insertPayMethod(SdkCustomerPayMethod payMethod) {
        ContentValues cv = new ContentValues();
        cv.put("uid", payMethod.getUid());
        cv.put("code", payMethod.getCode());
        cv.put("name", payMethod.getName());
        cv.put("enable", payMethod.getEnable());
        cv.put("datetime", payMethod.getDatetime());
        cv.put("useForRecharge", payMethod.getUseForRecharge());
        cv.put("surcharge", NumberUtil.formatDecimal(payMethod.getSurcharge()));
        cv.put("orderNum", payMethod.getOrderNum());
        cv.put("isOem", payMethod.getIsOem());
        database.insert(tableName, null, cv);
    }

    public synchronized void updatePayMethod(SdkCustomerPayMethod syncPayMethod) {
        ContentValues cv = new ContentValues();
        cv.put("uid", syncPayMethod.getUid());
        cv.put("code", syncPayMethod.getCode());
        cv.put("name", syncPayMethod.getName());
        cv.put("enable", syncPayMethod.getEnable());
        cv.put("datetime", syncPayMethod.getDatetime());
        cv.put("useForRecharge", syncPayMethod.getUseForRecharge());
        cv.put("surcharge", NumberUtil.formatDecimal(syncPayMethod.getSurcharge()));
        cv.put("orderNum", syncPayMethod.getOrderNum());
        cv.put("isOem", syncPayMethod.getIsOem());
        // Matches on code, turned into a string for the bind argument (code 7 becomes "7"); code
        // itself is rewritten with the same value.
        database.update(tableName, cv, "code=?", new String[]{syncPayMethod.getCode() + ""});
    }

    /**
     * sql is a WHERE clause with ? placeholders, filled in order from values. The method returns
     * an empty list, never null, when nothing matches, and it closes the cursor after reading.
     */
    public ArrayList<SdkCustomerPayMethod> queryPayMethods(String sql, String[] values) {
        ArrayList<SdkCustomerPayMethod> list = new ArrayList<>();
        AppLog.printLong("GGG database = " + database + ", tbname = " + tableName + ", searchKeywords = " + sql + ", values = " + values);

        Cursor cursor = database.query(tableName, null, sql, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long uid = cursor.getLong(2);
                    int code = cursor.getInt(3);
                    String name = cursor.getString(4);
                    int enable = cursor.getInt(5);
                    String datetime = cursor.getString(6);
                    Integer useForRecharge = cursor.getInt(7);
                    String surcharge = cursor.getString(8);

                    // A NULL or blank orderNum falls back to 100, the same as the column default:
                    // NULL gives 100, while "5" gives 5.
                    int orderNum = 100;
                    String orderNumStr = cursor.getString(9);
                    if (!StringUtil.isBlank(orderNumStr)) {
                        orderNum = cursor.getInt(9);
                    }
                    int isOem = cursor.getInt(10);

                    SdkCustomerPayMethod sdkCustomerPayMethod = new SdkCustomerPayMethod();
                    sdkCustomerPayMethod.setUid(uid);
                    sdkCustomerPayMethod.setCode(code);
                    sdkCustomerPayMethod.setName(name);
                    sdkCustomerPayMethod.setEnable(enable);
                    sdkCustomerPayMethod.setDatetime(datetime);
                    // The table has no separate column for apiName, so it receives the stored
                    // name.
                    sdkCustomerPayMethod.setApiName(name);
                    sdkCustomerPayMethod.setUseForRecharge(useForRecharge);
                    sdkCustomerPayMethod.setSurcharge(NumberUtil.parseDecimal(surcharge));
                    sdkCustomerPayMethod.setOrderNum(orderNum);
                    sdkCustomerPayMethod.setIsOem(isOem);

                    list.add(sdkCustomerPayMethod);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return list;
    }

    /**
     * Existence is checked with the same code=? condition that the update uses. A code seen before
     * is therefore updated in place, and a new code is inserted.
     */
    public void savePayMethod(SdkCustomerPayMethod syncPayMethod) {
        String sql = "code=?";
        String[] values = {syncPayMethod.getCode() + ""};
        if (!existsRows(sql, values)) {
            insertPayMethod(syncPayMethod);
        } else {
            updatePayMethod(syncPayMethod);
        }
    }
}
