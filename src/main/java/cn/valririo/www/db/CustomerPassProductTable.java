/*
 * Holds pass products owned by customers, unique by uid and indexed by pass product uid and by
 * customer uid, and maps them to and from SyncCustomerPassProduct. updatePassProduct formats dates
 * and prices into text, and queryPassProducts parses them back while reading columns by position.
 * findPassProductByUid narrows a query to a single uid. updatePassProduct only changes an existing
 * row with the same uid; a uid with no row stays absent.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncCustomerPassProduct;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.NumberUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 顾客次卡商品表
 */
public class CustomerPassProductTable extends BaseTable {
    private static CustomerPassProductTable instance;
    /**
     * Its yyyy-MM-dd HH:mm:ss pattern matches what Timestamp.valueOf accepts, so expireDate and
     * validStartTime written with it can be parsed back in queryPassProducts. It is used only
     * inside the synchronized update, so one format call runs at a time.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static synchronized CustomerPassProductTable getInstance() {
        if (instance == null) {
            instance = new CustomerPassProductTable();
        }

        return instance;
    }

    private CustomerPassProductTable() {
        tableName = "customerPassProduct";
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // The column order gives the query indices: uid 1, chargeUserId 3, customerUid 4,
        // passProductUid 5, availableTimes 6, buyDate 7, payMethod 8, buyPrice 9, expireDate 10,
        // validStartTime 11, buyAvailableTimes 12.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT," + "uid INTEGER,"
                + "userId INTEGER," + "chargeUserId INTEGER," + "customerUid INTEGER," + "passProductUid INTEGER," + "availableTimes INTEGER,"
                + "buyDate TEXT," + "payMethod VARCHAR," + "buyPrice DECIMAL(10,3)," + "expireDate TEXT," + "validStartTime TEXT,"
                + "buyAvailableTimes INTEGER,"
                + "UNIQUE(uid));");

        // 次卡模板Uid索引
        database.execSQL("CREATE INDEX IF NOT EXISTS passProductUidIndex ON " + tableName + " (passProductUid);");

        // 顾客Uid索引
        database.execSQL("CREATE INDEX IF NOT EXISTS customerUidIndex ON " + tableName + " (customerUid);");
        return true;
    }

    /**
     * Matches on uid and rewrites it with the same value, leaving userId untouched. Null dates and
     * a null price are stored as SQL NULL instead of being formatted, and the query reads those
     * back as unset.
     */
    public synchronized void updatePassProduct(SyncCustomerPassProduct syncCustomerPassProduct) {
        ContentValues cv = new ContentValues();
        cv.put("uid", syncCustomerPassProduct.getUid());
        cv.put("chargeUserId", syncCustomerPassProduct.getChargeUserId());
        cv.put("customerUid", syncCustomerPassProduct.getCustomerUid());
        cv.put("passProductUid", syncCustomerPassProduct.getPassProductUid());
        cv.put("availableTimes", syncCustomerPassProduct.getAvailableTimes());
        cv.put("payMethod", syncCustomerPassProduct.getPayMethod());

        Date syncCustomerPassProductBuyDate = syncCustomerPassProduct.getBuyDate();
        // buyDate uses DateUtil's default format rather than dateFormat, and is read back with
        // DateUtil.parseDateTime.
        cv.put("buyDate", syncCustomerPassProductBuyDate != null ? DateUtil.formatDateDefault(syncCustomerPassProductBuyDate) : null);
        cv.put("buyPrice", syncCustomerPassProduct.getBuyPrice() != null ? NumberUtil.formatDecimal(syncCustomerPassProduct.getBuyPrice()) : null);

        cv.put("expireDate", syncCustomerPassProduct.getExpireDate() != null ? dateFormat.format(syncCustomerPassProduct.getExpireDate()) : null);
        cv.put("validStartTime", syncCustomerPassProduct.getValidStartTime() != null ? dateFormat.format(syncCustomerPassProduct.getValidStartTime()) : null);
        cv.put("buyAvailableTimes", syncCustomerPassProduct.getBuyAvailableTimes());

        database.update(tableName, cv, "uid=?", new String[]{syncCustomerPassProduct.getUid() + ""});
    }

    /**
     * sql is a WHERE clause bound in order from values. Rows come back in query order, and an
     * empty list means nothing matched.
     */
    public List<SyncCustomerPassProduct> queryPassProducts(String sql, String[] values) {
        List<SyncCustomerPassProduct> list = new ArrayList<>();

        Cursor cursor = database.query(tableName, null, sql, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long uid = cursor.getLong(1);
                    int chargeUserId = cursor.getInt(3);
                    long customerUid = cursor.getLong(4);
                    long passProductUid = cursor.getLong(5);
                    int availableTimes = cursor.getInt(6);
                    String buyDate = cursor.getString(7);
                    String payMethod = cursor.getString(8);

                    String buyPriceStr = cursor.getString(9);
                    BigDecimal buyPrice = null;
                    // A NULL price stays null instead of going through parseDecimal.
                    if (buyPriceStr != null) {
                        buyPrice = NumberUtil.parseDecimal(buyPriceStr);
                    }

                    String expireDate = cursor.getString(10);
                    String validStartTime = cursor.getString(11);
                    Integer buyAvailableTimes = null;
                    // isNull keeps a NULL count as null; a plain getInt always returns an int and
                    // could not mark the value as missing.
                    if (!cursor.isNull(12)) {
                        buyAvailableTimes = cursor.getInt(12);
                    }

                    SyncCustomerPassProduct syncCustomerPassProduct = new SyncCustomerPassProduct();
                    syncCustomerPassProduct.setUid(uid);
                    syncCustomerPassProduct.setChargeUserId(chargeUserId);
                    syncCustomerPassProduct.setCustomerUid(customerUid);
                    syncCustomerPassProduct.setPassProductUid(passProductUid);
                    syncCustomerPassProduct.setAvailableTimes(availableTimes);
                    syncCustomerPassProduct.setPayMethod(payMethod);
                    syncCustomerPassProduct.setBuyPrice(buyPrice);

                    if (buyDate != null) {
                        // A buyDate that fails to parse is printed and left unset, and the row is
                        // still returned.
                        try {
                            syncCustomerPassProduct.setBuyDate(DateUtil.parseDateTime(buyDate));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    syncCustomerPassProduct.setBuyPrice(buyPrice);
                    if (expireDate != null) {
                        // Timestamp.valueOf throws IllegalArgumentException for text not in
                        // yyyy-[m]m-[d]d hh:mm:ss[.f] form, and that is not caught here. These
                        // columns must therefore hold only text in the form that
                        // updatePassProduct's dateFormat writes.
                        syncCustomerPassProduct.setExpireDate(Timestamp.valueOf(expireDate));
                    }

                    if (validStartTime != null) {
                        syncCustomerPassProduct.setValidStartTime(Timestamp.valueOf(validStartTime));
                    }

                    syncCustomerPassProduct.setBuyAvailableTimes(buyAvailableTimes);

                    list.add(syncCustomerPassProduct);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return list;
    }

    /**
     * uid is unique in the table, so the list holds at most one entry; null is returned when the
     * uid has no row.
     */
    public SyncCustomerPassProduct findPassProductByUid(long uid) {
        String sql = "uid=?";
        String[] values = {uid + ""};
        List<SyncCustomerPassProduct> passProducts = queryPassProducts(sql, values);
        if (ListUtil.isNotEmpty(passProducts)) {
            return passProducts.get(0);
        }

        return null;
    }
}
