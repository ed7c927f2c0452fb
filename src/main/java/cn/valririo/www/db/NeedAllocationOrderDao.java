/*
 * Manages the needAllocationOrder table, which holds order headers, one per orderSourceKey because
 * of the UNIQUE constraint. Reads and writes reach into NeedAllocationOrderItemDao: query attaches
 * each order's items, updateStatus writes the same status to the items and then the header, and
 * deletion removes rows from both tables. onAllocationPlanStockFlow combines query and
 * updateStatus to move one order and its items to status 3.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.valririo.www.log.Logger;
import cn.valririo.www.mo.sorting.NeedAllocationOrder;
import cn.valririo.www.mo.sorting.NeedAllocationOrderItem;
import cn.valririo.www.util.ListUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 待分拣订单基本信息
 */
public class NeedAllocationOrderDao {

    private static NeedAllocationOrderDao instance;

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share one
     * object.
     */
    public static synchronized NeedAllocationOrderDao getInstance() {
        if (instance == null) {
            instance = new NeedAllocationOrderDao();
        }
        return instance;
    }

    private SQLiteDatabase db;

    private NeedAllocationOrderDao() {
        db = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        // Rebinds db before creating the table. query depends on the column order of this
        // statement, reading id at 0 and businessType at 17.
        db = DatabaseHelper.getDatabase();

        //1、待分配订单基本信息
        String sql = "CREATE TABLE IF NOT EXISTS needAllocationOrder (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "orderSourceType TEXT," +
                "orderSourceKey TEXT," +
                "orderNumber TEXT," +
                "createdDatetime TEXT," +
                "customerName TEXT," +
                "customerNumber TEXT," +
                "customerTel TEXT," +
                "remark TEXT," +
                "deliveryRouteId INTEGER," +
                "deliveryRouteStoreSortNumber INTEGER," +
                "status INTEGER," +
                "originalAllocationPlanUid INTEGER," +
                "targetStoreId INTEGER," +
                "allocationPlanOrderSourceType INTEGER," +
                "specifiedArriveTime VARCHAR," +
                "specifiedDeliveryTime VARCHAR," +
                "businessType INTEGER," +
                "UNIQUE(orderSourceKey));";
        db.execSQL(sql);

        return true;
    }

    /**
     * An empty or null key is ignored. Both tables are cleared by orderSourceKey, and the two
     * deletes run separately rather than in one transaction.
     */
    public synchronized void onAllocationPlanDeleted(String orderSourceKey) {
        if (TextUtils.isEmpty(orderSourceKey)) {
            return;
        }

        Logger.debug("del_orderSourceKey:" + orderSourceKey);

        db.delete("needAllocationOrder", "orderSourceKey=?", new String[]{"" + orderSourceKey});
        db.delete("needAllocationOrderItem", "orderSourceKey=?", new String[]{"" + orderSourceKey});
    }

    /**
     * Writes every mapped column, keyed by orderSourceKey. If no row has that key, the update
     * changes nothing and no row is inserted.
     */
    public synchronized void update(NeedAllocationOrder needAllocationOrder) {
        ContentValues cv = toContentValues(needAllocationOrder);
        db.update("needAllocationOrder", cv, "orderSourceKey=?", new String[]{needAllocationOrder.getOrderSourceKey()});
    }

    /**
     * id and items are not written. Items are persisted separately through
     * NeedAllocationOrderItemDao.
     */
    private ContentValues toContentValues(NeedAllocationOrder allocationOrder) {
        ContentValues cv = new ContentValues();
        cv.put("orderSourceType", allocationOrder.getOrderSourceType());
        cv.put("orderSourceKey", allocationOrder.getOrderSourceKey());
        cv.put("orderNumber", allocationOrder.getOrderNumber());
        cv.put("createdDatetime", allocationOrder.getCreatedDatetime());
        cv.put("customerName", allocationOrder.getCustomerName());
        cv.put("customerNumber", allocationOrder.getCustomerNumber());
        cv.put("customerTel", allocationOrder.getCustomerTel());
        cv.put("remark", allocationOrder.getRemark());
        cv.put("deliveryRouteId", allocationOrder.getDeliveryRouteId());
        cv.put("deliveryRouteStoreSortNumber", allocationOrder.getDeliveryRouteStoreSortNumber());
        cv.put("status", allocationOrder.getStatus());
        cv.put("originalAllocationPlanUid", allocationOrder.getOriginalAllocationPlanUid());
        cv.put("targetStoreId", allocationOrder.getTargetStoreId());
        cv.put("allocationPlanOrderSourceType", allocationOrder.getAllocationPlanOrderSourceType());
        cv.put("specifiedArriveTime", allocationOrder.getSpecifiedArriveTime());
        cv.put("specifiedDeliveryTime", allocationOrder.getSpecifiedDeliveryTime());
        cv.put("businessType", allocationOrder.getBusinessType());
        return cv;
    }

    /**
     * Each header row triggers one extra query for its items, so loading n orders runs n + 1
     * queries. Columns are read by position, and a null where clause returns every order.
     */
    public ArrayList<NeedAllocationOrder> query(String sql, String[] args) {
        ArrayList<NeedAllocationOrder> needAllocationOrderList = new ArrayList<>();
        Cursor cursor = db.query("needAllocationOrder",
                null,
                sql,
                args, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                NeedAllocationOrderItemDao needAllocationOrderItemDao = NeedAllocationOrderItemDao.getInstance();
                while (!cursor.isAfterLast()) {
                    //1、orderSourceType
                    String orderSourceType = cursor.getString(1);
                    //2、orderSourceKey
                    String orderSourceKey = cursor.getString(2);
                    //3、orderNumber
                    String orderNumber = cursor.getString(3);
                    //4、createdDatetime
                    String createdDatetime = cursor.getString(4);
                    //5、customerName
                    String customerName = cursor.getString(5);
                    //6、customerNumber
                    String customerNumber = cursor.getString(6);
                    //7、customerTel
                    String customerTel = cursor.getString(7);
                    //8、remark
                    String remark = cursor.getString(8);
                    //9、deliveryRouteId
                    Integer deliveryRouteId = cursor.getInt(9);
                    //10、deliveryRouteStoreSortNumber
                    Integer deliveryRouteStoreSortNumber = cursor.getInt(10);
                    //11、status
                    Integer status = cursor.getInt(11);
                    //12、originalAllocationPlanUid
                    long originalAllocationPlanUid = cursor.getLong(12);
                    //13、targetStoreId
                    long targetStoreId = cursor.getLong(13);
                    //14、allocationPlanOrderSourceType
                    Integer allocationPlanOrderSourceType = cursor.getInt(14);
                    //15、specifiedArriveTime
                    String specifiedArriveTime = cursor.getString(15);
                    //16、specifiedDeliveryTime
                    String specifiedDeliveryTime = cursor.getString(16);
                    //17、businessType
                    Integer businessType = cursor.getInt(17);


                    NeedAllocationOrder needAllocationOrder = new NeedAllocationOrder();
                    needAllocationOrder.setOrderSourceType(orderSourceType);
                    needAllocationOrder.setOrderSourceKey(orderSourceKey);
                    needAllocationOrder.setOrderNumber(orderNumber);
                    needAllocationOrder.setCreatedDatetime(createdDatetime);
                    needAllocationOrder.setCustomerName(customerName);
                    needAllocationOrder.setCustomerNumber(customerNumber);
                    needAllocationOrder.setCustomerTel(customerTel);
                    needAllocationOrder.setRemark(remark);
                    needAllocationOrder.setDeliveryRouteId(deliveryRouteId);
                    needAllocationOrder.setDeliveryRouteStoreSortNumber(deliveryRouteStoreSortNumber);
                    needAllocationOrder.setStatus(status);
                    needAllocationOrder.setOriginalAllocationPlanUid(originalAllocationPlanUid);
                    needAllocationOrder.setTargetStoreId(targetStoreId);
                    needAllocationOrder.setAllocationPlanOrderSourceType(allocationPlanOrderSourceType);
                    needAllocationOrder.setSpecifiedArriveTime(specifiedArriveTime);
                    needAllocationOrder.setSpecifiedDeliveryTime(specifiedDeliveryTime);

                    // Items are loaded by this row's orderSourceKey and come back sorted by
                    // orderItemSourceKey.
                    needAllocationOrder.setItems(needAllocationOrderItemDao.query("orderSourceKey = ?", new String[]{orderSourceKey}));

                    needAllocationOrder.setBusinessType(businessType);
                    needAllocationOrderList.add(needAllocationOrder);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return needAllocationOrderList;
    }

    /**
     * getItems must be non-null. Each item is saved first, which may recompute its sorting totals,
     * and then the header is saved with the same status.
     */
    public void updateStatus(NeedAllocationOrder needAllocationOrder, int status) {
        for (NeedAllocationOrderItem item : needAllocationOrder.getItems()) {
            item.setStatus(status);
            NeedAllocationOrderItemDao.getInstance().update(item);
        }
        needAllocationOrder.setStatus(status);
        getInstance().update(needAllocationOrder);
    }

    /**
     * Because of UNIQUE(orderSourceKey), at most one order can match. If none matches, nothing
     * changes. Otherwise the order and all its items are set to status 3.
     */
    public void onAllocationPlanStockFlow(String orderSourceKey) {
        ArrayList<NeedAllocationOrder> needAllocationOrderList = query("orderSourceKey=?", new String[]{orderSourceKey});
        if (ListUtil.isNotEmpty(needAllocationOrderList)) {
            NeedAllocationOrder needAllocationOrder = needAllocationOrderList.get(0);
            updateStatus(needAllocationOrder, 3);
        }
    }


}
