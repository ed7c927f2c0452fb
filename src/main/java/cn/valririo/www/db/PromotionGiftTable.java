/*
 * Creates the promotiongift table through a singleton built on BaseTable. The private constructor
 * sets the inherited tableName, and createTable fills the inherited database field before using
 * it. Each uid row holds a rule uid, the basket and gift product and selection lists as text,
 * their option quantities, a limit count and a promotion type that defaults to 0. After creating
 * the table, createTable adds an index on promotionRuleUid.
 */
package cn.valririo.www.db;

public class PromotionGiftTable extends BaseTable {

    private static PromotionGiftTable instance;

    private PromotionGiftTable() {
        // createTable builds its SQL from this name, but createIndexes spells the table name out
        // literally, so a rename has to change both.
        tableName = "promotiongift";
    }

    public static synchronized PromotionGiftTable getInstance() {
        if (instance == null) {
            instance = new PromotionGiftTable();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS " + tableName
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "userId INTEGER,"
                //购物单规则ID
                + "promotionRuleUid INTEGER,"
                //购物篮产品列表
                + "basketProductsAndCount TEXT,"
                //赠品产品列表
                + "giftProductsAndCount TEXT,"
                //购物篮产品份数
                + "basketProductOptionQuantity INT(10) DEFAULT NULL,"
                //赠品产品份数
                + "giftProductOptionQuantity INT(10) DEFAULT NULL,"
                //购物篮选品清单
                + "basketSelectionAndCount TEXT,"
                //赠品选品清单
                + "giftSelectionAndCount TEXT,"
                //限制次数
                + "limitTimes INT(10) DEFAULT NULL,"
                //订单促销类型
                + "promotionType INT(4) DEFAULT 0,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);
        // createIndexes uses the database field assigned at the top of this method, so it belongs
        // after that assignment and after the table exists.
        createIndexes();
        return false;
    }

    public void createIndexes() {
        database.execSQL("CREATE INDEX IF NOT EXISTS promotiongift_promotionRuleUid ON promotiongift (promotionRuleUid);");
    }
}
