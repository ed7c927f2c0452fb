/*
 * Singleton for producttagmapping, the link rows that tie products to tags. queryMappings reads
 * whole rows. getTagName joins with producttag to find a product's tag within one group.
 * getProductUidsByTagUids and getMappingsByProductUids each build an IN (...) query with one bound
 * placeholder per list element and read back the matching uids.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.valririo.www.vo.SdkProductTagMapping;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ProductTagMappingDao {
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static ProductTagMappingDao instance;

    private ProductTagMappingDao() {
    }

    public static synchronized ProductTagMappingDao getInstance() {
        if (instance == null) {
            instance = new ProductTagMappingDao();
        }

        return instance;
    }

    /**
     * 创建表
     */
    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS producttagmapping (");
        sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
        sb.append(",userId INTEGER");
        sb.append(",productUid LONG");  //产品id
        sb.append(",productTagUid LONG"); //标签id
        sb.append(",createdDateTime TEXT"); //创建时间
        // A product can carry a given tag only once.
        sb.append(",UNIQUE(productUid, productTagUid)");
        sb.append(");");
        database.execSQL(sb.toString());
        return true;
    }



    /**
     * WHERE clause plus bound values; nulls return every mapping. Columns are read by position 1
     * to 4 (userId, productUid, productTagUid, createdDateTime), skipping the id at 0.
     */
    public ArrayList<SdkProductTagMapping> queryMappings(String searchKeywords, String[] values) {
        ArrayList<SdkProductTagMapping> tagMappings = new ArrayList<>();
        Cursor cursor = database.query("producttagmapping", null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int userId = cursor.getInt(1);
                    long productUid = cursor.getLong(2);
                    long productTagUid = cursor.getLong(3);
                    String createdDateTime = cursor.getString(4);

                    SdkProductTagMapping tagMapping = new SdkProductTagMapping(userId, productUid, productTagUid, createdDateTime);
                    tagMappings.add(tagMapping);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return tagMappings;
    }

    // 获取产品指定标签组的标签
    public String getTagName(long productUid, long groupUid) {
        ArrayList<String> result = new ArrayList<>();
        // The join keeps only tags linked to the product whose groupUid matches; LIMIT 1 yields at
        // most one row, and with no ORDER BY it is unspecified which tag wins when several fall in
        // the same group.
        String sql = "select pt.name from producttagmapping ptm inner join producttag pt on ptm.productTagUid=pt.uid where ptm.productUid=" + productUid + " AND pt.groupUid=" + groupUid + " LIMIT 1";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }
        // Returns an empty string rather than null when the product has no tag in that group.
        if (result.size() > 0) {
            return result.get(0);
        } else {
            return "";
        }
    }

    /***
     * 通过一对多的关联表中获取所有含有选中标签的商品
     * @param tagUids 选中的标签uid集合
     * @return 商品uid集合
     */
    public List<Long> getProductUidsByTagUids(List<Long> tagUids) {
        // A null or empty list returns a new empty list without querying the database.
        if (tagUids == null || tagUids.isEmpty()) {
            return new ArrayList<>();
        }

        List<Long> relations = new ArrayList<>();

        // DISTINCT returns a product once even if it carries several of the selected tags; the
        // order of the result is unspecified.
        String sql = "select distinct ptm.productUid from producttagmapping ptm " +
                "where ptm.productTagUid in (";

        List<String> tagUidStr = new ArrayList<>();
        // One placeholder per uid. For example, tagUids [5, 9] gives "... in (?,?) " with
        // arguments {"5", "9"}.
        for (int i = 0, len = tagUids.size(); i < len; i++) {
            if (i > 0) {
                sql += ",";
            }
            sql += "?";
            tagUidStr.add(tagUids.get(i).toString());
        }
        sql = sql + ") ";
        Cursor cursor = database.rawQuery(sql, tagUidStr.toArray(new String[tagUidStr.size()]));

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long productUid = cursor.getLong(0);
                    relations.add(productUid);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }


        return relations;
    }

    /***
     * 通过一对多的关联表中获取指定商品的标签关系数据
     * @param productUids 商品uid集合
     * @return 商品与标签的关系数据
     */
    public List<SdkProductTagMapping> getMappingsByProductUids(List<Long> productUids) {
        // A null or empty list returns a new empty list without querying the database.
        if (productUids == null || productUids.isEmpty()) {
            return new ArrayList<>();
        }

        List<SdkProductTagMapping> relations = new ArrayList<>();

        // Only two columns are selected, so each returned mapping has productUid and productTagUid
        // set and its other fields not set.
        String sql = "select ptm.productUid, ptm.productTagUid from producttagmapping ptm " +
                "where ptm.productUid in (";

        List<String> productUidStr = new ArrayList<>();
        // Builds the placeholder list as above. For example, [3] gives "in (?) " with the argument
        // {"3"}.
        for (int i = 0, len = productUids.size(); i < len; i++) {
            if (i > 0) {
                sql += ",";
            }
            sql += "?";
            productUidStr.add(productUids.get(i).toString());
        }
        sql = sql + ") ";
        Cursor cursor = database.rawQuery(sql, productUidStr.toArray(new String[productUidStr.size()]));

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    SdkProductTagMapping mapping = new SdkProductTagMapping();
                    mapping.setProductUid(cursor.getLong(0));
                    mapping.setProductTagUid(cursor.getLong(1));
                    relations.add(mapping);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }


        return relations;
    }

}
