/*
 * Singleton that defines the promotionCashBack table and its indexes. The table holds cash-back
 * tiers, each a required amount and a back amount under a promotion rule. createTable runs CREATE
 * TABLE and then createIndexes, all with IF NOT EXISTS, so repeated runs leave existing objects
 * alone.
 */
package cn.valririo.www.db;

public class PromotionCashBackDao extends BaseTable {

    private static PromotionCashBackDao instance;

    private PromotionCashBackDao() {
        tableName = "promotionCashBack";
    }

    public static synchronized PromotionCashBackDao getInstance() {
        if (instance == null) {
            instance = new PromotionCashBackDao();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        // Must run before createIndexes below, which uses this same inherited field.
        this.database = DatabaseHelper.getDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS promotionCashBack (");
        sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT")  ;
        sb.append(",uid INTEGER");
        sb.append(",userId INTEGER");
        sb.append(",promotionRuleUid INTEGER");  //活动uid
        sb.append(",requireAmount DECIMAL(10,5)"); //满足金额
        sb.append(",backAmount DECIMAL(10,5)"); //返现金额
        sb.append(",promotionProductSelectionRuleUid INTEGER DEFAULT NULL"); //筛选的商品的规则uid
        sb.append(",promotionCouponUid INTEGER DEFAULT NULL"); //优惠券uid
        sb.append(",stackableQuantity INT(10) DEFAULT NULL"); //叠加数量
        // One row per uid.
        sb.append(",UNIQUE(uid)");
        sb.append(");");
        database.execSQL(sb.toString());
        createIndexes();

        return true;
    }

    //创建索引
    public void createIndexes(){
        // Public and callable on its own, but it uses the database field that createTable
        // refreshes; it indexes the rule, required amount, selection rule and coupon columns.
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionCashBack_promotionRuleUid ON promotionCashBack (promotionRuleUid);");
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionCashBack_requireAmount ON promotionCashBack (requireAmount);");
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionCashBack_promotionProductSelectionRuleUid ON promotionCashBack (promotionProductSelectionRuleUid);");
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionCashBack_promotionCouponUid ON promotionCashBack (promotionCouponUid);");
    }
}
