/*
 * Creates the employee table on demand. The class inherits its database and tableName fields from
 * BaseTable and keeps one lazily created instance.
 */
package cn.valririo.www.db;

public class EmployeeDao extends BaseTable {
    private static EmployeeDao instance;

    private EmployeeDao() {
        // createTable builds its SQL from tableName, so the name has to be assigned here.
        tableName = "employee";
    }

    /**
     * Gets instance
     *
     * @return the instance
     */
    public synchronized static EmployeeDao getInstance() {
        // Synchronization makes concurrent first calls share one instance.
        if (instance == null) {
            instance = new EmployeeDao();
        }
        return instance;
    }

    /**
     * Create table boolean
     *
     * @return the boolean
     */
    @Override
    public boolean createTable() {
        // This runs on the database handle that the inherited field already holds, without
        // fetching one from DatabaseHelper first. uid is unique; jobNumber and type are required.
        // sysCreateTime and sysUpdateTime default to 0 when an insert leaves them out.
        this.database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "userId INT(10) NOT NULL," +
                        "uid BIGINT(19) NOT NULL," +
                        "jobNumber VARCHAR(100) NOT NULL," +
                        "type INT(2) NOT NULL," +
                        "name VARCHAR(100) NULL DEFAULT NULL," +
                        "password VARCHAR(100) NULL DEFAULT NULL," +
                        "tel VARCHAR(100) NULL DEFAULT NULL," +
                        "lowestDiscount INT(10) NULL DEFAULT NULL," +
                        "lowestDiscountPrice DECIMAL(10,2) NULL DEFAULT NULL," +
                        "employeeRoleUid BIGINT(19) NULL DEFAULT NULL," +
                        "cashierUid BIGINT(19) NULL DEFAULT NULL," +
                        "guiderUid BIGINT(19) NULL DEFAULT NULL," +
                        "enable INT(10) NULL DEFAULT NULL," +
                        "createdDatetime DATETIME NULL DEFAULT NULL," +
                        "updatedDatetime DATETIME NULL DEFAULT NULL," +
                        "sysCreateTime BIGINT DEFAULT 0," +
                        "sysUpdateTime BIGINT DEFAULT 0," +
                        "UNIQUE(uid));"
        );
        return false;
    }
}
