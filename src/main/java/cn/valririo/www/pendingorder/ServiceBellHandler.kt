/*
 * Turns a synced service-bell call into a PendingOrderTable for the matching restaurant table,
 * speaks an announcement and posts a refresh event that carries it. The table lookup and the
 * announcement run on a background executor. announceServiceBell lets callers replay the spoken
 * announcement a chosen number of times.
 */
package cn.valririo.www.pendingorder

import android.content.Context
import android.content.Intent

import cn.garravan.valririo.sync.entity.SyncTableServiceBell
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.RestaurantTableDb
import cn.valririo.www.database.table.TableStatusDao
import cn.valririo.www.order.PendingOrderTable
import cn.valririo.www.http.ExecutorHolder
import cn.valririo.www.otto.BusProvider
import cn.valririo.www.otto.RefreshEvent
import cn.valririo.www.res.R
import cn.valririo.www.util.DateUtil
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.SpeechHelper
import cn.valririo.www.util.getString

import java.io.File

/**
 * @Description: 服务铃处理器
 */
object ServiceBellHandler {

    @JvmStatic
    fun handleServiceBell(tableServiceBell: SyncTableServiceBell) {
        // If no cashier is logged in, whether the cashier is missing or has uid 0, the bell is
        // ignored entirely.
        val cashierUid = RamStatic.cashierData.loginCashier?.uid ?: 0L
        if (cashierUid == 0L) return

        // Database lookups and the event post run on the shared executor, not on the caller's
        // thread.
        ExecutorHolder.getExecutor().execute {
            var pot: PendingOrderTable? = null
            val tables = RestaurantTableDb.getInstance().queryByCashierUid(cashierUid)
            if (tables.isNotEmpty()) {
                // The bell's table number is compared with each table's uid as a string, not with
                // the table number. If nothing matches, pot stays null and processing ends.
                val sdkRestaurantTable = tables.find { it.uid.toString() == tableServiceBell.getTableNo() }
                if (sdkRestaurantTable != null) {
                    pot = PendingOrderTable().apply {
                        uid = DecimalUtil.generateUid()
                        userId = RamStatic.sdkUser.id
                        tableUid = sdkRestaurantTable.uid
                        tableNo = sdkRestaurantTable.number
                        serviceItems = tableServiceBell.getServiceItems()
                        // The memo field carries the bell's sync time.
                        setMemo(tableServiceBell.getSyncTime())
                        createdDateTime = DateUtil.getNowDateTimeStr()
                        updatedDateTime = DateUtil.getNowDateTimeStr()
                    }
                }
            } else {
                // Only when the cashier has no tables is the table looked up by uid without the
                // cashier filter; the first row found is used.
                val tmps = RestaurantTableDb.getInstance().queryTables("uid=?", arrayOf(tableServiceBell.getTableNo()))
                if (tmps.isNotEmpty()) {
                    val sdkRestaurantTable = tmps[0]
                    pot = PendingOrderTable().apply {
                        uid = DecimalUtil.generateUid()
                        userId = RamStatic.sdkUser.id
                        tableUid = sdkRestaurantTable.uid
                        tableNo = sdkRestaurantTable.number
                        serviceItems = tableServiceBell.getServiceItems()
                        setMemo(tableServiceBell.getSyncTime())
                        createdDateTime = DateUtil.getNowDateTimeStr()
                        updatedDateTime = DateUtil.getNowDateTimeStr()
                    }
                }
            }

            if (pot != null) {
                // Missing or empty service items fall back to the localized service-call string.
                if (pot.serviceItems.isNullOrEmpty()) pot.serviceItems = getString(R.string.service_call)
                val tableStatuses = TableStatusDao.getInstance().queryTableStatuses("tableUid=?", arrayOf(pot.tableUid.toString()))
                // If the table has no status row, nothing is announced and no event is posted.
                if (tableStatuses.isNotEmpty()) {
                    val tableStatus = tableStatuses[0]
                    pot.setTableStatusUid(tableStatus.uid)
                    // The announcement is spoken three times in sequence.
                    playServiceBellVoice(pot, 3)
                    // 发送刷新事件
                    val refreshEvent = RefreshEvent()
                    // The event is tagged with type 62 and carries the PendingOrderTable in the
                    // "data" extra of an Intent.
                    refreshEvent.type = 62
                    val intent = Intent()
                    intent.putExtra("data", pot)
                    refreshEvent.data = intent
                    BusProvider.getInstance().post(refreshEvent)
                }
            }
        }
    }

    @JvmStatic
    fun announceServiceBell(pendingOrderTable: PendingOrderTable, remainTimes: Int) {
        playServiceBellVoice(pendingOrderTable, remainTimes)
    }

    /**
     * Speaks the table-number announcement, then calls itself from the finish callback with one
     * fewer repeat. For example, remainTimes 3 gives three announcements, one after another. The
     * callback recurses whether or not speaking succeeded, and the recursion stops at zero.
     */
    private fun playServiceBellVoice(pendingOrderTable: PendingOrderTable, remainTimes: Int) {
        if (remainTimes <= 0) return
        val voiceText = ManagerApp.getInstance().getString(R.string.service_bell_voice_broadcast, pendingOrderTable.tableNo)

        SpeechHelper.speak(ManagerApp.getInstance() as Context?, voiceText, object : SpeechHelper.SpeakListener {
            override fun onSpeakFinished(tempFile: File?, isSuccess: Boolean) {
                playServiceBellVoice(pendingOrderTable, remainTimes - 1)
            }
        })
    }
}
