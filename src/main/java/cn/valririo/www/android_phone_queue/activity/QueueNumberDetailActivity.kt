/*
 * Shows one queue ticket, passed to the screen as a SyncQueueNumberRecord in the "ENTITY" Intent
 * extra, and lets staff close the screen or reprint the ticket. onCreate does all the work once.
 * It fills the text views from the record and from AppSettings, and changes the wording and which
 * rows are visible based on AppConfig.industryCode (1 or 4). When the record has a web order
 * number, it looks up that order through TakeoutOrderDao to show the amounts and payment state.
 * The print button sends the same record to PrinterService as a QueueNumberJob.
 */
package cn.valririo.www.android_phone_queue.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import cn.valririo.www.android_phone_queue.base.BaseActivity
import cn.valririo.www.android_phone_queue.valririo.R
import cn.valririo.www.app.AppConfig
import cn.valririo.www.db.TakeoutOrderDao
import cn.valririo.www.hangorder.AppSettings
import cn.valririo.www.print.receipt.QueueNumberJob
import cn.valririo.www.queue.SyncQueueNumberRecord
import cn.valririo.www.service.hang.PrinterService
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.DeviceUtil

/**
 * 排队详情
 */
class QueueNumberDetailActivity : BaseActivity() {

    companion object

    /**
     * Each view is looked up lazily on first access, so none of them may be read before
     * setContentView runs in onCreate.
     */
    private val tv_shop by lazy { findViewById<TextView>(R.id.tv_shop) }
    private val tv_table_number by lazy { findViewById<TextView>(R.id.tv_table_number) }
    private val tv_customer_tel by lazy { findViewById<TextView>(R.id.tv_customer_tel) }
    private val tv_pick_time by lazy { findViewById<TextView>(R.id.tv_pick_time) }
    private val tv_tel by lazy { findViewById<TextView>(R.id.tv_tel) }
    private val tv_eating_number by lazy { findViewById<TextView>(R.id.tv_eating_number) }
    private val tv_total_amount by lazy { findViewById<TextView>(R.id.tv_total_amount) }
    private val tv_pay_amount by lazy { findViewById<TextView>(R.id.tv_pay_amount) }
    private val tv_pay_status by lazy { findViewById<TextView>(R.id.tv_pay_status) }
    private val tv_welcome by lazy { findViewById<TextView>(R.id.tv_welcome) }
    private val tv_project by lazy { findViewById<TextView>(R.id.tv_project) }
    private val tv_remark by lazy { findViewById<TextView>(R.id.tv_remark) }
    private val btn_know by lazy { findViewById<Button>(R.id.btn_know) }
    private val btn_print by lazy { findViewById<Button>(R.id.btn_print) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_queue_number_detail)
        // The cast has no null check, so starting this screen without an "ENTITY" extra of this
        // type fails here.
        val record = intent.getSerializableExtra("ENTITY") as SyncQueueNumberRecord
        val eatingString = StringBuilder()
        tv_shop.text = AppSettings.getShopName()
        // The prefix and the number are joined as plain text; for example, prefix "A" and number
        // 12 give "A12".
        tv_table_number.text = record.queueNumberPrefix + record.queueNumber
        tv_customer_tel.text = "顾客电话：" + record.tel
        tv_pick_time.text = record.dateTime
        tv_tel.text = "商家电话：" + AppSettings.getShopTel()
        if (AppSettings.isShowPickTime()) {
            tv_pick_time.visibility = View.VISIBLE
        } else {
            tv_pick_time.visibility = View.GONE
        }
        //显示就餐人数
        if (AppSettings.isShowEatingNumber()) {
            // Code 1 shows the party size, while code 4 shows waitingCount plus one, which counts
            // this customer too. For example, with waitingCount 3 and both options on, code 4
            // gives "排队人数：4人，还需等待3个客人".
            if (AppConfig.industryCode == 1) {
                eatingString.append("就餐人数：")
                eatingString.append(record.currentPeopleNumber)
                eatingString.append("人")
            }
            if (AppConfig.industryCode == 4) {
                eatingString.append("排队人数：")
                eatingString.append(record.waitingCount + 1)
                eatingString.append("人")
            }
        }
        if (AppSettings.isShowWatingNumber()) {
            // The comma is added only when the people-count text came first, so the line never
            // starts with a separator.
            if (eatingString.isNotEmpty()) {
                eatingString.append("，")
            }
            eatingString.append("还需等待")
            eatingString.append(record.waitingCount)
            if (AppConfig.industryCode == 1) {
                eatingString.append("桌")
            }
            if (AppConfig.industryCode == 4) {
                eatingString.append("个")
            }
            eatingString.append("客人")
        }
        // The label is hidden only when both options are off; when an option is on but
        // industryCode is neither 1 nor 4, the line can still be empty or partial.
        if ((AppSettings.isShowEatingNumber() || AppSettings.isShowWatingNumber())) {
            tv_eating_number.text = eatingString.toString()
        } else {
            tv_eating_number.visibility = View.GONE
        }
        // The amount rows appear only for records with a web order number, and the order that the
        // DAO returns is used without a null check.
        if (!TextUtils.isEmpty(record.webOrderNo)) {
            //显示金额
            val `object` = TakeoutOrderDao.getInstance().getOrderByNo(record.webOrderNo)
            tv_total_amount.visibility = View.VISIBLE
            tv_pay_amount.visibility = View.VISIBLE
            tv_pay_status.visibility = View.VISIBLE
            // The same total is written to both the total line and the payable line, so no
            // discount is shown.
            val amount = `object`.totalAmount
            tv_total_amount.text = "合计金额：" + DecimalUtil.formatAmount(amount) + "元"
            tv_pay_amount.text = "应付金额：" + DecimalUtil.formatAmount(amount) + "元"
            // Only payType 1 counts as unpaid; every other value, including null, is shown as
            // paid.
            if (`object`.payType != null && `object`.payType == 1) {
                tv_pay_status.text = getString(R.string.pay_status, "未支付")
            } else {
                tv_pay_status.text = getString(R.string.pay_status, "已支付")
            }
        } else {
            tv_total_amount.visibility = View.GONE
            tv_pay_amount.visibility = View.GONE
            tv_pay_status.visibility = View.GONE
        }
        if (AppConfig.industryCode == 1) {
            tv_welcome.text = getString(R.string.print_welcome)
            // INVISIBLE keeps the project row's space in the layout, unlike the GONE used for the
            // other hidden rows.
            tv_project.visibility = View.INVISIBLE
        }
        if (AppConfig.industryCode == 4) {
            tv_welcome.text = getString(R.string.print_welcome_baby)
            tv_project.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(record.webOrderNo)) {
                val stringBuffer = StringBuilder()
                // Product names are put one per line with no newline at the end; for example,
                // items "A" and "B" give "A\nB".
                val size = record.orderItems.size
                for (i in 0 until size) {
                    stringBuffer.append(record.orderItems[i].productName)
                    if (i < record.orderItems.size - 1) {
                        stringBuffer.append("\n")
                    }
                }
                tv_project.text = "排队项目：" + stringBuffer.toString()
            } else {
                tv_project.text = "排队项目：" + record.projectName
            }
        }
        // An empty remark hides the row; otherwise the row keeps the visibility set in the layout.
        if (TextUtils.isEmpty(AppSettings.getShopRemark())) {
            tv_remark.visibility = View.GONE
        } else {
            tv_remark.text = AppSettings.getShopRemark()
        }
        btn_know.setOnClickListener {
            finish()
        }
        btn_print.setOnClickListener(PrintClickListener(record))
    }

    /**
     * Keeps the record, so each click can build its own print job from it.
     */
    private class PrintClickListener constructor(private val record: SyncQueueNumberRecord) : View.OnClickListener {

        override fun onClick(v: View?) {

            // ignore repeated clicks
            if (DeviceUtil.isFastClick()) {
                return
            }
            // A new job is made for each accepted click and handed to the shared PrinterService
            // instance.
            val job = QueueNumberJob(record)
            PrinterService.getInstance().print(job)

        }
    }
}
