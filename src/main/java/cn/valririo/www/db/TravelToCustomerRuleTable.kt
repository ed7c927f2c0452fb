/*
 * Creates the travelToCustomerRule table and reads its rows back as SyncTravelToCustomerRule
 * objects. queryRules maps each column by position, in the order the CREATE statement declares
 * them, and parses the two datetime columns with java.sql.Timestamp.valueOf.
 */
package cn.valririo.www.db

import cn.garravan.valririo.sync.entity.SyncTravelToCustomerRule
import java.sql.Timestamp

/**
 * travelToCustomerRule表结构
 * ● 字段名	类型	说明
 * ○ id	INTEGER	自增长id
 * ○ userId	INT(10)	账户id
 * ○ enabled	SMALLINT(2)	是否开启
 * ○ pointTransferRule	SMALLINT(4)	积分转换规则
 * ○ pointTransferRuleParam	VARCHAR(1000)	积分转换规则的相关参数
 * ○ ticketInviteInfo	VARCHAR(1000)	单据邀评相关配置
 * ○ createDatetime	DATETIME	创建时间
 * ○ sysUpdatedDatetime	DATETIME	最后一次数据变更时间
 */
object TravelToCustomerRuleTable : BaseTable() {

    init {
        tableName = "travelToCustomerRule"
    }

    override fun createTable(): Boolean {
        val sql = ("CREATE TABLE IF NOT EXISTS $tableName (\n" +
            "            id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "            userId INT(10) NOT NULL,\n" +
            "            enabled SMALLINT(2) NOT NULL, \n" +
            "            pointTransferRule SMALLINT(4) NOT NULL,\n" +
            "            pointTransferRuleParam VARCHAR(1000) DEFAULT NULL,\n" +
            "            ticketInviteInfo VARCHAR(1000) DEFAULT NULL,\n" +
            "            createDatetime DATETIME NOT NULL, \n" +
            "            sysUpdatedDatetime DATETIME NOT NULL\n" +
            "            );\n" +
            "        ").trimIndent()
        UserOperationReasonTable.database.execSQL(sql)
        return true
    }

    fun queryRules(
        selection: String?,
        selectionArgs: Array<out String>?
    ): List<SyncTravelToCustomerRule> {
        val res = ArrayList<SyncTravelToCustomerRule>()
        // A null projection returns all columns in table order, so indices 0 to 7 below follow the
        // CREATE statement.
        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    val rule = SyncTravelToCustomerRule()
                    rule.id = cursor.getLong(0)
                    rule.userId = cursor.getInt(1)
                    // enabled and pointTransferRule are copied as raw integers, with no conversion
                    // to a boolean or enum here.
                    rule.enabled = cursor.getInt(2)
                    rule.pointTransferRule = cursor.getInt(3)
                    rule.pointTransferRuleParam = cursor.getString(4)
                    rule.ticketInviteInfo = cursor.getString(5)
                    // Timestamp.valueOf needs text in the form yyyy-[m]m-[d]d hh:mm:ss[.f...] and
                    // throws IllegalArgumentException otherwise, which would end the whole query
                    // before the cursor is closed.
                    rule.createDatetime = Timestamp.valueOf(cursor.getString(6))
                    rule.sysUpdatedDatetime = Timestamp.valueOf(cursor.getString(7))
                    res.add(rule)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }
        // Returns an empty list when the selection matches no rows or the cursor is null.
        return res
    }
}
