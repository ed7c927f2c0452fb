/*
 * Keeps cloud printer settings in the cloudPrinter table, one SdkCloudPrinter per row with uid
 * unique. It uses the same singleton and shared-handle pattern as the other tables, so createTable
 * must have run before either method. updatePrinter rewrites only the row whose uid matches the
 * printer's uid; when no row matches, nothing is written and the logged count is 0. queryPrinters
 * reads rows back by column position.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SdkCloudPrinter;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class CloudPrinterTable {

    /**
     * Assigned in the constructor and reassigned by createTable; both methods use it.
     */
    private SQLiteDatabase database;
    private static CloudPrinterTable instance;

    private CloudPrinterTable() {
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static CloudPrinterTable getInstance() {
        if (null == instance) {
            instance = new CloudPrinterTable();
        }
        return instance;
    }

    /**
     * Refreshes the handle, then creates the table if absent. serverId and serverSecretKey are NOT
     * NULL, so a row without them is refused by the database.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS cloudPrinter (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "serverName VARCHAR(256)," +
                "serverId VARCHAR(256) NOT NULL," +
                "serverSecretKey VARCHAR(256) NOT NULL," +
                "model VARCHAR(256)," +
                "bindStatus TINYINT(2)," +
                "brand TINYINT(2)," +
                "cardNo VARCHAR(128)," +
                "printType TINYINT(2)," +
                "uid INTEGER," +
                "labelWidth INTEGER," +
                "labelHeight INTEGER," +
                "UNIQUE(uid)" +
                ");";
        database.execSQL(sql);

        return true;
    }

    /**
     * Sends every column, including uid itself, so each stored field is replaced by the printer
     * object's current values.
     */
    public synchronized void updatePrinter(SdkCloudPrinter printer) {
        ContentValues values = new ContentValues();

        values.put("serverName", printer.getServerName());
        values.put("serverId", printer.getServerId());
        values.put("serverSecretKey", printer.getServerSecretKey());
        values.put("model", printer.getModel());
        values.put("bindStatus", printer.getBindStatus());
        values.put("brand", printer.getBrand());
        values.put("cardNo", printer.getCardNo());
        values.put("printType", printer.getPrintType());
        values.put("uid", printer.getUid());
        values.put("labelWidth", printer.getLabelWidth());
        values.put("labelHeight", printer.getLabelHeight());

        // The uid becomes the bound argument through string concatenation; for example, uid 42
        // binds as "42". Because uid is unique, updateRes can only be 0 or 1.
        int updateRes = database.update("cloudPrinter", values, "uid=?", new String[]{printer.getUid() + ""});

        // The affected-row count is logged, which shows whether a matching row existed.
        AppLog.printJoined("chlll  cloud printer updateRes =", updateRes);
    }

    /**
     * Unlike updatePrinter, this method is not synchronized.
     */
    public ArrayList<SdkCloudPrinter> queryPrinters(String where, String[] selectionArgs) {
        ArrayList<SdkCloudPrinter> printers = new ArrayList<>();

        Cursor cursor = database.query("cloudPrinter", null, where, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Index 1 is the first column after id; the remaining indexes follow the
                    // CREATE order, for example, 9 is uid and 11 is labelHeight.
                    String serverName = cursor.getString(1);
                    String serverId = cursor.getString(2);
                    String serverSecretKey = cursor.getString(3);
                    String model = cursor.getString(4);
                    int bindStatus = cursor.getInt(5);
                    int brand = cursor.getInt(6);
                    String cardNo = cursor.getString(7);
                    int printType = cursor.getInt(8);
                    long uid = cursor.getLong(9);
                    int labelWidth = cursor.getInt(10);
                    int labelHeight = cursor.getInt(11);

                    SdkCloudPrinter printer = new SdkCloudPrinter();
                    printer.setServerName(serverName);
                    printer.setServerId(serverId);
                    printer.setServerSecretKey(serverSecretKey);
                    printer.setModel(model);
                    printer.setBindStatus(bindStatus);
                    printer.setBrand(brand);
                    printer.setCardNo(cardNo);
                    printer.setPrintType(printType);
                    printer.setUid(uid);
                    printer.setLabelWidth(labelWidth);
                    printer.setLabelHeight(labelHeight);

                    printers.add(printer);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return printers;
    }
}
