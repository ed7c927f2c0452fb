// Stand-in for the WCDB SDK's com.tencent.wcdb.database.SQLiteTrace (Tencent's encrypted SQLite),
// which no registry serves: the callbacks the stand-in SQLiteDatabase reports to.
package com.tencent.wcdb.database;

import java.util.List;

public interface SQLiteTrace {

    /**
     * A statement has run; timeCost is in milliseconds.
     */
    void onSQLExecuted(SQLiteDatabase db, String sql, int usedSqliteConnectionFlags, long timeCost);

    void onConnectionPoolBusy(SQLiteDatabase db, String sql, List<String> connections, String infoMessage);

    void onConnectionObtained(SQLiteDatabase db, String sql, long elapsed, boolean usedInTransaction);

    void onDatabaseCorrupted(SQLiteDatabase db);
}
