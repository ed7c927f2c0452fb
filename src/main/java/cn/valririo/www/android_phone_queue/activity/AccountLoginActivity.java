/*
 * Runs the account sign-in screen and the first data load after it. A login click checks the
 * network and both fields, resets the local database, resolves the server domain for the account,
 * then sends a sign-in request encrypted with the password; the trial option fetches or reuses a
 * demo account and feeds it through the same click path. Replies arrive on the bus in
 * onHttpRespond, filtered by the tags this activity registered. A successful sign-in saves the
 * account and starts a background entity sync, and a progress event of 100 sets up the session and
 * pages through queue-number records before opening the cashier login.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.utils.Navigator;
import cn.valririo.www.android_phone_queue.view.dialog.LoadingFragment;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.SyncEntityManager;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.mo.ValririoTocken;
import cn.valririo.www.otto.ProgressEvent;
import cn.valririo.www.queue.Page;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.service.sync.DomainConfigService;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.CryptoUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkConfiguration;

import com.andreabaccega.widget.FormEditText;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;
import com.tracker.user.UserTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginActivity extends BaseActivity {

    FormEditText edUsername;
    FormEditText edPassword;
    CheckBox cbShowPassword;
    Button btnLogin;
    Button btnRegister;
    TextView tvTips;
    TextView tvExperience;

    /**
     * Set when a login request starts and cleared only by hideLoading, so further login clicks are
     * ignored while one is outstanding.
     */
    boolean loginInProgress;
    /**
     * Captured at click time and read again by requestLogin and by the sign-in reply, so they must
     * stay unchanged until the reply arrives.
     */
    private String account;
    private String password;
    private ValririoTocken valririoTocken;
    private boolean isMaster;
    private LoadingFragment loadingFragment;
    /**
     * One-based page counter for queryQueueNumberRecords; it advances after each page that leaves
     * records outstanding and resets to 1 when a page request fails.
     */
    private int currentPage = 1;
    private int pageSize = 200;
    /**
     * Matched as a substring of response tags in onHttpRespond, so any registered tag containing
     * it is treated as a sign-in reply.
     */
    private final String loginKey = "login";

    private final String messageKey = "message";

    private SdkConfiguration sdkConfiguration;
    /**
     * Taken from the stored SDK configuration when the activity is constructed; null makes the
     * experience link fetch a trial account first.
     */
    private ValririoAccount demoUser;

    public AccountLoginActivity() {
        sdkConfiguration = AppSettings.getSdkConfiguration();
        if (sdkConfiguration != null) {
            demoUser = sdkConfiguration.getDemoUser();
        }
        loginInProgress = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class reports a restored instance, no layout is set, no views are bound
        // and the bus is not registered, so none of the handlers below exist for that instance.
        if (restored) {
            return;
        }
        setContentView(R.layout.activity_account_login);
        ButterKnife.bind(this);

        // Registration lets the @Subscribe methods onHttpRespond and onProgress receive request
        // replies and progress events.
        registerBus();

        SpannableString spannableString = new SpannableString(getString(R.string.tips_login));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("args_url", getString(R.string.register_agreement));
                intent.putExtra("args_font_type", 1);
                Navigator.openWebView(instance, intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.link_color));
                ds.setUnderlineText(false);
            }
        };
        // The clickable part runs from character index 12 to the end of the tips text, so that
        // text must be at least 12 characters long; SPAN_EXCLUSIVE_INCLUSIVE extends the span over
        // text appended at its end.
        spannableString.setSpan(clickableSpan, 12, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTips.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan receives no touches; the transparent
        // highlight hides the color that a tapped link would otherwise show.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setHighlightColor(Color.TRANSPARENT);

        edUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edUsername.setSelection(s.length());
                // Login is enabled only while both fields are non-empty; the password watcher
                // applies the same rule, so the state follows whichever field changed last.
                if (s.length() > 0 && edPassword.getText().toString().length() > 0) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });
        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edPassword.setSelection(s.length());
                // The show-password box is hidden while the password is empty; INVISIBLE keeps its
                // layout space so nothing shifts.
                if (s.length() > 0) {
                    cbShowPassword.setVisibility(View.VISIBLE);
                } else {
                    cbShowPassword.setVisibility(View.INVISIBLE);
                }
                if (s.length() > 0 && edUsername.getText().toString().length() > 0) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });
        edPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only when a key event comes with the action and it is the key-down phase,
                // so the matching key-up does not click a second time; the click still passes the
                // normal login checks.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && (
                        actionId == EditorInfo.IME_ACTION_DONE
                                || actionId == EditorInfo.IME_NULL
                )
                        ) {
                    btnLogin.performClick();
                    return true;
                }
                return false;
            }
        });
        cbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches keep TYPE_CLASS_TEXT, so only the variation changes and the field
                // toggles between masked and plain display.
                if (isChecked) {
                    edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // TYPE_CLASS_TEXT has to be combined with the password variation for masking
                    // to apply. The visible variation is combined with it as well.
                    edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    /**
     * Shared click handler for the three bound views. loginWithDemoUser calls it directly and
     * performClick reaches it, so every login path passes the same network, validity and
     * in-progress checks.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (!checkNetwork()) {
                    return;
                }
                // The non-short-circuit & runs testValidity on both fields, so each field shows
                // its own error even when the first one already failed.
                if (edUsername.testValidity() & edPassword.testValidity()) {
                    if (loginInProgress) {
                        return;
                    }
                    showLoading2();
                    DeviceUtil.hideSoftInput(edPassword);
                    // login
                    loginInProgress = true;
                    account = edUsername.getText().toString().trim();
                    password = edPassword.getText().toString();
                    // The local tables are dropped and rebuilt from version 0 before each sign-in,
                    // so data from a previous account does not carry into the new sync.
                    DatabaseHelper.dropAllTables();
                    DatabaseHelper.upgradeDatabase(0);
                    // The account is trimmed and the password is not; the password is also the
                    // encryption key used in requestLogin.
                    startLogin(account);
                }
                break;
            case R.id.btn_register:
                if (!checkNetwork()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("args_url", "http://beta.shop.example/mRegister.html#/home?fromApp=pd&source=pd");
                Navigator.openWebView(instance, intent);
                break;
            case R.id.tv_experience: {
                if (!checkNetwork()) {
                    return;
                }
                // With no cached demo user, a trial account is requested for this device, and the
                // reply handler logs in once one is received.
                if (demoUser == null) {
                    requestTrialAccount(DeviceUtil.getDeviceId());
                } else {
                    loginWithDemoUser();
                }
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the whole app instead of closing only this screen; returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ManagerApp.perfMonitor.exit();
            ManagerApp.exitApp();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DeviceUtil.showSoftInput(edUsername);
    }

    @Override
    protected void onPause() {
        DeviceUtil.hideSoftInput(edPassword);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 returns both credentials and logs in at once; request code 123 only fills
        // in the account, and only when it is non-empty.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                String account = data.getStringExtra("account");
                String password = data.getStringExtra("password");
                edUsername.setText(account);
                edPassword.setText(password);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnLogin.performClick();
                    }
                });
            }
        } else if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                String account = data.getStringExtra("account");
                if (!TextUtils.isEmpty(account)) {
                    edUsername.setText(account);
                }
            }
        }
    }

    private void startLogin(String account) {
        DomainConfigService.refreshDomainForAccount();
        DomainConfigService.queryDomain(account, (resultCode, resultMessage) -> {
            // requestLogin is sent only when the domain lookup returns 0; any other code ends the
            // attempt through hideLoading and shows the server message or a fallback string.
            if (0 == resultCode) {
                requestLogin();
                ProgressEvent progressEvent = new ProgressEvent();
                progressEvent.setProgress(10);
                onProgress(progressEvent);
            } else {
                hideLoading();
                if (!TextUtils.isEmpty(resultMessage)) {
                    showToastMessage(resultMessage);
                } else {
                    showToastRes(R.string.get_dispatch_error);
                }
            }
            return null;
        });
    }

    // Login
    private void requestLogin() {
        AppLog.printLong("xxxx checkLogin");

        String urlLogin = ApiUrls.apiUrlFor("auth/user/signin/");
        // The body holds the account and terminal type 200. That map is serialized to JSON and
        // encrypted with the password, and the ciphertext goes to ApiRequest2 as its fifth
        // argument alongside the map.
        Map<String, Object> params = new HashMap<String, Object>(3);
        params.put("account", account);
        params.put("terminalType", 200);

        // The tag joins this activity's tag with loginKey and is added to handlerTags, which is
        // what lets onHttpRespond accept the reply.
        String loginTag = this.tag + loginKey;
        String responseGzip = CryptoUtil.encrypt(GsonHelper.getGson().toJson(params), password);
        ApiRequest2 request = new ApiRequest2(urlLogin, params, null, loginTag, responseGzip);
        ManagerApp.getRequestQueue().add(request);
        AppLog.printLong("xxxx checkLogin end");
        this.addHandlerTag(loginTag);
    }

    // 试用账号
    public void requestTrialAccount(String deviceid) {
        String url = ApiUrls.apiUrlFor("mobile/visitor/configuration/get/");
        // Copying the shared parameter cache means adding deviceId leaves ApiUrls.paramCache
        // unchanged.
        Map<String, Object> params2 = new HashMap<String, Object>(ApiUrls.paramCache);
        params2.put("deviceId", deviceid);
        String tag = this.tag + "product-getTryAccount";
        ApiRequest2 request = new ApiRequest2(url, params2, null, tag);
        ManagerApp.getRequestQueue().add(request);
        this.addHandlerTag(tag);
        // This dialog is closed by dismissLoading in the trial-account branch of onHttpRespond,
        // whatever the result.
        this.showLoadingDialog("获取体验账号……");
    }

    private void loginWithDemoUser() {
        // Filling both fields enables login through the watchers, and the login then follows the
        // same click path as a manual one.
        if (demoUser.isCorrect()) {
            edUsername.setText(demoUser.getAccount());
            edPassword.setText(demoUser.getPassword());
            onViewClicked(btnLogin);
        } else {
            showToastMessage("测试账号出错，请联系我们客服解决");
        }
    }

    /**
     * 查询取号记录
     */
    public void queryQueueNumberRecords() {
        // Fetches one page of pageSize records at currentPage with no prefix or status filter;
        // onHttpRespond calls this again for each further page.
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/queueNumber/queryQueueNumberRecordPage");
        HashMap<String, Object> params = new HashMap<>(ApiUrls.paramCache);
        params.put("startDateTime", DateUtil.getStartDateTime());
        params.put("endDateTime", DateUtil.getEndDateTime());
        params.put("queueNumberPrefix", null);
        params.put("numberStatus", null);
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        String tag = this.tag + "query-queue-number-records";
        ApiRequest2 request = new ApiRequest2(url, params, Page.class, tag);
        ManagerApp.getRequestQueue().add(request);
        this.addHandlerTag(tag);
    }

    @Subscribe
    public void onHttpRespond(ApiRespondData apiRespondData) {
        String tag = apiRespondData.getTag();
        // Replies to requests this activity did not register are ignored.
        if (!this.handlerTags.contains(tag)) {
            return;
        }

        // Branches are matched by substring in this order, so a tag containing loginKey is always
        // handled as a sign-in reply before the other checks.
        if (tag.contains(loginKey)) {
            if (apiRespondData.isSuccess()) {
                int userId = 0;
                // If the body cannot be parsed, the trace is printed and the account is still
                // saved with userId 0 and whatever token and isMaster the fields already held.
                try {
                    JSONObject jsonRaw = new JSONObject(apiRespondData.getRaw());
                    isMaster = jsonRaw.optBoolean("isMaster", false);
                    String tockenRaw = jsonRaw.getString("token");
                    userId = jsonRaw.getInt("userId");
                    valririoTocken = GsonHelper.getGson().fromJson(tockenRaw, ValririoTocken.class);
                    AppLog.errorLog("auth", "login get accesstoken");
                    AppLog.errorLog("auth", "login get refreshtoken");
                    AppLog.printLong("XXXX isMaster = " + isMaster);
                    AppLog.errorLog("auth", "login get userId == " + userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final ValririoAccount valririoAccount = new ValririoAccount(account, password, isMaster);
                valririoAccount.setValririoTocken(valririoTocken);
                valririoAccount.setUserId(userId);
                AppSettings.saveSyncAccount(valririoAccount);

                RamStatic.valririoAccount = valririoAccount;
                // The entity sync for the new account runs on its own daemon thread, so this
                // handler returns at once.
                Thread syncDataThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SyncEntityManager.syncAllEntities(valririoAccount, false, ManagerApp.perfMonitor.getEntityTypes());
                    }
                });
                syncDataThread.setDaemon(true);
                syncDataThread.start();

                // Progress 20 marks a finished sign-in. The setup step at 100 is reached only
                // through a bus event, because this class itself passes only 10 and 20.
                ProgressEvent progressEvent = new ProgressEvent();
                progressEvent.setProgress(20);
                onProgress(progressEvent);
            } else {
                hideLoading();
                try {
                    String raw = apiRespondData.getRaw();
                    if (!StringUtil.isBlank(raw)) {
                        JSONObject jsonObject = new JSONObject(raw);
                        // A blank body or blank message shows the generic sync error, and error
                        // code 1032 shows the account/password string. Any other failure shows the
                        // server's message; for example, code 1032 with message "x" shows the
                        // string resource rather than "x".
                        if (StringUtil.isBlank(jsonObject.optString(messageKey))) {
                            showToastRes(R.string.http_error_sync);
                        } else {
                            Integer errorCode = apiRespondData.getErrorCode();
                            if (errorCode == null) {
                                showToastMessage(jsonObject.optString(messageKey));
                            } else if (errorCode == 1032) {
                                showToastRes(R.string.http_error_account_password);
                            } else {
                                showToastMessage(jsonObject.optString(messageKey));
                            }
                        }
                    } else {
                        showToastRes(R.string.http_error_sync);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (tag.contains("product-getTryAccount")) {
            dismissLoading();
            if (apiRespondData.isSuccess()) {
                String raw = apiRespondData.getRaw();
                AppLog.printLong(raw);
                // This replaces and saves the configuration read by the constructor, so a later
                // instance of this screen starts with the demo user already set.
                sdkConfiguration = GsonHelper.getGson().fromJson(raw, SdkConfiguration.class);
                AppSettings.saveSdkConfiguration(sdkConfiguration);
                AppLog.printLong("sdkConfiguration = " + sdkConfiguration);
                // The server configuration may lack a demo user; loginWithDemoUser is only called
                // when one is present.
                demoUser = sdkConfiguration != null ? sdkConfiguration.getDemoUser() : null;
                AppLog.printLong("demoUser = " + demoUser);
                if (demoUser != null) {
                    loginWithDemoUser();
                } else {
                    showToastMessage("测试账号出错，请联系我们客服解决");
                }
            } else {
                showToastMessage(apiRespondData.getMessage());
            }
        } else if (tag.contains("query-queue-number-records")) {
            if (apiRespondData.isSuccess()) {
                Page page = (Page) apiRespondData.getResult();
                if (page.getResult() != null) {
                    for (SyncQueueNumberRecord queueNumberRecord : page.getResult()) {
                        QueueNumberRecordTable.getInstance().save(queueNumberRecord);
                    }
                }
                // Paging stops once the fetched pages cover totalSize. For example, with 200 per
                // page and a total of 450: after page 1, 200 < 450; after page 2, 400 < 450; after
                // page 3, 600 is not below 450, so the success toast shows and the cashier login
                // opens.
                if (currentPage * pageSize < page.getTotalSize()) {
                    currentPage++;
                    queryQueueNumberRecords();
                } else {
                    showToastRes(R.string.sync_success);
                    Navigator.openCashierLogin(instance);
                    finish();
                }
            } else {
                // A failed page resets paging to 1 for the next attempt and restores the login
                // controls.
                currentPage = 1;
                hideLoading();
                handleApiError(apiRespondData);
            }
        }
    }

    @Subscribe
    public void onProgress(final ProgressEvent progressEvent) {
        // Events that arrive once the activity is finishing are dropped, so no session setup runs
        // for a closing screen.
        if (isFinishing()) {
            return;
        }
        final int progress = progressEvent.getProgress();
        AppLog.printLong("XXXXXX progress = " + progress);
        // runOnUiThread lets the event come from any thread while the UI and session calls below
        // run on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress > -1) {
                    // At 100 the account saved from the sign-in reply is registered with crash
                    // reporting and tracking. The database version is set, the account joins the
                    // shared request parameters and the update time resets to 0. The session is
                    // initialized before paging starts.
                    if (progress == 100) {// 同步完了
                        CrashReport.setUserId(RamStatic.valririoAccount.getAccount());
                        UserTracker.setUserAccount(RamStatic.valririoAccount.getAccount());
                        DatabaseHelper.setDatabaseVersion(58);
                        ApiUrls.paramCache.put("account", RamStatic.valririoAccount.getAccount());
                        DatabaseHelper.lastUpdateTime = 0;
                        AppSettings.saveLastUpdateTime(0L);
                        ManagerApp.initAccountSession();
                        AppSettings.setFirstCashierLogin(true);
                        queryQueueNumberRecords();
                    }
                } else if (progress == -1) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * Only register and experience are disabled; the login button stays enabled and
     * loginInProgress blocks repeat logins instead.
     */
    private void showLoading2() {
        loadingFragment = LoadingFragment.newInstance();
        loadingFragment.showInActivity(this);
        btnRegister.setEnabled(false);
        tvExperience.setEnabled(false);
    }

    /**
     * Reverses showLoading2 and clears loginInProgress, dismissing the loadingFragment that
     * showLoading2 created; allowing state loss lets this run after the activity state is saved.
     */
    private void hideLoading() {
        loginInProgress = false;
        btnLogin.setEnabled(true);
        btnRegister.setEnabled(true);
        tvExperience.setEnabled(true);
        loadingFragment.dismissAllowingStateLoss();
    }
}
