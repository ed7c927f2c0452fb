/*
 * Runs the cashier login screen and, when the database has entity classes waiting to sync, updates
 * that data before anyone can log in. Login goes through up to three steps: an optional
 * server-time check, a lookup of the cashier in the local database, and a sign-in request whose
 * reply comes back as a bus event matched by tag. A successful or network-failed sign-in ends in
 * finishLogin, which resumes or opens a handover in RamStatic and then opens the next screen. The
 * sync runs on a background thread and reports progress through ProgressEvent. When it reaches
 * 100, the in-memory caches for the synced classes are reloaded and the pending set is cleared.
 */
package cn.valririo.www.android_phone_queue.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import cn.garravan.valririo.sync.entity.SyncCustomPayMethod
import cn.garravan.valririo.sync.entity.SyncCustomerPointExchangeAmount
import cn.garravan.valririo.sync.entity.SyncLabelPrintingTemplate
import cn.garravan.valririo.sync.entity.SyncPassProduct
import cn.garravan.valririo.sync.entity.SyncPayMethodSwitch
import cn.garravan.valririo.sync.entity.SyncProductAttributePackage
import cn.garravan.valririo.sync.entity.SyncPromotionCoupon
import cn.garravan.valririo.sync.entity.SyncRestaurantArea
import cn.garravan.valririo.sync.entity.SyncUserFixedPayMethod
import cn.garravan.valririo.sync.entity.SyncUserOption
import cn.garravan.valririo.sync.entity.SyncUserTicketTag
import cn.garravan.valririo.sync.entity.SyncUserTicketTagGroup
import cn.valririo.www.android_phone_queue.base.BaseActivity
import cn.valririo.www.android_phone_queue.fragment.WarningDialogFragment
import cn.valririo.www.android_phone_queue.valririo.R
import cn.valririo.www.android_phone_queue.utils.Navigator
import cn.valririo.www.android_phone_queue.utils.UsbPrinterRegistrar
import cn.valririo.www.android_phone_queue.view.dialog.BaseDialogFragment
import cn.valririo.www.android_phone_queue.view.dialog.NetWarningDialogFragment
import cn.valririo.www.app.AppSettings
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.CashierDao
import cn.valririo.www.db.CustomerPointExchangeAmountTable
import cn.valririo.www.db.DatabaseHelper
import cn.valririo.www.db.HandoverDao
import cn.valririo.www.db.HangOrderDao2
import cn.valririo.www.db.PassProductTable
import cn.valririo.www.db.ProductAttributePackageDao
import cn.valririo.www.db.PromotionCouponTable
import cn.valririo.www.db.RestaurantAreaDb
import cn.valririo.www.hangorder.AppPreferences
import cn.valririo.www.hangorder.HangOrderLogger
import cn.valririo.www.hangorder.NetworkHelper
import cn.valririo.www.http.ApiRequest2
import cn.valririo.www.http.ApiUrls
import cn.valririo.www.http.SyncEntityManager
import cn.valririo.www.http.vo.ApiRespondData
import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.CashierData
import cn.valririo.www.otto.InitEvent
import cn.valririo.www.otto.ProgressEvent
import cn.valririo.www.service.SystemService
import cn.valririo.www.util.DateUtil
import cn.valririo.www.util.DeviceUtil
import cn.valririo.www.util.GsonHelper
import cn.valririo.www.util.ListUtil
import cn.valririo.www.util.StringUtil
import cn.valririo.www.vo.SdkCashier
import cn.valririo.www.vo.SystemDatetime

import com.andreabaccega.widget.FormEditText
import com.squareup.otto.Subscribe

class CashierLoginActivity : BaseActivity() {
    /**
     * This suffix and systemTimeTag are appended to the inherited tag, so onHttpRespond can tell
     * the two request types apart and ignore other screens' replies.
     */
    private val loginTag = "login"
    private val systemTimeTag = "systemtime"
    /**
     * Set only in loginLocally when a matching enabled cashier is found. The login branch of
     * onHttpRespond, and therefore finishLogin, is reached only after that assignment.
     */
    lateinit var sdkCashier: SdkCashier
    /**
     * These views are resolved lazily on first use, which happens after setContentView in
     * onCreate.
     */
    private val jobNumberEd by lazy { findViewById<FormEditText>(R.id.jobNumberEd) }
    private val jobPasswordEd by lazy { findViewById<FormEditText>(R.id.jobPasswordEd) }
    private val btnLogin by lazy { findViewById<Button>(R.id.btnLogin) }
    private val cb_show_password by lazy { findViewById<CheckBox>(R.id.cb_show_password) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cashier_login)
        registerBus()

        // Clears the shared cashier data to one with no cashier until finishLogin installs the
        // real one.
        RamStatic.cashierData = CashierData(null)

        // 工号输入框
        jobNumberEd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // 修复光标位置
                jobNumberEd.setSelection(s.length)
                   // Each watcher checks its own text and the other field, so the button is
                   // enabled only while both fields are non-empty.
                   btnLogin.isEnabled = s.isNotEmpty() &&
                        jobPasswordEd.text.toString().isNotEmpty()
            }
        })

        // 密码输入框
        jobPasswordEd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // 修复光标位置
                jobPasswordEd.setSelection(s.length)
                // 有内容则显示
                if(s.isNotEmpty()) {
                   // The checkbox is shown only while the password has text. INVISIBLE keeps its
                   // layout space, so the row does not shift.
                   cb_show_password.visibility = View.VISIBLE
                } else {
                   cb_show_password.visibility = View.INVISIBLE
                }
                // 登录按钮
                btnLogin.isEnabled = s.isNotEmpty() &&
                        jobNumberEd.text.toString().isNotEmpty()
            }
        })

        // 支持 键盘上 回车键 自动完成登录
        jobPasswordEd.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only a key-down event with DONE or the null action triggers a click, so one
                // Enter press does not log in twice. Returning false lets other actions get their
                // default handling.
                if (event != null && event.action == KeyEvent.ACTION_DOWN &&
                    (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL)) {
                    btnLogin.performClick()
                    return true
                }
                return false
            }
        })

        // 显示/隐藏密码
        cb_show_password.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // 显示密码
                if (isChecked) {
                    // Changing inputType switches between visible text and masked password input
                    // for the same field.
                    jobPasswordEd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    jobPasswordEd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }
        })

        btnLogin.setOnClickListener {
            // 工号和密码输入框有效性校验
            if (jobNumberEd.testValidity() and jobPasswordEd.testValidity()) {
                // When this flag is false, the server time is checked first and loginLocally runs
                // from its reply. Otherwise the local lookup starts at once.
                if (!AppSettings.isNetWorkStatic) {
                    sendSystemTimeRequest()
                } else {
                    loginLocally()
                }
            }
        }

        AppPreferences.markNewVersion()

        // Restarts the app services when no SystemService instance exists yet.
        if (SystemService.getInstance() == null) {
            ManagerApp.getInstance().restartAllServices()
        }
    }

    /**
     * The sync starts only when DatabaseHelper still lists entity classes waiting to be synced.
     */
    override fun onWindowReady(): Boolean {
        if (ListUtil.isNotEmpty(DatabaseHelper.syncEntityClasses)) {
            beginDatabaseUpdate()
        }
        return super.onWindowReady()
    }

    /**
     * Without a network, an active screen shows a blocking dialog whose buttons all exit the app;
     * an inactive one shows a toast and exits. With a network, a loading view is shown and the
     * sync runs off the UI thread.
     */
    private fun beginDatabaseUpdate() {
        if (!NetworkHelper.isNetworkConnected()) {
            if (isActive) {
                showNoNetworkDialog()
            } else {
                showToastRes(R.string.net_error_warning)
                ManagerApp.exitApp()
            }
        } else {
            showLoadingRes(R.string.database_update)
            Thread(SyncTaskRunnable).start()
        }
    }

    /**
     * Posts to the UI thread because the loading view and toasts must be changed there. Only 100
     * (done) and -1 (failed) are acted on; other values are just logged.
     */
    @Subscribe
    fun onProgress(evt: ProgressEvent) {
        AppLog.printLong("XXXXXX progress = " + evt.progress)
        runOnUiThread(object : Runnable {
            override fun run() {
                if (evt.progress == 100) {
                    //升级完成
                    dismissLoading()
                    showToastRes(R.string.database_update_success)
                    // Records the database version, resets the last update time to 0 and stores
                    // the current version name as the old version.
                    DatabaseHelper.setDatabaseVersion(58)
                    AppPreferences.saveLastUpdateTime(0)
                    AppPreferences.saveOldVersion(DeviceUtil.getVersionName())

                    // refreshSyncedData reads the pending set, so it must run before the clear.
                    // Clearing it afterwards stops onWindowReady from starting the sync again.
                    refreshSyncedData()
                    DatabaseHelper.syncEntityClasses.clear()
                } else if (evt.progress == -1) {
                    showToastRes(R.string.database_update_fail);
                    ManagerApp.exitApp()
                }
            }
        })
    }

    /**
     * Reloads only the RamStatic caches whose sync entity class is in the pending set. For
     * example, if only SyncPromotionCoupon was synced, only promotionCoupons is queried again.
     */
    fun refreshSyncedData() {
        if (DatabaseHelper.syncEntityClasses.contains(SyncProductAttributePackage::class.java)) {
            RamStatic.productAttributePackages = ProductAttributePackageDao.getInstance().queryPackages(null, null)
        }

        // Any one of the three pay-method classes is enough to reload all pay methods.
        if (DatabaseHelper.syncEntityClasses.contains(SyncUserFixedPayMethod::class.java) ||
            DatabaseHelper.syncEntityClasses.contains(SyncCustomPayMethod::class.java) ||
            DatabaseHelper.syncEntityClasses.contains(SyncPayMethodSwitch::class.java)
        ) {
            RamStatic.reloadPayMethods()
        }

        // Reloads the printer templates and applies the rounding type from the user option held in
        // RamStatic.
        if (DatabaseHelper.syncEntityClasses.contains(SyncUserOption::class.java)) {
            AppSettings.loadPrinterTemplates()

            val userOption = RamStatic.userOption
            RamStatic.applyRoundingType(userOption)
        }

        if (DatabaseHelper.syncEntityClasses.contains(SyncLabelPrintingTemplate::class.java)) {
            AppSettings.loadLabelTemplates()
        }


        if (DatabaseHelper.syncEntityClasses.contains(SyncPromotionCoupon::class.java)) {
            RamStatic.promotionCoupons = PromotionCouponTable.getInstance().queryCoupons(null, null)
        }

        if (DatabaseHelper.syncEntityClasses.contains(SyncPassProduct::class.java)) {
            val passProductTable = PassProductTable.getInstance()
            RamStatic.promotionItems = passProductTable.allPassProducts
        }

        if (DatabaseHelper.syncEntityClasses.contains(SyncCustomerPointExchangeAmount::class.java)) {
            RamStatic.pointExchangeAmounts = CustomerPointExchangeAmountTable.getInstance().queryPointExchangeAmounts(null, null)
        }

        if (DatabaseHelper.syncEntityClasses.contains(SyncRestaurantArea::class.java)) {
            // Keeps only areas whose areaType is null or "0". The hang-order cache is refreshed
            // only when at least one such area exists.
            RamStatic.sdkRestaurantAreas = RestaurantAreaDb.getInstance().queryAreas("areaType is null OR areaType=?", arrayOf("0"))
            if (RamStatic.sdkRestaurantAreas.size > 0) {
                HangOrderDao2.getInstance().refreshCache()
            }
        }

        if (DatabaseHelper.syncEntityClasses.contains(SyncUserTicketTag::class.java) ||
            DatabaseHelper.syncEntityClasses.contains(SyncUserTicketTagGroup::class.java)
        ) {
            RamStatic.initTicketTags()
        }
    }

    /**
     * Matches job number, password and enable "1" against the local cashier table and takes the
     * first row. With no match, it shows a toast and sends no request. The login time is captured
     * here and sent with the sign-in.
     */
    private fun loginLocally() {
        DeviceUtil.hideSoftInput(jobNumberEd)
        val jobNumber = jobNumberEd.text.toString()
        val password = jobPasswordEd.text.toString()
        val loginDatetime = DateUtil.getNowDateTimeStr()
        val cashiers = CashierDao.getInstance().queryCashiers("jobNumber=? AND password=? AND enable=?", arrayOf(jobNumber, password, "1"))
        if (cashiers.size > 0) {
            DeviceUtil.hideSoftInput(jobNumberEd)
            sdkCashier = cashiers[0]
            AppLog.printLong("sdkCashier = " + sdkCashier.name)
            showLoading()
            sendSignInRequest(jobNumber, password, loginDatetime)
        } else {
            showToastRes(R.string.cashier_login_error)
        }
    }

    /**
     * Copies the shared paramCache into a new map, so the added sign-in fields do not change the
     * cached parameters.
     */
    private fun sendSignInRequest(jobNumber: String, password: String, loginDatetime: String) {
        val url = ApiUrls.apiUrlFor("auth/pad/cashier/signin/")

        val map = HashMap<String, Any>(ApiUrls.paramCache)
        map["edition"] = RamStatic.getEdition()
        map["cashierJobNumber"] = jobNumber
        map["cashierPassword"] = password
        map["applyErrorReceive"] = 1
        map["loginDatetime"] = loginDatetime
        map["terminalDeviceInfo"] = DeviceUtil.getTerminalDeviceInfo()


        val apiRequest = ApiRequest2<Any>(url, map, null, tag + loginTag)
        ManagerApp.getRequestQueue().add(apiRequest)
        showLoading()
        // Registering the tag is what lets onHttpRespond accept the matching reply.
        addHandlerTag(tag + loginTag)
    }

    /**
     * Asks the server for its time. The reply is handled in the systemTimeTag branch of
     * onHttpRespond, which decides whether loginLocally runs.
     */
    private fun sendSystemTimeRequest() {
        showLoading()
        val url = ApiUrls.apiUrlFor("system/querySystemTime/")
        val map = HashMap<String, Any>(ApiUrls.paramCache)
        val apiRequest = ApiRequest2<Any>(url, map, null, tag + systemTimeTag)
        ManagerApp.getRequestQueue().add(apiRequest)
        addHandlerTag(tag + systemTimeTag)
    }


    /**
     * Ignores replies whose tag was not registered through addHandlerTag, then routes by tag
     * suffix to the login or system-time handling.
     */
    @Subscribe
    fun onHttpRespond(event: ApiRespondData<*>) {
        val tag = event.tag
        if (handlerTags.contains(tag)) {
            if (event.tag == this.tag + loginTag) {
                dismissLoading()
                if (event.isSuccess) {
                    val gson = GsonHelper.getGson()

                    // 验证手机当前时间
                    val systemDatetime = gson.fromJson(event.raw, SystemDatetime::class.java)
                    if (systemDatetime != null && DateUtil.isOverTwelveHours(systemDatetime.serverTime)) {
                        dismissLoading()
                        val fragment = WarningDialogFragment.newInstanceWithRes(R.string.warning, R.string.time_error_pls_update)
                        fragment.setConfirmText(getString(R.string.time_error_to_setting))
                        fragment.setCancelText(getString(R.string.time_error_goon))
                        fragment.setListener(object  : BaseDialogFragment.Callback {
                                // Confirming only opens the date settings and does not log in.
                                // Cancelling continues the online login as if the time were fine.
                                override fun onConfirmed(tag: Intent?) {
                                    // 跳转系统时间设置
                                     val intent = Intent(Settings.ACTION_DATE_SETTINGS)
                                    this@CashierLoginActivity.startActivity(intent)
                                }
                                override fun onCancelClicked() {
                                      finishLogin(true)

                                    HangOrderLogger.logSimpleOperation("登录成功")
                                }
                                override fun onCloseClicked() {}
                            })

                        fragment.showInActivity(this)
                    } else {
                        finishLogin(true)

                        HangOrderLogger.logSimpleOperation("登录成功")
                    }
                } else {
                    // 有错误提示
                    dismissLoading()
                    // A transport error such as no connection falls back to offline login with
                    // finishLogin(false). An error sent back by the server shows its message and
                    // reopens the keyboard, with no login.
                    if (event.volleyError != null) {
                        // 决定是否进入离线登录
                        showToastRes(R.string.cashier_offline_login_success)
                        finishLogin(false)

                        HangOrderLogger.logSimpleOperation("离线登录成功")
                    } else {
                        showToastMessage(event.allErrorMessage)
                        DeviceUtil.showSoftInput(jobNumberEd)

                        HangOrderLogger.logSimpleOperation("登录失败" + event.allErrorMessage)
                    }
                }
            } else if (event.tag == this.tag + systemTimeTag) {
                dismissLoading()
                if (event.isSuccess) {
                    // 验证手机系统时间
                    val systemDatetime = GsonHelper.getGson().fromJson(event.raw, SystemDatetime::class.java)
                    // This branch checks the systeTime field. The warning's confirm button opens
                    // date settings, and TimeSettingsListener does nothing on cancel or close, so
                    // login stops until the user tries again.
                    if (systemDatetime != null && DateUtil.isOverTwelveHours(systemDatetime.systeTime)) {
                        val fragment = WarningDialogFragment.newInstanceWithRes(R.string.warning, R.string.time_error_pls_update)
                        fragment.setConfirmText(getString(R.string.time_error_to_setting))
                        fragment.setListener(TimeSettingsListener(this))
                        fragment.showInActivity(this)
                    } else {
                        loginLocally()
                    }
                } else {
                    // A failed time request shows the network warning only when the device is
                    // offline; otherwise nothing visible happens and no login is attempted.
                    if (!NetworkHelper.isNetworkConnected()) {
                        NetWarningDialogFragment.newInstance().showInActivity(this)
                    }
                }
            }
        }
    }

    /**
     * A latest handover with a blank endDatetime counts as still open: its cashier data is resumed
     * with this cashier set as the login cashier. Otherwise a fresh CashierData and a new login
     * handover are created.
     */
    private fun finishLogin(isOnline: Boolean) {
        val handover = HandoverDao.getInstance().findLatestByCashier(sdkCashier.uid)
        if (handover != null && StringUtil.isBlank(handover.endDatetime)) {
            RamStatic.cashierData = handover.cashierData
            RamStatic.cashierData.setLoginCashier(sdkCashier)
            RamStatic.handover = handover
        } else {

            RamStatic.cashierData = CashierData(sdkCashier)


            val loginDatetime = DateUtil.getNowDateTimeStr()
            RamStatic.cashierData.setLoginDatetime(loginDatetime)
            // On success the new row is read back by id; for example, insertId 5 queries "id=?"
            // with "5". The cashier data is then saved with 1 for online or 0 for offline. On -1
            // both steps are skipped.
            val insertId = HandoverDao.getInstance().insertLoginHandover(0, loginDatetime)
            if (insertId > -1) {
                RamStatic.handover = HandoverDao.getInstance().queryHandovers("id=?", arrayOf("" + insertId)).get(0)

                CashierData.saveCashierData(insertId, if (isOnline) 1 else 0)
            }
        }


        // An industryCode of -1 sends the user to industry choice; any other value opens the main
        // screen. Both paths finish this activity.
        if (AppSettings.industryCode == -1) {
            Navigator.openIndustryChoice(instance)
            finish()
        } else {
            Navigator.openMain(instance)
            finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterBus()
    }

    /**
     * Type 0 registers the USB customer printers. Type 3 with status 0 restarts all services.
     * Other events are only logged.
     */
    @Subscribe
    fun onSericeInitedOK(initEvent: InitEvent) {
        AppLog.printLong("DDDDDDDDD onSericeInitedOK")
        val type = initEvent.type
        if (type == 0) {
            UsbPrinterRegistrar.registerCustomerPrinters()
        }
        if (type == 3 && initEvent.status == 0) {
            ManagerApp.getInstance().restartAllServices()
        }
    }

    /**
     * Holds a reference to the activity so the confirm button can open the date settings. Cancel
     * and close leave the login screen as it is.
     */
    private class TimeSettingsListener(private val activity: CashierLoginActivity) : BaseDialogFragment.Callback {
        override fun onConfirmed(tag: Intent?) {
            val intent = Intent(Settings.ACTION_DATE_SETTINGS)
            activity.startActivity(intent)
        }

        override fun onCancelClicked() {}

        override fun onCloseClicked() {}
    }

    /**
     * Every button exits the app, so the dialog ends the app whichever choice is made.
     */
    private class NoNetworkExitListener : BaseDialogFragment.Callback {
        override fun onConfirmed(tag: Intent?) {
            ManagerApp.exitApp()
        }

        override fun onCancelClicked() {
            ManagerApp.exitApp()
        }

        override fun onCloseClicked() {
            ManagerApp.exitApp()
        }
    }

    /**
     * A single stateless runnable used by beginDatabaseUpdate's background thread. It passes the
     * account and the pending class set to SyncEntityManager, whose progress returns through
     * onProgress.
     */
    private object SyncTaskRunnable : Runnable {
        override fun run() {
            SyncEntityManager.syncEntityClasses(RamStatic.valririoAccount, DatabaseHelper.syncEntityClasses, true, null)
        }
    }

    /**
     * Not cancelable and marked mandatory, so the dialog can only be left through
     * NoNetworkExitListener, which exits the app.
     */
    fun showNoNetworkDialog() {
        val fragment = WarningDialogFragment.newInstanceWithRes(R.string.warning, R.string.update_need_net);
        fragment.setListener(NoNetworkExitListener());
        fragment.setCancelable(false);
        fragment.setMandatory(true)
        fragment.showInActivity(this);
    }
}
