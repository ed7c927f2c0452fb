/*
 * Writes and deletes the payment rows of pending orders, one row per payment, keyed for updates by
 * uid and userId. toContentValues maps a payment onto columns. saveOrUpdate updates the matching
 * row or inserts when none matched, and the list methods loop over it, stopping at the first
 * failure.
 */
package cn.valririo.www.database.table;

import android.content.ContentValues;

import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.order.PendingOrderPayment;
import cn.valririo.www.util.DecimalUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

/**
 * DAO for pendingorderpayment. Updates match on (uid, userId), the same pair that is unique.
 */
public class PendingOrderPaymentDao {
    private static PendingOrderPaymentDao instance;

    public static synchronized PendingOrderPaymentDao getInstance() {
        if (instance == null) instance = new PendingOrderPaymentDao();
        return instance;
    }

    private PendingOrderPaymentDao() {
        database = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // IF NOT EXISTS makes repeat calls leave the table as it is. amount is NOT NULL, so a row
        // without a value for it is rejected by SQLite.
        database.execSQL("CREATE TABLE IF NOT EXISTS pendingorderpayment (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT(11)," +
                "uid INTEGER," +
                "pendingOrderUid bigint(20)," +
                "payMethodCode int(11)," +
                "payMethod varchar(50)," +
                "payMethodCaption varchar(50)," +
                "localOrderNo varchar(50) DEFAULT NULL," +
                "paymentId varchar(50) DEFAULT NULL," +
                "extenalOrderNo varchar(50) DEFAULT NULL," +
                "code varchar(50) DEFAULT NULL," +
                "otherDatas varchar(50) DEFAULT NULL," +
                "amount decimal(10,4) NOT NULL," +
                "changeAmount decimal(10,4) DEFAULT NULL," +
                "createdDateTime TEXT," +
                "UNIQUE(uid, userId)" +
                ");");
        database.execSQL("CREATE INDEX IF NOT EXISTS `pendingOrderUidIdx` ON `pendingorderpayment` (`pendingOrderUid`);");
        return true;
    }

    private SQLiteDatabase database;

    public boolean saveOrUpdate(PendingOrderPayment item) {
        if (update(item) > 0) return true;
        // insert yields -1 on failure, so only a failed update followed by a failed insert returns
        // false.
        return insert(item) > -1;
    }

    public long insert(PendingOrderPayment item) {
        return database.insert("pendingorderpayment", null, toContentValues(item));
    }

    public int update(PendingOrderPayment item) {
        return database.update("pendingorderpayment", toContentValues(item), "uid=? AND userId=?", new String[]{item.getUid() + "", item.getUserId() + ""});
    }

    /**
     * Three columns hold a field other than their name: payMethodCaption holds the pay remark,
     * extenalOrderNo the pay channel and otherDatas the pay name. id is left to autoincrement.
     */
    private ContentValues toContentValues(PendingOrderPayment item) {
        ContentValues cv = new ContentValues();
        cv.put("userId", item.getUserId());
        cv.put("uid", item.getUid());
        cv.put("pendingOrderUid", item.getPendingOrderUid());
        cv.put("payMethodCode", item.getPayMethodCode());
        cv.put("payMethod", item.getPayMethod());
        cv.put("payMethodCaption", item.getPayRemark());
        cv.put("localOrderNo", item.getLocalOrderNo());
        cv.put("paymentId", item.getPaymentId());
        cv.put("extenalOrderNo", item.getPayChannel());
        cv.put("code", item.getCode());
        cv.put("otherDatas", item.getPayName());
        cv.put("amount", DecimalUtil.format(item.getAmount()));
        cv.put("changeAmount", DecimalUtil.format(item.getChange()));
        cv.put("createdDateTime", item.getCreatedDateTime());
        return cv;
    }

    /**
     * Removes all payment rows of the order, then re-adds the list. insertAll uses saveOrUpdate,
     * so a payment whose uid and userId already sit under another order is overwritten in place
     * rather than rejected. Nothing here runs in a transaction, so a failure part way leaves the
     * delete and earlier saves applied.
     */
    public boolean replaceByOrderUid(long pendingOrderUid, List<PendingOrderPayment> items) {
        database.delete("pendingorderpayment", "pendingOrderUid=?", new String[]{pendingOrderUid + ""});
        return insertAll(items);
    }

    /**
     * Each item goes through saveOrUpdate, so existing (uid, userId) rows are updated; this makes
     * it behave the same as saveOrUpdateAll.
     */
    public boolean insertAll(List<PendingOrderPayment> items) {
        for (PendingOrderPayment item : items) {
            if (!saveOrUpdate(item)) return false;
        }
        return true;
    }

    public boolean saveOrUpdateAll(List<PendingOrderPayment> items) {
        for (PendingOrderPayment item : items) {
            if (!saveOrUpdate(item)) return false;
        }
        return true;
    }

    /**
     * where is SQL text whose ? marks take args in order; a null where deletes every row.
     */
    public void deleteWhere(String where, String[] args) {
        database.delete("pendingorderpayment", where, args);
    }
}
