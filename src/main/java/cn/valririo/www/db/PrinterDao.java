/*
 * Keeps the known USB printers in the printer table, keyed by their vendor and product IDs and
 * names. saveUsbInfo replaces a model's rows with a delete followed by an insert. findPrinter
 * looks up an attached UsbDevice through queryPrinters. migratePrinterTable copies rows from the
 * older printe table and then drops that table.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.hardware.usb.UsbDevice;

import cn.valririo.www.mo.SdkUsbInfo;
import cn.valririo.www.util.ListUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class PrinterDao {
    private static PrinterDao instance;

    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private PrinterDao() {

    }

    /**
     * The lock is taken only while instance is still null; once it is set, callers return without
     * synchronizing.
     */
    public static PrinterDao getInstance() {
        if (instance == null) {
            synchronized (PrinterDao.class) {
                if (instance == null) {
                    instance = new PrinterDao();
                }
            }
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // The unique key spans six columns, so two rows may share vendorId and productId when
        // their protocol type, names or serial number differ.
        String createSdkUsbInfoTable = "CREATE TABLE IF NOT EXISTS " + "printer ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "vendorId INTEGER," + // 供应商id
                "productId INTEGER," + // 产品id
                "deviceName TEXT," + // 设备名称
                "protocolType TEXT," +
                "type TEXT," +
                "extraType INTEGER," +
                "vendorName TEXT," +
                "productName TEXT," +
                "serialNumber TEXT," +
                "UNIQUE(vendorId, productId, protocolType, vendorName, productName,serialNumber));";
        database.execSQL(createSdkUsbInfoTable);
        return true;
    }

    /**
     * An insert that repeats all six columns of the unique key does not add a second row.
     */
    public synchronized void insertPrinter(SdkUsbInfo sdkUsbInfo) {
        ContentValues cv = new ContentValues();
        cv.put("vendorId", sdkUsbInfo.getVendorId());
        cv.put("productId", sdkUsbInfo.getProductId());
        cv.put("deviceName", sdkUsbInfo.getDeviceName());
        cv.put("protocolType", sdkUsbInfo.getProtocolType());
        cv.put("type", sdkUsbInfo.getType());
        cv.put("extraType", sdkUsbInfo.getExtraType());
        cv.put("vendorName", sdkUsbInfo.getVendorName());
        cv.put("productName", sdkUsbInfo.getProductName());
        cv.put("serialNumber", sdkUsbInfo.getSerialNumber());

        database.insert("printer", null, cv);
    }

    /**
     * Matching uses only four of the six key columns, so every stored row for this vendor/product
     * ID and name pair is removed, whatever its protocol type or serial number.
     */
    public synchronized void deletePrinter(SdkUsbInfo sdkUsbInfo) {
        database.delete("printer",
                "vendorId=? AND productId=? AND vendorName=? AND productName=?",
                new String[]{
                        sdkUsbInfo.getVendorId() + "",
                        sdkUsbInfo.getProductId() + "",
                        sdkUsbInfo.getVendorName(),
                        sdkUsbInfo.getProductName()
                }
        );
    }

    /**
     * Replaces the stored row of the same model (the keys deletePrinter and findPrinter use) with
     * this one.
     */
    public synchronized void saveUsbInfo(SdkUsbInfo sdkUsbInfo) {
        // Deleting first clears all rows of the model, not just an exact key match, so after the
        // insert only the new row remains for it.
        deletePrinter(sdkUsbInfo);
        insertPrinter(sdkUsbInfo);
    }

    /**
     * Converts the device's IDs and names to strings with + "". A null manufacturer or product
     * name becomes the text "null", so it matches only a row that stores that literal text.
     */
    public SdkUsbInfo findPrinter(UsbDevice device) {
        ArrayList<SdkUsbInfo> types = queryPrinters("vendorId=? AND productId=? AND vendorName=? AND productName=?",
                new String[]{
                        device.getVendorId() + "",
                        device.getProductId() + "",
                        device.getManufacturerName() + "",
                        device.getProductName() + "",

                });
        SdkUsbInfo sdkUsbInfo = null;
        // When several rows match, the first one the query returns is used; when none match, the
        // result is null.
        if (ListUtil.isNotEmpty(types)) {
            sdkUsbInfo = types.get(0);
        }
        return sdkUsbInfo;
    }


    /**
     * A null selection returns every row. The result is never null, and it is empty when nothing
     * matches.
     */
    public ArrayList<SdkUsbInfo> queryPrinters(String selection,
                                               String[] selectionArgs) {
        ArrayList<SdkUsbInfo> printers = new ArrayList<SdkUsbInfo>();
        Cursor cursor = database.query("printer", null, selection,
                selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Reads columns by position in createTable's order. Index 0 is the
                    // autoincrement id and is skipped, so a change in column order must be
                    // mirrored here.
                    int vendorId = cursor.getInt(1);
                    int productId = cursor.getInt(2);
                    String deviceName = cursor.getString(3);
                    int protocolType = cursor.getInt(4);
                    int type = cursor.getInt(5);
                    int extraType = cursor.getInt(6);
                    String vendorName = cursor.getString(7);
                    String productName = cursor.getString(8);
                    String serialNumber = cursor.getString(9);
                    SdkUsbInfo sdkUsbInfo = new SdkUsbInfo();
                    sdkUsbInfo.setVendorId(vendorId);
                    sdkUsbInfo.setProductId(productId);
                    sdkUsbInfo.setDeviceName(deviceName);
                    sdkUsbInfo.setProtocolType(protocolType);
                    sdkUsbInfo.setType(type);
                    sdkUsbInfo.setExtraType(extraType);
                    sdkUsbInfo.setVendorName(vendorName);
                    sdkUsbInfo.setProductName(productName);
                    sdkUsbInfo.setSerialNumber(serialNumber);
                    printers.add(sdkUsbInfo);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return printers;
    }

    /**
     * 迁移打印表printer（迁移前的数据表名为printe）
     */
    public void migratePrinterTable() {
        // 打印机表的迁移
        if (DatabaseHelper.tableExists("printe")) {
            // Assumes the old table's first seven columns are laid out the same as the new one's:
            // id first, then vendorId through extraType.
            Cursor cursor = database.query("printe", null, null,
                    null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int vendorId = cursor.getInt(1);
                        int productId = cursor.getInt(2);
                        String deviceName = cursor.getString(3);
                        int protocolType = cursor.getInt(4);
                        int type = cursor.getInt(5);
                        int extraType = cursor.getInt(6);
                        // Only the six old fields are copied, so migrated rows have no vendor
                        // name, product name or serial number.
                        SdkUsbInfo sdkUsbInfo = new SdkUsbInfo();
                        sdkUsbInfo.setVendorId(vendorId);
                        sdkUsbInfo.setProductId(productId);
                        sdkUsbInfo.setDeviceName(deviceName);
                        sdkUsbInfo.setProtocolType(protocolType);
                        sdkUsbInfo.setType(type);
                        sdkUsbInfo.setExtraType(extraType);
                        // Rows already present with the same vendorId, productId and protocolType
                        // are skipped, so existing entries are not duplicated.
                        ArrayList<SdkUsbInfo> old = queryPrinters("vendorId=? AND productId=? AND protocolType=?", new String[]{vendorId + "", productId + "", protocolType + ""});
                        if (ListUtil.isEmpty(old)) {
                            insertPrinter(sdkUsbInfo);
                        }
                        cursor.moveToNext();
                    }

                }

                cursor.close();
            }

            // Dropping the old table makes tableExists false on later calls, so the copy runs only
            // once.
            DatabaseHelper.dropTable("printe");
        }
    }
}
