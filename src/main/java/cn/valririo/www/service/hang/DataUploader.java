/*
 * Moves records saved on the device to the server on two single-thread schedulers. The ticket
 * scheduler runs uploadAll as soon as start is called, then 600 s after each run ends. uploadAll
 * sends new tickets, reversals, coupons, handovers, retried tickets and online-pay supplements.
 * The other scheduler runs every 30 s and sends operate logs, tag and AI logs, data tracks,
 * general logs, hang orders and hang-order operations. Every post blocks its worker thread on a
 * Volley RequestFuture and returns an int code: 1 success, 0 failure or timeout, 4 offline, or a
 * code from parseErrorCode. Each caller uses that code to set the row's state or retry count.
 * start must run before stop, because stop cancels the futures that start stores; triggerUpload
 * reaches a running instance through SystemService.
 */
package cn.valririo.www.service.hang;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.valririo.www.api.ApiRequests;
import cn.valririo.www.api.CaseResultLogger;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.ai.sync.AiImageSync;
import cn.valririo.www.ai.sync.AiStudyReporter;
import cn.valririo.www.basket.ReceiptUtil;
import cn.valririo.www.db.AiFreshLogTable;
import cn.valririo.www.db.AiOperateLogTable;
import cn.valririo.www.db.CaseProductOfflineDao;
import cn.valririo.www.db.CreateCouponTable;
import cn.valririo.www.db.DataTrackTable;
import cn.valririo.www.db.HandoverDao;
import cn.valririo.www.db.HangOrderDao;
import cn.valririo.www.db.LogsTable;
import cn.valririo.www.db.OperateDtoDao;
import cn.valririo.www.db.OperateLogDao;
import cn.valririo.www.db.PaymentTable;
import cn.valririo.www.db.TagWeighLogDao;
import cn.valririo.www.db.TicketDao;
import cn.valririo.www.db.TicketItemDao;
import cn.valririo.www.db.UsedCouponTable;
import cn.valririo.www.hangorder.HangOrderLogger;
import cn.valririo.www.hangorder.NetworkHelper;
import cn.valririo.www.hangorder.TicketStockHelper;
import cn.valririo.www.http.ApiRequest;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.SignedJsonRequest;
import cn.valririo.www.http.SignedRequest;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.mo.SdkCaseProductRequest;
import cn.valririo.www.mo.SdkCaseProductResponse;
import cn.valririo.www.mo.SdkCreateCoupon;
import cn.valririo.www.mo.SdkHandover;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.CustomerEvent;
import cn.valririo.www.otto.TicketUploadEvent;
import cn.valririo.www.res.R;
import cn.valririo.www.service.SystemService;
import cn.valririo.www.track.DataTracker;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.CashierInputAmount;
import cn.valririo.www.vo.HangOrderRecord;
import cn.valririo.www.vo.OperateDtoRecord;
import cn.valririo.www.vo.OperateLog;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkDataTrack;
import cn.valririo.www.vo.SdkLog;
import cn.valririo.www.vo.SdkOnlinePayResult;
import cn.valririo.www.vo.SdkReverTicketItem;
import cn.valririo.www.vo.SdkTicketAdd;
import cn.valririo.www.vo.SdkTicketItem;
import cn.valririo.www.vo.SdkTicketPayment;
import cn.valririo.www.vo.TagWeighLog;
import cn.valririo.www.vo.ai.AiFreshLog;
import cn.valririo.www.vo.ai.AiOperateLog;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

//这是个数据的提交
public class DataUploader implements Lifecycle {

    /**
     * Set in start and used by every ticket method on the ticket thread, so none of them may run
     * before start.
     */
    private TicketDao ticketDao;
    private CreateCouponTable couponDao;
    /**
     * Kept so that stop can cancel the two periodic tasks scheduled in start.
     */
    ScheduledFuture<?> ticketPollFuture;
    ScheduledFuture<?> otherPollFuture;

    private HandoverDao handoverDao;
    /**
     * Holds the last batch read by uploadPendingTickets. Only the ticket thread writes it, because
     * uploadPendingTickets is reached only through uploadAll.
     */
    private List<SdkTicketAdd> pendingTickets;
    /**
     * Used both as the row limit of the ticket query and as the size at which a larger result is
     * cut, so one request carries at most 20 tickets.
     */
    private int BATCH_SIZE = 20;  //每批上传的单据数

    /**
     * Cleared by stop. The ticket loops check it between batches and before posting, so a stop
     * ends them at the next check instead of after the whole queue.
     */
    private boolean isRunning = true;

    /**
     * Each pool has one thread. A run of the same poll can never overlap an earlier one, and work
     * submitted by triggerUpload waits behind a scheduled uploadAll instead of running beside it.
     */
    ScheduledExecutorService ticketExecutor = Executors.newScheduledThreadPool(1);
    ScheduledExecutorService otherExecutor = Executors.newScheduledThreadPool(1);

    @Override
    public void start() {
        AppLog.printLong("QQQQQQQ DataUploaderFun start");
        ticketDao = TicketDao.getInstance();
        couponDao = CreateCouponTable.getInstance();
        handoverDao = HandoverDao.getInstance();

        // With a fixed delay, a slow uploadAll (batch failures sleep 5 to 10 s per ticket) pushes
        // the next run back instead of stacking runs. If run ever throws, the executor suppresses
        // every later run of this task.
        ticketPollFuture = ticketExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                ErrorReporter.getInstance().log("单据轮询 start");
                uploadAll();
                ErrorReporter.getInstance().log("单据轮询 end");
            }
        }, 0, 600, TimeUnit.SECONDS);  //10分钟轮询一次上传订单。

        // Non-ticket records run on their own thread every 30 s, so a long ticket upload or its
        // sleeps never hold back logs and hang orders.
        otherPollFuture = otherExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                AppLog.printLong("jcs---->其它轮询 start");
                uploadOtherRecords();
                AppLog.printLong("jcs---->其它轮询 end");
            }
        }, 0, 30, TimeUnit.SECONDS);
    }

    /**
     * The order matters. uploadNewTickets moves a reversed ticket to state 5 on success, and
     * retryReversedTickets reads state 5, so a ticket sold and reversed while offline is also
     * reversed in the same pass. Failed new tickets go to state 6, which uploadRetryTickets then
     * picks up.
     */
    private void uploadAll() {
        AppLog.printLong("jcs---->startAllUpload");
        uploadNewTickets();// Upload tickets - 1
        retryReversedTickets();// Upload revert for ticket - 0,5,8
        uploadCoupons();// Upload coupons - 0
        uploadHandovers();// Upload handovers - 0
        uploadRetryTickets();// Upload retry tickets - 6
        // When this supplements any state-15 ticket back to state 1, it calls uploadNewTickets
        // itself, so the supplemented order is sent in the same pass and does not wait ten
        // minutes.
        retryOnlinePayTickets();// Retry online payment orders // 在线支付
    }

    //立刻触发上传
    public static void triggerUpload() {
        // Looks for a registered DataUploader and queues one extra uploadAll on its ticket
        // executor. The extra run shares the poll's single thread, so it runs after any upload
        // already in progress and never beside it.
        List<Lifecycle> services = SystemService.getInstance().getServices();
        if (ListUtil.isNotEmpty(services)) {
            for (Lifecycle mAction : services) {
                if (mAction != null) {
                    if (mAction instanceof DataUploader) {
                        final DataUploader dataUploader = (DataUploader) mAction;
                        ScheduledExecutorService scheduledExecutorService = dataUploader.ticketExecutor;
                        // A stopped uploader has a shut-down executor, and submit would throw
                        // RejectedExecutionException, so it is skipped and the search goes on to
                        // the next service.
                        if (!scheduledExecutorService.isShutdown()) {
                            scheduledExecutorService.submit(new Runnable() {
                                @Override
                                public void run() {
                                    ErrorReporter.getInstance().log("主动触发一次单据上传");
                                    dataUploader.uploadAll();
                                }
                            });
                            // Only the first live DataUploader gets the extra run.
                            return;
                        }
                    }
                }
            }
        } else {
            return;
        }
    }

    @Override
    public void stop() {
        AppLog.printLong("QQQQQQQ DataUploaderFun stop");
        // The flag is cleared first so the ticket loops end at their next check. cancel(true)
        // interrupts a running task, and the interrupt breaks future.get or Thread.sleep.
        // SystemClock.sleep does not throw; it defers the interrupt to the next interruptible
        // call, such as the wait inside postAndWait, which then returns 0.
        isRunning = false;
        ticketPollFuture.cancel(true);
        ticketExecutor.shutdown();
        otherPollFuture.cancel(true);
        otherExecutor.shutdown();
    }

    /**
     * Upload pending records of the given state. 上传指定状态的单据。
     */
    private boolean uploadPendingTickets(final int state) {
        // Selects rows in the given sentState whose uploadCount is still below 5, with BATCH_SIZE
        // as the limit. A ticket whose counted failures reach 5 drops out of both the new (1) and
        // retry (6) queues.
        pendingTickets = ticketDao.queryTicketAdds("sentState=? AND uploadCount<5", new String[]{state + ""}, BATCH_SIZE);
        List<SdkTicketAdd> tempList = new LinkedList<>();
        // When more rows than BATCH_SIZE come back, only the first 20 go out, and subList gives a
        // view of pendingTickets instead of a copy. Otherwise the whole result is used, and an
        // empty result posts nothing.
        if (pendingTickets.size() > BATCH_SIZE) {
            // Split large batches
            tempList = pendingTickets.subList(0, BATCH_SIZE);
        } else if (pendingTickets.size() > 0) {
            tempList = pendingTickets;
        }

        if (tempList.size() > 0) {
            uploadTickets(tempList, state);//单据上传的主函数
        }
        // Returns true in every case, and both callers ignore it; the outcome is kept in each
        // ticket's sentState.
        return true;
    }

    /**
     * Handle ticket upload logic for multiple tickets.
     */
    private boolean uploadTickets(List<SdkTicketAdd> tickets, int currentStateForAll) {
        if (tickets.size() > 0) {
            // The tickets are prepared for stock before the isRunning check, so a stop during
            // preparation still skips the network post.
            TicketStockHelper.prepareTicketAdds(tickets);

            if (!isRunning) {
                return true;
            }

            //提交订单
            int postCodeForMulti = postTickets(tickets);
            if (postCodeForMulti == 1) {
                // All tickets uploaded successfully
                HashMap<Long, Integer> resultMap = new HashMap<>(tickets.size());

                int nextState;
                for (SdkTicketAdd ticket : tickets) {
                    // Reversed tickets continue reverting, others are marked successful
                    nextState = ticket.getReversedFlag() ? 5 : 0;
                    ticketDao.updateSentState(ticket, nextState, 0);
                    resultMap.put(ticket.getUid(), nextState);
                }
                // When the batch is pendingTickets itself, this also empties that field; when it
                // is a subList view, the first rows of pendingTickets are removed.
                tickets.clear();

                postTicketUploadEvent(resultMap);
            } else {
                // Upload failed, check each ticket individually
                if (tickets.size() > 1) {
                    AppLog.printLong("multi");
                    // One list of size one is reused for every single post, so it is cleared
                    // before each ticket is added.
                    List<SdkTicketAdd> singleTicketList = new ArrayList<>(1);
                    for (int i = 0; i < tickets.size(); i++) {
                        singleTicketList.clear();
                        SdkTicketAdd ticket = tickets.get(i);
                        singleTicketList.add(ticket);

                        HashMap<Long, Integer> singleResult = new HashMap<>(1);
                        int singlePostCode = postTickets(singleTicketList);
                        // Starts at 6, the retry state, and is replaced only if the single post
                        // succeeds.
                        int nextState = 6; // Default to retry state

                        if (singlePostCode == 1) {
                            nextState = ticket.getReversedFlag() ? 5 : 0;
                            ticketDao.updateSentState(ticket, nextState, 0);
                        } else {
                            // Mark for retry; offline or timed-out posts do not count as attempts
                            boolean notReached = singlePostCode == 4 || singlePostCode == 0;
                            ticketDao.updateSentState(ticket, nextState, notReached ? ticket.getUploadCount() : ticket.getUploadCount() + 1);
                        }

                        singleResult.put(ticket.getUid(), nextState);
                        // One event per ticket lets listeners update each order's status as soon
                        // as its single post finishes.
                        postTicketUploadEvent(singleResult);
                        // Pauses 5 s between single posts, so a failed batch of n tickets holds
                        // the ticket thread for at least 5n seconds.
                        SystemClock.sleep(5000);
                    }
                } else {
                    // Single ticket handling
                    AppLog.printLong("only one");
                    SdkTicketAdd ticket = tickets.get(0);
                    boolean notReached = postCodeForMulti == 4 || postCodeForMulti == 0;
                    ticketDao.updateSentState(ticket, 6, notReached ? ticket.getUploadCount() : ticket.getUploadCount() + 1);
                    HashMap<Long, Integer> result = new HashMap<>(1);
                    result.put(ticket.getUid(), 6);
                    postTicketUploadEvent(result);
                }
                // Every failure path waits 10 s before returning false. uploadPendingTickets
                // ignores that value, so the pause is the only thing that slows the next loop
                // pass.
                SystemClock.sleep(10000);
                return false; // Data exists, retry later
            }
        }
        return true;
    }

    /**
     * Sends state-1 tickets in batches of up to 20 until none remain, with a 100 ms pause between
     * batches. The loop relies on each pass moving its tickets out of state 1, to 0, 5 or 6.
     * Offline case-product unpacks are sent only once the state-1 queue is empty; a stop ends the
     * loop without them.
     */
    private void uploadNewTickets() {
        while (true) {
            if (isRunning) {
                if (ticketDao.hasTicketWithState(1)) {
                    uploadPendingTickets(1);//提交订单。
                    SystemClock.sleep(100);
                } else {
                    // Reached only when hasTicketWithState(1) finds no ticket in state 1, and the
                    // break that follows ends the loop.
                    unpackAllCases();// All pending orders submitted, submit offline case-product unpacking
                    break;
                }
            } else {
                break;
            }
        }
    }

    private void retryReversedTickets() {
        List<Ticket> reversedTicketList = null;
        // Matches reversed tickets in three sent states. Placeholders bind in order: reversed,
        // then the three states.
        String reversedWhere = "reversed=?" + " AND (sentState=?" + " OR sentState=?" + " OR sentState=?)";

        try {
            // The arguments are reversed=1 with states 8 (earlier reversal failed), 0 and 5. A
            // failed query falls back to an empty list, so the rest of uploadAll still runs.
            reversedTicketList = ticketDao.queryTickets(reversedWhere, new String[]{"1", "8", "0", "5"});
        } catch (Exception e) {
            e.printStackTrace();
            reversedTicketList = new ArrayList<>(0);
        }

        if (reversedTicketList.size() > 0) {
            if (!isRunning) {
                return;
            }
            // All pending reversals go in one request first. On success every ticket becomes state
            // 4, which this query no longer reads.
            if (reverseTickets(reversedTicketList)) {
                HashMap<Long, Integer> resultMap = new HashMap<>(reversedTicketList.size());
                for (Ticket ticket : reversedTicketList) {
                    ticket.setSentState(4);
                    ticketDao.updateTicket(ticket);
                    resultMap.put(ticket.getSdkTicket().getUid(), 4);
                }
                postTicketUploadEvent(resultMap);
            } else {
                // A failed batch is retried one ticket at a time. Successes become 4 and failures
                // become 8. State 8 matches the query again, so a failed reversal is retried on
                // every ticket poll with no count limit.
                List<Ticket> singleReversedTicketList = new ArrayList<>(1);
                for (int i = 0; i < reversedTicketList.size(); i++) {
                    singleReversedTicketList.clear();
                    Ticket ticket = reversedTicketList.get(i);
                    singleReversedTicketList.add(ticket);

                    HashMap<Long, Integer> singleResult = new HashMap<>(1);
                    // In spite of its name, the variable holds the new sent state, 4 or 8, which
                    // is the value the event reports for this ticket.
                    int ticketUid = 0;

                    if (reverseTickets(singleReversedTicketList)) {
                        ticket.setSentState(4);
                        ticketDao.updateTicket(ticket);
                        ticketUid = 4;
                    } else {
                        ticket.setSentState(8);
                        ticketDao.updateTicket(ticket);
                        ticketUid = 8;
                    }
                    singleResult.put(ticket.getSdkTicket().getUid(), ticketUid);
                    postTicketUploadEvent(singleResult);
                    // A 5 s pause between single reversals, as in the single-ticket upload path.
                    SystemClock.sleep(5000);
                }
            }
        }
    }

    // state -1 -- 优惠卷失效
    // state 0 未发送
    // state 1 已发送成功
    //优惠卷的上传
    public boolean uploadCoupons() {
        // Reads up to "10" unsent coupons (sendState 0). Each is posted on its own and then
        // handled by handleCouponResult, so one coupon's failure does not block the others.
        List<SdkCreateCoupon> results = couponDao.queryCouponsOrdered("sendState=?", new String[]{"0"}, "10");//优惠卷
        if (results.size() > 0) {
            for (SdkCreateCoupon createCoupon : results) {
                handleCouponResult(createCoupon, postCoupon(createCoupon));//优惠卷的
            }
        }
        return true;
    }

    // state 0 未发送
    // state -1 优惠卷失效
    // state 1 已发送成功
    //按提交结果更新优惠卷的状态。
    public static synchronized void handleCouponResult(SdkCreateCoupon createCoupon, int resultCode) {
        if (resultCode == 1) {
            createCoupon.setSendState(1);
            ErrorReporter.getInstance().log("优惠券提交成功：" + createCoupon.getCode());//打印优惠券的情况。
            CreateCouponTable.getInstance().update(createCoupon);
        } else {
            ErrorReporter.getInstance().log("优惠券" + createCoupon.getCode() + "提交失败：resultCode = " + resultCode);

            if (resultCode == 5) {
                // 5: unknown error when adding coupon
                short sendCnt = (short) (createCoupon.getSendCnt() + 1);
                createCoupon.setSendCnt(sendCnt);
                if (sendCnt >= 3) {
                    createCoupon.setSendState(-1);
                }
                CreateCouponTable.getInstance().update(createCoupon);
            } else if (resultCode == 6 || resultCode == 7 || resultCode == 8 || resultCode == 9 || resultCode == 10 || resultCode == 11) {
                // 6-11: expired, invalid, disabled, insufficient, already exists, not started
                createCoupon.setSendState(-1);
                CreateCouponTable.getInstance().update(createCoupon);
            } else if (resultCode == 12) {
                // Unlike code 5, the incremented count is stored only below 3. When the limit is
                // reached, the coupon is marked -1 and an operation log entry is written instead,
                // with sendCnt left at 2.
                short sendCnt = (short) (createCoupon.getSendCnt() + 1);
                if (sendCnt >= 3) {
                    HangOrderLogger.logOperation9001("优惠券上传错误：" + createCoupon.getCode() + "，ticketUid=" + createCoupon.getTicketUid());
                    createCoupon.setSendState(-1);
                } else {
                    createCoupon.setSendCnt(sendCnt);
                }
                CreateCouponTable.getInstance().update(createCoupon);
            }
        }
    }

    private void uploadHandovers() {
        // Posts every handover with status 0. uploadHandover sets status 1 only on success, so
        // failed or offline rows stay at 0 and are retried on every ticket poll with no limit.
        List<SdkHandover> results = handoverDao.queryHandovers(
                "status=?", new String[]{"0"});
        if (results.size() > 0) {
            for (SdkHandover sdkHandover : results) {
                uploadHandover(sdkHandover);
            }
        }
    }

    private void uploadRetryTickets() {
        // Retries one batch of state-6 tickets per ticket poll. Those the server still rejects
        // reach the uploadCount limit of 5 after five polls.
        if (ticketDao.hasTicketWithState(6)) {
            uploadPendingTickets(6);
            SystemClock.sleep(100);
        }
    }


    /**
     * Sends up to 10 operate logs with uploadCount below 5 in one request. On success all of them
     * are deleted; on any other code, including 0 for a timeout, each count rises by one. For
     * example, a log at count 4 that fails again reaches 5 and is no longer read.
     */
    private boolean uploadOperateLogs() {
        List<OperateLog> operateLogs = OperateLogDao.getInstance().queryLogs(
                "uploadCount<?", new String[]{5 + ""}, "10");
        AppLog.printLong("sendOperateLog...........check...");

        int postCodeForMulti = 0;
        if (ListUtil.isNotEmpty(operateLogs)) {
            String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/ticket/addOperateLogs");

            // Copying paramCache into a new map keeps the shared parameter cache from collecting
            // operateLogs. postAndWait merges paramCache into the map again before sending.
            HashMap<String, Object> map = new HashMap<>(ApiUrls.paramCache);
            map.put("operateLogs", HangOrderLogger.toOperateLogMaps(operateLogs));
            map.put("applyErrorReceive", 1);
            // The value returned decides whether the logs are deleted or counted, and a 0 from a
            // timeout counts as a failure here.
            postCodeForMulti = postAndWait(url, map, 30000);
            if (postCodeForMulti == 1) {
                for (OperateLog operateLog : operateLogs) {
                    OperateLogDao.getInstance().deleteLog(operateLog);
                }
            } else {
                for (OperateLog operateLog : operateLogs) {
                    OperateLogDao.getInstance().incrementUploadCount(operateLog);
                }
            }
        }
        return postCodeForMulti == 1;
    }

    /**
     * Upload tag/AI device operation logs
     */
    private synchronized void uploadTagAndAiLogs() {

        // 自助称
        if (IndustryChecks.isSelfWeighingCompany()) {
            // Self-weighing companies only. Unsent tag logs (sentState 0) with fewer than 3
            // attempts are read, 20 at a time. Success marks them sent instead of deleting them,
            // and failure passes each log's current count to incrementUploadCount.
            ArrayList<TagWeighLog> tagWeighLogs = TagWeighLogDao.getInstance().queryLogs("sentState=? AND uploadCount<?", new String[]{"0", "3"}, "20");
            if (ListUtil.isNotEmpty(tagWeighLogs)) {
                String iot = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/log/addTagWeighLogs");
                HashMap<String, Object> map = new HashMap<>(ApiUrls.paramCache);
                map.put("tagWeighLogs", tagWeighLogs);
                // The account comes from RamStatic.valririoAccount, which must be set before this
                // poll runs.
                map.put("account", RamStatic.valririoAccount.getAccount());

                int postCodeForSingle = postAndWait(iot, map, 15000);
                if (postCodeForSingle == 1) {
                    for (TagWeighLog log : tagWeighLogs) {
                        TagWeighLogDao.getInstance().updateSentState(log.getUid(), 1);
                    }
                } else {
                    for (TagWeighLog log : tagWeighLogs) {
                        TagWeighLogDao.getInstance().incrementUploadCount(log.getUid(), log.getUploadCount());
                    }
                }
            }
        }

        //AI识别
        if (AiImageSync.isModeRecognitionActive()) {
            // Holds the date of the last AI check-in in AiStudyReporter.deviceToken. When today's
            // date string differs from it, the date is stored and reportCheckIn runs. Later polls
            // on the same day match and skip, so the check-in happens once per day. A null
            // deviceToken means no check-in at all.
            String nowDate = DateUtil.getNowDate();
            if (nowDate != null && AiStudyReporter.deviceToken != null && !nowDate.equals(AiStudyReporter.deviceToken)) {
                AiStudyReporter.deviceToken = nowDate;
                ErrorReporter.getInstance().log("AI自动签到");
                AiStudyReporter.reportCheckIn();
            }

            // Upload AI device operation logs
            List<AiOperateLog> aiLogs = AiOperateLogTable.getInstance().queryLogs("uploadState=?", new String[]{"0"}, "20");
            if (ListUtil.isNotEmpty(aiLogs)) {
                String aiLogUrl = ApiUrls.joinUrl(ApiUrls.aiToolsUrl, "Callback/SaveAiOperationLog");
                HashMap<String, Object> map = new HashMap<>(ApiUrls.paramCache);
                map.put("aiOperateLogs", aiLogs);
                map.put("account", RamStatic.valririoAccount.getAccount());

                int postCodeForSingle = postAndWait(aiLogUrl, map, 15000);
                if (postCodeForSingle == 1) {
                    for (AiOperateLog aiOperateLog : aiLogs) {
                        AiOperateLogTable.getInstance().updateUploadState(aiOperateLog.getTicketUid(), 1);
                    }
                } else {
                    for (AiOperateLog aiOperateLog : aiLogs) {
                        AiOperateLogTable.getInstance().incrementUploadCount(aiOperateLog.getTicketUid(), aiOperateLog.getUploadCount());
                    }
                }
            }

            // Upload AI fresh logs
            List<AiFreshLog> freshLogs = AiFreshLogTable.getInstance().queryLogs("uploadCount<?", new String[]{"3"}, "10");
            if (ListUtil.isNotEmpty(freshLogs)) {
                String freshUrl = ApiUrls.joinUrl(ApiUrls.aiToolsUrl, "Callback/SaveAiOperationLog");
                HashMap<String, Object> map = new HashMap<>(ApiUrls.paramCache);
                map.put("aiFreshLogs", freshLogs);
                map.put("account", RamStatic.valririoAccount.getAccount());

                int postCodeForSingle = postAndWait(freshUrl, map, 15000);
                if (postCodeForSingle == 1) {
                    for (AiFreshLog freshLog : freshLogs) {
                        AiFreshLogTable.getInstance().deleteLog(freshLog);
                    }
                } else {
                    for (AiFreshLog freshLog : freshLogs) {
                        AiFreshLogTable.getInstance().incrementUploadCount(freshLog.getUid(), freshLog.getUploadCount());
                    }
                }
            }
        }
    }

    /**
     * Handle other non-ticket upload logic.
     */
    private void uploadOtherRecords() {
        // Each upload below reads its own table and handles its own result code, so a failed post
        // in one does not skip the rest of the 30 s poll.
        uploadOperateLogs();// Upload operate logs
        uploadTagAndAiLogs();// Upload tag/AI device operation logs
        uploadDataTracks();//上传datatracks

        uploadLogs();  //上传日志

        //通过uploadCount < 5。
        ArrayList<HangOrderRecord> hangOrdeRecords = HangOrderDao.getInstance().queryOrders(
                "status<>? AND uploadCount<?", new String[]{"1", 5  + ""}, "40");
        if (ListUtil.isNotEmpty(hangOrdeRecords)) {
            for (HangOrderRecord hangOrdeRecord : hangOrdeRecords) {
                uploadHangOrder(hangOrdeRecord);
            }
        }

        // Reads up to 10 hang-order operations with fewer than 5 counted failures.
        // uploadOperateRecord deletes or counts each one according to its type and result.
        ArrayList<OperateDtoRecord> operateDtoRecords = OperateDtoDao.getInstance().queryRecords("uploadCount<5", null, "10");
        if (ListUtil.isNotEmpty(operateDtoRecords)) {
            for (OperateDtoRecord operateDtoRecord : operateDtoRecords) {
                uploadOperateRecord(operateDtoRecord);
            }
        }
    }

    /**
     * Submits tickets to the server with a 30-second timeout.
     *
     * @param tickets List of tickets to post.
     * @return Result code: 1 for success, 4 for offline status.
     */
    private static int postTickets(List<SdkTicketAdd> tickets) {
        // While offline, the thread sleeps 5 s and returns 4 without sending. A failed single post
        // therefore costs at least 5 s, and callers do not count code 4 as an attempt. An
        // interrupt from stop ends the sleep early, and 4 is still returned.
        if (!NetworkHelper.isNetworkConnected()) {
            AppLog.printLong("EEEEE NONET");
            try {
                //断网触发的睡眠。
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return 4;
        }
        // Only the ticket list is put here; postAndWait adds the shared parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("tickets", tickets);
        return postAndWait(ApiUrls.ticketAddUrl, map, 30000);
    }

    /**
     * Immediately undoes the order  reverses the order
     */
    // 撤单，立即提交到服务器
    public static void reverseTicketsNow(final List<Ticket> tickets) {
        // Sends the reversal at once and asynchronously through RequestManager, without blocking.
        // On success each ticket becomes state 4 and an event is posted. On error nothing is
        // written, so the tickets keep the state the caller left them in for retryReversedTickets
        // to find.
        AppLog.printLong("jcs---->ticketsReverseRightNow");
        List<SdkReverTicketItem> sdkReverTicketItems = buildReverseItems(tickets);
        Map<String, Object> map = new HashMap<>();
        map.put("reverTicketItems", sdkReverTicketItems);
        // paramCache is merged after the item list, so a key of the same name in paramCache would
        // replace reverTicketItems.
        map.putAll(ApiUrls.paramCache);

        RequestManager.post(ApiUrls.apiUrlFor("auth/tickets/reverse/v2"), ManagerApp.getInstance(), map, null, null, new ApiCallback() {
            @Override
            public void success(ApiRespondData apiRespondData) {
                AppLog.printLong("jcs---->ticketsReverseRightNow = " + apiRespondData.getRaw());

                if (apiRespondData.isSuccess()) {
                    // Sized for one entry but filled with every reversed ticket; the HashMap grows
                    // as needed.
                    HashMap<Long, Integer> resultMap = new HashMap<>(1);
                    for (Ticket ticket : tickets) {
                        ticket.setSentState(4);
                        TicketDao.getInstance().updateTicket(ticket);
                        resultMap.put(ticket.getSdkTicket().getUid(), 4);
                    }
                    postTicketUploadEvent(resultMap);
                }
            }

            @Override
            public void error(ApiRespondData apiRespondData) {
                AppLog.printLong("jcs---->ticketsReverseRightNow = " + apiRespondData.getRaw());
            }
        });
    }

    //进行单据的撤销的，
    private static boolean reverseTickets(List<Ticket> tickets) {

        // Build list of tickets to reverse
        List<SdkReverTicketItem> sdkReverTicketItems = buildReverseItems(tickets);

        Map<String, Object> map = new HashMap<>();
        map.put("reverTicketItems", sdkReverTicketItems);
        // Returns true only for code 1, so an offline or timed-out reversal counts as failed, and
        // the single-ticket path then marks it 8.
        int postCodeForSingle = postAndWait(ApiUrls.apiUrlFor("auth/tickets/reverse/v2"), map, 30000);
        boolean result = postCodeForSingle == 1;

        // After a successful reversal with a member logged in to the cart, that member is fetched
        // again and a CustomerEvent of type 13 is posted. The fetch is asynchronous, so the result
        // below is returned without waiting for it.
        if (result && RamStatic.shoppingCart != null && RamStatic.shoppingCart.cartState != null && RamStatic.shoppingCart.cartState.loginMember != null) {
            ApiRequests.queryCustomerWithContext(String.valueOf(RamStatic.shoppingCart.cartState.loginMember.getUid()), ManagerApp.getInstance(), new ApiCallback() {
                @Override
                public void success(ApiRespondData apiRespondData) {
                    SdkCustomer sdkCustomer = (SdkCustomer) apiRespondData.getResult();
                    if (sdkCustomer != null) {
                        RamStatic.shoppingCart.cartState.loginMember = sdkCustomer;
                        CustomerEvent customerEvent = new CustomerEvent();
                        customerEvent.setType(13);//刷新。
                        BusProvider.getInstance().post(customerEvent);
                        AppLog.printLong("lll----->会员刷新成功");
                    }
                }

                @Override
                public void error(ApiRespondData apiRespondData) {
                    AppLog.printLong("lll------->会员数据刷新异常" + apiRespondData.getAllErrorMessage());
                }
            });
        }

        return result;
    }

    /**
     * Builds one reversal item per ticket. A null or 0 reversal cashier uid falls back to the
     * ticket's cashier, a null or empty reversal time falls back to the current time, and a null
     * remark becomes "". For example, a ticket with no recorded reversal data is sent with its own
     * cashier, the time of this call and an empty remark.
     */
    private static List<SdkReverTicketItem> buildReverseItems(List<Ticket> tickets) {
        List<SdkReverTicketItem> sdkReverTicketItems = new LinkedList<>();
        for (Ticket ticket : tickets) {
            SdkReverTicketItem item = new SdkReverTicketItem();
            item.setTicketUid(ticket.getSdkTicket().getUid());
            Long reverCashierUid = ticket.getReverCashierUid();  //撤单收银员的Uid
            if (reverCashierUid == null || reverCashierUid == 0) {
                reverCashierUid = ticket.getSdkTicket().getSdkCashier().getUid();
            }
            item.setCashierUid(reverCashierUid);
            String reverTime = ticket.getReverTime();//撤单的时间
            if (reverTime == null || reverTime.equals("")) {
                reverTime = DateUtil.getNowDateTimeStr();
            }
            item.setReverTime(reverTime);
            String reverRemark = ticket.getReverRemark();//撤单的原因
            if (reverRemark == null) {
                reverRemark = "";
            }
            item.setRemark(reverRemark);
            sdkReverTicketItems.add(item);
        }
        return sdkReverTicketItems;
    }


    /**
     * Submits a coupon upload request with a 30-second timeout.
     * Does not modify the database.
     *
     * @param createCoupon The coupon to upload.
     * @return Result code: 1 for success, 4 for offline status.
     */
    private int postCoupon(SdkCreateCoupon createCoupon) {
        // A path relative to the API base, which apiUrlFor turns into the full address.
        // parseErrorCode also looks for it in the URL to return code 12.
        String url = "auth/promotioncouponcode/add/";
        int netStatus = NetworkHelper.getNetworkState();
        // Network states 1 and 2 allow the post. Any other state returns 4 at once, without the 5
        // s sleep that postTickets uses, and handleCouponResult ignores 4 so the coupon stays
        // unsent.
        if (netStatus == 2 || netStatus == 1) {
            Map<String, Object> map = new HashMap<>();
            // The coupon's fields are turned into a flat parameter map, so the request carries
            // them as top-level keys.
            map.putAll(DeviceUtil.toMap(createCoupon));
            return postAndWait(ApiUrls.apiUrlFor(url), map, 30000);
        } else {
            AppLog.printLong("EEEEE NONET");
            return 4;
        }
    }

    /**
     * Handles the upload logic for cashier sign-in and check-out.
     */
    private boolean uploadHandover(SdkHandover handover) {
        // Action 0 sends a cashier sign-in, and any other action sends a handover. Offline,
        // nothing is sent and false is returned. Only a result of code 1 changes the stored
        // status.
        boolean uploadSuccess = false;
        int netStatus = NetworkHelper.getNetworkState();
        if (netStatus == 2 || netStatus == 1) {
            Map<String, Object> map = new HashMap<>();
            if (handover.getAction() == 0) {
                // Handle sign-in
                String url = "auth/pad/cashier/signin/";
                map.put("edition", RamStatic.getEdition());
                map.put("cashierJobNumber", handover.getJobNumber());
                // The password goes into the request map. postAndWait logs a copy with this key
                // masked.
                map.put("cashierPassword", handover.getPassword());
                map.put("loginDatetime", handover.getStartDatetime());
                map.put("terminalDeviceInfo", DeviceUtil.getTerminalDeviceInfo());

                int code = postAndWait(ApiUrls.apiUrlFor(url), map, 30000);
                uploadSuccess = (code == 1);
            } else {
                // Handle handover (sign-out)
                String url = "auth/pad/cashier/handover/";
                // A handover without cashier data is sent without a handover number.
                map.put("number", handover.getCashierData() != null ? handover.getCashierData().getHandoverNumber() : null);
                map.put("cashierUid", handover.getCashierUid());
                map.put("revolvingAmount", handover.getRevolvingAmount());
                map.put("startDatetime", handover.getStartDatetime());
                map.put("endDatetime", handover.getEndDatetime());

                // A blind handover also sends the cashier's real cash and receivable amount as a
                // one-item list; other handovers leave cashierInputAmount out.
                if (handover.getCashierData() != null && handover.getCashierData().isBlindHandover()) {
                    CashierInputAmount cashierInputAmount = new CashierInputAmount(1,
                            handover.getCashierData().getRealCash(),
                            handover.getCashierData().getReceivableAmount());
                    List<CashierInputAmount> cashierInputAmounts = new ArrayList<>(1);
                    cashierInputAmounts.add(cashierInputAmount);
                    map.put("cashierInputAmount", cashierInputAmounts);
                }

                int code = postAndWait(ApiUrls.apiUrlFor(url), map, 30000);
                uploadSuccess = (code == 1);
            }
        } else {
            AppLog.printLong("EEEEE NONET");
        }

        if (uploadSuccess) {
            // Only success sets status 1, which the status=0 query in uploadHandovers no longer
            // reads.
            HandoverDao.getInstance().updateStatus(handover.getId(), 1);
        }
        return uploadSuccess;
    }

    /**
     * Synchronously posts a request using the provided URL and parameters.
     *
     * @param url     The target URL.
     * @param params  The parameters to send.
     * @param timeout The timeout duration in milliseconds.
     * @return Result code: 1 for success, 0 when the request failed or timed out,
     * otherwise the code from {@link #parseErrorCode(String, String)}.
     */
    public static int postAndWait(String url, Map<String, Object> params, int timeout) {
        // Mask the cashier password before logging the parameters
        Map<String, Object> loggedParams = new HashMap<>(params);
        // The masked copy is used only for logging; params still carries the real password to the
        // server.
        if (loggedParams.containsKey("cashierPassword")) {
            loggedParams.put("cashierPassword", "***");
        }
        AppLog.printLong("getUploadResult url = " + url + ", map = " + GsonHelper.getGson().toJson(loggedParams));
        // The shared parameters are merged into the caller's own map, which changes it, and they
        // replace any caller key of the same name.
        params.putAll(ApiUrls.paramCache);
        RequestFuture<ApiRespondData> future = RequestFuture.newFuture();
        // Signs the request with the current access token, so RamStatic.valririoAccount and its
        // token must be set before any upload.
        SignedJsonRequest call = new SignedJsonRequest(url, params, null, future, RamStatic.valririoAccount.getValririoTocken().getAccessToken());
        // The tag lets the failure path below remove this request from the queue after a timeout
        // or error.
        call.setTag("DataUploader");
        ManagerApp.getRequestQueue().add(call);
        ApiRespondData respondData;
        try {
            // Blocks this worker thread for up to timeout ms. A response flagged as failed goes
            // through parseErrorCode. An interrupt, an execution error, a timeout or any other
            // exception, such as a null respondData, falls through to return 0.
            respondData = future.get(timeout, TimeUnit.MILLISECONDS);
            AppLog.printLong("XXXX getUploadResult.respondData = " + GsonHelper.getGson().toJson(respondData));
            if (respondData.isSuccess()) {
                return 1;
            } else {
                // A response not flagged as successful can still give 1 when parseErrorCode
                // accepts its message as success.
                return parseErrorCode(url, respondData.getAllErrorMessage());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();

        } catch (ExecutionException e) {
            e.printStackTrace();

        } catch (TimeoutException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so a request that returned a response is never
        // cancelled here.
        ManagerApp.getRequestQueue().cancelAll("DataUploader");
        return 0;
    }

    /**
     * Parses API errors and returns a corresponding result code:
     * - Return 1 if the message counts as success.
     * - Return 2 for invalid request parameters or unknown errors.
     * - Return 3 for frequent requests.
     * - Return 5 to 11 for known coupon errors, 12 for other coupon upload errors.
     */
    public static int parseErrorCode(String url, String errorStr) {
        // A null message gives 2. The coupon messages are matched for any URL, and only an
        // unrecognised message from the coupon endpoint gives 12. For example, the same unknown
        // text gives 12 for a coupon post and 2 for a ticket post.
        if (errorStr != null) {
            if (ReceiptUtil.isSuccessMessage(errorStr)) {
                return 1; // Success
            } else if (errorStr.equals("请求参数错误")) {
                return 2; // Incorrect request parameters
            } else if (errorStr.equals("频繁调用")) {
                return 3; // Frequent API requests
            } else if (errorStr.equals("添加优惠券时发生未知错误")) {
                return 5; // Unknown error when adding coupon
            } else if (errorStr.equals("优惠券已过期")) {
                return 6;
            } else if (errorStr.equals("优惠券无效")) {
                return 7;
            } else if (errorStr.equals("优惠券已停用")) {
                return 8;
            } else if (errorStr.equals("优惠券号不足")) {
                return 9;
            } else if (errorStr.equals("优惠券号已经存在")) {
                return 10;
            } else if (errorStr.equals("优惠券未开始")) {
                return 11;
            } else if (url.contains("auth/promotioncouponcode/add/")) {
                return 12;
            }
        }
        return 2; // Default error
    }

    /**
     * Triggers a ticket upload event to notify the UI of the result.
     *
     * @param resultMap Mapping ticket UIDs to their respective results.
     */
    private static void postTicketUploadEvent(HashMap<Long, Integer> resultMap) {
        // Posts the uid-to-state map on the event bus so listeners can show each ticket's new
        // upload state.
        TicketUploadEvent event = new TicketUploadEvent(resultMap);
        BusProvider.getInstance().post(event);
    }

    // 提交离线时记录的拆包请求
    public static void unpackCaseProducts(String operateType, Long operateUid) {
        // A null type or uid selects rows stored with no operate type and no operate uid (null or
        // 0); otherwise only rows matching both values are picked. Each row is posted on its own
        // and waited on for up to 30 s. A row is deleted on success or on error codes 5011 to
        // 5016, and kept for a later run in every other case. Exceptions are caught per row, so
        // the loop goes on.
        List<SdkCaseProductRequest> sdkCaseProductRequests;
        if (operateType == null || operateUid == null) {
            sdkCaseProductRequests = CaseProductOfflineDao.getInstance().queryByCondition("operateType IS NULL AND (operateUid IS NULL OR operateUid=0)", null);
        } else {
            sdkCaseProductRequests = CaseProductOfflineDao.getInstance().queryByCondition("operateType=? AND operateUid=?", new String[]{operateType, operateUid.toString()});
        }
        for (SdkCaseProductRequest req : sdkCaseProductRequests) {
            String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "/pos/v1/product/unPackByNeedStock");
            HashMap<String, Object> map = new HashMap<>(ApiUrls.paramCache);
            map.put("unPackUid", req.getUnPackUid());
            map.put("caseItemProductUid", req.getCaseItemProductUid());    // 子商品的uid
            map.put("atLeastNeedCaseItemProductStock", req.getAtLeastNeedCaseItemProductStock());
            map.put("createTime", req.getCreateTime());          // 拆包时间
            map.put("caseProductItemRuleUId", req.getCaseProductItemRuleUId());                // 规则的uid
            Class<SdkCaseProductResponse[]> responseClazz = SdkCaseProductResponse[].class;
            RequestFuture<ApiRespondData<SdkCaseProductResponse[]>> requestFuture = RequestFuture.newFuture();
            // Unlike postAndWait, paramCache is already copied into the map here, and a typed
            // response class is given so getResult returns the parsed SdkCaseProductResponse
            // array.
            SignedJsonRequest signedJsonRequest = new SignedJsonRequest(url, map, responseClazz, requestFuture, RamStatic.valririoAccount.getValririoTocken().getAccessToken());
            signedJsonRequest.setRetryPolicy(ApiRequest2.defaultRetryPolicy());
            ManagerApp.getRequestQueue().add(signedJsonRequest);
            ApiRespondData<SdkCaseProductResponse[]> resp = null;
            try {
                resp = requestFuture.get(30000, TimeUnit.MILLISECONDS);
                if (resp.isSuccess()) {
                    //删除。
                    CaseProductOfflineDao.getInstance().deleteByCaseItemProductUid(req);
                    AppLog.printJoined("chl", "CaseForOffline 删除成功");
                } else {
                    // A non-null Volley error means the request did not get a usable server reply,
                    // so the row is kept and sent again after a later new-ticket run.
                    if (resp.getVolleyError() == null) {
                        Integer errorCOde = resp.getErrorCode();
                        AppLog.errorLog("chl", "errorCOde >>> " + errorCOde);
                        if (errorCOde != null) {
                            //异常code 为5011~5016 时，删除该离线请求并记录返回的结果
                            switch (errorCOde) {
                                case 5011:
                                case 5012:
                                case 5013:
                                case 5014:
                                case 5015:
                                case 5016:

                                    //删除
                                    CaseProductOfflineDao.getInstance().deleteByCaseItemProductUid(req);
                                    AppLog.printJoined("chl", "CaseForOffline 删除成功");
                                    // For the deleting codes, any result items the server returned
                                    // are logged through CaseResultLogger before the loop moves
                                    // on.
                                    if (resp.getResult() != null) {
                                        ArrayList<SdkCaseProductResponse> respList = new ArrayList<>(Arrays.asList(resp.getResult()));
                                        if (ListUtil.isNotEmpty(respList)) {
                                            CaseResultLogger.logCaseResults(respList);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends only the rows with no operate type or uid, which are the ones recorded without a
     * linked operation.
     */
    private void unpackAllCases() {
        unpackCaseProducts(null, null);
    }

    /**
     * Sends one hang order with a 10 s wait. The record object itself goes under hangOrder, and
     * paramCache is added for the log line only after the map has been logged.
     */
    private boolean uploadHangOrder(HangOrderRecord hangOrderRecord) {
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/hangOrder/addHangOrder");
        Map<String, Object> dataMap = new HashMap<String, Object>(2);
        dataMap.put("hangOrder", hangOrderRecord);
        AppLog.printLong("uploadHangOrderRecord url = " + url + ", map = " + GsonHelper.getGson().toJson(dataMap));
        dataMap.putAll(ApiUrls.paramCache);
        int postCodeForSingle = postAndWait(url, dataMap, 10000);
        return remarkUploadResult(postCodeForSingle, hangOrderRecord);
    }

    /**
     * Code 1 sets status 1, which drops the order from the status<>1 query. Code 2 sets status 2
     * and adds one to uploadCount. Every other code, including 0 and 3, leaves the row unchanged,
     * so it is retried on the next 30 s poll without counting. For example, an order at count 4
     * rejected with code 2 reaches 5 and is no longer read.
     */
    private boolean remarkUploadResult(int postCodeForSingle, HangOrderRecord hangOrderRecord) {
        if (postCodeForSingle == 1) {
            HangOrderDao.getInstance().updateStatus(hangOrderRecord.getUid(), 1);
        } else if (postCodeForSingle == 2) {
            HangOrderDao.getInstance().updateStatusAndUploadCount(hangOrderRecord.getUid(), 2, hangOrderRecord.getUploadCount() + 1);
        }
        return postCodeForSingle == 1;
    }


    /**
     * Type 0 cancels a hang order, type 1 cancels one of its items and type 2 adds an item, each
     * to its own endpoint with a 10 s wait.
     */
    private boolean uploadOperateRecord(OperateDtoRecord operateDtoRecord) {
        int type = operateDtoRecord.getType();
        String url = null;
        if (type == 0) {
            url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/hangOrder/cancelHangOrder");
        } else if (type == 1) {
            url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/hangOrder/cancelHangOrderItem");
        } else if (type == 2) {
            url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/hangOrder/addHangOrderItem");
        }

        Map<String, Object> dataMap = new HashMap<String, Object>(2);
        dataMap.put("operateDto", operateDtoRecord);
        AppLog.printLong("getUploadOperateRecord url = " + url + ", map = " + GsonHelper.getGson().toJson(dataMap));
        dataMap.putAll(ApiUrls.paramCache);
        int postCodeForSingle = postAndWait(url, dataMap, 10000);
        if (postCodeForSingle == 1) {
            // A cancelled order no longer needs any of its pending operations or its stored
            // record, so both are deleted by hang-order uid.
            if (type == 0) {
                OperateDtoDao.getInstance().deleteByHangOrderUid(operateDtoRecord.getHangOrderUid());
                HangOrderDao.getInstance().deleteByUid(operateDtoRecord.getHangOrderUid());
            } else if (type == 1) {
                // Only this operation is removed. The stored hang order is deleted too when no
                // hang receipt in RamStatic.hangReceipts still has its uid, since no open receipt
                // refers to it any more.
                OperateDtoDao.getInstance().deleteRecord(operateDtoRecord);
                boolean hasUid = false;
                for (HangReceipt hangReceipt : RamStatic.hangReceipts) {
                    if (hangReceipt.getUid() == operateDtoRecord.getHangOrderUid()) {
                        hasUid = true;
                        break;
                    }
                }
                if (!hasUid) {
                    HangOrderDao.getInstance().deleteByUid(operateDtoRecord.getHangOrderUid());
                }
            } else if (type == 2) {
                // After an added item is accepted, every pending operation for that order is
                // removed, while the hang order itself is kept.
                OperateDtoDao.getInstance().deleteByHangOrderUid(operateDtoRecord.getHangOrderUid());
            }
        } else if (postCodeForSingle != 0) {
            // A timed-out or offline post does not count as an attempt.
            OperateDtoDao.getInstance().incrementUploadCount(operateDtoRecord);
        }

        return postCodeForSingle == 1;
    }

    /**
     * Uploads data tracking logs
     */
    private void uploadDataTracks() {
        // Reads every data track with fewer than 5 attempts and posts them one at a time. Rows
        // with valueType "json" are skipped without counting, so they stay in the table. Success
        // deletes by trace id, and any other result adds one to the count. The final cancelAll
        // drops any DataReport request still queued after a timeout.
        List<SdkDataTrack> dataTracks = DataTrackTable.INSTANCE.query(
                "uploadCount<?", new String[]{"5"});  //最多上传5次
        AppLog.printJoined("dataTracks  size = ", dataTracks.size());

        for (SdkDataTrack dataTrack : dataTracks) {
            AppLog.printJoined("dataTracks  traceId = ", dataTrack.getTraceId());

            if (dataTrack.getValueType().equals("json")) {
                continue;
            }

            if (postDataTrack(dataTrack) == 1) {
                DataTrackTable.INSTANCE.deleteByTraceId(dataTrack);
            } else {
                DataTrackTable.INSTANCE.incrementUploadCount(dataTrack);
            }
        }
        ManagerApp.getRequestQueue().cancelAll("DataReport");
    }



    /**
     * Sends an unsigned POST without paramCache or a token. Number fields are turned into strings
     * with + "", so a null value is sent as the text "null". Returns 1 on success, 2 on a failure
     * reply, and 0 on an interrupt, an execution error or a timeout.
     */
    private int postDataTrack(SdkDataTrack dataTrack) {
        RequestFuture<ApiRespondData<String>> future = RequestFuture.newFuture();
        String url = ApiUrls.webReportUrl + "/datareport/simple/web_report";

        HashMap<String, Object> map = new HashMap<>();
        map.put("reportKey", dataTrack.getReportKey() + "");
        map.put("value", dataTrack.getValue());
        map.put("userId", dataTrack.getUserId() + "");
        map.put("visitorUid", dataTrack.getVisitorUid());
        map.put("traceId", dataTrack.getTraceId());
        map.put("deviceUid", dataTrack.getDeviceUid());
        map.put("deviceType", dataTrack.getDeviceType() + "");
        map.put("version", dataTrack.getVersion());
        map.put("channel", dataTrack.getChannel());

        ApiRequest<String> call = new ApiRequest(Request.Method.POST, url, map, null, future);
        call.setTag("DataReport");
        ManagerApp.getRequestQueue().add(call);

        try {
            ApiRespondData<String> resp = future.get(30000, TimeUnit.MILLISECONDS);
            if (resp.isSuccess()) {
                return 1;
            } else {
                return 2;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uploads log data
     */
    private boolean uploadLogs() {
        // Sends every log with fewer than 5 attempts as a single JSON string, waiting up to 60 s.
        // On success all of them are deleted, and on any other code each count rises by one, so a
        // log is dropped from the query after five failed polls.
        List<SdkLog> results = LogsTable.INSTANCE.query(
                "uploadCount<?", new String[]{"5"});

        int postCodeForSingle = 0;
        AppLog.printLong("chlll commitLogs...........check...");
        if (ListUtil.isNotEmpty(results)) {
            String iot = ApiUrls.joinUrl(ApiUrls.zdwlApiUrl, "zdwlapi/logApi/uploadLog");
            postCodeForSingle = postLog(iot, GsonHelper.getGson().toJson(results), 60000);
            if (postCodeForSingle == 1) {
                for (SdkLog log : results) {
                    LogsTable.INSTANCE.delete(log);
                }
            } else {
                for (SdkLog result : results) {
                    LogsTable.INSTANCE.incrementUploadCount(result);
                }
            }
        }

        return postCodeForSingle == 1;
    }

    /**
     * Sends a raw JSON string through SignedRequest, with no access token and no paramCache.
     * Returns 1 on success, 2 on a failure reply, and 0 after any exception, in which case all
     * LogUploader requests still queued are cancelled.
     */
    public static int postLog(String iot, String params, int timeout) {
        RequestFuture<ApiRespondData> f = RequestFuture.newFuture();
        SignedRequest call = new SignedRequest(iot, params, null, f);
        call.setTag("LogUploader");
        ManagerApp.getRequestQueue().add(call);
        ApiRespondData respondData;
        try {
            respondData = f.get(timeout, TimeUnit.MILLISECONDS);
            AppLog.printLong("chlll getUploadLogResult.respondData = " + GsonHelper.getGson().toJson(respondData));
            return respondData.isSuccess() ? 1 : 2;
        } catch (InterruptedException e) {
            e.printStackTrace();

        } catch (ExecutionException e) {
            e.printStackTrace();

        } catch (TimeoutException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        ManagerApp.getRequestQueue().cancelAll("LogUploader");
        return 0;
    }

    /**
     * Retries uploading online payment tickets
     */
    private void retryOnlinePayTickets() {
        // Runs only when the autoFillOnlinePayOrder setting is on. It reads state-15 tickets with
        // fewer than 3 attempts, dated from three days ago up to 300000 ms (five minutes) ago, so
        // orders younger than five minutes are left alone.
        if (AppSettings.autoFillOnlinePayOrder) {
            String startTime = DateUtil.getDateTimeAfterDays(-3);
            String endTime = DateUtil.getDateTimeBeforeMillis(300000);
            AppLog.printLong("jcs---->startTime = " + startTime + " endTime = " + endTime);
            List<Ticket> onlinePayFailedTickets = TicketDao.getInstance().queryTickets(
                    "sentState==? AND uploadCount<? AND datetime>=? AND datetime<=?",
                    new String[]{"15", "3", startTime, endTime});
            if (ListUtil.isNotEmpty(onlinePayFailedTickets)) {
                // Together, the two checks go ahead only when cashierData is set and has a
                // logged-in cashier.
                if (RamStatic.cashierData != null && (RamStatic.cashierData == null || RamStatic.cashierData.getLoginCashier() != null)) {
                    // A true result means at least one ticket was put back in state 1, so
                    // uploadNewTickets runs again to send it at once.
                    if (queryOnlinePayTicket(onlinePayFailedTickets)) {
                        uploadNewTickets();
                    }
                } else {
                    ErrorReporter.getInstance().log("收银员还没登录，不处理自动补单");
                }

            }
        }
    }

    /**
     * Queries payment results for online pay tickets
     *
     * @return true if at least one ticket was supplemented and needs uploading.
     */
    private static boolean queryOnlinePayTicket(List<Ticket> onlinePayFailedTickets) {
        // With the query limit of uploadCount below 3, a ticket that has no payments, or that
        // carries a coupon payment or a used-coupon row, gets +2 per poll and drops out after two
        // polls (0, 2, 4). A payment query that fails or has another status gets +1 and drops out
        // after three polls. Only a ticket that is supplemented successfully makes this return
        // true.
        boolean hasSupplemented = false;
        for (Ticket ticket : onlinePayFailedTickets) {
            boolean needUpload = false;
            List<SdkTicketPayment> ticketPayments = ticket.getSdkTicketpayments();
            if (ListUtil.isNotEmpty(ticketPayments)) {
                for (SdkTicketPayment sdkTicketPayment : ticketPayments) {
                    if (sdkTicketPayment.isCoupon()) {
                        needUpload = true;
                        break;
                    }
                }
                String ticketUid = String.valueOf(ticket.getSdkTicket().getUid());
                if (ListUtil.isNotEmpty(UsedCouponTable.getInstance().queryCoupons("ticketUid=?", new String[]{ticketUid}))) {
                    needUpload = true;
                }
                if (needUpload) {
                    ErrorReporter.getInstance().log("该单据存在团购券，不自动补单，ticketUid = " + ticket.getSdkTicket().getUid());
                    TicketDao.getInstance().updateUploadCount(ticket.getSdkTicket().getUid(), ticket.getUploadCount() + 2);
                } else {
                    SdkTicketPayment sdkTicketPayment = null;
                    // The first payment flagged as online pay is queried. When none is flagged,
                    // sdkTicketPayment stays null and queryOnlinePayResult returns null, which
                    // counts as one failed attempt.
                    for (SdkTicketPayment ticketPayment : ticketPayments) {
                        if (ticketPayment.isOnlinePay()) {
                            sdkTicketPayment = ticketPayment;
                            break;
                        }
                    }

                    SdkOnlinePayResult result = queryOnlinePayResult(ticket, sdkTicketPayment);
                    // Only payStatus 3 leads to a supplement; any other status, or a null result,
                    // adds one attempt.
                    if (result != null && result.getPayStatus() == 3) {
                        // Order numbers are copied onto the ticket and its payment row only when
                        // the query returned a non-empty external order number. The payment row is
                        // saved through PaymentTable with the ticket's sn.
                        if (result != null && !TextUtils.isEmpty(result.getExternalOrderNo())) {
                            ticket.setExternalOrderNo(result.getExternalOrderNo());
                            ticket.setLocalOrderNo(result.getLocalOrderNo());
                            if (sdkTicketPayment != null) {
                                sdkTicketPayment.setExternalOrderNo(result.getExternalOrderNo());
                                sdkTicketPayment.setLocalOrderNo(result.getLocalOrderNo());
                                PaymentTable.getInstance().update(sdkTicketPayment, ticket.getSdkTicket().getSn());
                            }
                        }
                        // The remark comes from the fill_order_remark2 string resource with the
                        // current time filled in.
                        String str = ManagerApp.getInstance().getString(R.string.fill_order_remark2, DateUtil.getNowDateTimeStr());
                        ticket.setRemark(str);
                        // State 1 puts the ticket back in the new-ticket queue that
                        // uploadNewTickets reads.
                        ticket.setSentState(1);
                        List<SdkTicketItem> items = TicketItemDao.getInstance().queryTicketItems("ticketUid=?",
                                new String[]{String.valueOf(ticket.getSdkTicket().getUid())});
                        if (TicketDao.getInstance().supplementTicket(false, ticket, items)) {
                            if (AppSettings.isMultiCustomerMode) {
                                // Which of the two tracking ids is recorded depends only on
                                // whether multi-customer mode is on.
                                DataTracker.getInstance().trackCustomer(11200009L, null);
                            } else {
                                DataTracker.getInstance().trackCustomer(11000012L, null);
                            }
                            hasSupplemented = true;
                        } else {
                            TicketDao.getInstance().updateUploadCount(ticket.getSdkTicket().getUid(), ticket.getUploadCount() + 1);
                        }
                    } else {
                        TicketDao.getInstance().updateUploadCount(ticket.getSdkTicket().getUid(), ticket.getUploadCount() + 1);
                    }
                }
            } else {
                TicketDao.getInstance().updateUploadCount(ticket.getSdkTicket().getUid(), ticket.getUploadCount() + 2);
            }
        }
        return hasSupplemented;
    }

    /**
     * A null payment returns null without a request. Otherwise the query waits up to 8 s. A
     * successful reply returns its result, which may itself be null. A failure reply or any
     * exception returns null, and an exception also cancels the queued query.
     */
    public static SdkOnlinePayResult queryOnlinePayResult(Ticket ticket, SdkTicketPayment sdkTicketPayment) {
        if (sdkTicketPayment != null) {
            // The payment host is chosen by the payment's pay method code.
            String url = ApiUrls.payUrlFor(sdkTicketPayment.getPayMethodCode(), "/payment/v2/tradeQuery");
            HashMap<String, Object> params = new HashMap<>(ApiUrls.paramCache);
            params.put("paymethodCode", sdkTicketPayment.getPayMethodCode());
            // The ticket uid is sent as paymentId.
            params.put("paymentId", ticket.getSdkTicket().getUid());  //支付单号
            RequestFuture<ApiRespondData<SdkOnlinePayResult>> future = RequestFuture.newFuture();
            ErrorReporter.getInstance().log("<<<新>>>查询支付结果/payment/v2/tradeQuery：" + GsonHelper.getGson().toJson(params));
            SignedJsonRequest call = new SignedJsonRequest(url, params, SdkOnlinePayResult.class, future, RamStatic.valririoAccount.getValririoTocken().getAccessToken());
            call.setTag("DataUplpadFunPayQuery");
            ManagerApp.getRequestQueue().add(call);
            try {
                ApiRespondData<SdkOnlinePayResult> respondData = future.get(8000, TimeUnit.MILLISECONDS);
                if (respondData.isSuccess()) {
                    SdkOnlinePayResult result = respondData.getResult();
                    ErrorReporter.getInstance().log("<<新>>查询支付结果返回结果：", GsonHelper.getGson().toJson(result));
                    return result;
                }
            } catch (Exception ignored) {
                ManagerApp.getRequestQueue().cancelAll("DataUplpadFunPayQuery");
            }
        }
        return null;
    }
}
