/*
 * Stores ClientOperateDetailLog records in the clientoperatedetaillog table through one
 * SQLiteDatabase handle taken from DatabaseHelper. createTable must run before insert or query on
 * a new database, because neither of them creates the table. Amount fields are written as text
 * through DecimalUtil and parsed back into BigDecimal on read, so both directions depend on the
 * same string form. query reads each row by column position, so the column order in the CREATE
 * statement is what ties the reader to the writer.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.ClientOperateDetailLog;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ClientOperateDetailLogTable {

    /**
     * Set in the constructor and set again by createTable, so later calls use whatever database
     * DatabaseHelper returned most recently.
     */
    private SQLiteDatabase database;
    private static ClientOperateDetailLogTable instance;

    private ClientOperateDetailLogTable() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Creates the single instance on first use; synchronized on the class so two first callers
     * cannot build two objects.
     */
    public synchronized static ClientOperateDetailLogTable getInstance() {
        if (instance == null) {
            instance = new ClientOperateDetailLogTable();
        }
        return instance;
    }

    /**
     * Fetches the handle again before running the DDL, so the table is created in DatabaseHelper's
     * current database. IF NOT EXISTS makes repeated calls harmless, and true is returned whenever
     * execSQL does not throw.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // id is the autoincrement key in column 0, which query skips. UNIQUE(uid) makes the
        // database reject a second row with the same uid.
        String sql = "CREATE TABLE IF NOT EXISTS clientoperatedetaillog (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid LONG," +
                "clientOperateLogUid LONG," +
                "customerUid LONG," +
                "productUid LONG," +
                "quantity decimal(10,5)," +
                "color TEXT," +
                "size TEXT," +
                "unitUid LONG," +
                "flavorName TEXT," +
                "flavorAmount decimal(10,5)," +
                "totalAmount decimal(10,5)," +
                "guiderName TEXT," +
                "UNIQUE(uid)" +
                ");";
        database.execSQL(sql);

        return true;
    }

    /**
     * Synchronized on the instance, so an insert cannot interleave with query on the same object.
     */
    public synchronized void insert(ClientOperateDetailLog clientOperateDetailLog) {

        ContentValues values = new ContentValues();
        values.put("uid", clientOperateDetailLog.getUid());
        values.put("clientOperateLogUid", clientOperateDetailLog.getClientOperateLogUid());
        values.put("customerUid", clientOperateDetailLog.getCustomerUid());
        values.put("productUid", clientOperateDetailLog.getProductUid());
        // Quantity and the two amounts go in as strings built by DecimalUtil, so the BigDecimal
        // values are not passed through floating point.
        values.put("quantity", DecimalUtil.decimalToString(clientOperateDetailLog.getQuantity()));
        values.put("color", clientOperateDetailLog.getColor());
        values.put("size", clientOperateDetailLog.getSize());
        values.put("unitUid", clientOperateDetailLog.getUnitUid());
        values.put("flavorName", clientOperateDetailLog.getFlavorName());
        values.put("flavorAmount", DecimalUtil.decimalToString(clientOperateDetailLog.getFlavorAmount()));
        values.put("totalAmount", DecimalUtil.decimalToString(clientOperateDetailLog.getTotalAmount()));
        values.put("guiderName", clientOperateDetailLog.getGuiderName());

        // The insert result is not checked, so a row refused under UNIQUE(uid) produces no signal
        // to the caller.
        database.insert("clientoperatedetaillog", null, values);
    }

    /**
     * where and selectionArgs pass straight to the query, so a null where returns every row. The
     * result is an empty list, not null, when there are no rows or the cursor is null.
     */
    public synchronized ArrayList<ClientOperateDetailLog> query(String where, String[] selectionArgs) {
        ArrayList<ClientOperateDetailLog> clientOperateDetailLogs = new ArrayList<>();

        Cursor cursor = database.query("clientoperatedetaillog", null, where, selectionArgs, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Indexes start at 1 because column 0 is id. Each index matches the column's
                    // position after id in createTable; for example, 5 is quantity and 12 is
                    // guiderName.
                    long uid = cursor.getLong(1);
                    long clientOperateLogUid = cursor.getLong(2);
                    long customerUid = cursor.getLong(3);
                    long productUid = cursor.getLong(4);
                    BigDecimal quantity = DecimalUtil.stringToDecimal(cursor.getString(5));
                    String color = cursor.getString(6);
                    String size = cursor.getString(7);
                    long unitUid = cursor.getLong(8);
                    String flavorName = cursor.getString(9);
                    BigDecimal flavorAmount = DecimalUtil.stringToDecimal(cursor.getString(10));
                    BigDecimal totalAmount = DecimalUtil.stringToDecimal(cursor.getString(11));
                    String guiderName = cursor.getString(12);

                    ClientOperateDetailLog clientOperateDetailLog = new ClientOperateDetailLog();
                    clientOperateDetailLog.setUid(uid);
                    clientOperateDetailLog.setClientOperateLogUid(clientOperateLogUid);
                    clientOperateDetailLog.setCustomerUid(customerUid);
                    clientOperateDetailLog.setProductUid(productUid);
                    clientOperateDetailLog.setQuantity(quantity);
                    clientOperateDetailLog.setColor(color);
                    clientOperateDetailLog.setSize(size);
                    clientOperateDetailLog.setUnitUid(unitUid);
                    clientOperateDetailLog.setFlavorName(flavorName);
                    clientOperateDetailLog.setFlavorAmount(flavorAmount);
                    clientOperateDetailLog.setTotalAmount(totalAmount);
                    clientOperateDetailLog.setGuiderName(guiderName);

                    clientOperateDetailLogs.add(clientOperateDetailLog);

                    // Moving past the last row makes isAfterLast true, and that is what ends the
                    // loop.
                    cursor.moveToNext();
                }
            }

            // The close sits inside the null check, so it runs after the rows are read and even
            // when moveToFirst found no rows.
            cursor.close();
        }

        return clientOperateDetailLogs;
    }

}
