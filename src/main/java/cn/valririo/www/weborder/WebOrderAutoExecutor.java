/*
 * Single shared owner of the pending-order queue and of the one AutoOrderProcessor thread that
 * drains it. addOrders starts the worker when needed, queues the new orders, and, when all one-key
 * options are on, queues again today's unfinished orders from the database that are not already
 * queued or being processed. stop() ends the worker and empties the queue. Both methods are
 * synchronized, so starting, stopping and queueing cannot interleave.
 */
package cn.valririo.www.weborder;

import cn.valririo.www.api.WebOrderManager;
import cn.valririo.www.db.TakeoutOrderDao;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;

import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class WebOrderAutoExecutor {
    // 待处理订单队列
    private final LinkedBlockingQueue<ProductOrderAndItems> pendingOrders = new LinkedBlockingQueue<>();

    /**
     * The worker draining pendingOrders; started by addOrders, and again after stop() ended it.
     */
    private AutoOrderProcessor orderProcessor;


    private static class InstanceHolder {
        /**
         * Created the first time getInstance is called. JVM class initialization makes this
         * creation thread-safe.
         */
        private static final WebOrderAutoExecutor INSTANCE = new WebOrderAutoExecutor();
    }

    private WebOrderAutoExecutor() {

    }

    public static WebOrderAutoExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void stop() {
        AppLog.errorLog("chl", "WebOrderAutoExecutor Stop");
        if (orderProcessor != null) {
            // The interrupt wakes the worker from take(). Setting the field to null makes the next
            // addOrders start a fresh thread.
            orderProcessor.quit();
            orderProcessor = null;
        }
        // Orders still waiting are dropped. An order already being processed may finish its
        // current step.
        pendingOrders.clear();
    }

    public synchronized void addOrders(List<ProductOrderAndItems> newOrders) {
        if (ListUtil.isNotEmpty(newOrders)) {
            // Also replaces a worker that has ended, for example one ended by an unchecked
            // exception during processing.
            if (orderProcessor == null || !orderProcessor.isAlive()) {
                orderProcessor = new AutoOrderProcessor(pendingOrders);
                orderProcessor.start();
            }
            //加入待处理队列
            pendingOrders.addAll(newOrders);
            //重新获取未完成订单重新放入队列继续处理
            queueUncompletedOrders(newOrders);
        }
    }

    /**
     * 查询本地数据库中未完成的外卖单重新放入队列继续处理
     */
    private void queueUncompletedOrders(List<ProductOrderAndItems> webOrders) {
        // When not every one-key option is on, only the orders passed in are queued.
        if (!WebOrderManager.allOneKeyEnabled) {
            return;
        }
        long todayTime = DateUtil.getTodayStartMillis();  // 获取今天的开始时间
        AppLog.printJoined("chlll", "===todayTime == ", todayTime);
        // 条件：state != 4 AND state != 3 AND datetime > todayTime
        List<ProductOrderAndItems> orders = TakeoutOrderDao.getInstance().queryOrderList("state!=? and state!=? and datetime>?",
                new String[]{
                        "4",
                        "3",
                        todayTime + ""}, 5);
        // Orders whose state is neither 4 nor 3 and whose datetime is after today's start count as
        // unfinished.
        AppLog.printJoined("chlll", "===unCompletedOrders== ", orders.size());
        if (ListUtil.isNotEmpty(orders)) {
            for (ProductOrderAndItems orderItem : orders) {
                //预约订单的配送时间
                Date reservationTime = orderItem.getReservationTime();
                Date deliveryTime = orderItem.getDeliveryTime();
                // Reservation orders are queued again only when manual handling of appointment
                // orders is on. Otherwise they are skipped.
                if (reservationTime != null || deliveryTime != null) {
                    //预约单在未开启预约单手动设置时不放入队列
                    if (!AppSettings.isAppointmentOrderManualCb()) {
                        continue;
                    } else if (!webOrders.contains(orderItem) && !isPendingOrCurrent(orderItem)) {
                        //判断是否和新订单重复，防止重复放入队列。
                        pendingOrders.add(orderItem);
                    }

                } else if (!webOrders.contains(orderItem) && !isPendingOrCurrent(orderItem)) {
                    //防止重复放入队列
                    ErrorReporter er = ErrorReporter.getInstance();
                    er.report("本地未完成订单继续收银，orderNo：", orderItem.getOrderNo());
                    pendingOrders.add(orderItem);
                }
            }
        }
    }

    private boolean isPendingOrCurrent(ProductOrderAndItems orderItem) {
        // Duplicates are detected with ProductOrderAndItems.equals, checked against both the queue
        // and the order the worker holds.
        return pendingOrders.contains(orderItem) || (orderProcessor != null && orderItem.equals(orderProcessor.getCurrentOrder()));
    }
}
