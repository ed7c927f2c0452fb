/*
 * Stores label printer entries in the userlabelprinter table and returns them as
 * SdkUserLabelPrinter objects. A lazily built instance keeps the DatabaseHelper handle, which
 * createTable fetches again before creating the table. queryPrinters applies a caller filter and
 * maps rows by column position, including the row id.
 */
package cn.valririo.www.db;

import cn.valririo.www.vo.SdkUserLabelPrinter;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class LabelPrinterTable {
    private static LabelPrinterTable instance;
    private SQLiteDatabase database;

    public static LabelPrinterTable getInstance() {
        if (instance == null) {
            instance = new LabelPrinterTable();
        }
        return instance;
    }

    private LabelPrinterTable() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * UNIQUE(uid) keeps one entry per printer uid; the VARCHAR columns carry no length limit.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS userlabelprinter(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "uid INTEGER," +
                "name VARCHAR," +
                "address VARCHAR," +
                "UNIQUE(uid)" +
                ");";
        database.execSQL(sql);
        return true;
    }

    /**
     * A null searchKeywords selects all rows, and no match yields an empty list rather than null.
     * Indexes 0 to 4 follow the CREATE TABLE order, and the id at index 0 is copied onto each
     * printer object.
     */
    public List<SdkUserLabelPrinter> queryPrinters(String searchKeywords, String[] values) {
        List<SdkUserLabelPrinter> printers = new ArrayList<>();

        Cursor cursor = database.query("userlabelprinter", null, searchKeywords, values, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    String name = cursor.getString(3);
                    String address = cursor.getString(4);

                    SdkUserLabelPrinter printer = new SdkUserLabelPrinter();
                    printer.setId(id);
                    printer.setUserId(userId);
                    printer.setUid(uid);
                    printer.setName(name);
                    printer.setAddress(address);
                    printers.add(printer);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return printers;
    }
}
