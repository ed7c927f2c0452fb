/*
 * Stores printers synced from the server in the userprinter table and loads them as
 * LocalUserPrinter objects merged with their local settings from UserPrinterConfigDao.
 * queryPrinters reads each printer row and builds a SyncUserPrinter. It then runs one config
 * lookup per printer by uid and copies IP, device type, flags and bakeKds onto the result. The row
 * with uid 10000 is treated as the general printer: queryNonGeneralPrinters leaves it out, and
 * getGeneralPrinter inserts a default one on first use. saveLocalUserPrinter writes local settings
 * to the config table only.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncUserPrinter;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.util.ListUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UserPrinterDao {
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static UserPrinterDao entity = null;

    private UserPrinterDao() {

    }

    public static synchronized UserPrinterDao getInstance() {
        if (entity == null) {
            entity = new UserPrinterDao();
        }
        return entity;
    }

    public boolean createTable() {
        // Refetches the handle so the DDL runs on the database DatabaseHelper currently holds.
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS userprinter (");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("userId INT(10),");
        sbSql.append("uid INTEGER,");
        sbSql.append("name VARCHAR(10),");
        sbSql.append("printType INT(2),");
        sbSql.append("restaurantArea VARCHAR,");
        sbSql.append("orderPrintTypeRule VARCHAR,");
        sbSql.append("printSize SMALLINT(4),");
        sbSql.append("printSort SMALLINT,");
        sbSql.append("portTypeRule VARCHAR,");
        // With UNIQUE(uid), a second insert with an existing uid is rejected by the constraint
        // instead of adding a duplicate printer.
        sbSql.append("UNIQUE(uid)");
        sbSql.append(");");
        database.execSQL(sbSql.toString());
        return true;
    }

    /**
     * Inserts one synced printer row. Synchronized on the singleton, so concurrent inserts through
     * this object run one at a time.
     */
    public synchronized void insertSyncUserPrinter(SyncUserPrinter userPrinter) {
        ContentValues cv = new ContentValues();
        cv.put("userId", userPrinter.getUserId());
        cv.put("uid", userPrinter.getUid());
        cv.put("name", userPrinter.getName());
        cv.put("printType", userPrinter.getPrintType());
        cv.put("restaurantArea", userPrinter.getRestaurantArea());
        cv.put("orderPrintTypeRule", userPrinter.getOrderPrintTypeRule());
        cv.put("printSize", userPrinter.getPrintSize());
        cv.put("printSort", userPrinter.getPrintSort());
        cv.put("portTypeRule", userPrinter.getPortTypeRule());
        database.insert("userprinter", null, cv);
    }

    /**
     * Only the local config table is written; the userprinter row itself is left untouched.
     */
    public final void saveLocalUserPrinter(LocalUserPrinter localUserPrinter) {
        UserPrinterConfigDao.getInstance().saveConfig(localUserPrinter);
    }

    /**
     * Returns every printer whose uid is not 10000, each with its local settings attached by
     * queryPrinters.
     */
    public ArrayList<LocalUserPrinter> queryNonGeneralPrinters() {
        String searchKeywords = "uid<>?";
        String[] values = {"10000"};
        return queryPrinters(searchKeywords, values);
    }

    /**
     * Returns the printer with uid 10000. When none exists, it builds a default through
     * LocalUserPrinter.createGeneralKitchenPrinter and inserts it. That default has no config row
     * until saveLocalUserPrinter is called for it.
     */
    public LocalUserPrinter getGeneralPrinter() {
        String searchKeywords = "uid=?";
        String[] values = {"10000"};
        List<LocalUserPrinter> printers = queryPrinters(searchKeywords, values);
        LocalUserPrinter printer;
        if (printers.size() > 0) {
            printer = printers.get(0);
        } else {
            //默认新增一个通用打印机
            printer = LocalUserPrinter.createGeneralKitchenPrinter();
            // Only the sync part is stored, so the next call finds the row through queryPrinters.
            // getGeneralPrinter is not synchronized, so if two calls race, UNIQUE(uid) rejects the
            // second insert.
            insertSyncUserPrinter(printer.getSyncUserPrinter());
        }
        return printer;
    }

    /**
     * Returns the printers that match the selection, each merged with its first config row. The
     * list is empty when nothing matches or the cursor is null.
     */
    public ArrayList<LocalUserPrinter> queryPrinters(String searchKeywords, String[] values) {
        ArrayList<LocalUserPrinter> userPrinters = new ArrayList<LocalUserPrinter>();
        AppLog.printLong("GGG database = " + database + ", tbname = userprinter, searchKeywords = " + searchKeywords + ", values = " + values);
        Cursor cursor = database.query("userprinter", null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Column indexes follow CREATE order: 1 userId, 2 uid, 3 name, 4 printType, 5
                    // restaurantArea, 6 orderPrintTypeRule, 7 printSize, 8 printSort, 9
                    // portTypeRule.
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    String name = cursor.getString(3);
                    int printType = cursor.getInt(4);
                    String restaurantArea = cursor.getString(5);
                    String orderPrintTypeRule = cursor.getString(6);
                    // printSize and printSort may be NULL. isNull is checked first so a NULL stays
                    // null instead of being read as a number.
                    Integer printSize = null;
                    if (!cursor.isNull(7)) {
                        printSize = cursor.getInt(7);
                    }
                    Integer printSort = null;
                    if (!cursor.isNull(8)) {
                        printSort = cursor.getInt(8);
                    }
                    String portTypeRule = cursor.getString(9);
                    SyncUserPrinter syncUserPrinter = new SyncUserPrinter();
                    syncUserPrinter.setUserId(userId);
                    syncUserPrinter.setUid(uid);
                    syncUserPrinter.setName(name);
                    syncUserPrinter.setPrintType(printType);
                    syncUserPrinter.setRestaurantArea(restaurantArea);
                    syncUserPrinter.setOrderPrintTypeRule(orderPrintTypeRule);
                    // A NULL printSize skips the setter and leaves whatever default
                    // SyncUserPrinter has, while printSort is passed on even when it is null.
                    if (printSize != null) {
                        syncUserPrinter.setPrintSize(printSize);
                    }
                    syncUserPrinter.setPrintSort(printSort);
                    syncUserPrinter.setPortTypeRule(portTypeRule);
                    LocalUserPrinter localUserPrinter = new LocalUserPrinter();
                    localUserPrinter.setSyncUserPrinter(syncUserPrinter);
                    // 查询
                    localUserPrinter.setIp("");
                    // This runs one extra query per printer, so loading 5 printers runs 6 queries
                    // in all.
                    List<LocalUserPrinter> userPrinterConfigs = UserPrinterConfigDao.getInstance().queryConfigs("userPrinterUid=?", new String[]{uid + ""});
                    if (ListUtil.isNotEmpty(userPrinterConfigs)) {
                        // If several config rows share the uid, only the first one returned is
                        // used.
                        LocalUserPrinter userPrinterConfig = userPrinterConfigs.get(0);
                        localUserPrinter.setIp(userPrinterConfig.getIp());
                        localUserPrinter.setDeviceType(userPrinterConfig.getDeviceType());
                        localUserPrinter.setKitchenUseReceiptPrinter(userPrinterConfig.getKitchenUseReceiptPrinter());
                        localUserPrinter.setKdsShowMaterial(userPrinterConfig.getKdsShowMaterial());
                        localUserPrinter.setBakeKds(userPrinterConfig.getBakeKds());
                    }
                    userPrinters.add(localUserPrinter);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return userPrinters;
    }
}
