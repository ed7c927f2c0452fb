/*
 * Passes the tableUid from the record's JSON tag to the DAO's table-wide delete of orders and
 * status; it reuses the inherited callback, which first replaces the tag with the server's
 * message.
 */
package cn.valririo.www.action.handler

import cn.valririo.network.codec.JsonUtils
import cn.valririo.www.database.table.PendingOrderDao
import cn.valririo.www.n.b.message.ApiResult as ActionResponse
import cn.valririo.www.n.b.sync.SyncRecord
import cn.valririo.www.order.table.DeleteHostDataRequest as TableRequest

object TableActionHandler : DefaultActionHandler() {

    override fun handle(actionItem: SyncRecord): ActionResponse {
        val tableRequest: TableRequest = JsonUtils.getGson().fromJson(actionItem.getTag(), TableRequest::class.java)

        PendingOrderDao.getInstance().deleteOrdersAndStatusByTable(tableRequest.tableUid)

        return ActionResponse.success()
    }
}
