/*
 * Keeps customer privilege card rules in a local table with one row per unique uid, and converts
 * between rows and SyncCustomerPrivilegeCardRule objects. queryRules reads rows by column
 * position, and toContentValues builds the column map for writes. insertOrUpdate looks up the uid
 * first and then calls insertRule or updateRule. createTable must run before any of these, and
 * queryRules depends on the order of its columns. The table holds valueAddTimeType and
 * valueAddTimeDays, but this code neither reads nor writes them.
 */
package cn.valririo.www.db

import android.content.ContentValues
import cn.garravan.valririo.sync.entity.SyncCustomerPrivilegeCardRule
import cn.valririo.www.util.DatetimeUtil.dateToString as dateToDatabaseString
import cn.valririo.www.util.DatetimeUtil.stringToDate
import cn.valririo.www.util.toBigDecimal
import cn.valririo.www.util.toDatabaseString

object CustomerPrivilegeCardRuleTable : BaseTable() {
    init {
        tableName = "customerprivilegecardrule"
    }

    override fun createTable(): Boolean {
        val sql = """CREATE TABLE IF NOT EXISTS $tableName (
            id INTEGER PRIMARY KEY AUTOINCREMENT,
            userId INT(10) NOT NULL,
            uid INT(19) NOT NULL,
            name VARCHAR(256) NOT NULL,
            avaliableType SMALLINT(4) NOT NULL,
            avaliableAfterDays INT(10) DEFAULT NULL, 
            avaliableDays INT(10) DEFAULT NULL, 
            sellStartTime DATETIME DEFAULT NULL,
            sellEndTime DATETIME DEFAULT NULL,
            avaliableBeginTime DATETIME DEFAULT NULL,
            avaliableEndTime DATETIME DEFAULT NULL,
            sellPrice DECIMAL(11,3) NOT NULL,
            enable INT(5) NOT NULL,
            sysUpdateTime timestamp DEFAULT NULL,
            description VARCHAR(512) DEFAULT NULL,
            sellPersonLimit INT(10) DEFAULT NULL,
            maxQuantity INT(10) DEFAULT NULL,
            soldQuantity INT(10) NOT NULL DEFAULT '0',
            paymethods VARCHAR(256) DEFAULT NULL,
            coverImg VARCHAR(256) DEFAULT NULL,
            cronExpression VARCHAR(256) DEFAULT NULL,
            excludeDateTime VARCHAR(512) DEFAULT NULL,
            superimpose SMALLINT(4) DEFAULT NULL,
            activeAtBuyTime SMALLINT(4) DEFAULT NULL,
            firstSpecialOffer DECIMAL(10,2) DEFAULT NULL,
            valueAddTimeType SMALLINT(4) DEFAULT NULL,
            valueAddTimeDays VARCHAR(127) DEFAULT NULL,
            UNIQUE(uid));
        """.trimIndent()

        database.execSQL(sql)

        return true
    }

    /**
     * Reads columns 0 to 24 by index. A null cursor or no matching rows gives an empty list, and
     * the do-while loop stops when moveToNext finds no further row.
     */
    fun queryRules(selection: String?, selectionArgs: Array<String>?): MutableList<SyncCustomerPrivilegeCardRule> {
        val list = arrayListOf<SyncCustomerPrivilegeCardRule>()
        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)

        cursor?.run {
            if (moveToFirst()) {
                do {
                    val rule = SyncCustomerPrivilegeCardRule()
                    rule.id = getLong(0)
                    rule.userId = getInt(1)
                    rule.uid = getLong(2)
                    rule.name = getString(3)
                    rule.avaliableType = getInt(4)
                    // Nullable integer columns are checked with isNull, so a NULL keeps the rule's
                    // default instead of being read as a number.
                    if (!isNull(5)) {
                        rule.avaliableAfterDays = getInt(5)
                    }
                    if (!isNull(6)) {
                        rule.avaliableDays = getInt(6)
                    }
                    // Date columns are stored as text and parsed back with stringToDate, the
                    // counterpart of the dateToDatabaseString used on writes.
                    rule.sellStartTime = stringToDate(getString(7))
                    rule.sellEndTime = stringToDate(getString(8))
                    rule.avaliableBeginTime = stringToDate(getString(9))
                    rule.avaliableEndTime = stringToDate(getString(10))
                    // sellPrice is a NOT NULL column that holds decimal text, and the toBigDecimal
                    // extension turns it into a BigDecimal. firstSpecialOffer below gets the same
                    // conversion, but only when it is present.
                    rule.sellPrice = getString(11).toBigDecimal()
                    rule.enable = getInt(12)
                    if (!isNull(13)) {
                        rule.sysUpdateTime = stringToDate(getString(13))
                    }
                    rule.description = getString(14)
                    if (!isNull(15)) {
                        rule.sellPersonLimit = getInt(15)
                    }
                    if (!isNull(16)) {
                        rule.maxQuantity = getInt(16)
                    }
                    rule.soldQuantity = getInt(17)
                    rule.paymethods = getString(18)
                    rule.coverImg = getString(19)
                    rule.cronExpression = getString(20)
                    rule.excludeDateTime = getString(21)
                    if (!isNull(22)) {
                        rule.superimpose = getInt(22)
                    }
                    if (!isNull(23)) {
                        rule.activeAtBuyTime = getInt(23)
                    }
                    if (!isNull(24)) {
                        rule.firstSpecialOffer = getString(24).toBigDecimal()
                    }
                    list.add(rule)
                } while (moveToNext())
            }
            close()
        }
        return list
    }

    /**
     * The keys match the column names in createTable. id is left out, so an insert gets a new
     * autoincrement id and an update keeps the existing one. Dates go through dateToDatabaseString
     * and decimals through toDatabaseString, so queryRules can parse them back.
     */
    private fun toContentValues(it: SyncCustomerPrivilegeCardRule): ContentValues {
        return ContentValues().apply {
            put("uid", it.uid)
            put("userId", it.userId)
            put("name", it.name)
            put("avaliableDays", it.avaliableDays)
            put("sellStartTime", dateToDatabaseString(it.sellStartTime))
            put("sellEndTime", dateToDatabaseString(it.sellEndTime))
            put("avaliableBeginTime", dateToDatabaseString(it.avaliableBeginTime))
            put("avaliableEndTime", dateToDatabaseString(it.avaliableEndTime))
            put("sellPrice", it.sellPrice.toDatabaseString())
            put("enable", it.enable)
            put("description", it.description)
            put("sellPersonLimit", it.sellPersonLimit)
            put("maxQuantity", it.maxQuantity)
            put("soldQuantity", it.soldQuantity)
            put("avaliableType", it.avaliableType)
            put("avaliableAfterDays", it.avaliableAfterDays)
            put("paymethods", it.paymethods)
            put("sysUpdateTime", dateToDatabaseString(it.sysUpdateTime))
            put("coverImg", it.coverImg)
            put("cronExpression", it.cronExpression)
            put("excludeDateTime", it.excludeDateTime)
            put("superimpose", it.superimpose)
            put("activeAtBuyTime", it.activeAtBuyTime)
            put("firstSpecialOffer", it.firstSpecialOffer.toDatabaseString())
        }
    }

    /**
     * A null rule is ignored. Because uid is UNIQUE, the lookup finds zero or one row. For
     * example, a rule with uid 1001 that is not yet stored is inserted, and a later call with uid
     * 1001 rewrites that same row through updateRule. The lookup and the write are two separate
     * statements.
     */
    fun insertOrUpdate(rule: SyncCustomerPrivilegeCardRule?) {
        rule ?: return

        val rules = queryRules("uid=?", arrayOf("${rule.uid}"))
        if (rules.isEmpty()) {
            insertRule(rule)
        } else {
            updateRule(rule)
        }
    }

    /**
     * Writes a new row without checking the uid first. A uid that is already stored conflicts with
     * UNIQUE(uid), which is why insertOrUpdate looks it up before it calls this.
     */
    fun insertRule(rule: SyncCustomerPrivilegeCardRule) {
        toContentValues(rule).apply {
            database.insert(tableName, null, this)
        }
    }

    /**
     * Overwrites every column that toContentValues sets, on the row with the same uid. If no row
     * has that uid, nothing changes.
     */
    fun updateRule(rule: SyncCustomerPrivilegeCardRule) {
        toContentValues(rule).apply {
            database.update(tableName, this, "uid=?", arrayOf("${rule.uid}"))
        }
    }
}
