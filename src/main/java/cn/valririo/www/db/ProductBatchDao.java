/*
 * Stores product batches in the productBatch table and reads them back as SdkProductBatch objects;
 * each batch has a batch number, dates, stock and current stock. The single instance binds the
 * table name and the shared database in its constructor. createTable adds the table and two
 * indexes that both begin with productUid and enabled. queryBatches orders rows by the batch sort
 * setting and converts each row through cursorToBatch. updateCurrentStock writes back current
 * stock, in one transaction, after the quantities of selected batches are deducted or added back.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncProductBatch;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkProductBatch;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品批次
 */
public class ProductBatchDao extends BaseTable {

    private static ProductBatchDao instance;

    public static synchronized ProductBatchDao getInstance() {
        if (instance == null) {
            instance = new ProductBatchDao();
        }
        return instance;
    }

    private ProductBatchDao() {
        this.tableName = "productBatch";
        this.database = DatabaseHelper.getDatabase();
    }

    /**
     * Both indexes begin with (productUid, enabled) and so serve filters on a product's batches by
     * enabled state; the second also covers batchNo. Every statement is IF NOT EXISTS, so running
     * it again does nothing.
     */
    @Override
    public boolean createTable() {
        //初始化数据库
        database = DatabaseHelper.getDatabase();
        // 建表
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + "`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "`uid` BIGINT(19) NOT NULL,"
                + "`userId` INT(10),"
                + "`productUid` BIGINT(19) NOT NULL,"
                + "`stockFlowItemId` INT(10) NULL DEFAULT '0',"
                + "`supplierUid` BIGINT(19) NULL DEFAULT NULL,"
                + "`stock` DECIMAL(10,3),"
                + "`batchNo` VARCHAR(32) NOT NULL,"
                + "`productionDate` CHAR(19) NULL DEFAULT NULL,"
                + "`expiryDate` CHAR(19) NULL DEFAULT NULL,"
                + "`remarks` TEXT NULL DEFAULT NULL,"
                + "`datetime` CHAR(19) NOT NULL,"
                + "`currentStock` DECIMAL(10,3) NULL DEFAULT NULL,"
                + "`addType` INT(2) NOT NULL DEFAULT '1',"
                + "`enabled` INT(2) NOT NULL DEFAULT '1',"
                + "`defectiveQuantity` DECIMAL(10,3) NULL DEFAULT NULL,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);
        sql = "CREATE INDEX IF NOT EXISTS `productBatchIdx` ON `productBatch` (`productUid`, `enabled`);";
        database.execSQL(sql);

        sql = "CREATE INDEX IF NOT EXISTS `productBatch2Idx` ON `productBatch` (`productUid`, `enabled`, `batchNo`);";
        database.execSQL(sql);

        return true;
    }

    /**
     * 批次列表排序
     */
    private String getOrderClause() {
        // Maps AppSettings.batchSortType to an ORDER BY clause: 0 gives insertion order by id, 1
        // earliest expiry first, 2 earliest production date first, 3 earliest record time first.
        // The dates are stored as text and compared as strings, and SQLite sorts NULL before any
        // value in ascending order. Any other setting returns null, which leaves the query without
        // ORDER BY and the row order up to SQLite.
        switch (AppSettings.batchSortType) {
            case 0:
                return "id ASC";
            case 1:
                return "expiryDate ASC";
            case 2:
                return "productionDate ASC";
            case 3:
                return "datetime ASC";
            default:
                return null;
        }
    }

    /**
     * 查询
     */
    public List<SdkProductBatch> queryBatches(String where, String[] args) {
        List<SdkProductBatch> batches = new ArrayList<>();
        String orderBy = getOrderClause();
        Cursor cursor = database.query(tableName, null, where, args, null, null, orderBy);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // 每一条数据
                    SyncProductBatch log = cursorToBatch(cursor);
                    // Each row's values come from cursorToBatch; the wrapper is built with
                    // BigDecimal.ZERO as its second argument.
                    SdkProductBatch batch = new SdkProductBatch(log, BigDecimal.ZERO);
                    batches.add(batch);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return batches;
    }

    /**
     * 游标转商品批次
     */
    private static SyncProductBatch cursorToBatch(Cursor cursor) {
        // Reads columns by position in CREATE TABLE order, uid at 1 through defectiveQuantity at
        // 15; the id at 0 is not read. The decimal columns are read as text and converted with
        // DecimalUtil.
        long uid = cursor.getLong(1);
        int userId = cursor.getInt(2);
        long productUid = cursor.getLong(3);
        int stockFlowItemId = cursor.getInt(4);
        long supplierUid = cursor.getLong(5);
        String stock = cursor.getString(6);
        String batchNo = cursor.getString(7);
        String productionDate = cursor.getString(8);
        String expiryDate = cursor.getString(9);
        String remarks = cursor.getString(10);
        String datetime = cursor.getString(11);
        String currentStock = cursor.getString(12);
        int addType = cursor.getInt(13);
        int enabled = cursor.getInt(14);
        String defectiveQuantity = cursor.getString(15);
        // ==============================================
        SyncProductBatch productBatch = new SyncProductBatch();
        productBatch.setUid(uid);
        productBatch.setUserId(userId);
        productBatch.setProductUid(productUid);
        productBatch.setStockFlowItemId(stockFlowItemId);
        productBatch.setSupplierUid(supplierUid);
        productBatch.setStock(DecimalUtil.str2Decimal(stock));
        productBatch.setBatchNo(batchNo);
        // Blank date strings become null instead of being passed to DateUtil.parseDateTime.
        productBatch.setProductionDate(StringUtil.isBlank(productionDate) ? null : DateUtil.parseDateTime(productionDate));
        productBatch.setExpiryDate(StringUtil.isBlank(expiryDate) ? null : DateUtil.parseDateTime(expiryDate));
        productBatch.setRemarks(remarks);
        productBatch.setDatetime(StringUtil.isBlank(datetime) ? null : DateUtil.parseDateTime(datetime));
        productBatch.setCurrentStock(DecimalUtil.str2Decimal(currentStock));
        productBatch.setAddType(addType);
        productBatch.setEnabled(enabled);
        productBatch.setDefectiveQuantity(DecimalUtil.str2Decimal(defectiveQuantity));
        return productBatch;
    }

    /**
     * 更新选中批次商品的当前库存
     *
     * @param deductBatches 选中批次的商品
     * @param isQueue       true 扣减数量，false 加回数量
     */
    public void updateCurrentStock(List<SdkProductBatch> deductBatches, boolean isQueue) {
        // Runs only when ListUtil reports the list non-empty. The new stock is the batch object's
        // currentStock minus the selected quantity when isQueue is true, or plus it when false: a
        // currentStock of 10 and a qty of 3 give 7 or 13.
        if (ListUtil.isNotEmpty(deductBatches)) {
            try {
                // All updates share one transaction. endTransaction commits only if
                // setTransactionSuccessful was reached, so an exception partway through rolls back
                // every batch's change.
                database.beginTransaction();

                for (SdkProductBatch deductBatch : deductBatches) {
                    ContentValues cv = new ContentValues();
                    BigDecimal currentStock = deductBatch.getProductBatch().getCurrentStock();
                    if (isQueue) {
                        currentStock = currentStock.subtract(deductBatch.getQty());
                    } else {
                        currentStock = currentStock.add(deductBatch.getQty());
                    }
                    // Only the database row changes. BigDecimal arithmetic returns a new value, so
                    // the in-memory batch keeps its previous currentStock.
                    cv.put("currentStock", DecimalUtil.decimal2Str(currentStock));

                    // Rows are matched on uid, which is unique in this table, so each entry
                    // updates at most one row.
                    database.update(tableName, cv, "uid=?", new String[]{deductBatch.getProductBatch().getUid() + ""});
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

}
