/*
 * Creates promotionproductredemptiongroup, in which each uid row describes one redemption offer
 * under a promotion rule: a required total amount, a redemption price, an optional coupon uid and
 * the product selection rule for the products that can be redeemed. Flags cover the customer
 * discount, whole-order repeats and same-product limits, next to a limit count and a requirement
 * type. createTable fetches the database, creates the table and indexes promotionRuleUid.
 */
package cn.valririo.www.db;

public class PromotionProductRedemptionGroupTable extends BaseTable {

    private static PromotionProductRedemptionGroupTable instance;

    private PromotionProductRedemptionGroupTable() {
        tableName = "promotionproductredemptiongroup";
    }

    public static synchronized PromotionProductRedemptionGroupTable getInstance() {
        if (instance == null) {
            instance = new PromotionProductRedemptionGroupTable();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // userId, uid, requireTotalAmount and redemptionPrice are NOT NULL with no defaults, so an
        // insert without any of them fails. enjoyCustomerDiscount, isWholeMulti, limitSameProduct
        // and requireType all default to 0.
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INT(10) NOT NULL,"
                + "uid BIGINT(19) NOT NULL,"
                //购物单规则ID
                + "promotionRuleUid BIGINT(19),"
                //消费满足金额，必填
                + "requireTotalAmount DECIMAL(10,2) NOT NULL,"
                //换购价格
                + "redemptionPrice DECIMAL(10,2) NOT NULL,"
                //赠品券，可选
                + "promotionCouponUid BIGINT(19),"
                //是否享受会员折扣(1 是)，可选
                + "enjoyCustomerDiscount TINYINT(2) DEFAULT 0,"
                //换购产品选择对象，换购产品列表
                + "promotionProductSelectionRuleUid BIGINT(19),"
                //消费多少份可换购
                + "limitTimes INT(10),"
                //是否全单满足才能多次换购
                + "isWholeMulti TINYINT(2) DEFAULT 0,"
                //是否最多满足一个相同的商品
                + "limitSameProduct TINYINT(2) DEFAULT 0,"
                //条件需求类型，默认为0
                + "requireType INT(4) DEFAULT 0,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);
        // The index on promotionRuleUid serves fetching every redemption group of one rule.
        createIndexes();

        return false;
    }

    public void createIndexes() {
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionproductredemptiongroup_promotionRuleUid ON promotionproductredemptiongroup (promotionRuleUid);");
    }
}
