/*
 * Stores the line items of held orders and reads them back with their attributes attached. Unlike
 * the other two tables, this class holds its own database handle, filled from DatabaseHelper when
 * the instance is built and again in createTable, and writes out the table name
 * hangOrderItemRecord itself. insertAll wraps a batch of synchronized single-row inserts in one
 * transaction. queryItems reads rows by column position and, for each item, asks
 * HangOrderItemAttributeDao for the attribute rows whose hangOrderItemUid equals that item's uid.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.HangOrderItemAttributeRecord;
import cn.valririo.www.vo.HangOrderItemRecord;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HangOrderItemDao {

    private static HangOrderItemDao dao = null;
    /**
     * Filled from DatabaseHelper when the single instance is constructed; createTable assigns it
     * again.
     */
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private HangOrderItemDao() {
    }

    /**
     * The whole method is synchronized, so concurrent first calls still build only one instance.
     */
    public static synchronized HangOrderItemDao getInstance() {
        if (dao == null) {
            dao = new HangOrderItemDao();
        }

        return dao;
    }


    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        StringBuilder buf = new StringBuilder();
        // queryItems reads these columns by position, uid at 1 through operateRemark at 21, so a
        // column added or moved here must be matched there.
        buf.append("CREATE TABLE IF NOT EXISTS hangOrderItemRecord (");
        buf.append("`id` INTEGER PRIMARY KEY AUTOINCREMENT,");
        buf.append("`uid` BIGINT(19) NOT NULL,");
        buf.append("`originItemUid` BIGINT(19) DEFAULT NULL,");
        buf.append("`userId` INT(10) NOT NULL DEFAULT '0',");
        buf.append("`hangOrderUid` BIGINT(19) NOT NULL,");
        // SQLite gives these DECIMAL types numeric affinity and does not enforce the declared
        // precision or scale.
        buf.append("`manualDiscount` DECIMAL(13,3) NOT NULL,");
        buf.append("`productUid` BIGINT(19) DEFAULT NULL,");
        buf.append("`barcode` VARCHAR(32) DEFAULT NULL,");
        buf.append("`currPrice` DECIMAL(13,5) NOT NULL,");
        buf.append("`quantity` DECIMAL(13,5) NOT NULL,");
        buf.append("`sort` INT(3) DEFAULT NULL,");
        buf.append("`remarks` VARCHAR(256) DEFAULT NULL,");
        buf.append("`totalAmount` DECIMAL(13,5) NOT NULL,");
        buf.append("`guiderUidList` VARCHAR(100) DEFAULT NULL,");
        buf.append("`groupUid` BIGINT(19) DEFAULT NULL,");
        buf.append("`flag` INT(2) NOT NULL DEFAULT '0',");
        buf.append("`servingTime` DATETIME DEFAULT NULL,");
        buf.append("`datetime` DATETIME NOT NULL,");
        buf.append("`lastOperate` INT(2) NOT NULL DEFAULT '0',");
        buf.append("`updateDateTime` DATETIME DEFAULT NULL,");
        buf.append("`updateCashierUid` BIGINT(19) DEFAULT NULL,");
        buf.append("`operateRemark` VARCHAR(256) DEFAULT NULL,");
        // A second item with an existing uid breaks this constraint and is not stored.
        buf.append("UNIQUE(uid)").append(");");
        String sql = buf.toString();
        database.execSQL(sql);
        return true;
    }

    /**
     * Money and quantity fields are written as strings from DecimalUtil.formatDecimal and
     * converted back by parseDecimal in queryItems; userId is always 0.
     */
    public synchronized void insert(HangOrderItemRecord hoir) {
        ContentValues values = new ContentValues();
        values.put("uid", hoir.getUid());
        values.put("originItemUid", hoir.getOriginItemUid());
        values.put("userId", 0);
        values.put("hangOrderUid", hoir.getHangOrderUid());
        values.put("manualDiscount", DecimalUtil.formatDecimal(hoir.getManualDiscount()));
        values.put("productUid", hoir.getProductUid());
        values.put("barcode", hoir.getBarcode());
        values.put("currPrice", DecimalUtil.formatDecimal(hoir.getCurrPrice()));
        values.put("quantity", DecimalUtil.formatDecimal(hoir.getQuantity()));
        values.put("sort", hoir.getSort());
        values.put("remarks", hoir.getRemarks());
        values.put("totalAmount", DecimalUtil.formatDecimal(hoir.getTotalAmount()));
        values.put("guiderUidList", hoir.getGuiderUidList());
        values.put("groupUid", hoir.getGroupUid());
        values.put("flag", hoir.getFlag());
        values.put("servingTime", hoir.getServingTime());
        values.put("datetime", hoir.getDatetime());
        values.put("lastOperate", hoir.getLastOperate());
        values.put("updateDateTime", hoir.getUpdateDateTime());
        values.put("updateCashierUid", hoir.getUpdateCashierUid());
        values.put("operateRemark", hoir.getOperateRemark());

        // The table name is written out here, in createTable and in queryItems, so a rename must
        // change all three.
        database.insert("hangOrderItemRecord", null, values);
    }

    /**
     * 查询挂单明细数据
     *
     * @param searchKeywords 查询条件
     * @param values         查询参数
     * @return 挂单明细数据
     */
    public ArrayList<HangOrderItemRecord> queryItems(String searchKeywords, String[] values) {
        ArrayList<HangOrderItemRecord> allOrders = new ArrayList<HangOrderItemRecord>();

        AppLog.printLong("GGG database = " + database + ", tbname = " + "hangOrderItemRecord" + ", searchKeywords = " + searchKeywords + ", values = " + values);
        // Null columns select every column in table order, which the indexed reads below rely on;
        // searchKeywords and values form the WHERE clause and its bound arguments.
        Cursor mCursor = database.query(  "hangOrderItemRecord", null, searchKeywords, values, null, null, null);

        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                while (!mCursor.isAfterLast()) {
                    // Skips column 0, the id; each read then advances one column, from uid at 1
                    // through userId at 3 to operateRemark at 21, so no read may be dropped
                    // without shifting the rest.
                    int columnIndex = 1;
                    long uid = mCursor.getLong(columnIndex++);
                    long originItemUid = mCursor.getLong(columnIndex++);
                    int userId = mCursor.getInt(columnIndex++);
                    long hangOrderUid = mCursor.getLong(columnIndex++);
                    String manualDiscount = mCursor.getString(columnIndex++);
                    long productUid = mCursor.getLong(columnIndex++);
                    String barcode = mCursor.getString(columnIndex++);
                    String currPrice = mCursor.getString(columnIndex++);
                    String quantity = mCursor.getString(columnIndex++);
                    int sort = mCursor.getInt(columnIndex++);
                    String remarks = mCursor.getString(columnIndex++);
                    String totalAmount = mCursor.getString(columnIndex++);
                    String guiderUidList = mCursor.getString(columnIndex++);
                    long groupUid = mCursor.getLong(columnIndex++);
                    int flag = mCursor.getInt(columnIndex++);
                    String servingTime = mCursor.getString(columnIndex++);
                    String datetime = mCursor.getString(columnIndex++);
                    int lastOperate = mCursor.getInt(columnIndex++);
                    String updateDateTime = mCursor.getString(columnIndex++);
                    long updateCashierUid = mCursor.getLong(columnIndex++);
                    String operateRemark = mCursor.getString(columnIndex++);

                    HangOrderItemRecord hoir = new HangOrderItemRecord();
                    hoir.setUid(uid);
                    hoir.setOriginItemUid(originItemUid);
                    hoir.setHangOrderUid(hangOrderUid);
                    // Decimal columns come back as text and are parsed with
                    // DecimalUtil.parseDecimal, the reverse of formatDecimal in insert.
                    hoir.setManualDiscount(DecimalUtil.parseDecimal(manualDiscount));
                    hoir.setProductUid(productUid);
                    hoir.setBarcode(barcode);
                    hoir.setCurrPrice(DecimalUtil.parseDecimal(currPrice));
                    hoir.setQuantity(DecimalUtil.parseDecimal(quantity));
                    hoir.setSort(sort);
                    hoir.setRemarks(remarks);
                    hoir.setTotalAmount(DecimalUtil.parseDecimal(totalAmount));
                    hoir.setGuiderUidList(guiderUidList);
                    hoir.setGroupUid(groupUid);
                    hoir.setFlag(flag);
                    hoir.setServingTime(servingTime);
                    hoir.setDatetime(datetime);
                    hoir.setLastOperate(lastOperate);
                    hoir.setUpdateDateTime(updateDateTime);
                    hoir.setUpdateCashierUid(updateCashierUid);
                    hoir.setOperateRemark(operateRemark);

                    List<HangOrderItemAttributeRecord> attrs = HangOrderItemAttributeDao.getInstance()
                            .queryAttributes("hangOrderItemUid=?", new String[]{uid + ""});
                    // One attribute query runs per item row, so an order with four items issues
                    // four attribute queries after this item query.
                    hoir.setAttrs(attrs);

                    allOrders.add(hoir);
                    mCursor.moveToNext();
                }
            }

            // Closed after the last row; an empty result skips the loop and returns an empty list.
            mCursor.close();
        }

        return allOrders;

    }

    /**
     * All items go in one transaction so that a batch commits together. On an exception,
     * the transaction is ended without being marked successful.
     */
    public void insertAll(List<HangOrderItemRecord> hoirs) {
        // Rows inserted here become permanent only when endTransaction commits a transaction
        // marked successful; if any insert throws, the whole batch is rolled back.
        database.beginTransaction();
        try {
            for (HangOrderItemRecord hoir : hoirs) {
                insert(hoir);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
