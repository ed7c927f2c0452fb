/*
 * Creates the promotionrule table with three indexes, reads rows back as SdkPromotionRule objects
 * and rewrites a rule's type by uid. createTable assigns the database field again before it runs
 * its statements. queryRules reads each column by its position, so the column order in the CREATE
 * statement and the indexes in the loop are tied together: adding a column anywhere but the end
 * shifts every later read. queryPromotionRules only forwards to queryRules. deleteRule sets the
 * type through an update keyed on uid.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkPromotionRule;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

/**
 * @comment 促销规则表
 **/
public class PromotionRuleTable {

    private static PromotionRuleTable instance;

    private SQLiteDatabase database;

    private PromotionRuleTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized PromotionRuleTable getInstance() {
        if (instance == null) {
            instance = new PromotionRuleTable();
        }
        return instance;
    }

    public boolean createTable() {
        // The handle is fetched again so that the CREATE and the three index statements all run on
        // the current DatabaseHelper database.
        database = DatabaseHelper.getDatabase();

        String tbname = "promotionrule";

        // Positions follow this order: 0 id, 1 userId, 2 type, 3 enable, 4 name, 5 startDatetime,
        // 6 endDatetime, 7 uid, 8 promotionCouponUid, and so on through 27 usageLimitTimes.
        // queryRules depends on exactly this sequence.
        String sql = "CREATE TABLE IF NOT EXISTS " + tbname
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"//公司id
                + "type TEXT,"//规则类型
                + "enable INTEGER DEFAULT 1," //是否启用(0,1)
                + "name TEXT,"//规则名称
                + "startDatetime TEXT,"//规则开始时间
                + "endDatetime TEXT,"//规则结束时间
                + "uid INTEGER,"//规则ID(唯一)
                + "promotionCouponUid INTEGER DEFAULT null,"//满减规则优惠券ID
                + "forRShop INTEGER DEFAULT 0," //门店
                + "forEShop INTEGER DEFAULT 0," //电商
                + "forCustomer INTEGER default 0," //是否使用在会员消费上
                + "cronExpression VARCHAR(200) DEFAULT NULL,"
                + "excludeDatetime VARCHAR(500) DEFAULT NULL,"
                + "enjoyCustomerDiscount TINYINT(1) DEFAULT NULL,"//是否享受额外的会员让利折扣
                //此促销规则享受的最多数量
                + "maxDiscountableQuantity DECIMAL(10,5) DEFAULT NULL,"
                //是否把高价格的商品优先参与此规则优惠
                + "discountHighPriceProductFirst TINYINT(1) DEFAULT NULL,"
                //储值卡促销规则所属用户
                + "shoppingCardRuleUserId INT(10) DEFAULT NULL,"
                //关联的储值卡Uid
                + "shoppingCardRuleUid BIGINT(19) DEFAULT NULL,"
                //促销规则图片
                + "promotionImageUrl VARCHAR(255) DEFAULT NULL,"
                //使用类型
                + "useType INT(2) DEFAULT 0,"
                //重叠执行规则时的顺序
                + "sortValue INTEGER DEFAULT NULL,"
                //适用支付方式
                + "paymethods VARCHAR(255) DEFAULT NULL,"
                //订单类型
                + "modes VARCHAR(255) DEFAULT NULL,"
                //单个用户限制参与次数
                + "customerLimitTimes INT(10) DEFAULT NULL,"
                //是否限制仅新用户
                + "newCustomerLimitable INT(4) DEFAULT NULL,"
                //限制使用次数类型
                + "usageLimitType INT(4) DEFAULT NULL,"
                //限制使用次数
                + "usageLimitTimes INT(10) DEFAULT NULL,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);
        // The composite index leads with type, then enable, then the date range, so it best serves
        // filters that fix type (and enable) before the dates. A filter on startDatetime alone
        // cannot use its leading column.
        database.execSQL("CREATE INDEX IF NOT EXISTS typeEnableStartEndTimeIndex ON " + tbname + " (type, enable, startDatetime, endDatetime);");

        // Separate indexes on promotionCouponUid and shoppingCardRuleUid serve lookups of rules by
        // their coupon or by their stored-value card rule.
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionCouponUidIndex ON " + tbname + " (promotionCouponUid);");

        database.execSQL("CREATE INDEX IF NOT EXISTS promotionShoppingCardRuleUidIndex ON " + tbname + " (shoppingCardRuleUid);");

        return true;
    }

    /**
     * @param sqlWhere
     * @param values
     * @comment 查询promotion rule
     **/
    public ArrayList<SdkPromotionRule> queryRules(String sqlWhere, String[] values) {
        // Returns a new list that is empty, not null, when nothing matches or the cursor is null.
        ArrayList<SdkPromotionRule> result = new ArrayList<>();

        String tbname = "promotionrule";

        // 查询的列
        String[] columns = null;

        // sqlWhere is bound with values as ? placeholders, and a null sqlWhere reads every row. No
        // sort order is given, so rows come back in whatever order SQLite produces.
        Cursor cur = database.query(tbname, columns, sqlWhere, values, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                while (!cur.isAfterLast()) {
                    // Column 1, userId, is not read, and each read below has to match the index of
                    // its column in createTable.
                    long id = cur.getLong(0);
                    String type = cur.getString(2);
                    int enable = cur.getInt(3);
                    String name = cur.getString(4);
                    String startDatetime = cur.getString(5);
                    String endDatetime = cur.getString(6);
                    long uid = cur.getLong(7);
                    // Only sortValue below is checked with isNull. The other numeric columns use
                    // getInt or getLong directly, so a NULL, such as the default
                    // promotionCouponUid, becomes the cursor's numeric value for NULL (0 on SQLite
                    // cursors) and is not kept as null.
                    long promotionCouponUid = cur.getLong(8);
                    int forRShop = cur.getInt(9);
                    int forEShop = cur.getInt(10);
                    int forCustomer = cur.getInt(11);
                    String cronExpression = cur.getString(12);
                    String excludeDatetime = cur.getString(13);
                    int enjoyCustomerDiscount = cur.getInt(14);
                    // The decimal is read as text and later converted by DecimalUtil into a
                    // BigDecimal.
                    String maxDiscountableQuantity = cur.getString(15);
                    int discountHighPriceProductFirst = cur.getInt(16);
                    int shoppingCardRuleUserId = cur.getInt(17);
                    long shoppingCardRuleUid = cur.getLong(18);
                    String promotionImageUrl = cur.getString(19);

                    AppLog.printLong("cronExpression = " + cronExpression);
                    AppLog.printLong("excludeDatetime = " + excludeDatetime);
                    int useType = cur.getInt(20);
                    // With the isNull check, a rule without a sortValue keeps null here instead of
                    // becoming 0.
                    Integer sortValue = cur.isNull(21) ? null : cur.getInt(21);
                    String paymethods = cur.getString(22);
                    String modes = cur.getString(23);
                    int customerLimitTimes = cur.getInt(24);
                    int newCustomerLimitable = cur.getInt(25);
                    // Although these are boxed Integer values, they come from getInt and are never
                    // null.
                    Integer usageLimitType = cur.getInt(26);
                    Integer usageLimitTimes = cur.getInt(27);

                    // The constructor takes its arguments by position: uid, name, type, enable and
                    // the two dates come first, ten nulls fill the middle parameters, and
                    // promotionCouponUid is last. Everything else read above is applied through
                    // the setters that follow.
                    SdkPromotionRule rule = new SdkPromotionRule(uid, name, type, enable, startDatetime, endDatetime, null, null,
                            null, null, null, null, null, null, null, promotionCouponUid);
                    rule.setId(id);
                    rule.setForCustomer(forCustomer);
                    rule.setCronExpression(cronExpression);
                    rule.setExcludeDateTime(excludeDatetime);
                    rule.setEnjoyCustomerDiscount(enjoyCustomerDiscount);
                    rule.setMaxDiscountableQuantity(DecimalUtil.stringToBigDecimal(maxDiscountableQuantity));
                    rule.setDiscountHighPriceProductFirst(discountHighPriceProductFirst);
                    // The forRShop column is stored through setForShop.
                    rule.setForShop(forRShop);
                    rule.setForEShop(forEShop);
                    rule.setShoppingCardRuleUserId(shoppingCardRuleUserId);
                    rule.setShoppingCardRuleUid(shoppingCardRuleUid);
                    rule.setPromotionImageUrl(promotionImageUrl);
                    rule.setUseType(useType);
                    rule.setSortValue(sortValue);
                    rule.setPaymethods(paymethods);
                    rule.setModes(modes);
                    rule.setCustomerLimitTimes(customerLimitTimes);
                    rule.setNewCustomerLimitable(newCustomerLimitable);
                    rule.setUsageLimitType(usageLimitType);
                    rule.setUsageLimitTimes(usageLimitTimes);

                    result.add(rule);

                    cur.moveToNext();
                }
            }

            cur.close();
        }

        return result;
    }

    public ArrayList<SdkPromotionRule> queryPromotionRules(String sqlWhere, String[] values) {
        return queryRules(sqlWhere, values);
    }

    /**
     * @param type
     * @param uid
     * @comment 更新promotion rule的type属性
     **/
    public void deleteRule(long uid, String type) {
        // The uid is written back with the value that is already in the WHERE clause, so only type
        // actually changes. For example, deleteRule(42, "X") sets type to "X" on the row whose uid
        // is 42, and when no row has that uid nothing changes.
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("type", type);
        String tbname = "promotionrule";
        // The uid is turned into a string with + "" to bind it as the single ? argument. The
        // update's returned row count is not used.
        database.update(tbname, values, "uid=?", new String[]{uid + ""});
    }
}
