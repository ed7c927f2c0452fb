/*
 * Stores order payment records in the orderPayInfos table of the shared WCDB database and reads
 * them back as OrderPayInfo objects. createTable builds the table and must run before the query or
 * insert paths touch it. saveIfAbsent looks the record's id up through queryOrderPayInfos and,
 * only when no row matches, writes the values built by toContentValues. Money amounts cross the
 * boundary as strings through DecimalUtil and the subsidy list as a Gson JSON array, so the read
 * and write sides must stay matched column for column.
 */
package cn.valririo.www.db;

import android.content.ContentValues;

import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.vo.OrderPayInfo;
import cn.valririo.www.vo.SubsidyAmount;

import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付信息
 */

public class OrderPayInfoDao {
    /**
     * Lazily created single instance, guarded by the synchronized getInstance; every caller shares
     * it and its database handle.
     */
    private static OrderPayInfoDao instance;

    /**
     * Taken from DatabaseHelper in the constructor and taken again in createTable, so later calls
     * use whichever handle the helper returned last.
     */
    private SQLiteDatabase database;

    private OrderPayInfoDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized OrderPayInfoDao getInstance() {
        if (instance == null) {
            instance = new OrderPayInfoDao();
        }
        return instance;
    }

    /**
     * CREATE TABLE IF NOT EXISTS makes a repeat call on an existing table a no-op that still
     * returns true; a failing statement surfaces as an exception from execSQL, not as false. The
     * column order declared here is the order queryOrderPayInfos reads by position, so a new
     * column belongs at the end and must be read at the next index there.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // id is INTEGER PRIMARY KEY, so it is the SQLite rowid and takes the id set on the object
        // rather than a generated one. subsidys defaults to '[]' so a row written without it still
        // parses as an empty JSON list.
        String sql = "CREATE TABLE IF NOT EXISTS " + "orderPayInfos"
                + " ("
                + "id INTEGER PRIMARY KEY,"
                + "userId INT(19) DEFAULT 0,"
                + "productOrderId INTEGER,"
                + "orderNo TEXT,"
                + "datetime TEXT,"
                + "payMethodCode INTEGER,"
                + "payMethodName TEXT,"
                + "payAmount decimal(10,5),"
                + "afterPayBalance decimal(10,5),"
                + "state INTEGER,"
                + "couponFee DECIMAL(10,5),"
                + "shoppingCardUserId INT(19),"
                + "shoppingCardUid INTEGER,"
                + "customerPassProductUserId INT(19),"
                + "customerPassProductUid INTEGER,"
                + "useCustomerPassProductTimes INT(19),"
                + "prePayCardUserId INT(19),"
                + "prePayCardUid INTEGER,"
                + "extendOrderNo VARCHAR(128),"
                + "comment VARCHAR(200),"
                + "cashCouponCodeTotalCashAmount DECIMAL(13,5),"
                + "paymentNo VARCHAR(50),"
                + "usedGiftMoney DECIMAL(10,2),"
                + "afterUsedGiftMoney DECIMAL(10,2),"
                + "subsidys TEXT DEFAULT '[]',"
                + "UNIQUE(id)"
                + ");";

        database.execSQL(sql);
        return true;
    }

    /**
     * Maps each matching row to an OrderPayInfo. whereClause and selectionArgs pass straight
     * through, so null for both returns every row. An empty table or no match yields an empty
     * list, never null.
     */
    public List<OrderPayInfo> queryOrderPayInfos(String whereClause, String[] selectionArgs) {
        List<OrderPayInfo> result = new ArrayList<>();

        // The projection is null, so cursor positions follow the table definition: index 0 is id
        // and index 24 is subsidys. Every read below depends on that order.
        Cursor cursor = database.query("orderPayInfos", null, whereClause, selectionArgs, null, null,
                null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    // The INT(19) id columns are read with getInt, while the uid columns use
                    // getLong.
                    int userId = cursor.getInt(1);
                    int prId = cursor.getInt(2);
                    String orderNo = cursor.getString(3);
                    String datetime = cursor.getString(4);
                    int payMethodCode = cursor.getInt(5);
                    String payMethodName = cursor.getString(6);
                    // Decimal columns come back as text and become BigDecimal through DecimalUtil.
                    // SQLite gives DECIMAL columns numeric affinity, so a stored "12.50" returns
                    // as "12.5", which is equal in value but not in scale.
                    String payAmount = cursor.getString(7);
                    String afterPayBalance = cursor.getString(8);
                    int state = cursor.getInt(9);
                    BigDecimal couponFee = DecimalUtil.stringToDecimal(cursor.getString(10));
                    int shoppingCardUserId = cursor.getInt(11);
                    long shoppingCardUid = cursor.getLong(12);
                    int customerPassProductUserId = cursor.getInt(13);
                    long customerPassProductUid = cursor.getLong(14);
                    int useCustomerPassProductTimes = cursor.getInt(15);
                    int prePayCardUserId = cursor.getInt(16);
                    long prePayCardUid = cursor.getLong(17);
                    String extendOrderNo = cursor.getString(18);
                    String comment = cursor.getString(19);
                    BigDecimal cashCouponCodeTotalCashAmount = DecimalUtil.stringToDecimal(cursor.getString(20));
                    String paymentNo = cursor.getString(21);
                    BigDecimal usedGiftMoney = DecimalUtil.stringToDecimal(cursor.getString(22));
                    BigDecimal afterUsedGiftMoney = DecimalUtil.stringToDecimal(cursor.getString(23));
                    String subsidys = cursor.getString(24);

                    OrderPayInfo orderPayInfo = new OrderPayInfo();
                    orderPayInfo.setId(id);
                    orderPayInfo.setUserId(userId);
                    orderPayInfo.setProductOrderId(prId);
                    orderPayInfo.setOrderNo(orderNo);
                    orderPayInfo.setDatetime(datetime);
                    orderPayInfo.setPayMethodCode(payMethodCode);
                    orderPayInfo.setPayMethodName(payMethodName);
                    orderPayInfo.setPayAmount(DecimalUtil.stringToDecimal(payAmount));
                    orderPayInfo.setAfterPayBalance(DecimalUtil.stringToDecimal(afterPayBalance));
                    orderPayInfo.setState(state);
                    orderPayInfo.setCouponFee(couponFee);
                    orderPayInfo.setShoppingCardUserId(shoppingCardUserId);
                    orderPayInfo.setShoppingCardUid(shoppingCardUid);
                    orderPayInfo.setCustomerPassProductUserId(customerPassProductUserId);
                    orderPayInfo.setCustomerPassProductUid(customerPassProductUid);
                    orderPayInfo.setUseCustomerPassProductTimes(useCustomerPassProductTimes);
                    orderPayInfo.setPrePayCardUserId(prePayCardUserId);
                    orderPayInfo.setPrePayCardUid(prePayCardUid);
                    orderPayInfo.setExtendOrderNo(extendOrderNo);
                    orderPayInfo.setComment(comment);
                    orderPayInfo.setCashCouponCodeTotalCashAmount(cashCouponCodeTotalCashAmount);
                    orderPayInfo.setPaymentNo(paymentNo);
                    orderPayInfo.setUsedGiftMoney(usedGiftMoney);
                    orderPayInfo.setAfterUsedGiftMoney(afterUsedGiftMoney);
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds SubsidyAmount objects rather than maps. The column default '[]'
                    // parses to an empty list.
                    Type type = new TypeToken<List<SubsidyAmount>>() {
                    }.getType();
                    List<SubsidyAmount> subsidyAmountList = GsonHelper.getGson().fromJson(subsidys, type);
                    orderPayInfo.setSubsidys(subsidyAmountList);

                    result.add(orderPayInfo);

                    // Advancing at the end of the body lets isAfterLast stop the loop after the
                    // last row.
                    cursor.moveToNext();
                }
            }

            // Closed only after all rows are copied, since the built objects hold plain values and
            // no cursor reference.
            cursor.close();
        }

        return result;
    }

    /**
     * Builds the insert row with the column names createTable declares. Decimals become strings
     * through DecimalUtil and subsidys becomes a Gson JSON array. The int ids are boxed as Long so
     * the long overload of put is used.
     */
    private ContentValues toContentValues(OrderPayInfo orderPayInfo) {
        ContentValues values = new ContentValues();
        values.put("id", orderPayInfo.getId());
        values.put("userId", orderPayInfo.getUserId());
        values.put("productOrderId", orderPayInfo.getProductOrderId());
        values.put("orderNo", orderPayInfo.getOrderNo());
        values.put("datetime", orderPayInfo.getDatetime());
        values.put("payMethodCode", orderPayInfo.getPayMethodCode());
        values.put("payMethodName", orderPayInfo.getPayMethodName());
        values.put("payAmount", DecimalUtil.decimalToString(orderPayInfo.getPayAmount()));
        values.put("afterPayBalance", DecimalUtil.decimalToString(orderPayInfo.getAfterPayBalance()));
        values.put("state", orderPayInfo.getState());
        values.put("couponFee", DecimalUtil.decimalToString(orderPayInfo.getCouponFee()));
        values.put("shoppingCardUserId", Long.valueOf(orderPayInfo.getShoppingCardUserId()));
        values.put("shoppingCardUid", Long.valueOf(orderPayInfo.getShoppingCardUid()));
        values.put("customerPassProductUserId", Long.valueOf(orderPayInfo.getCustomerPassProductUserId()));
        values.put("customerPassProductUid", Long.valueOf(orderPayInfo.getCustomerPassProductUid()));
        values.put("useCustomerPassProductTimes", Long.valueOf(orderPayInfo.getUseCustomerPassProductTimes()));
        values.put("prePayCardUserId", Long.valueOf(orderPayInfo.getPrePayCardUserId()));
        values.put("prePayCardUid", Long.valueOf(orderPayInfo.getPrePayCardUid()));
        values.put("extendOrderNo", orderPayInfo.getExtendOrderNo());
        values.put("comment", orderPayInfo.getComment());
        values.put("cashCouponCodeTotalCashAmount", DecimalUtil.decimalToString(orderPayInfo.getCashCouponCodeTotalCashAmount()));
        values.put("paymentNo", orderPayInfo.getPaymentNo());
        values.put("usedGiftMoney", DecimalUtil.decimalToString(orderPayInfo.getUsedGiftMoney()));
        values.put("afterUsedGiftMoney", DecimalUtil.decimalToString(orderPayInfo.getAfterUsedGiftMoney()));
        values.put("subsidys", GsonHelper.getGson().toJson(orderPayInfo.getSubsidys()));

        return values;
    }


    /**
     * Inserts once per id. The lookup reuses queryOrderPayInfos, so whole rows are parsed only to
     * check whether any exists. For id 42 the selection is id=? with {"42"}. If a row is found the
     * call returns and leaves that row unchanged; otherwise one row is inserted.
     */
    public void saveIfAbsent(OrderPayInfo orderPayInfo) {
        String[] whereArgs = new String[]{orderPayInfo.getId() + ""};
        List<OrderPayInfo> orderPayInfos = queryOrderPayInfos("id=?", whereArgs);
        if (orderPayInfos.size() > 0)
            return;

        database.insert("orderPayInfos", null, toContentValues(orderPayInfo));
    }
}
