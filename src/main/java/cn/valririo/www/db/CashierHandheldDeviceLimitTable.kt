/*
 * Creates the table of per-cashier handheld login limits, plus an index for lookups by cashier
 * UID. Each row records whether login is restricted and the allowed radius in metres from the
 * store.
 */
package cn.valririo.www.db

object CashierHandheldDeviceLimitTable : BaseTable() {
    init {
        tableName = "cashierHandheldDeviceLimit"
    }

    override fun createTable(): Boolean {
        // Each inline SQL "--" comment runs to the next "\n", so the line breaks must stay;
        // without them, the rest of the statement would be commented out.
        database.execSQL(("CREATE TABLE IF NOT EXISTS " + tableName + "(\n" +
                "                    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +  // id
                "                    userId INT(10) NOT NULL,\n" +               // 账号用户id
                "                    uid BIGINT NOT NULL,\n" +                   // 唯一标识
                "                    cashierUid BIGINT NOT NULL,\n" +            // 员工UID
                "                    limitLoginScope SMALLINT NOT NULL,           --是否限制员工手持设备登录，0-否，1-是\n" +
                "                    loginScopeRadii INT(10),                     --单位米，员工手持设备距离门店半径范围\n" +
                "                    createDatetime DATE,\n" +                   // 创建时间
                "                    sysUpdatetime DATE);\n" +                   // 系统更新时间
                "                ").trimIndent())
        // The index names the table literally rather than through tableName, so the two must stay
        // in step.
        database.execSQL("CREATE INDEX IF NOT EXISTS `cashierUidIdx` ON `cashierHandheldDeviceLimit` (`cashierUid`);")
        return true
    }
}
