/*
 * Creates the productSn table of serial numbers per product, then reads and updates it. querySns
 * maps each matching row into a SyncProductSN and closes the cursor. updateSnState changes the
 * state of one serial number and logs how many rows changed. The sn column is unique and
 * productUid is indexed, so lookups by either column can use an index.
 */
package cn.valririo.www.db;

import android.content.ContentValues;

import cn.garravan.valririo.sync.entity.SyncProductSN;
import cn.valririo.www.log.AppLog;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class ProductSnTable {

    private static ProductSnTable instance;

    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private ProductSnTable() {
    }

    public static synchronized ProductSnTable getInstance() {
        if (instance == null) {
            instance = new ProductSnTable();
        }

        return instance;
    }


    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        // UNIQUE(SN) applies to the sn column, since SQLite column names are case-insensitive.
        db.execSQL("CREATE TABLE IF NOT EXISTS productSn (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT(10)," +
                "productUid BIGINT(19) NOT NULL," +
                "sn VARCHAR(32) NOT NULL," +
                "state SMALLINT(1) NOT NULL," +
                "createDateTime VARCHAR(32)," +
                "sysUpdateTime VARCHAR(32)," +
                "UNIQUE(SN));");

        // Indexes productUid for per-product queries; IF NOT EXISTS keeps repeat calls harmless.
        db.execSQL("CREATE INDEX IF NOT EXISTS `productUidIndex` ON `productSn` (`productUid`)");

        return true;
    }

    /**
     * Returns an empty list, not null, when the cursor is null or has no rows.
     */
    public ArrayList<SyncProductSN> querySns(String selection, String[] selectionArgs) {
        Cursor c = db.query("productSn", null, selection, selectionArgs, null, null, null);

        ArrayList<SyncProductSN> result = new ArrayList<>();
        if (c != null) {
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // Indexes 1 to 6 follow the CREATE TABLE order after id; a NULL userId comes
                    // back as a number rather than null.
                    Integer userId = c.getInt(1);
                    Long productUid = c.getLong(2);
                    String sn = c.getString(3);
                    Integer state = c.getInt(4);
                    String createDateTime = c.getString(5);
                    String sysUpdateTime = c.getString(6);

                    SyncProductSN productSN = new SyncProductSN();
                    productSN.setUserId(userId);
                    productSN.setProductUid(productUid);
                    productSN.setSn(sn);
                    productSN.setState(state);
                    productSN.setCreateDateTime(createDateTime);
                    productSN.setSysUpdateTime(sysUpdateTime);
                    result.add(productSN);
                    c.moveToNext();
                }
            }

            c.close();

        }

        return result;
    }

    public void updateSnState(String sn, int state) {
        ContentValues ct = new ContentValues();
        ct.put("state", state);
        // Because sn is unique, res is 0 when the serial number is absent and 1 when it exists.
        int res = db.update("productSn", ct, "sn=?", new String[]{sn});
        AppLog.printJoined("chl", "  editProductSnState res== ", res);
    }

}
