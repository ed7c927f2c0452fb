/*
 * Records the coupons applied to each ticket in the usedCoupon table and reads them back as
 * TicketUsedCoupon objects. insertCoupons writes a list of coupons and queryCoupons runs a
 * caller-supplied WHERE clause. queryCouponSummary joins with the ticket table to total each
 * coupon's usage over a time window. Both readers share readCoupon, which maps columns by
 * position, and createTable refreshes the handle the other methods use.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.mo.TicketUsedCoupon;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UsedCouponTable {
    private static UsedCouponTable instance;
    private SQLiteDatabase database;

    private String tableName = "usedCoupon";

    private UsedCouponTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized UsedCouponTable getInstance() {
        if (instance == null) {
            instance = new UsedCouponTable();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // A row is unique per coupon uid, ticket and type, so one ticket may hold the same coupon
        // under two different types.
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + "(id INTEGER PRIMARY KEY AUTOINCREMENT,uid BIGINT(19),ticketUid BIGINT(19),name TEXT," +
                "count INT,totalDiscountPrice DECIMAL(10,5),type INT DEFAULT '0'" +
                ",UNIQUE(uid, ticketUid, type)" +
                ");";

        database.execSQL(sql);
        return true;
    }

    public synchronized void insertCoupons(List<TicketUsedCoupon> coupons) {
        if (ListUtil.isNotEmpty(coupons)) {

            // One ContentValues object is reused across the loop. This works because all six keys
            // are put again for every coupon, so no value from the previous coupon carries into
            // the next insert.
            ContentValues cv = new ContentValues();
            for (TicketUsedCoupon coupon : coupons) {
                cv.put("uid", coupon.getUid());
                cv.put("ticketUid", coupon.getTicketUid());
                cv.put("name", coupon.getName());
                cv.put("count", coupon.getCount());
                cv.put("totalDiscountPrice", DecimalUtil.toDbValue(coupon.getTotalDiscountPrice()));
                cv.put("type", coupon.getType());
                database.insert(tableName, null, cv);
            }
        }

    }

    public ArrayList<TicketUsedCoupon> queryCoupons(String searchKeywords, String[] values) {
        ArrayList<TicketUsedCoupon> coupons = new ArrayList<>();

        Cursor cursor = database.query(tableName, null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    TicketUsedCoupon coupon = readCoupon(cursor);
                    coupons.add(coupon);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }


        return coupons;
    }

    /**
     * Expects columns in table order: id, uid, ticketUid, name, count, totalDiscountPrice, type.
     * Any projection passed to it must keep that order, and the discount goes through a string
     * into DecimalUtil.
     */
    private TicketUsedCoupon readCoupon(Cursor cursor) {
        // column 0 is id
        int index = 1;
        TicketUsedCoupon coupon = new TicketUsedCoupon();
        coupon.setUid(cursor.getLong(index));
        coupon.setTicketUid(cursor.getLong(++index));
        coupon.setName(cursor.getString(++index));
        coupon.setCount(cursor.getInt(++index));
        coupon.setTotalDiscountPrice(DecimalUtil.stringToDecimal(cursor.getString(++index)));
        coupon.setType(cursor.getInt(++index));
        return coupon;
    }

    public ArrayList<TicketUsedCoupon> queryCouponSummary(String startTime, String endTime) {
        ArrayList<TicketUsedCoupon> list = new ArrayList<>();

        // The projection mirrors the table's column order so readCoupon can read it, with a NULL
        // placeholder for ticketUid because one total spans many tickets. Rows are grouped by
        // coupon uid and both datetime bounds are inclusive. For example, coupon 7 used with
        // counts 1 and 2 on two tickets in range yields one item with count 3 and the two
        // discounts added together.
        Cursor cursor = database.query(tableName + " uc JOIN ticket t ON uc.ticketUid=t.uid",
                new String[]{"uc.id", "uc.uid", "NULL AS ticketUid", "name", "SUM(count)", "SUM(totalDiscountPrice)", "type"},
                "t.datetime>=? AND t.datetime<=?",
                new String[]{startTime, endTime},
                "uc.uid",
                null,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    TicketUsedCoupon usedCoupon = readCoupon(cursor);
                    list.add(usedCoupon);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return list;
    }
}
