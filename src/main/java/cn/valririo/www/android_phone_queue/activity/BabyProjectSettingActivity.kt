/*
 * Shows the queue-number project settings for the current industry code in an editable list, where
 * each row pairs a prefix letter with a project name. The add button appends a local-only row,
 * name edits flow back into dataList through the TvDisplayCallback.showNotice callback, and the
 * title-bar save control validates the names before posting the whole list to the server. A delete
 * posts one uid, and pendingSetting remembers that row until the reply arrives. Replies come back
 * over the Otto bus to onHttpResponse, which updates the local tables, rebuilds QueueSettingCache
 * and posts a RefreshEvent.
 */
package cn.valririo.www.android_phone_queue.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.valririo.www.android_phone_queue.adapter.ContentItemDecoration
import cn.valririo.www.android_phone_queue.base.BaseActivity
import cn.valririo.www.android_phone_queue.valririo.R
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils
import cn.valririo.www.android_phone_queue.utils.Navigator
import cn.valririo.www.android_phone_queue.utils.TvQueueDataBuilder
import cn.valririo.www.app.AppSettings
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.QueueNumberRecordTable
import cn.valririo.www.db.QueueNumberTypeSettingTable
import cn.valririo.www.http.ApiRequest2
import cn.valririo.www.http.ApiUrls
import cn.valririo.www.http.vo.ApiRespondData
import cn.valririo.www.log.AppLog
import cn.valririo.www.otto.BusProvider
import cn.valririo.www.otto.RefreshEvent
import cn.valririo.www.queue.SyncQueueNumberTypeSetting
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.GsonHelper
import cn.we.swipe.helper.WeSwipeHelper
import cn.we.swipe.helper.c_2
import com.squareup.otto.Subscribe
import java.io.Serializable

class BabyProjectSettingActivity : BaseActivity(), TvDisplayCallback {
    /**
     * Holds the rows shown by the adapter. It is loaded from QueueNumberTypeSettingTable and
     * filtered by type equal to the industry code. It is replaced wholesale after a successful
     * delete, so a fresh adapter must be installed whenever this reference changes.
     */
    lateinit var dataList: ArrayList<SyncQueueNumberTypeSetting>
    lateinit var adapter: ProjectSettingAdapter
    /**
     * Set by deleteSetting before its request is sent, so the delete reply knows which row to
     * remove from the local tables.
     */
    private var pendingSetting: SyncQueueNumberTypeSetting? = null
    /**
     * Holds the available prefix letters; its length is also the maximum number of rows.
     */
    lateinit var queueNumberPrefix: Array<String>
    /**
     * saveTag and deleteTag are appended to the base tag to label requests, and onHttpResponse
     * tells the replies apart by substring match against them.
     */
    private val saveTag = "prepareSave-queue-number-setting"
    private val deleteTag = "delete-queue-number-setting"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The early return when restored pairs with onDestroy, which only unregisters from the bus
        // if not restored, so registration and unregistration stay balanced.
        if (restored) {
            return
        }
        setContentView(R.layout.activity_project_setting)
        // Registration must happen before any request is sent, or the @Subscribe reply handler
        // would never receive the response.
        BusProvider.getInstance().register(this)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = getString(R.string.title_project_setting)

        queueNumberPrefix = getResources().getStringArray(R.array.letter_array)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(this)
        dataList = QueueNumberTypeSettingTable.getInstance()
            .querySettings("type=?", arrayOf(AppSettings.industryCode.toString()))
        adapter = ProjectSettingAdapter()
        adapter.listener = this
        val recyclerView2 = findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView2.adapter = adapter

        c_2.a(findViewById<RecyclerView>(R.id.recyclerview))
        findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(ContentItemDecoration(1,
            AndroidResourceUtils.scaleByDensity(20f).toInt(), AndroidResourceUtils.scaleByDensity(20f).toInt()
        ))

        findViewById<Button>(R.id.btn_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The cap equals the prefix array length, because each row takes the prefix at its
                // own index.
                if (dataList.size >= queueNumberPrefix.size) {
                    ManagerApp.getInstance().showToastMessageDefault(getString(R.string.project_length_max))
                } else {
                    val account = RamStatic.valririoAccount
                    val userId = account.userId

                    val setting = SyncQueueNumberTypeSetting()
                    setting.userId = userId
                    setting.uid = DecimalUtil.generateUid()
                    // The prefix comes from the current row count. With 3 rows, the new row gets
                    // queueNumberPrefix[3], the fourth letter.
                    setting.tablePrefix = queueNumberPrefix[dataList.size]
                    setting.type = AppSettings.industryCode
                    // isLocal marks a row that the server has not stored yet. The touch and delete
                    // handlers let such rows be edited and removed without any pending-number
                    // check.
                    setting.isLocal = true
                    dataList.add(setting)
                    adapter.notifyDataSetChanged()
                }
            }
        })

        findViewById<TextView>(R.id.tv_right).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                for (setting1 in dataList) {
                    // Every row needs a non-empty name before anything is sent, and the first
                    // empty one stops the save.
                    if (TextUtils.isEmpty(setting1.projectName)) {
                        showToastRes(R.string.project_name_input_error)
                        return
                    }
                }
                // Duplicates are found by how many elements survive in a HashSet. For example, 4
                // rows that collapse to 3 set entries mean two of them are equal under
                // SyncQueueNumberTypeSetting's equals and hashCode.
                val set = HashSet<SyncQueueNumberTypeSetting>(dataList)
                if (set.size < dataList.size) {
                    showToastRes(R.string.project_name_input_repeat)
                    return
                }

                save()
            }
        })

        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    private fun save() {
        val urlSetting = ApiUrls.joinUrl(
            ApiUrls.apiUrl2,
            "pos/v1/queueNumber/saveQueueNumberTypeSetting")
        // The HashMap copy constructor copies the shared paramCache entries, so adding "settings"
        // does not change ApiUrls.paramCache.
        val paramsSetting = HashMap<String, Any>(ApiUrls.paramCache)
        // The whole list is sent in one request, including rows that have not changed.
        paramsSetting.put("settings", dataList)
        AppLog.printLong("setting--->" + GsonHelper.getGson().toJson(dataList))
        val tagSetting = tag + saveTag
        val sendNumberRequest = ApiRequest2<Any>(urlSetting, paramsSetting, null, tagSetting)

        ManagerApp.getRequestQueue().add(sendNumberRequest)
        // Registering the tag lets onHttpResponse accept the reply, since it drops any tag not
        // found in handlerTags.
        addHandlerTag(tagSetting)

        // The loading indicator stays up until onHttpResponse either dismisses it on failure or
        // finishes the activity on success.
        showLoading()
    }

    fun deleteSetting(setting: SyncQueueNumberTypeSetting) {
        pendingSetting = setting

        val urlSetting = ApiUrls.joinUrl(
            ApiUrls.apiUrl2, "pos/v1/queueNumber/delQueueNumberTypeSetting"
        )
        val paramsSetting = HashMap(ApiUrls.paramCache)
        // The server takes a list of uids, but only the one chosen row is sent.
        paramsSetting.put("queueNumberTypeSettingUids", arrayListOf(setting.uid))
        val tagSetting = tag + deleteTag
        val deleteSettingRequest = ApiRequest2<Any>(
            urlSetting, paramsSetting,
            null, tagSetting
        )

        ManagerApp.getRequestQueue().add(deleteSettingRequest)
        addHandlerTag(tagSetting)
        showLoading()
    }

    @Subscribe
    fun onHttpResponse(data: ApiRespondData<Any>) {
        val dataTag = data.tag
        // The bus delivers every ApiRespondData to all subscribers, so replies to requests this
        // screen did not register are ignored.
        if (!handlerTags.contains(dataTag)) {
            return
        }
        // The delete branch is checked first and returns, so a delete reply never reaches the save
        // branch.
        if (dataTag.contains(deleteTag)) {
            dismissLoading()
            if (data.isSuccess) {
                // The stored setting is removed by uid, and the queue records are removed by the
                // same pending row, before the caches are rebuilt from the tables.
                QueueNumberTypeSettingTable.getInstance().deleteByUid(pendingSetting)
                QueueNumberRecordTable.getInstance().deleteByProjectName(pendingSetting)
                QueueSettingCache.numberTypeSettings = TvQueueDataBuilder.getQueueTypeSettingsWithAll()
                QueueSettingCache.numberTypeSettingsBackup = TvQueueDataBuilder.getQueueTypeSettings()
                // dataList is reloaded from the table rather than edited in place. Because the
                // adapter is an inner class that reads dataList, a new adapter is set so the list
                // redraws. Unsaved local rows are dropped by this reload.
                dataList = QueueNumberTypeSettingTable.getInstance()
                    .querySettings("type=?", arrayOf(AppSettings.industryCode.toString()))
                adapter = ProjectSettingAdapter()
                adapter.listener = this
                val recyclerView2 = findViewById<RecyclerView>(R.id.recyclerview)
                recyclerView2.adapter = adapter

                val refreshEvent = RefreshEvent()
                // Other bus subscribers receive this event to refresh their view of the type
                // settings. The save branch posts the same type.
                refreshEvent.type = 31
                BusProvider.getInstance().post(refreshEvent)
            } else {
                handleApiError(data)
            }
            return
        }
        if (dataTag.contains(saveTag)) {
            if (data.isSuccess) {
                // Each row is written to the local table only after the server confirms, so a
                // failed save leaves the local tables unchanged.
                for (setting in dataList) {
                    QueueNumberTypeSettingTable.getInstance().save(setting)
                }
                QueueSettingCache.numberTypeSettings = TvQueueDataBuilder.getQueueTypeSettingsWithAll()
                QueueSettingCache.numberTypeSettingsBackup = TvQueueDataBuilder.getQueueTypeSettings()
                val refreshEvent = RefreshEvent()
                refreshEvent.type = 31
                BusProvider.getInstance().post(refreshEvent)

                // On success the activity closes while the loading indicator is still showing, so
                // dismissLoading is only called on failure.
                finish()
            } else {
                dismissLoading()
                handleApiError(data)
            }
        }
    }

    override fun showNotice(content: String, previewPosition: Int) {
        // Called from the row's TextWatcher after every edit. It stores the typed text as that
        // row's projectName without redrawing, so dataList always holds what the save validation
        // checks.
        dataList.get(previewPosition).projectName = content
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!restored) {
            BusProvider.getInstance().unregister(this)
        }
    }


    /**
     * An inner class, so it reads the activity's current dataList and can call deleteSetting
     * directly.
     */
    inner class ProjectSettingAdapter : RecyclerView.Adapter<ProjectHolder>() {
        var listener: TvDisplayCallback? = null

        override fun onBindViewHolder(holder: ProjectHolder, position: Int) {
            bindItem(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectHolder {
            return createHolder(parent, viewType)
        }

        fun createHolder(parent: ViewGroup, viewType: Int): ProjectHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_project_setting, parent, false)
            return ProjectHolder(view)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        fun bindItem(holder: ProjectHolder, position: Int) {
            // The row's current adapter position is stored as the item view's tag.
            holder.itemView.tag = holder.adapterPosition
            holder.prefixView.text = dataList.get(holder.adapterPosition).tablePrefix
            holder.projectNameView.text = dataList.get(holder.adapterPosition).projectName

            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (listener != null) {
                        // holder.adapterPosition is read when the text changes, not when the row
                        // is bound, so the edit goes to the row's current index.
                        listener!!.showNotice(s.toString(), holder.adapterPosition)
                    }
                }
            }
            holder.projectNameView.addTextChangedListener(textWatcher)
            holder.projectNameView.onFocusChangeListener = FocusColorListener(holder)
            /*点击项目名称*/
            holder.projectNameView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    //新添加
                    val setting = dataList.get(holder.adapterPosition)
                    // Returning false lets the touch reach the EditText normally, so newly added
                    // rows can always be renamed.
                    if (setting.isLocal) {
                        return false
                    }

                    // The name used for the pending-number lookup comes from
                    // QueueSettingCache.numberTypeSettingsBackup at the same index, which assumes
                    // that list lines up with dataList.
                    val projectName = QueueSettingCache.numberTypeSettingsBackup[holder.adapterPosition]
                        .projectName
                    // Pending records are looked up by the name saved in the backup cache, not the
                    // name being edited, so renaming a row does not hide its existing numbers.
                    val records = QueueNumberRecordTable.getInstance()
                        .findPendingByProject(projectName)
                    if (records.size > 0) {
                        ManagerApp.getInstance().showToastMessageDefault(
                            ManagerApp.getInstance().getString(R.string.edit_table_setting_warning))

                        // Returning true consumes the touch, so the name field cannot be focused
                        // or edited while that project still has pending numbers.
                        return true
                    }
                    return false
                }
            })

            holder.settingView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Passes the setting at the bound position to RelateProductActivity as a
                    // Serializable extra.
                    val intent = Intent(instance, RelateProductActivity::class.java)
                    intent.putExtra("ENTITY", dataList.get(position) as Serializable?)
                    Navigator.startIntent(instance, intent)
                }
            })

            holder.deleteView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Only the last row can be deleted. After that, the next add reuses the prefix
                    // at the new size index, so the prefixes never leave a gap.
                    if (holder.adapterPosition != dataList.size - 1) {
                        ManagerApp.getInstance().showToastMessageDefault(
                            ManagerApp.getInstance().getString(R.string.picknumber_delete_hint))

                        return
                    }
                    //新添加数据
                    val setting = dataList.get(holder.adapterPosition)
                    // A local row was never sent to the server, so it is only removed from the
                    // list with no request.
                    if (setting.isLocal) {
                        dataList.removeAt(holder.adapterPosition)
                        notifyItemRemoved(holder.adapterPosition)
                        return
                    }

                    //编辑界面中，如果该条目下已存在未发放的号码，则不允许删除
                    val projectName = QueueSettingCache.numberTypeSettingsBackup[holder.adapterPosition]
                        .projectName
                    val records = QueueNumberRecordTable.getInstance()
                        .findPendingByProject(projectName)
                    if (records.size > 0) {
                        ManagerApp.getInstance().showToastMessageDefault(
                            ManagerApp.getInstance().getString(R.string.edit_table_setting_warning))

                        return
                    }

                    // A stored row with no pending numbers is deleted on the server first. The
                    // list only changes when the delete reply succeeds.
                    deleteSetting(dataList.get(position))
                }
            })
        }

        /**
         * While the name field has focus, the row's setting control is disabled and greyed out.
         * Losing focus restores it with the enabled colour.
         */
        internal inner class FocusColorListener(private val holder: ProjectHolder) : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    holder.settingView.isEnabled = false
                    holder.settingView.setTextColor(AndroidResourceUtils.getColor(R.color.graycc))
                } else {
                    holder.settingView.isEnabled = true
                    holder.settingView.setTextColor(AndroidResourceUtils.getColor(R.color.color_delete))
                }
            }
        }
    }

    /**
     * Binds one row's views and supplies the swipe helper's callbacks from them.
     */
    class ProjectHolder(itemView: View) : RecyclerView.ViewHolder(itemView), WeSwipeHelper.c_2 {
        val prefixView = itemView.findViewById<TextView>(R.id.tv_prefix)
        val projectNameView = itemView.findViewById<TextView>(R.id.et_project_name)
        val settingView = itemView.findViewById<TextView>(R.id.tv_setting)
        val deleteView = itemView.findViewById<ImageView>(R.id.iv_delete)

        private val editView = itemView.findViewById<ImageView>(R.id.iv_edit)
        private val normalLayout = itemView.findViewById<LinearLayout>(R.id.normal_ll)
        private val slideLayout = itemView.findViewById<RelativeLayout>(R.id.slide_rl)

        /**
         * Returns the delete icon's width plus 20 density-scaled units.
         */
        override fun fc(): Float {
            return deleteView.getWidth() + AndroidResourceUtils.scaleByDensity(20f)
        }

        /**
         * fd returns the row's normal layout and fe returns the layout shown underneath it.
         */
        override fun fd(): View? {
            return normalLayout
        }

        override fun fe(): View? {
            return slideLayout
        }
    }
}
