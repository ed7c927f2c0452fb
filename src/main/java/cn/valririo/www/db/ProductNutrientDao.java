/*
 * Lists the nutrients linked to a product by joining the product-nutrient link rows with the
 * nutrient table. Each stored per-unit quantity is scaled by the amount the caller passes in.
 */
package cn.valririo.www.db;

import cn.valririo.www.mo.SdkProductNutrient;
import cn.valririo.www.util.DecimalUtil;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductNutrientDao {
    private static ProductNutrientDao instance;
    private SQLiteDatabase database;

    /**
     * Lazy singleton without synchronization; the constructor takes the database immediately.
     */
    public static ProductNutrientDao getInstance() {
        if (instance == null) {
            instance = new ProductNutrientDao();
        }

        return instance;
    }

    private ProductNutrientDao() {
        this.database = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // UNIQUE(uid) keeps one row per link uid; a product can still have many nutrients.
        String sql = "CREATE TABLE IF NOT EXISTS productNutrient ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "userId INTEGER,"
                + "productUid INTEGER,"
                + "nutrientUid INTEGER,"
                + "quantity decimal(10,5),"
                + "UNIQUE(uid)"
                + ");";
        database.execSQL(sql);
        return true;
    }

    /**
     * quantity multiplies every stored per-unit amount. For example, a stored 2.5 with a quantity
     * of 3 gives 7.5. Returns an empty list when the product has no linked nutrients.
     */
    public List<SdkProductNutrient> queryNutrients(long prodctUid, BigDecimal quantity) {
        List<SdkProductNutrient> nutrientList = new ArrayList<>();
        // The projection puts all productNutrient columns first (indexes 0 to 5), then the
        // nutrient name, unit name and standardQuantity (indexes 6 to 8). The reads below depend
        // on that order. The inner join drops any link whose nutrientUid has no matching nutrient.
        Cursor cursor = database.query("productNutrient inner join nutrient on productNutrient.nutrientUid=nutrient.uid",
                new String[]{"productNutrient.*, nutrient.name, nutrient.unitName, nutrient.standardQuantity"},
                "productNutrient.productUid=?", new String[]{prodctUid + ""}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    long uid = cursor.getLong(1);
                    int userId = cursor.getInt(2);
                    long productUid = cursor.getLong(3);
                    long nutrientUid = cursor.getLong(4);
                    BigDecimal quantity_perQuantity = DecimalUtil.toDecimal(cursor.getString(5));
                    String nutrientName = cursor.getString(6);
                    String nutrientUnitName = cursor.getString(7);
                    BigDecimal standardQuantity = DecimalUtil.toDecimal(cursor.getString(8));
                    SdkProductNutrient nutrient = new SdkProductNutrient();
                    nutrient.setId(id);
                    nutrient.setUid(uid);
                    nutrient.setUserId(userId);
                    nutrient.setProductUid(productUid);
                    nutrient.setNutrientUid(nutrientUid);
                    nutrient.setQuantity(quantity_perQuantity.multiply(quantity));
                    nutrient.setNutrientName(nutrientName);
                    nutrient.setNutrientUnitName(nutrientUnitName);
                    nutrient.setStandardQuantity(standardQuantity);

                    nutrientList.add(nutrient);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return nutrientList;
    }
}
