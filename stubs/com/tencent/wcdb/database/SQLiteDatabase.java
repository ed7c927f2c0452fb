// Stand-in for the WCDB SDK's com.tencent.wcdb.database.SQLiteDatabase (Tencent's encrypted
// SQLite), which no registry serves. Every call is handed on to Android's own SQLite
// (android.database.sqlite.SQLiteDatabase), so the database really works. The key is ignored:
// the file is a plain, unencrypted SQLite database.
package com.tencent.wcdb.database;

import android.content.ContentValues;
import android.database.CursorWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.util.Printer;

import com.tencent.wcdb.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

public final class SQLiteDatabase {

    /**
     * Every database opened in this process, for dumpAll.
     */
    private static final Set<SQLiteDatabase> openDatabases =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<SQLiteDatabase, Boolean>()));

    private final android.database.sqlite.SQLiteDatabase db;
    private volatile SQLiteTrace traceCallback;

    private SQLiteDatabase(String path, android.database.sqlite.SQLiteDatabase.CursorFactory factory,
                           final DatabaseErrorHandler errorHandler) {
        // A corrupted file is reported to the trace callback (and the caller's handler); the file
        // is not deleted.
        db = android.database.sqlite.SQLiteDatabase.openDatabase(path, factory,
                android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY
                        | android.database.sqlite.SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING,
                new DatabaseErrorHandler() {
                    @Override
                    public void onCorruption(android.database.sqlite.SQLiteDatabase dbObj) {
                        SQLiteTrace trace = traceCallback;
                        if (trace != null) {
                            trace.onDatabaseCorrupted(SQLiteDatabase.this);
                        }
                        // With no caller handler, nothing else runs. Android's own default
                        // handler, used when none is given, deletes the corrupted database file.
                        if (errorHandler != null) {
                            errorHandler.onCorruption(dbObj);
                        }
                    }
                });
        openDatabases.add(this);
    }

    /**
     * Opens (creating it when missing) the database at path in write-ahead-log mode. The key is
     * not used.
     */
    public static SQLiteDatabase openOrCreateDatabaseInWalMode(String path, byte[] key,
                                                               android.database.sqlite.SQLiteDatabase.CursorFactory factory,
                                                               DatabaseErrorHandler errorHandler) {
        return new SQLiteDatabase(path, factory, errorHandler);
    }

    /**
     * Prints the path and state of every database opened in this process.
     */
    public static void dumpAll(Printer printer, boolean verbose) {
        List<SQLiteDatabase> databases;
        synchronized (openDatabases) {
            databases = new ArrayList<>(openDatabases);
        }
        for (SQLiteDatabase database : databases) {
            printer.println("Database " + database.getPath() + (database.isOpen() ? " open" : " closed")
                    + (verbose && database.isOpen() ? ", version " + database.getVersion()
                    + ", in transaction: " + database.inTransaction() : ""));
        }
    }

    public void setTraceCallback(SQLiteTrace callback) {
        traceCallback = callback;
    }

    public void execSQL(String sql) {
        long start = SystemClock.uptimeMillis();
        try {
            db.execSQL(sql);
        } catch (android.database.sqlite.SQLiteConstraintException e) {
            throw constraintException(e);
        }
        traced(sql, start);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        long start = SystemClock.uptimeMillis();
        try {
            db.execSQL(sql, bindArgs);
        } catch (android.database.sqlite.SQLiteConstraintException e) {
            throw constraintException(e);
        }
        traced(sql, start);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        long start = SystemClock.uptimeMillis();
        Cursor cursor = new DatabaseCursor(db.rawQuery(sql, selectionArgs));
        traced(sql, start);
        return cursor;
    }

    /**
     * As rawQuery(sql, selectionArgs); the query can be cancelled through cancellationSignal.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs, CancellationSignal cancellationSignal) {
        long start = SystemClock.uptimeMillis();
        Cursor cursor = new DatabaseCursor(db.rawQuery(sql, selectionArgs, cancellationSignal));
        traced(sql, start);
        return cursor;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return query(false, table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        return query(false, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public Cursor query(boolean distinct, String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        long start = SystemClock.uptimeMillis();
        Cursor cursor = new DatabaseCursor(db.query(distinct, table, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit));
        if (traceCallback != null) {
            traced(SQLiteQueryBuilder.buildQueryString(distinct, table, columns, selection, groupBy,
                    having, orderBy, limit), start);
        }
        return cursor;
    }

    /**
     * Returns the new row id, or -1 when the row could not be inserted.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        try {
            return db.insertOrThrow(table, nullColumnHack, values);
        } catch (android.database.sqlite.SQLiteConstraintException e) {
            throw constraintException(e);
        }
    }

    public long replace(String table, String nullColumnHack, ContentValues values) {
        return db.replace(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return db.update(table, values, whereClause, whereArgs);
        } catch (android.database.sqlite.SQLiteConstraintException e) {
            throw constraintException(e);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return db.delete(table, whereClause, whereArgs);
        } catch (android.database.sqlite.SQLiteConstraintException e) {
            throw constraintException(e);
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public void setLocale(Locale locale) {
        db.setLocale(locale);
    }

    public String getPath() {
        return db.getPath();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
        openDatabases.remove(this);
    }

    private void traced(String sql, long start) {
        SQLiteTrace trace = traceCallback;
        if (trace != null) {
            trace.onSQLExecuted(this, sql, 0, SystemClock.uptimeMillis() - start);
        }
    }

    private static SQLiteConstraintException constraintException(android.database.sqlite.SQLiteConstraintException e) {
        SQLiteConstraintException exception = new SQLiteConstraintException(e.getMessage());
        exception.initCause(e);
        return exception;
    }

    /**
     * A cursor of Android's SQLite, seen as a WCDB cursor.
     */
    private static final class DatabaseCursor extends CursorWrapper implements Cursor {
        DatabaseCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
