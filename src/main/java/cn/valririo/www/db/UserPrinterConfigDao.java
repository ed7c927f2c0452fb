/*
 * Keeps per-printer local settings (IP, device type, kitchen and KDS flags, bakeKds) in the
 * userprinterconfig table, linked to a printer by userPrinterUid. saveConfig is an upsert: it
 * looks for existing rows through queryConfigs, then calls insertConfig or updateConfig.
 * UserPrinterDao calls queryConfigs to attach these settings to each printer it loads and routes
 * its saves through saveConfig. The class is package-private, so only code in this package reaches
 * the singleton.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.mo.LocalUserPrinter;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

class UserPrinterConfigDao {
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static UserPrinterConfigDao entity = null;

    private UserPrinterConfigDao() {

    }

    public static synchronized UserPrinterConfigDao getInstance() {
        if (entity == null) {
            entity = new UserPrinterConfigDao();
        }
        return entity;
    }

    public boolean createTable() {
        // Refetches the handle so the table is created in the database DatabaseHelper holds at
        // call time.
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS userprinterconfig (");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        // userPrinterUid has no UNIQUE constraint here, so one row per printer depends on
        // saveConfig checking before it inserts.
        sbSql.append("userPrinterUid INTEGER,");
        sbSql.append("ip VARCHAR(15) DEFAULT '',");
        sbSql.append("deviceType INT(2),");
        sbSql.append("kitchenUseReceiptPrinter SMALLINT(1),");
        sbSql.append("kdsShowMaterial SMALLINT(1),");
        sbSql.append("bakeKds VARCHAR");
        sbSql.append(");");
        database.execSQL(sbSql.toString());
        return true;
    }

    /**
     * Maps each matching row into a LocalUserPrinter that carries only the config columns; no sync
     * printer is set on it. Callers such as UserPrinterDao copy these fields onto their own
     * objects.
     */
    public ArrayList<LocalUserPrinter> queryConfigs(String searchKeywords, String[] values) {
        ArrayList<LocalUserPrinter> userPrinters = new ArrayList<LocalUserPrinter>();
        Cursor cursor = database.query("userprinterconfig", null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Indexes follow CREATE order: 1 userPrinterUid, 2 ip, 3 deviceType, 4
                    // kitchenUseReceiptPrinter, 5 kdsShowMaterial, 6 bakeKds.
                    long uid = cursor.getLong(1);
                    String ip = cursor.getString(2);
                    int deviceType = cursor.getInt(3);
                    int kitchenUseReceiptPrinter = cursor.getInt(4);
                    int kdsShowMaterial = cursor.getInt(5);
                    String bakeKds = cursor.getString(6);
                    LocalUserPrinter localUserPrinter = new LocalUserPrinter();
                    localUserPrinter.setIp(ip);
                    localUserPrinter.setDeviceType(deviceType);
                    localUserPrinter.setKitchenUseReceiptPrinter(kitchenUseReceiptPrinter);
                    localUserPrinter.setKdsShowMaterial(kdsShowMaterial);
                    localUserPrinter.setBakeKds(bakeKds);
                    userPrinters.add(localUserPrinter);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return userPrinters;
    }

    /**
     * Upsert by printer uid: an empty result means no row yet, so it inserts; otherwise it updates
     * every row with that uid. getSyncUserPrinter() must be non-null, since its uid is the key.
     */
    public void saveConfig(LocalUserPrinter localUserPrinter) {
        // The uid is turned into a string bind argument, e.g. uid 10001 becomes "10001" for the
        // userPrinterUid=? placeholder.
        if (queryConfigs("userPrinterUid=?", new String[]{localUserPrinter.getSyncUserPrinter().getUid() + ""}).size() == 0) {
            insertConfig(localUserPrinter);
        } else {
            updateConfig(localUserPrinter);
        }
    }

    /**
     * Writes all config columns plus the link uid taken from the sync printer, so the row can be
     * found again by saveConfig and by UserPrinterDao.
     */
    public void insertConfig(LocalUserPrinter localUserPrinter) {
        ContentValues cv = new ContentValues();
        cv.put("userPrinterUid", localUserPrinter.getSyncUserPrinter().getUid());
        cv.put("ip", localUserPrinter.getIp());
        cv.put("deviceType", localUserPrinter.getDeviceType());
        cv.put("kitchenUseReceiptPrinter", localUserPrinter.getKitchenUseReceiptPrinter());
        cv.put("kdsShowMaterial", localUserPrinter.getKdsShowMaterial());
        cv.put("bakeKds", localUserPrinter.getBakeKds());
        database.insert("userprinterconfig", null, cv);
    }

    /**
     * Changes only the settings and leaves userPrinterUid as it is, because that column is the key
     * in the WHERE clause.
     */
    public void updateConfig(LocalUserPrinter localUserPrinter) {
        ContentValues cv = new ContentValues();
        cv.put("ip", localUserPrinter.getIp());
        cv.put("deviceType", localUserPrinter.getDeviceType());
        cv.put("kitchenUseReceiptPrinter", localUserPrinter.getKitchenUseReceiptPrinter());
        cv.put("kdsShowMaterial", localUserPrinter.getKdsShowMaterial());
        cv.put("bakeKds", localUserPrinter.getBakeKds());
        database.update("userprinterconfig", cv, "userPrinterUid=?", new String[]{localUserPrinter.getSyncUserPrinter().getUid() + ""});
    }
}
