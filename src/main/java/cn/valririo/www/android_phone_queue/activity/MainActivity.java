/*
 * Hosts the queue screen: three fragments for calling, taking and history numbers are swapped by
 * the bottom navigation, and a right-hand drawer opens settings screens or resets numbers.
 * onCreate seeds default queue types and broadcast voices when there are none, starts
 * TakeOutPollingService, sync, the version query and the domain query, then shows the first
 * fragment and schedules a check every minute. Network replies arrive on the Otto bus in
 * onHttpResponse and are accepted only when their tag was registered with addHandlerTag as the
 * request was queued. The same bus carries database-sync progress, finished downloads and order
 * events, which drive dialogs, APK installation and refresh events. The restored flag makes
 * onCreate and onDestroy skip setup and teardown together.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.adapter.DrawerListAdapter;
import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.base.BaseFragment;
import cn.valririo.www.android_phone_queue.tts.TtsParams;
import cn.valririo.www.android_phone_queue.tts.TtsPlayer;
import cn.valririo.www.android_phone_queue.event.DataAllReloadEvent;
import cn.valririo.www.android_phone_queue.fragment.CallNumberFragment;
import cn.valririo.www.android_phone_queue.fragment.HistoryFragment;
import cn.valririo.www.android_phone_queue.fragment.PickNumberFragment;
import cn.valririo.www.android_phone_queue.fragment.WarningDialogFragment;
import cn.valririo.www.android_phone_queue.model.DrawerItem;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.settings.Refreshable;
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils;
import cn.valririo.www.android_phone_queue.utils.Navigator;
import cn.valririo.www.android_phone_queue.utils.TvQueueDataBuilder;
import cn.valririo.www.android_phone_queue.utils.UsbPrinterRegistrar;
import cn.valririo.www.android_phone_queue.view.dialog.BaseDialogFragment;
import cn.valririo.www.android_phone_queue.view.dialog.CommonDialogFragment;
import cn.valririo.www.android_phone_queue.view.dialog.RadioGroupDialogFragment;
import cn.valririo.www.android_phone_queue.view.dialog.UpdateDialogFragment;
import cn.valririo.www.api.WebOrderManager;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.db.BroadcastVoiceDao;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.db.QueueNumberTypeSettingTable;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.hangorder.NetworkHelper;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.SyncEntityManager;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.update.ApkDownloadEvent;
import cn.valririo.www.update.ApkUpdater;
import cn.valririo.www.update.IntentResultHelper;
import cn.valririo.www.mo.StoreDomain;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.InitEvent;
import cn.valririo.www.otto.ProgressEvent;
import cn.valririo.www.otto.RefreshEvent;
import cn.valririo.www.otto.SettingEvent;
import cn.valririo.www.otto.TakeOutOrderEvent;
import cn.valririo.www.otto.WebOrderEvent;
import cn.valririo.www.queue.BroadCastVoiceEntity;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.queue.SyncQueueNumberTypeSetting;
import cn.valririo.www.service.TakeOutPollingService;
import cn.valririo.www.service.hang.PrinterService;
import cn.valririo.www.service.sync.SyncHelper;
import cn.valririo.www.util.CryptoUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkUpgrade;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面，有叫号、取号、历史三个Fragment
 */
public class MainActivity extends BaseActivity implements Refreshable, BottomNavigationView.OnNavigationItemSelectedListener {

    //抽屉页面中的listview以及选项
    private List<DrawerItem> drawerItems = new ArrayList<>(8);
    /**
     * Package-private so that MainActivity$$ViewBinder, in the same package, can assign flContent,
     * mDrawerLayout, mDrawerListView and mNavigation directly in bind and null them in unbind.
     */
    FrameLayout flContent;
    DrawerLayout mDrawerLayout;
    ListView mDrawerListView;
    //主界面中底部的navigation
    BottomNavigationView mNavigation;
    /**
     * Created only once queryLatestVersion finds an applicable update; startUpgrade,
     * installDownloadedApk and the install-permission callback dereference it, and onDestroy
     * unregisters it only when it is non-null.
     */
    private ApkUpdater apkUpdater;
    /**
     * Records which reset the drawer dialog started, so that onHttpResponse knows whether to
     * delete today's records or to mark pending ones; it is set back to false after a successful
     * clear-all.
     */
    private boolean clearAllMode;
    /**
     * Main-looper handler for the minute timer. It is created in onCreate after the early return,
     * so it stays null when restored is true.
     */
    private Handler handler;
    /**
     * Index into fragments of the visible fragment. Its default 0 matches the fragment added in
     * onCreate, which lets switchFragment hide the right one on the first switch.
     */
    private int currentFragmentIndex;
    /**
     * The order is fixed by initFragments: 0 is call, 1 is pick, 2 is history. These match the
     * indices that onNavigationItemSelected passes.
     */
    private List<BaseFragment> fragments = new ArrayList<>(3);
    /**
     * Set only when a quiet update is downloaded automatically over Wi-Fi. In that case
     * installDownloadedApk asks for confirmation instead of installing at once.
     */
    private boolean wifiUpdatePending = false;
    /**
     * 每分钟检查一次时间，时间一致时重新加载数据
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AppLog.printLong("xxx" + DeviceUtil.getCurrentTime().substring(0, 16));
            // Compares only the first 16 characters of the two strings, so both must be at least
            // that long or substring throws. A match posts a full reload to every bus subscriber.
            if (DeviceUtil.getCurrentTime().substring(0, 16).equals(DeviceUtil.getCurrentDateTime().substring(0, 16))) {
                BusProvider.getInstance().post(new DataAllReloadEvent());
            }
            // The runnable reposts itself every 60 * 1000 ms on the main looper, and the chain
            // only ends when onDestroy calls removeCallbacksAndMessages(null).
            handler.postDelayed(this, 60 * 1000);
        }
    };
    /**
     * Request tag suffixes. Each is appended to the inherited tag, registered with addHandlerTag,
     * and recognised again in onHttpResponse with contains().
     */
    String queueSettingTag = "prepareSave-queue-number-setting";
    public String domainTag = "get-full-domain";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 防止重复启动
        if (restored) {
            // Returning here leaves views unbound, the bus unregistered and handler null.
            // onDestroy checks the same flag, so it does not tear any of these down.
            return;
        }

        // The layout must be set before ButterKnife.bind, which fails on any required view it
        // cannot find.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registration comes before any request is queued, so onHttpResponse and the other
        // @Subscribe methods can receive the replies to the requests sent below.
        BusProvider.getInstance().register(this);
        com.b.b.a.a_2.Nw().cA(getResources().getColor(deadline.statebutton.R.color.colorPrimary)).cB(0)
                .h(this).apply();
        TakeOutPollingService.start(this);
        UsbPrinterRegistrar.registerCustomerPrinters();
        // queryLatestVersion answers through its ApiCallback. The queue-setting upload in
        // initQueueNumberTypes and queryStoreDomain answer through onHttpResponse.
        queryLatestVersion();
        initQueueNumberTypes();
        // The domain query is sent only when no domain is held in memory. A successful reply fills
        // the domain and the QR-code URL.
        if (TextUtils.isEmpty(cn.valririo.www.app.AppSettings.domain)) {
            // 域名为空时，网络获取网页版的域名
            queryStoreDomain();
        }

        SyncHelper.getInstance().startSyncIfNeeded();

        // initFragments also fills drawerItems, and this must happen before the drawer adapter is
        // set below.
        initFragments();
        //禁止手势滑动打开侧滑
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // setItemIconTintList(null) keeps the drawables' own colours, so the normal and pressed
        // icons swapped in onNavigationItemSelected appear as drawn.
        mNavigation.setOnNavigationItemSelectedListener(this);
        mNavigation.setItemIconTintList(null);

        //初始化默认fragment
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, fragments.get(0), fragments.get(0).getClass().getSimpleName())
                .commit();

        // The handler exists before the runnable is first posted, and the first date check runs
        // one minute after creation.
        handler = new Handler(getMainLooper());
        handler.postDelayed(runnable, 60 * 1000);

        // The adapter and the click listener share drawerItems, so a click position maps to the
        // entry built in initDrawerItems, including the shift caused by a skipped TV entry.
        mDrawerListView.setAdapter(new DrawerListAdapter(this, drawerItems));
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dispatches on the item's display name, which handleDrawerSelection compares
                // against localized strings.
                handleDrawerSelection(drawerItems.get(position).getName());
            }
        });

        // Only industry code 4 plays a start prompt through TtsPlayer when the screen is created.
        if (cn.valririo.www.app.AppSettings.industryCode == 4) {
            TtsParams ttsParams = new TtsParams.Builder().setPrefix("start").build();
            TtsPlayer.getInstance().setFilePattern("sound/tts_baby_%s.mp3").play(ttsParams);
        }


        // In TV mode TvMainActivity is started on top without finishing this activity, so the cart
        // setup below still runs.
        if (AppSettings.isTvMode()) {
            Intent intent = new Intent(instance, TvMainActivity.class);
            startActivity(intent);
        }

        //进入App初始化购物车
        RamStatic.shoppingCart = new ShoppingCart();
        // Every non-restored creation replaces the cart held in RamStatic. saleMode is set before
        // reloadCategory runs.
        RamStatic.shoppingCart.saleMode = 11;
        RamStatic.shoppingCart.reloadCategory();
    }

    /**
     * 初始化类型信息
     */
    private void initQueueNumberTypes() {
        // Each default type inserted below is stored under this user id.
        int uid = RamStatic.valririoAccount.getUserId();
        //初始化类型信息
        QueueSettingCache.numberTypeSettings = TvQueueDataBuilder.getQueueTypeSettingsWithAll();
        // Two caches are kept: numberTypeSettings comes from getQueueTypeSettingsWithAll and
        // numberTypeSettingsBackup from getQueueTypeSettings. Both are re-read together after any
        // insert.
        QueueSettingCache.numberTypeSettingsBackup = TvQueueDataBuilder.getQueueTypeSettings();
        // Defaults are inserted only when the first list holds exactly one entry. Any other size,
        // including zero, leaves the table unchanged and uploads nothing.
        if (QueueSettingCache.numberTypeSettings.size() == 1) {
            if (cn.valririo.www.app.AppSettings.industryCode == 1) {
                // Industry code 1 gets three types, A, B and C. Their number pairs 1/2, 3/4 and
                // 5/8 go into the setting and also serve as the two format arguments of
                // title_food.
                QueueNumberTypeSettingTable.getInstance().insert(new SyncQueueNumberTypeSetting(uid,
                        DecimalUtil.generateUid(), 1, 2, "A", getString(R.string.title_food, 1, 2), 0, cn.valririo.www.app.AppSettings.industryCode));

                QueueNumberTypeSettingTable.getInstance().insert(new SyncQueueNumberTypeSetting(uid,
                        DecimalUtil.generateUid(), 3, 4, "B", getString(R.string.title_food, 3, 4), 0, cn.valririo.www.app.AppSettings.industryCode));

                QueueNumberTypeSettingTable.getInstance().insert(new SyncQueueNumberTypeSetting(uid,
                        DecimalUtil.generateUid(), 5, 8, "C", getString(R.string.title_food, 5, 8), 0, cn.valririo.www.app.AppSettings.industryCode));
            } else if (cn.valririo.www.app.AppSettings.industryCode == 4) {
                // Each baby_project entry is paired with the prefix at the same index, so the
                // array may hold at most four entries; a fifth would make prefixs[i] throw
                // ArrayIndexOutOfBoundsException.
                String[] prefixs = new String[]{"A", "B", "C", "D"};
                String[] projects = getResources().getStringArray(R.array.baby_project);
                for (int i = 0; i < projects.length; i++) {
                    QueueNumberTypeSettingTable.getInstance().insert(new SyncQueueNumberTypeSetting(uid,
                            DecimalUtil.generateUid(), prefixs[i], projects[i], 0, cn.valririo.www.app.AppSettings.industryCode));
                }
            } else {
                // Every other industry code gets a single type with prefix A, named by
                // queue_service.
                QueueNumberTypeSettingTable.getInstance().insert(new SyncQueueNumberTypeSetting(uid,
                        DecimalUtil.generateUid(), "A", getString(R.string.queue_service), 0, cn.valririo.www.app.AppSettings.industryCode));
            }
            // The caches are read again from the table so they include the types just inserted.
            QueueSettingCache.numberTypeSettings = TvQueueDataBuilder.getQueueTypeSettingsWithAll();
            QueueSettingCache.numberTypeSettingsBackup = TvQueueDataBuilder.getQueueTypeSettings();

            //上传至网络
            String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/queueNumber/saveQueueNumberTypeSetting");
            // Copies the shared paramCache into a new map, so putting settings does not change the
            // cache that other requests use.
            Map<String, Object> params = new HashMap<>(ApiUrls.paramCache);
            params.put("settings", TvQueueDataBuilder.getQueueTypeSettings());
            // The response class is null, so only success and the tag matter. tag +
            // queueSettingTag is what onHttpResponse looks for.
            ApiRequest2<ApiRespondData> request = new ApiRequest2<>(url, params, null, tag + queueSettingTag);
            ManagerApp.getRequestQueue().add(request);
            // Registering the tag lets onHttpResponse accept this reply; a reply with an
            // unregistered tag is ignored there.
            addHandlerTag(tag + queueSettingTag);
        }

        // Default voices are seeded only when none exist for the current industry code. Codes
        // other than 1, 4 and 8 keep the empty array and insert nothing.
        if (BroadcastVoiceDao.getInstance().queryVoices("type=?", new String[]{cn.valririo.www.app.AppSettings.industryCode + ""}).size() == 0) {
            // One timestamp is taken before the loop, so all seeded voices share it.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            String[] items = new String[0];
            if (cn.valririo.www.app.AppSettings.industryCode == 1) {
                items = getResources().getStringArray(R.array.food_voices);
            } else if (cn.valririo.www.app.AppSettings.industryCode == 4) {
                items = getResources().getStringArray(R.array.baby_voices);
            } else if (cn.valririo.www.app.AppSettings.industryCode == 8) {
                items = getResources().getStringArray(R.array.leisure_voices);
            }

            for (String codeName : items) {
                BroadcastVoiceDao.getInstance().insertVoice(new BroadCastVoiceEntity(DecimalUtil.generateUid(), time, codeName, 1, cn.valririo.www.app.AppSettings.industryCode));
            }
        }
        // Runs after seeding, so freshly inserted defaults are included. Only voices of this
        // industry whose isSelect column is 1 are cached.
        QueueSettingCache.voiceEntities = BroadcastVoiceDao.getInstance().queryVoices("type=? AND isSelect=?",
                new String[]{cn.valririo.www.app.AppSettings.industryCode + "", "1"});
    }

    /**
     * Builds the drawer list first. Each fragment is created once and reused, gets this activity
     * as its callback or Refreshable, and its add order fixes the indices used by switchFragment.
     */
    private void initFragments() {
        initDrawerItems();
        CallNumberFragment callNumberFragment = CallNumberFragment.newInstance();
        PickNumberFragment pickNumberFragment = PickNumberFragment.create();
        HistoryFragment historyFragment = HistoryFragment.newInstance();
        callNumberFragment.setActionCallback(this);
        pickNumberFragment.setRefreshable(this);
        historyFragment.setActionCallback(this);
        fragments.add(callNumberFragment);
        fragments.add(pickNumberFragment);
        fragments.add(historyFragment);
    }

    /**
     * names and the icon array are indexed together, so drawer_name_common needs at least as many
     * entries as drawer_icon_common. When company equals elc ignoring case, the TV entry is
     * skipped: its ResId slot stays 0 and later items move up one position in drawerItems.
     */
    public void initDrawerItems() {
        String[] names = AndroidResourceUtils.getStringArray(R.array.drawer_name_common);
        TypedArray icons = getResources().obtainTypedArray(R.array.drawer_icon_common);
        int[] ResId = new int[icons.length()];

        for (int i = 0; i < ResId.length; i++) {
            if ("elc".equalsIgnoreCase(cn.valririo.www.app.AppSettings.company)) {
                if (getResources().getString(R.string.drawer_item_tv).equals(names[i])) {
                    continue;
                }
            }
            ResId[i] = icons.getResourceId(i, 0);
            DrawerItem item = new DrawerItem(names[i], ResId[i]);
            drawerItems.add(item);
        }
        // The TypedArray is recycled only after its last getResourceId call.
        icons.recycle();
    }


    /**
     * 处理抽屉菜单中的选项
     */
    public void handleDrawerSelection(String name) {

        //重置号码
        if (name.equals(AndroidResourceUtils.getString(R.string.drawer_item_number_clear))) {
            // Each branch compares name with a localized string, so a name that matches none of
            // them does nothing.
            RadioGroupDialogFragment fragment =
                    RadioGroupDialogFragment.newInstance();
            fragment.showInActivity(instance);
            fragment.setListener(new BaseDialogFragment.Callback() {
                @Override
                public void onConfirmed(Intent bundle) {
                    // select_action 1 resets only pending records and 2 resets all of today's
                    // records. A missing extra counts as 1, and any other value sends nothing.
                    int checkedId = bundle.getIntExtra("select_action", 1);
                    if (checkedId == 1) {
                        // clearAllMode is set before the request is sent, so onHttpResponse picks
                        // the matching local follow-up.
                        clearAllMode = false;
                        List<Long> uids = new ArrayList<>();
                        // Sends the uids of pending records with resetIncrement 0 and status 2,
                        // the same status onHttpResponse later writes locally. An empty list is
                        // still sent.
                        List<SyncQueueNumberRecord> records = QueueNumberRecordTable.getInstance().findPendingRecords();
                        for (SyncQueueNumberRecord record : records) {
                            uids.add(record.getUid());
                        }
                        //重置排队但未叫号的号码
                        resetQueueNumber(uids, 0, 2);
                    } else if (checkedId == 2) {
                        clearAllMode = true;
                        List<Long> uids = new ArrayList<>();
                        // Sends every uid from today with resetIncrement 1 and status -1. On
                        // success, onHttpResponse deletes today's rows instead of updating them.
                        List<SyncQueueNumberRecord> records = QueueNumberRecordTable.getInstance().findTodayRecords();

                        for (SyncQueueNumberRecord record : records) {
                            uids.add(record.getUid());
                        }
                        //重置所有当日号码
                        resetQueueNumber(uids, 1, -1);
                    }
                }

                @Override
                public void onCancelClicked() {

                }

                @Override
                public void onCloseClicked() {

                }
            });
        }
        //语音播报设置
        else if (name.equals(AndroidResourceUtils.getString(R.string.drawer_item_broadcast_voice))) {
            Navigator.openBroadCastVoice(instance);
        }
        //叫号设置
        else if (name.equals(AndroidResourceUtils.getString(R.string.drawer_item_calling_setting))) {
            Navigator.openCallNumberSetting(instance);
        }
        //号码设置
        else if (name.equals(AndroidResourceUtils.getString(R.string.drawer_item_number_setting))) {
            Navigator.openSetting(instance);
        }
        //打印设置
        else if (name.equals(AndroidResourceUtils.getString(R.string.drawer_item_print_setting))) {
            Navigator.openPrintSetting(instance);
        }
        //商家自取
        else if (name.equals(AndroidResourceUtils.getString(R.string.drawer_item_self_pick))) {
            Navigator.openSelfPickNumber(instance);
        }
        //进入电视模式
        else if (name.equals(AndroidResourceUtils.getString(R.string.drawer_item_tv))) {
            // This entry only exists when initDrawerItems did not skip it for the elc company.
            Navigator.openTvMain(instance);
        }
        //关于我们
        else if (name.equals(AndroidResourceUtils.getString(R.string.drawer_item_about_us))) {
            Navigator.openAboutUs(instance);
        }
        //账号
        else if (name.equals(AndroidResourceUtils.getString(R.string.drawer_item_account))) {
            Navigator.openAccountSetting(instance);
        }
    }

    /**
     * Starts the blocking database upgrade once the window is ready, but only while
     * DatabaseHelper.syncEntityClasses still lists classes. onProgress clears that list at 100, so
     * later calls skip the upgrade.
     */
    @Override
    protected boolean onWindowReady() {
        if (ListUtil.isNotEmpty(DatabaseHelper.syncEntityClasses)) {
            startDatabaseUpdate();
        }
        return super.onWindowReady();
    }

    private void startDatabaseUpdate() {
        // Without a network the upgrade cannot run, so the app exits. When this activity is active
        // it exits through a dialog; otherwise it exits directly after a toast.
        if (!NetworkHelper.isNetworkConnected()) {
            if (isActive()) {
                showNetworkWarning();
            } else {
                showToastRes(R.string.net_error_warning);
                ManagerApp.exitApp();
            }
        } else {
            // The loading indicator stays visible until onProgress sees 100. The sync itself runs
            // on a separate thread so the main thread is not blocked.
            showLoadingRes(R.string.database_update);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SyncEntityManager.syncEntityClasses(RamStatic.valririoAccount,
                            DatabaseHelper.syncEntityClasses, true, null);
                }
            }).start();
        }
    }

    public void showNetworkWarning() {
        WarningDialogFragment fragment = WarningDialogFragment.newInstanceWithRes(R.string.warning, R.string.update_need_net);
        // Every button exits the app, so the only way out of this dialog is leaving the app.
        fragment.setListener(new BaseDialogFragment.Callback() {
            @Override
            public void onCancelClicked() {
                ManagerApp.exitApp();
            }

            @Override
            public void onConfirmed(Intent bundle) {
                ManagerApp.exitApp();
            }

            @Override
            public void onCloseClicked() {
                ManagerApp.exitApp();
            }
        });
        // setCancelable(false) stops the back key and outside taps from dismissing the dialog
        // without a choice.
        fragment.setCancelable(false);
        fragment.setMandatory(true);
        fragment.showInActivity(this);
    }

    @Subscribe
    public void onProgress(final ProgressEvent event) {
        AppLog.printLong("XXXXXX progress = " + event.getProgress());

        // Otto calls subscribers on the posting thread, which may not be the main thread, so
        // dialog and toast work is moved to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 100 finishes the upgrade: the stored database version becomes 58, the last
                // update time is reset to 0, the current version name is saved and
                // syncEntityClasses is cleared. -1 exits the app, and any other value is only
                // logged.
                if (event.getProgress() == 100) {
                    dismissLoading();
                    showToastRes(R.string.database_update_success);
                    DatabaseHelper.setDatabaseVersion(58);
                    AppSettings.saveLastUpdateTime(0L);
                    AppSettings.saveOldVersion(DeviceUtil.getVersionName());
                    DatabaseHelper.syncEntityClasses.clear();
                } else if (event.getProgress() == -1) {
                    showToastRes(R.string.database_update_fail);
                    ManagerApp.exitApp();
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            //日期变化时重新加载数据
            String lastQueueDate = AppSettings.getLastQueueDate();
            AppLog.printLong("xxx--->lastQueueDate" + lastQueueDate);
            // Compares the saved date with the first 10 characters of the current date-time. When
            // the saved value differs, for example after the device passes midnight, a full reload
            // is posted; the date is then saved on every focus gain.
            if (!lastQueueDate.equals(DeviceUtil.getCurrentDateTime().substring(0, 10))) {
                BusProvider.getInstance().post(new DataAllReloadEvent());
                AppLog.printLong("xxx--->is newday");
            }
            AppSettings.saveLastQueueDate();
        }
    }

    public void onClick(View v) {
        // Bound by the view binder to iv_close only, so in practice this closes the end-side
        // drawer.
        switch (v.getId()) {
            case R.id.iv_close:
                mDrawerLayout.closeDrawer(Gravity.END);
                break;
            default:
                break;
        }
    }

    private void queryLatestVersion() {
        Map<String, Object> params = new HashMap<>(3);
        params.put("account", RamStatic.valririoAccount.getAccount());
        params.put("clientType", "ANDROID_QUEUE");

        // The signature encrypts the JSON form of exactly these params with the account password,
        // so the params must not change after this line.
        String sign = CryptoUtil.encrypt(GsonHelper.getGson().toJson(params), RamStatic.valririoAccount.getPassword());
        RequestManager.addRequest(ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/version/queryLatestUserUpdateVersion"),
                this, params, SdkUpgrade.class, null, sign, new ApiCallback() {
                    @Override
                    public void success(ApiRespondData apiRespondData) {
                        // A failed result and a transport error both show the same query-failed
                        // toast.
                        if (apiRespondData.isSuccess()) {
                            final SdkUpgrade upgrade = ((SdkUpgrade) apiRespondData.getResult());
                            if (upgrade != null) {
                                // An update applies only when compareVersion finds the server
                                // edition newer and the expiry string sorts after the current
                                // date-time. The expiry check is a plain string comparison, so
                                // both sides must use one fixed-width format.
                                if (compareVersion(upgrade.getEdition(), DeviceUtil.getVersionName()) > 0 && upgrade.getExpiredDateTime().compareTo(DeviceUtil.getCurrentDateTime()) > 0) {
                                    apkUpdater = new ApkUpdater(instance);
                                    // A quiet flag of 1 with Wi-Fi downloads at once and sets
                                    // wifiUpdatePending, so installation later waits for
                                    // confirmation. Without Wi-Fi the user is asked first. A null
                                    // quiet flag is treated as not quiet.
                                    if (upgrade.getQuiet() != null && upgrade.getQuiet() == 1) {
                                        if (DeviceUtil.isWifiConnected(instance)) {
                                            wifiUpdatePending = true;
                                            apkUpdater.download(upgrade.getUrl(), upgrade.getEdition(), DeviceUtil.getDownloadDir() + upgrade.getEdition(), DeviceUtil.getDownloadDir());
                                        } else {
                                            // Wifi未连接，提醒更新
                                            CommonDialogFragment fragment = CommonDialogFragment.newInstanceWithTitleAndMsg
                                                    (getString(R.string.title_tips), getString(R.string.tips_no_wifi_update));
                                            fragment.setConfirmText(getString(R.string.update_now));
                                            fragment.showInActivity(instance);
                                            fragment.setListener(new BaseDialogFragment.Callback() {
                                                @Override
                                                public void onConfirmed(Intent bundle) {
                                                    startUpgrade(upgrade);
                                                }

                                                @Override
                                                public void onCancelClicked() {

                                                }

                                                @Override
                                                public void onCloseClicked() {

                                                }
                                            });
                                        }

                                    } else {

                                        // A non-quiet update always asks first. It shows the
                                        // server's news text, or the default message when that
                                        // text is empty.
                                        String message = upgrade.getNews();

                                        if (TextUtils.isEmpty(message)) {
                                            message = getString(R.string.tips_new_version);
                                        }
                                        CommonDialogFragment fragment = CommonDialogFragment.newInstanceWithTitleAndMsg
                                                (getString(R.string.title_new_vsesion), message);
                                        fragment.setConfirmText(getString(R.string.update));
                                        fragment.showInActivity(instance);
                                        fragment.setListener(new BaseDialogFragment.Callback() {
                                            @Override
                                            public void onConfirmed(Intent bundle) {
                                                startUpgrade(upgrade);
                                            }

                                            @Override
                                            public void onCancelClicked() {

                                            }

                                            @Override
                                            public void onCloseClicked() {

                                            }
                                        });
                                    }
                                } else {
                                    //无新版本
                                    AppLog.printLong("已经是最新版本了");
                                }

                            } else {
                                AppLog.printLong("云端未配置该账号UserUpdateVersion或该更新已过期");
                            }
                        } else {
                            showToastMessage(getString(R.string.query_new_version_error));
                        }
                    }

                    @Override
                    public void error(ApiRespondData apiRespondData) {
                        showToastMessage(getString(R.string.query_new_version_error));
                    }
                });
    }


    /**
     * Compares dot-separated parts from left to right, padding the shorter version with 0, and
     * only the sign of the result matters. For 1.10 against 1.9 the parts are 1/1 and then 10/9,
     * so the result is positive; 1.2 against 1.2.0 returns 0. A non-numeric part such as 2b falls
     * back to String.compareTo.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private void startUpgrade(SdkUpgrade upgrade) {
        // Called only after queryLatestVersion has created apkUpdater. Starts the download and
        // opens a progress dialog that the updater's listener feeds.
        apkUpdater.download(upgrade.getUrl(), upgrade.getEdition(), "示例应用" + upgrade.getEdition(), "示例应用");
        final UpdateDialogFragment updateDialog = UpdateDialogFragment.newInstance();
        updateDialog.showInActivity(instance);
        apkUpdater.setUpdateListener(new ApkUpdater.ProgressListener() {
            @Override
            public void update(int downloaded, int total) {
                // Long arithmetic keeps downloaded * 100 from overflowing int, and total must be
                // non-zero. For example, 512 of 2048 gives 51200 / 2048 = 25.
                long progress = downloaded * 100L / total;
                AppLog.printLong("下载进度>>>>>" + progress + "%");
                updateDialog.setProgress((int) progress);
                // The dialog closes itself at 100. Installation is started separately in
                // onApkDownloadCompleteEvent.
                if (progress == 100) {
                    updateDialog.dismissAllowingStateLoss();
                }
            }
        });

    }

    /**
     * 重置号码
     */
    public void resetQueueNumber(List<Long> syncQueueNumberRecordUids, int resetIncrement, int setQueueNumberRecordStatus) {
        // Posts the uids with the two reset flags. The tagged reply is handled in onHttpResponse,
        // which also dismisses the loading indicator shown here.
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/queueNumber/resetQueueNumber");
        Map<String, Object> params = new HashMap<>(ApiUrls.paramCache);
        params.put("queueNumberRecordUids", syncQueueNumberRecordUids);
        params.put("resetIncrement", resetIncrement);
        params.put("setQueueNumberRecordStatus", setQueueNumberRecordStatus);
        ApiRequest2<ApiRespondData> request = new ApiRequest2<>(url, params, null, tag + "reset-queue-number");
        ManagerApp.getRequestQueue().add(request);
        addHandlerTag(tag + "reset-queue-number");
        showLoading();
    }

    @Subscribe
    public void onHttpResponse(ApiRespondData apiRespondData) {
        String htag = apiRespondData.getTag();
        // The bus delivers every ApiRespondData to all registered subscribers, so replies whose
        // tag was never added through addHandlerTag are ignored.
        if (!handlerTags.contains(htag)) {
            return;
        }
        // Tags are matched with contains because each one carries the inherited tag as a prefix.
        if (htag.contains(queueSettingTag)) {
            if (apiRespondData.isSuccess()) {
                AppLog.printLong("xxx--->初始化设置成功");
            } else {
                handleApiError(apiRespondData);
            }
            return;
        }
        if (htag.contains("reset-queue-number")) {
            dismissLoading();
            if (apiRespondData.isSuccess()) {
                showToastRes(R.string.success);
                // Clear-all deletes today's rows locally. Otherwise pending records are set to
                // status 2, the value sent in resetQueueNumber. Both paths post a
                // DataAllReloadEvent.
                if (clearAllMode) {
                    //重置所有时，删除当日记录并重新加载
                    QueueNumberRecordTable.getInstance().deleteFromToday();
                    BusProvider.getInstance().post(new DataAllReloadEvent());
                    clearAllMode = false;
                } else {
                    List<SyncQueueNumberRecord> records = QueueNumberRecordTable.getInstance().findPendingRecords();
                    for (SyncQueueNumberRecord record : records) {
                        //更新记录
                        record.setNumberStatus(2);
                        QueueNumberRecordTable.getInstance().update(record);
                    }
                    BusProvider.getInstance().post(new DataAllReloadEvent());
                }
            } else {
                handleApiError(apiRespondData);
            }
        }
        // A domain reply stores the domain in memory and in settings and builds the QR-code URL
        // from it. A null result leaves all three unchanged.
        if (htag.contains(domainTag)) {
            StoreDomain s = (StoreDomain) apiRespondData.getResult();
            if (s != null) {
                AppLog.printLong("response...." + s.getDomain());
                cn.valririo.www.app.AppSettings.domain = s.getDomain();
                AppSettings.setDomain(cn.valririo.www.app.AppSettings.domain);
                cn.valririo.www.app.AppSettings.wxQueueQrcodeUrl = getString(R.string.wx_queue_qrcode_url, cn.valririo.www.app.AppSettings.domain);
            }
        }
    }

    @Subscribe
    public void onSericeInitedOK(InitEvent event) {
        AppLog.printLong("DDDDDDDDD onSericeInitedOK");
        // Type 0 registers the customer USB printers again, the same call made once in onCreate.
        if (event.getType() == 0) {
            UsbPrinterRegistrar.registerCustomerPrinters();
        }
    }

    /**
     * 若有新的线上订单则通知变更小票状态
     */
    @Subscribe
    public void onTakeOutOrderEvent(TakeOutOrderEvent takeOutOrderEvent) {
        // The raw list goes to WebOrderManager.processAutoOrders. A RefreshEvent of type 30 is
        // posted only when that call returns a non-empty list.
        List productOrderAndItemses = takeOutOrderEvent.getProductOrderAndItemsList();
        AppLog.errorLog("dev", "TakeOut productOrderAndItemses size == " + productOrderAndItemses.size());
        //处理自动接单部分
        List autoProcessFormedOrders = WebOrderManager.processAutoOrders(productOrderAndItemses, null, null);
        if (ListUtil.isNotEmpty(autoProcessFormedOrders)) {
            //更新打印状态
            RefreshEvent refreshEvent = new RefreshEvent();
            refreshEvent.setType(30);
            BusProvider.getInstance().post(refreshEvent);
        }
    }

    /**
     * 新网络单的提示事件，有新网络单时更新打印状态
     */
    @Subscribe
    public void onWebOrderEvent(WebOrderEvent webOrderEvent) {
        // Posts the same type-30 RefreshEvent as onTakeOutOrderEvent, but for any non-empty list
        // of new orders.
        if (ListUtil.isNotEmpty(webOrderEvent.getProductOrderAndItems())) {
            //更新打印状态
            RefreshEvent refreshEvent = new RefreshEvent();
            refreshEvent.setType(30);
            BusProvider.getInstance().post(refreshEvent);
        }
    }

    /**
     * 蓝牙设备选择页离开时(BluetoothFinderActivityNew.onPause 发出类型 41), 按保存的设备重建打印机
     */
    @Subscribe
    public void onSettingEvent(SettingEvent event) {
        if (event.getType() == 41) {
            PrinterService.getInstance().refreshPrinters();
        }
    }

    /**
     * 网络更新部分event
     */
    @Subscribe
    public void onRefreshEvent(RefreshEvent event) {
        int type = event.getType();
        AppLog.printLong("onRefreshEvent type = " + type);
        // Only these six types trigger the toast and the cart reload. runOnUiThread is used
        // because the toast needs the main thread and the event may be posted from another thread.
        if (type == 12 || type == 10 ||
                type == 11 || type == 16 ||
                type == 17 || type == 22) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //提醒重新整理购物车
                    showToastRes(R.string.main_update_warning);
                    RamStatic.shoppingCart.reloadCategory();
                }
            });
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // All three icons are reset to their normal drawables first, so only the selected item
        // shows its pressed icon.
        mNavigation.getMenu().findItem(R.id.navigation_call_order).setIcon(R.drawable.jiaohao_normal_icon);
        mNavigation.getMenu().findItem(R.id.navigation_pick_order).setIcon(R.drawable.quhao_normal_icon);
        mNavigation.getMenu().findItem(R.id.navigation_history).setIcon(R.drawable.lishi_normal_icon);
        switch (item.getItemId()) {
            case R.id.navigation_call_order:
                item.setIcon(R.drawable.jiaohao_pressed_icon);
                switchFragment(0);
                break;
            case R.id.navigation_pick_order:
                item.setIcon(R.drawable.quhao_pressed_icon);
                switchFragment(1);
                break;
            case R.id.navigation_history:
                item.setIcon(R.drawable.lishi_pressed_icon);
                switchFragment(2);
                break;
            default:
                break;
        }
        // Returning true keeps the tapped item shown as selected, even for an id that switches
        // nothing.
        return true;
    }

    private void switchFragment(int index) {
        // The first visit adds the fragment under its class name, and later visits only show it.
        // The old fragment is hidden rather than removed, and commitAllowingStateLoss lets the
        // switch go ahead after state has been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment newFragment = fragments.get(index);
        Fragment oldFragment = fragments.get(currentFragmentIndex);
        if (!newFragment.isAdded()) {
            transaction.hide(oldFragment)
                    .add(R.id.fl_content, newFragment, newFragment.getClass().getName())
                    .commitAllowingStateLoss();
        } else {
            transaction.hide(oldFragment)
                    .show(newFragment)
                    .commitAllowingStateLoss();
        }
        // Updated after the commit, so the next call hides the fragment that is shown now.
        currentFragmentIndex = index;
    }


    @Override
    public void clearState() {
        // Refreshable callback that opens the end drawer unless it is already open.
        if (!mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.openDrawer(Gravity.END);
        }
    }

    @Override
    public boolean hasPending() {
        // An open end drawer is reported as a pending state.
        return mDrawerLayout.isDrawerOpen(Gravity.END);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer. Otherwise it shows a confirmation dialog and consumes
        // the key, so the activity only ends through cancelAndFinish after the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                mDrawerLayout.closeDrawer(Gravity.END);
                return true;
            }

            CommonDialogFragment fragment = CommonDialogFragment.newInstanceWithTitleAndMsg(
                    getString(R.string.title_reminder), getString(R.string.comfirm_exit_app));
            fragment.setListener(new BaseDialogFragment.Callback() {
                @Override
                public void onConfirmed(Intent bundle) {
                    cancelAndFinish();
                }

                @Override
                public void onCancelClicked() {

                }

                @Override
                public void onCloseClicked() {

                }
            });
            fragment.showInActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // A restored instance skipped all setup in onCreate, so only the superclass teardown runs.
        if (restored) {
            super.onDestroy();
            return;
        }
        // Unregisters from the bus before views are unbound, so no subscriber runs against the
        // nulled fields.
        BusProvider.getInstance().unregister(this);
        ButterKnife.unbind(this);
        SyncHelper.getInstance().destroy();
        // Drops the pending minute check so the runnable no longer runs against this activity.
        handler.removeCallbacksAndMessages(null);
        if (apkUpdater != null) {
            apkUpdater.unregister();
        }
        super.onDestroy();
    }

    private void queryStoreDomain() {
        // Uses a copy of paramCache, StoreDomain as the response class and the domainTag suffix
        // that onHttpResponse uses to read the result.
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/user/queryStoreWebSizeFullDomain");
        Map<String, Object> params = new HashMap<>(ApiUrls.paramCache);
        ApiRequest2<StoreDomain> request = new ApiRequest2<>(url, params, StoreDomain.class, tag + domainTag);
        ManagerApp.getRequestQueue().add(request);
        addHandlerTag(tag + domainTag);
    }

    @Subscribe
    public void onApkDownloadCompleteEvent(ApkDownloadEvent event) {
        // Before Android O installation proceeds directly. From O on the app must be allowed to
        // install packages; otherwise the user is sent to the unknown-sources settings page for
        // this package.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            installDownloadedApk();
        } else {
            if (!getPackageManager().canRequestPackageInstalls()) {
                CommonDialogFragment fragment = CommonDialogFragment.newInstanceWithTitleAndMsg(
                        getString(R.string.title_author_tips), getString(R.string.message_author_install_app));
                fragment.setConfirmText(getString(R.string.author));
                fragment.showInActivity(instance);
                fragment.setListener(new BaseDialogFragment.Callback() {
                    @Override
                    public void onConfirmed(Intent bundle) {
                        Uri packageUri = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        new IntentResultHelper(instance).startForResult(intent, 1, new IntentResultHelper.ResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                // Request code 1 matches the code passed to startForResult.
                                // RESULT_OK installs the APK, and any other result shows a
                                // no-permission toast.
                                if (requestCode == 1) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        apkUpdater.install();
                                    } else {
                                        ManagerApp.getInstance().showToastMessageDefault(getString(R.string.no_permission_install));
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancelClicked() {

                    }

                    @Override
                    public void onCloseClicked() {

                    }
                });
            } else {
                installDownloadedApk();
            }
        }
    }

    private void installDownloadedApk() {
        // A download the user started installs at once, while a quiet Wi-Fi download asks before
        // installing.
        if (!wifiUpdatePending) {
            apkUpdater.install();
        } else {
            //提示用户，点击确认再安装新版本
            final CommonDialogFragment fragment = CommonDialogFragment.newInstanceWithTitleAndMsg(getString(R.string.title_tips),
                    getString(R.string.message_install_app));
            fragment.showInActivity(this);
            fragment.setListener(new BaseDialogFragment.Callback() {
                @Override
                public void onConfirmed(Intent bundle) {
                    apkUpdater.install();

                }

                @Override
                public void onCancelClicked() {

                }

                @Override
                public void onCloseClicked() {

                }
            });
        }
    }
}
