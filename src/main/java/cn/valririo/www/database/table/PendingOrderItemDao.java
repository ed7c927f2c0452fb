/*
 * Stores pending-order line items in a local WCDB table, one row per item, and rebuilds them on
 * read. Writes go through toContentValues, which maps item getters onto columns. Reads in
 * queryItems take columns by fixed position and set them back onto a new item. The write mapping,
 * the read mapping and the CREATE TABLE column order must therefore change together. saveOrUpdate
 * tries an update by (uid, userId) before inserting, and the list methods loop over it or over
 * insert, stopping at the first failure.
 */
package cn.valririo.www.database.table;

import android.content.ContentValues;

import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.db.ProductAttrDao;
import cn.valririo.www.order.DishesStatus;
import cn.valririo.www.order.OrderRecord;
import cn.valririo.www.order.PendingOrderItem;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.vo.SdkProductAttribute;

import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the pendingOrderItem table. Rows are keyed for updates by the pair (uid, userId), which
 * matches the table's uniqueness rule.
 */
public class PendingOrderItemDao {
    /**
     * Lazily built single instance; getInstance is synchronized so concurrent first calls create
     * only one.
     */
    private static PendingOrderItemDao instance;

    public static synchronized PendingOrderItemDao getInstance() {
        if (instance == null) instance = new PendingOrderItemDao();
        return instance;
    }

    /**
     * The handle is taken once here; createTable later replaces it with whatever DatabaseHelper
     * returns at that moment.
     */
    private PendingOrderItemDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Both statements use IF NOT EXISTS, so repeated calls leave an existing table, its rows and
     * its columns as they are. Columns added to this text do not reach a table that already
     * exists. Returns true on every path; an SQL error surfaces as an exception from execSQL
     * instead.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(uid, userId) lets update touch at most one row and makes a second insert of the
        // same pair fail.
        database.execSQL("CREATE TABLE IF NOT EXISTS pendingOrderItem (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT NOT NULL," +
                "uid INTEGER NOT NULL," +
                "pendingOrderUid INTEGER NOT NULL," +
                "productUid INTEGER," +
                "isNullCodeProduct TINYINT(1)," +
                "buyPrice DECIMAL(10,4)," +
                "systemPrice DECIMAL(10,4)," +
                "sellPrice DECIMAL(10,4)," +
                "promotionalPrice DECIMAL(10,4)," +
                "customerPrice DECIMAL(10,4)," +
                "customerDiscount DECIMAL(10,4)," +
                "manualDiscount DECIMAL(10,4)," +
                "promotionDiscount DECIMAL(10,4)," +
                "productAttributeSubtotal DECIMAL(10,4)," +
                "discountedProductAttributeSubtotal DECIMAL(10,4)," +
                "quantity DECIMAL(10,4)," +
                "sellPriceWithoutTax DECIMAL(10,4)," +
                "taxFee DECIMAL(10,4)," +
                "promotionComboGroupBatchNo VARCHAR(50)," +
                "promotionComboGroupUid INTEGER," +
                "promotionComboGroupQuantity DECIMAL(10,4)," +
                "promotionComboGroupName VARCHAR (50)," +
                "promotionComboGroupSystemPrice DECIMAL (10,4)," +
                "promotionComboGroupSellPrice DECIMAL (10,4)," +
                "PromotionComboGroupRuleUid INTEGER," +
                "productName VARCHAR(50)," +
                "barcode VARCHAR(50)," +
                "scanBarcode VARCHAR(50) DEFAULT NULL," +
                "totalProfit DECIMAL(10,4)," +
                "subTotal DECIMAL(10,4)," +
                "giveReason VARCHAR(200) DEFAULT NULL," +
                "orderBatchUid INTEGER," +
                "orderBatch TEXT," +
                "productAttributes TEXT," +
                "guiders TEXT," +
                "discountDetails TEXT," +
                "dishesStatus SMALLINT(6)," +
                "createdDateTime TEXT," +
                "updatedDateTime TEXT," +
                "remark VARCHAR," +
                "kdsItemUid INTEGER," +
                "isWaitWeigh SMALLINT(4)," +
                "UNIQUE(uid, userId)" +
                ");");
        // Serves the per-order delete in replaceByOrderUid and any filter on pendingOrderUid.
        database.execSQL("CREATE INDEX IF NOT EXISTS `pendingOrderUidIdx` ON `pendingOrderItem` (`pendingOrderUid`);");
        return true;
    }

    /**
     * Shared handle used by every method without a null check, so it must be set before any read
     * or write.
     */
    private SQLiteDatabase database;

    /**
     * Tries an update by uid and userId first and inserts only when no row matched, so a row count
     * of 0 falls through to insert.
     */
    public boolean saveOrUpdate(PendingOrderItem item) {
        if (update(item) > 0) return true;
        // insert returns the new row id, or -1 on failure, so any id from 0 up counts as saved.
        // Example: uid 7 for userId 2 with no stored row gives an update count of 0 and then an
        // insert. The two statements run with no transaction of their own.
        return insert(item) > -1;
    }

    public long insert(PendingOrderItem item) {
        // A second item with the same uid and userId breaks the UNIQUE rule, and the call returns
        // -1 instead of throwing.
        return database.insert("pendingOrderItem", null, toContentValues(item));
    }

    /**
     * Matches on uid and userId, so only this user's row with this uid is overwritten.
     */
    public int update(PendingOrderItem item) {
        // uid and userId are bound as text and compared against integer columns. SQLite applies
        // the column's integer affinity, so "5" matches 5. Columns that toContentValues leaves out
        // keep their stored values. The count returned is 0 or 1 under the unique pair.
        return database.update("pendingOrderItem", toContentValues(item), "uid=? AND userId=?", new String[]{item.getUid() + "", item.getUserId() + ""});
    }

    /**
     * Deletes every row of the given pending order, then inserts the list in order. No transaction
     * is opened here, so a false return from a failed insert comes after the delete and any
     * earlier inserts have already taken effect, unless the caller wraps the call in one. An empty
     * list just clears that order's rows and returns true.
     */
    public boolean replaceByOrderUid(long pendingOrderUid, List<PendingOrderItem> items) {
        database.delete("pendingOrderItem", "pendingOrderUid=?", new String[]{pendingOrderUid + ""});

        for (PendingOrderItem item : items) {
            if (insert(item) == -1) return false;
        }

        return true;
    }

    /**
     * Fills every column except id, which autoincrements, and kdsItemUid, which is not set here.
     */
    private ContentValues toContentValues(PendingOrderItem item) {
        ContentValues cv = new ContentValues();
        cv.put("userId", item.getUserId());
        cv.put("uid", item.getUid());
        cv.put("pendingOrderUid", item.getPendingOrderUid());
        cv.put("productUid", item.getProductUid());
        // The isNullCodeProduct column holds the item's selected flag.
        cv.put("isNullCodeProduct", item.isSelected());
        cv.put("buyPrice", DecimalUtil.format(item.getBuyPrice()));
        cv.put("systemPrice", DecimalUtil.format(item.getSystemPrice()));
        cv.put("sellPrice", DecimalUtil.format(item.getSellPrice()));
        // These five optional prices are put only when non-null. On insert a missing key stores
        // NULL, which queryItems reads back as null. On update the missing key leaves the row's
        // previous value in place.
        if (item.getPromotionalPrice() != null)
            cv.put("promotionalPrice", DecimalUtil.format(item.getPromotionalPrice()));
        if (item.getCustomerPrice() != null)
            cv.put("customerPrice", DecimalUtil.format(item.getCustomerPrice()));
        if (item.getCustomerDiscount() != null)
            cv.put("customerDiscount", DecimalUtil.format(item.getCustomerDiscount()));
        if (item.getManualDiscount() != null)
            cv.put("manualDiscount", DecimalUtil.format(item.getManualDiscount()));
        if (item.getPromotionDiscount() != null)
            cv.put("promotionDiscount", DecimalUtil.format(item.getPromotionDiscount()));
        // Several columns from here on hold a field other than their name.
        // productAttributeSubtotal holds the discount amount and
        // discountedProductAttributeSubtotal the coupon discount. promotionComboGroupBatchNo holds
        // the customer note, the combo system and sell prices hold the discount and original
        // prices, and PromotionComboGroupRuleUid holds the combo uid. scanBarcode holds the unit
        // name and guiders the product memo. queryItems reverses the same pairs.
        cv.put("productAttributeSubtotal", DecimalUtil.format(item.getDiscountAmount()));
        cv.put("discountedProductAttributeSubtotal", DecimalUtil.format(item.getCouponDiscount()));
        cv.put("quantity", DecimalUtil.format(item.getQuantity()));
        cv.put("sellPriceWithoutTax", DecimalUtil.format(item.getSellPriceWithoutTax()));
        cv.put("taxFee", DecimalUtil.format(item.getTaxFee()));
        cv.put("promotionComboGroupBatchNo", item.getCustomerNote());
        cv.put("promotionComboGroupUid", item.getPromotionComboGroupUid());
        cv.put("promotionComboGroupQuantity", DecimalUtil.format(item.getPromotionComboGroupQuantity()));
        cv.put("promotionComboGroupName", item.getPromotionComboGroupName());
        cv.put("promotionComboGroupSystemPrice", DecimalUtil.format(item.getDiscountPrice()));
        cv.put("promotionComboGroupSellPrice", DecimalUtil.format(item.getOriginalPrice()));
        cv.put("PromotionComboGroupRuleUid", item.getComboUid());
        cv.put("productName", item.getProductName());
        cv.put("barcode", item.getBarcode());
        cv.put("scanBarcode", item.getUnitName());
        cv.put("totalProfit", DecimalUtil.format(item.getTotalProfit()));
        cv.put("subTotal", DecimalUtil.format(item.getSubTotal()));
        cv.put("giveReason", item.getGiveReason());
        cv.put("orderBatchUid", item.getOrderBatchUid());
        // Nested objects are stored as JSON text. queryItems parses orderBatch as an OrderRecord
        // and productAttributes as a list of SdkProductAttribute, so the stored shapes must stay
        // readable as those types.
        cv.put("orderBatch", GsonHelper.getGson().toJson(item.getExtraInfo()));
        cv.put("productAttributes", GsonHelper.getGson().toJson(item.getAttributes()));
        cv.put("guiders", item.getProductMemo());
        cv.put("discountDetails", item.getDiscountDetails());
        // getUnitInfo() is dereferenced directly, so an item must carry unit info before it is
        // saved. Its numeric status goes back through DishesStatus.getDishesStatus on read.
        cv.put("dishesStatus", item.getUnitInfo().getStatus());
        cv.put("createdDateTime", item.getCreatedDateTime());
        cv.put("updatedDateTime", item.getUpdatedDateTime());
        cv.put("remark", item.getRemark());
        cv.put("isWaitWeigh", item.getIsWaitWeigh());
        return cv;
    }

    /**
     * Items are saved one by one, and the loop stops at the first failure; the items before it
     * stay saved, since no transaction is opened here.
     */
    public boolean saveOrUpdateAll(List<PendingOrderItem> items) {
        for (PendingOrderItem item : items) {
            if (!saveOrUpdate(item)) return false;
        }
        return true;
    }

    /**
     * An item whose uid and userId already exist makes insert return -1, which ends the loop with
     * false while earlier items remain inserted.
     */
    public boolean insertAll(List<PendingOrderItem> items) {
        for (PendingOrderItem item : items) {
            if (insert(item) <= -1) return false;
        }
        return true;
    }

    public void deleteAllData() {
        // A null where clause removes the rows of every user.
        database.delete("pendingOrderItem", null, null);
    }

    /**
     * where is SQL text whose ? marks are bound to args in order; a null where deletes every row.
     */
    public void deleteWhere(String where, String[] args) {
        database.delete("pendingOrderItem", where, args);
    }

    /**
     * Matches on uid alone, across every userId, and returns the first row the query yields, or
     * null when there is none.
     */
    public PendingOrderItem queryByUid(long uid) {
        List<PendingOrderItem> list = queryItems("uid=?", new String[]{uid + ""});
        if (list.size() > 0) return list.get(0);
        return null;
    }

    /**
     * Selects all columns with an optional filter and builds one item per row. A null cursor or an
     * empty result gives an empty list.
     */
    public ArrayList<PendingOrderItem> queryItems(String where, String[] args) {
        ArrayList<PendingOrderItem> items = new ArrayList();
        Cursor cursor = database.query("pendingOrderItem", null, where, args, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Columns are read by position, which works only because the query selects all
                    // columns in CREATE TABLE order. Index 9 is promotionalPrice, the tenth
                    // column; inserting or reordering a column shifts every later index.
                    int id = cursor.getInt(0);
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    long pendingOrderUid = cursor.getLong(3);
                    long productUid = cursor.getLong(4);
                    int isNullCodeProduct = cursor.getInt(5);
                    BigDecimal buyPrice = DecimalUtil.parse(cursor.getString(6));
                    BigDecimal systemPrice = DecimalUtil.parse(cursor.getString(7));
                    BigDecimal sellPrice = DecimalUtil.parse(cursor.getString(8));
                    // isNull is checked first so a NULL column stays null instead of being passed
                    // to DecimalUtil.parse.
                    BigDecimal promotionalPrice = null;
                    if (!cursor.isNull(9))
                        promotionalPrice = DecimalUtil.parse(cursor.getString(9));
                    BigDecimal customerPrice = null;
                    if (!cursor.isNull(10))
                        customerPrice = DecimalUtil.parse(cursor.getString(10));
                    BigDecimal customerDiscount = null;
                    if (!cursor.isNull(11))
                        customerDiscount = DecimalUtil.parse(cursor.getString(11));
                    BigDecimal manualDiscount = null;
                    if (!cursor.isNull(12))
                        manualDiscount = DecimalUtil.parse(cursor.getString(12));
                    BigDecimal promotionDiscount = null;
                    if (!cursor.isNull(13))
                        promotionDiscount = DecimalUtil.parse(cursor.getString(13));
                    BigDecimal discountAmount = DecimalUtil.parse(cursor.getString(14));
                    BigDecimal couponDiscount = DecimalUtil.parse(cursor.getString(15));
                    BigDecimal quantity = DecimalUtil.parse(cursor.getString(16));
                    BigDecimal sellPriceWithoutTax = DecimalUtil.parse(cursor.getString(17));
                    BigDecimal taxFee = DecimalUtil.parse(cursor.getString(18));
                    String customerNote = cursor.getString(19);
                    // In a SQLite cursor, getLong and getInt return 0 for a NULL column, so an
                    // unset uid or flag reads back as 0.
                    long promotionComboGroupUid = cursor.getLong(20);
                    BigDecimal promotionComboGroupQuantity = DecimalUtil.parse(cursor.getString(21));
                    String promotionComboGroupName = cursor.getString(22);
                    BigDecimal promotionComboGroupSystemPrice = DecimalUtil.parse(cursor.getString(23));
                    BigDecimal promotionComboGroupSellPrice = DecimalUtil.parse(cursor.getString(24));
                    long promotionComboGroupRuleUid = cursor.getLong(25);
                    String productName = cursor.getString(26);
                    String barcode = cursor.getString(27);
                    String scanBarcode = cursor.getString(28);
                    BigDecimal totalProfit = DecimalUtil.parse(cursor.getString(29));
                    BigDecimal subTotal = DecimalUtil.parse(cursor.getString(30));
                    String giveReason = cursor.getString(31);
                    long orderBatchUid = cursor.getLong(32);
                    String orderBatch = cursor.getString(33);
                    String productAttributes = cursor.getString(34);
                    String productMemo = null;
                    if (!cursor.isNull(35))
                        productMemo = cursor.getString(35);
                    String discountDetails = cursor.getString(36);
                    int dishesStatus = cursor.getInt(37);
                    String createdDateTime = cursor.getString(38);
                    String updatedDateTime = cursor.getString(39);
                    String remark = cursor.getString(40);
                    long kdsItemUid = cursor.getLong(41);
                    int isWaitWeigh = cursor.getInt(42);

                    PendingOrderItem item = new PendingOrderItem();
                    item.setId(id);
                    item.setUid(uid);
                    item.setUserId(userId);
                    item.setPendingOrderUid(pendingOrderUid);
                    item.setProductUid(productUid);
                    // The stored flag is mapped back with != 0, so the read-back value is tied to
                    // how the boolean was stored. Keep this comparison and the write side
                    // consistent.
                    item.setSelected(isNullCodeProduct != 0);
                    item.setBuyPrice(buyPrice);
                    item.setSystemPrice(systemPrice);
                    item.setSellPrice(sellPrice);
                    item.setPromotionalPrice(promotionalPrice);
                    item.setCustomerPrice(customerPrice);
                    item.setCustomerDiscount(customerDiscount);
                    item.setManualDiscount(manualDiscount);
                    item.setPromotionDiscount(promotionDiscount);
                    item.setDiscountAmount(discountAmount);
                    item.setCouponDiscount(couponDiscount);
                    item.setQuantity(quantity);
                    item.setSellPriceWithoutTax(sellPriceWithoutTax);
                    item.setTaxFee(taxFee);
                    item.setCustomerNote(customerNote);
                    item.setPromotionComboGroupUid(promotionComboGroupUid);
                    item.setPromotionComboGroupQuantity(promotionComboGroupQuantity);
                    item.setPromotionComboGroupName(promotionComboGroupName);
                    item.setDiscountPrice(promotionComboGroupSystemPrice);
                    item.setOriginalPrice(promotionComboGroupSellPrice);
                    item.setComboUid(promotionComboGroupRuleUid);
                    item.setProductName(productName);
                    item.setBarcode(barcode);
                    item.setUnitName(scanBarcode);
                    item.setTotalProfit(totalProfit);
                    item.setSubTotal(subTotal);
                    item.setGiveReason(giveReason);
                    item.setOrderBatchUid(orderBatchUid);
                    // Only a SQL NULL skips parsing; any stored text is parsed as an OrderRecord.
                    if (orderBatch != null)
                        item.setExtraInfo(GsonHelper.getGson().fromJson(orderBatch, OrderRecord.class));
                    // After parsing, each attribute is looked up by uid in the product attribute
                    // table. When a row is found, its attribute value is copied into
                    // originalAttributeValue; when none is found, the parsed value stays. This
                    // costs one extra query per attribute for every row read.
                    if (productAttributes != null) {
                        // An anonymous TypeToken subclass keeps the List element type at runtime,
                        // so Gson builds SdkProductAttribute objects rather than plain maps.
                        Type productAttrType = new TypeToken<List<SdkProductAttribute>>(){}.getType();
                        List<SdkProductAttribute> attributes = GsonHelper.getGson().fromJson(productAttributes, productAttrType);
                        if (attributes != null) {
                            for (SdkProductAttribute attribute : attributes) {
                                List list = ProductAttrDao.getInstance().queryAttributes("uid=?", new String[]{"" + attribute.getUid()});
                                if (list.size() > 0)
                                    attribute.setOriginalAttributeValue(((SdkProductAttribute)list.get(0)).getAttributeValue());
                            }
                        }
                        item.setAttributes(attributes);
                    }
                    item.setProductMemo(productMemo);
                    item.setDiscountDetails(discountDetails);
                    item.setUnitInfo(DishesStatus.getDishesStatus(dishesStatus));
                    item.setCreatedDateTime(createdDateTime);
                    item.setUpdatedDateTime(updatedDateTime);
                    item.setRemark(remark);
                    item.setIsWaitWeigh(isWaitWeigh);

                    items.add(item);

                    // Advancing at the end of the body lets isAfterLast end the loop once the last
                    // row has been consumed.
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return items;
    }
}
