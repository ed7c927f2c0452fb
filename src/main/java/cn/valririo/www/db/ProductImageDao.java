/*
 * Stores product images keyed by uid and reads them back as SdkProductImage objects. saveImage
 * checks whether the uid already exists and then calls insertImage or updateImage, and deleteImage
 * removes a row by the same key. queryImages returns rows with covers first, and getCoverPath
 * picks the first image flagged as a cover for a product. The write methods are synchronized on
 * the singleton, so one save's existence check and its write are not interleaved with another
 * synchronized call.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkProductImage;

import java.util.LinkedList;
import java.util.List;

public class ProductImageDao extends BaseTable {

    /**
     * Synchronized lazy singleton; database is assigned in createTable, not in the constructor.
     */
    public static synchronized ProductImageDao getInstance() {
        if (instance == null) {
            instance = new ProductImageDao();
        }

        return instance;
    }

    private ProductImageDao() {
        tableName = "productimage";
    }

    private static ProductImageDao instance;


    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // queryImages reads by position: id 0, userId 1, uid 2, productName 3, barcode 4, isReview
        // 5, isCover 6, path 7, createdDatetime 8, updatedDatetime 9, productUid 10.
        String sql = "CREATE TABLE IF NOT EXISTS productimage ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "uid INTEGER,"
                + "productName TEXT,"
                + "barcode TEXT,"
                + "isReview INTEGER,"
                + "isCover INTEGER,"
                + "path TEXT,"
                + "createdDatetime TEXT,"
                + "updatedDatetime TEXT,"
                + "productUid INTEGER,"
                + "UNIQUE(uid)"
                + ");";
        database.execSQL(sql);

        // A composite index on barcode then isCover serves lookups by barcode, optionally narrowed
        // to covers.
        String indexBarcodeIsCover = "CREATE INDEX IF NOT EXISTS `barcode_isCover_idx` ON `productimage` (`barcode`,`isCover`);";
        database.execSQL(indexBarcodeIsCover);
        return false;
    }

    /**
     * Always stores userId 0. productUid comes from the attached SdkProduct, so an image without
     * one throws a NullPointerException.
     */
    public synchronized void insertImage(SdkProductImage productImage) {
        ContentValues cv = new ContentValues();
        cv.put("userId", 0);
        cv.put("uid", productImage.getUid());
        cv.put("productName", productImage.getProductName());
        cv.put("barcode", productImage.getBarcode());
        cv.put("isReview", productImage.getIsReview());
        cv.put("isCover", productImage.getIsCover());
        cv.put("path", productImage.getPath());
        cv.put("createdDatetime", productImage.getCreatedDatetime());
        cv.put("updatedDatetime", productImage.getUpdatedDatetime());
        cv.put("productUid", productImage.getSdkProduct().getUid());

        long t = database.insert(tableName, null, cv);
        AppLog.errorLog("chl", "insert====" + t);
    }

    public synchronized void updateImage(SdkProductImage productImage) {
        ContentValues cv = new ContentValues();
        cv.put("userId", 0);
        cv.put("uid", productImage.getUid());
        cv.put("productName", productImage.getProductName());
        cv.put("barcode", productImage.getBarcode());
        cv.put("isReview", productImage.getIsReview());
        cv.put("isCover", productImage.getIsCover());
        cv.put("path", productImage.getPath());
        cv.put("createdDatetime", productImage.getCreatedDatetime());
        cv.put("updatedDatetime", productImage.getUpdatedDatetime());
        cv.put("productUid", productImage.getSdkProduct().getUid());

        // Matches by uid only. If no row has this uid, nothing is written; saveImage handles that
        // by inserting instead.
        String where = "uid=?";
        String[] args = new String[]{productImage.getUid() + ""};
        database.update(tableName, cv, where, args);

    }

    public synchronized void deleteImage(SdkProductImage productImage) {
        String where = "uid=?";
        String[] args = new String[]{productImage.getUid() + ""};
        int t = database.delete(tableName, where, args);
        AppLog.errorLog("chl", "del====" + t);
    }

    public List<SdkProductImage> queryImages(String where, String[] args) {
        List<SdkProductImage> sdkProductImages = new LinkedList<>();
        // Orders covers first, treating a NULL isCover as 0, then by insertion id. For example,
        // ids 3 (cover) and 1 (not cover) come back in the order 3, 1.
        Cursor cursor = database.query(tableName, null, where, args, null, null, "IFNULL(isCover, 0) DESC,id ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(0);
                    long userId = cursor.getLong(1);
                    long uid = cursor.getLong(2);
                    String productName = cursor.getString(3);
                    String barcode = cursor.getString(4);
                    int isReview = cursor.getInt(5);
                    int isCover = cursor.getInt(6);
                    String path = cursor.getString(7);

                    String createdDatetime = cursor.getString(8);
                    String updatedDatetime = cursor.getString(9);
                    long productUid = cursor.getLong(10);
                    // The product object is passed as null; only its uid is carried, through
                    // setProductUid.
                    SdkProductImage model = new SdkProductImage(uid, null,
                            productName, barcode, path, isCover, isReview,
                            createdDatetime, updatedDatetime);
                    model.setProductUid(productUid);
                    sdkProductImages.add(model);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return sdkProductImages;
    }

    public synchronized void saveImage(SdkProductImage productImage) {
        // An upsert keyed on uid: insert when no row has this uid, otherwise overwrite every
        // column of the existing row.
        if (!existsRows("uid=?", new String[]{productImage.getUid() + ""})) {
            AppLog.printLong("QQQQDDD insertData");
            insertImage(productImage);
        } else {
            AppLog.printLong("QQQQDDD editData");
            updateImage(productImage);
        }
    }

    /**
     * Returns an empty string, never null, when the product has no image flagged with isCover
     * exactly 1. Because results are sorted covers first, the earliest-inserted cover wins.
     */
    public synchronized String getCoverPath(long productUid) {
        String path = "";
        List<SdkProductImage> images = queryImages("productUid=?", new String[]{productUid + ""});
        if (ListUtil.isNotEmpty(images)) {
            for (SdkProductImage image : images) {
                if (image.getProductUid() == productUid && image.getIsCover() == 1) {
                    path = image.getPath();
                    break;
                }
            }
        }

        return path;
    }
}
