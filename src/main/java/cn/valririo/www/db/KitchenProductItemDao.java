/*
 * Creates the kitchenProductItem table, keyed by an autoincrement id and holding at most one row
 * per uniqueUid. Its database handle is a static field filled by the constructor, so getInstance
 * must have run before createTable can execute.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class KitchenProductItemDao {
    private static KitchenProductItemDao instance;
    /**
     * Static handle, set once when the singleton is first built and never refreshed afterwards.
     */
    private static SQLiteDatabase db;

    private KitchenProductItemDao(){
        db = DatabaseHelper.getDatabase();
    }

    public synchronized static KitchenProductItemDao getInstance() {
        if (instance == null) {
            instance = new KitchenProductItemDao();
        }
        return instance;
    }

    /**
     * price is declared TEXT while the quantity columns are INTEGER, and BOOLEAN columns such as
     * isChaseProduct, isQuickProduct and isOperated get SQLite's numeric affinity. Because of IF
     * NOT EXISTS, an existing table keeps its old columns, so columns added here reach only new
     * databases.
     */
    public boolean createTable(){
        String createSQL = "CREATE TABLE IF NOT EXISTS "
                + "kitchenProductItem" + " ("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uniqueUid" + " INTEGER,"
                + "orderUniqueUid" + " INTEGER,"
                + "uid" + " INTEGER,"
                + "productUid" + " INTEGER,"
                + "orderUid" + " INTEGER,"
                + "name" + " TEXT,"
                + "price" + " TEXT,"
                + "qty" + " INTEGER,"
                + "datetime" + " TEXT,"
                + "remarksAndAttributes" + " TEXT,"
                + "numberName" + " TEXT,"
                + "cokingTime" + " INTEGER,"
                + "cookingState" + " INTEGER,"
                + "orderProductState" + " INTEGER,"
                + "adsFinishProductState" + " INTEGER,"
                + "cookStartDatetime" + " TEXT,"
                + "cookFinishTime" + " TEXT,"
                + "orderProductType" + " TEXT,"
                + "parentProductUniqueUid" + " INTEGER,"
                + "isParent" + " INTEGER,"
                + "comboName" + " TEXT,"
                + "isChaseProduct" + " BOOLEAN,"
                + "isQuickProduct" + " BOOLEAN,"
                + "CID" + " TEXT,"
                + "edition" + " TEXT,"
                + "isChangeQtyProduct" + " BOOLEAN,"
                + "uniqueAppId" + " TEXT,"
                + "kdsLocalName" + " TEXT,"
                + "isOperated" + " BOOLEAN,"
                + "combineQty" + " INTEGER,"
                + "orderId" + " INTEGER,"
                + "orderItemId" + " INTEGER,"
                + "orderSn" + " TEXT,"
                + "webOrderNo" + " TEXT,"
                + "account" + " TEXT,"
                + "materialRecipes" + " TEXT,"
                + "partFinishQty" + " INTEGER,"
                + "productAttributes" + " TEXT,"
                + "itemRemarks" + " TEXT,"
                + "productImgPath" + " TEXT,"
                + "state" + " INTEGER,"
                + "batchingSteps" + " TEXT,"
                + "customImages" + " TEXT,"
                + "v2_state" + " INTEGER,"
                + "takeAwayNum" + " INTEGER,"
                + "orderSource" + " TEXT,"
                + "pickWorkStartTime" + " TEXT,"
                + "pickWorkEndTime" + " TEXT,"
                + "makeWorkStartTime" + " TEXT,"
                + "makeWorkEndTime" + " TEXT,"
                + "IsDine" + " INTEGER,"
                + "kdsProcessProductStr" + " TEXT,"
                + "categoryStr" + " TEXT,"
                + "markNo" + " INTEGER,"
                + "UNIQUE(" + "uniqueUid" + "));";
        db.execSQL(createSQL);
        return true;
    }

}
