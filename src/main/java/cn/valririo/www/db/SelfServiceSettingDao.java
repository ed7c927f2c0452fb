/*
 * Creates the selfServiceSetting table and reads its rows into SyncSelfServiceSetting objects. The
 * single shared instance keeps a database handle taken at construction, and createTable refreshes
 * that handle. Queries take a caller-supplied where clause and map each column by position.
 */
package cn.valririo.www.db;

import cn.garravan.valririo.sync.entity.SyncSelfServiceSetting;

import cn.valririo.www.util.DecimalUtil;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 自助商家信息表CRUD
 *
 */
public class SelfServiceSettingDao {
    private static SelfServiceSettingDao instance = null;
    /**
     * Taken from DatabaseHelper when the instance is built and replaced by each createTable call.
     */
    private SQLiteDatabase db;

    private SelfServiceSettingDao() {
        db = DatabaseHelper.getDatabase();
    }

    public static SelfServiceSettingDao getInstance() {
        if (instance == null) {
            instance = new SelfServiceSettingDao();
        }
        return instance;
    }

    public boolean createTable() {
        // Refreshes the handle so creation and later queries use the database DatabaseHelper
        // currently returns.
        db = DatabaseHelper.getDatabase();
        // uid is the primary key, so the table holds at most one settings row per uid; the two
        // SMALLINT columns are flags.
        String sql = "CREATE TABLE IF NOT EXISTS selfServiceSetting"
                + "("
                + "uid INTEGER PRIMARY KEY,"
                + "serviceMode INT,"//用餐模式
                + "orderMode INT,"//点餐模式
                + "payMode INT,"// 支付方式
                + "seatsPrice DECIMAL(10,5),"// 占座费
                + "payMethodOptionJson TEXT,"//支持的支付方式
                + "originOrderNumber INT,"//原点单号
                + "autoClearAndCashier SMALLINT(2),"//自动清空界面之后收银
                + "autoCashierAndPrint SMALLINT(2)"//自动收银并打票
                + ");";
        db.execSQL(sql);
        return true;
    }

    public ArrayList<SyncSelfServiceSetting> querySelfServiceSettings(String selection, String[] selectionArgs) {
        ArrayList<SyncSelfServiceSetting> results = new ArrayList<SyncSelfServiceSetting>();
        // All columns in declared order, so indexes 0 to 8 follow the CREATE TABLE list exactly;
        // adding a column anywhere but the end shifts these reads.
        Cursor cursor = db.query("selfServiceSetting", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long uid = cursor.getLong(0);
                    short serviceMode = cursor.getShort(1);
                    short orderMode = cursor.getShort(2);
                    short payMode = cursor.getShort(3);
                    // The price is read back from its text form through
                    // DecimalUtil.stringToDecimal to keep it as a BigDecimal.
                    BigDecimal seatsPrice = DecimalUtil.stringToDecimal(cursor.getString(4));
                    String payMethodOptionJson = cursor.getString(5);
                    int originOrderNumber = cursor.getInt(6);
                    // The flags and the order number are read with getInt, which gives 0 for a
                    // NULL column.
                    int autoClearAndCashier = cursor.getInt(7);
                    int autoCashierAndPrint = cursor.getInt(8);

                    SyncSelfServiceSetting p = new SyncSelfServiceSetting();
                    p.setUid(uid);
                    p.setServiceMode(serviceMode);
                    p.setOrderMode(orderMode);
                    p.setPayMode(payMode);
                    p.setSeatsPrice(seatsPrice);
                    p.setPayMethodOptionJson(payMethodOptionJson);
                    p.setOriginOrderNumber(originOrderNumber);
                    p.setAutoClearAndCashier(autoClearAndCashier);
                    p.setAutoCashierAndPrint(autoCashierAndPrint);
                    results.add(p);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return results;
    }

}
