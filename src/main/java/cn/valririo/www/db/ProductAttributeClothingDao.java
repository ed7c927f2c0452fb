/*
 * Reads clothing-specific product attributes from the productattributeforclothing table, one row
 * per product uid: material, STC, perform standard, tag price and origin. As a BaseTable subclass
 * it uses the parent's tableName and database fields. In this class the constructor sets only the
 * name, and createTable is where database is assigned from DatabaseHelper; queryClothing then
 * queries through that field. queryClothing maps each matching row into an
 * SdkProductAttributeForClothing.
 */
package cn.valririo.www.db;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkProductAttributeForClothing;

import com.tencent.wcdb.Cursor;

import java.util.ArrayList;

public class ProductAttributeClothingDao extends BaseTable {
    private static ProductAttributeClothingDao instance;

    public static synchronized ProductAttributeClothingDao getInstance() {
        if (instance == null) {
            instance = new ProductAttributeClothingDao();
        }
        return instance;
    }

    private ProductAttributeClothingDao() {
        this.tableName = "productattributeforclothing";
    }

    /**
     * Idempotent table creation; UNIQUE(productUid) keeps one attribute row per product. tagPrice
     * is declared DECIMAL(10,2) but is read back below as text. Always returns true.
     */
    @Override
    public boolean createTable() {
        //初始化数据库
        database = DatabaseHelper.getDatabase();
        // 建表
        String sql = "CREATE TABLE IF NOT EXISTS productattributeforclothing (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INT(10) NOT NULL,"
                + "productUid BIGINT(19) NOT NULL,"
                + "material VARCHAR(64) DEFAULT NULL,"
                + "STC VARCHAR(16) DEFAULT NULL,"
                + "performStandard VARCHAR(64) DEFAULT NULL,"
                + "tagPrice DECIMAL(10,2) DEFAULT NULL,"
                + "originalPlace VARCHAR(64) DEFAULT NULL,"
                + "UNIQUE(productUid)"
                + ");";
        database.execSQL(sql);
        return true;
    }


    /**
     * 按条件查询
     */
    public ArrayList<SdkProductAttributeForClothing> queryClothing(String where, String[] values) {
        ArrayList<SdkProductAttributeForClothing> list = new ArrayList<SdkProductAttributeForClothing>();
        AppLog.printLong("GGG database = " + database + ", tbname = productAttr_mapping, searchKeywords = " + where + ", values = " + values);
        // Columns come back in declaration order, from userId at index 1 to originalPlace at 7;
        // the id at 0 is not read.
        Cursor cursor = database.query("productattributeforclothing", null, where, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int userId = cursor.getInt(1);
                    // Column 2 is productUid. The value is stored in the local attributeUid and
                    // passed to setProductUid.
                    long attributeUid = cursor.getLong(2);
                    String material = cursor.getString(3);
                    String STC = cursor.getString(4);
                    String performStandard = cursor.getString(5);
                    String tagPrice = cursor.getString(6);
                    String originalPlace = cursor.getString(7);
                    SdkProductAttributeForClothing ctl = new SdkProductAttributeForClothing();
                    ctl.setUserId(userId);
                    ctl.setProductUid(attributeUid);
                    ctl.setMaterial(material);
                    ctl.setSTC(STC);
                    ctl.setPerformStandard(performStandard);
                    // Passes the raw stored text, which is NULL when the column was never set, to
                    // DecimalUtil.str2Decimal.
                    ctl.setTagPrice(DecimalUtil.str2Decimal(tagPrice));
                    ctl.setOriginalPlace(originalPlace);
                    list.add(ctl);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return list;
    }
}
