/*
 * Keeps running sales totals per product in the saleProductHistory table, one row per productUid.
 * recordProductSale and recordTicketItemSale build an SdkSaleProduct from a cart product or a
 * ticket item, choose its key with getProductUid2, and hand it to saveProduct. saveProduct reads
 * any existing row and either inserts the record or adds its quantity and amount to the stored
 * totals, with the values negated for a negative settlement. Quantities and amounts are stored
 * through DecimalUtil text and tags as a Gson JSON list; query reverses both and fills in missing
 * original attribute values from ProductAttrDao.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SdkSaleProduct;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCategory;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkTicketItem;

import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SaleProductHistoryTable {
    /**
     * Captured when the singleton is built; createTable replaces it with the current handle from
     * DatabaseHelper.
     */
    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private SaleProductHistoryTable() {
    }

    private static SaleProductHistoryTable instance;

    /**
     * Synchronized so concurrent first callers share one instance.
     */
    public static synchronized SaleProductHistoryTable getInstance() {
        if (instance == null) {
            instance = new SaleProductHistoryTable();
        }

        return instance;
    }

    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        // UNIQUE(productUid) keeps one row per key, which lets saveProduct treat the first query
        // result as the only one.
        String sql = "CREATE TABLE IF NOT EXISTS saleProductHistory " +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "productUid INTEGER," +
                "productName VARCHAR(128)," +
                "categoryName VARCHAR(128)," +
                "qty DECIMAL(10,5)," +
                "amount DECIMAL(10,5)," +
                "barcode VARCHAR(32)," +
                "attr TEXT," +
                "tags TEXT," +
                "UNIQUE(productUid)" +
                ");";
        db.execSQL(sql);

        return true;
    }

    /**
     * 数据库插入方法
     *
     * @param sdkSaleProduct
     */
    public void insert(SdkSaleProduct sdkSaleProduct) {
        ContentValues cv = new ContentValues();
        cv.put("productUid", sdkSaleProduct.getProductUid());
        cv.put("productName", sdkSaleProduct.getProductName());
        cv.put("categoryName", sdkSaleProduct.getCategoryName());
        // qty and amount are written as DecimalUtil text and parsed back with
        // DecimalUtil.toDecimal in query.
        cv.put("qty", DecimalUtil.toText(sdkSaleProduct.getQty()));
        cv.put("amount", DecimalUtil.toText(sdkSaleProduct.getAmount()));
        cv.put("barcode", sdkSaleProduct.getBarcode());
        cv.put("attr", sdkSaleProduct.getAttr());
        List<SdkProductAttribute> tags = sdkSaleProduct.getTags();
        // Tags are written as a JSON array; a list ListUtil reports empty is stored as the literal
        // "[]".
        cv.put("tags", ListUtil.isEmpty(tags) ? "[]" : GsonHelper.getGson().toJson(tags));
        db.insert("saleProductHistory", null, cv);
    }

    /**
     * 数据库更新方法
     *
     * @param sdkSaleProduct
     */
    public synchronized void update(SdkSaleProduct sdkSaleProduct) {
        ContentValues cv = new ContentValues();
        cv.put("productUid", sdkSaleProduct.getProductUid());
        cv.put("productName", sdkSaleProduct.getProductName());
        cv.put("categoryName", sdkSaleProduct.getCategoryName());
        cv.put("qty", DecimalUtil.toText(sdkSaleProduct.getQty()));
        cv.put("amount", DecimalUtil.toText(sdkSaleProduct.getAmount()));
        cv.put("barcode", sdkSaleProduct.getBarcode());
        cv.put("attr", sdkSaleProduct.getAttr());
        List<SdkProductAttribute> tags = sdkSaleProduct.getTags();
        cv.put("tags", ListUtil.isEmpty(tags) ? "[]" : GsonHelper.getGson().toJson(tags));
        // The row is found by productUid rather than id, so the object's productUid decides which
        // row changes.
        db.update("saleProductHistory", cv, "productUid=?", new String[]{sdkSaleProduct.getProductUid() + ""});
    }

    /**
     * @param searchKeywords 查询的字段的字符串
     * @param values         查询条件值
     * @return
     */
    public ArrayList<SdkSaleProduct> query(String searchKeywords, String[] values) {
        ArrayList<SdkSaleProduct> sdkSaleProducts = new ArrayList<>();
        AppLog.printLong("GGG database = " + db + ", tbname = saleProductHistory, searchKeywords = " + searchKeywords + ", values = " + values);
        // Rows come back grouped by categoryName and, within each category, with the largest qty
        // first.
        Cursor cursor = db.query("saleProductHistory", null, searchKeywords, values, null, null, "categoryName, qty DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Columns are read by position, so these indexes must follow the CREATE TABLE
                    // order; index 0, the id, is skipped.
                    long productUid = cursor.getLong(1);
                    String productName = cursor.getString(2);
                    String categoryName = cursor.getString(3);
                    String qty = cursor.getString(4);
                    String amount = cursor.getString(5);
                    String barcode = cursor.getString(6);
                    String attr = cursor.getString(7);
                    String tags = cursor.getString(8);
                    SdkSaleProduct sdkSaleProduct = new SdkSaleProduct();
                    sdkSaleProduct.setProductUid(productUid);
                    sdkSaleProduct.setProductName(productName);
                    sdkSaleProduct.setCategoryName(categoryName);
                    sdkSaleProduct.setQty(DecimalUtil.toDecimal(qty));
                    sdkSaleProduct.setAmount(DecimalUtil.toDecimal(amount));
                    sdkSaleProduct.setBarcode(barcode);
                    sdkSaleProduct.setAttr(attr);
                    // When the tags column is empty or null, the tags on the result are left
                    // unset.
                    if (!TextUtils.isEmpty(tags)) {
                        Type type = new TypeToken<ArrayList<SdkProductAttribute>>() {
                        }.getType();
                        List<SdkProductAttribute> sdkProductAttributes = GsonHelper.getGson().fromJson(tags, type);
                        for (SdkProductAttribute sdkProductAttribute : sdkProductAttributes) {
                            // A tag with a blank original value is looked up by uid in
                            // ProductAttrDao; a match supplies its original value and package uid,
                            // otherwise the tag's own attributeValue is used, e.g. attributeValue
                            // "Large" with no match gives originalAttributeValue "Large".
                            if (StringUtil.isBlank(sdkProductAttribute.getOriginalAttributeValue())) {
                                List<SdkProductAttribute> sdkProductAttributeList = ProductAttrDao.getInstance().queryAttributes("uid=?", new String[]{sdkProductAttribute.getUid() + ""});
                                if (ListUtil.isNotEmpty(sdkProductAttributeList)) {
                                    SdkProductAttribute sdkProductAttributeBelow = sdkProductAttributeList.get(0);
                                    sdkProductAttribute.setOriginalAttributeValue(sdkProductAttributeBelow.getOriginalAttributeValue());
                                    sdkProductAttribute.setPackageUid(sdkProductAttributeBelow.getPackageUid());
                                } else {
                                    sdkProductAttribute.setOriginalAttributeValue(sdkProductAttribute.getAttributeValue());
                                }
                            }
                        }

                        sdkSaleProduct.setTags(sdkProductAttributes);
                    }
                    sdkSaleProducts.add(sdkSaleProduct);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return sdkSaleProducts;
    }

    private void saveProduct(SdkSaleProduct sdkSaleProduct, boolean negative) {
        // Looks up the row under the key the caller already chose; UNIQUE(productUid) makes the
        // first result the only one.
        List<SdkSaleProduct> sdkSaleProducts = query("productUid=?", new String[]{sdkSaleProduct.getProductUid() + ""});
        // No row yet: a negative settlement starts the row at the negated values with no tags,
        // e.g. returning 2 items worth 10 inserts qty -2 and amount -10.
        if (sdkSaleProducts.size() == 0) {
            // 新插入
            if (negative) {
                //对于负结算要把数量转成负数
                sdkSaleProduct.setQty(sdkSaleProduct.getQty().negate());
                sdkSaleProduct.setAmount(sdkSaleProduct.getAmount().negate());
                sdkSaleProduct.setTags(new ArrayList<SdkProductAttribute>());
            }
            insert(sdkSaleProduct);
        } else {
            SdkSaleProduct dbSdkSaleProduct = sdkSaleProducts.get(0);
            if (negative) {
                //对于负结算要把数量转成负数
                sdkSaleProduct.setQty(sdkSaleProduct.getQty().negate());
                sdkSaleProduct.setAmount(sdkSaleProduct.getAmount().negate());
            }
            // Adds the incoming values, already negated for a negative settlement, to the stored
            // totals: stored qty 5 with a negative settlement of 2 becomes 3, and stored amount 25
            // less 10 becomes 15.
            dbSdkSaleProduct.setQty(dbSdkSaleProduct.getQty().add(sdkSaleProduct.getQty()));
            dbSdkSaleProduct.setAmount(dbSdkSaleProduct.getAmount().add(sdkSaleProduct.getAmount()));
            if (negative) {
                //对于负结算要扣减关联属性
                if (ListUtil.isNotEmpty(dbSdkSaleProduct.getTags()) && ListUtil.isNotEmpty(sdkSaleProduct.getTags())) {
                    // Negative settlement: for each incoming tag, the first stored tag with the
                    // same uid and the same productQty has its productQty set to 0; stored tags
                    // with no exact match are left unchanged.
                    for (SdkProductAttribute sdkProductAttribute : sdkSaleProduct.getTags()) {
                        for (SdkProductAttribute sdkProductAttributeBelow : dbSdkSaleProduct.getTags()) {
                            if (sdkProductAttributeBelow.getUid() == sdkProductAttribute.getUid() && sdkProductAttributeBelow.getProductQty() == sdkProductAttribute.getProductQty()) {
                                sdkProductAttributeBelow.setProductQty(0);
                                break;
                            }
                        }
                    }
                }
            } else {
                // Positive sale: incoming tags are appended to the stored list, or copied into a
                // new list when the row has none, so every sale adds its own entries instead of
                // merging by uid.
                if (ListUtil.isNotEmpty(sdkSaleProduct.getTags())) {
                    if (ListUtil.isNotEmpty(dbSdkSaleProduct.getTags())) {
                        dbSdkSaleProduct.getTags().addAll(sdkSaleProduct.getTags());
                    } else {
                        dbSdkSaleProduct.setTags(new ArrayList<>(sdkSaleProduct.getTags()));
                    }
                }
            }

            // Writes the merged totals and tags back under dbSdkSaleProduct's productUid, the same
            // key used for the lookup.
            update(dbSdkSaleProduct);
        }
    }

    /**
     * Builds a sale record from a cart product, with a null category name when the product has no
     * category and attr text from ShoppingCart.getArticleText, then passes it to saveProduct.
     */
    public void recordProductSale(Product product, boolean negative) {
        SdkProduct sdkProduct = product.getSdkProduct();
        SdkSaleProduct sdkSaleProduct = new SdkSaleProduct();
        sdkSaleProduct.setProductUid(getProductUid2(sdkProduct));
        sdkSaleProduct.setProductName(sdkProduct.getName());
        SdkCategory sdkCategory = sdkProduct.getSdkCategory();
        sdkSaleProduct.setCategoryName(sdkCategory != null ? sdkCategory.getName() : null);
        sdkSaleProduct.setQty(product.getQty());
        sdkSaleProduct.setAmount(product.getAmount());
        sdkSaleProduct.setBarcode(sdkProduct.getBarcode());
        sdkSaleProduct.setAttr(ShoppingCart.getArticleText(product.getSdkProduct()));
        if (ListUtil.isNotEmpty(product.getTags())) {
            // Stamps each tag with the line quantity cut to an int, e.g. qty 2.5 gives productQty
            // 2; the negative path in saveProduct matches stored tags on this value.
            for (SdkProductAttribute sdkProductAttribute : product.getTags()) {
                if (product.getQty() != null) {
                    sdkProductAttribute.setProductQty(product.getQty().intValue());
                }
            }
        }
        sdkSaleProduct.setTags(product.getTags());
        saveProduct(sdkSaleProduct, negative);
    }

    /**
     * Same as recordProductSale but sourced from a ticket item's quantity, total amount and attributes.
     */
    public void recordTicketItemSale(SdkTicketItem sdkTicketItem, boolean negative) {
        SdkProduct sdkProduct = sdkTicketItem.getSdkProduct();
        SdkSaleProduct sdkSaleProduct = new SdkSaleProduct();
        sdkSaleProduct.setProductUid(getProductUid2(sdkProduct));
        sdkSaleProduct.setProductName(sdkProduct.getName());
        SdkCategory sdkCategory = sdkProduct.getSdkCategory();
        sdkSaleProduct.setCategoryName(sdkCategory != null ? sdkCategory.getName() : null);
        sdkSaleProduct.setQty(sdkTicketItem.getQuantity());
        // The ticket item's total amount is the value added to the running amount.
        sdkSaleProduct.setAmount(sdkTicketItem.getTotalAmount());
        sdkSaleProduct.setBarcode(sdkProduct.getBarcode());
        // Tags get the item quantity cut to an int, the value saveProduct later compares on a
        // negative settlement.
        if (ListUtil.isNotEmpty(sdkTicketItem.getSdkProductAttributes())) {
            for (SdkProductAttribute sdkProductAttribute : sdkTicketItem.getSdkProductAttributes()) {
                if (sdkTicketItem.getQuantity() != null) {
                    sdkProductAttribute.setProductQty(sdkTicketItem.getQuantity().intValue());
                }
            }
        }
        sdkSaleProduct.setTags(sdkTicketItem.getSdkProductAttributes());
        saveProduct(sdkSaleProduct, negative);
    }

    /**
     * Picks the row key: a product with a barcode uses its own uid; without a barcode, uid 0 maps
     * to one shared fixed key, and any other uid reuses the productUid of an existing row with the
     * same name, e.g. a "Tea" already stored under 7 makes a later barcode-less "Tea" with uid 9
     * also use 7.
     */
    public long getProductUid2(SdkProduct sdkProduct) {
        long productUid;
        productUid = sdkProduct.getUid();
        if (StringUtil.isBlank(sdkProduct.getBarcode())) {
            if (sdkProduct.getUid() == 0) {
                // fixed uid for products that have neither a barcode nor a uid
                productUid = 1231231231231231231L;
            } else {
                // Matches on name only, so barcode-less products with equal names share one row.
                List<SdkSaleProduct> sdkSaleProducts = query("productName=?", new String[]{sdkProduct.getName()});
                productUid = sdkSaleProducts.size() > 0 ? sdkSaleProducts.get(0).getProductUid() : sdkProduct.getUid();
            }
        }
        return productUid;
    }
}
