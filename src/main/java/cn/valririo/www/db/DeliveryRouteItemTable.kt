/*
 * Creates deliveryrouteitem if it is missing. id is an INTEGER PRIMARY KEY without AUTOINCREMENT,
 * so SQLite may reuse the id of a deleted row when an insert supplies none.
 */
package cn.valririo.www.db

object DeliveryRouteItemTable : BaseTable() {
    init {
        tableName = "deliveryrouteitem"
    }

    override fun createTable(): Boolean {
        val sql = "CREATE TABLE IF NOT EXISTS $tableName (id INTEGER PRIMARY KEY,deliveryRouteUserId INTEGER,deliveryRouteUid INTEGER,storeId INTEGER,sortNumber INTEGER,enterpriseUserId INTEGER,enterpriseUid INTEGER,enterpriseCode VARCHAR,enterpriseName VARCHAR);"
        database.execSQL(sql)

        return true
    }
}
