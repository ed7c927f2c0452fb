// Stand-in for the WCDB SDK's com.tencent.wcdb.database.SQLiteConstraintException (Tencent's
// encrypted SQLite), which no registry serves. The stand-in SQLiteDatabase throws it where
// Android's SQLite reports a constraint violation.
package com.tencent.wcdb.database;

public class SQLiteConstraintException extends android.database.sqlite.SQLiteConstraintException {

    public SQLiteConstraintException(String message) {
        super(message);
    }
}
