/*
 * Creates the table that links employee roles to cash authorisations, one row per role and
 * authorisation pair. One lazily created instance holds a database handle from DatabaseHelper, and
 * createTable fetches it again before running.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class EmployeeRoleCashAuthDao {
    private static EmployeeRoleCashAuthDao instance;
    private SQLiteDatabase database;

    private EmployeeRoleCashAuthDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static EmployeeRoleCashAuthDao getInstance() {
        if (instance == null) {
            instance = new EmployeeRoleCashAuthDao();
        }
        return instance;
    }

    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();
        // The unique (roleUid, authUid) pair lets a role hold many authorisations, but each one
        // only once.
        this.database.execSQL(
                "CREATE TABLE IF NOT EXISTS employeeRoleCashAuth (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "userId INTEGER," +
                        "roleUid INTEGER," +
                        "authUid INTEGER," +
                        "enable INTEGER," +
                        "unique(roleUid, authUid));"
        );
        return true;
    }
}
