// Stand-in for the WCDB SDK's com.tencent.wcdb.DatabaseUtils (Tencent's encrypted SQLite), which
// no registry serves. It runs its queries through the stand-in SQLiteDatabase, that is through
// Android's own SQLite.
package com.tencent.wcdb;

import android.text.TextUtils;

import com.tencent.wcdb.database.SQLiteDatabase;

public class DatabaseUtils {

    private DatabaseUtils() {
    }

    public static long queryNumEntries(SQLiteDatabase db, String table, String selection, String[] selectionArgs) {
        String where = TextUtils.isEmpty(selection) ? "" : " WHERE " + selection;
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table + where, selectionArgs);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the first column of the first row, or null when the query gives no row.
     */
    public static String stringForQuery(SQLiteDatabase db, String query, String[] selectionArgs) {
        Cursor cursor = db.rawQuery(query, selectionArgs);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static String sqlEscapeString(String value) {
        return android.database.DatabaseUtils.sqlEscapeString(value);
    }
}
