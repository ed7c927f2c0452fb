/*
 * Shows one tab of queue-number records: pending numbers when openType is 0, called numbers
 * otherwise, for every project when the tab index is 0 or for the project whose setting sits at
 * that index in QueueSettingCache. While the fragment is visible, reloadData reads the records
 * from the local QueueNumberRecordTable into a fresh ContentAdapter and wires the click handlers.
 * A row button edits a copy of its record and sends a status request; the reply comes back over
 * the Otto bus to onHttpRespond, which matches it by tag, puts the copy into the list and the
 * database, and posts the tab counts. The fields itemPosition, selectedRecord and pickIndexes
 * carry one click to its reply, so a second click before that reply overwrites them. Pull to
 * refresh, offered only on pending tabs, pages through the server's records, saves each one
 * locally and ends by posting a RefreshEvent.
 */
package cn.valririo.www.android_phone_queue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.activity.QueueNumberDetailActivity;
import cn.valririo.www.android_phone_queue.adapter.ContentAdapter;
import cn.valririo.www.android_phone_queue.adapter.ContentItemDecoration;
import cn.valririo.www.android_phone_queue.base.BaseFragment;
import cn.valririo.www.android_phone_queue.event.PickRecordChangeEvent;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.tts.TtsPlayer;
import cn.valririo.www.android_phone_queue.utils.RemoveItemAnimator;
import cn.valririo.www.android_phone_queue.utils.TtsSpeaker;
import cn.valririo.www.android_phone_queue.utils.VoiceBroadcaster;
import cn.valririo.www.android_phone_queue.view.dialog.BaseDialogFragment;
import cn.valririo.www.android_phone_queue.view.dialog.CommonDialogFragment;
import cn.valririo.www.android_phone_queue.view.dialog.GuiderSelectDialogFragment;
import cn.valririo.www.api.WebOrderManager;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.CustomerTable;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.db.TakeoutOrderDao;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.TicketCustomer;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.RefreshEvent;
import cn.valririo.www.queue.Page;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.service.TakeOutPollingService;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;

import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnRefreshListener so the swipe layout can call onRefresh, but bindListeners registers
 * it only on pending tabs.
 */
public class ContentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerview;  // 排队列表
    SwipeRefreshLayout refreshLayout;
    private boolean viewCreated;
    private ContentAdapter adapter;

    /**
     * Collects the records from every page fetched during one refresh; onRefresh clears it before
     * paging starts again at page 1.
     */
    ArrayList<SyncQueueNumberRecord> allRecords;    // 分页查询全部记录
    /**
     * One-based page counter for queryRecords, separate from pageIndex, which is the tab.
     */
    private int currentPage;
    private final int pageSize = 200;

    /**
     * Set on each row click and read when the server reply arrives, so it identifies the row the
     * reply belongs to.
     */
    private int itemPosition;   // 列表项所在位置
    /**
     * Holds a copy of the clicked record with the requested changes; the list and the database
     * receive it only after a successful reply.
     */
    private SyncQueueNumberRecord selectedRecord;   // 排队卡片对象
    private ArrayList<SyncQueueNumberRecord> records;   // 排队号列表
    private int pageIndex; // tab标签所在(当前页)
    private int openType;   // 标签类型  0:排队中  其他:已叫号
    /**
     * Mirrors setUserVisibleHint; reloadData and onHttpRespond both do nothing while it is false.
     */
    private boolean visible2; // 可见性
    private Handler handler = new Handler();
    /**
     * Stays null until the first click; updatePickIndexes fills it and onHttpRespond sends it in
     * PickRecordChangeEvent.
     */
    private int[] pickIndexes = null;   // [tabIndex,tabNumberType]

    public ContentFragment() {
        selectedRecord = null;
        currentPage = 1;
        allRecords = new ArrayList<>();
    }

    /**
     * The currentPage argument is stored as "curPage" and onCreate reads it into pageIndex, the
     * tab index, not into the paging field of the same name.
     */
    public static ContentFragment newInstance(int openType, int currentPage) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putInt("curPage", currentPage);
        args.putInt("openType", openType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both values stay 0, which gives the pending, all-projects tab.
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("curPage");
            openType = getArguments().getInt("openType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_content, container, false);
        // Set before reloadData so setUserVisibleHint can tell that the views exist; reloadData
        // itself still loads only if visible2 is already true.
        viewCreated = true;
        ButterKnife.bind(this, rootView);
        // Registration lets onHttpRespond receive API replies; onDestroyView unregisters it.
        BusProvider.getInstance().register(this);   // 注册Otto总线

        reloadData();   // 重新加载数据源

        RemoveItemAnimator itemAnimator = new RemoveItemAnimator();
        recyclerview.setItemAnimator(itemAnimator); // 设置列表项动画
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));   // 设置布局管理器
        recyclerview.addItemDecoration(new ContentItemDecoration(1, 0, 0)); // 设置列表项分隔线
        return rootView;
    }

    private void bindListeners() {
        // Pending tabs get row clicks that open the detail screen and pull to refresh; called tabs
        // have refresh turned off.
        if (openType == 0) {
            adapter.setOnViewClickListener(new ContentAdapter.ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Relies on the adapter tagging the view with its row position as an Integer;
                    // any other tag makes the unboxing cast fail.
                    int position = (int) view.getTag();
                    Intent intent = new Intent(getContext(), QueueNumberDetailActivity.class); // 进入排队卡详情界面
                    intent.putExtra("ENTITY", (Serializable) records.get(position));
                    startActivity(intent);
                }
            });
            refreshLayout.setOnRefreshListener(this);   // SwipeRefreshView 下拉刷新监听
            refreshLayout.setColorSchemeResources(R.color.main_color);  // 设置进度条颜色
        } else {
            refreshLayout.setEnabled(false);    // 禁用SwipeRefreshView的下拉刷新
        }

        // 列表项点击监听
        adapter.setItemClickListener(new ContentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ContentAdapter adapter, View view, final int position) {
                // Rejects stale or missing positions, for example a click that lands while the
                // list is being replaced.
                if (position >= records.size() || position == -1) { // 位置无效时忽略点击
                    return;
                }
                itemPosition = position;
                final SyncQueueNumberRecord record = records.get(position);
                // Changes go to a copy so that a failed request leaves the shown row and the
                // database unchanged.
                selectedRecord = record.copy();
                switch (view.getId()) {
                    case R.id.iv_call_number: // 叫号
                        Integer numberStatus = selectedRecord.getNumberStatus();
                        int callTimes = selectedRecord.getCallTimes();
                        // The first call sets status 3 and sends only the status, adding one to
                        // the call count locally; later calls send addCallTimes instead. Example:
                        // status 3 with callTimes 2 gives a copy with 3 and a request to add 1.
                        // The Integer status is unboxed here, so a null status would throw.
                        if (numberStatus != 3) {
                            selectedRecord.setNumberStatus(3);    // 设置排队卡状态为已叫号
                            selectedRecord.setCallTimes(callTimes + 1); // 设置叫号次数加1
                            updateNumberStatus(selectedRecord.getUid(), selectedRecord.getNumberStatus());  // 发起更新状态API请求
                        } else {
                            selectedRecord.setCallTimes(callTimes + 1);
                            addCallTimes(selectedRecord.getUid());
                        }
                        // Counts are prepared now but posted only after the server confirms the
                        // change.
                        updatePickIndexes(position);    // 更新主页tab及分类数量标签

                        AppLog.printLong("xxx--->isplaying =" + TtsPlayer.getInstance().isPlaying());
                        // The voice plays at once and does not wait for the server reply.
                        VoiceBroadcaster.playQueueNumber(selectedRecord);    // 播放语音
                        break;
                    case R.id.iv_eating:
                    case R.id.iv_re_eating:
                        // 如果有外卖单号，则进入结账流程
                        if (!TextUtils.isEmpty(selectedRecord.getWebOrderNo())) {
                            GuiderSelectDialogFragment guiderSelectDialogFragment = GuiderSelectDialogFragment.newInstance(RamStatic.sdkGuiders, selectedRecord.getQueueNumberPrefix() + selectedRecord.getQueueNumber());
                            guiderSelectDialogFragment.setListener(new BaseDialogFragment.Callback() {
                                @Override
                                public void onConfirmed(Intent bundle) { // 选定回调方法
                                    // The chosen guider is stored in the shared shopping-cart
                                    // state before the hang receipt is built from the order.
                                    RamStatic.shoppingCart.cartState.guider = (SdkGuider) bundle.getSerializableExtra("selectGuider");
                                    ProductOrderAndItems order = TakeoutOrderDao.getInstance().getOrderByNo(record.getWebOrderNo());    // 获取外卖单与明细
                                    String customerNumber = order.getCustomerNumber();    // 获取顾客卡号
                                    if (TextUtils.isEmpty(customerNumber)) {
                                        WebOrderManager.buildHangReceipt(order, null, null);
                                        selectedRecord.setNumberStatus(1);    // 设置排队卡状态
                                        updateNumberStatus(selectedRecord.getUid(), selectedRecord.getNumberStatus());  // 发起更新状态API请求
                                        // Uses the field itemPosition rather than the click
                                        // position, so a later click before confirmation changes
                                        // which row is counted.
                                        updatePickIndexes(itemPosition);    // 更新主页tab及分类数量标签
                                    } else {
                                        showLoadingDialog(getString(R.string.takeout_order_checkout_online));
                                        // With a customer number, the status changes only after
                                        // the customer lookup succeeds and the customer is saved
                                        // for this order; a failed lookup shows its first message
                                        // and leaves the status unchanged.
                                        WebOrderManager.requestCustomerByNumber(customerNumber, 7, new ApiCallback() {
                                            @Override
                                            public void success(ApiRespondData respond) {
                                                dismissLoading();
                                                if (respond.isSuccess()) {
                                                    SdkCustomer customer = (SdkCustomer) respond.getResult();    // 获取顾客信息

                                                    // 更新顾客信息并存入数据库
                                                    TicketCustomer ticketCustomer = new TicketCustomer(customer, order.getOrderNo());
                                                    CustomerTable.getInstance().insert(ticketCustomer);

                                                    WebOrderManager.buildHangReceipt(order, null, null);
                                                    selectedRecord.setNumberStatus(1);    // 设置排队卡状态
                                                    updateNumberStatus(selectedRecord.getUid(), selectedRecord.getNumberStatus());  // 发起更新状态API请求
                                                    updatePickIndexes(itemPosition);    // 更新主页tab及分类数量标签
                                                } else {
                                                    String[] messages = respond.getMessages();
                                                    AppLog.errorLog("chl", " error message : " + messages);
                                                    if (messages != null && messages.length > 0) {
                                                        ManagerApp.getInstance().showToastMessageDefault(messages[0]);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void error(ApiRespondData respond) {
                                                dismissLoading();
                                                String[] messages = respond.getMessages();
                                                AppLog.errorLog("chl", " error message : " + messages);
                                                if (messages != null && messages.length > 0) {
                                                    ManagerApp.getInstance().showToastMessageDefault(messages[0]);
                                                }

                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onCancelClicked() {

                                }

                                @Override
                                public void onCloseClicked() {

                                }
                            });
                            guiderSelectDialogFragment.showInFragment(ContentFragment.this);
                            // Returning skips the direct status change below; the dialog callback
                            // performs it instead.
                            return;
                        }

                        // 无外卖单号，直接切换状态
                        selectedRecord.setNumberStatus(1);    // 设置排队卡状态
                        updateNumberStatus(selectedRecord.getUid(), selectedRecord.getNumberStatus());  // 发起更新状态API请求
                        updatePickIndexes(position);    // 更新主页tab及分类数量标签
                        break;
                    case R.id.iv_pass_number:   // 过号
                        selectedRecord.setNumberStatus(2);    // 设置排队卡状态
                        updateNumberStatus(selectedRecord.getUid(), selectedRecord.getNumberStatus());  // 发起更新状态API请求
                        updatePickIndexes(position);    // 更新主页tab及分类数量标签
                        break;
                    case R.id.iv_cancel: // 取消
                        // A maximum of 0 skips the check. Example: with a maximum of 10, ten
                        // pending records in the project lead to confirmCancel, while nine cancel
                        // directly with status 0.
                        int maxTableCount = QueueSettingCache.numberTypeSettings.get(pageIndex).getMaxTableCount(); // 最大桌台数量
                        if (maxTableCount != 0) {   // 最大桌台数量不为0时需要检查是否达到上限
                            String projectName = QueueSettingCache.numberTypeSettings.get(pageIndex).getProjectName();
                            // 数据库中的桌台数量
                            int tableCount = QueueNumberRecordTable.getInstance().findPendingByProject(projectName).size();
                            // 桌台已满，弹窗确认取消操作，若桌台未满直接取消
                            if (maxTableCount <= tableCount) {
                                confirmCancel(position);    // 取消前确认
                                return;
                            }
                        }
                        selectedRecord.setNumberStatus(0);
                        updateNumberStatus(selectedRecord.getUid(), selectedRecord.getNumberStatus());  // 发起更新状态API请求
                        updatePickIndexes(position);    // 更新主页tab及分类数量标签

                        break;
                }
            }
        });
    }

    /**
     * Slot 0 is the tab. On the all-projects tab, slot 1 is the prefix's position in
     * R.string.letter plus one: if that string were "ABCD", prefix "C" would give 2 + 1 = 3. A
     * prefix that is not found gives -1 + 1 = 0, which leaves the array's default 0. Every other
     * tab uses 0.
     */
    private void updatePickIndexes(int position) {
        pickIndexes = new int[2];
        pickIndexes[0] = pageIndex; // tab标签所在(当前页)
        if (pageIndex == 0) {
            // 找到ABCD...字母排序的位置
            int numberTypeIndex = getString(R.string.letter).indexOf(records.get(position).getQueueNumberPrefix()) + 1;
            if (numberTypeIndex != 0) {
                pickIndexes[1] = numberTypeIndex;
            }
        } else {
            pickIndexes[1] = 0;
        }
    }

    /**
     * Every reload builds a new adapter and listener set from the database, so the list shows only
     * locally saved records.
     */
    public void reloadData() {
        if (visible2) {
            // 获取记录集合
            if (openType == 0) { // 排队中
                if (pageIndex == 0) {
                    records = QueueNumberRecordTable.getInstance().findPendingRecords();
                } else {
                    // Looks up the project name in the setting at the same index as the tab.
                    records = QueueNumberRecordTable.getInstance().findPendingByProject(QueueSettingCache.numberTypeSettings.get(pageIndex).getProjectName());
                }
            } else { // 已叫号
                if (pageIndex == 0) {
                    records = QueueNumberRecordTable.getInstance().findCalledRecords();
                } else {
                    records = QueueNumberRecordTable.getInstance().findCalledByProject(QueueSettingCache.numberTypeSettings.get(pageIndex).getProjectName());
                }
            }

            adapter = new ContentAdapter(getContext(), records, openType);    // 创建适配器并传入数据源
            // Listeners must be bound to the new adapter before it is attached, because
            // bindListeners targets the adapter field.
            bindListeners();
            recyclerview.setAdapter(adapter);
        }
    }

    // 更新排队卡状态API请求
    public void updateNumberStatus(long uid, int status) {
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/queueNumber/updateNumberStatus");
        // Building a new map from the shared defaults keeps these parameters out of
        // ApiUrls.paramCache.
        Map<String, Object> params = new HashMap(ApiUrls.paramCache);
        params.put("queueNumberRecordUid", uid);
        params.put("status", status);
        // addHandlerTag registers this tag so that onHttpRespond accepts the matching reply; the
        // suffix is what onHttpRespond uses to choose the branch.
        String tag = this.tag + "update-number-state";
        ApiRequest2 request = new ApiRequest2(url, params, null, tag);
        ManagerApp.getRequestQueue().add(request);
        addHandlerTag(tag);

        // The loading dialog stays up until onHttpRespond dismisses it.
        showLoading();  // 显示加载框
    }

    // 增加叫号次数API请求
    public void addCallTimes(long uid) {
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/queueNumber/addQueueNumberCallTimes");
        Map<String, Object> params = new HashMap(ApiUrls.paramCache);
        params.put("queueNumberRecordUid", uid);
        params.put("callTimesIncrement", 1);
        String tag = this.tag + "add-call-times";
        ApiRequest2 request = new ApiRequest2(url, params, null, tag);
        ManagerApp.getRequestQueue().add(request);
        addHandlerTag(tag);

        showLoading();  // 显示加载框
    }

    // 查询全部排队记录API请求
    public void queryRecords() {
        // A null prefix on the all-projects tab queries every prefix; other tabs filter by the
        // setting's table prefix, limited to the range from DateUtil.
        String project = null;
        if (pageIndex != 0) {
            project = QueueSettingCache.numberTypeSettings.get(pageIndex).getTablePrefix();
        }
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/queueNumber/queryQueueNumberRecordPage");
        HashMap<String, Object> params = new HashMap(ApiUrls.paramCache);
        params.put("startDateTime", DateUtil.getStartDateTime());
        params.put("endDateTime", DateUtil.getEndDateTime());
        params.put("queueNumberPrefix", project);
        params.put("numberStatus", null);
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        String tag = this.tag + "query-queue-number-records";
        // Page.class tells the request what to parse the result into, which lets onHttpRespond
        // cast getResult to Page.
        ApiRequest2 request = new ApiRequest2(url, params, Page.class, tag);
        ManagerApp.getRequestQueue().add(request);
        addHandlerTag(tag);
    }


    @Subscribe
    public void onHttpRespond(ApiRespondData respond) {
        String tag = respond.getTag();
        // Drops replies with tags this fragment did not register and any reply that arrives while
        // the fragment or its parent is hidden.
        if (!this.handlerTags.contains(tag) || !visible2 || getParentFragment().isHidden()) {
            return;
        }
        // 更新排队卡详情
        if (tag.contains("update-number-state") || tag.contains("add-call-times")) {
            dismissLoading();   // 隐藏加载框
            if (respond.isSuccess()) {
                // Checks the bounds again because the list may have been reloaded and shortened
                // between the click and the reply.
                if (itemPosition < records.size()) {
                    // The record is written to the list and the database only on success, so a
                    // failed request leaves both unchanged.
                    records.set(itemPosition, selectedRecord);  // 列表中更新选中行的记录对象
                    QueueNumberRecordTable.getInstance().update(selectedRecord);    // 更新数据库
                    BusProvider.getInstance().post(new PickRecordChangeEvent(1, pickIndexes));    // 发送Otto事件，更新分类数量标签
                }
            } else {
                handleApiError(respond);
            }
        }

        // 分页查询排队卡记录
        if (tag.contains("query-queue-number-records")) {
            if (respond.isSuccess()) {
                Page resPage = (Page) respond.getResult();
                // 对获取的卡片记录对象进行处理
                if (resPage.getResult() != null) {
                    // This local list shadows the records field, so paging never changes the rows
                    // on screen.
                    List<SyncQueueNumberRecord> records = resPage.getResult();
                    allRecords.addAll(records); // 全部卡片记录
                    // 将卡片记录对象存入数据库中
                    for (SyncQueueNumberRecord record : records) {
                        QueueNumberRecordTable.getInstance().save(record);
                    }
                }
                // 分页查询机制——若查询到的记录总数大于当前页数乘以单页记录数则递归调用查询下一页
                int totalSize = resPage.getTotalSize();
                // Pages repeat while earlier pages cannot cover the total. Example: with 450
                // records, page 1 gives 200 < 450, page 2 gives 400 < 450, and page 3 gives 600,
                // which stops the loop.
                if (currentPage * pageSize < totalSize) {
                    currentPage++;
                    queryRecords();
                } else {    // 数据查询完毕后执行的操作
                    // Only the last page stops the spinner, shows the toast and posts the refresh
                    // event.
                    refreshLayout.setRefreshing(false); // 取消加载进度条
                    String toastMsg = getString(R.string.refresh_success);
                    showToast(toastMsg);    // 下拉刷新成功弹窗

                    // 发送刷新全部数据Otto事件
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.setType(30);
                    BusProvider.getInstance().post(refreshEvent);
                }
            } else {
                // A failure on any page stops the spinner, and the pages already saved stay in the
                // database.
                refreshLayout.setRefreshing(false); // 取消加载进度条
                handleApiError(respond);
            }
        }

    }

    /**
     * 下拉刷新成功弹窗
     */
    private void showToast(String msg) {
        // Uses the application context and a custom layout, placed at the top centre with a margin
        // taken from resources.
        Toast toast = new Toast(ManagerApp.getInstance());
        View v = View.inflate(ManagerApp.getInstance(), R.layout.toast_refresh, null);
        TextView textView = v.findViewById(R.id.msg);
        textView.setText(msg);
        toast.setView(v);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getResources().getInteger(R.integer.toast_margin_top));
        toast.show();
    }

    /**
     * 取消操作超出桌台阈值的确认弹窗
     */
    private void confirmCancel(final int position) {
        CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstanceWithTitleAndMsg(getString(R.string.title_tips),
                getString(R.string.cancel_number_beyond_tips, QueueSettingCache.numberTypeSettings.get(pageIndex).getMaxTableCount()));
        commonDialogFragment.showInFragment(ContentFragment.this);
        commonDialogFragment.setListener(new BaseDialogFragment.Callback() {
            @Override
            public void onConfirmed(Intent bundle) {
                // Like the direct path, this edits the copy, which onHttpRespond swaps in when the
                // server replies.
                selectedRecord.setNumberStatus(0); // 设置排队卡状态为已取消
                updateNumberStatus(selectedRecord.getUid(), selectedRecord.getNumberStatus());  // 发起更新状态API请求
                updatePickIndexes(position);    // 更新主页tab及分类数量标签
                // The success toast shows as soon as the user confirms, before the server replies.
                showToastMessage(getString(R.string.success));
            }

            @Override
            public void onCancelClicked() {

            }

            @Override
            public void onCloseClicked() {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Set before the reload check so that reloadData sees the new visibility.
        visible2 = isVisibleToUser;
        AppLog.printLong("xxx调用了setUserVisibleHint  isVisibleToUser=" + isVisibleToUser + this.toString());
        // viewCreated keeps the reload away from views that are not yet bound; if the fragment is
        // visible when its view is created, onCreateView does the load.
        if (isVisibleToUser && viewCreated) {   // 可见的时候加载数据
            reloadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only pending tabs tick, and only while resumed; onPause removes the callback.
        if (openType == 0) {
            handler.post(refreshTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (openType == 0) {
            handler.removeCallbacks(refreshTask);
        }
    }

    // 每秒刷新一次列表
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // Reposts itself unconditionally, so the 1-second redraw runs until onPause removes
            // it.
            handler.postDelayed(refreshTask, 1000);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag stops setUserVisibleHint from reloading into views that have been
        // unbound.
        viewCreated = false;
        ButterKnife.unbind(this);
        BusProvider.getInstance().unregister(this);   // 注销Otto总线
        TtsSpeaker.getInstance().release(); // 释放tts资源
    }

    @Override
    public void onRefresh() {
        // Paging restarts at page 1 with an empty collection before the first request goes out.
        currentPage = 1;
        allRecords.clear();
        TakeOutPollingService.getInstance().poll();
        queryRecords(); // 发起查询全部记录API请求
    }
}
