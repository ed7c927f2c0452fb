/*
 * Creates the customer-specific product price table and looks up the price row for a product,
 * category and customer. findPrice maps every matching row, then decides from the first row alone
 * whether it can be used. In wholesale mode that row must be both salable and priced. In any other
 * mode, having a price is enough.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncProductCustomerPrice;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ProductCustomerPriceDao {
    private static ProductCustomerPriceDao instance;
    /**
     * Taken from DatabaseHelper when the singleton is built, and taken again in createTable.
     */
    private SQLiteDatabase database;

    private ProductCustomerPriceDao() {
        this.database = DatabaseHelper.getDatabase();
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized ProductCustomerPriceDao getInstance() {
        if (instance == null) {
            instance = new ProductCustomerPriceDao();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // findPrice reads by position: id 0, uid 1, userId 2, productUid 3, customerUserId 4,
        // categoryUid 5, price 6, customerUid 7, salable 8, minQuantity 9, baseQuantity 10.
        // UNIQUE(uid) allows one row per price record, but several rows can share the same
        // product, category and customer.
        String sql = "CREATE TABLE IF NOT EXISTS productcustomerprice ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid BIGINT(19) NOT NULL,"
                + "userId INT(10) NOT NULL,"
                + "productUid BIGINT(19) NOT NULL,"
                + "customerUserId INT(10) DEFAULT NULL,"
                + "categoryUid BIGINT(19) NOT NULL,"
                + "price DECIMAL(13,5),"
                + "customerUid INTEGER,"
                + "salable INT,"
                + "minQuantity DECIMAL,"
                + "baseQuantity DECIMAL,"
                + "UNIQUE(uid)" +
                ");";
        database.execSQL(sql);

        // Each index covers one of the three lookup columns separately; findPrice filters on all
        // three at once.
        String indexProduct = "CREATE INDEX IF NOT EXISTS `productUidIdx` ON `productcustomerprice` (`productUid`);";
        database.execSQL(indexProduct);

        String indexCategory = "CREATE INDEX IF NOT EXISTS `categoryUidIdx` ON `productcustomerprice` (`categoryUid`);";
        database.execSQL(indexCategory);

        String indexCustomer = "CREATE INDEX IF NOT EXISTS `customerUidIdx` ON `productcustomerprice` (`customerUid`);";
        database.execSQL(indexCustomer);

        return true;
    }

    /**
     * @param productUid  产品 uid
     * @param categoryUid 类别 uid
     * @param customerUid 顾客 uid
     * @return 该顾客该产品的价格
     */
    public SyncProductCustomerPrice findPrice(long productUid, long categoryUid, long customerUid) {
        SyncProductCustomerPrice result = null;
        ArrayList<SyncProductCustomerPrice> syncProductCustomerPriceList = new ArrayList<>();

        // All three keys must match. Numbers are bound as strings through the placeholder
        // arguments.
        Cursor cursor = database.query("productcustomerprice", null, "productUid=? AND categoryUid=? AND customerUid=?",
                new String[]{productUid + "", categoryUid + "", customerUid + ""}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    long uid = cursor.getLong(1);
                    int userId = cursor.getInt(2);
                    long pUid = cursor.getLong(3);
                    int customerUserId = cursor.getInt(4);
                    long cUid = cursor.getLong(5);
                    String priceStr = cursor.getString(6);
                    BigDecimal price;
                    // A NULL price stays null, and the checks below treat that as "no price".
                    if (priceStr == null) {
                        price = null;
                    } else {
                        price = DecimalUtil.toDecimal(priceStr);
                    }
                    long custUid = cursor.getLong(7);
                    int salable = cursor.getInt(8);
                    String minQuantityStr = cursor.getString(9);
                    BigDecimal minQuantity;
                    // Missing quantities default to 1 instead of null, so callers always get a
                    // usable multiplier.
                    if (minQuantityStr == null) {
                        minQuantity = BigDecimal.ONE;
                    } else {
                        minQuantity = DecimalUtil.toDecimal(minQuantityStr);
                    }

                    String baseQuantityStr = cursor.getString(10);
                    BigDecimal baseQuantity;
                    if (baseQuantityStr == null) {
                        baseQuantity = BigDecimal.ONE;
                    } else {
                        baseQuantity = DecimalUtil.toDecimal(baseQuantityStr);
                    }

                    SyncProductCustomerPrice model = new SyncProductCustomerPrice();
                    model.setId(id);
                    model.setUid(uid);
                    model.setUserId(userId);
                    model.setProductUid(pUid);
                    model.setCustomerUserId(customerUserId);
                    model.setCategoryUid(cUid);
                    model.setPrice(price);
                    model.setCustomerUid(custUid);
                    model.setSalable(salable);
                    model.setMinQuantity(minQuantity);
                    model.setBaseQuantity(baseQuantity);
                    syncProductCustomerPriceList.add(model);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        // 可售且有价格时直接返回
        if (ListUtil.isNotEmpty(syncProductCustomerPriceList)) {
            SyncProductCustomerPrice model = syncProductCustomerPriceList.get(0);
            if (model.getSalable() == 1 && model.getPrice() != null) {
                return model;
            }
        }

        // This point is reached only when the first row is not both salable and priced. So in
        // wholesale mode result stays null. Otherwise a row priced at 12.5 with salable 0 is still
        // returned.
        if (ListUtil.isNotEmpty(syncProductCustomerPriceList)) {
            // 批发模式下需可售且有价格，否则有价格即可
            SyncProductCustomerPrice model = syncProductCustomerPriceList.get(0);
            if (IndustryChecks.isWholesale()) {
                if (model.getSalable() == 1 && model.getPrice() != null) {
                    result = model;
                }
            } else {
                if (model.getPrice() != null) {
                    result = model;
                }
            }

            if (result != null) {
                return result;
            }
        }

        // Null when no row matched, or when the first row failed the check for the current mode.
        return result;
    }
}
