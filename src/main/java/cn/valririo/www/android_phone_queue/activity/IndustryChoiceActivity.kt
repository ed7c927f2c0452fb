/*
 * Lets the user pick one of three industry codes (1, 4 or 8) and saves the choice in both
 * AppSettings and AppConfig. It then looks in the local queue-number-type table for settings whose
 * type is a different code. If there are none, it opens MainActivity and finishes. Otherwise it
 * asks for confirmation, sends those rows' uids to the delete endpoint, and waits for the reply on
 * the Otto bus, so the bus registration in onCreate and its release in onDestroy must bracket the
 * request.
 */
package cn.valririo.www.android_phone_queue.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import cn.valririo.www.android_phone_queue.valririo.R.id as Id
import cn.valririo.www.android_phone_queue.base.BaseActivity
import cn.valririo.www.android_phone_queue.valririo.R
import cn.valririo.www.android_phone_queue.view.dialog.BaseDialogFragment
import cn.valririo.www.android_phone_queue.view.dialog.CommonDialogFragment
import cn.valririo.www.app.AppConfig
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.db.QueueNumberTypeSettingTable
import cn.valririo.www.hangorder.AppSettings
import cn.valririo.www.http.ApiRequest2
import cn.valririo.www.http.ApiUrls
import cn.valririo.www.http.vo.ApiRespondData
import cn.valririo.www.otto.BusProvider
import cn.valririo.www.queue.SyncQueueNumberTypeSetting
import com.squareup.otto.Subscribe

class IndustryChoiceActivity : BaseActivity() {
    private val queueDb = QueueNumberTypeSettingTable.getInstance()
    /**
     * Assigned only in checkOtherIndustrySettings and read later by onConfirmed and
     * onHttpResponse, so both act on the rows found by the latest tap.
     */
    lateinit var otherIndustrySetting: ArrayList<SyncQueueNumberTypeSetting>
    /**
     * Appended to the activity tag to form the request tag; onHttpResponse recognises delete
     * replies by finding this substring.
     */
    private val deleteRequestTag = "delete-queue-number-setting"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_industry_choice)
        BusProvider.getInstance().register(this)
        findViewById<TextView>(Id.tvIndustryFood).setOnClickListener {
            // AppConfig.industryCode must be set before the check, because the query binds that
            // value.
            AppSettings.setIndustryCode(1)
            AppConfig.industryCode = 1
            checkOtherIndustrySettings()
        }
        findViewById<TextView>(Id.tvIndustryBaby).setOnClickListener {
            AppSettings.setIndustryCode(4)
            AppConfig.industryCode = 4
            checkOtherIndustrySettings()
        }
        findViewById<TextView>(Id.tvIndustryHair).setOnClickListener {
            AppSettings.setIndustryCode(8)
            AppConfig.industryCode = 8
            checkOtherIndustrySettings()
        }
    }

    private fun checkOtherIndustrySettings() {
        // settings that belong to any industry other than the chosen one
        otherIndustrySetting = queueDb.querySettings("type<>?", arrayOf(AppConfig.industryCode.toString()))
        // An empty result skips the dialog. Cancelling or closing the dialog leaves the user here
        // with the new code already saved.
        if (otherIndustrySetting.size > 0) {
            CommonDialogFragment.newInstanceWithTitleAndMsg(getString(R.string.title_tips), getString(R.string.clear_other_setting)).apply {
                showInActivity(instance)
                setListener(object : BaseDialogFragment.Callback {
                    override fun onCancelClicked() {
                    }

                    override fun onConfirmed(data: Intent?) {
                        val deleteUids = ArrayList<Long>()
                        otherIndustrySetting.forEach {
                            val uid = it.uid
                            deleteUids.add(uid)
                        }
                        // Only uids go to the server; the local rows stay until it confirms.
                        deleteQueueNumberTypes(deleteUids)
                    }

                    override fun onCloseClicked() {
                    }

                })
            }
        } else {
            openMainActivity()
        }
    }

    fun deleteQueueNumberTypes(deleteUids: ArrayList<Long>) {
        val url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/queueNumber/delQueueNumberTypeSetting")
        val body = HashMap<String, Any>(ApiUrls.paramCache)
        body["queueNumberTypeSettingUids"] = deleteUids
        // Shadows the activity tag. Registering it with addHandlerTag lets onHttpResponse ignore
        // bus events meant for other screens.
        val tag = tag + deleteRequestTag
        val request = ApiRequest2<Any>(url, body, null, tag)
        ManagerApp.getRequestQueue().add(request)
        addHandlerTag(tag)
        showLoading()
    }

    private fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    @Subscribe
    fun onHttpResponse(data: ApiRespondData<Any>) {
        val tag = data.tag
        // Replies whose tag this activity never added are dropped.
        if (!handlerTags.contains(tag)) {
            return
        }
        if (tag.contains(deleteRequestTag)) {
            dismissLoading()
            if (data.isSuccess) {
                // Local rows are removed only after the server reports success. On failure they
                // stay, handleApiError reports it, and the user stays on this screen.
                otherIndustrySetting.forEach {
                    QueueNumberTypeSettingTable.getInstance().deleteByUid(it)
                }
                openMainActivity()
            } else {
                handleApiError(data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.getInstance().unregister(this)
    }
}
