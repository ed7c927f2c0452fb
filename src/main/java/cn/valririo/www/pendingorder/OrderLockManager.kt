/*
 * Releases order locks and payment locks by sending sync requests through HostClient2 and keeping
 * TableOrderLockDataTable in step with the results. Every request goes through sendLockRequest,
 * whose listener returns the result code only for replies carrying this manager's tag and the same
 * action type. A record's quantity marks its lock kind, 1 for an order lock and 2 for a payment
 * lock. A successful unlock deletes stored rows, while a failed single payment unlock saves its
 * row. When RamStatic.isCustomerDisplay is set, unlockAllOnAppStart sends the stored rows as one
 * 7002 request and one 7006 request.
 */
package cn.valririo.www.pendingorder

import cn.valririo.www.app.RamStatic
import cn.valririo.www.database.table.TableOrderLockDataTable
import cn.valririo.www.host.client.HostClient2
import cn.valririo.www.host.client.NotifyListener
import cn.valririo.www.n.b.sync.NotifyType
import cn.valririo.www.n.b.message.NotifyMessage2
import cn.valririo.www.n.b.message.SyncRequest2
import cn.valririo.www.order.TableOrder
import cn.valririo.www.order.table.CashierInfo
import cn.valririo.www.order.table.ExtendedTableRecord
import cn.valririo.www.log.AppLog
import cn.valririo.www.service.hang.ErrorReporter
import cn.valririo.www.util.GsonHelper

/**
 * 订单锁管理器
 *
 * 管理订单锁和支付锁的释放。
 */
class OrderLockManager {

    /**
     * Passed to SyncRequest2 with each request and compared with the reply's deviceUid, so replies
     * for other senders are skipped.
     */
    private val tag = "OrderLockManager"

    /**
     * 根据桌台状态创建锁记录
     */
    private fun createLockRecord(
        actionType: Int,
        tableStatus: TableOrder
    ): ExtendedTableRecord {
        val record = ExtendedTableRecord(tableStatus.tableUid, tableStatus.uid, tableStatus.discountRate)
        // Here quantity holds the lock kind, not a count: 2 marks a payment lock, and
        // unlockAllLockRecords later splits records on 1 versus 2.
        record.quantity = actionType
        return record
    }

    fun releasePaymentLock(tableStatus: TableOrder) {
        val cashierInfo = CashierInfo()
        cashierInfo.cashierName = RamStatic.cashierData.loginCashier.name
        cashierInfo.cashierUid = RamStatic.cashierData.loginCashier.uid
        // Exactly one record is added, which the callback reads back as tableRecords[0].
        cashierInfo.tableRecords.add(createLockRecord(2, tableStatus))
        sendLockRequest(7006, cashierInfo) { code, _ ->
            saveLockRecord(cashierInfo.tableRecords[0] as cn.valririo.www.order.table.ExtendedTableRecord, code == 0)
        }

        // These reports are written whatever result code the host returns.
        ErrorReporter.getInstance().reportError("释放支付锁 actionType=7006, tableUid=${tableStatus.tableUid}")
        AppLog.printLong("释放订单锁 actionType=7006, tableUid=${tableStatus.tableUid}")
    }

    private fun sendLockRequest(actionType: Int, data: CashierInfo, onResult: ((Int, String) -> Unit)?) {
        HostClient2.getInstance().send(SyncRequest2(actionType, tag), data, object : NotifyListener {
            override fun onNotify(notifyInformation: NotifyMessage2) {
                val callbackParam = notifyInformation.notifyPayloadType
                if (notifyInformation.notifyType == NotifyType.NOTIFY_ACTION) {
                    // A reply counts only if it has this manager's tag and the action type just
                    // sent, so a 7002 reply never completes a 7006 request.
                    if (callbackParam.deviceUid == tag && callbackParam.actionType == actionType) {
                        // With a null onResult, matching replies are simply dropped.
                        onResult?.invoke(notifyInformation.code, notifyInformation.msg)
                    }
                }
            }

        })
    }

    private fun saveLockRecord(record: ExtendedTableRecord, unlock: Boolean) {
        if (unlock) {
            TableOrderLockDataTable.delete(record);
        } else {
            // A failed unlock keeps the record stored with count set to 1.
            record.count = 1
            TableOrderLockDataTable.save(record);
        }
    }

    /**
     * App启动时，补解锁订单锁和支付锁
     */
    fun unlockAllOnAppStart() {
        AppLog.printJoined(tag, "----------unlockBothByAppStart------")
        ErrorReporter.getInstance().reportInfo("是否首次登录：", RamStatic.isCustomerDisplay)
        // The body runs only while RamStatic.isCustomerDisplay is true, and clearing it right away
        // makes every later call return here.
        if (!RamStatic.isCustomerDisplay) {
            return
        }
        RamStatic.isCustomerDisplay = false
        val enableUnlockCondition = "enableUnlock=?"
        val conditionValues = arrayOf("1")
        // Only rows whose enableUnlock column equals "1" are sent for unlocking.
        val lockData = TableOrderLockDataTable.query(enableUnlockCondition, conditionValues);
        AppLog.printJoined(tag, "----------lockData ------" + lockData.size)
        if (lockData.isEmpty()) {
            return
        }
        ErrorReporter.getInstance().reportInfo("应用启动时连上主机时补解锁：", GsonHelper.getGson().toJson(lockData))
        unlockAllLockRecords(lockData)
    }

    private fun unlockAllLockRecords(lockData: List<ExtendedTableRecord>) {
        AppLog.printJoined(tag, "----------unlockBoothAll------")
        // Example: stored quantities 1, 2, 1 give one 7002 request with two records and one 7006
        // request with one. Records with any other quantity are neither sent nor deleted.
        val orderLockRecords = lockData.filter { it.quantity == 1 }
        val paymentLockRecords = lockData.filter { it.quantity == 2 }
        //订单锁解锁
        if (orderLockRecords.isNotEmpty()) {
            val cashierInfo = CashierInfo()
            cashierInfo.cashierName = RamStatic.cashierData?.loginCashier?.name
            cashierInfo.cashierUid = RamStatic.cashierData?.loginCashier?.uid
            cashierInfo.tableRecords.addAll(orderLockRecords)
            sendLockRequest(7002, cashierInfo) { code, _ ->
                if (code == 0) {
                    // Rows are deleted only on code 0. On any other code they stay in the table.
                    orderLockRecords.forEach { record -> TableOrderLockDataTable.delete(record) }
                    AppLog.printJoined(tag, "---unlockBoothAll---订单锁解锁成功：")
                }
            }
        }
        //支付锁解锁
        if (paymentLockRecords.isNotEmpty()) {
            val cashierInfo = CashierInfo()
            cashierInfo.cashierName = RamStatic.cashierData.loginCashier?.name
            cashierInfo.cashierUid = RamStatic.cashierData.loginCashier?.uid
            cashierInfo.tableRecords.addAll(paymentLockRecords)
            sendLockRequest(7006, cashierInfo) { code, _ ->
                if (code == 0) {
                    paymentLockRecords.forEach { record -> TableOrderLockDataTable.delete(record) }
                    AppLog.printJoined(tag, "---unlockBoothAll---支付锁解锁成功：")
                }
            }
        }

    }

    /**
     * 释放指定桌台状态下的支付锁
     */
    fun releaseLockedOrder(orderNo: Long, lockKey: Long) {
        // Looks for stored payment locks (lockCode 2) for this table and status, and with no match
        // nothing is sent.
        val tableLocks = TableOrderLockDataTable.query(
            "lockCode=? and tableUid=? and tableStatusUid=?",
            arrayOf(2.toString(), orderNo.toString(), lockKey.toString())
        )
        if (tableLocks.isEmpty()) return
        val tableStatus = TableOrder()
        tableStatus.uid = lockKey
        tableStatus.tableUid = orderNo
        // Only the first match is used. Its orderUid goes into discountRate, which
        // createLockRecord passes as the record's third constructor argument.
        tableStatus.discountRate = tableLocks[0].orderUid
        releasePaymentLock(tableStatus)
    }
}
