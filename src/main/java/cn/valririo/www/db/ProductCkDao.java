/*
 * Stores product lines for a stock document in product_ck, one row per syncUid and product uid,
 * and keeps the product's images in the separate image store. insertOrUpdate is the entry point:
 * it probes for an existing syncUid+uid row and delegates to update or insert. insert also deletes
 * every image stored under the product uid and saves the product's current image list through
 * ProductImageDao. The three write methods synchronize on the single lazily created instance, and
 * createTable must have run on the current database before any of them is used.
 */
package cn.valririo.www.db;

import android.content.ContentValues;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SdkProductCK;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkCategory;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductImage;

import java.util.List;

public class ProductCkDao extends BaseTable {

    private static ProductCkDao instance;

    private ProductCkDao() {
        tableName = "product_ck";
    }

    /**
     * Synchronized lazy creation; every caller shares this instance, so the synchronized write
     * methods serialize all writes made through this DAO.
     */
    public static synchronized ProductCkDao getInstance() {
        if (instance == null) {
            instance = new ProductCkDao();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(syncUid, uid) is the key that insertOrUpdate and update match on.
        // varianceConfirmation defaults to NULL, so an unset confirmation stays distinct from an
        // explicit 0.
        database.execSQL("CREATE TABLE IF NOT EXISTS product_ck" +
                " (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "name TEXT," +
                "barcode TEXT," +
                "buyPrice decimal(10,5)," +
                "sellPrice decimal(10,5)," +
                "stock decimal(10,5)," +
                "maxStock decimal(10,5)," +
                "minStock decimal(10,5)," +
                "pinyin TEXT," +
                "sellPrice2 decimal(10,5)," +
                "customerPrice TEXT," +
                "productionDate TEXT," +
                "shelfLife INTEGER," +
                "attribute1 TEXT," +
                "attribute2 TEXT," +
                "attribute3 TEXT," +
                "attribute4 TEXT," +
                "isPoint INTEGER," +
                "isCustomerDiscount INTEGER," +
                "enable INTEGER," +
                "description TEXT," +
                "createdDatetime TEXT," +
                "updatedDatetime TEXT," +
                "isGift INTEGER," +
                "uid INTEGER," +
                "categoryUid INTEGER," +
                "supplierUid INTEGER," +
                "syncUid INTEGER," +
                "updateStock TEXT," +
                "remarks TEXT," +
                "iscaseproduct INTEGER," +
                "updateUnitName TEXT," +
                "varianceConfirmation INTEGER DEFAULT NULL," +
                "actualQuantity TEXT," +
                "productUnitUid INTEGER," +
                "giftQuantity TEXT," +
                "actualGiftQuantity TEXT," +
                "attribute5 TEXT," +
                "attribute6 TEXT," +
                "attribute7 TEXT," +
                "attribute8 TEXT," +
                "attribute9 TEXT," +
                "attribute10 TEXT," +
                "productRequestOrderNumber TEXT," +
                "stockFlowOrderNo TEXT," +
                "productAreaUid INTEGER," +
                "productAreaName TEXT," +
                "UNIQUE(syncUid, uid));");
        // IF NOT EXISTS lets createTable run again without error; syncUid gets its own index in
        // addition to the composite UNIQUE index.
        database.execSQL("CREATE INDEX IF NOT EXISTS `productCkUidIdx` ON `product_ck` (`uid`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `productCkSyncUidIdx` ON `product_ck` (`syncUid`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `productCkBarcodeIdx` ON `product_ck` (`barcode`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `productCkNameIdx` ON `product_ck` (`name`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `productCkPinyinIdx` ON `product_ck` (`pinyin`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `productCkAttribute4Idx` ON `product_ck` (`attribute4`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `productCkUpdateStockIdx` ON `product_ck` (`updateStock`);");
        return false;
    }

    /**
     * Writes a new row and then replaces the product's stored images. Synchronized with update and
     * insertOrUpdate so the existence check and write are not interleaved.
     */
    public synchronized void insert(SdkProductCK pp) {
        // Every column is filled, with userId fixed at 0. Product fields come from the embedded
        // SdkProduct, and document fields such as syncUid, counts, order numbers and area come
        // from pp; pp.getSdkProduct() is dereferenced unchecked, so pp must carry a product.
        ContentValues values = new ContentValues();
        SdkProduct sdkProduct = pp.getSdkProduct();
        values.put("userId", 0);
        values.put("name", sdkProduct.getName());
        values.put("barcode", sdkProduct.getBarcode());
        values.put("buyPrice", DecimalUtil.formatDecimal(sdkProduct.getBuyPrice()));
        values.put("sellPrice", DecimalUtil.formatDecimal(sdkProduct.getSellPrice()));
        values.put("stock", DecimalUtil.formatDecimal(sdkProduct.getStock()));
        values.put("maxStock", DecimalUtil.formatDecimal(sdkProduct.getMaxStock()));
        values.put("minStock", DecimalUtil.formatDecimal(sdkProduct.getMinStock()));
        values.put("pinyin", sdkProduct.getPinyin());
        values.put("sellPrice2", DecimalUtil.formatDecimal(sdkProduct.getSellPrice2()));
        values.put("customerPrice", DecimalUtil.formatDecimal(sdkProduct.getCustomerPrice()));
        values.put("productionDate", sdkProduct.getProductionDate());
        values.put("shelfLife", sdkProduct.getShelfLife());
        values.put("attribute1", sdkProduct.getAttribute1());
        values.put("attribute2", sdkProduct.getAttribute2());
        values.put("attribute3", sdkProduct.getAttribute3());
        values.put("attribute4", sdkProduct.getAttribute4());
        values.put("isPoint", sdkProduct.getIsPoint());
        values.put("isCustomerDiscount", sdkProduct.getIsCustomerDiscount());
        values.put("enable", sdkProduct.getEnable());
        values.put("description", sdkProduct.getDescription());
        values.put("createdDatetime", sdkProduct.getCreatedDatetime());
        values.put("updatedDatetime", sdkProduct.getUpdatedDatetime());
        values.put("isGift", sdkProduct.getIsGift());
        values.put("uid", sdkProduct.getUid());
        // A missing category or supplier is stored as 0 here, while update falls back to
        // sdkProduct.getCategoryUid() for the category, so the stored categoryUid depends on which
        // path writes the row.
        values.put("categoryUid", sdkProduct.getSdkCategory() == null ? 0L : sdkProduct.getSdkCategory().getUid());
        values.put("supplierUid", sdkProduct.getSdkSupplier() == null ? 0L : sdkProduct.getSdkSupplier().getUid());
        // syncUid comes from pp, not from the product, and together with uid forms the row's
        // unique key.
        values.put("syncUid", pp.getSyncUid());
        values.put("updateStock", DecimalUtil.formatDecimal(pp.getUpdateStock()));
        values.put("remarks", pp.getRemarks());
        values.put("iscaseproduct", sdkProduct.getIsCaseProduct());
        values.put("updateUnitName", pp.getUpdateUnitName());
        values.put("varianceConfirmation", pp.getVarianceConfirmation());
        // actualQuantity and actualGiftQuantity go through formatNullableDecimal while
        // giftQuantity uses formatDecimal; update uses the same formatter for each column.
        values.put("actualQuantity", DecimalUtil.formatNullableDecimal(pp.getActualQuantity()));
        values.put("productUnitUid", pp.getProductUnitUid());
        values.put("giftQuantity", DecimalUtil.formatDecimal(pp.getGiftQuantity()));
        values.put("actualGiftQuantity", DecimalUtil.formatNullableDecimal(pp.getActualGiftQuantity()));
        values.put("attribute5", sdkProduct.getAttribute5());
        values.put("attribute6", sdkProduct.getAttribute6());
        values.put("attribute7", sdkProduct.getAttribute7());
        values.put("attribute8", sdkProduct.getAttribute8());
        values.put("attribute9", sdkProduct.getAttribute9());
        values.put("attribute10", sdkProduct.getAttribute10());
        values.put("productRequestOrderNumber", pp.getProductRequestOrderNumber());
        values.put("stockFlowOrderNo", pp.getStockFlowOrderNo());
        values.put("productAreaUid", pp.getProductAreaUid());
        values.put("productAreaName", pp.getProductAreaName());

        // The returned row id is not used; the image step below runs after this in any case.
        database.insert(tableName, null, values);

        // 先删除该商品原有图片，再保存新的图片
        ProductImageDao dao = ProductImageDao.getInstance();
        // Images are looked up by product uid alone, not by syncUid, so inserting the same product
        // under another syncUid also replaces the images already stored for it.
        List<SdkProductImage> delImages = dao.queryImages("productUid=?", new String[]{sdkProduct.getUid() + ""});
        // Old images are deleted one by one before any new ones are saved, so the stored set ends
        // up equal to the incoming list.
        for (SdkProductImage img : delImages) {
            dao.deleteImage(img);
        }
        List<SdkProductImage> sdkProductImages = sdkProduct.getSdkProductImages();
        AppLog.printLong("QQQQQQQ sdkProductImages = " + sdkProductImages);
        // A null or empty list saves nothing, and because the old images were already deleted
        // above, the product is left with no stored images.
        if (sdkProductImages != null && sdkProductImages.size() > 0) {
            for (SdkProductImage img : sdkProductImages) {
                img.setSdkProduct(sdkProduct);
                dao.saveImage(img);
            }
        }
    }

    /**
     * Rewrites every column of the row matching syncUid and uid; images are left untouched
     * here.
     */
    public synchronized void update(SdkProductCK pp) {
        // Builds the same column set as insert. When no row has this syncUid and uid,
        // database.update changes nothing and adds no row, which is why insertOrUpdate checks
        // first.
        ContentValues values = new ContentValues();
        SdkProduct sdkProduct = pp.getSdkProduct();
        values.put("userId", 0);
        values.put("name", sdkProduct.getName());
        values.put("barcode", sdkProduct.getBarcode());
        values.put("buyPrice", DecimalUtil.formatDecimal(sdkProduct.getBuyPrice()));
        values.put("sellPrice", DecimalUtil.formatDecimal(sdkProduct.getSellPrice()));
        values.put("stock", DecimalUtil.formatDecimal(sdkProduct.getStock()));
        values.put("maxStock", DecimalUtil.formatDecimal(sdkProduct.getMaxStock()));
        values.put("minStock", DecimalUtil.formatDecimal(sdkProduct.getMinStock()));
        values.put("pinyin", sdkProduct.getPinyin());
        values.put("sellPrice2", DecimalUtil.formatDecimal(sdkProduct.getSellPrice2()));
        values.put("customerPrice", DecimalUtil.formatDecimal(sdkProduct.getCustomerPrice()));
        values.put("productionDate", sdkProduct.getProductionDate());
        values.put("shelfLife", sdkProduct.getShelfLife());
        values.put("attribute1", sdkProduct.getAttribute1());
        values.put("attribute2", sdkProduct.getAttribute2());
        values.put("attribute3", sdkProduct.getAttribute3());
        values.put("attribute4", sdkProduct.getAttribute4());
        values.put("isPoint", sdkProduct.getIsPoint());
        values.put("isCustomerDiscount", sdkProduct.getIsCustomerDiscount());
        values.put("enable", sdkProduct.getEnable());
        values.put("description", sdkProduct.getDescription());
        values.put("createdDatetime", sdkProduct.getCreatedDatetime());
        values.put("updatedDatetime", sdkProduct.getUpdatedDatetime());
        values.put("isGift", sdkProduct.getIsGift());
        values.put("uid", sdkProduct.getUid());
        SdkCategory sdkCategory = sdkProduct.getSdkCategory();
        // Without an SdkCategory object, the product's own categoryUid is kept instead of 0. For
        // example, a product with no category object and categoryUid 12 is stored as 12 here but
        // as 0 by insert.
        values.put("categoryUid", sdkCategory == null ? sdkProduct.getCategoryUid() : sdkCategory.getUid());
        values.put("supplierUid", sdkProduct.getSdkSupplier() == null ? 0L : sdkProduct.getSdkSupplier().getUid());
        values.put("syncUid", pp.getSyncUid());
        values.put("updateStock", DecimalUtil.formatDecimal(pp.getUpdateStock()));
        values.put("remarks", pp.getRemarks());
        values.put("iscaseproduct", sdkProduct.getIsCaseProduct());
        values.put("updateUnitName", pp.getUpdateUnitName());
        values.put("varianceConfirmation", pp.getVarianceConfirmation());
        values.put("actualQuantity", DecimalUtil.formatNullableDecimal(pp.getActualQuantity()));
        values.put("productUnitUid", pp.getProductUnitUid());
        values.put("giftQuantity", DecimalUtil.formatDecimal(pp.getGiftQuantity()));
        values.put("actualGiftQuantity", DecimalUtil.formatNullableDecimal(pp.getActualGiftQuantity()));
        values.put("attribute5", sdkProduct.getAttribute5());
        values.put("attribute6", sdkProduct.getAttribute6());
        values.put("attribute7", sdkProduct.getAttribute7());
        values.put("attribute8", sdkProduct.getAttribute8());
        values.put("attribute9", sdkProduct.getAttribute9());
        values.put("attribute10", sdkProduct.getAttribute10());
        values.put("productRequestOrderNumber", pp.getProductRequestOrderNumber());
        values.put("stockFlowOrderNo", pp.getStockFlowOrderNo());
        values.put("productAreaUid", pp.getProductAreaUid());
        values.put("productAreaName", pp.getProductAreaName());

        // Rows are matched by syncUid and uid, the same pair the UNIQUE constraint covers.
        database.update(tableName, values, "syncUid=? AND uid=?", new String[]{pp.getSyncUid() + "", sdkProduct.getUid() + ""});
    }

    /**
     * Chooses update or insert by the same syncUid+uid key that update uses, so the two paths
     * agree on what "exists" means.
     */
    public synchronized void insertOrUpdate(SdkProductCK pp) {
        // Builds the key as strings, so syncUid 7 and uid 1001 give {"7","1001"}. update and
        // insert synchronize on the same object, and Java monitors are reentrant, so calling them
        // while this lock is held does not block.
        if (existsRows("syncUid=? AND uid=?", new String[]{pp.getSyncUid() + "", pp.getSdkProduct().getUid() + ""})) {
            update(pp);
        } else {
            insert(pp);
        }
    }
}
