/*
 * Maps the promotioncombogroup SQLite table to SdkPromotionComboGroup objects. Each object carries
 * the SdkPromotionRule that PromotionRuleTable returns for the row's promotionRuleUid. createTable
 * builds the table and its three indexes and stores the shared handle in the inherited database
 * field, which createIndexes, queryGroups and getPromotionRuleUid read, so it has to run before
 * them. queryGroups filters by a WHERE clause the caller passes in. queryPromotionCombos joins
 * promotionrule to keep only enabled combo rules that are active at the current time, optionally
 * narrowed by category, and hands each row to readGroup. All readers take columns by position, in
 * CREATE TABLE order.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.vo.SdkPromotionComboGroup;
import cn.valririo.www.vo.SdkPromotionRule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PromotionComboGroupTable extends BaseTable {
    /**
     * Lazily created singleton; getInstance is synchronized, so two threads making the first call
     * at the same moment still share one object.
     */
    private static PromotionComboGroupTable instance;

    private PromotionComboGroupTable() {
        tableName = "promotioncombogroup";
    }

    public static synchronized PromotionComboGroupTable getInstance() {
        if (instance == null) {
            instance = new PromotionComboGroupTable();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        // Stores the handle in the inherited database field that createIndexes, queryGroups and
        // getPromotionRuleUid read, which is why createIndexes is called only after this
        // assignment.
        database = DatabaseHelper.getDatabase();
        // Columns are listed in the order the readers index them: id 0, uid 1, userId 2,
        // promotionRuleUid 3 and so on up to notAutoMatchCombo 16. A new column belongs at the
        // end, or every position in queryGroups, readGroup and getPromotionRuleUid shifts.
        // UNIQUE(uid) makes a second row with the same uid fail. IF NOT EXISTS leaves an existing
        // table untouched, so a column added here does not reach a table that already exists.
        database.execSQL("CREATE TABLE IF NOT EXISTS " +
                tableName + " (" + "" +
                "id INTEGER primary key autoincrement," +
                "uid INTEGER," +
                "userId INTEGER," +
                "promotionRuleUid INTEGER," +
                "comboName TEXT," +
                "comboPrice DECIMAL(10,5)," +
                "showInCategory TINYINT(1)," +
                "defaultImagePath TEXT," +
                "thirdPartySkuCode VARCHAR(255) DEFAULT NULL," +
                "couponUsageNum INTEGER,"+
                "comboCategoryUid BIGINT(19) DEFAULT NULL," +
                "comboOrder INT(10) DEFAULT NULL," +
                "openCouponComboPrice TINYINT(1) DEFAULT NULL," +
                "couponComboPrice DECIMAL(10,5) DEFAULT NULL," +
                "enableSuperEntire SMALLINT(4) DEFAULT NULL," +
                "allowPosChangePrice TINYINT(1) DEFAULT NULL," +
                "notAutoMatchCombo TINYINT(1) DEFAULT NULL," +
                "UNIQUE(uid)" +
                ");");

        createIndexes();

        // Reports true once the statements have run; an execSQL error surfaces as an exception
        // rather than through this value.
        return true;
    }

    /**
     * Each statement uses IF NOT EXISTS, so calling this again on an existing table is harmless.
     * The table name is written out literally and must stay equal to tableName.
     */
    public void createIndexes() {
        //在promotionRuleUid上创建索引
        database.execSQL("CREATE INDEX IF NOT EXISTS promotioncombogroup_promotionRuleUid ON promotioncombogroup (promotionRuleUid);");
        //在comboCategoryUid上创建索引
        database.execSQL("CREATE INDEX IF NOT EXISTS promotioncombogroup_comboCategoryUid ON promotioncombogroup (comboCategoryUid);");
        //在comboName上创建索引
        database.execSQL("CREATE INDEX IF NOT EXISTS promotioncombogroup_comboName ON promotioncombogroup (comboName);");
    }

    /**
     * selection and selectionArgs form the WHERE clause with ? placeholders, and a null selection
     * returns every row. No ORDER BY is passed, so the row order is whatever SQLite yields. When
     * nothing matches, the result is an empty list, never null.
     */
    public ArrayList<SdkPromotionComboGroup> queryGroups(String selection, String[] selectionArgs) {
        ArrayList<SdkPromotionComboGroup> sdkPromotionComboGroups = new ArrayList<>();

        Cursor cursor = database.query(tableName, null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Fetched once before the loop, but each row still runs its own rule query below.
                PromotionRuleTable tablePromotionRule = PromotionRuleTable.getInstance();

                while (!cursor.isAfterLast()) {
                    // 1.id
                    long id = cursor.getLong(0);
                    // 2.uid
                    long uid = cursor.getLong(1);
                    // 3.user
                    long userId = cursor.getLong(2);
                    // 4.promotionRuleUid
                    long promotionRuleUid = cursor.getLong(3);
                    // 5.comboName
                    String comboName = cursor.getString(4);
                    // 6.comboPrice
                    String comboPrice = cursor.getString(5);
                    // 7.showInCategory
                    int showInCategory = cursor.getInt(6);
                    // 8.defaultImagePath
                    String defaultImagePath = cursor.getString(7);
                    String thirdPartySkuCode = cursor.getString(8);
                    // 10.couponUsageNum
                    Integer couponUsageNum = cursor.isNull(9) ? null : cursor.getInt(9);
                    // 11.comboCategoryUid
                    Long comboCategoryUid = cursor.isNull(10) ? null : cursor.getLong(10);
                    Integer comboOrder = cursor.isNull(11) ? null : cursor.getInt(11);
                    Integer openCouponComboPrice = cursor.isNull(12) ? null : cursor.getInt(12);
                    // A NULL coupon price becomes "0", so the BigDecimal built from it below is
                    // zero instead of being parsed from a missing value.
                    String couponComboPrice = cursor.isNull(13) ? "0" : cursor.getString(13);
                    Integer allowPosChangePrice = cursor.isNull(15) ? null : cursor.getInt(15);
                    Integer notAutoMatchCombo = cursor.isNull(16) ? null : cursor.getInt(16);

                    // Only the first rule returned is kept. When none matches, the group is still
                    // added, carrying a null rule.
                    ArrayList<SdkPromotionRule> tempSdkPromotionRules = tablePromotionRule.queryRules("uid=?", new String[]{promotionRuleUid + ""});
                    SdkPromotionRule sdkPromotionRule;
                    if (tempSdkPromotionRules.size() > 0) {
                        sdkPromotionRule = tempSdkPromotionRules.get(0);
                    } else {
                        sdkPromotionRule = null;
                    }

                    SdkPromotionComboGroup sdkPromotionComboGroup = new SdkPromotionComboGroup();
                    sdkPromotionComboGroup.setUid(uid);
                    sdkPromotionComboGroup.setSdkPromotionRule(sdkPromotionRule);
                    sdkPromotionComboGroup.setComboName(comboName);
                    // new BigDecimal parses the column text as it comes back from the cursor; a
                    // NULL or non-numeric comboPrice throws here and ends the whole query.
                    sdkPromotionComboGroup.setComboPrice(new BigDecimal(comboPrice));
                    sdkPromotionComboGroup.setShowInCategory(showInCategory);
                    sdkPromotionComboGroup.setDefaultImagePath(defaultImagePath);
                    sdkPromotionComboGroup.setThirdPartySkuCode(thirdPartySkuCode);
                    sdkPromotionComboGroup.setCouponUsageNum(couponUsageNum);
                    sdkPromotionComboGroup.setComboCategoryUid(comboCategoryUid);
                    sdkPromotionComboGroup.setComboOrder(comboOrder);
                    sdkPromotionComboGroup.setOpenCouponComboPrice(openCouponComboPrice);
                    sdkPromotionComboGroup.setCouponComboPrice(new BigDecimal(couponComboPrice));
                    sdkPromotionComboGroup.setAllowPosChangePrice(allowPosChangePrice);
                    sdkPromotionComboGroup.setNotAutoMatchCombo(notAutoMatchCombo);
                    sdkPromotionComboGroups.add(sdkPromotionComboGroup);

                    cursor.moveToNext();
                }
            }

            // Runs for both the empty and the non-empty result once the loop has consumed every
            // row.
            cursor.close();
        }


        return sdkPromotionComboGroups;
    }

    /**
     * Reads position 3, promotionRuleUid, from the first row whose uid equals groupUid. For
     * example, groupUid 77 with no matching row yields -1, so callers must treat a negative result
     * as not found.
     */
    public long getPromotionRuleUid(long groupUid) {
        long result = -1L;
        Cursor cursor = database.query(tableName, null, "uid=?", new String[]{groupUid + ""}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getLong(3);
            }
            cursor.close();
        }

        return result;
    }

    /**
     * Returns combo groups whose joined promotionrule row has type promotioncombo, enable = 1 and
     * a start-to-end window that contains the current time. When inSearch is true, showInCategory
     * must also be 1. No ORDER BY is added, so rows come back in SQLite's order.
     */
    public List<SdkPromotionComboGroup> queryPromotionCombos(boolean inSearch, Long comboCategoryUid) {
        List<SdkPromotionComboGroup> comboGroups = new ArrayList<>();


        // select * puts the combo group columns first and the promotionrule columns after them, so
        // readGroup's positions 0 to 16 still land on combo group columns.
        String sql = "select * from " + tableName + " inner join promotionrule pr " +
                "where promotionRuleUid = pr.uid " +
                (inSearch ? "AND showInCategory = 1 " : "") +
                "AND pr.type like 'promotioncombo' AND pr.enable = 1 " +
                "AND pr.startDatetime <= ? " +
                "AND pr.endDatetime >= ? ";

        // Both ? placeholders receive the same timestamp. The bounds are compared as text, so they
        // order chronologically only while the stored dates and this string share one fixed-width
        // layout.
        String nowDateTimeStr = DateUtil.getNowDateTimeStr();
        String[] selectionArgs = new String[]{nowDateTimeStr, nowDateTimeStr};

        if (comboCategoryUid != null) {
            // 0 and -998 both select combos without a category
            if (comboCategoryUid==0 || comboCategoryUid == -998L) {
                sql += " AND (comboCategoryUid IS NULL OR comboCategoryUid=0)";
            } else {
                // Any other value is appended as a number; for example, 42 gives AND
                // comboCategoryUid=42. A null category never reaches this line because of the
                // outer check.
                sql += " AND comboCategoryUid=" + comboCategoryUid;
            }

        }

        // Uses DatabaseHelper directly instead of the inherited field, so this query does not
        // depend on the field that createTable assigns.
        Cursor cursor = DatabaseHelper.getDatabase().rawQuery(sql, selectionArgs);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    SdkPromotionComboGroup sdkPromotionComboGroup = readGroup(cursor);

                    comboGroups.add(sdkPromotionComboGroup);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return comboGroups;
    }

    /**
     * Builds one group from the cursor's current row without moving the cursor; the caller
     * advances and closes it. Positions 0 to 16 must be the combo group columns, which holds both
     * for a plain table query and for the select * join above. The rule is fetched again through
     * PromotionRuleTable rather than read from the joined columns.
     */
    public SdkPromotionComboGroup readGroup(Cursor cursor) {
        // 1.id
        long id = cursor.getLong(0);
        // 2.uid
        long uid = cursor.getLong(1);
        // 3.user
        long userId = cursor.getLong(2);
        // 4.promotionRuleUid
        long promotionRuleUid = cursor.getLong(3);
        // 5.comboName
        String comboName = cursor.getString(4);
        // 6.comboPrice
        String comboPrice = cursor.getString(5);
        // 7.showInCategory
        int showInCategory = cursor.getInt(6);
        // 8.defaultImagePath
        String defaultImagePath = cursor.getString(7);
        String thirdPartySkuCode = cursor.getString(8);
        Integer couponUsageNum = cursor.isNull(9) ? null : cursor.getInt(9);
        // 11.comboCategoryUid
        Long comboCategoryUid = cursor.isNull(10) ? null : cursor.getLong(10);
        Integer openCouponComboPrice = cursor.isNull(12) ? null : cursor.getInt(12);
        // As in queryGroups, a NULL coupon price maps to zero.
        String couponComboPrice = cursor.isNull(13) ? "0" : cursor.getString(13);
        Integer allowPosChangePrice = cursor.isNull(15) ? null : cursor.getInt(15);
        Integer notAutoMatchCombo = cursor.isNull(16) ? null : cursor.getInt(16);

        AppLog.printLong("comboName = " + comboName);

        Integer comboOrder = cursor.isNull(11) ? null : cursor.getInt(11);

        // Keeps the first matching rule, or null when the lookup returns nothing.
        ArrayList<SdkPromotionRule> tempSdkPromotionRules = PromotionRuleTable.getInstance().queryRules("uid=?", new String[]{promotionRuleUid + ""});
        SdkPromotionRule sdkPromotionRule;
        if (tempSdkPromotionRules.size() > 0) {
            sdkPromotionRule = tempSdkPromotionRules.get(0);
        } else {
            sdkPromotionRule = null;
        }

        SdkPromotionComboGroup sdkPromotionComboGroup = new SdkPromotionComboGroup();
        sdkPromotionComboGroup.setUid(uid);
        sdkPromotionComboGroup.setSdkPromotionRule(sdkPromotionRule);
        sdkPromotionComboGroup.setComboName(comboName);
        sdkPromotionComboGroup.setShowInCategory(showInCategory);
        sdkPromotionComboGroup.setComboPrice(new BigDecimal(comboPrice));
        sdkPromotionComboGroup.setDefaultImagePath(defaultImagePath);
        sdkPromotionComboGroup.setThirdPartySkuCode(thirdPartySkuCode);
        sdkPromotionComboGroup.setCouponUsageNum(couponUsageNum);
        sdkPromotionComboGroup.setComboCategoryUid(comboCategoryUid);
        sdkPromotionComboGroup.setComboOrder(comboOrder);
        sdkPromotionComboGroup.setOpenCouponComboPrice(openCouponComboPrice);
        sdkPromotionComboGroup.setCouponComboPrice(new BigDecimal(couponComboPrice));
        sdkPromotionComboGroup.setAllowPosChangePrice(allowPosChangePrice);
        sdkPromotionComboGroup.setNotAutoMatchCombo(notAutoMatchCombo);
        AppLog.printLong("sdkPromotionRule = " + sdkPromotionRule);
        sdkPromotionComboGroup.setComboPrice(new BigDecimal(comboPrice));

        // Seeded from the same column text as comboPrice, so the two start out equal for every
        // group read here.
        sdkPromotionComboGroup.setComboPriceMax(new BigDecimal(comboPrice));
        return sdkPromotionComboGroup;
    }
}
