/*
 * Stores products in the local SQLite table named product and reads them back as SdkProduct and
 * Product objects. Writes copy each SdkProduct field into ContentValues keyed by uid. Reads decode
 * rows by fixed column positions that follow the CREATE TABLE order, so any query handed to
 * readProduct must put the product columns first. The menu and list queries join productoption and
 * other tables and select the aliases lp, ps, pb, po and pa, because the ORDER BY from getOrderBy
 * sorts on them. One instance is shared through getInstance, and its methods work on the database
 * handle that createTable assigns.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.valririo.www.app.AppConstants;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.ProductStock;
import cn.valririo.www.mo.SdkCaseProductResponse;
import cn.garravan.valririo.sync.entity.SyncQueueNumberTypeSettingRelateProduct;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkCategory;
import cn.valririo.www.vo.SdkCategoryOption;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductImage;
import cn.valririo.www.vo.SdkSupplier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ProductTable extends BaseTable {
    public static String createdDatetimeColumn = "createdDatetime";
    /**
     * Rows with no productoption order (po is NULL) are given 9999999, the same number the
     * productOrder column defaults to, so they sort after every explicit order. Ties then fall
     * back to creation time. Because it names the alias po, this ORDER BY only works in queries
     * that select productoption.productOrder AS po.
     */
    public static String defaultOrderBy = "IFNULL(po,9999999), " + createdDatetimeColumn;

    /**
     * volatile makes sure a thread that sees a non-null mInstance in the unlocked check of
     * getInstance also sees the fully built object.
     */
    private static volatile ProductTable mInstance;

    private String batchCheckJoin = " LEFT JOIN (SELECT productUid AS batchProductUid, batchNo FROM productBatchForCheck WHERE enabled=1 GROUP BY batchProductUid) ON (pca.enableBatch=1 AND product.uid=batchProductUid) ";

    @Override
    public boolean createTable() {
        // Assigns the inherited database handle that every other method here reads and writes
        // through.
        database = DatabaseHelper.getDatabase();
        StringBuilder sb = new StringBuilder(1024);
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(tableName);
        sb.append(" (");
        // The order in which columns are appended fixes the indexes that readProduct and
        // querySingle read. id is 0, name is 2, uid is 25, categoryUid is 26, and attribute10 is
        // 37. If a column is placed anywhere but the end, those indexes no longer line up.
        sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("userId INTEGER,");
        sb.append("name TEXT,");
        sb.append("barcode TEXT,");
        sb.append("buyPrice decimal(10,5),");
        sb.append("sellPrice decimal(10,5),");
        sb.append("stock decimal(10,5),");
        sb.append("maxStock decimal(10,5),");
        sb.append("minStock decimal(10,5),");
        sb.append("pinyin TEXT,");
        sb.append("sellPrice2 decimal(10,5),");
        sb.append("customerPrice TEXT,");
        sb.append("productionDate TEXT,");
        sb.append("shelfLife INTEGER,");
        sb.append("attribute1 TEXT,");
        sb.append("attribute2 TEXT,");
        sb.append("attribute3 TEXT,");
        sb.append("attribute4 TEXT,");
        sb.append("isPoint INTEGER,");
        sb.append("isCustomerDiscount INTEGER,");
        sb.append("enable INTEGER,");
        sb.append("description TEXT,");
        sb.append("createdDatetime TEXT,");
        sb.append("updatedDatetime TEXT,");
        sb.append("isGift INTEGER,");

        sb.append("uid INTEGER,");
        sb.append("categoryUid INTEGER,");
        sb.append("supplierUid INTEGER,");
        // insert and update never write productOrder, so a row keeps 9999999 unless something else
        // changes it.
        sb.append("productOrder INTEGER default 9999999,");
        sb.append("iscaseproduct INTEGER default 0,");
        sb.append("quickTick INTEGER default 0,");
        sb.append("noStock INTEGER default 0,");
        sb.append("attribute5 TEXT,");
        sb.append("attribute6 TEXT,");
        sb.append("attribute7 TEXT,");
        sb.append("attribute8 TEXT,");
        sb.append("attribute9 TEXT,");
        sb.append("attribute10 TEXT,");
        // uid is the key for updates, toggles and upserts, so each uid can have at most one row.
        sb.append("UNIQUE(uid)");
        sb.append(");");
        database.execSQL(sb.toString());
        database.execSQL("CREATE INDEX IF NOT EXISTS `categoryUidIdx` ON `product` (`categoryUid`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `nameIdx` ON `product` (`name`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `barcodeIdx` ON `product` (`barcode`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `pinyinIdx` ON `product` (`pinyin`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `productEnableIdx` ON `product` (`enable`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `attribute4Idx` ON `product` (`attribute4`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `attribute5Idx` ON `product` (`attribute5`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `attribute8Idx` ON `product` (`attribute8`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `attribute9Idx` ON `product` (`attribute9`);");

        database.execSQL("CREATE INDEX IF NOT EXISTS `isCaseProductIdx` ON `product` (`iscaseproduct`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `noStockIdx` ON `product` (`noStock`);");

        // This composite index covers the category, enable, case-product and noStock conditions
        // used together when product lists are filtered.
        database.execSQL("CREATE INDEX IF NOT EXISTS `checkProductIdx` ON `product` (`categoryUid`,`enable`,`iscaseproduct`,`noStock`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `checkBrandProductIdx` ON `product` (`uid`,`enable`,`iscaseproduct`);");

        return true;
    }

    /**
     * Double-checked locking. The first null test avoids taking the lock once the instance exists,
     * and the second test inside the lock stops two threads that both saw null from each building
     * an instance.
     */
    public static ProductTable getInstance() {
        if (mInstance == null) {
            synchronized (ProductTable.class) {
                if (mInstance == null) {
                    mInstance = new ProductTable();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private so that instances can only come from getInstance. It sets the table name that the
     * inherited helpers and every tableName query use.
     */
    private ProductTable() {
        tableName = "product";
    }

    public void insert(SdkProduct product, int searchType) {
        // Saves the product's images by default.
        insert(product, searchType, true);
    }

    public void insert(SdkProduct product, int searchType, boolean isSaveImages) {
        // A uid of 0 means there is no key to store the row under, so nothing is written and no
        // images are touched.
        if (product.getUid() == 0) {
            return;
        }

        ContentValues data = new ContentValues();
        data.put("userId", 0);
        data.put("name", product.getName());
        AppLog.printLong("KKKKK barcode = " + product.getBarcode());
        data.put("barcode", product.getBarcode());
        data.put("buyPrice", DecimalUtil.formatPrice(product.getBuyPrice()));
        data.put("sellPrice", DecimalUtil.formatPrice(product.getSellPrice()));
        data.put("stock", DecimalUtil.formatDecimal(product.getStock()));
        data.put("maxStock", DecimalUtil.formatPrice(product.getMaxStock()));
        data.put("minStock", DecimalUtil.formatPrice(product.getMinStock()));
        data.put("pinyin", product.getPinyin());
        data.put("sellPrice2", DecimalUtil.formatPrice(product.getSellPrice2()));
        data.put("customerPrice", DecimalUtil.formatPrice(product.getCustomerPrice()));
        data.put("productionDate", product.getProductionDate());
        data.put("shelfLife", product.getShelfLife());
        data.put("attribute1", product.getAttribute1());
        data.put("attribute2", product.getAttribute2());
        data.put("attribute3", product.getAttribute3());
        data.put("attribute4", product.getAttribute4());
        data.put("isPoint", product.getIsPoint());
        data.put("isCustomerDiscount", product.getIsCustomerDiscount());
        data.put("enable", product.getEnable());
        data.put("description", product.getDescription());
        data.put("createdDatetime", product.getCreatedDatetime());
        data.put("updatedDatetime", product.getUpdatedDatetime());
        data.put("isGift", product.getIsGift());

        data.put("uid", product.getUid());
        // A category object attached to the product takes precedence over the plain categoryUid
        // field. The categoryUid field is only used when getSdkCategory() returns null.
        data.put("categoryUid", product.getSdkCategory() == null ? product.getCategoryUid() : product.getSdkCategory().getUid());
        SdkSupplier sdkSupplier = product.getSdkSupplier();
        // When there is no supplier, 0 is stored. readProduct turns a stored 0 back into a null
        // supplier, so the absence of a supplier round-trips.
        data.put("supplierUid", sdkSupplier != null ? sdkSupplier.getUid() : 0L);

        data.put("iscaseproduct", product.getIsCaseProduct());
        data.put("quickTick", product.getQuickTick());
        data.put("noStock", product.getNoStock());

        data.put("attribute5", product.getAttribute5());
        data.put("attribute6", product.getAttribute6());
        data.put("attribute7", product.getAttribute7());
        data.put("attribute8", product.getAttribute8());
        data.put("attribute9", product.getAttribute9());
        data.put("attribute10", product.getAttribute10());

        // Because of UNIQUE(uid), a second insert with the same uid does not replace the first
        // row. SQLiteDatabase.insert reports the conflict by returning -1 instead of throwing, so
        // callers that may meet an existing uid go through insertOrUpdate.
        database.insert(tableName, null, data);

        if (isSaveImages) {
            // Every image stored under this productUid is deleted first, then the product's
            // current list is saved. If the list is null or empty, the product is left with no
            // images.
            ProductImageDao productImageDao = ProductImageDao.getInstance();
            List<SdkProductImage> oldImages = productImageDao.queryImages("productUid=?", new String[]{product.getUid() + ""});
            for (SdkProductImage image : oldImages) {
                productImageDao.deleteImage(image);
            }

            List<SdkProductImage> sdkProductImages = product.getSdkProductImages();
            AppLog.printLong("QQQQQQQ sdkProductImages = " + sdkProductImages);
            if (sdkProductImages != null && sdkProductImages.size() > 0) {
                for (SdkProductImage sdkProductImage : sdkProductImages) {
                    // Each image is linked back to this product before saving, so the image DAO
                    // can take the owning product from it.
                    sdkProductImage.setSdkProduct(product);
                    productImageDao.saveImage(sdkProductImage);
                }
            }
        }
    }

    /**
     * Only the uid of the argument is used. The stored row is reloaded, only its enable flag is
     * flipped, and the reloaded copy is written back by uid without touching images.
     */
    public void updateEnable(SdkProduct product, int searchType) {
        if (product.getUid() == 0) {
            return;
        }

        List<SdkProduct> sdkProducts = queryProducts("uid=?", new String[]{product.getUid() + ""});
        if (sdkProducts.size() == 0) {
            return;
        }

        SdkProduct oldProduct = sdkProducts.get(0);
        // Any value other than -1 becomes -1, and -1 becomes 1. So 1 turns into -1, 0 also turns
        // into -1, and -1 turns into 1.
        int enable = oldProduct.getEnable() != -1 ? -1 : 1;
        oldProduct.setEnable(enable);
        update(oldProduct, 0);
    }

    public void update(SdkProduct product, int searchType) {
        // Keeps the stored images as they are.
        update(product, searchType, false);
    }

    /**
     * 更新商品资料
     *
     * @param product         更新后的商品资料
     * @param searchType      检索条件
     * @param isRefreshImages 刷新图片
     */
    public void update(SdkProduct product, int searchType, boolean isRefreshImages) {
        // The uid is used as the key but is not in the new values, so an update never changes a
        // row's uid.
        if (product.getUid() == 0) {
            return;
        }

        ContentValues data = new ContentValues();
        data.put("userId", 0);
        data.put("name", product.getName());
        data.put("barcode", product.getBarcode());
        data.put("buyPrice", DecimalUtil.formatPrice(product.getBuyPrice()));
        data.put("sellPrice", DecimalUtil.formatPrice(product.getSellPrice()));
        data.put("stock", DecimalUtil.formatDecimal(product.getStock()));
        data.put("maxStock", DecimalUtil.formatPrice(product.getMaxStock()));
        data.put("minStock", DecimalUtil.formatPrice(product.getMinStock()));
        data.put("pinyin", product.getPinyin());
        data.put("sellPrice2", DecimalUtil.formatPrice(product.getSellPrice2()));
        data.put("customerPrice", DecimalUtil.formatPrice(product.getCustomerPrice()));
        data.put("productionDate", product.getProductionDate());
        data.put("shelfLife", product.getShelfLife());
        data.put("attribute1", product.getAttribute1());
        data.put("attribute2", product.getAttribute2());
        data.put("attribute3", product.getAttribute3());
        data.put("attribute4", product.getAttribute4());
        data.put("isPoint", product.getIsPoint());
        data.put("isCustomerDiscount", product.getIsCustomerDiscount());
        data.put("enable", product.getEnable());
        data.put("description", product.getDescription());
        data.put("createdDatetime", product.getCreatedDatetime());
        data.put("updatedDatetime", product.getUpdatedDatetime());
        data.put("isGift", product.getIsGift());
        data.put("categoryUid", product.getSdkCategory() == null ? product.getCategoryUid() : product.getSdkCategory().getUid());
        SdkSupplier sdkSupplier = product.getSdkSupplier();
        data.put("supplierUid", sdkSupplier != null ? sdkSupplier.getUid() : 0L);

        data.put("iscaseproduct", product.getIsCaseProduct());
        data.put("quickTick", product.getQuickTick());
        data.put("noStock", product.getNoStock());

        data.put("attribute5", product.getAttribute5());
        data.put("attribute6", product.getAttribute6());
        data.put("attribute7", product.getAttribute7());
        data.put("attribute8", product.getAttribute8());
        data.put("attribute9", product.getAttribute9());
        data.put("attribute10", product.getAttribute10());

        AppLog.printLong("FFFFFF222 getIsCaseProduct = " + product.getIsCaseProduct());
        // searchType 0 matches the row by uid. searchType 1 matches every row whose barcode equals
        // the product's barcode. Any other value writes no row, but the image step below still
        // runs.
        if (searchType == 0) {
            AppLog.printLong("DDDDDD SEARCH_TYPE_UID = " + product.getUid());
            database.update(tableName, data, "uid=?", new String[]{product.getUid() + ""});
        } else if (searchType == 1) {
            AppLog.printLong("DDDDDD SEARCH_TYPE_BARCODE = " + product.getBarcode());
            database.update(tableName, data, "barcode=?", new String[]{product.getBarcode()});
        }

        // When requested, each image in the product's list is linked to the product and saved. The
        // stored images are not deleted here first, unlike in insert.
        if (isRefreshImages) {
            ProductImageDao productImageDao = ProductImageDao.getInstance();
            List<SdkProductImage> sdkProductImages = product.getSdkProductImages();
            AppLog.printLong("QQQQQQQ sdkProductImages = " + sdkProductImages);
            if (sdkProductImages != null && sdkProductImages.size() > 0) {
                for (SdkProductImage sdkProductImage : sdkProductImages) {
                    sdkProductImage.setSdkProduct(product);
                    productImageDao.saveImage(sdkProductImage);
                }
            }
        }
    }

    /**
     * Reads the current cursor row by position, 0 to 37 in CREATE TABLE order, so the cursor's
     * first columns must be product's. The returned product has no category object, only
     * categoryUid.
     */
    public SdkProduct readProduct(Cursor cursor, boolean hasCategory) {
        long id = cursor.getLong(0);
        long userId = cursor.getLong(1);
        String name = cursor.getString(2);
        String barcode = cursor.getString(3);
        // The float read from the column is turned into text before building the BigDecimal. For
        // example, a stored 12.5 becomes the float 12.5, then the text "12.5", then BigDecimal
        // 12.5.
        BigDecimal buyPrice = new BigDecimal(cursor.getFloat(4) + "");
        BigDecimal sellPrice = new BigDecimal(cursor.getFloat(5) + "");
        BigDecimal stock = new BigDecimal(cursor.getFloat(6) + "");

        // maxStock and minStock keep a NULL column as null, while the other decimal columns are
        // always converted.
        BigDecimal maxStock = !cursor.isNull(7) ? new BigDecimal(cursor.getFloat(7) + "") : null;
        BigDecimal minStock = !cursor.isNull(8) ? new BigDecimal(cursor.getFloat(8) + "") : null;

        String pinyin = cursor.getString(9);
        BigDecimal sellPrice2 = new BigDecimal(cursor.getFloat(10) + "");
        BigDecimal customerPrice = new BigDecimal(cursor.getFloat(11) + "");
        String productionDate = cursor.getString(12);
        int shelfLife = cursor.getInt(13);
        String attribute1 = cursor.getString(14);
        String attribute2 = cursor.getString(15);
        String attribute3 = cursor.getString(16);
        String attribute4 = cursor.getString(17);
        // isPoint is an Integer so that a NULL column stays null and is not read as 0.
        Integer isPoint = !cursor.isNull(18) ? cursor.getInt(18) : null;
        int isCustomerDiscount = cursor.getInt(19);
        int enable = cursor.getInt(20);
        // A NULL description becomes an empty string, so callers get a non-null text.
        String description = cursor.getString(21) != null ? cursor.getString(21) : "";
        String createdDatetime = cursor.getString(22);
        String updatedDatetime = cursor.getString(23);
        int isGift = cursor.getInt(24);

        long uid = cursor.getLong(25);
        long categoryUid = cursor.getLong(26);
        long supplierUid = cursor.getLong(27);
        int productOrder = cursor.getInt(28);
        int isCaseProduct = cursor.getInt(29);
        int quickTick = cursor.getInt(30);
        int noStock = cursor.getInt(31);

        String attribute5 = cursor.getString(32);
        String attribute6 = cursor.getString(33);
        String attribute7 = cursor.getString(34);
        String attribute8 = cursor.getString(35);
        String attribute9 = cursor.getString(36);
        String attribute10 = cursor.getString(37);
        // brandUid only exists when the query joined a table that provides it. Without that
        // column, the product's brandUid is null.
        Long brandUid = cursor.getColumnIndex("brandUid") > 0 ? cursor.getLong(cursor.getColumnIndex("brandUid")) : null;

        // A supplier uid of 0 is what insert and update store when there is no supplier, so 0 is
        // read back as a null supplier.
        SdkSupplier sdkSupplier = supplierUid != 0 ? new SdkSupplier(supplierUid) : null;
        SdkProduct sdkProduct = new SdkProduct(uid, null, sdkSupplier, null,
                name, barcode, buyPrice, sellPrice, stock, maxStock, minStock, pinyin,
                sellPrice2, customerPrice, productionDate, shelfLife, attribute1, attribute2, attribute3,
                attribute4, isPoint, isCustomerDiscount, isGift, description, enable, createdDatetime, updatedDatetime);
        sdkProduct.setId(id);
        // Only categoryUid is set here. Callers that need the category object have to load it
        // themselves, as querySingle does.
        sdkProduct.setCategoryUid(categoryUid);
        sdkProduct.setIsCaseProduct(isCaseProduct);
        sdkProduct.setQuickTick(quickTick);
        sdkProduct.setNoStock(noStock);

        sdkProduct.setAttribute5(attribute5);
        sdkProduct.setAttribute6(attribute6);
        sdkProduct.setAttribute7(attribute7);
        sdkProduct.setAttribute8(attribute8);
        sdkProduct.setAttribute9(attribute9);
        sdkProduct.setAttribute10(attribute10);
        sdkProduct.setBrandUid(brandUid);

        return sdkProduct;
    }

    /**
     * Always returns a list, empty when the cursor is null or has no rows. The cursor is closed
     * here, so callers must not use it afterwards.
     */
    public List<SdkProduct> readProducts(Cursor cursor, boolean hasCategory) {
        List<SdkProduct> sdkProducts = new LinkedList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    SdkProduct sdkProduct = readProduct(cursor, hasCategory);
                    sdkProducts.add(sdkProduct);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return sdkProducts;
    }

    public List<SdkProduct> queryProducts(String where, String[] selectionArgs) {
        // Passing null columns selects product.* in table order, which readProducts needs. Results
        // are ordered by creation time.
        Cursor cursor = database.query(tableName, null, where, selectionArgs, null, null, createdDatetimeColumn);
        return readProducts(cursor, false);
    }

    /**
     * Returns an open cursor that the caller must close. It holds the enabled products in the
     * given categories, filtered by terminal type, sale mode and optionally noStock, and sorted by
     * getOrderBy.
     */
    public Cursor queryProductsForMenu(int provider, boolean onlyNoStock, long[] categories, boolean isCount) {
        StringBuilder sb = new StringBuilder(64);
        // Builds a quoted IN list. For example, categories {3, 7} become '3','7' after the
        // trailing comma is removed.
        for (long category : categories) {
            sb.append("'").append(category).append("',");
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        String order = getOrderBy(null);

        // isHungary picks one of two filters below. When true, products hidden from the e-shop are
        // dropped. When false, a productcommonattribute join is added and products with isTiming
        // set are dropped.
        boolean isHungary = ShoppingCart.isSaleModeSupported(provider);
        Cursor cursor;

        // The aliases lp, ps, pb, po and pa are selected because the ORDER BY from getOrderBy
        // refers to them. Leaving any one out would break sorting.
        String[] selectColumn = new String[]{
                "product.*"
                , "LOWER(product.pinyin) AS lp"
                , "product.sellPrice AS ps"
                , "product.barcode AS pb"
                , "productoption.productOrder AS po"
                , "IFNULL(product.attribute4,product.attribute5) AS pa"
        };
        String limit = null;
        // The count form selects only uid plus the sort aliases and limits the result to one row.
        // The caller gets at most one row, which is enough to tell whether the menu has any
        // product.
        if (isCount) {
            selectColumn = new String[]{
                    "product.uid"
                    , "LOWER(product.pinyin) AS lp"
                    , "product.sellPrice AS ps"
                    , "product.barcode AS pb"
                    , "productoption.productOrder AS po"
                    , "IFNULL(product.attribute4,product.attribute5) AS pa"
            };

            limit = "1";
        }

        // joinCommonAttribute is checked before the terminal type. When it is set, the inner JOIN
        // keeps only products that have a productcommonattribute row, and the self-service hiding
        // of terminal type 4 is not applied.
        if (AppSettings.joinCommonAttribute) {
            cursor = database.query("product LEFT JOIN productoption ON product.uid=productoption.productUid JOIN productcommonattribute ON product.uid=productcommonattribute.productUid" + (isHungary ? "" : " LEFT JOIN productcommonattribute ON product.uid=productcommonattribute.productUid ")
                    , selectColumn
                    , "product.categoryUid IN (" + sb + ") AND product.enable=1" + (isHungary ? " AND (productoption.hideFromEShop IS NULL OR productoption.hideFromEShop=0) " : " AND (isTiming IS NULL OR isTiming=0) ") + (onlyNoStock ? " AND (product.noStock=0 OR product.noStock is null)" : "")
                    , new String[]{}
                    , null
                    , null
                    , order
                    , limit
            );
        } else if (AppSettings.terminalType != 4) {
            cursor = database.query("product LEFT JOIN productoption ON product.uid=productoption.productUid" + (isHungary ? "" : " LEFT JOIN productcommonattribute ON product.uid=productcommonattribute.productUid ")
                    , selectColumn
                    , "product.categoryUid IN (" + sb + ") AND product.enable=1" + (isHungary ? " AND (productoption.hideFromEShop IS NULL OR productoption.hideFromEShop=0) " : " AND (isTiming IS NULL OR isTiming=0) ") + (onlyNoStock ? " AND (product.noStock=0 OR product.noStock is null)" : "")
                    , new String[]{}
                    , null
                    , null
                    , order
                    , limit
            );
        } else {
            // 终端类型为 4 时隐藏不在自助端显示的商品
            cursor = database.query("product LEFT JOIN productoption ON product.uid=productoption.productUid" + (isHungary ? "" : " LEFT JOIN productcommonattribute ON product.uid=productcommonattribute.productUid ")
                    , selectColumn
                    , "product.categoryUid IN (" + sb + ") AND product.enable=1 AND (productoption.hideFromSelfService=0 OR productoption.hideFromSelfService is null)" + (isHungary ? " AND (productoption.hideFromEShop IS NULL OR productoption.hideFromEShop=0) " : " AND (isTiming IS NULL OR isTiming=0) ") + (onlyNoStock ? " AND (product.noStock=0 OR product.noStock is null)" : "")
                    , new String[]{}
                    , null
                    , null
                    , order
                    , limit
            );
        }

        return cursor;
    }

    /**
     * Turns the productOrder setting into an ORDER BY clause. 0 gives defaultOrderBy, 1 gives pa,
     * 2 gives pinyin, 3 gives price and 4 gives barcode. Any other value also falls back to
     * defaultOrderBy. Each choice names an alias that the query must select.
     */
    public String getOrderBy(String defaultPinyin) {
        String order = defaultOrderBy;
        switch (AppSettings.productOrder) {
            case 0:
                order = defaultOrderBy;
                break;
            case 1:
                order = "pa";
                break;
            case 2:
                order = "lp";
                if (defaultPinyin != null) {
                    // Single quotes are doubled so the pinyin can sit inside a SQL string literal.
                    // For example, o'k becomes o''k.
                    String escapedPinyin = defaultPinyin.replace("'", "''");
                    // Ranks exact pinyin matches first, then prefix matches, then the rest, with
                    // pinyin breaking ties. With "ab", the lp value "ab" ranks 0, "abc" ranks 1
                    // because INSTR returns 1, and "cab" ranks 2.
                    order = "(CASE WHEN lp='" + escapedPinyin + "' THEN 0 WHEN INSTR(lp,'" + escapedPinyin + "')=1 THEN 1 ELSE 2 END),pinyin";
                }
                break;
            case 3:
                order = "ps";
                break;
            case 4:
                order = "pb";
                break;
            default:
        }
        return order;
    }

    /**
     * Returns the first row matching the selection, ordered by creation time, or null when there
     * is none. Unlike readProduct, it parses decimals from column text and attaches a category
     * object.
     */
    public SdkProduct querySingle(String selection, String[] selectionArgs) {
        SdkProduct sdkProduct = null;

        Cursor cursor = database.query(tableName, null, selection, selectionArgs, null, null, createdDatetimeColumn, "1");

        AppLog.printLong("searchOneData cursor = " + cursor);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                CategoryTable categoryTable = CategoryTable.getInstance();
                if (!cursor.isAfterLast()) {
                    long id = cursor.getLong(1);
                    String name = cursor.getString(2);
                    String barcode = cursor.getString(3);
                    // Decimal columns are read as text and parsed with DecimalUtil instead of
                    // through getFloat.
                    BigDecimal buyPrice = DecimalUtil.parseDecimal(cursor.getString(4));
                    BigDecimal sellPrice = DecimalUtil.parseDecimal(cursor.getString(5));
                    BigDecimal stock = DecimalUtil.parseDecimal(cursor.getString(6));
                    BigDecimal maxStock = DecimalUtil.parseDecimal(cursor.getString(7));
                    BigDecimal minStock = DecimalUtil.parseDecimal(cursor.getString(8));
                    String pinyin = cursor.getString(9);
                    BigDecimal sellPrice2 = DecimalUtil.parseDecimal(cursor.getString(10));
                    BigDecimal customerPrice = DecimalUtil.parseDecimal(cursor.getString(11));
                    String productionDate = cursor.getString(12);
                    int shelfLife = cursor.getInt(13);

                    String attribute1 = cursor.getString(14);
                    String attribute2 = cursor.getString(15);
                    String attribute3 = cursor.getString(16);
                    String attribute4 = cursor.getString(17);
                    Integer isPoint = !cursor.isNull(18) ? cursor.getInt(18) : null;
                    int isCustomerDiscount = cursor.getInt(19);
                    int enable = cursor.getInt(20);
                    String description = cursor.getString(21) != null ? cursor.getString(21) : "";
                    String createdDatetime = cursor.getString(22);
                    String updatedDatetime = cursor.getString(23);
                    int isGift = cursor.getInt(24);

                    long uid = cursor.getLong(25);
                    long categoryUid = cursor.getLong(26);
                    long supplierUid = cursor.getLong(27);
                    int productOrder = cursor.getInt(28);
                    int isCaseProduct = cursor.getInt(29);
                    int quickTick = cursor.getInt(30);
                    int noStock = cursor.getInt(31);

                    String attribute5 = cursor.getString(32);
                    String attribute6 = cursor.getString(33);
                    String attribute7 = cursor.getString(34);
                    String attribute8 = cursor.getString(35);
                    String attribute9 = cursor.getString(36);
                    String attribute10 = cursor.getString(37);

                    AppLog.printLong("searchOneData name = " + name);
                    // Loads the product's category by uid. When there is no such category, the
                    // default category is used with this product's categoryUid copied onto it, so
                    // the product still carries its category uid.
                    List<SdkCategory> sdkCategories = categoryTable.findCategories("uid=?", new String[]{categoryUid + ""});
                    AppLog.printLong("searchOneData sdkCategories.size = " + sdkCategories.size());
                    SdkCategory category;
                    if (sdkCategories.size() > 0) {
                        category = sdkCategories.get(0);
                    } else {
                        category = AppConstants.getDefaultCategory();
                        category.setUid(categoryUid);
                    }

                    // Here a supplier object is created even when supplierUid is 0, unlike
                    // readProduct.
                    SdkSupplier sdkSupplier = new SdkSupplier(supplierUid);
                    sdkProduct = new SdkProduct(uid, category, sdkSupplier, null, name, barcode, buyPrice, sellPrice,
                            stock, maxStock, minStock, pinyin, sellPrice2, customerPrice, productionDate, shelfLife,
                            attribute1, attribute2, attribute3, attribute4, isPoint, isCustomerDiscount, isGift, description, enable,
                            createdDatetime, updatedDatetime);
                    sdkProduct.setIsCaseProduct(isCaseProduct);
                    sdkProduct.setQuickTick(quickTick);
                    sdkProduct.setNoStock(noStock);

                    sdkProduct.setAttribute5(attribute5);
                    sdkProduct.setAttribute6(attribute6);
                    sdkProduct.setAttribute7(attribute7);
                    sdkProduct.setAttribute8(attribute8);
                    sdkProduct.setAttribute9(attribute9);
                    sdkProduct.setAttribute10(attribute10);

                    cursor.moveToNext();
                }
            } else {
                AppLog.printLong("searchOneData cursor.getCount() = " + 0);
            }

            cursor.close();
        } else {
            AppLog.printLong("searchOneData cursor = null");
        }

        return sdkProduct;
    }

    /**
     * Returns the enabled product with this uid, or null. The joins come after product, so
     * product's columns still lead each row as readProducts needs. The joined category and
     * productoption columns follow and are not read by position.
     */
    public SdkProduct findEnabledByUid(long uid) {
        Cursor cursor = database.query(
                "product LEFT JOIN category ON product.categoryUid=category.uid LEFT JOIN productoption ON product.uid=productoption.productUid "
                , null
                , "product.enable=1 AND product.uid=?"
                , new String[]{uid + ""}
                , null
                , null
                , createdDatetimeColumn
                , "1"
        );
        List<SdkProduct> sdkProducts = readProducts(cursor, false);
        return sdkProducts.size() > 0 ? sdkProducts.get(0) : null;
    }

    public SdkProduct getProductByUid(long uid) {
        // Same as findEnabledByUid, so a disabled product is also returned as null here.
        return findEnabledByUid(uid);
    }

    /**
     * Upserts by uid. An existing row is updated by uid with images refreshed. Otherwise a new row
     * is inserted together with its images. A uid of 0 is ignored.
     */
    public void insertOrUpdate(SdkProduct sdkProduct) {
        if (sdkProduct.getUid() == 0) {
            return;
        }

        if (existsRows("uid=?", new String[]{sdkProduct.getUid() + ""})) {
            update(sdkProduct, 0, true);
        } else {
            insert(sdkProduct, 0);
        }
    }

    /**
     * Upserts the product with the given enable flag.
     */
    public void insertOrUpdateWithEnable(SdkProduct sdkProduct, int enable) {
        // The enable flag is set on the caller's object before the upsert, so the caller sees the
        // change too.
        sdkProduct.setEnable(enable);
        insertOrUpdate(sdkProduct);
    }

    /**
     * 更新商品库存
     *
     * @param productUid 商品 id
     * @param stock      库存
     * @return 返回受影响的行数
     */
    public int updateStock(long productUid, BigDecimal stock) {
        // Returns the number of rows changed, which is 0 when no product has this uid and at most
        // 1 because uid is unique.
        ContentValues data = new ContentValues();
        data.put("stock", DecimalUtil.formatDecimal(stock));
        return database.update(tableName, data, "uid=?", new String[]{productUid + ""});
    }

    /**
     * Quotes and comma-joins the ids. For example, [5, 9] becomes '5','9'. An empty list gives an
     * empty builder.
     */
    private StringBuilder joinIds(List<Long> ids) {
        StringBuilder builder = new StringBuilder(64);
        for (long i : ids) {
            builder.append("'").append(i).append("',");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder;
    }

    public static String getPreBarcodeColumn() {
        // INSTR gives the 1-based position of the first '-' in the barcode, or 0 when there is
        // none. For example, AB-01 gives 3. With the setting off, the column is always NULL.
        return AppSettings.showBarcodePrefix ? "INSTR(product.barcode, '-') prebarcode" : "NULL AS prebarcode";
    }

    /**
     * 表字段
     */
    public String getSelectColumns() {
        // Returned as a single string that callers put into a one-element columns array. _id is
        // the id column that Android's CursorAdapter requires. lowPrice and highPrice are the same
        // price text, and buildProduct reads them back. The sort aliases let getOrderBy be
        // applied.
        return "product.*" + ",product.uid AS _id" + "," + getPreBarcodeColumn() + "," + getPriceColumn() + " lowPrice" + ", " + getPriceColumn() + " highPrice"
                + "," + "LOWER(product.pinyin) AS lp"
                + ", product.sellPrice AS ps"
                + ",product.barcode AS pb"
                + ",productoption.productOrder AS po"
                + ",IFNULL(product.attribute4,product.attribute5) AS pa";
    }

    /**
     * Reads the row with readProduct, so product's columns must come first. It then takes the
     * stock quantity from RamStatic and adds the optional display columns through buildProduct.
     */
    public Product readProductView(Cursor cursor) {
        SdkProduct sdkProduct = readProduct(cursor, true);
        BigDecimal stockQuantity = RamStatic.getStockQuantity(sdkProduct);

        Product productTotal = buildProduct(cursor, sdkProduct, stockQuantity);

        return productTotal;
    }

    /**
     * 构造 {@link Product} 对象
     */
    private Product buildProduct(Cursor cursor, SdkProduct sdkProduct, BigDecimal stockQuantity) {
        // Each optional column is read only when the cursor has it, because getColumnIndex returns
        // -1 otherwise. So one builder serves queries with and without joined price, count,
        // promotion and scale columns.
        Product productTotal = new Product(sdkProduct, stockQuantity);
        int columnIndex = cursor.getColumnIndex("lowPrice");
        if (columnIndex > -1) {
            productTotal.setShowMinPrice(DecimalUtil.parseDecimal(cursor.getString(columnIndex)));
        }
        columnIndex = cursor.getColumnIndex("highPrice");
        if (columnIndex > -1) {
            productTotal.setShowMaxPrice(DecimalUtil.parseDecimal(cursor.getString(columnIndex)));
        }

        columnIndex = cursor.getColumnIndex("itemCnt");
        if (columnIndex > -1) {
            // hasMore is true only when itemCnt is above 1. For example, an itemCnt of 2 marks the
            // row as a group with more items, and 1 does not.
            productTotal.setHasMore(cursor.getInt(columnIndex) > 1);
        }

        columnIndex = cursor.getColumnIndex("passProductUid");
        if (columnIndex > -1) {
            productTotal.setPromotionPassProductUid(cursor.getLong(columnIndex));
        }

        //读取称重商品属性
        int pluCodeIndex = cursor.getColumnIndex("pluCode");
        int isCountingIndex = cursor.getColumnIndex("isCounting");
        int keyIndex = cursor.getColumnIndex("key");
        int hkPluCodeIndex = cursor.getColumnIndex("hkPluCode");
        if (pluCodeIndex > -1) {
            productTotal.setPluCode(cursor.getString(pluCodeIndex));
        }
        if (isCountingIndex > -1) {
            productTotal.setIsCounting(cursor.getInt(isCountingIndex));
        }
        if (keyIndex > -1) {
            productTotal.setHotKey(cursor.getInt(keyIndex));
        }
        // A transfer is marked only when the hkPluCode column exists and holds a non-null value.
        if (hkPluCodeIndex > -1 && cursor.getString(hkPluCodeIndex) != null) {
            productTotal.setTransfer(true);
        }


        //条码显示
        String barcode = sdkProduct.getBarcode();
        // The barcode shown for a grouped row is attribute5 when that is non-empty. Otherwise it
        // is the barcode cut just after its first dash, so 6901-02 is shown as 6901-. Rows that
        // are not grouped show the full barcode.
        if (productTotal.isHasMore() && !TextUtils.isEmpty(sdkProduct.getAttribute5())) {
            productTotal.setShowBarcode(sdkProduct.getAttribute5());
        } else if (productTotal.isHasMore() && barcode.contains("-")) {
            productTotal.setShowBarcode(barcode.substring(0, barcode.indexOf("-") + 1));
        } else {
            productTotal.setShowBarcode(barcode);
        }
        return productTotal;
    }

    /**
     * 按商品 uid 获取库存量
     */
    public BigDecimal getStockByUid(long productUid) {
        // Returns zero when no product has this uid. Unlike the price getters, it does not require
        // the product to be enabled.
        BigDecimal stock = BigDecimal.ZERO;
        Cursor cursor = database.query(tableName, new String[]{"stock"}, "uid=?", new String[]{productUid + ""}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                stock = DecimalUtil.parseDecimal(cursor.getString(0));
            }
            cursor.close();
        }

        return stock;
    }

    private static String getPriceColumn() {
        // Wholesale mode shows sellPrice2 and other modes show sellPrice. The CAST to TEXT lets
        // the value be read back as text with getString and parsed by DecimalUtil.
        final String priceColumnName = IndustryChecks.isWholesale() ? "product.sellPrice2" : "product.sellPrice";
        return "CAST(" + priceColumnName + " AS TEXT)";
    }

    /**
     * 从数据库刷新商品库存
     */
    public void refreshStock(Product product) {
        // Replaces the stock on the SdkProduct inside the Product with the stored value, changing
        // the caller's object in place.
        SdkProduct sdkProduct = product.getSdkProduct();
        BigDecimal stock = getStockByUid(sdkProduct.getUid());
        sdkProduct.setStock(stock);
    }

    /**
     * 从数据库刷新商品库存
     */
    public void refreshSdkProductStock(SdkProduct sdkProduct) {
        BigDecimal stock = getStockByUid(sdkProduct.getUid());
        sdkProduct.setStock(stock);
    }

    /**
     * 获取子分类uid
     *
     * @param categoryUid 分类 id
     * @return 返回子分类 id
     */
    public List<Long> getChildCategoryUids(long categoryUid) {
        // Walks the category tree depth-first and returns every descendant of categoryUid, but not
        // categoryUid itself. If 1 has children 2 and 3, and 2 has child 4, the result for 1 is
        // [2, 4, 3].
        List<Long> uids = new ArrayList<>();
        CategoryTable categoryTable = CategoryTable.getInstance();
        List<SdkCategoryOption> options = categoryTable.getSubCategoryOptions(categoryUid);
        for (SdkCategoryOption option : options) {
            long uid = option.getSdkCategory().getUid();
            uids.add(uid);
            List<Long> temp = getChildCategoryUids(uid);
            uids.addAll(temp);
        }
        return uids;
    }

    public Cursor queryByCategories(List<Long> categories) {
        // Returns an open cursor that the caller must close. It holds the enabled products in the
        // listed categories that are not hidden from self-service, with _id and sort aliases from
        // getSelectColumns, sorted by getOrderBy.
        StringBuilder builder = joinIds(categories);
        return database.query("product LEFT JOIN productoption ON product.uid=productoption.productUid"
                , new String[]{getSelectColumns()}
                , "product.categoryUid IN (" + builder + ") AND product.enable=1 AND (productoption.hideFromSelfService=0 OR productoption.hideFromSelfService is null)"
                , new String[]{}
                , null
                , null
                , getOrderBy(null));
    }

    /**
     * 排队关联商品
     */
    public List<SyncQueueNumberTypeSettingRelateProduct> queueRelateProducts(long queueNumberTypeSettingUid) {
        List<SyncQueueNumberTypeSettingRelateProduct> queueNumberTypeSettingRelateProducts = new ArrayList<>();
        // The setting uid goes into the join's ON clause, while the WHERE clause links each
        // related row to its product. So each result row is one related product of this setting
        // that is enabled and not hidden from self-service.
        Cursor cursor = database.query(
                "product LEFT JOIN productoption ON product.uid=productoption.productUid"
                        + " LEFT JOIN queuenumbertypesettingrelateproduct ON (queueNumberTypeSettingUid = " + queueNumberTypeSettingUid + ")"
                , new String[]{"queuenumbertypesettingrelateproduct.*" +
                        ",product.name" +
                        ",product.sellPrice" +
                        ",product.categoryUid" +
                        ",LOWER(product.pinyin) AS lp"
                        + ", product.sellPrice AS ps"
                        + ",product.barcode AS pb"
                        + ",productoption.productOrder AS po"
                        + ",IFNULL(product.attribute4,product.attribute5) AS pa"}
                , "queuenumbertypesettingrelateproduct.productUid = product.uid AND product.enable=1 AND (productoption.hideFromSelfService=0 OR productoption.hideFromSelfService is null)"
                , new String[]{}
                , null
                , null
                , getOrderBy(null)
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Columns are read by position, which assumes the related-product table has
                    // five columns, 0 to 4, so that product.name lands at index 5 and
                    // product.sellPrice and categoryUid at 6 and 7.
                    int userId = cursor.getInt(1);
                    long queueNumberTypeSettingUid2 = cursor.getLong(2);
                    long productUid = cursor.getLong(3);
                    int projectTime = cursor.getInt(4);
                    String name = cursor.getString(5);
                    BigDecimal sellPrice = DecimalUtil.parseDecimal(cursor.getString(6));
                    long categoryUid = cursor.getLong(7);

                    SyncQueueNumberTypeSettingRelateProduct relateProduct = new SyncQueueNumberTypeSettingRelateProduct();
                    relateProduct.setUserId(userId);
                    relateProduct.setQueueNumberTypeSettingUid(queueNumberTypeSettingUid2);
                    relateProduct.setProductUid(productUid);
                    relateProduct.setProjectTime(projectTime);
                    relateProduct.setProductName(name);
                    relateProduct.setSellPrice(sellPrice);
                    relateProduct.setCategoryUid(categoryUid);
                    queueNumberTypeSettingRelateProducts.add(relateProduct);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return queueNumberTypeSettingRelateProducts;
    }

    /**
     * Returns one page of enabled products. uids and categoryUids must not be null. When both are
     * empty the page covers every enabled product. Otherwise it covers the products matching
     * either list.
     */
    public List<SdkProduct> queryPage(int offset, int limit, List<Long> uids, List<Long> categoryUids) {
        StringBuffer sql = new StringBuffer("select t.* from (");
        final List<String> args = new ArrayList<>();
        if (uids.isEmpty() && categoryUids.isEmpty()) {
            appendBaseSelect(sql, args);
        } else if (!uids.isEmpty() && !categoryUids.isEmpty()) {
            // UNION merges the uid matches and the category matches and drops duplicate rows, so a
            // product matched by both lists appears once.
            appendUidFilter(sql, args, uids);
            sql.append(" UNION ");
            appendCategoryFilter(sql, args, categoryUids);
        } else if (!uids.isEmpty()) {
            appendUidFilter(sql, args, uids);
        } else {
            appendCategoryFilter(sql, args, categoryUids);
        }
        // For example, limit 20 with offset 40 returns rows 41 to 60 of the combined result.
        sql.append(") t limit " + limit + " offset " + offset);
        Cursor cursor = database.rawQuery(sql.toString(), args.toArray(new String[args.size()]));

        return readProducts(cursor, false);
    }

    private void appendCategoryFilter(StringBuffer sql, List<String> args, List<Long> categoryUids) {
        appendBaseSelect(sql, args);
        // One ? placeholder is added per id, and the ids are bound through args in the same order.
        // For example, [2, 5] gives in (?,?) with args "2", "5".
        sql.append(" and p.categoryUid in (");
        int count = categoryUids.size();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sql.append(",");
            }
            sql.append("?");
            args.add(categoryUids.get(i).toString());
        }
        sql.append(")");
    }

    private void appendUidFilter(StringBuffer sql, List<String> args, List<Long> uids) {
        appendBaseSelect(sql, args);
        sql.append(" and p.uid in (");
        int count = uids.size();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sql.append(",");
            }
            sql.append("?");
            args.add(uids.get(i).toString());
        }
        sql.append(")");
    }

    private void appendBaseSelect(StringBuffer sql, List<String> args) {
        // Ends with the enable condition and a space, so the filters can append their " and ..."
        // clauses straight after it.
        sql.append("select p.* from product p where p.enable=1 ");
    }

    /**
     * 查询 passProductPromotion 关联的商品及其 passProductUid
     */
    public Cursor queryPassProductPromotions() {
        // Returns an open cursor of the enabled products linked to enabled pass-product
        // promotions, with their passProductUid. The limitEndDateTime is compared as text with the
        // current time from DateUtil, so the stored values and that string must share one format
        // for the comparison to order correctly.
        String sql = "select " +
                "product.*, product.uid _id, product.sellPrice lowPrice, product.sellPrice highPrice, passProductPromotion.passProductUid " +
                "from " +
                "passProductPromotion " +
                "INNER JOIN passproduct ON passProductPromotion.passProductUid=passproduct.uid " +
                "INNER JOIN product ON product.uid=passProductPromotion.productUid " +
                "where passProductPromotion.enable=1 AND (passproduct.showInRshop IS NULL OR passproduct.showInRshop=1) AND product.enable=1 AND (passproduct.limitEndDateTime IS NULL OR passproduct.limitEndDateTime>'" + DateUtil.getNowDateTimeStr() + "')"
                ;

        // Runs on the handle returned by DatabaseHelper.getDatabase() and not on the database
        // field.
        return DatabaseHelper.getDatabase().rawQuery(sql, null);
    }

    /**
     * 获取 passProductPromotion 关联的商品列表
     */
    public List<Product> getPassProducts() {
        // Each row becomes a Product whose minimum and maximum price are both the sell price, with
        // stock fixed at one, a single item, no category object and the promotion's
        // passProductUid.
        List<Product> list = new ArrayList<>();
        Cursor cursor = queryPassProductPromotions();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ProductTable productTable = ProductTable.getInstance();
                    SdkProduct sdkProduct = productTable.readProduct(cursor, false);
                    long passProductUid = cursor.getLong(cursor.getColumnIndex("passProductUid"));

                    if (sdkProduct != null) {
                        sdkProduct.setSdkCategory(null);
                        // A stock of one is used for every pass product instead of reading the
                        // stored stock.
                        BigDecimal stock = BigDecimal.ONE;
                        Product productTotal = new Product(sdkProduct, stock);
                        BigDecimal sellPrice = sdkProduct.getSellPrice();
                        productTotal.setShowMinPrice(sellPrice);
                        productTotal.setShowMaxPrice(sellPrice);
                        productTotal.setShowBarcode(sdkProduct.getBarcode());
                        productTotal.setHasMore(false);
                        productTotal.setPromotionPassProductUid(passProductUid);

                        list.add(productTotal);
                    }

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }
        return list;
    }

    /**
     * The query is limited to one row, so it is true when at least one product matches the
     * selection.
     */
    public boolean exists(String selection, String[] selectionArgs) {
        boolean result = false;
        Cursor cursor = database.query(tableName, null, selection, selectionArgs, null, null, createdDatetimeColumn, "1");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                result = true;
            }
            cursor.close();
        }

        return result;
    }

    /**
     * 写库存
     */
    public void updateStockOf(SdkProduct sdkProduct) {
        // Writes only the stock column of the row with this product's uid. Other stored fields are
        // left as they are.
        ContentValues values = new ContentValues();
        values.put("stock", DecimalUtil.formatDecimal(sdkProduct.getStock()));
        database.update(tableName, values, "uid=?", new String[]{sdkProduct.getUid() + ""});
    }

    /**
     * 获取会员价
     */
    public BigDecimal getCustomerPrice(long productUid) {
        // Returns null when no enabled product has this uid or when its customerPrice text is null
        // or empty. Otherwise it returns the parsed value.
        String[] selectColumns = new String[]{"customerPrice"};
        Cursor cursor = database.query(tableName, selectColumns, "product.enable=1 AND product.uid=?", new String[]{"" + productUid}, null, null, createdDatetimeColumn, "1");
        BigDecimal customerPrice = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (!TextUtils.isEmpty(cursor.getString(0))) {
                    customerPrice = DecimalUtil.parseDecimal(cursor.getString(0));
                }
            }
            cursor.close();
        }
        return customerPrice;
    }

    /**
     * 获取商品售价
     */
    public BigDecimal getSellPrice(long productUid) {
        // Returns zero when no enabled product has this uid.
        String[] selectColumns = new String[]{"sellPrice"};
        Cursor cursor = database.query(tableName, selectColumns, "product.enable=1 AND product.uid=?", new String[]{"" + productUid}, null, null, null, "1");
        BigDecimal sellPrice = BigDecimal.ZERO;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                sellPrice = DecimalUtil.parseDecimal(cursor.getString(0));
            }
            cursor.close();
        }

        return sellPrice;
    }

    /**
     * 批量更新库存
     */
    public void updateStocks(List<ProductStock> productStockList) {
        // All the stock writes run in one transaction, so they commit together. If any update
        // throws, endTransaction runs without setTransactionSuccessful, and every write in the
        // batch is rolled back.
        if (ListUtil.isNotEmpty(productStockList)) {
            try {
                database.beginTransaction();
                for (ProductStock productStock : productStockList) {
                    ContentValues values = new ContentValues();
                    values.put("stock", DecimalUtil.formatDecimal(productStock.getStock()));
                    database.update(tableName, values, "uid=?", new String[]{"" + productStock.getProductUid()});
                }

                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Stock is always written, and buyPrice only when the response carries one, so a null buyPrice
     * keeps the stored value. Returns the number of rows changed.
     */
    public int updateFromCaseResponse(SdkCaseProductResponse response) {
        ContentValues values = new ContentValues();
        values.put("stock", DecimalUtil.formatDecimal(response.getStock()));
        if (response.getBuyPrice() != null) {
            values.put("buyPrice", DecimalUtil.formatDecimal(response.getBuyPrice()));
        }

        return database.update(tableName, values, "uid=?", new String[]{response.getProductUid() + ""});
    }
}
