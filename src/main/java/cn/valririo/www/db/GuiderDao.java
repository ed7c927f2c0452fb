/*
 * Persists guide records in the guider table, keyed for updates by the unique uid column rather
 * than by the autoincrement id. createTable builds the table and assigns the database handle that
 * the write and query methods use. insertOrUpdate picks insertGuider or updateGuider by whether a
 * row with the same uid exists. delete does not remove a row: it toggles the enable column and
 * writes it back through updateGuider. Rows come back as SdkGuider objects built from column
 * positions.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.vo.SdkGuider;

import java.util.ArrayList;
import java.util.List;

public class GuiderDao extends BaseTable {

    private static GuiderDao instance;

    private GuiderDao() {
        this.tableName = "guider";
    }

    /**
     * Lazy singleton; synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized GuiderDao getInstance() {
        if (instance == null) {
            instance = new GuiderDao();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        // Assigns the inherited database field from DatabaseHelper; the insert, update and query
        // methods in this class read that field but never set it.
        database = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS guider"
                + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "jobNumber TEXT,"
                + "name TEXT,"
                + "tel TEXT,"
                + "createdDatetime TEXT,"
                + "updatedDatetime TEXT,"
                + "enable INTEGER DEFAULT 1,"
                + "uid INTEGER,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);

        return true;
    }

    public synchronized void insertGuider(SdkGuider sdkGuider) {
        ContentValues values = new ContentValues();
        values.put("userId", 0);// 暂时没用
        values.put("jobNumber", sdkGuider.getJobNumber());
        values.put("name", sdkGuider.getName());
        values.put("tel", sdkGuider.getTel());
        values.put("createdDatetime", sdkGuider.getCreatedDatetime());
        values.put("updatedDatetime", sdkGuider.getUpdatedDatetime());
        values.put("enable", sdkGuider.getEnable());
        values.put("uid", sdkGuider.getUid());
        database.insert(tableName, null, values);
    }

    /**
     * Looks up the stored row by uid and flips its enable flag: -1 becomes 1, and any other value,
     * such as the column default 1, becomes -1, so two calls restore the first state. With no
     * matching row nothing is written. The other fields are written back as read from the table,
     * not taken from the argument.
     */
    public synchronized void delete(SdkGuider sdkGuider) {
        List<SdkGuider> guiders = queryGuiders("uid=?", new String[]{sdkGuider.getUid() + ""});
        if (guiders.size() == 0) {
            return;
        }

        SdkGuider guider = guiders.get(0);
        guider.setEnable(guider.getEnable() == -1 ? 1 : -1);
        updateGuider(guider);
    }

    public synchronized void updateGuider(SdkGuider sdkGuider) {
        ContentValues values = new ContentValues();
        values.put("userId", 0);// 暂时没用
        values.put("jobNumber", sdkGuider.getJobNumber());
        values.put("name", sdkGuider.getName());
        values.put("tel", sdkGuider.getTel());
        values.put("createdDatetime", sdkGuider.getCreatedDatetime());
        values.put("updatedDatetime", sdkGuider.getUpdatedDatetime());
        values.put("enable", sdkGuider.getEnable());
        values.put("uid", sdkGuider.getUid());
        // Matches on uid, so the row with this uid is rewritten; UNIQUE(uid) keeps that to at most
        // one row, and with no match nothing changes.
        database.update(tableName, values, "uid=?", new String[]{sdkGuider.getUid() + ""});
    }

    /**
     * Null columns fetch every column in table order, which cursorToGuider relies on. The result
     * is an empty list when nothing matches or the cursor is null, and a non-null cursor is closed
     * before returning.
     */
    public ArrayList<SdkGuider> queryGuiders(String selection, String[] selectionArgs) {
        ArrayList<SdkGuider> guiders = new ArrayList<>();

        Cursor cursor = database.query(
                tableName,
                null,
                selection,
                selectionArgs,
                null,
                null,
                null
        );
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    SdkGuider guider = cursorToGuider(cursor);
                    guiders.add(guider);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return guiders;
    }

    /**
     * Reads by position, so the indexes must follow the column order in createTable: 0 is id, 1
     * userId, 2 jobNumber, and so on up to 8 for uid. The row id is not copied into the result.
     */
    private SdkGuider cursorToGuider(Cursor cursor) {
        int userId = cursor.getInt(1);
        String jobNumber = cursor.getString(2);
        String name = cursor.getString(3);
        String tel = cursor.getString(4);
        String createdDatetime = cursor.getString(5);
        String updatedDatetime = cursor.getString(6);
        int enable = cursor.getInt(7);
        long uid = cursor.getLong(8);

        SdkGuider sdkGuider = new SdkGuider(uid);
        sdkGuider.setName(name);
        sdkGuider.setJobNumber(jobNumber);
        sdkGuider.setEnable(enable);
        sdkGuider.setTel(tel);
        sdkGuider.setCreatedDatetime(createdDatetime);
        sdkGuider.setUpdatedDatetime(updatedDatetime);
        return sdkGuider;
    }

    public void insertOrUpdate(SdkGuider sdkGuider) {
        // The uid becomes a string argument for the uid=? filter; an existing row takes the update
        // path, so a second insert never runs into the UNIQUE(uid) constraint.
        if (!existsRows("uid=?", new String[]{sdkGuider.getUid() + ""})) {
            insertGuider(sdkGuider);
        } else {
            updateGuider(sdkGuider);
        }
    }
}
