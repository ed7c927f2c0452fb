/*
 * Creates the productOrderRefundRequest table and reads refund requests from it as
 * SyncProductOrderRefundRequest objects. query passes the caller's filter to the database, sorts
 * newest first by createDateTime, limits the result to one row, and hands the cursor to
 * parseRefundRequests. parseRefundRequests maps the rows and closes the cursor. createTable should
 * run first so the handle is current and the table exists.
 */
package cn.valririo.www.db;

import cn.valririo.www.vo.SyncProductOrderRefundRequest;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ProductOrderRefundRequestTable {

    private static ProductOrderRefundRequestTable instance;

    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private ProductOrderRefundRequestTable() {
    }


    public static ProductOrderRefundRequestTable getInstance() {
        if (instance == null) {
            instance = new ProductOrderRefundRequestTable();
        }

        return instance;
    }


    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        // state takes 0 when an insert omits it, and UNIQUE(uid) allows one row per refund request
        // uid.
        db.execSQL("CREATE TABLE IF NOT EXISTS productOrderRefundRequest (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid bigint(19)," +
                "productOrderId int(10) NOT NULL," +
                "productOrderUserId int(10) NOT NULL," +
                "state smallint(1) NOT NULL DEFAULT '0'," +
                "comment varchar(250) DEFAULT NULL," +
                "createDateTime datetime NOT NULL," +
                "updateDateTime datetime NOT NULL," +
                "UNIQUE(uid));");

        return true;
    }

    /**
     * Returns at most one element, the first by descending createDateTime as the values compare
     * when stored, or an empty list when nothing matches.
     */
    public List<SyncProductOrderRefundRequest> query(String selection, String[] selectionArgs) {
        Cursor c = db.query("productOrderRefundRequest", null, selection, selectionArgs, null, null, "createDateTime desc", "1");
        return parseRefundRequests(c);
    }

    /**
     * Returns a list in every case, empty when the cursor is null or has no rows, and closes any
     * non-null cursor it receives.
     */
    private List<SyncProductOrderRefundRequest> parseRefundRequests(Cursor c) {
        List<SyncProductOrderRefundRequest> orderRefundRequests = new ArrayList<>();
        if (c != null) {
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // Indexes 1 to 7 follow the CREATE TABLE column order after id, which is not
                    // read.
                    long uid = c.getLong(1);
                    long productOrderId = c.getLong(2);
                    long productOrderUserId = c.getLong(3);
                    int state = c.getInt(4);
                    String comment = c.getString(5);
                    String createDateTime = c.getString(6);
                    String updateDateTime = c.getString(7);
                    SyncProductOrderRefundRequest item = new SyncProductOrderRefundRequest();
                    item.setUid(uid);
                    item.setProductOrderId(productOrderId);
                    item.setProductOrderUserId(productOrderUserId);
                    item.setState(state);
                    item.setComment(comment);
                    item.setCreateDateTime(createDateTime);
                    item.setUpdateDateTime(updateDateTime);
                    orderRefundRequests.add(item);
                    c.moveToNext();
                }
            }

            c.close();
        }

        return orderRefundRequests;
    }
}
