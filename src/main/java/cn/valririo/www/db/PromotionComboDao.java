/*
 * Singleton for promotioncombo, which lists the products of a combo promotion with their quantity,
 * group, optional package and added money. createTable creates the table and then its two indexes.
 */
package cn.valririo.www.db;

public class PromotionComboDao extends BaseTable {

    private static PromotionComboDao instance;

    private PromotionComboDao() {
        tableName = "promotioncombo";
    }

    public static synchronized PromotionComboDao getInstance() {
        if (instance == null) {
            instance = new PromotionComboDao();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS promotioncombo (");
        sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
        sb.append(",uid INTEGER");
        sb.append(",userId INTEGER");
        sb.append(",promotionRuleUid INTEGER");  //活动uid
        sb.append(",productUid INTEGER"); //商品uid
        sb.append(",productQuantity DECIMAL(10,5)"); //商品数量
        sb.append(",promotionComboGroupUid INTEGER"); //组合分组uid
        // Defaults to 0 rather than NULL, so rows with no optional package hold 0.
        sb.append(",promotionOptionPackageUid INTEGER DEFAULT 0"); //可选择分组uid
        sb.append(",additionMoney DECIMAL(10,5)"); //加钱
        sb.append(",sortValue INTEGER"); //排序
        sb.append(",maxOptionQuantity INTEGER DEFAULT NULL"); //可选择商品最大取值
        // The key is uid together with productUid, so one uid can span several rows, each with a
        // different product.
        sb.append(",UNIQUE(uid, productUid)");
        sb.append(");");
        database.execSQL(sb.toString());
        createIndexes();
        return true;
    }

    //创建索引
    public void createIndexes(){
        // Indexes promotionRuleUid and promotionComboGroupUid; IF NOT EXISTS keeps repeated calls
        // harmless.
        database.execSQL("CREATE INDEX IF NOT EXISTS promotioncombo_promotionRuleUid ON promotioncombo (promotionRuleUid);");
        database.execSQL("CREATE INDEX IF NOT EXISTS promotioncombo_groupUid ON promotioncombo (promotionComboGroupUid);");
    }
}
