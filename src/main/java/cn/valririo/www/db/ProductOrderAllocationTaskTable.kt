/*
 * Creates the local table of allocation pickup tasks, with one row per task uid. createTable takes
 * the database from DatabaseHelper before running the statement. UNIQUE(uid) makes a second insert
 * of the same uid fail under SQLite's default conflict handling instead of adding a duplicate row.
 */
package cn.valririo.www.db

/**
 * 分配取件任务表
 */
object ProductOrderAllocationTaskTable : BaseTable() {

    init {
        tableName = "productorderallocationtask"
    }

    override fun createTable(): Boolean {
        database = DatabaseHelper.getDatabase()
        // The datetime columns are declared TEXT, so dates keep whatever string form the writing
        // code supplies.
        database!!.execSQL(("CREATE TABLE IF NOT EXISTS " + tableName + "(\n" +
                "                    `id` INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "                    `userId` INT(10) NOT NULL,\n" +
                "                    `uid` BIGINT(19) NOT NULL,\n" +
                "                    `productOrderId` BIGINT(19) NOT NULL,\n" +
                "                    `productOrderNo` VARCHAR (32) DEFAULT NULL,\n" +
                "                    `status` SMALLINT (4) NOT NULL,\n" +
                "                    `belongCashierUid` BIGINT (19) NOT NULL,\n" +
                "\t                `createdDatetime` TEXT NOT NULL,\n" +
                "\t                `sysUpdateDatetime` TEXT,\n" +
                "\t                `remarks` VARCHAR (256) DEFAULT NULL,   \n" +
                "                    UNIQUE(uid));\n" +
                "                ").trimIndent())
        return true
    }
}
