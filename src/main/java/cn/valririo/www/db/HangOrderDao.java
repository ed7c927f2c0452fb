/*
 * Persists held orders in SQLite as a header row in this table, with item rows and per-item
 * attribute rows written through HangOrderItemDao and HangOrderItemAttributeDao. saveReceipt turns
 * a HangReceipt's products into item and attribute records, batch-inserts those first, then
 * inserts the header row. queryOrders reads header rows by column position and attaches each
 * order's items, which in turn carry their attributes, so the column order in createTable and the
 * read order in queryOrders must stay in step. All methods share the one instance's database
 * handle, which createTable assigns, and every writing method is synchronized on that instance.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.mo.Product;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.HangOrderItemAttributeRecord;
import cn.valririo.www.vo.HangOrderItemRecord;
import cn.valririo.www.vo.HangOrderRecord;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkRestaurantTable;

import java.util.ArrayList;
import java.util.List;

public class HangOrderDao extends BaseTable {

    /**
     * Lazily created single instance; every caller of getInstance shares it and the database
     * handle it holds.
     */
    private static HangOrderDao dao = null;

    private HangOrderDao() {
        tableName = "hangOrderRecord";
    }

    public static HangOrderDao getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        if (dao == null) {
            synchronized (HangOrderDao.class) {
                if (dao == null) {
                    dao = new HangOrderDao();
                }
            }
        }

        return dao;
    }


    @Override
    public boolean createTable() {
        // Assigns the inherited database handle that saveReceipt, deleteByUid, the update methods
        // and queryOrders read.
        database = DatabaseHelper.getDatabase();
        StringBuilder buf = new StringBuilder();
        // Column order matters: queryOrders reads by position, from userId at index 1 to
        // uploadCount at index 20, so a new column belongs at the end and must be read there too.
        buf.append("CREATE TABLE IF NOT EXISTS hangOrderRecord (");
        buf.append("`id` INTEGER PRIMARY KEY AUTOINCREMENT,");
        buf.append("`userId` INT(10) NOT NULL DEFAULT '0',");

        buf.append("`uid` BIGINT(19) NOT NULL,");// 挂单uid
        buf.append("`cashierUid` BIGINT(19) DEFAULT NULL,");// 开单人uid
        buf.append("`discount` DECIMAL(13,5) DEFAULT NULL,");// 整单折扣
        buf.append("`datetime` DATETIME NOT NULL,");

        buf.append("`customerNumber` VARCHAR(32) DEFAULT NULL,");// 顾客号码

        buf.append("`areaUid` BIGINT(19) DEFAULT NULL,");// 区域UID
        buf.append("`tableUid` BIGINT(19) DEFAULT NULL,");// 餐台UID
        buf.append("`peopleQty` INT(5) DEFAULT NULL,");// 人数

        buf.append("`totalAmount` DECIMAL(13,5) NOT NULL,");// 总金额
        buf.append("`remark` VARCHAR(256) DEFAULT NULL,");// 备注
        buf.append("`flag` INT(2) NOT NULL DEFAULT '0',");
        buf.append("`payFlag` INT(2) DEFAULT NULL,");
        buf.append("`lastOperate` INT(2) NOT NULL DEFAULT '0',");
        buf.append("`updateDateTime` DATETIME DEFAULT NULL,");
        buf.append("`updateCashierUid` BIGINT(19) DEFAULT NULL,");
        buf.append("`operateRemark` VARCHAR(256) DEFAULT NULL,");

        buf.append("`markNo` BIGINT(19) DEFAULT NULL,");

        buf.append("`status` INT(4),");
        buf.append("`uploadCount` INT DEFAULT 0,");//上传次数


        // A second header row with an existing uid breaks this constraint and is not stored.
        buf.append("UNIQUE(uid)").append(");");
        String sql = buf.toString();
        database.execSQL(sql);
        return true;
    }

    /**
     * 保存挂单数据
     *
     * @param hangReceipt 挂单信息
     */
    public synchronized void saveReceipt(HangReceipt hangReceipt) {
        // 插入挂单明细数据
        List<Product> products = hangReceipt.getProducts();
        List<HangOrderItemRecord> hoirs = new ArrayList<>(products.size());
        List<HangOrderItemAttributeRecord> hoirAttrs = new ArrayList<>(products.size());
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);

            // The loop index is passed in, so each item record receives its position in the
            // product list, starting at 0.
            HangOrderItemRecord hoir = new HangOrderItemRecord(product, i, hangReceipt.getDatetime());
            hoirs.add(hoir);

            List<SdkProductAttribute> attrs = product.getTags();
            if (ListUtil.isNotEmpty(attrs)) {
                for (SdkProductAttribute attr : attrs) {
                    // Attribute rows carry the product's receipt uid and item uid;
                    // HangOrderItemDao.queryItems later finds them again by hangOrderItemUid.
                    HangOrderItemAttributeRecord hoirAttr = new HangOrderItemAttributeRecord(attr, product.getHangReceiptUid(), product.getHangItemUid());
                    hoirAttrs.add(hoirAttr);
                }
            }
        }
        // Item rows, then attribute rows, each commit in their own transaction before the header
        // row below is inserted, so the three writes are not one atomic unit.
        HangOrderItemDao.getInstance().insertAll(hoirs);
        HangOrderItemAttributeDao.getInstance().insertAll(hoirAttrs);

        ContentValues values = new ContentValues();
        values.put("uid", hangReceipt.getUid());
        values.put("cashierUid", hangReceipt.getCashierUid());
        // The whole-order discount is always stored as the string "100"; queryOrders converts it
        // back with DecimalUtil.parseDecimal.
        values.put("discount", "100");
        values.put("datetime", hangReceipt.getDatetime());
        values.put("customerNumber", hangReceipt.getSdkCustomer() == null ? null : hangReceipt.getSdkCustomer().getNumber());

        List<SdkRestaurantTable> sdkRestaurantTables = hangReceipt.getSdkRestaurantTables();
        // Only the first table in the list is recorded. When ListUtil.isNotEmpty is false, areaUid
        // and tableUid are never put, so both columns keep their NULL default.
        if (ListUtil.isNotEmpty(sdkRestaurantTables)) {
            SdkRestaurantTable sdkRestaurantTable = sdkRestaurantTables.get(0);

            values.put("areaUid", sdkRestaurantTable.getRestaurantAreaUid());
            values.put("tableUid", sdkRestaurantTable.getUid());
        }

        values.put("peopleQty", hangReceipt.getCnt());
        // Stored as the string from DecimalUtil.formatDecimal; queryOrders reads it as text and
        // converts it back with parseDecimal.
        values.put("totalAmount", DecimalUtil.formatDecimal(hangReceipt.getAmount()));
        values.put("remark", hangReceipt.getRemark());
        values.put("flag", 0);
        values.put("payFlag", 0);
        values.put("lastOperate", 0);
        // A new held order starts with its update time and update cashier equal to its creation
        // time and cashier.
        values.put("updateDateTime", hangReceipt.getDatetime());
        values.put("updateCashierUid", hangReceipt.getCashierUid());
        // The cast picks the String overload of ContentValues.put; a bare null would be ambiguous
        // between the overloads.
        values.put("operateRemark", (String) null);

        values.put("markNo", hangReceipt.getSameId());

        // New rows start at status 0; uploadCount is not put, so its column default of 0 applies.
        values.put("status", 0);
        database.insert(tableName, null, values);
    }

    /**
     * 根据uid删除挂单
     *
     * @param uid 挂单uid
     */
    public synchronized void deleteByUid(long uid) {
        // Removes the header row and the attribute rows whose hangOrderUid matches, as two
        // separate statements with no enclosing transaction; a uid with no rows deletes nothing.
        database.delete(tableName, "uid=?", new String[]{uid + ""});
        database.delete("hangOrderItemAttribute", "hangOrderUid=?", new String[]{uid+""});
    }

    /**
     * uid is also written into the values, equal to the WHERE match, so it stays unchanged; a uid
     * with no row updates nothing.
     */
    public synchronized void updateStatusAndUploadCount(long uid, int status, int uploadCount) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("status", status);
        values.put("uploadCount", uploadCount);
        database.update(tableName, values, "uid=?", new String[]{uid + ""});
    }

    public synchronized void updateStatus(long uid, int status) {
        // Setting a status this way always resets uploadCount to 0.
        updateStatusAndUploadCount(uid,status, 0);
    }

    /**
     * 查询挂单数据
     *
     * @param searchKeywords 查询条件
     * @param values         查询参数
     * @param limit          返回条数限制
     * @return 挂单数据
     */
    public ArrayList<HangOrderRecord> queryOrders(String searchKeywords, String[] values, String limit) {
        ArrayList<HangOrderRecord> allOrders = new ArrayList<>();

        AppLog.printLong("GGG database = " + database + ", tbname = " + tableName + ", searchKeywords = " + searchKeywords + ", values = " + values);
        // Null columns select every column in table order, which the positional reads below depend
        // on; limit goes in as the SQL LIMIT text.
        Cursor mCursor = database.query(tableName, null, searchKeywords, values, null, null, null, limit);

        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                while (!mCursor.isAfterLast()) {
                    // Index 0 is the autoincrement id, so reading starts at 1; each read advances
                    // columnIndex by one, from userId at 1 to markNo at 18.
                    int columnIndex = 1;
                    int userId = mCursor.getInt(columnIndex++);

                    long uid = mCursor.getLong(columnIndex++);
                    long cashierUid = mCursor.getLong(columnIndex++);
                    String discount = mCursor.getString(columnIndex++);
                    String datetime = mCursor.getString(columnIndex++);
                    String customerNumber = mCursor.getString(columnIndex++);
                    long areaUid = mCursor.getLong(columnIndex++);
                    long tableUid = mCursor.getLong(columnIndex++);
                    int peopleQty = mCursor.getInt(columnIndex++);
                    String totalAmount = mCursor.getString(columnIndex++);
                    String remark = mCursor.getString(columnIndex++);
                    int flag = mCursor.getInt(columnIndex++);
                    int payFlag = mCursor.getInt(columnIndex++);
                    int lastOperate = mCursor.getInt(columnIndex++);
                    String updateDateTime = mCursor.getString(columnIndex++);
                    long updateCashierUid = mCursor.getLong(columnIndex++);
                    String operateRemark = mCursor.getString(columnIndex++);

                    long markNo = mCursor.getLong(columnIndex++);

                    // 跳过 status 列
                    columnIndex++;

                    // Only because of the skip above does columnIndex reach 20, the uploadCount
                    // column.
                    int uploadCount = mCursor.getInt(columnIndex++);

                    HangOrderRecord order = new HangOrderRecord();
                    order.setUid(uid);
                    order.setCashierUid(cashierUid);
                    order.setDiscount(DecimalUtil.parseDecimal(discount));
                    order.setDatetime(datetime);
                    order.setCustomerNumber(customerNumber);
                    order.setAreaUid(areaUid);
                    order.setTableUid(tableUid);
                    order.setPeopleQty(peopleQty);
                    order.setTotalAmount(DecimalUtil.parseDecimal(totalAmount));
                    order.setRemark(remark);
                    order.setFlag(flag);
                    order.setPayFlag(payFlag);
                    order.setLastOperate(lastOperate);
                    order.setUpdateDateTime(updateDateTime);
                    order.setUpdateCashierUid(updateCashierUid);
                    order.setOperateRemark(operateRemark);

                    order.setMarkNo(markNo);

                    // 添加子表
                    List<HangOrderItemRecord> items = HangOrderItemDao.getInstance().queryItems("hangOrderUid=?", new String[]{uid + ""});
                    // Each order row triggers one item query, and each item one attribute query:
                    // two orders with three items each cost 1 + 2 + 6 = 9 queries.
                    order.setItems(items);
                    order.setUploadCount(uploadCount);

                    allOrders.add(order);
                    mCursor.moveToNext();
                }
            }

            // Closed once every row has been read; an empty result skips the loop and returns an
            // empty list.
            mCursor.close();
        }

        return allOrders;

    }

}
