/*
 * Creates the cate table of per-product settings and reads its rows into SyncCate objects. The
 * settings cover printers, weighing, sell state, counting and estimated stock. The singleton sets
 * the inherited table name, and createTable assigns the inherited database and creates the table
 * plus an index on productUid. query and queryCates both end in queryWithOrder, which logs the
 * request, runs it and maps each row by column position.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncCate;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CateDao extends BaseTable {
    private static CateDao instance;

    private CateDao() {
        tableName = "cate";
    }

    public static synchronized CateDao getInstance() {
        if (instance == null) {
            instance = new CateDao();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(productUid) allows one settings row per product.
        String sql = "CREATE TABLE IF NOT EXISTS cate (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT(10)," +
                "productUid INTEGER," +
                "canSelfHelp INT(2)," +
                "printerUids VARCHAR(200)," +
                "isWeighing INTEGER," +
                "sellState INT," +
                "labelPrinterUids VARCHAR(200)," +
                "isAllowUpdateSaleQuantity INT," +
                "isCounting INTEGER," +
                "printerSetting VARCHAR," +
                "estimateStock DECIMAL(10,5)," +
                "UNIQUE(productUid));";
        database.execSQL(sql);
        // IF NOT EXISTS lets createTable run again without failing on an index that already
        // exists.
        sql = "CREATE INDEX IF NOT EXISTS `productUidIdx` ON `cate` (`productUid`);";
        database.execSQL(sql);

        return true;
    }

    public ArrayList<SyncCate> query(String selection, String args[]) {
        return queryWithOrder(selection, args, null);
    }

    /**
     * Delegates to query with the same selection and arguments, so results are likewise unordered.
     */
    public ArrayList<SyncCate> queryCates(String selection, String[] args) {
        return query(selection, args);
    }

    /**
     * orderBy may be null, in which case no ORDER BY is applied.
     */
    public ArrayList<SyncCate> queryWithOrder(String selection, String args[], String orderBy) {
        ArrayList<SyncCate> syncCates = new ArrayList<>();
        AppLog.printLong("GGG database = " + database
                + ", tbname = cate, searchKeywords = " + selection + ", values = " + args);
        // A null projection returns all twelve columns in table order, so indexes 1 to 11 line up
        // with the columns created above.
        Cursor c = database.query("cate", null, selection, args, null, null, orderBy);
        if (c != null) {
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    int userId = c.getInt(1);
                    long productUid = c.getLong(2);
                    int canSelfHelp = c.getInt(3);
                    String printerUids = c.getString(4);
                    int isWeighing = c.getInt(5);
                    int sellState = c.getInt(6);
                    String labelPrinterUids = c.getString(7);
                    int isAllowUpdateSaleQuantity = c.getInt(8);
                    int isCounting = c.getInt(9);
                    String printerSetting = c.getString(10);
                    // Unlike the other fields, estimateStock stays null when the column is absent
                    // from the result.
                    BigDecimal estimateStock = null;
                    int estimateStockNo = c.getColumnIndex("estimateStock");
                    // getColumnIndex gives -1 for a missing column; in this table estimateStock
                    // sits at index 11, so the check passes and index 11 is the one read.
                    if (estimateStockNo > 0) {
                        estimateStock = DecimalUtil.stringToBigDecimal(c.getString(11));
                    }

                    SyncCate syncCate = new SyncCate();
                    syncCate.setUserId(userId);
                    syncCate.setProductUid(productUid);
                    syncCate.setCanSelfHelp(canSelfHelp);
                    syncCate.setPrinterUids(printerUids);
                    syncCate.setIsWeighing(isWeighing);
                    syncCate.setSellState(sellState);
                    syncCate.setLabelPrinterUids(labelPrinterUids);
                    syncCate.setIsAllowUpdateSaleQuantity(isAllowUpdateSaleQuantity);
                    syncCate.setIsCounting(isCounting);
                    syncCate.setPrinterSetting(printerSetting);
                    syncCate.setEstimateStock(estimateStock);

                    syncCates.add(syncCate);
                    c.moveToNext();
                }
            }
            c.close();
        }
        return syncCates;
    }
}
