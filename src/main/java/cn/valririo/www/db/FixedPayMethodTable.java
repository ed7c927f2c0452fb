/*
 * Keeps the fixed payment methods in the userFixedPayMethod table and reads them back as
 * SdkCustomerPayMethod objects. One lazily built instance holds the DatabaseHelper handle, which
 * createTable fetches again before creating the table. queryPayMethods filters rows, groups them
 * by code and orders them by orderNum before mapping each row onto the entity by column position.
 */
package cn.valririo.www.db;

import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkCustomerPayMethod;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FixedPayMethodTable {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FixedPayMethodTable instance;
    private SQLiteDatabase database;

    public static FixedPayMethodTable getInstance() {
        if (instance == null) {
            instance = new FixedPayMethodTable();
        }
        return instance;
    }

    private FixedPayMethodTable() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * UNIQUE(code) allows one row per payment code, and orderNum falls back to 100 when an insert
     * leaves it out, which places such rows after any with a lower order number in
     * queryPayMethods. surcharge is declared DECIMAL(10,5).
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS userFixedPayMethod (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT(19)" +
                "," + "uid INT(19)" +
                "," +
                "code INTEGER NOT NULL," +
                "name TEXT NOT NULL," +
                "showInClient INTEGER," +
                " useForRecharge INT DEFAULT '0'," +
                "surcharge DECIMAL(10,5)," +
                "orderNum INTEGER DEFAULT '100'," +
                "enable INTEGER," +
                "datetime TEXT," +
                "UNIQUE(code)" +
                ");";
        database.execSQL(sql);
        return true;
    }

    public ArrayList<SdkCustomerPayMethod> queryPayMethods(String searchKeywords, String[] values) {
        ArrayList<SdkCustomerPayMethod> payMethods = new ArrayList<>();
        // Grouping by code yields one row per code, which under UNIQUE(code) is every matching
        // row. Sorting is ascending by orderNum, so stored order numbers 5, 100 and 20 come back
        // as 5, 20, 100.
        Cursor cursor = database.query("userFixedPayMethod", null, searchKeywords, values, "code", null, "orderNum ASC");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    int code = cursor.getInt(3);
                    String name = cursor.getString(4);
                    int showInClient = cursor.getInt(5);
                    int useForRecharge = cursor.getInt(6);
                    // The surcharge is read as text and turned into a BigDecimal by
                    // DecimalUtil.parseDecimal.
                    BigDecimal surcharge = DecimalUtil.parseDecimal(cursor.getString(7));
                    int orderNum = cursor.getInt(8);
                    int enable = cursor.getInt(9);
                    String datetime = cursor.getString(10);

                    SdkCustomerPayMethod payMethod = new SdkCustomerPayMethod();
                    payMethod.setUid(uid);
                    payMethod.setCode(code);
                    payMethod.setName(name);
                    payMethod.setEnable(enable);
                    payMethod.setDatetime(datetime);
                    // apiName receives the same stored name, since the table has no separate
                    // column for it.
                    payMethod.setApiName(name);
                    payMethod.setUseForRecharge(useForRecharge);
                    payMethod.setSurcharge(surcharge);
                    payMethod.setShowInClient(showInClient);
                    payMethod.setOrderNum(orderNum);

                    payMethods.add(payMethod);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return payMethods;
    }
}
