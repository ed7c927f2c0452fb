/*
 * Runs a background thread that takes web orders one at a time from a shared blocking queue and
 * moves each one through a switch on its order state. Depending on the AppSettings switches, a
 * step may accept, receive, complete, ship or create a logistics order. Each server step is a
 * signed Volley request that this thread waits on until it returns. A successful step writes the
 * returned state to TakeoutOrderDao and to the order object, posts a TakeOutOrderAutoEvent, and
 * usually calls processOrder again with the new state. A chain of steps can therefore run inside a
 * single call, until it reaches a checkout, an error or a skip. Orders that are not ready yet go
 * back to the tail of the queue, and all UI work is posted to the app's main handler.
 */
package cn.valririo.www.weborder;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.valririo.www.api.WebOrderManager;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.CustomerTable;
import cn.valririo.www.db.ProductSnTable;
import cn.valririo.www.db.TakeoutOrderDao;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.hangorder.HangOrderLogger;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.SignedJsonRequest;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.print.receipt.TicketReceiptBuilder;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.mo.TicketCustomer;
import cn.valririo.www.mo.kdsV2Valririo.TvMarkVo;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.RefreshEvent;
import cn.valririo.www.otto.TakeOutOrderAutoEvent;
import cn.valririo.www.res.R;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.service.hang.PrinterService;
import cn.valririo.www.service.hang.TvMarkFun;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.OrderStateResult;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkTakeoutOrderExt;
import cn.valririo.www.vo.TakeoutDeliverOrder;
import cn.valririo.www.vo.web_order.Item;
import cn.valririo.www.vo.web_order.ProductOrderAddItem;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;

import com.android.volley.toolbox.RequestFuture;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker thread over a queue that it shares with WebOrderAutoExecutor, which fills it. This thread
 * takes orders from the queue and can also add unready orders back to it.
 */
public class AutoOrderProcessor extends Thread {
    /**
     * Volatile so that a quit() called from another thread is seen by the run loop.
     */
    private volatile boolean mQuit;

    private LinkedBlockingQueue<ProductOrderAndItems> orderQueue;
    private SdkCashier sdkCashier;
    /**
     * The order most recently taken from the queue. It is not cleared after processing, so it
     * still holds that order while the thread waits on take().
     */
    private ProductOrderAndItems currentOrder;

    /**
     * Order number of the last order checked out through updateOrderState. It is used to refuse a
     * second checkout of the same order number when the server marks the result as dirty.
     */
    private String lastCheckoutOrderNo;

    public AutoOrderProcessor(LinkedBlockingQueue<ProductOrderAndItems> orderQueue) {
        this.orderQueue = orderQueue;
    }

    /**
     * Read by WebOrderAutoExecutor so that it does not queue the order this thread is working on a
     * second time.
     */
    public ProductOrderAndItems getCurrentOrder() {
        return currentOrder;
    }

    public void quit() {
        // The flag is set before interrupting, so the InterruptedException handler in run sees
        // mQuit as true and returns instead of continuing.
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!mQuit) {
            try {
                AppLog.errorLog("chl", "queue Take！！！！！！！！！！！！！");
                //阻塞取出订单
                currentOrder = orderQueue.take();
                // SystemClock.sleep does not throw when the thread is interrupted. The interrupt
                // is held until the next interruptible call, which is the following take().
                SystemClock.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
                AppLog.errorLog("chl", "InterruptedException!!!!!!!!!!!!!!!");
                // An interrupt that did not come from quit() is ignored, and the thread goes back
                // to waiting on the queue.
                if (mQuit) {
                    return;
                }
                continue;
            }
            AppLog.errorLog("chl", "autoProcessOrders: " + currentOrder);
            // Processing runs synchronously on this thread, so the next order is not taken until
            // the whole chain for this order has returned.
            processOrder(currentOrder);
        }
    }

    /**
     * 处理单个网络订单
     *
     * @param order 待处理的订单
     */
    private void processOrder(ProductOrderAndItems order) {
        // Order states handled below: 0, 1, 2, 5, 8, 100, 102 and 103. Any other state falls
        // through the switch and does nothing, and such an order is not put back in the queue.
        if (order == null) {
            return;
        }
        int state = order.getState();
        AppLog.errorLog("chl", "一键设置  state  = " + state);
        // An order counts as a reservation (isReserve = 1) when it has a reservation time or a
        // delivery time. The case 5/8 and case 100 branches use this flag.
        String orderNo = order.getOrderNo();
        long orderId = order.getId();

        // 是否为预约单
        int isReserve = order.getReservationTime() == null && order.getDeliveryTime() == null
                ? 0 : 1;

        switch (state) {
            // 未接单 → 接单
            case 0:
                // A null response means the order number was empty or the request failed or was
                // interrupted. In that case the order is dropped for this round.
                ApiRespondData<OrderStateResult> newOrderResponse = fetchNewOrderReceived(orderNo);
                if (newOrderResponse != null) {
                    if (newOrderResponse.isSuccess()) {
                        // Neither deliver nor checkout is set, so updateOrderState saves the new
                        // state and calls processOrder again, which moves the order on to the case
                        // for that state.
                        updateOrderState(order, newOrderResponse, false, false);
                    } else {
                        handleOrderError(order, newOrderResponse, false);
                    }
                }
                break;
            case 1:
                // When auto-receive is off, the order stays at state 1 and is not put back in the
                // queue.
                if (AppSettings.isAutoReceive()) {
                    ApiRespondData<OrderStateResult> orderReceivedResponse = fetchOrderReceived(orderNo);
                    if (orderReceivedResponse != null) {
                        if (orderReceivedResponse.isSuccess()) {
                            //更新json
                            saveOrderFromJson(order, orderReceivedResponse);
                            updateOrderState(order, orderReceivedResponse, false, false);
                            // updateOrderState has already called processOrder again, so the
                            // printing and the TV push below happen after the later steps have
                            // finished. currentOrder is the same object as order on every path
                            // that starts from run.
                            ErrorReporter er = ErrorReporter.getInstance();
                            er.report("WebOrderAutoDispatcher PrintReceiveReceipts = " + AppSettings.isPrintReceiveReceipts());
                            if (AppSettings.isPrintReceiveReceipts()) {
                                WebOrderManager.sendTicketPrint(currentOrder, 2, false);
                            }
                            //电视叫号
                            TvMarkVo tvMarkVo = TvMarkVo.buildByProductOrderAndItems(currentOrder, false);
                            TvMarkFun.getInstance().saveAndPush(tvMarkVo);
                        } else {
                            handleOrderError(order, orderReceivedResponse, false);
                        }
                    }
                }
                break;
            case 2:
                if (AppSettings.isAutoCheckOut()) {
                    // 商品存在序列号时不自动完成
                    if (cn.valririo.www.app.AppSettings.isIndustryVersion && IndustryChecks.isDigitalAppliance()) {
                        List<Item> items = currentOrder.getOrderItems();
                        for (Item item : items) {
                            if (ListUtil.isNotEmpty(ProductSnTable.getInstance().querySns("productUid=?", new String[]{item.getProductUid() + ""}))) {
                                return;
                            }
                        }
                    }
                    //如果是预约单且订单到达配送时间之前，则不进入此处理。
                    if (!WebOrderManager.isReservationDue(order)) {
                        return;
                    }
                    // Only orders that are not downgraded (value other than 1) and have pay type 2
                    // are completed automatically. All other orders stop at this point.
                    if (order.getDowngraded() != 1 && order.getPayType() == 2) {
                        SystemClock.sleep(1000);
                        String customerNumber = order.getCustomerNumber();
                        // With a customer number, completion is only requested after the customer
                        // lookup succeeds. If the lookup fails, completion is skipped. If the
                        // lookup succeeds but returns no customer, completion still goes ahead
                        // with no local customer saved.
                        if (!TextUtils.isEmpty(customerNumber)) {
                            ApiRespondData<SdkCustomer> cr = queryCustomerByNumber(customerNumber);
                            if (cr != null && cr.isSuccess()) {
                                SdkCustomer result = cr.getResult();
                                if (result != null) {
                                    TicketCustomer customer = new TicketCustomer(result, order.getOrderNo());
                                    CustomerTable.getInstance().insert(customer);
                                }
                                ApiRespondData<OrderStateResult> orderCompleteRespond = fetchOrderComplete(orderNo);
                                if (orderCompleteRespond != null) {
                                    if (orderCompleteRespond.isSuccess()) {
                                        // needCheckout is true, so updateOrderState creates the
                                        // local ticket and does not call processOrder again. The
                                        // chain ends here.
                                        updateOrderState(order, orderCompleteRespond, false, true);
                                    } else {
                                        // If the server reports state 4 on failure,
                                        // handleOrderError still runs the local checkout, using
                                        // the dirty flag that the server returned.
                                        handleOrderError(order, orderCompleteRespond, true);
                                    }
                                }
                            }
                        } else {
                            ApiRespondData<OrderStateResult> orderCompleteRespond = fetchOrderComplete(orderNo);
                            if (orderCompleteRespond != null) {
                                if (orderCompleteRespond.isSuccess()) {
                                    updateOrderState(order, orderCompleteRespond, false, true);
                                } else {
                                    handleOrderError(order, orderCompleteRespond, true);
                                }
                            }
                        }
                    }
                }
                break;
            case 5:
            case 8:
                // 配送方式不为3，或版本类型为1/6，或满足行业条件时自动出单
                if (AppSettings.isAutoKds()
                        && (order.getDeliveryType() != 3
                        || cn.valririo.www.app.AppSettings.versionType == 1
                        || cn.valririo.www.app.AppSettings.versionType == 6
                        || (cn.valririo.www.app.AppSettings.isIndustryVersion && IndustryChecks.isRestaurant()))) {
                    // Non-reservation orders always pass this check. Reservation orders pass only
                    // when manual handling of appointment orders is turned on.
                    if (isReserve == 0 || AppSettings.isAppointmentOrderManualCb()) {
                        //如果是预约单且订单到达配送时间之前，则不进入此处理。
                        if (!WebOrderManager.isReservationDue(order)) {
                            return;
                        }
                        //1、判断是否备好餐，未完成，放入队列尾部
                        if (!WebOrderManager.isOrderReady(order)) {
                            // The order goes to the tail of the queue. If it is the only order
                            // queued, it is checked again about every 300 ms, because of the pause
                            // after each take.
                            orderQueue.add(order);
                            return;
                        }
                        //2、备好餐的开单
                        WebOrderManager.checkoutWebOrder(order);
                        //3、设置状态为100
                        order.setState(100);
                        // The state is saved and the event posted before the recheck below. The
                        // recursive call then enters case 100.
                        TakeoutOrderDao.getInstance().updateOrderState(orderId, 100);
                        postEvent(new TakeOutOrderAutoEvent(orderNo, 100));

                        AppLog.logMessage = order.getOrderNo();
                        SystemClock.sleep(100);
                        AppLog.logMessage = null;
                        //判断订单状态是否更改
                        if (order.getState() != 100) {
                            HangOrderLogger.logOperationIfEnabled("网络订单状态被修改，单号：" + order.getOrderNo() + "，状态:" + order.getState());
                            order.setState(100);
                        }
                        //4、进入下一轮处理
                        processOrder(order);
                    }
                } else {
                    // 美团链接单 不做处理
                    if (WebOrderManager.isMeituanPickup(order)) {
                        break;
                    }

                    // The new state is set only on the object, not in TakeoutOrderDao. The
                    // recursive call then handles it as case 100, or case 2 in the auto-checkout
                    // branch.
                    if (AppSettings.isAutoDelivery()) {
                        if (isReserve == 0 || AppSettings.isAppointmentOrderManualCb()) {
                            order.setState(100);
                            processOrder(order);
                        }
                    } else if (AppSettings.isAutoCheckOut() && (isReserve == 0 || AppSettings.isAppointmentOrderManualCb())) {
                        order.setState(2);
                        processOrder(order);
                    }
                }
                break;
            case 100:
                if (AppSettings.isAutoDelivery()) {
                    if (!WebOrderManager.isReservationDue(order)) {
                        return;
                    }
                    // 未备好餐，放回队列
                    if (!WebOrderManager.isOrderReady(order)) {
                        // An unready pickup order is queued again only when its extension record
                        // has a preparation date. Otherwise it is dropped until the next reload.
                        if (WebOrderManager.isMeituanPickup(order)) {
                            SdkTakeoutOrderExt ext = WebOrderManager.findTakeoutOrderExt(order);
                            if (ext != null && ext.getWaimaiTimes().getPreparationDate() != null) {
                                orderQueue.add(order);
                            }
                        } else {
                            orderQueue.add(order);
                        }
                        return;
                    }
                    if (WebOrderManager.isDeliverySelectable(order)) {
                        // With a single delivery option, or a shipping template already set on the
                        // order, shipping is requested straight away.
                        if (RamStatic.deliverBeans.size() == 1 || order.getShippingtemplateUid() > 0L) {
                            ApiRespondData<OrderStateResult> orderShippingRespond = fetchOrderShipping(orderNo);
                            if (orderShippingRespond != null) {
                                if (orderShippingRespond.isSuccess()) {
                                    // shouldDeliver is true, so updateOrderState submits delivery
                                    // types 0 and 4 and then calls processOrder with the returned
                                    // state.
                                    updateOrderState(order, orderShippingRespond, true, false);
                                } else {
                                    handleOrderError(order, orderShippingRespond, false);
                                }
                            }
                            return;
                        }
                        // With two options, the type id of the second option decides the route.
                        // Ids 8 and 4 post a type-39 event carrying the id. Ids 2, 11 and 5 post a
                        // type-43 event with the id in an Intent. Any other id creates a logistics
                        // order here. The event routes leave the order state unchanged.
                        if (RamStatic.deliverBeans.size() == 2) {
                            int deliveryTypeId = RamStatic.deliverBeans.get(1).getTypeId();
                            if (deliveryTypeId == 8 || deliveryTypeId == 4) {
                                ManagerApp.getInstance().getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        RefreshEvent event = new RefreshEvent();
                                        event.setType(39);
                                        event.setContent(order.getOrderNo());
                                        event.setDeliveryTypeId(deliveryTypeId);
                                        BusProvider.getInstance().post(event);
                                    }
                                });
                            } else if (deliveryTypeId == 2 || deliveryTypeId == 11 || deliveryTypeId == 5) {
                                ManagerApp.getInstance().getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        RefreshEvent event = new RefreshEvent();
                                        event.setType(43);
                                        event.setContent(order.getOrderNo());
                                        Intent intent = new Intent();
                                        intent.putExtra("id", deliveryTypeId);
                                        event.setData(intent);
                                        BusProvider.getInstance().post(event);
                                    }
                                });
                            } else {
                                requestLogisticsOrder(order);
                            }
                        } else {
                            // 由用户选择配送方式
                            ManagerApp.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    RefreshEvent event = new RefreshEvent();
                                    event.setType(40);
                                    event.setContent(order.getOrderNo());
                                    BusProvider.getInstance().post(event);
                                }
                            });
                        }
                    } else {
                        ApiRespondData<OrderStateResult> orderShippingRespond = fetchOrderShipping(orderNo);
                        if (orderShippingRespond != null) {
                            if (orderShippingRespond.isSuccess()) {
                                updateOrderState(order, orderShippingRespond, true, false);
                            } else {
                                handleOrderError(order, orderShippingRespond, false);
                            }
                        }
                    }
                } else if (AppSettings.isAutoCheckOut() && (isReserve == 0 || AppSettings.isAppointmentOrderManualCb())) {
                    // Set only on the object. The recursive call completes the order through case
                    // 2.
                    order.setState(2);
                    processOrder(order);
                }
                break;
            case 102:
                requestLogisticsOrder(order);
                break;
            case 103:
                ApiRespondData<OrderStateResult> orderShippingRespond = fetchOrderShipping(orderNo);
                if (orderShippingRespond != null) {
                    if (orderShippingRespond.isSuccess()) {
                        updateOrderState(order, orderShippingRespond, true, false);
                    } else {
                        handleOrderError(order, orderShippingRespond, false);
                    }
                }
                break;
        }
    }

    /**
     * Parses the "result" field of the raw response into an SdkTakeoutOrderExt, gives it the
     * order's current local state, and saves it through WebOrderManager. If there is no "result"
     * field, nothing is saved. A JSONException is rethrown unchecked, which ends the worker
     * thread, and WebOrderAutoExecutor.addOrders starts a new thread when it finds the old one
     * dead.
     */
    public static void saveOrderFromJson(ProductOrderAndItems orderAndItems, ApiRespondData<OrderStateResult> res) {
        try {
            JSONObject rootJson = res.getRawJson();
            if (rootJson.has("result")) { // 检查关键数据字段在不在
                String orderJsonStr = rootJson.getString("result");
                AppLog.printLong("result = " + orderJsonStr);
                SdkTakeoutOrderExt sdkTakeoutOrderExt = GsonHelper.getGson().fromJson(orderJsonStr, SdkTakeoutOrderExt.class);
                sdkTakeoutOrderExt.setState(orderAndItems.getState());
                WebOrderManager.saveTakeoutOrderExt(sdkTakeoutOrderExt);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // 请求创建物流订单
    private void requestLogisticsOrder(ProductOrderAndItems orderAndItems) {
        // The logistics uid is made on the client and sent in the request. On success the same
        // value is stored on the order, so the local record and the server share it.
        long logisticsOrderUid = DecimalUtil.generateUid();
        ApiRespondData<TakeoutDeliverOrder> logisticsResponse = createLogisticsOrder(orderAndItems, logisticsOrderUid, orderAndItems.getCargoType());
        if (logisticsResponse == null) {
            return;
        }

        if (logisticsResponse.isSuccess()) {
            onLogisticsCreated(orderAndItems, logisticsOrderUid, logisticsResponse);
        } else {
            AppLog.errorLog("chl", "data status ==== " + logisticsResponse.getStatus());
            String[] messages = logisticsResponse.getMessages();
            // On failure only the first message is shown, on the main thread, and the order state
            // stays unchanged.
            if (messages != null && messages.length > 0) {
                // 显示toast
                ManagerApp.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ManagerApp.getInstance().showToastMessageDefault(messages[0]);
                    }
                });
            }
        }

    }

    // 创建物流订单成功
    private void onLogisticsCreated(ProductOrderAndItems orderAndItems, long logisticsOrderUid,
                                    ApiRespondData<TakeoutDeliverOrder> logisticsResponse) {
        TakeoutDeliverOrder logisticsOrder = logisticsResponse.getResult();
        // State 101 is stored together with the uid, logistics type 0 and the platform through a
        // full updateOrder. There is no recursive call, so processing of the order stops here.
        orderAndItems.setState(101);
        orderAndItems.setLogisticsOrderUid(logisticsOrderUid);
        orderAndItems.setLogisticsOrderType(0);
        orderAndItems.setLogisticsPlatform(logisticsOrder.getLogisticsPlatform());
        TakeoutOrderDao.getInstance().updateOrder(orderAndItems);
        postEvent(new TakeOutOrderAutoEvent(orderAndItems.getOrderNo(),
                orderAndItems.getState(), orderAndItems.getLogisticsOrderUid(),
                orderAndItems.getLogisticsPlatform()));
        // 发货
        notifyDelivery(orderAndItems);
    }

    /**
     * 更新订单状态和本地缓存
     *
     * @param order         订单对象
     * @param response      API响应
     * @param shouldDeliver 是否需要发货
     * @param needCheckout  是否需要开单
     */
    private void updateOrderState(ProductOrderAndItems order, ApiRespondData<OrderStateResult> response, boolean shouldDeliver, boolean needCheckout) {
        // Assumes a successful response carries a result. The returned state is written to the
        // database first, then to the object, and then an event is posted.
        OrderStateResult stateResult = response.getResult();
        long orderId = order.getId();
        int newState = stateResult.getState();
        int dirty = stateResult.getIsDirty();
        TakeoutOrderDao.getInstance().updateOrderState(orderId, newState);
        order.setState(newState);

        postEvent(new TakeOutOrderAutoEvent(order.getOrderNo(), newState));

        // 发货
        if (shouldDeliver) {
            notifyDelivery(order);
        } else if (needCheckout) {
            //如果是多个相同订单号的情况下，会导致一键接单，不再重复进行收钱。
            if (dirty != 0 && lastCheckoutOrderNo != null && lastCheckoutOrderNo.equals(order.getOrderNo())) {
                ErrorReporter.getInstance().report("一键接单收银遇到连续相同订单，orderNo=", order.getOrderNo());
                return;
            }
            lastCheckoutOrderNo = order.getOrderNo();
            //开单
            WebOrderManager.assignProductBatches(order);
            // Always passes dirty 0, so this path always builds and saves a ticket.
            checkoutOrder(order, 0);
            WebOrderManager.deleteHangWebReceipt(order.getDeliveryType(), newState, order.getOrderNo());
        }
        // 递归
        if (!needCheckout) {
            SystemClock.sleep(100);
            processOrder(order);
        }
    }

    private void notifyDelivery(ProductOrderAndItems order) {
        // 配送方式为0或4时提交订单
        if (order.getDeliveryType() == 0
                || order.getDeliveryType() == 4) {
            WebOrderManager.submitWebOrder(order);
        }
    }

    /**
     * 处理收款流程
     * 1. 生成小票
     * 2. 打印小票
     *
     * @param order 订单对象
     */
    private void checkoutOrder(ProductOrderAndItems order, int dirty) {
        // Dirty 0 builds the product list before saving the ticket, because the receipt printer
        // needs both. A nonzero value only shows the "already checked out" toast.
        if (dirty == 0) {

            // 1. 生成小票
            List<Product> products = WebOrderManager.buildProducts(order);
            Ticket ticket = WebOrderManager.saveWebOrderTicket(order, null, null, sdkCashier);
            if (ticket != null) {
                // 2. 打印小票
                if (WebOrderManager.shouldPrintForType(order.getDeliveryType())) {
                    int printCount = 0;
                    PrinterService.getInstance().print(new TicketReceiptBuilder(ticket, products, printCount, null));
                }
            }
        } else {
            ManagerApp.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ManagerApp.getInstance().showToastById(R.string.takeout_order_have_checkouted);
                }
            });
        }
    }


    /**
     * 统一错误处理逻辑
     */
    private void handleOrderError(ProductOrderAndItems currentOrder, ApiRespondData<OrderStateResult> response, boolean isCheckout) {
        // dirty stays -1 unless a checkout ran, and the error message is shown only in that case.
        // Example: completion fails, and the server reports state 4 with a dirty value of 1.
        // checkoutOrder then shows the "already checked out" toast, and the server message is not
        // shown.
        OrderStateResult responseData = null;
        int dirty = -1;
        if (response.getResult() != null) {
            responseData = response.getResult();
            if (responseData != null) {
                int state = responseData.getState();
                // State 4 triggers a local checkout only for completion requests. For other
                // requests the server state is still written to the database, but not to the order
                // object.
                if (isCheckout && state == 4) {
                    dirty = responseData.getIsDirty();
                    //准备生成订单
                    checkoutOrder(currentOrder, dirty);
                }
                TakeoutOrderDao.getInstance().updateOrderState(currentOrder.getId(), state);
                WebOrderManager.deleteHangWebReceipt(currentOrder.getDeliveryType(), state, currentOrder.getOrderNo());
            }
        }
        // 显示提示信息
        if (dirty == -1) {
            String[] messages = response.getMessages();
            if (messages != null && messages.length > 0) {
                // 显示toast
                ManagerApp.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ManagerApp.getInstance().showToastMessageDefault(messages[0]);
                    }
                });
            }
        }
    }

    private ApiRespondData<OrderStateResult> fetchNewOrderReceived(String orderNo) {
        // An empty order number skips the request. The callers treat the resulting null as "do
        // nothing".
        if (TextUtils.isEmpty(orderNo)) {
            return null;
        }
        // This is the only state request sent to storeApiUrl. The receive, shipping and complete
        // requests go to orderServiceUrl.
        String url = ApiUrls.storeApiUrl + "pos/v1_02/order/NewOrderReceived";
        return requestOrderState(url, orderNo);
    }

    private ApiRespondData<OrderStateResult> fetchOrderReceived(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return null;
        }
        String url = ApiUrls.orderServiceUrl + "orderService/orderReceived";
        return requestOrderState(url, orderNo);
    }

    /**
     * 创建物流订单
     */
    private ApiRespondData<TakeoutDeliverOrder> createLogisticsOrder(ProductOrderAndItems order,
                                                                     long logisticsOrderUid,
                                                                     Integer cargoType) {
        String orderNo = order.getOrderNo();
        if (TextUtils.isEmpty(orderNo)) {
            return null;
        }

        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/logisticsOrder/addByProductOrder");
        // The common parameters are copied into a new map, so ApiUrls.paramCache itself is never
        // changed.
        Map<String, Object> params = new HashMap<>(ApiUrls.paramCache);
        params.put("webOrderNo", orderNo);
        params.put("logisticsOrderUid", logisticsOrderUid);
        params.put("cargoType", cargoType);
        BigDecimal cargoNum = order.getCargoNum();
        // A missing cargo count or weight is sent as zero, not left out.
        params.put("cargoNum", cargoNum == null ? BigDecimal.ZERO : cargoNum);
        BigDecimal cargoWeight = order.getCargoWeight();
        params.put("cargoWeight", cargoWeight == null ? BigDecimal.ZERO : cargoWeight);
        List<Item> orderItems = order.getOrderItems();
        List<ProductOrderAddItem> addItems = new ArrayList<>(orderItems.size());
        for (Item orderItem : orderItems) {
            // Each order item is converted with the order's packaging flag.
            addItems.add(ProductOrderAddItem.fromProductOrderItem(orderItem, order.getIsNeedPackage()));
        }
        params.put("items", addItems);
        Class responseClz = TakeoutDeliverOrder.class;
        RequestFuture<ApiRespondData<TakeoutDeliverOrder>> future = RequestFuture.newFuture();
        SignedJsonRequest request = new SignedJsonRequest(url, params, responseClz, future, RamStatic.valririoAccount.getValririoTocken().getAccessToken());
        ManagerApp.getRequestQueue().add(request);
        try {
            // Blocks this worker thread until Volley delivers the response or an error.
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Setting the interrupt flag again makes the next take() in run throw. run then exits
            // only if quit() was called.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // A request error becomes a null return, and the caller skips the order.
            e.printStackTrace();
        }
        return null;
    }

    private ApiRespondData<OrderStateResult> fetchOrderShipping(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return null;
        }

        String url = ApiUrls.orderServiceUrl + "orderService/orderShipping";
        return requestOrderState(url, orderNo);
    }

    private ApiRespondData<OrderStateResult> fetchOrderComplete(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return null;
        }

        String url = ApiUrls.orderServiceUrl + "orderService/orderComplete";
        return requestOrderState(url, orderNo);
    }

    /**
     * 根据会员号查询会员信息
     *
     * @param customerNumber 会员号
     */
    private ApiRespondData<SdkCustomer> queryCustomerByNumber(String customerNumber) {
        // Called only with a customer number that is not empty, from the case 2 branch. Like the
        // other requests, it blocks until the response arrives.
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/customer/queryCustomerByNumber");

        Map<String, Object> params = new HashMap<>(ApiUrls.paramCache);
        params.put("customerNumber", customerNumber);

        Class clz = SdkCustomer.class;
        RequestFuture<ApiRespondData<SdkCustomer>> future = RequestFuture.newFuture();
        SignedJsonRequest request = new SignedJsonRequest(url, params, clz, future, RamStatic.valririoAccount.getValririoTocken().getAccessToken());
        ManagerApp.getRequestQueue().add(request);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通用订单状态请求方法
     */
    private ApiRespondData<OrderStateResult> requestOrderState(String url, String orderNo) {
        // Shared by the four state-change endpoints. It sends the order number with the cached
        // common parameters, signed with the account's access token, and uses the retry policy
        // from ApiRequest2.
        Map<String, Object> params = new HashMap<>(ApiUrls.paramCache);
        params.put("orderNo", orderNo);

        Class resultClass = OrderStateResult.class;
        RequestFuture<ApiRespondData<OrderStateResult>> future = RequestFuture.newFuture();

        SignedJsonRequest request = new SignedJsonRequest(url, params, resultClass, future,
                RamStatic.valririoAccount.getValririoTocken().getAccessToken());
        request.setRetryPolicy(ApiRequest2.createRetryPolicy());
        ManagerApp.getRequestQueue().add(request);

        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发布订单更新事件
     */
    private void postEvent(TakeOutOrderAutoEvent event) {
        // Posted directly from the worker thread. The RefreshEvents and toasts above go through
        // the main handler instead.
        BusProvider.getInstance().post(event);
    }
}
