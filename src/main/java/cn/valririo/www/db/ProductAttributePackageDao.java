/*
 * Reads attribute packages from the productAttributePackage table as SyncProductAttributePackage
 * objects, ordered by their sort value. It inherits database and tableName from BaseTable; the
 * constructor sets the name, and createTable binds the database and builds the table with one row
 * per uid. queryPackages does the reading, query forwards to it unchanged, and deleteAllData
 * clears every row.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncProductAttributePackage;

import java.util.ArrayList;

public class ProductAttributePackageDao extends BaseTable {
    private static ProductAttributePackageDao instance;

    public static synchronized ProductAttributePackageDao getInstance() {
        if (instance == null) {
            instance = new ProductAttributePackageDao();
        }
        return instance;
    }

    private ProductAttributePackageDao() {
        this.tableName = "productAttributePackage";
    }

    /**
     * Rebinds the database before creating the table. packageType, maxTastes and minTastes default
     * to 1, 1 and 0 when an insert leaves them out. Always returns true.
     */
    @Override
    public boolean createTable() {
        //初始化数据库
        database = DatabaseHelper.getDatabase();

        // 建表
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "uid INTEGER,"
                + "packageName VARCHAR(255) NOT NULL,"
                + "packageType INT(2) DEFAULT 1,"
                + "sortValue INT DEFAULT NULL,"
                + "enjoyDiscount INT(2) DEFAULT NULL,"
                + "packageDisplayName VARCHAR(255) DEFAULT NULL,"
                + "remark VARCHAR(255) DEFAULT NULL,"
                + "maxTastes INT DEFAULT 1,"
                + "minTastes INT DEFAULT 0,"
                + "UNIQUE(uid)"
                + ");";
        database.execSQL(sql);

        return true;
    }

    /**
     * 删除所有数据
     */
    public synchronized void deleteAllData() {
        database.delete("productAttributePackage", null, null);
    }

    /**
     * 按条件查询
     */
    public ArrayList<SyncProductAttributePackage> queryPackages(String where, String[] values) {
        ArrayList<SyncProductAttributePackage> list = new ArrayList<SyncProductAttributePackage>();
        // IFNULL(sortValue, 9999999) sends rows without a sort value after the others: sort values
        // 5, NULL and 2 come back as 2, 5, NULL.
        Cursor cursor = database.query("productAttributePackage", null, where, values, null, null, "IFNULL(sortValue, 9999999)");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Indices follow the CREATE TABLE order, from userId at 1 to minTastes at 10;
                    // the id at 0 is not read.
                    Integer userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    String packageName = cursor.getString(3);
                    int packageType = cursor.getInt(4);
                    // A NULL sortValue is replaced by the same 9999999 used in the ORDER BY, so
                    // each object's sort value agrees with its place in the list.
                    String sortValue = "9999999";
                    if (!cursor.isNull(5)) {
                        sortValue = cursor.getString(5);
                    }
                    int enjoyDiscount = cursor.getInt(6);
                    String packageDisplayName = cursor.getString(7);
                    String remark = cursor.getString(8);
                    int maxTastes = cursor.getInt(9);
                    int minTastes = cursor.getInt(10);
                    SyncProductAttributePackage productAttributePackage = new SyncProductAttributePackage();
                    productAttributePackage.setUserId(userId);
                    productAttributePackage.setUid(uid);
                    productAttributePackage.setPackageName(packageName);
                    productAttributePackage.setPackageType(packageType);
                    productAttributePackage.setSortValue(sortValue);
                    productAttributePackage.setEnjoyDiscount(enjoyDiscount);
                    productAttributePackage.setPackageDisplayName(packageDisplayName);
                    productAttributePackage.setRemark(remark);
                    productAttributePackage.setMaxTastes(maxTastes);
                    productAttributePackage.setMinTastes(minTastes);

                    list.add(productAttributePackage);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns exactly what queryPackages returns for the same where clause and arguments.
     */
    public ArrayList<SyncProductAttributePackage> query(String where, String[] values) {
        return queryPackages(where, values);
    }

}
