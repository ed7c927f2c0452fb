/*
 * Shows the queue status board on a large screen and keeps it current. onCreate turns on TV mode,
 * shortens the SyncHelper polling intervals, registers with the event bus and starts a
 * minute-by-minute timer. Each time the window gains focus, the list is rebuilt from
 * TvQueueDataBuilder. Bus events are handed to the main-thread handler, which rebuilds the list or
 * plays voice announcements. Tapping the top bar three times within 1500 ms restores the slower
 * intervals and closes the page, because Back is swallowed.
 */
package cn.valririo.www.android_phone_queue.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextClock
import android.widget.TextView

import cn.valririo.www.android_phone_queue.valririo.R.id as Id
import cn.valririo.www.android_phone_queue.base.BaseActivity
import cn.valririo.www.android_phone_queue.valririo.R
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils
import cn.valririo.www.android_phone_queue.utils.TvQueueDataBuilder
import cn.valririo.www.android_phone_queue.utils.VoiceBroadcaster
import cn.valririo.www.android_phone_queue.view.MarQueeTextView
import cn.valririo.www.android_phone_queue.view.dialog.TvModeGuideDialog
import cn.valririo.www.db.QueueNumberRecordTable
import cn.valririo.www.hangorder.AppSettings
import cn.valririo.www.log.AppLog
import cn.valririo.www.otto.BusProvider
import cn.valririo.www.otto.RefreshEvent
import cn.valririo.www.queue.SyncQueueNumberRecord
import cn.valririo.www.service.sync.SyncHelper
import cn.valririo.www.util.SystemUtil

import com.squareup.otto.Subscribe

import cn.valririo.www.android_phone_queue.settings.QueueSettingCache

/**
 * TV大屏幕展示页面
 * 显示排队信息、项目列表等
 */
class TvMainActivity : BaseActivity() {
    
    /**
     * Main-looper handler. It runs bus-driven work and the timer on the UI thread, and onDestroy
     * clears it.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    
    /**
     * State for the triple-tap exit. start is the first tap's time, end is the third tap's time,
     * and count is the number of taps in the current window.
     */
    private var start: Long = 0
    private var end: Long = 0
    private var count = 0

    private val timeChecker = TimeCheckTask()

    /**
     * Skipped entirely when restored, and onDestroy mirrors this by unregistering only when not
     * restored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (restored) {
            return
        }
        setContentView(R.layout.activity_tv_main)
        BusProvider.getInstance().register(this)
        setupViews()
        AppSettings.setIsTvMode(true)
        SyncHelper.syncPollIntervalMs = 5000
        SyncHelper.syncConfirmIntervalMs = 20000
        handler.postDelayed(timeChecker, 60000)
    }

    /**
     * 设置视图
     */
    fun setupViews() {
        // 显示TV模式引导对话框
        if (!AppSettings.isTvMode()) {
            // This runs before onCreate sets TV mode to true, so the check sees the earlier value.
            // The guide appears only when entering from non-TV mode.
            TvModeGuideDialog.newInstance().show(supportFragmentManager, localClassName)
        }
        
        // 1500ms内连续点击三次退出TV模式
        findViewById<LinearLayout>(Id.llBar).setOnClickListener {
            // Taps at 0, 600 and 1200 ms give end - start = 1200, which is within 1500, so the
            // page exits. Taps at 0 and 2000 ms reset the count at the second tap, and a fresh
            // sequence must begin.
            count++
            if (count == 1) {
                start = System.currentTimeMillis()
                AppLog.printLong("xxxx-->start=$start")
            }
            if (count == 3) {
                end = System.currentTimeMillis()
                AppLog.printLong("xxxx-->end=$end")
            }
            if (count >= 3) {
                if (end - start <= 1500) {
                    AppSettings.setIsTvMode(false)
                    SyncHelper.syncPollIntervalMs = 15000
                    SyncHelper.syncConfirmIntervalMs = 30000
                    this@TvMainActivity.finish()
                }
                count = 0
            }
            // Runs after every tap. Once 1500 ms have passed since start, the sequence is dropped
            // and start moves to now.
            if (System.currentTimeMillis() - start > 1500) {
                count = 0
                start = System.currentTimeMillis()
                AppLog.printLong("xxxx-->超过1000ms$end")
            }
        }
        
        // 设置店铺名称
        val textView = findViewById<TextView>(Id.tvShopName)
        textView.text = AppSettings.getShopName()
        
        // 设置时钟
        val clock = findViewById<TextClock>(Id.dataView)
        // Both patterns are set on the same view with a 24-hour HH. The clock looks the same
        // whatever the device's 12/24-hour setting.
        clock.format12Hour = "yyyy.MM.dd  EE  HH:mm"
        val clock2 = findViewById<TextClock>(Id.dataView)
        clock2.format24Hour = "yyyy.MM.dd  EE  HH:mm"
        
        // 设置语音播报
        val stringBuilder = StringBuilder()
        // Joins every broadcast text, with a block of spaces between entries and none after the
        // last. An empty list gives empty marquee text.
        for (i in QueueSettingCache.voiceEntities.indices) {
            val broadCastVoiceEntity = QueueSettingCache.voiceEntities[i]
            stringBuilder.append(broadCastVoiceEntity.getContent())
            if (i != QueueSettingCache.voiceEntities.size - 1) {
                stringBuilder.append("                 ")
            }
        }
        val view = findViewById<MarQueeTextView>(Id.tvVoice)
        view.text = stringBuilder.toString()
        
        // 设置Logo和主题
        if (cn.valririo.www.app.AppSettings.industryCode == 1) {
            findViewById<ImageView>(Id.ivLogo).setBackgroundResource(R.drawable.shop_food)
        } else if (cn.valririo.www.app.AppSettings.industryCode == 8) {
            findViewById<ImageView>(Id.ivLogo).setBackgroundResource(R.drawable.paidui)
            findViewById<LinearLayout>(Id.llBar).setBackgroundColor(AndroidResourceUtils.getColor(R.color.tv_leisure_bg))
            findViewById<LinearLayout>(Id.bottomLl).setBackgroundColor(AndroidResourceUtils.getColor(R.color.tv_leisure_bg))
            findViewById<MarQueeTextView>(Id.tvVoice).setBackgroundColor(AndroidResourceUtils.getColor(R.color.tv_voice_bg))
        }
    }

    override fun onResume() {
        super.onResume()
        applyFullScreen()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Row heights come from llContent's measured height, which is 0 before layout. For
            // that reason the rebuild waits for window focus instead of running in onCreate.
            rebuildQueueList()
        }
    }

    /**
     * 重新构建排队列表
     */
    private fun rebuildQueueList() {
        findViewById<LinearLayout>(Id.llInclude).removeAllViews()
        
        // 计算项目高度
        val llContent = findViewById<LinearLayout>(Id.llContent)
        val contentHeight = llContent.height
        // There are seven slots: the header plus six rows. For example, 700 px gives 100 px per
        // row. Entities beyond six are still added at that height.
        val pjHeight = (contentHeight.toFloat() / 7).toInt()
        
        // 添加表头
        val head = LayoutInflater.from(this).inflate(R.layout.list_head_tv, findViewById(Id.llInclude), false)
        val headParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pjHeight)
        findViewById<LinearLayout>(Id.llInclude).addView(head, headParams)
        
        // The header and every row share the single headParams instance, so they all get the same
        // height.
        val entities = TvQueueDataBuilder.buildTvQueueEntities()
        
        // 添加项目行
        for (entity in entities) {
            val v = LayoutInflater.from(this).inflate(R.layout.item_tv, findViewById(Id.llInclude), false)
            findViewById<LinearLayout>(Id.llInclude).addView(v, headParams)
            
            val tvProjectName = v.findViewById<TextView>(R.id.tvProjectName)
            val tvCurNumber = v.findViewById<TextView>(R.id.tvCurNumber)
            val tvWaitingCount = v.findViewById<TextView>(R.id.tvWaitingCount)
            val tvCurQueueNumber = v.findViewById<TextView>(R.id.tvCurQueueNumber)
            
            // The !! throws if item_tv lacks any of these ids.
            tvProjectName!!.text = entity.projectName
            tvCurNumber!!.text = entity.currentCallNumber
            tvWaitingCount!!.text = entity.waittingCount.toString()
            tvCurQueueNumber!!.text = entity.currentQueueNumber
        }
    }

    /**
     * 处理刷新事件
     */
    @Subscribe
    fun onRefreshEvent(event: RefreshEvent) {
        // Otto may deliver on the posting thread, so view and voice work is posted to the
        // main-looper handler. Types not listed are ignored.
        when (event.type) {
            30, 31 -> {
                handler.post { rebuildQueueList() }
            }
            35 -> {
                // Takes only the first uid, so an event with no uids throws here. Matching records
                // are looked up by that uid.
                val syncQueueNumberRecords = QueueNumberRecordTable.getInstance()
                    .queryRecords("uid=?", arrayOf(event.getUids().get(0).toLong().toString()))
                if (syncQueueNumberRecords.size > 0) {
                    // Posted only when at least one record matched. That guarantees
                    // SyncRecordTask's records[0] exists.
                    handler.post(SyncRecordTask(syncQueueNumberRecords))
                }
            }
            36 -> {
                handler.post(ContentNoticeTask(event))
            }
            else -> {}
        }
    }
    
    /**
     * 播报第一条排队记录
     */
    private class SyncRecordTask(private val records: MutableList<SyncQueueNumberRecord>) : Runnable {
        override fun run() {
            // Only the first matching record is announced, even if several match.
            VoiceBroadcaster.playQueueNumber(records[0])
        }
    }
    
    private class ContentNoticeTask(private val refreshEvent: RefreshEvent) : Runnable {
        override fun run() {
            // Speaks the event's free-text content rather than a queue number.
            VoiceBroadcaster.playVoice(refreshEvent.getContent())
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes Back so the board cannot be left by accident. The triple tap on the bar is the
        // way out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppLog.printLong("xxx---->click back")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!restored) {
            BusProvider.getInstance().unregister(this)
        }
        // Removes the self-rescheduling TimeCheckTask and any queued rebuild or voice tasks, so
        // none run after the views are gone.
        handler.removeCallbacksAndMessages(null)
    }
    
    /**
     * 时间检查任务，每分钟执行一次
     */
    private inner class TimeCheckTask : Runnable {
        /**
         * An inner class so it can reach handler and rebuildQueueList. It runs on the main looper,
         * so it touches views directly.
         */
        override fun run() {
            AppLog.printLong("xxx" + SystemUtil.getTimeMorning().substring(0, 16))
            // Compares only the first 16 characters of the morning and current time strings. A
            // rebuild happens on a tick where those prefixes are equal.
            val morningTime = SystemUtil.getTimeMorning().substring(0, 16)
            val nowTime = SystemUtil.getTimeNow().substring(0, 16)
            // 到达每日早间时间点时刷新页面
            if (morningTime == nowTime) {
                rebuildQueueList()
            }
            // Re-posts itself every 60000 ms. The loop ends only when onDestroy clears the
            // handler.
            handler.postDelayed(this, 60000)
        }
    }
}
