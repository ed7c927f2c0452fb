/*
 * Manages the needAllocationOrderItem table, which holds order lines keyed by the pair
 * orderSourceKey plus orderItemSourceKey. Decimal quantities are stored as text from
 * DecimalUtil.format and turned back into BigDecimal with DecimalUtil.parse on read. Both update
 * and query consult NeedAllocationOrderItemLogTable: update may recompute the sorting totals from
 * the logged allocations before writing, and query fills allocationItems from that log rather than
 * from the stored JSON column. NeedAllocationOrderDao calls update and query when it saves or
 * loads an order's lines.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.mo.sorting.AllocationItem;
import cn.valririo.www.mo.sorting.NeedAllocationOrderItem;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;

import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 待分拣订单详情
 */
public class NeedAllocationOrderItemDao {

    private static NeedAllocationOrderItemDao instance;

    /**
     * Creates the instance lazily under the class lock, so every caller shares one database
     * handle.
     */
    public static synchronized NeedAllocationOrderItemDao getInstance() {
        if (instance == null) {
            instance = new NeedAllocationOrderItemDao();
        }
        return instance;
    }

    /**
     * Set when the instance is built and replaced each time createTable runs.
     */
    private SQLiteDatabase db;

    private NeedAllocationOrderItemDao() {
        db = DatabaseHelper.getDatabase();
    }


    public boolean createTable() {
        // Rebinds db before the CREATE. query reads the columns by position, from id at 0 to
        // productUnitPrice at 24, so any new column must be added at the end.
        db = DatabaseHelper.getDatabase();

        //2、待分配订单项
        String sql = "CREATE TABLE IF NOT EXISTS needAllocationOrderItem (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "orderSourceType TEXT," +
                "orderSourceKey TEXT," +
                "orderItemSourceKey TEXT," +
                "productUid INTEGER," +
                "supplierUid INTEGER," +
                "quantity decimal(10,5)," +
                "productUnitUid INTEGER," +
                "remark TEXT," +
                "sortingQty decimal(10,5)," +
                "sortingProductUnitUid INTEGER," +
                "productUnitName TEXT," +
                "shortageQuantity decimal(10,5)," +
                "deliveryRouteId INTEGER," +
                "deliveryRouteStoreSortNumber INTEGER," +
                "originalRequestQuantity decimal(10,5)," +
                "originalRequestProductUnitUid INTEGER," +
                "originalRequestProductUnitName TEXT," +
                "sortingAssistQty decimal(10,5)," +
                "allocationItems TEXT," +
                "status INTEGER," +
                "requestGiftQuantity decimal(10,5)," +
                "requestQuantity decimal(10,5)," +
                "shortageState INTEGER," +
                "productUnitPrice decimal(10,5)," +
                "UNIQUE(orderSourceKey, orderItemSourceKey));";
        // IF NOT EXISTS makes repeated calls harmless. UNIQUE(orderSourceKey, orderItemSourceKey)
        // allows one row per line within an order.
        db.execSQL(sql);
        return true;
    }

    /**
     * Totals are recomputed only when the log table has allocations for this line and
     * multi-dimension sorting is switched on. Otherwise the item's existing sortingQty and
     * sortingAssistQty are written as they are. The row is matched on both keys, and nothing is
     * inserted when no row matches.
     */
    public synchronized void update(NeedAllocationOrderItem needAllocationOrderItem) {
        ArrayList<AllocationItem> allocationItem = NeedAllocationOrderItemLogTable.INSTANCE.queryByOrderKeys(needAllocationOrderItem);
        if (ListUtil.isNotEmpty(allocationItem) && AppSettings.isMulSortingModel()) {
            // 多维度分拣 需要设置 sortingQty 和 sortingAssistQty
            fillSortingTotals(needAllocationOrderItem, allocationItem);
        }
        ContentValues cv = toContentValues(needAllocationOrderItem);
        db.update("needAllocationOrderItem", cv, "orderSourceKey=? AND orderItemSourceKey = ?", new String[]{needAllocationOrderItem.getOrderSourceKey(), needAllocationOrderItem.getOrderItemSourceKey()});
    }

    /**
     * Starts both sums at zero and skips null values. For example, quantities 1.5 and 2 with
     * auxiliary values null and 3 give sortingQty 3.5 and sortingAssistQty 3. The totals are set
     * on the passed item, replacing its previous values.
     */
    private void fillSortingTotals(NeedAllocationOrderItem needAllocationOrderItem, List<AllocationItem> allocationItem) {
        BigDecimal sortingQty = BigDecimal.ZERO;
        BigDecimal sortingAssistQty = BigDecimal.ZERO;

        for (AllocationItem item : allocationItem) {
            if (item.getAllocationQuantity() != null) {
                sortingQty = sortingQty.add(item.getAllocationQuantity());
            }
            if (item.getAllocationAuxiliaryQuantity() != null) {
                sortingAssistQty = sortingAssistQty.add(item.getAllocationAuxiliaryQuantity());
            }
        }
        needAllocationOrderItem.setSortingQty(sortingQty);
        needAllocationOrderItem.setSortingAssistQty(sortingAssistQty);
    }

    /**
     * id is left out, so it never changes on update. Decimal fields go through DecimalUtil.format
     * so they are stored in the same text form that query parses.
     */
    private ContentValues toContentValues(NeedAllocationOrderItem needAllocationOrderItem) {
        ContentValues cv = new ContentValues();
        cv.put("orderSourceType", needAllocationOrderItem.getOrderSourceType());
        cv.put("orderSourceKey", needAllocationOrderItem.getOrderSourceKey());
        cv.put("orderItemSourceKey", needAllocationOrderItem.getOrderItemSourceKey());
        cv.put("productUid", needAllocationOrderItem.getProductUid());
        cv.put("supplierUid", needAllocationOrderItem.getSupplierUid());
        cv.put("quantity", DecimalUtil.format(needAllocationOrderItem.getQuantity()));
        cv.put("productUnitUid", needAllocationOrderItem.getProductUnitUid());
        cv.put("remark", needAllocationOrderItem.getRemark());
        cv.put("sortingQty", DecimalUtil.format(needAllocationOrderItem.getSortingQty()));
        cv.put("sortingProductUnitUid", needAllocationOrderItem.getSortingProductUnitUid());
        cv.put("shortageQuantity", DecimalUtil.format(needAllocationOrderItem.getShortageQuantity()));
        cv.put("productUnitName", needAllocationOrderItem.getProductUnitName());
        cv.put("deliveryRouteId", needAllocationOrderItem.getDeliveryRouteId());
        cv.put("deliveryRouteStoreSortNumber", needAllocationOrderItem.getDeliveryRouteStoreSortNumber());
        cv.put("originalRequestQuantity", DecimalUtil.format(needAllocationOrderItem.getOriginalRequestQuantity()));
        cv.put("originalRequestProductUnitUid", needAllocationOrderItem.getOriginalRequestProductUnitUid());
        cv.put("originalRequestProductUnitName", needAllocationOrderItem.getOriginalRequestProductUnitName());
        cv.put("sortingAssistQty", DecimalUtil.format(needAllocationOrderItem.getSortingAssistQty()));
        // The TypeToken gives Gson the generic element type, so the list is serialised as
        // AllocationItem objects.
        String allocationItems = GsonHelper.getGson().toJson(needAllocationOrderItem.getAllocationItems(), new TypeToken<List<AllocationItem>>() {
        }.getType());
        cv.put("allocationItems", allocationItems);
        cv.put("status", needAllocationOrderItem.getStatus());
        cv.put("requestGiftQuantity", DecimalUtil.format(needAllocationOrderItem.getRequestGiftQuantity()));
        cv.put("requestQuantity", DecimalUtil.format(needAllocationOrderItem.getRequestQuantity()));
        cv.put("shortageState", needAllocationOrderItem.getShortageState());
        cv.put("productUnitPrice", DecimalUtil.format(needAllocationOrderItem.getProductUnitPrice()));
        return cv;
    }

    /**
     * Rows are sorted by orderItemSourceKey, which is a TEXT column, so the keys sort as text:
     * "10" comes before "9". A null where clause returns every line.
     */
    public List<NeedAllocationOrderItem> query(String sql, String[] args) {
        List<NeedAllocationOrderItem> needAllocationOrderItems = new LinkedList<>();
        Cursor cursor = db.query("needAllocationOrderItem",
                null,
                sql,
                args, null, null, "orderItemSourceKey ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    //id
                    int id = cursor.getInt(0);
                    //1、orderSourceType
                    String orderSourceType = cursor.getString(1);
                    //2、orderSourceKey
                    String orderSourceKey = cursor.getString(2);
                    //3、orderItemSourceKey
                    String orderItemSourceKey = cursor.getString(3);
                    //4、productUid
                    long productUid = cursor.getLong(4);
                    //5、supplierUid
                    long supplierUid = cursor.getLong(5);
                    //6、quantity
                    BigDecimal quantity = DecimalUtil.parse(cursor.getString(6));
                    //7、productUnitUid
                    long productUnitUid = cursor.getLong(7);
                    //8、remark
                    String remark = cursor.getString(8);
                    //9、sortingQty
                    BigDecimal sortingQty = DecimalUtil.parse(cursor.getString(9));
                    //10、sortingProductUnitUid
                    long sortingProductUnitUid = cursor.getLong(10);
                    //11、productUnitName
                    String productUnitName = cursor.getString(11);
                    //12、shortageQuantity
                    BigDecimal shortageQuantity = DecimalUtil.parse(cursor.getString(12));
                    //13、deliveryRouteId
                    Integer deliveryRouteId = cursor.getInt(13);
                    //14、deliveryRouteStoreSortNumber
                    Integer deliveryRouteStoreSortNumber = cursor.getInt(14);
                    //15、originalRequestQuantity
                    BigDecimal originalRequestQuantity = DecimalUtil.parse(cursor.getString(15));
                    //16、originalRequestProductUnitUid
                    long originalRequestProductUnitUid = cursor.getLong(16);
                    //17、originalRequestProductUnitName
                    String originalRequestProductUnitName = cursor.getString(17);
                    //18、sortingAssistQty
                    BigDecimal sortingAssistQty = DecimalUtil.parse(cursor.getString(18));
                    //19、allocationItems
                    String allocationItems = cursor.getString(19);
                    //20、status
                    Integer status = cursor.getInt(20);
                    //21、requestGiftQuantity
                    BigDecimal requestGiftQuantity = DecimalUtil.parse(cursor.getString(21));
                    //22、requestQuantity
                    BigDecimal requestQuantity = DecimalUtil.parse(cursor.getString(22));
                    //23、shortageState
                    Integer shortageState = cursor.getInt(23);
                    //24、productUnitPrice
                    BigDecimal productUnitPrice = DecimalUtil.parse(cursor.getString(24));

                    NeedAllocationOrderItem needAllocationOrderItem = new NeedAllocationOrderItem();
                    needAllocationOrderItem.setId(id);
                    needAllocationOrderItem.setOrderSourceType(orderSourceType);
                    needAllocationOrderItem.setOrderSourceKey(orderSourceKey);
                    needAllocationOrderItem.setOrderItemSourceKey(orderItemSourceKey);
                    needAllocationOrderItem.setProductUid(productUid);
                    needAllocationOrderItem.setSupplierUid(supplierUid);
                    needAllocationOrderItem.setQuantity(quantity);
                    needAllocationOrderItem.setProductUnitUid(productUnitUid);
                    needAllocationOrderItem.setRemark(remark);
                    needAllocationOrderItem.setSortingQty(sortingQty);
                    needAllocationOrderItem.setSortingProductUnitUid(sortingProductUnitUid);
                    needAllocationOrderItem.setProductUnitName(productUnitName);
                    needAllocationOrderItem.setShortageQuantity(shortageQuantity);
                    needAllocationOrderItem.setDeliveryRouteId(deliveryRouteId);
                    needAllocationOrderItem.setDeliveryRouteStoreSortNumber(deliveryRouteStoreSortNumber);
                    needAllocationOrderItem.setOriginalRequestQuantity(originalRequestQuantity);
                    needAllocationOrderItem.setOriginalRequestProductUnitUid(originalRequestProductUnitUid);
                    needAllocationOrderItem.setOriginalRequestProductUnitName(originalRequestProductUnitName);
                    needAllocationOrderItem.setSortingAssistQty(sortingAssistQty);
                    //需要根据detail 表里面有多少项数据回填一下这个
                    needAllocationOrderItem.setAllocationItems(NeedAllocationOrderItemLogTable.INSTANCE.queryByOrderKeys(needAllocationOrderItem));
                    needAllocationOrderItem.setStatus(status);
                    needAllocationOrderItem.setRequestGiftQuantity(requestGiftQuantity);
                    needAllocationOrderItem.setRequestQuantity(requestQuantity);
                    needAllocationOrderItem.setShortageState(shortageState);
                    needAllocationOrderItem.setProductUnitPrice(productUnitPrice);
                    needAllocationOrderItems.add(needAllocationOrderItem);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return needAllocationOrderItems;
    }

}
