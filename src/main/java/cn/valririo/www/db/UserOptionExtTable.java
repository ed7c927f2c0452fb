/*
 * Holds printer template settings tied to a userId in the UserOptionExt table and reads them back
 * as SyncUserOptionExt objects. The single instance from the synchronized getInstance keeps the
 * DatabaseHelper handle, and createTable fetches it again and creates the table if it is missing.
 * queryOptionExts takes a caller filter, reads fifteen columns by position and copies them onto
 * the entity, keeping the row id. Templates come in four groups, pre-ticket, delivery, reserve and
 * allocation, each stored as text with suffixed variants beside the base column.
 */
package cn.valririo.www.db;

import cn.garravan.valririo.sync.entity.SyncUserOptionExt;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;

public class UserOptionExtTable {

    private static UserOptionExtTable instance;
    /**
     * Handle taken when the instance is built and replaced each time createTable runs.
     */
    private SQLiteDatabase database;

    public synchronized static UserOptionExtTable getInstance() {
        if (instance == null) {
            instance = new UserOptionExtTable();
        }
        return instance;
    }

    private UserOptionExtTable() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Template texts are VARCHAR(2048), and the two selected-template columns are integers stored
     * next to their template groups. Returns true once execSQL completes.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS UserOptionExt (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "selectedPreTicketPrinterTemplate INTEGER," +
                "preTicketPrinterTemplate VARCHAR(2048)," +
                "preTicketPrinterTemplate80 VARCHAR(2048)," +
                "selectedDeliveryPrinterTemplate INTEGER," +
                "deliveryPrinterTemplate VARCHAR(2048)," +
                "deliveryPrinterTemplate80 VARCHAR(2048)," +
                "deliveryPrinterTemplate110 VARCHAR(2048)," +
                "reservePrinterTemplate VARCHAR(2048)," +
                "reservePrinterTemplate80 VARCHAR(2048)," +
                "reservePrinterTemplate110 VARCHAR(2048)," +
                "allocationPrinterTemplate VARCHAR(2048)," +
                "allocationPrinterTemplate80 VARCHAR(2048)," +
                "allocationPrinterTemplate110 VARCHAR(2048)," +
            "UNIQUE(id)" +
            ");";
        database.execSQL(sql);
        return true;
    }

    /**
     * Results go into a LinkedList in cursor order; no match gives an empty list, and a null
     * searchKeywords returns every row.
     */
    public List<SyncUserOptionExt> queryOptionExts(String searchKeywords, String[] values) {
        List<SyncUserOptionExt> options = new LinkedList<>();
        Cursor cursor = database.query("UserOptionExt", null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Indexes 0 to 14 mirror the CREATE TABLE order exactly, so inserting a column
                    // in createTable shifts every later index here.
                    Integer id = cursor.getInt(0);
                    int userId = cursor.getInt(1);
                    Integer selectedPreTicketPrinterTemplate = cursor.getInt(2);
                    String preTicketPrinterTemplate = cursor.getString(3);
                    String preTicketPrinterTemplate80 = cursor.getString(4);

                    // The pre-ticket group has only a base and an 80 column, while delivery,
                    // reserve and allocation each add a 110 column, so the groups read different
                    // numbers of positions.
                    Integer selectedDeliveryPrinterTemplate = cursor.getInt(5);
                    String deliveryPrinterTemplate = cursor.getString(6);
                    String deliveryPrinterTemplate80 = cursor.getString(7);
                    String deliveryPrinterTemplate110 = cursor.getString(8);

                    String reservePrinterTemplate = cursor.getString(9);
                    String reservePrinterTemplate80 = cursor.getString(10);
                    String reservePrinterTemplate110 = cursor.getString(11);

                    String allocationPrinterTemplate = cursor.getString(12);
                    String allocationPrinterTemplate80 = cursor.getString(13);
                    String allocationPrinterTemplate110 = cursor.getString(14);

                    SyncUserOptionExt option = new SyncUserOptionExt();
                    option.setId(id);
                    option.setUserId(userId);
                    option.setSelectedPreTicketPrinterTemplate(selectedPreTicketPrinterTemplate);

                    option.setPreTicketPrinterTemplate(preTicketPrinterTemplate);
                    option.setPreTicketPrinterTemplate80(preTicketPrinterTemplate80);

                    option.setSelectedDeliveryPrinterTemplate(selectedDeliveryPrinterTemplate);
                    option.setDeliveryPrinterTemplate(deliveryPrinterTemplate);
                    option.setDeliveryPrinterTemplate80(deliveryPrinterTemplate80);
                    option.setDeliveryPrinterTemplate110(deliveryPrinterTemplate110);

                    option.setReservePrinterTemplate(reservePrinterTemplate);
                    option.setReservePrinterTemplate80(reservePrinterTemplate80);
                    option.setReservePrinterTemplate110(reservePrinterTemplate110);

                    option.setAllocationPrinterTemplate(allocationPrinterTemplate);
                    option.setAllocationPrinterTemplate80(allocationPrinterTemplate80);
                    option.setAllocationPrinterTemplate110(allocationPrinterTemplate110);

                    // Each row becomes one entity appended in order; moveToNext then advances
                    // until isAfterLast ends the loop.
                    options.add(option);
                    cursor.moveToNext();
                }
            }

            // Closed only when query returned a cursor, after every row has been copied out.
            cursor.close();
        }
        return options;
    }
}
