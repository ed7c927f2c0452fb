/*
 * Keeps product brands in the productBrand table and reads them as SdkProductBrand objects, newest
 * creation time first. queryBrands filters the table directly. findByProductUid finds a product's
 * brand by joining productcommonattribute on brandUid. Both hand their cursor to cursorToBrands,
 * which maps the first five columns and closes the cursor.
 */
package cn.valririo.www.db;

import cn.valririo.www.mo.SdkProductBrand;
import cn.valririo.www.util.ListUtil;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class ProductBrandDao {
    private SQLiteDatabase database;
    private static ProductBrandDao instance;

    public static ProductBrandDao getInstance() {
        if (instance == null) {
            instance = new ProductBrandDao();
        }
        return instance;
    }

    private ProductBrandDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Rebinds the database, then creates the table. UNIQUE(uid) allows one row per brand uid.
     * Always returns true.
     */
    public boolean createTable() {
        //初始化数据库
        database = DatabaseHelper.getDatabase();
        // 建表
        String sql = "CREATE TABLE IF NOT EXISTS productBrand (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "uid BIGINT(19),"
                + "name TEXT,"
                + "createdDateTime TEXT,"
                + "UNIQUE(uid)"
                + ");";
        database.execSQL(sql);
        return true;
    }


    /**
     * 按条件查询所有品牌
     */
    public ArrayList<SdkProductBrand> queryBrands(String where, String[] values) {
        // createdDateTime is TEXT, so the descending sort follows string order and puts the newest
        // first only when the stored values share one sortable format.
        Cursor cursor = database.query("productBrand", null, where, values, null, null, "createdDateTime desc");
        return cursorToBrands(cursor);
    }

    /**
     * 游标转品牌
     */
    private ArrayList<SdkProductBrand> cursorToBrands(Cursor cursor) {
        ArrayList<SdkProductBrand> brands = new ArrayList<SdkProductBrand>();
        // A null cursor, or one with no rows, yields an empty list.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // 每一条数据
                    final int id = cursor.getInt(0);
                    final int userId = cursor.getInt(1);
                    final long uid = cursor.getLong(2);
                    final String productBrand = cursor.getString(3);
                    final String createdDateTime = cursor.getString(4);

                    // ==============================================
                    SdkProductBrand oBrand = new SdkProductBrand();
                    oBrand.setId(id);
                    oBrand.setUserId(userId);
                    oBrand.setUid(uid);
                    oBrand.setName(productBrand);
                    oBrand.setCreatedDateTime(createdDateTime);
                    brands.add(oBrand);

                    // ==============================================
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return brands;
    }


    /**
     * 通过商品Uid获取商品品牌
     */
    public SdkProductBrand findByProductUid(long productUid) {
        SdkProductBrand findBrand = null;
        // With a null column list, the join returns productBrand's columns first and
        // productcommonattribute's after them, so cursorToBrands still finds the brand fields at 0
        // to 4. If several brands join to the product, the one with the highest createdDateTime is
        // returned; no match returns null.
        Cursor cursor = database.query("productBrand " +
                "inner join productcommonattribute on productBrand.uid=productcommonattribute.brandUid", null, "productcommonattribute.productUid=?", new String[]{productUid + ""}, null, null, "createdDateTime desc");
        if (cursor != null) {
            ArrayList<SdkProductBrand> brands = cursorToBrands(cursor);
            if (ListUtil.isNotEmpty(brands)) {
                findBrand = brands.get(0);
            }
        }
        return findBrand;
    }
}
