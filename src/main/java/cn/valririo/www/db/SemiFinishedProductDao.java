/*
 * Creates the semifinishedproduct table, which links a semi-finished product to a finished product
 * with a quantity, and reads its rows into SdkSemiFinishedProduct objects. One shared instance
 * holds the database handle, and createTable refreshes it. querySemiFinishedProducts takes a
 * caller-supplied where clause, reads every column by position, and keeps a missing minimum stock
 * as null instead of zero.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkSemiFinishedProduct;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 半成品与成品对应表CRUD
 *
 */
public class SemiFinishedProductDao {
    /**
     * Lazily created by the synchronized getInstance and shared by all callers.
     */
    private static SemiFinishedProductDao instance = null;
    private SQLiteDatabase db;

    private SemiFinishedProductDao() {
        db = DatabaseHelper.getDatabase();
    }

    synchronized public static SemiFinishedProductDao getInstance() {
        if (instance == null) {
            instance = new SemiFinishedProductDao();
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
        // uid is unique, so each mapping appears once; id is an internal row key that the query
        // skips, and the bake time columns default to 0.
        String sql = "CREATE TABLE IF NOT EXISTS semifinishedproduct ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "uid INTEGER,"
                + "semiFinishedProductUid INTEGER,"
                + "hasFinishedProduct INTEGER,"
                + "finishedProductUid INTEGER,"
                + "finishedProductUnitUid INTEGER,"
                + "finishedProductQuantity decimal(10,5),"
                + "minProduceQuantity decimal(10,5),"//允许生产的半成品最低库存

                + "shelfLife INTEGER,"//默认的保质期，以天为单位
                + "shelfLifeMinute INTEGER,"//默认的保质期，以分钟为单位
                + "expiredRemindTime INTEGER,"//默认的过期提示天数

                + "bakeHour INT(10) DEFAULT 0,"
                + "bakeMinute INT(10) DEFAULT 0,"

                + "UNIQUE(uid));";
        db.execSQL(sql);
        return true;
    }

    /**
     * 查询半成品成品对应表
     *
     * @param selection     查询条件
     * @param selectionArgs 查询条件参数
     */
    public List<SdkSemiFinishedProduct> querySemiFinishedProducts(String selection, String[] selectionArgs) {
        List<SdkSemiFinishedProduct> results = new ArrayList<>();
        // All columns in declared order: index 0 is the internal id, which is skipped, and indexes
        // 1 to 13 run from userId to bakeMinute as declared.
        Cursor cursor = db.query("semifinishedproduct", null, selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    long semiFinishedProductUid = cursor.getLong(3);
                    int hasFinishedProduct = cursor.getInt(4);
                    long finishedProductUid = cursor.getLong(5);
                    long finishedProductUnitUid = cursor.getLong(6);
                    // The quantity is converted from its text form on every row, whether or not
                    // the column holds a value.
                    BigDecimal finishedProductQuantity = DecimalUtil.stringToDecimal(cursor.getString(7));

                    // Stays null when the column is NULL, so callers can tell a missing minimum
                    // from a minimum of 0.
                    BigDecimal minProduceQuantity = null;
                    if (!cursor.isNull(8)) {
                        minProduceQuantity = DecimalUtil.stringToDecimal(cursor.getString(8));
                    }

                    // Shelf life is kept both in days and in minutes; getInt turns a NULL in any
                    // of these three columns into 0.
                    int shelfLife = cursor.getInt(9);
                    int shelfLifeMinute = cursor.getInt(10);
                    int expiredRemindTime = cursor.getInt(11);

                    // These match the schema default of 0 when a row never set a bake time.
                    int bakeHour = cursor.getInt(12);
                    int bakeMinute = cursor.getInt(13);

                    SdkSemiFinishedProduct semiFinishedProduct = new SdkSemiFinishedProduct();
                    semiFinishedProduct.setUserId(userId);
                    semiFinishedProduct.setUid(uid);
                    semiFinishedProduct.setSemiFinishedProductUid(semiFinishedProductUid);
                    semiFinishedProduct.setHasFinishedProduct(hasFinishedProduct);
                    semiFinishedProduct.setFinishedProductUid(finishedProductUid);
                    semiFinishedProduct.setFinishedProductUnitUid(finishedProductUnitUid);
                    semiFinishedProduct.setFinishedProductQuantity(finishedProductQuantity);
                    semiFinishedProduct.setMinProduceQuantity(minProduceQuantity);

                    semiFinishedProduct.setShelfLife(shelfLife);
                    semiFinishedProduct.setShelfLifeMinute(shelfLifeMinute);
                    semiFinishedProduct.setExpiredRemindTime(expiredRemindTime);

                    semiFinishedProduct.setBakeHour(bakeHour);
                    semiFinishedProduct.setBakeMinute(bakeMinute);

                    results.add(semiFinishedProduct);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return results;
    }
}
