/*
 * Stores the items of a HangReceipt as rows of the hangOrderItem table and rebuilds Product
 * objects from those rows. Writes turn each Product into ContentValues and store tags, package and
 * next-consumption reminder as Gson JSON. Reads reverse this: each productUid is resolved through
 * ProductTable, and a minimal SdkProduct is built from the stored price when none is found. Every
 * row needs a uid that no other row holds, so inserts pick a free one through nextUniqueUid before
 * writing. The single instance takes its database handle on construction and again in createTable,
 * and every query uses that handle.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SdkNextConsumptionReminder;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.TicketItemPackage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HangOrderItemDao2 {
    private static HangOrderItemDao2 instance;
    private final Gson gson;
    /**
     * Captured in the constructor and replaced in createTable; every read and write below goes
     * through this handle.
     */
    private SQLiteDatabase db;

    private HangOrderItemDao2() {
        gson = GsonHelper.getGson();
        db = DatabaseHelper.getDatabase();
    }

    /**
     * Creates the singleton lazily; synchronizing on the class keeps two threads from building two
     * instances.
     */
    public synchronized static HangOrderItemDao2 getInstance() {
        if (instance == null) {
            instance = new HangOrderItemDao2();
        }

        return instance;
    }

    /**
     * CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a column added here does
     * not reach databases that already have the table. queryProducts reads columns by position, id
     * at 0 through batchAddUid at 17, so this order must stay in step with it.
     */
    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS hangOrderItem (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "hangReceiptUid INTEGER," +
                "productUid INTEGER," +
                "qty decimal(10,5)," +
                "manualDiscount decimal(10,5)," +
                "remarks TEXT," +
                "tags TEXT," +
                "flag TINYINT(2) default 0," +
                "servingTime CHAR(19)," +
                "uid INT(19)," +
                "amount DECIMAL(10,5)," +
                "specifiedPrice DECIMAL(10,5)," +
                "groupUid INTEGER," +
                "groupBatchUid INTEGER," +
                "package TEXT DEFAULT NULL," +
                "ticketItemNextConsumptionReminder TEXT," +
                "giftParentProductUid BIGINT(19) DEFAULT NULL," +
                "batchAddUid INTEGER," +
                "UNIQUE(uid));");
        return true;
    }

    /**
     * Fetches at most one matching row (limit "1") and reports whether it exists; a null cursor
     * counts as no match.
     */
    public boolean hasRecord(String selection, String[] selectionArgs) {
        Cursor cursor = db.query("hangOrderItem", null, selection, selectionArgs, null, null, null, "1");
        boolean result = false;
        if (cursor != null) {
            result = cursor.getCount() > 0;
            cursor.close();
        }
        return result;
    }

    /**
     * Returns uid unchanged when no row holds it, otherwise keeps drawing fresh values from
     * DecimalUtil.generateUid until one is free, since UNIQUE(uid) would make insertOrThrow fail.
     * The insert methods are synchronized on the same instance, so no other writer can take the
     * chosen uid between this check and their insert.
     */
    private synchronized long nextUniqueUid(long uid) {
        while (hasRecord("uid=?", new String[]{uid + ""})) {
            uid = DecimalUtil.generateUid();
        }
        return uid;
    }

    /**
     * Inserts one row per product, all under hangReceipt's uid. The loop runs outside a
     * transaction, so if insertOrThrow throws for one product, the rows already written for
     * earlier products stay in the table.
     */
    public synchronized void insertProducts(HangReceipt hangReceipt) {
        List<Product> products = hangReceipt.getProducts();
        for (Product product : products) {
            ContentValues values = new ContentValues();
            values.put("hangReceiptUid", hangReceipt.getUid());
            values.put("productUid", product.getSdkProduct().getUid());
            values.put("manualDiscount", DecimalUtil.formatDecimal(product.getManualDiscount()));
            values.put("qty", DecimalUtil.formatDecimal(product.getQty()));
            values.put("remarks", product.getRemarks());
            values.put("tags", gson.toJson(product.getTags()));
            // A null flag is stored as 0 and a null servingTime as the current date-time string,
            // so both columns are always filled on insert.
            values.put("flag", product.getFlag() != null ? product.getFlag() : 0);
            values.put("servingTime", product.getServingTime() == null ? DateUtil.getNowDateTimeStr() : product.getServingTime());
            // The stored uid may differ from product.getHangItemUid() after a collision, so the
            // product object is given the stored value.
            long hangItemUid = nextUniqueUid(product.getHangItemUid());
            product.setHangItemUid(hangItemUid);
            values.put("uid", hangItemUid);
            values.put("amount", DecimalUtil.formatDecimal(product.getAmount()));
            // specifiedPrice holds the sell price at writing time; queryProducts puts it back onto
            // the SdkProduct it loads.
            values.put("specifiedPrice", DecimalUtil.formatDecimal(product.getSdkProduct().getSellPrice()));
            values.put("groupUid", product.getGroupUid());
            values.put("groupBatchUid", product.getGroupBatchUId());
            values.put("package", GsonHelper.getGson().toJson(product.getTicketItemPackage()));
            values.put("ticketItemNextConsumptionReminder", GsonHelper.getGson().toJson(product.getNextConsumptionReminder()));
            values.put("giftParentProductUid", product.getGiftParentProductUid());
            values.put("batchAddUid", product.getBatchAddUid());
            db.insertOrThrow("hangOrderItem", null, values);
        }
    }

    /**
     * Inserts one product under the receipt uid carried by the product itself. The uid actually
     * stored is not copied back into product, so after a collision product.getHangItemUid() no
     * longer names the stored row.
     */
    public synchronized void insertProduct(Product product) {
        ContentValues values = new ContentValues();
        values.put("hangReceiptUid", product.getHangReceiptUid());
        values.put("productUid", product.getSdkProduct().getUid());
        values.put("manualDiscount", DecimalUtil.formatDecimal(product.getManualDiscount()));
        values.put("qty", DecimalUtil.formatDecimal(product.getQty()));
        values.put("remarks", product.getRemarks());
        values.put("tags", gson.toJson(product.getTags()));
        values.put("flag", product.getFlag() != null ? product.getFlag() : 0);
        values.put("servingTime", product.getServingTime() == null ? DateUtil.getNowDateTimeStr() : product.getServingTime());
        values.put("uid", nextUniqueUid(product.getHangItemUid()));
        values.put("amount", DecimalUtil.formatDecimal(product.getAmount()));
        values.put("specifiedPrice", DecimalUtil.formatDecimal(product.getSdkProduct().getSellPrice()));
        values.put("groupUid", product.getGroupUid());
        values.put("groupBatchUid", product.getGroupBatchUId());
        values.put("package", GsonHelper.getGson().toJson(product.getTicketItemPackage()));
        values.put("ticketItemNextConsumptionReminder", GsonHelper.getGson().toJson(product.getNextConsumptionReminder()));
        values.put("giftParentProductUid", product.getGiftParentProductUid());
        values.put("batchAddUid", product.getBatchAddUid());
        db.insertOrThrow("hangOrderItem", null, values);
    }

    public synchronized void deleteByReceipt(HangReceipt hangReceipt) {
        // Removes every row of the receipt; hangReceipt's uid is the only filter.
        db.delete("hangOrderItem", "hangReceiptUid=?", new String[]{hangReceipt.getUid() + ""});
    }

    public synchronized void deleteProduct(HangReceipt hangReceipt, Product product) {
        // Both the receipt uid and the item uid must match, so an item uid stored under another
        // receipt is left alone.
        db.delete("hangOrderItem", "hangReceiptUid=? AND uid=?", new String[]{hangReceipt.getUid() + "", product.getHangItemUid() + ""});
    }

    /**
     * Rewrites existing rows, matched by item uid alone, in one transaction. Only the columns set
     * below change; groupUid, groupBatchUid, package, the reminder and batchAddUid keep their
     * stored values. A product with no matching row updates nothing, and no row is inserted. Any
     * exception is printed and swallowed; setTransactionSuccessful is then skipped, so
     * endTransaction rolls back every update of the call.
     */
    public synchronized void updateProducts(HangReceipt hangReceipt) {
        List<Product> products = hangReceipt.getProducts();

        try {
            db.beginTransaction();
            for (Product product : products) {
                ContentValues values = new ContentValues();
                values.put("hangReceiptUid", hangReceipt.getUid());
                values.put("productUid", product.getSdkProduct().getUid());
                values.put("manualDiscount", DecimalUtil.formatDecimal(product.getManualDiscount()));
                values.put("qty", DecimalUtil.formatDecimal(product.getQty()));
                values.put("remarks", product.getRemarks());
                values.put("tags", gson.toJson(product.getTags()));
                values.put("flag", product.getFlag() != null ? product.getFlag() : 0);
                values.put("servingTime", product.getServingTime() == null ? DateUtil.getNowDateTimeStr() : product.getServingTime());
                values.put("uid", product.getHangItemUid());
                values.put("amount", DecimalUtil.formatDecimal(product.getAmount()));
                values.put("specifiedPrice", DecimalUtil.formatDecimal(product.getSdkProduct().getSellPrice()));
                values.put("giftParentProductUid", product.getGiftParentProductUid());
                db.update("hangOrderItem", values, "uid=?", new String[]{product.getHangItemUid() + ""});
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same columns and matching rule as updateProducts, for one product, without a transaction and
     * with exceptions passed to the caller. The row is matched by uid only, so the given
     * hangReceiptUid can move it to another receipt.
     */
    public synchronized void updateProduct(long hangReceiptUid, Product product) {
        ContentValues values = new ContentValues();
        values.put("hangReceiptUid", hangReceiptUid);
        values.put("productUid", product.getSdkProduct().getUid());
        values.put("manualDiscount", DecimalUtil.formatDecimal(product.getManualDiscount()));
        values.put("qty", DecimalUtil.formatDecimal(product.getQty()));
        values.put("remarks", product.getRemarks());
        values.put("tags", gson.toJson(product.getTags()));
        values.put("flag", product.getFlag() != null ? product.getFlag() : 0);
        values.put("servingTime", product.getServingTime() == null ? DateUtil.getNowDateTimeStr() : product.getServingTime());
        values.put("uid", product.getHangItemUid());
        values.put("amount", DecimalUtil.formatDecimal(product.getAmount()));
        values.put("specifiedPrice", DecimalUtil.formatDecimal(product.getSdkProduct().getSellPrice()));
        values.put("giftParentProductUid", product.getGiftParentProductUid());
        db.update("hangOrderItem", values, "uid=?", new String[]{product.getHangItemUid() + ""});
    }

    /**
     * Returns the products of all rows matching condition and args, in cursor order; a null
     * condition reads the whole table, and no rows or a null cursor give an empty list.
     */
    public List<Product> queryProducts(String condition, String[] args) {
        LinkedList<Product> hangProducts = new LinkedList<>();
        Cursor cursor = db.query("hangOrderItem", null, condition, args, null, null, null);
        ProductTable pt = ProductTable.getInstance();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Columns are read by position, in the order createTable defines.
                    long uid = cursor.getLong(0);
                    long hangReceiptUid = cursor.getLong(1);
                    long productUid = cursor.getLong(2);
                    BigDecimal qty = new BigDecimal(cursor.getString(3));
                    BigDecimal manualDiscount = new BigDecimal(cursor.getString(4));
                    String remarks = cursor.getString(5);
                    String tags = cursor.getString(6);
                    int flag = cursor.getInt(7);
                    String servingTime = cursor.getString(8);
                    long hangItemUid = cursor.getLong(9);
                    BigDecimal amount = DecimalUtil.parseDecimal(cursor.getString(10));
                    String specifiedPriceStr = cursor.getString(11);
                    AppLog.printLong("specifiedPriceStr = " + specifiedPriceStr);
                    long groupUid = cursor.getLong(12);
                    long groupBatchUid = cursor.getLong(13);
                    String packageStr = cursor.getString(14);
                    String ticketItemNextConsumptionReminder = cursor.getString(15);

                    // The reminder is parsed only from a non-empty string, while the package is
                    // parsed whenever the column is not NULL.
                    SdkNextConsumptionReminder nextConsumptionReminder = null;
                    if (!TextUtils.isEmpty(ticketItemNextConsumptionReminder)) {
                        Type type = new TypeToken<SdkNextConsumptionReminder>() {
                        }.getType();

                        nextConsumptionReminder = GsonHelper.getGson().fromJson(ticketItemNextConsumptionReminder, type);
                    }

                    TicketItemPackage itemPackage = null;
                    if (packageStr != null) {
                        itemPackage = GsonHelper.getGson().fromJson(packageStr, TicketItemPackage.class);
                    }

                    // When the product still exists, the price stored with the item replaces its
                    // sell price if that string is non-empty, so the item keeps the price it was
                    // stored with.
                    SdkProduct sdkProduct = pt.querySingle("uid=?", new String[]{productUid + ""});
                    if (sdkProduct != null) {
                        if (specifiedPriceStr != null && !specifiedPriceStr.equals("")) {
                            BigDecimal spDecimal = new BigDecimal(specifiedPriceStr);
                            sdkProduct.setSellPrice(spDecimal);
                        }
                    } else {
                        // No product row has this uid, so a minimal SdkProduct is built: stock 1,
                        // empty barcode, isPoint 0, and a name taken from a string resource chosen
                        // by productUid.
                        sdkProduct = new SdkProduct(productUid);
                        // fixed uid of the seat fee product
                        if (productUid == 999912388869479999L) {
                            sdkProduct.setName(ManagerApp.getInstance().getString(R.string.seat_fee_str));
                        } else {
                            sdkProduct.setName(ManagerApp.getInstance().getString(R.string.no_code_product));
                        }
                        // Sell and buy price both take the stored specified price, e.g. "12.50000"
                        // gives 12.50000 for each.
                        BigDecimal specifiedPrice = new BigDecimal(specifiedPriceStr);
                        sdkProduct.setSellPrice(specifiedPrice);
                        sdkProduct.setBuyPrice(specifiedPrice);
                        sdkProduct.setBarcode("");
                        sdkProduct.setIsPoint(0);

                        sdkProduct.setStock(BigDecimal.ONE);
                    }

                    Product product = new Product(sdkProduct, qty);
                    product.setUid(hangItemUid);
                    // BigDecimal.ZERO.intValue() is 0, so this tests for a negative discount and
                    // turns it positive, e.g. -5.00000 becomes 5.00000; callers always get a
                    // non-negative manualDiscount.
                    if (manualDiscount.signum() < BigDecimal.ZERO.intValue()) {
                        manualDiscount = manualDiscount.negate();
                    }
                    product.setManualDiscount(manualDiscount);
                    product.setRemarks(remarks);
                    Type type = new TypeToken<ArrayList<SdkProductAttribute>>() {
                    }.getType();
                    // Tags were written with gson.toJson, so the stored text decodes back into an
                    // ArrayList<SdkProductAttribute>.
                    product.setTags((ArrayList<SdkProductAttribute>) gson.fromJson(tags, type));
                    product.setFlag(flag);
                    product.setServingTime(servingTime);
                    product.setHangItemUid(hangItemUid);
                    product.setHangReceiptUid(hangReceiptUid);
                    product.setAmount(amount);
                    product.setGroupUid(groupUid);
                    product.setGroupBatchUId(groupBatchUid);
                    product.setTicketItemPackage(itemPackage);
                    product.setNextConsumptionReminder(nextConsumptionReminder);
                    long giftParentProductUid = cursor.getLong(16);
                    product.setGiftParentProductUid(giftParentProductUid);
                    // Any nonzero parent uid marks the item as a manual gift; 0 leaves the gift
                    // flag untouched.
                    if (giftParentProductUid != 0L) {
                        product.setManualGift(true);
                    }
                    // batchAddUid is set only when the column holds a value, so a NULL leaves the
                    // Product's own default in place.
                    if (!cursor.isNull(17)) {
                        product.setBatchAddUid(cursor.getLong(17));
                    }
                    hangProducts.add(product);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return hangProducts;
    }
}
