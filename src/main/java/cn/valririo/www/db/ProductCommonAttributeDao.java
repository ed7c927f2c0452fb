/*
 * Creates the per-product extended attribute table and reads its rows back as
 * SyncProductCommonAttribute entities. searchAttributes runs a caller-supplied where clause, maps
 * each row by column position, and fills in a few derived values. For timed products with no
 * stored minimum amount, it derives that amount from the enabled product's sell price. Two
 * single-column lookups report whether batch handling or traceability codes are switched on for
 * one product. The constructor sets only tableName, so this class assigns database in createTable.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncProductCommonAttribute;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkProduct;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 商品扩展属性 Dao， 只对表进行操作，不修改前台显示的商品相关数据
 */
public class ProductCommonAttributeDao extends BaseTable {

    /**
     * Lazily created singleton shared by every caller.
     */
    private static ProductCommonAttributeDao instance;

    private ProductCommonAttributeDao() {
        tableName = "productcommonattribute";
    }

    /**
     * Synchronized so that two threads making the first call concurrently still end up sharing one
     * instance.
     */
    public static synchronized ProductCommonAttributeDao getInstance() {
        if (instance == null) {
            instance = new ProductCommonAttributeDao();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        // Refreshes the shared connection before creating the schema; the other methods here query
        // through this same field.
        database = DatabaseHelper.getDatabase();
        // searchAttributes reads columns by position, so this order is a contract: id is 0, userId
        // 1, productUid 2 and so on up to rShopDisplayName at 32. Inserting or reordering a column
        // shifts every index after it. UNIQUE(productUid) keeps at most one attribute row per
        // product.
        String createProductCommonAttribute = "CREATE TABLE IF NOT EXISTS productcommonattribute ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INT(10) NOT NULL,"
                + "productUid BIGINT(19) NOT NULL,"
                + "commissionType INT(2) NULL DEFAULT NULL,"
                + "commissionValue DECIMAL(10,2) NULL DEFAULT NULL,"
                + "rewardPoint DECIMAL(10,2) NULL DEFAULT NULL,"
                + "canAppointed INT(2) NULL DEFAULT NULL,"
                + "isTiming INT(2) NULL DEFAULT NULL,"
                + "minutesForSalePrice INT(10) NULL DEFAULT NULL,"
                + "atLeastMinutes INT(10) NULL DEFAULT NULL,"
                + "enableBatch INT(2) NULL DEFAULT NULL,"
                + "stockDeductionType INT(2) NULL DEFAULT NULL,"
                + "rewardPointType DECIMAL(10,2) NULL DEFAULT NULL,"
                + "brandUid BIGINT(19) NULL DEFAULT NULL,"
                + "pluCode VARCHAR(16) DEFAULT NULL,"
                + "enableSN SMALLINT(2) DEFAULT NULL,"
                + "isBarcodeScale SMALLINT(2) DEFAULT NULL,"
                + "stockPosition VARCHAR(64) DEFAULT NULL,"
                + "atLeastAmount DECIMAL(10,2) DEFAULT NULL,"
                + "minutesForFree INT(10) DEFAULT NULL,"
                + "discardPriceType INT(4) DEFAULT 0,"
                + "weight DECIMAL(10,5) DEFAULT NULL,"
                + "weightUnit SMALLINT(2) DEFAULT NULL,"
                + "isNewly SMALLINT(4) NULL DEFAULT NULL,"
                + "enableTraceabilityCode SMALLINT(2) DEFAULT NULL,"
                + "isPacking SMALLINT(4) DEFAULT NULL,"
                + "ifNeedMake SMALLINT(4) DEFAULT NULL,"
                + "isWeighRefund SMALLINT(4) DEFAULT NULL,"
                + "specProductOrder INT(10) NULL DEFAULT NULL,"
                + "referGrossRate DECIMAL(5,2) NULL DEFAULT NULL,"
                + "stepSellQuantity DECIMAL(11,3) NULL DEFAULT NULL,"
                + "maxSellQuantity DECIMAL(11,3) NULL DEFAULT NULL,"
                + "rShopDisplayName VARCHAR(255) NULL DEFAULT NULL,"
                + "UNIQUE(productUid)" +
                ");";

        database.execSQL(createProductCommonAttribute);

        // Index on pluCode so that where clauses filtering on that code avoid a full table scan.
        String indexProductCommonAttribute = "CREATE INDEX IF NOT EXISTS `productcommonattributePluCodeIds` ON `productcommonattribute` (`pluCode`);";
        database.execSQL(indexProductCommonAttribute);

        return true;
    }

    /**
     * 搜索产品额外属性
     */
    public ArrayList<SyncProductCommonAttribute> searchAttributes(String searchKeywords, String[] values) {
        // The result is an empty list, never null, when nothing matches.
        ArrayList<SyncProductCommonAttribute> attributes = new ArrayList<>();

        AppLog.printLong("GGG database = " + database + ", tbname = productcommonattribute, searchKeywords = " + searchKeywords + ", values = " + values);
        // A null projection returns all columns in table order. searchKeywords is the where clause
        // and its ? placeholders are bound from values, so a null clause returns every row.
        Cursor cursor = database.query("productcommonattribute", null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Plain int and long reads turn a NULL column into 0, so isTiming,
                    // minutesForSalePrice, atLeastMinutes and brandUid cannot tell unset from
                    // zero.
                    int userId = cursor.getInt(1);
                    long productUid = cursor.getLong(2);
                    // Decimals are read as strings and converted, so the stored digits go to
                    // BigDecimal without a detour through double.
                    BigDecimal rewardPoint = !cursor.isNull(5) ? DecimalUtil.toDecimal(cursor.getString(5)) : null;
                    int isTiming = cursor.getInt(7);
                    int minutesForSalePrice = cursor.getInt(8);
                    int atLeastMinutes = cursor.getInt(9);
                    Integer enableBatch = !cursor.isNull(10) ? cursor.getInt(10) : null;
                    BigDecimal rewardPointType = !cursor.isNull(12) ? DecimalUtil.toDecimal(cursor.getString(12)) : null;
                    long brandUid = cursor.getLong(13);
                    String pluCode = cursor.getString(14);
                    Integer enableSN = !cursor.isNull(15) ? cursor.getInt(15) : null;
                    Integer isBarcodeScale = !cursor.isNull(16) ? cursor.getInt(16) : null;
                    String stockPosition = !cursor.isNull(17) ? cursor.getString(17) : null;
                    // A stored atLeastAmount of zero is treated the same as NULL, which lets the
                    // timed-price fallback below replace it. Because equals compares scale, only a
                    // value that converts to exactly BigDecimal.ZERO counts; a value like 0.00
                    // does not.
                    BigDecimal atLeastAmount = null;
                    if (!cursor.isNull(18)) {
                        BigDecimal tmp = DecimalUtil.toDecimal(cursor.getString(18));
                        atLeastAmount = tmp.equals(BigDecimal.ZERO) ? null : tmp;
                    }
                    //取时价数据
                    if (atLeastAmount == null && isTiming == 1) {
                        SdkProduct product = ProductTable.getInstance().findEnabledByUid(productUid);
                        if (product != null) {
                            // The derived amount is atLeastMinutes times the price per minute,
                            // using 9 decimal places with half-even rounding. For example,
                            // sellPrice 30, minutesForSalePrice 60 and atLeastMinutes 30 give
                            // 30/60 = 0.500000000, times 30 = 15.000000000. When
                            // minutesForSalePrice is 0, nothing is derived.
                            if (minutesForSalePrice != 0) //避免除零异常
                                atLeastAmount = new BigDecimal(atLeastMinutes).multiply(product.getSellPrice().divide(new BigDecimal(minutesForSalePrice), 9, BigDecimal.ROUND_HALF_EVEN));
                        }
                    }
                    // NULL minutesForFree and discardPriceType both default to 0 here instead of
                    // staying null.
                    int minutesForFree = !cursor.isNull(19) ? cursor.getInt(19) : 0;
                    short discardPriceType = !cursor.isNull(20) ? cursor.getShort(20) : 0;

                    BigDecimal weight = !cursor.isNull(21) ? DecimalUtil.toDecimal(cursor.getString(21)) : null;
                    Integer weightUnit = !cursor.isNull(22) ? cursor.getInt(22) : null;

                    SyncProductCommonAttribute attribute = new SyncProductCommonAttribute();
                    attribute.setUserId(userId);
                    attribute.setProductUid(productUid);
                    attribute.setRewardPoint(rewardPoint);
                    attribute.setIsTiming(isTiming);
                    attribute.setMinutesForSalePrice(minutesForSalePrice);
                    attribute.setAtLeastMinutes(atLeastMinutes);
                    attribute.setEnableBatch(enableBatch);
                    attribute.setRewardPointType(rewardPointType);
                    attribute.setBrandUid(brandUid);
                    attribute.setPluCode(pluCode);
                    attribute.setEnableSN(enableSN);
                    attribute.setStockPosition(stockPosition);
                    attribute.setAtLeastAmount(atLeastAmount);
                    attribute.setMinutesForFree(minutesForFree);
                    attribute.setDiscardPriceType(discardPriceType);
                    attribute.setIsBarcodeScale(isBarcodeScale);
                    attribute.setWeight(weight);
                    attribute.setWeightUnit(weightUnit);
                    // These two columns are read without a NULL check, so a NULL is stored on the
                    // entity as 0.
                    attribute.setIsNewly(cursor.getInt(23));
                    attribute.setEnableTraceabilityCode(cursor.getInt(24));

                    // From here on, each column is set only when it is non-null; otherwise the
                    // entity keeps whatever default its own fields carry.
                    if (!cursor.isNull(25)) {
                        int isPacking = cursor.getInt(25);
                        attribute.setIsPacking(isPacking);
                    }

                    if (!cursor.isNull(26)) {
                        int ifNeedMake = cursor.getInt(26);
                        attribute.setIfNeedMake(ifNeedMake);
                    }

                    if (!cursor.isNull(27)) {
                        int isWeighRefund = cursor.getInt(27);
                        attribute.setIsWeighRefund(isWeighRefund);
                    }

                    if (!cursor.isNull(28)) {
                        int specProductOrder = cursor.getInt(28);
                        attribute.setSpecProductOrder(specProductOrder);
                    }

                    if (!cursor.isNull(29)) {
                        attribute.setReferGrossRate(DecimalUtil.toDecimal(cursor.getString(29)));
                    }

                    if (!cursor.isNull(30)) {
                        BigDecimal stepSellQuantity = DecimalUtil.toDecimal(cursor.getString(30));
                        attribute.setStepSellQuantity(stepSellQuantity);
                    }

                    if (!cursor.isNull(31)) {
                        BigDecimal maxSellQuantity = DecimalUtil.toDecimal(cursor.getString(31));
                        attribute.setMaxSellQuantity(maxSellQuantity);
                    }

                    if (!cursor.isNull(32)) {
                        String rShopDisplayName = cursor.getString(32);
                        attribute.setRShopDisplayName(rShopDisplayName);
                    }

                    attributes.add(attribute);

                    cursor.moveToNext();
                }
            }

            // The cursor is closed after every row has been mapped. An exception thrown inside the
            // loop would leave it open.
            cursor.close();
        }

        return attributes;
    }

    /**
     * Reads only enableBatch and stops after one row. The result is true only for a stored value
     * of exactly 1; a missing row, a NULL or any other number gives false.
     */
    public boolean isBatchEnabled(long productUid) {
        Integer value = null;
        Cursor cursor = database.query("productcommonattribute", new String[]{"enableBatch"}, "productUid=?", new String[]{productUid + ""}, null, null, null, "1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    value = cursor.getInt(0);
                }
            }

            cursor.close();
        }

        return value != null && value == 1;
    }

    /**
     * Same lookup pattern as isBatchEnabled, applied to enableTraceabilityCode: true only for a
     * stored 1.
     */
    public boolean isTraceabilityCodeEnabled(long productUid) {
        Integer value = null;
        Cursor cursor = database.query("productcommonattribute", new String[]{"enableTraceabilityCode"}, "productUid=?", new String[]{productUid + ""}, null, null, null, "1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    value = cursor.getInt(0);
                }
            }

            cursor.close();
        }

        return value != null && value == 1;
    }
}
