/*
 * Records locally generated coupons in the createCoupon table, finds rows by coupon code, and
 * submits unsent coupons to the server. save writes the row first, updating when the code exists
 * and inserting otherwise. When sendState is 0 it then posts the coupon's fields together with
 * ApiUrls.paramCache to auth/promotioncouponcode/add/. Both callbacks pass
 * DataUploader.handleCouponResult a result of 1 on success, or a code parsed from the error
 * messages. Both query methods share parseCursor, which maps columns by position.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.mo.SdkCreateCoupon;
import cn.valririo.www.service.hang.DataUploader;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DeviceUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 新生成的优惠劵表
 */
public class CreateCouponTable extends BaseTable {

    private static CreateCouponTable instance;

    private CreateCouponTable() {
        // BaseTable's inherited members use this name for the table.
        this.tableName = "createCoupon";
    }

    public synchronized static CreateCouponTable getInstance() {
        if (instance == null) {
            instance = new CreateCouponTable();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        // Sets the inherited database handle that save, update and the query methods use.
        database = DatabaseHelper.getDatabase();
        // code has no UNIQUE constraint, so save keeps one row per code by calling existsRows
        // first. New rows get 0 for sendState and sendCnt unless those values are given.
        String sql = "CREATE TABLE IF NOT EXISTS createCoupon (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "code TEXT not null," +
                "customerUid INTEGER," +
                "ticketUid INTEGER," +
                "promotionCouponUid INTEGER," +
                "sendState INTEGER default 0," +
                "sendCnt TINYINT default 0" +
                ");";
        database.execSQL(sql);

        return false;
    }

    public void save(final SdkCreateCoupon coupon) {
        // The code is concatenated with an empty string, so a null code is matched as the text
        // "null".
        boolean exists = existsRows("code=?", new String[]{coupon.getCode() + ""});

        if (exists) {
            update(coupon);
        } else {
            // sendCnt is left out of the insert, so a new row starts with the column default 0.
            ContentValues values = new ContentValues();
            values.put("code", coupon.getCode());
            values.put("customerUid", coupon.getCustomerUid());
            values.put("ticketUid", coupon.getTicketUid());
            values.put("promotionCouponUid", coupon.getPromotionCouponUid());
            values.put("sendState", coupon.getSendState());

            database.insert(tableName, null, values);
        }

        // Only coupons that have not been sent yet are submitted
        if (coupon.getSendState() == 0) {
            // The local write above has already finished, so the coupon is stored whether or not
            // this submission succeeds.
            final String apiUrl = ApiUrls.apiUrlFor("auth/promotioncouponcode/add/");
            ErrorReporter.getInstance().log("\u4f18\u60e0\u5238\u63d0\u4ea4:" + apiUrl);
            Map<String, Object> params = new HashMap<>();
            // paramCache is merged after the coupon's fields, so a key present in both takes the
            // cached value.
            params.putAll(DeviceUtil.objectToMap(coupon));
            params.putAll(ApiUrls.paramCache);
            ErrorReporter.getInstance().log("\u4f18\u60e0\u5238\u63d0\u4ea4:" + params);
            // The request is asynchronous; save returns before either callback runs.
            RequestManager.sendRequest(apiUrl, ManagerApp.getInstance(), params, null, null, new ApiCallback() {
                @Override
                public void success(ApiRespondData respondData) {
                    // A response that arrives but reports failure is not treated as sent; it goes
                    // through parseErrorCode just like a transport error.
                    int sendResutl = respondData.isSuccess() ? 1 : DataUploader.parseErrorCode(apiUrl, respondData.getAllErrorMessage());
                    DataUploader.handleCouponResult(coupon, sendResutl);
                }

                @Override
                public void error(ApiRespondData respondData) {
                    int sendResutl = DataUploader.parseErrorCode(apiUrl, respondData.getAllErrorMessage());
                    DataUploader.handleCouponResult(coupon, sendResutl);
                }
            });
        }

    }

    /**
     * Overwrites every column, including sendCnt, in all rows whose code matches. When no row
     * matches, nothing changes.
     */
    public void update(SdkCreateCoupon coupon) {
        ContentValues values = new ContentValues();
        values.put("code", coupon.getCode());
        values.put("customerUid", coupon.getCustomerUid());
        values.put("ticketUid", coupon.getTicketUid());
        values.put("promotionCouponUid", coupon.getPromotionCouponUid());
        values.put("sendState", coupon.getSendState());
        values.put("sendCnt", coupon.getSendCnt());

        database.update(tableName, values, "code=?", new String[]{coupon.getCode() + ""});
    }

    /**
     * Closes the cursor it is given, so the caller must not use it afterwards. A null cursor
     * yields an empty list.
     */
    public List<SdkCreateCoupon> parseCursor(Cursor cursor) {
        List<SdkCreateCoupon> coupons = new LinkedList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Column 0 is id; indexes 1 to 6 follow the CREATE order from code to sendCnt.
                    String code = cursor.getString(1);
                    long customerUid = cursor.getLong(2);
                    long ticketUid = cursor.getLong(3);
                    long promotionCouponUid = cursor.getLong(4);
                    int sendState = cursor.getInt(5);
                    // sendCnt is declared TINYINT, so it is read as a short.
                    short sendCnt = cursor.getShort(6);

                    SdkCreateCoupon createCoupon = new SdkCreateCoupon();
                    createCoupon.setCode(code);
                    createCoupon.setCustomerUid(customerUid);
                    createCoupon.setTicketUid(ticketUid);
                    createCoupon.setPromotionCouponUid(promotionCouponUid);
                    createCoupon.setSendState(sendState);
                    createCoupon.setSendCnt(sendCnt);

                    coupons.add(createCoupon);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }
        return coupons;
    }

    /**
     * sortOrder becomes the ORDER BY clause, for example "id ASC". With null, SQLite returns rows
     * in no guaranteed order.
     */
    public List<SdkCreateCoupon> queryCouponsOrdered(String where, String[] selectionArgs, String sortOrder) {
        List<SdkCreateCoupon> coupons;
        Cursor cursor = database.query(tableName, null, where, selectionArgs, null, null, null, sortOrder);
        coupons = parseCursor(cursor);

        return coupons;
    }

    /**
     * Delegates with a null sort order.
     */
    public List<SdkCreateCoupon> queryCoupons(String where, String[] selectionArgs) {
        return queryCouponsOrdered(where, selectionArgs, null);
    }
}
