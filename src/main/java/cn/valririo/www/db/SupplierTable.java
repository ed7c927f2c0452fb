/*
 * Creates the supplier table with two indexes and reads suppliers back as SdkSupplier objects.
 * queryList maps each row by column position into a supplier. findByUid narrows this to one uid,
 * relying on the UNIQUE(uid) constraint for at most one match.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.valririo.www.vo.SdkSupplier;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商表
 *
 */
public class SupplierTable {
    private static SupplierTable instance;

    private SQLiteDatabase database;

    private SupplierTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized SupplierTable getInstance() {
        if (instance == null) {
            instance = new SupplierTable();
        }

        return instance;
    }


    /**
     * @brief 生成表
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // enable defaults to 1, so a supplier inserted without it counts as enabled; UNIQUE(uid)
        // rejects a second row with the same uid.
        database.execSQL("CREATE TABLE IF NOT EXISTS supplier(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "name TEXT," +
                "linkman TEXT," +
                "gender TEXT," +
                "tel TEXT," +
                "email TEXT," +
                "address TEXT," +
                "remarks TEXT," +
                "enable INTEGER DEFAULT 1," +
                "createdDatetime TEXT," +
                "updatedDatetime TEXT," +
                "UNIQUE(uid)" +
                ");");

        // Both indexes start with enable, so queries filtering on enable, or on enable and then
        // name, can use an index instead of scanning the table. IF NOT EXISTS lets repeated
        // createTable calls pass without error.
        database.execSQL("CREATE INDEX IF NOT EXISTS `supplierEnableIds`" +
                " ON `supplier` (`enable`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `supplierEnableNameIds`" +
                " ON `supplier` (`enable`, `name`);");
        return true;
    }

    /**
     * A null selection returns all suppliers, and the list is empty, not null, when nothing
     * matches. Positions follow the CREATE order, and id at position 0 is not read.
     */
    public List<SdkSupplier> queryList(String selection, String[] selectionArgs) {
        List<SdkSupplier> sqliteProducts = new ArrayList<SdkSupplier>();

        Cursor c = database.query("supplier", null, selection, selectionArgs, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {

                    long uid = c.getLong(1);
                    String name = c.getString(2);
                    String linkman = c.getString(3);
                    String gender = c.getString(4);
                    // column 5 is tel
                    String email = c.getString(6);
                    String address = c.getString(7);
                    String remarks = c.getString(8);
                    int enable = c.getInt(9);
                    String createdDatetime = c.getString(10);
                    String updatedDatetime = c.getString(11);

                    // uid goes to the constructor; the remaining fields are set through setters.
                    SdkSupplier producttype = new SdkSupplier(uid);
                    producttype.setName(name);
                    producttype.setLinkman(linkman);
                    producttype.setGender(gender);
                    producttype.setEmail(email);
                    producttype.setAddress(address);
                    producttype.setRemarks(remarks);
                    producttype.setEnable(enable);
                    producttype.setCreatedDatetime(createdDatetime);
                    producttype.setUpdatedDatetime(updatedDatetime);

                    sqliteProducts.add(producttype);

                    c.moveToNext();
                }
            }
            c.close();
        }

        return sqliteProducts;
    }

    /**
     * The uid is converted to text for the argument, so 42 becomes {"42"}; the first match is
     * returned, or null when none exists.
     */
    public SdkSupplier findByUid(long supplierUid){
        List<SdkSupplier> sdkSuppliers = queryList("uid=?", new String[]{supplierUid+""});
        if (sdkSuppliers.size()>0){
            return sdkSuppliers.get(0);
        }
        return null;
    }
}
