/*
 * Holds per-batch prices for products in productBatchPrice and reads them back as
 * SdkProductBatchPrice objects. createTable builds the table and an index on (productUid,
 * batchNO). queryPrices runs a filtered query and hands the cursor to cursorToPrices. findPrice
 * builds on queryPrices to fetch the price for one product and batch number.
 */
package cn.valririo.www.db;

import android.database.Cursor;
import android.text.TextUtils;

import cn.garravan.valririo.sync.entity.SyncProductBatch;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductBatchPrice;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class ProductBatchPriceDao {
    private SQLiteDatabase database;
    private static ProductBatchPriceDao instance;

    public static synchronized ProductBatchPriceDao getInstance() {
        if (instance == null) {
            instance = new ProductBatchPriceDao();
        }
        return instance;
    }

    private ProductBatchPriceDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * UNIQUE(uid) keeps one row per price uid, so the same product and batch number may still
     * appear in more than one row. batchPrice holds up to five decimal places. Always returns
     * true.
     */
    public boolean createTable() {
        //初始化数据库
        database = DatabaseHelper.getDatabase();
        // 建表
        String sql = "CREATE TABLE IF NOT EXISTS productBatchPrice ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "userId INTEGER,"
                + "productUid INTEGER,"
                + "batchNO VARCHAR(32),"
                + "batchPrice DECIMAL(10,5) DEFAULT NULL,"
                + "expiryDate CHAR(19) DEFAULT NULL,"
                + "UNIQUE(uid)"
                + ");";
        database.execSQL(sql);
        createIndex();
        return true;
    }

    /**
     * 创建索引
     */
    public void createIndex() {
        // Covers the product-plus-batch-number filter that findPrice uses.
        String sql1 = "CREATE INDEX IF NOT EXISTS productUid_batchNo_Idx ON productBatchPrice (productUid, batchNO);";
        database.execSQL(sql1);
    }

    /**
     * 按条件查询
     */
    public ArrayList<SdkProductBatchPrice> queryPrices(String where, String[] values) {
        ArrayList<SdkProductBatchPrice> list = new ArrayList<SdkProductBatchPrice>();
        Cursor cursor = database.query("productBatchPrice", null, where, values, null, null, null);
        // cursorToPrices closes the cursor before returning, so no cursor stays open after
        // queryPrices.
        list.addAll(cursorToPrices(cursor));
        return list;
    }


    /**
     * 查询特定商品的特定批次价格
     */
    public SdkProductBatchPrice findPrice(SdkProduct product, SyncProductBatch batch) {
        // SQLite column names are case-insensitive, so batchNo in the filter matches the batchNO
        // column. When several rows match, the first one the query returns is used; when none
        // match, the result is null.
        ArrayList<SdkProductBatchPrice> list = queryPrices("productUid = ? and batchNo = ?", new String[]{product.getUid() + "", batch.getBatchNo() + ""});
        return ListUtil.isNotEmpty(list) ? list.get(0) : null;
    }


    /**
     * 游标转SdkProductBatchPrice
     */
    private ArrayList<SdkProductBatchPrice> cursorToPrices(Cursor cursor) {
        ArrayList<SdkProductBatchPrice> list = new ArrayList<SdkProductBatchPrice>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // 每一条数据

                    int id = cursor.getInt(0);
                    // Positions follow CREATE TABLE: uid 1, userId 2, productUid 3, batchNO 4,
                    // batchPrice 5, expiryDate 6.
                    long uid = cursor.getLong(1);
                    int userId = cursor.getInt(2);
                    long productUid = cursor.getLong(3);
                    String batchNo = cursor.getString(4);
                    String batchPrice = cursor.getString(5);
                    String expiryDate = cursor.getString(6);

                    // ==============================================
                    SdkProductBatchPrice productBatchPrice = new SdkProductBatchPrice();
                    productBatchPrice.setUserId(userId);
                    productBatchPrice.setUid(uid);
                    productBatchPrice.setProductUid(productUid);
                    productBatchPrice.setBatchNo(batchNo);
                    // Empty or NULL price text leaves batchPrice unset on the object instead of
                    // being converted.
                    if (!TextUtils.isEmpty(batchPrice)) {
                        productBatchPrice.setBatchPrice(DecimalUtil.str2Decimal(batchPrice));
                    }
                    // expiryDate is kept as its stored text and is not parsed into a date here.
                    productBatchPrice.setExpiryDate(expiryDate);
                    list.add(productBatchPrice);

                    // ==============================================
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return list;
    }


}
