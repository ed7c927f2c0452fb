/*
 * Stores which product, unit and quantity each flavour attribute maps to, and reads them back as
 * SdkFlavorProduct objects. One lazily created instance holds a database handle. createTable
 * defines the table and query copies each filtered row into an entity.
 */
package cn.valririo.www.db;

import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkFlavorProduct;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 产品口味表
 */
public class FlavorProductDao {
    private static FlavorProductDao instance;
    private SQLiteDatabase database;

    private FlavorProductDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Gets instance
     *
     * @return the instance
     */
    public static FlavorProductDao getInstance() {
        // The null check creates the instance on the first call; later calls get the same object.
        if (instance == null) {
            instance = new FlavorProductDao();
        }
        return instance;
    }

    /**
     * Create table boolean
     *
     * @return the boolean
     */
    public boolean createTable() {
        // The handle is fetched again so the statement runs on the database DatabaseHelper
        // currently returns.
        this.database = DatabaseHelper.getDatabase();
        // productattributeUid is unique, so each flavour attribute maps to at most one product
        // row.
        this.database.execSQL(
                "CREATE TABLE IF NOT EXISTS flavorproduct (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "userId INT(10)," +
                        "productattributeUid INT(19)," +
                        "productUid INT(19)," +
                        "productUnitUid INT(19)," +
                        "productQuantity DECIMAL(10,2)," +
                        "UNIQUE(productattributeUid));"
        );
        return true;
    }

    /**
     * 查询方法，查询后会自动关闭游标
     *
     * @param searchKeywords 查询条件语句，含占位符
     * @param values         按序替换查询条件语句占位符
     * @return 查询结果列表
     */
    public ArrayList<SdkFlavorProduct> query(String searchKeywords, String[] values) {
        ArrayList<SdkFlavorProduct> sdks = new ArrayList<>();
        // The table name is written directly, and every column is selected, so the indexes below
        // follow the declared column order.
        Cursor cursor = database.query("flavorproduct", null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    // Index 0 (id) is skipped; 1 is userId, 2 productattributeUid, 3 productUid, 4
                    // productUnitUid and 5 productQuantity.
                    int userId = cursor.getInt(1);
                    long productattributeUid = cursor.getLong(2);
                    long productUid = cursor.getLong(3);
                    long productUnitUid = cursor.getLong(4);
                    String productQuantity = cursor.getString(5);

                    SdkFlavorProduct flavorProduct = new SdkFlavorProduct();
                    flavorProduct.setUserId(userId);
                    flavorProduct.setProductattributeUid(productattributeUid);
                    flavorProduct.setProductUid(productUid);
                    flavorProduct.setProductUnitUid(productUnitUid);
                    // productQuantity is read as text and converted through
                    // DecimalUtil.toBigDecimal, so the decimal value is not parsed as a double
                    // first.
                    flavorProduct.setProductQuantity(DecimalUtil.toBigDecimal(productQuantity));

                    sdks.add(flavorProduct);
                    cursor.moveToNext();
                }
            }
            // The cursor is closed after the loop, whether or not any row matched.
            cursor.close();
        }
        return sdks;
    }
}
