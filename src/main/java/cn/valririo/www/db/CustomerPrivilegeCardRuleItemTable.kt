/*
 * Stores the item rules of customer privilege cards and loads them back as
 * SyncCustomerPrivilegeCardRuleItem objects. Each item points to its card rule through
 * cardRuleUserId and cardRuleUid, and can target another rule or an entity by type and key.
 * createTable sets the column order that queryItems depends on when it reads by index. Unlike the
 * card rule table, this table declares no UNIQUE constraint, so several rows can hold the same
 * content.
 */
package cn.valririo.www.db

import cn.garravan.valririo.sync.entity.SyncCustomerPrivilegeCardRuleItem
import cn.valririo.www.util.DateUtil
import cn.valririo.www.util.DecimalUtil

object CustomerPrivilegeCardRuleItemTable : BaseTable() {
    init {
        tableName = "customerprivilegecardruleitem"
    }

    override fun createTable(): Boolean {
        val sql = """CREATE TABLE IF NOT EXISTS $tableName (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT,
                `cardRuleUserId` INT(10) NOT NULL,
                `cardRuleUid` INT(19) NOT NULL,
                `targetRuleUserId` INT(10) DEFAULT NULL,
                `targetRuleUid` INT(19) DEFAULT NULL,
                `targetRuleName` VARCHAR(255) DEFAULT NULL,
                `entityType` VARCHAR(32) DEFAULT NULL,
                `entityKey` INT(19) DEFAULT NULL,
                `promotionProductSelectionRuleUid` INT(19) DEFAULT NULL,
                `type` INT(5) NOT NULL,
                `enable` INT(5) NOT NULL DEFAULT '1',
                `avaliableDays` INT(10) DEFAULT NULL,
                `avaliableBeginTime` DATETIME DEFAULT NULL,
                `avaliableEndTime` DATETIME DEFAULT NULL,
                `avaliablePrice` DECIMAL(11,3) DEFAULT NULL,
                `discountType` SMALLINT(4) DEFAULT NULL,
                `discountPrice` DECIMAL(11,3) DEFAULT NULL,
                `usageLimitType` SMALLINT(4) DEFAULT NULL,
                `usageLimitTimes` INT(10) DEFAULT NULL
            );
        """.trimIndent()

        database.execSQL(sql)

        return true
    }

    /**
     * Reads columns 0 to 18 by position, in the order createTable declares them. A null cursor or
     * an empty result gives an empty list. The do-while loop handles the first row before it
     * advances, so the loop ends when moveToNext returns false after the last row.
     */
    fun queryItems(selection: String?, parameter: Array<String>?): MutableList<SyncCustomerPrivilegeCardRuleItem> {
        val list = arrayListOf<SyncCustomerPrivilegeCardRuleItem>()
        database.query(tableName, null, selection, parameter, null, null, null)?.apply {
            if (moveToFirst()) {
                do {
                    val item = SyncCustomerPrivilegeCardRuleItem()
                    item.id = getLong(0)
                    item.cardRuleUserId = getInt(1)
                    item.cardRuleUid = getLong(2)
                    // Nullable numeric, date and decimal columns are checked with isNull first. A
                    // NULL column therefore leaves the item's own default in place instead of
                    // being read as a number.
                    if (!isNull(3)) {
                        item.targetRuleUserId = getInt(3)
                    }
                    if (!isNull(4)) {
                        item.targetRuleUid = getLong(4)
                    }
                    item.targetRuleName = getString(5)
                    item.entityType = getString(6)
                    if (!isNull(7)) {
                        item.entityKey = getLong(7)
                    }
                    if (!isNull(8)) {
                        item.promotionProductSelectionRuleUid = getLong(8)
                    }
                    // type and enable are NOT NULL columns, and enable defaults to 1, so both are
                    // read without a null check.
                    item.type = getInt(9)
                    item.enable = getInt(10)
                    if (!isNull(11)) {
                        item.avaliableDays = getInt(11)
                    }
                    if (!isNull(12)) {
                        // Date columns hold strings that go through DateUtil.toDateTime. The price
                        // columns 14 and 16 also hold text, which DecimalUtil.stringToDecimal
                        // converts.
                        item.avaliableBeginTime = DateUtil.toDateTime(getString(12))
                    }
                    if (!isNull(13)) {
                        item.avaliableEndTime = DateUtil.toDateTime(getString(13))
                    }
                    if (!isNull(14)) {
                        item.avaliablePrice = DecimalUtil.stringToDecimal(getString(14))
                    }
                    if (!isNull(15)) {
                        item.discountType = getInt(15)
                    }
                    if (!isNull(16)) {
                        item.discountPrice = DecimalUtil.stringToDecimal(getString(16))
                    }

                    if (!isNull(17)) {
                        item.usageLimitType = getInt(17)
                    }
                    if (!isNull(18)) {
                        item.usageLimitTimes = getInt(18)
                    }

                    list.add(item)
                } while (moveToNext())
            }
            close()
        }

        return list
    }
}
