/*
 * Keeps per-ticket extension data in the ticketExt table, with at most one row per ticketUid:
 * mostly invoice fields, plus payment markers and two reserve strings. insertExt writes a
 * TicketExt as a row, and getTicketExt reads it back by position, returning null when no row
 * matches. createTable is where this class itself assigns the database handle; the constructor
 * sets only the table name.
 */
package cn.valririo.www.db;

import android.content.ContentValues;

import cn.valririo.www.mo.TicketExt;

import com.tencent.wcdb.Cursor;

public class TicketExtTable extends BaseTable {
    private static TicketExtTable instance;

    private TicketExtTable() {
        tableName = "ticketExt";
    }

    public static TicketExtTable getInstance() {
        if (instance == null) {
            instance = new TicketExtTable();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // insertExt never writes state, so new rows take its default of 0. UNIQUE(ticketUid) makes
        // a second insert for the same ticket fail the constraint instead of adding a row.
        String sql = "CREATE TABLE IF NOT EXISTS ticketExt ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "ticketUid INTEGER,"
                + "fjInvoiceNo VARCHAR(50),"
                + "twInvoiceNo VARCHAR(50),"
                + "twInvoiceSequenceNumber INT,"
                + "twInvoicePeriod VARCHAR(50),"
                + "twInvoiceDatetime VARCHAR(50),"
                + "twInvoiceRandomNumber VARCHAR,"
                + "twInvoiceEncryptData VARCHAR,"
                + "twInvoiceBuyer VARCHAR,"
                + "isTwInvoiceUploadSuccess INT,"
                + "containWanYouPay INT,"
                + "wanYouPayType VARCHAR,"
                + "wanYouCustCardNo VARCHAR,"
                + "miRleInvoiceNo VARCHAR(50),"
                + "twVehicleCode VARCHAR,"
                + "reserve1 TEXT DEFAULT '',"
                + "reserve2 TEXT DEFAULT '',"
                + "state TINYINT(4) DEFAULT 0,"
                + "UNIQUE(ticketUid));";

        database.execSQL(sql);
        return true;
    }

    /**
     * Synchronized on the shared instance, so inserts made through it run one at a time. id and
     * state are left to their column defaults.
     */
    public synchronized void insertExt(TicketExt ticketExt) {
        ContentValues cv = new ContentValues();
        cv.put("ticketUid", ticketExt.getTicketUid());
        cv.put("fjInvoiceNo", ticketExt.getFjInvoiceNo());
        cv.put("twInvoiceNo", ticketExt.getTwInvoiceNo());
        cv.put("twInvoiceSequenceNumber", ticketExt.getTwInvoiceSequenceNumber());
        cv.put("twInvoicePeriod", ticketExt.getTwInvoicePeriod());
        cv.put("twInvoiceDatetime", ticketExt.getTwInvoiceDatetime());
        cv.put("twInvoiceRandomNumber", ticketExt.getTwInvoiceRandomNumber());
        cv.put("twInvoiceEncryptData", ticketExt.getTwInvoiceEncryptData());
        cv.put("twInvoiceBuyer", ticketExt.getTwInvoiceBuyer());
        cv.put("isTwInvoiceUploadSuccess", ticketExt.getIsTwInvoiceUploadSuccess());
        cv.put("containWanYouPay", ticketExt.getContainWanYouPay());
        cv.put("wanYouPayType", ticketExt.getWanYouPayType());
        cv.put("wanYouCustCardNo", ticketExt.getWanYouCustCardNo());
        cv.put("miRleInvoiceNo", ticketExt.getMiRleInvoiceNo());
        cv.put("twVehicleCode", ticketExt.getTwVehicleCode());

        cv.put("reserve1", ticketExt.getReserve1());
        cv.put("reserve2", ticketExt.getReserve2());
        database.insert("ticketExt", null, cv);
    }

    public TicketExt getTicketExt(long ticketUid) {
        // ticketUid is bound as text. Because the column has INTEGER affinity, SQLite converts the
        // bound value to a number before comparing, so the lookup still matches.
        Cursor cursor = database.query("ticketExt", null, "ticketUid=?", new String[]{ticketUid + ""}, null, null, null);
        if (cursor == null) {
            return null;
        }
        int index;

        TicketExt ticketExt = null;
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // columns 0 and 1 are id and ticketUid
                index = 1;

                // Each pre-increment reads the next column, from 2 (fjInvoiceNo) up to 17
                // (reserve2), in CREATE TABLE order, so a column inserted before reserve2 would
                // shift every later read. state, at column 18, is not read.
                String fjInvoiceNo = cursor.getString(++index);
                String twInvoiceNo = cursor.getString(++index);
                int twInvoiceSequenceNumber = cursor.getInt(++index);
                String twInvoicePeriod = cursor.getString(++index);
                String twInvoiceDatetime = cursor.getString(++index);
                String twInvoiceRandomNumber = cursor.getString(++index);
                String twInvoiceEncryptData = cursor.getString(++index);
                String twInvoiceBuyer = cursor.getString(++index);
                int isTwInvoiceUploadSuccess = cursor.getInt(++index);
                int containWanYouPay = cursor.getInt(++index);
                String wanYouPayType = cursor.getString(++index);
                String wanYouCustCardNo = cursor.getString(++index);
                String miRleInvoiceNo = cursor.getString(++index);
                String twVehicleCode = cursor.getString(++index);
                String reserve1 = cursor.getString(++index);
                String reserve2 = cursor.getString(++index);

                // ticketUid comes from the argument rather than from column 1. Given the unique
                // key, at most one row matches, so the loop builds at most one object.
                ticketExt = new TicketExt();
                ticketExt.setTicketUid(ticketUid);
                ticketExt.setFjInvoiceNo(fjInvoiceNo);
                ticketExt.setTwInvoiceNo(twInvoiceNo);
                ticketExt.setTwInvoiceSequenceNumber(twInvoiceSequenceNumber);
                ticketExt.setTwInvoicePeriod(twInvoicePeriod);
                ticketExt.setTwInvoiceDatetime(twInvoiceDatetime);
                ticketExt.setTwInvoiceRandomNumber(twInvoiceRandomNumber);
                ticketExt.setTwInvoiceEncryptData(twInvoiceEncryptData);
                ticketExt.setTwInvoiceBuyer(twInvoiceBuyer);
                ticketExt.setIsTwInvoiceUploadSuccess(isTwInvoiceUploadSuccess);
                ticketExt.setContainWanYouPay(containWanYouPay);
                ticketExt.setWanYouPayType(wanYouPayType);
                ticketExt.setWanYouCustCardNo(wanYouCustCardNo);
                ticketExt.setMiRleInvoiceNo(miRleInvoiceNo);
                ticketExt.setTwVehicleCode(twVehicleCode);
                ticketExt.setReserve1(reserve1);
                ticketExt.setReserve2(reserve2);

                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // ticketExt stays null when the cursor had no rows.
        return ticketExt;
    }
}
