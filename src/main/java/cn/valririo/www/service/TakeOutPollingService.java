/*
 * Polls the server on a delay for takeaway orders that are not yet complete, including cancelled
 * ones, and passes them to the web-order manager and the event bus. A Handler message triggers
 * each poll, and the next message is queued only after the response or error arrives, so polls
 * driven by the handler never overlap. A static stopped flag makes the handler drop pending polls.
 * stopService and onDestroy set it, and start, onCreate and onStartCommand clear it.
 */
package cn.valririo.www.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import cn.valririo.www.api.WebOrderManager;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.pendingorder.StockOccupation;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.TakeOutOrderEvent;
import cn.valririo.www.prefs.PrefsUtil;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;
import cn.valririo.www.vo.web_order.QueryUnCompleteOrdersResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TakeOutPollingService extends Service {

    /**
     * Defaults to 20 s; onCreate replaces it only when pollIntervalSec exceeds 5, so 10 gives
     * 10000 ms while 5 keeps 20000.
     */
    private int pollIntervalMs = 20000;
    /**
     * Per instance: callbacks that return after onDestroy see it and do not queue another poll.
     */
    private boolean destroyed = false;
    /**
     * Static, so it is shared by every instance, and stopService can set it before the service is
     * actually destroyed.
     */
    public static boolean stopped = false;
    public static TakeOutPollingService instance;

    public static TakeOutPollingService getInstance() {
        return instance;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Bound to the looper of the thread that constructs the service; message 1 means poll now.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Once stopped, every queued poll is discarded and nothing queues another.
            if (stopped) {
                pollHandler.removeCallbacksAndMessages(null);
                return;
            }

            if (msg.what == 1) {
                poll();
            }
        }
    };

    @Override
    public void onCreate() {
        AppLog.errorLog("chl", "TakeOutPollingService oncreate!!!!");

        stopped = false;

        if (AppSettings.pollIntervalSec > 5) {
            pollIntervalMs = AppSettings.pollIntervalSec * 1000;
        }

        // The first poll runs one interval after creation, not immediately.
        pollHandler.sendEmptyMessageDelayed(1, pollIntervalMs);

        instance = this;

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        AppLog.errorLog("chl", "TakeOutPollingService onDestroy!!!!");

        destroyed = true;

        stopped = true;
        pollHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            ManagerApp.startForegroundNotification(this);
        } catch (Exception e) {
            ErrorReporter.getInstance().report("TakeOutPollingService\u542f\u52a8notification\u5931\u8d25");
        }

        // Cleared on every start command as well as in onCreate, so the handler accepts polls
        // again.
        stopped = false;
        return Service.START_NOT_STICKY;
    }

    public void poll() {
        String url = ApiUrls.apiUrl2 + "pos/v1/productOrder/queryUnCompleteOrdersIncludeCancelOrder";

        // Copies the shared parameter cache, so adding startTime leaves the cache unchanged.
        Map<String, Object> params = new HashMap<>(ApiUrls.paramCache);
        // startTime is the cursor saved from the previous response; when none is saved, the
        // request is sent without it.
        String timeStart = PrefsUtil.getNextQueryStartTime();
        if (!TextUtils.isEmpty(timeStart)) {
            params.put("startTime", timeStart);
        }

        RequestManager.request(url, ManagerApp.getInstance(), params, QueryUnCompleteOrdersResult.class, null, new ApiCallback() {
            @Override
            public void success(ApiRespondData apiRespondData) {
                QueryUnCompleteOrdersResult resp = (QueryUnCompleteOrdersResult) apiRespondData.getResult();
                if (resp != null) {
                    // The cursor advances on every non-null response, even when it carries no
                    // orders.
                    PrefsUtil.setNextQueryStartTime(resp.getNextQueryStartTime());
                    List<ProductOrderAndItems> productOrderAndItemsList = resp.getOrders();
                    if (ListUtil.isNotEmpty(productOrderAndItemsList)) {
                        //过滤掉未启用来源的订单，无来源的订单按自营外卖处理
                        for (Iterator<ProductOrderAndItems> iterator = productOrderAndItemsList.iterator(); iterator.hasNext(); ) {
                            ProductOrderAndItems order = iterator.next();
                            boolean deliveryEnabled = WebOrderManager.isDeliveryEnabled(order.getOrderSource());
                            if (!deliveryEnabled) {
                                iterator.remove();
                            } else if (TextUtils.isEmpty(order.getOrderSource())) {
                                order.setOrderSource("ZIYING_WAIMAI");
                            }
                        }
                        ErrorReporter.getInstance().report("\u8f6e\u8be2\u7684\u7f51\u5355\u6570\u91cf\uff1a", productOrderAndItemsList.size());

                        if (ListUtil.isNotEmpty(productOrderAndItemsList)) {
                            List<ProductOrderAndItems> cancelList = new ArrayList<>();
                            List<ProductOrderAndItems> updateList = new ArrayList<>();
                            // processAutoOrders fills cancelList and updateList and returns the
                            // orders to display; only those are hung on tables and checked for
                            // stock occupation.
                            List<ProductOrderAndItems> showOrderList = WebOrderManager.processAutoOrders(productOrderAndItemsList, cancelList, updateList);
                            if (showOrderList.size() > 0) {
                                WebOrderManager.hangTableOrders(showOrderList);
                                StockOccupation.queryOccupationByOrders(showOrderList);
                            }

                            // Inside this branch the filtered list is non-empty, so the event,
                            // carrying all four lists, is posted whenever any order survives
                            // filtering.
                            if (productOrderAndItemsList.size() > 0 || showOrderList.size() > 0 || cancelList.size() > 0) {
                                TakeOutOrderEvent takeOutOrderEvent = new TakeOutOrderEvent();
                                takeOutOrderEvent.setProductOrderAndItemsList(productOrderAndItemsList);
                                takeOutOrderEvent.setInsertOrderList(showOrderList);
                                takeOutOrderEvent.setCancelOrderList(cancelList);
                                takeOutOrderEvent.setUpdateOrderList(updateList);
                                BusProvider.getInstance().post(takeOutOrderEvent);
                            }
                        }
                    }
                }

                // Pending messages are cleared before the next poll is queued, so at most one poll
                // message waits at a time.
                if (destroyed) {
                    return;
                }
                pollHandler.removeCallbacksAndMessages(null);
                pollHandler.sendEmptyMessageDelayed(1, pollIntervalMs);
            }

            @Override
            public void error(ApiRespondData apiRespondData) {
                if (destroyed) {
                    return;
                }
                pollHandler.removeCallbacksAndMessages(null);
                pollHandler.sendEmptyMessageDelayed(1, pollIntervalMs);
            }
        });

    }


    /**
     * Sets the static flag before asking the system to stop the service, so a poll message that
     * fires in between is dropped.
     */
    public static void stopService(final Context context) {
        stopped = true;
        context.stopService(new Intent(context, TakeOutPollingService.class));
    }

    /**
     * Does nothing unless takeout or takeout polling is enabled; then it starts only if the
     * receive-takeout preference or the polling flag is set. For example, takeout on with polling
     * and the preference both off starts nothing.
     */
    public static void start(final Context context) {
        if (!AppSettings.takeOutEnabled && !AppSettings.takeOutPollEnabled) {
            return;
        }

        if (PrefsUtil.isReceiverTakeOut() || AppSettings.takeOutPollEnabled) {
            stopped = false;
            context.startService(new Intent(context, TakeOutPollingService.class));
        }
    }
}
