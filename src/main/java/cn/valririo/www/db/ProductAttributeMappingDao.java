/*
 * Keeps the links between product attributes and products in productAttr_mapping, with a suggest
 * value for each pair. createTable builds the table, deleteAllData empties it, and queryMappings
 * turns filtered rows into SdkProductAttributeMapping objects. All three work on the database
 * taken from DatabaseHelper.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.vo.SdkProductAttributeMapping;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class ProductAttributeMappingDao {
    private SQLiteDatabase database;
    private static ProductAttributeMappingDao instance;

    public static synchronized ProductAttributeMappingDao getInstance() {
        if (instance == null) {
            instance = new ProductAttributeMappingDao();
        }
        return instance;
    }

    private ProductAttributeMappingDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * UNIQUE(productAttributeUid, productUid) allows one row per attribute/product pair. suggest
     * defaults to 0 when an insert leaves it out.
     */
    public boolean createTable() {
        //初始化数据库
        database = DatabaseHelper.getDatabase();
        // 建表
        String sql = "CREATE TABLE IF NOT EXISTS productAttr_mapping (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "productAttributeUid INTEGER,"
                + "productUid INTEGER,"
                + "suggest smallint(4) NULL DEFAULT 0,"
                + "UNIQUE(productAttributeUid, productUid)"
                + ");";
        database.execSQL(sql);

        return true;
    }

    /**
     * A null where clause makes delete remove every row while keeping the table. Synchronized on
     * the instance.
     */
    public synchronized void deleteAllData() {
        database.delete("productAttr_mapping", null, null);
    }

    /**
     * 按条件查询所有数据
     */
    public ArrayList<SdkProductAttributeMapping> queryMappings(String where, String[] values) {
        ArrayList<SdkProductAttributeMapping> list = new ArrayList<SdkProductAttributeMapping>();
        AppLog.printLong("GGG database = " + database + ", tbname = productAttr_mapping, searchKeywords = " + where + ", values = " + values);
        // Selecting all columns gives id at index 0, which is not read, then attribute uid,
        // product uid and suggest at 1 to 3.
        Cursor cursor = database.query("productAttr_mapping", null, where, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long attributeUid = cursor.getLong(1);
                    long productUid = cursor.getLong(2);
                    short suggest = cursor.getShort(3);
                    SdkProductAttributeMapping mapping = new SdkProductAttributeMapping();
                    mapping.setProductAttributeUid(attributeUid);
                    mapping.setProductUid(productUid);
                    mapping.setSuggest(suggest);
                    list.add(mapping);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return list;
    }
}
