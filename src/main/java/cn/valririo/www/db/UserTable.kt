/*
 * Creates the table for the user account and loads that account as an SdkUser. queryUser reads
 * only the first row of an unfiltered query, and it builds an SdkUser only when that row gave an
 * account.
 */
package cn.valririo.www.db

import cn.garravan.valririo.sync.entity.SyncUser
import cn.valririo.www.vo.SdkUser

object UserTable : BaseTable() {
    init {
        tableName = "user"
    }

    override fun createTable(): Boolean {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `$tableName` (
                `id` INTEGER PRIMARY KEY,
                `account` VARCHAR(255) NOT NULL,
                `email` VARCHAR(255) NULL DEFAULT NULL,
                `address` VARCHAR(255) NULL DEFAULT NULL,
                `tel` VARCHAR(255) NULL DEFAULT NULL,
                `company` VARCHAR(255) NULL DEFAULT NULL,
                `industry` VARCHAR(255) NULL DEFAULT NULL,
                `secondIndustry` VARCHAR(255) NULL DEFAULT NULL,
                `userType` INT(2) NULL DEFAULT NULL /* null/0-普通门店； 1-商场；2-仓库；3-虚拟门店账号；4-生产账号（烘焙)；5-大客户管理； 6-区域分公司（目前仅新供应链使用） */
            )""".trimMargin()
        )

        return true
    }

    /**
     * No selection or ordering is applied, so when there are several rows the result is whichever
     * row SQLite returns first.
     */
    fun queryUser(): SdkUser? {
        val cursor = database.query(tableName, null, null, null, null, null, null)
        val user = SyncUser()

        cursor?.let {
            if (cursor.moveToFirst()) {
                user.id = cursor.getLong(0)
                user.account = cursor.getString(1)
                user.email = cursor.getString(2)
                user.address = cursor.getString(3)
                user.tel = cursor.getString(4)
                user.company = cursor.getString(5)
                user.industry = cursor.getString(6)
                user.secondIndustry = cursor.getString(7)
                user.userType = cursor.getInt(8)
            }

            it.close()
        }

        // account is NOT NULL in the table, so a null account here means no row was read. In that
        // case the method returns null rather than an empty SdkUser.
        return user.account?.let { SdkUser(user) }
    }
}
