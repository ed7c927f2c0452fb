/*
 * Sends queued hang jobs to a configured server over TCP and turns each server reply into
 * HangEvent posts on the event bus. start reads host and port from AppSettings and launches a
 * daemon thread that runs run. run takes jobs from the static queue that offerJob fills and passes
 * each one to sendJob. sendJob opens one connection per job, writes a length-prefixed JSON request
 * and reads a length-prefixed JSON reply. For accepted order types 0 and 2 it may also build a
 * Ticket from the reply and the in-memory cart and queue a table receipt for printing. The socket
 * and stream fields hold per-call state, and sendJob's finally block closes them and sets them
 * back to null.
 */
package cn.valririo.www.service.hang;

import android.content.Context;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.CheckoutCart;
import cn.valririo.www.db.CashierDao;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.hangorder.HangOrderLogger;
import cn.valririo.www.hangorder.ManagerHangReceipt;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.HangJob;
import cn.valririo.www.mo.HangTicket;
import cn.valririo.www.mo.SdkTicketDeliveryTypeEnum;
import cn.valririo.www.mo.SocketHangOrder;
import cn.valririo.www.mo.SocketHangReceiptRespond;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.HangEvent;
import cn.valririo.www.print.receipt.TableReceiptRouter;
import cn.valririo.www.resource.R;
import cn.valririo.www.util.ByteUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkTicket;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class HangSocketClient implements Lifecycle, Runnable {
    /**
     * Static, so it is shared by every instance; start overwrites it, and run reads it when it
     * sends each job.
     */
    private static String hostIp;

    /**
     * run keeps looping while this is true; stop clears it, and the loop then ends once the job in
     * progress or the current 50 ms sleep is over.
     */
    private boolean isRunning = true;
    /**
     * Shared by every instance. offerJob is synchronized on the class, and run polls and removes
     * under that same lock, because the ArrayDeque shared by producer and consumer threads is not
     * thread-safe.
     */
    private static Queue<HangJob> hangJobQueue = new ArrayDeque<>();
    /**
     * Serialises outgoing jobs and maps replies onto SocketHangReceiptRespond; the raw reply is
     * also parsed separately with org.json.
     */
    private final Gson gson = GsonHelper.getGson();
    private Context context;
    private int port;

    /**
     * These messages are resolved from resources once, when the class loads, through
     * ManagerApp.getInstance(), so the app instance must exist before this class is first touched.
     * sendJob's catch blocks pick one as a prefix according to the exception type.
     */
    public static final String connectErrorMsg = ManagerApp.getInstance().getString(R.string.hang_connect_error);
    public static final String timeoutErrorMsg = ManagerApp.getInstance().getString(R.string.hang_timeout_error);
    public static final String returnErrorMsg = ManagerApp.getInstance().getString(R.string.hang_return_error);
    public static final String dataErrorMsg = ManagerApp.getInstance().getString(R.string.hang_data_error);
    public static final String otherErrorMsg = ManagerApp.getInstance().getString(R.string.hang_other_error);
    public static final String handlerOkMsg = ManagerApp.getInstance().getString(R.string.hang_handler_ok);
    /**
     * Hold the last request and reply text so that every failure report sent to ErrorReporter can
     * include both.
     */
    private String responseJson;
    private String requestJson;

    /**
     * Created fresh for each job in sendJob and closed in its finally block; stop may also close
     * it from another thread.
     */
    Socket socket = null;
    private Type type = new TypeToken<List<SocketHangOrder>>() {
    }.getType();

    /**
     * Wrap the current socket's streams; closeStreams and sendJob's finally block close each data
     * wrapper before its raw stream, then the socket.
     */
    private OutputStream outputStream = null;
    private DataOutputStream dataOutputStream = null;
    private InputStream inputStream = null;
    private DataInputStream dataInputStream = null;

    /**
     * Only stores the context; nothing connects until start is called.
     */
    public HangSocketClient(Context context) {
        this.context = context;
    }

    /**
     * Ignores a job if the queue already holds an equal one, judged by HangJob.equals through
     * contains. Once run has polled a job it is no longer in the queue, so an equal job can be
     * queued again while the first one is being sent.
     */
    public synchronized static void offerJob(HangJob hangJob) {
        if (!hangJobQueue.contains(hangJob)) {
            AppLog.printLong("GGGGG offer");
            AppLog.printLong("GGGGGG hostIp = " + hostIp);
            hangJobQueue.offer(hangJob);
        }
    }

    /**
     * Worker loop: takes one job at a time under the class lock and sends it on this thread, so
     * jobs are handled strictly one after another in queue order.
     */
    @Override
    public void run() {
        HangJob hangJob;
        while (isRunning) {
            synchronized (HangSocketClient.class) {
                hangJob = hangJobQueue.poll();
            }
            if (hangJob != null) {
                // poll has already taken the job out of the queue, so either outcome ends it here;
                // these remove calls can only drop an equal job that was offered while sendJob was
                // running.
                if (sendJob(hostIp, port, hangJob)) {
                    synchronized (HangSocketClient.class) {
                        hangJobQueue.remove(hangJob);
                    }
                } else {
                    synchronized (HangSocketClient.class) {
                        hangJobQueue.remove(hangJob);
                    }
                }
            } else {
                try {
                    // Sleeps 50 ms when the queue is empty so the loop does not spin; an interrupt
                    // is only logged and the loop goes on while isRunning holds.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    AppLog.printException(e);
                }
            }
        }
    }


    /**
     * An empty port setting falls back to 9315; any other text goes through Integer.parseInt,
     * which throws NumberFormatException if it is not numeric. With no host configured, no thread
     * is started and queued jobs are left waiting. Each call that finds a host starts another
     * daemon thread, which does not keep the process alive.
     */
    @Override
    public void start() {
        isRunning = true;
        hostIp = AppSettings.getServerIpInfo();
        String tempPort = AppSettings.getServerPortInfo();
        if (!tempPort.equals("")) {
            port = Integer.parseInt(tempPort);
        } else {
            port = 9315;
        }
        if (hostIp == null || hostIp.equals("")) {
            return;
        }
        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Closing the socket from this thread makes a connect or read that is blocked in sendJob
     * throw, so the worker reaches its catch block, which posts a failure event, and then its
     * finally block.
     */
    @Override
    public void stop() {
        isRunning = false;
        if (socket != null && !socket.isClosed()) {
            try {
                socket.shutdownInput();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                socket.shutdownOutput();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                socket.close();
            } catch (IOException e) {
                AppLog.printException(e);
            }
            socket = null;
        }
    }

    /**
     * Releases anything left from an earlier call before sendJob opens a new socket. Each close
     * sits in its own try block, so one failure does not stop the rest from being closed.
     */
    private void closeStreams() {
        if (dataInputStream != null) {
            try {
                dataInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dataInputStream = null;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputStream = null;
        }
        if (dataOutputStream != null) {
            try {
                dataOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dataOutputStream = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    /**
     * Returns true when the job is finished with: it was dropped, the server accepted it, or the
     * server reported "repeat" where that is checked. Every other path returns false, and nearly
     * all of them first post a HangEvent with result 112255. Reply lengths that fail the size
     * check return false without any event.
     */
    private boolean sendJob(String ip, int port, HangJob hangJob) {
        try {
            closeStreams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // jobs of type -9999 are dropped without being sent
        if (hangJob.getType() == -9999) {
            return true;
        }
        try {
            AppLog.printLong("KKKKK hostIp = " + ip + ", port = " + port);
            int i = 5;
            while (true) {
                if (i > 0) {
                    socket = new Socket();
                    if (socket != null) {
                        i = 0;
                        break;
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    break;
                }
                i--;
            }
            if (socket == null) {
                throw new SocketException("本机连接出错");
            }
            InetSocketAddress socketAddress = new InetSocketAddress(ip, port);
            // Both the connect and every later read are limited to 10 seconds; a read that runs
            // out of time throws SocketTimeoutException, which the first catch block handles.
            socket.connect(socketAddress, 10000);
            socket.setSoTimeout(10000);
            outputStream = socket.getOutputStream();
            dataOutputStream = new DataOutputStream(outputStream);

            inputStream = socket.getInputStream();
            dataInputStream = new DataInputStream(inputStream);

            // each message is a 4-byte length followed by the JSON payload
            requestJson = gson.toJson(hangJob);
            AppLog.printLong("writeData = " + requestJson);
            // The length prefix counts UTF-8 bytes, not characters: ten ASCII characters plus one
            // Chinese character give 13 bytes. It is written by ByteUtil.getBytes and the reply
            // prefix is read back by ByteUtil.toInt, so the server must use the same byte layout.
            byte[] data = requestJson.getBytes("UTF-8");
            dataOutputStream.write(ByteUtil.getBytes(data.length));
            dataOutputStream.write(data);
            dataOutputStream.flush();

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            AppLog.printLong("writeData OK");

            byte[] messageLenBytes = new byte[4];
            // A single read can return fewer than 4 bytes, or -1 at the end of the stream; any
            // result other than 4 is reported as a data error and the job fails.
            int len = dataInputStream.read(messageLenBytes, 0, 4);
            AppLog.printLong("len = " + len);
            for (int j = 0; j < len; j++) {
                AppLog.printLong(messageLenBytes[j]);
            }
            if (len != 4) {
                postHangEvent(hangJob.getType(), 112255,
                        hangJob.getVersionType(), dataErrorMsg);
                return false;
            }
            AppLog.printLong("ClientFun" + " messageLenAddress = " + messageLenBytes);
            int dataLength = ByteUtil.toInt(messageLenBytes);
            AppLog.printLong("ClientFun" + " dataLength = " + dataLength);
            // Zero, negative, or 10 MiB (10,485,760 bytes) and above are rejected before the
            // buffer is allocated, so a corrupt prefix cannot force a huge allocation.
            if (dataLength <= 0 || dataLength >= 10 * 1024 * 1024) {
                AppLog.printLong("writeData OK 22222");
                return false;
            }
            int offset = 0;
            byte[] realData = new byte[dataLength];
            // Adds up partial reads until the buffer is full; a 3000-byte reply that arrives as
            // 1460, 1460 and 80 bytes takes three passes. Each pass is subject to the 10-second
            // read timeout.
            while (offset != dataLength) {
                offset += dataInputStream.read(realData, offset, dataLength - offset);
            }
            // Decodes with the platform default charset, unlike the request, which is encoded
            // explicitly as UTF-8.
            responseJson = new String(realData);
            AppLog.printLong("respond1 = " + responseJson);
            JSONObject response = new JSONObject(responseJson);
            // A reply without "status" throws a plain Exception, which the last catch block
            // reports as otherErrorMsg followed by returnErrorMsg.
            if (!response.has("status")) {
                throw new Exception(returnErrorMsg);
            }
            SocketHangReceiptRespond respond2 = gson.fromJson(responseJson, SocketHangReceiptRespond.class);
            // On success, job types 3 and 4 go to postRespondResult with sameId 0, and type 6 is
            // posted with result 112233; all three return true before the account check below.
            if (response.optString("status").equals("success")) {
                int versionType = hangJob.getVersionType();
                if (hangJob.getType() == 3) {
                    postRespondResult(respond2, 0);
                    return true;
                } else if (hangJob.getType() == 4) {
                    postRespondResult(respond2, 0);
                    return true;
                } else if (hangJob.getType() == 6) {
                    postRespondEvent(112233, respond2);
                    return true;
                } else if (respond2.getSameIdMap() == null) {
                    respond2.setSameIdMap(new HashMap<>());
                }
                // Forces the reply's type to the job's type, so later events report the type that
                // was sent whatever the server echoed.
                if (hangJob.getType() != respond2.getType()) {
                    respond2.setType(hangJob.getType());
                }
                // A successful reply counts only when its account matches the logged-in account,
                // compared without regard to case; a mismatch is posted with result 112255.
                if (respond2.getAccount().equalsIgnoreCase(RamStatic.valririoAccount.getAccount())) {
                    postRespondEvent(respond2.getStatus().equals("success") ?
                            112233 : 112255, respond2);

                    // Jobs of type 0 or 2 are cast to HangTicket; any other class with those types
                    // throws ClassCastException, which the generic catch block reports.
                    if (hangJob.getType() == 0 || hangJob.getType() == 2) {
                        HangTicket hangTicket = (HangTicket) hangJob;

                        // For non-split actions, the receipt ticket mixes fields of the sent order
                        // (uid, time, cashier, customer, tables, mark, remark) with the current
                        // shopping cart (amount, tax, service fee, guider, reward points,
                        // resultPlus), so the cart must still describe this order when the reply
                        // arrives.
                        if (!hangTicket.isSplitAction()) {
                            SocketHangOrder sdkSocketOrder = hangTicket.getSdkSocketOrder();
                            CheckoutCart checkoutCart = RamStatic.shoppingCart.cartState;
                            SdkTicket sdkTicket = new SdkTicket(sdkSocketOrder.getUid());
                            sdkTicket.setDatetime(sdkSocketOrder.getDatetime());
                            SdkCashier sdkCashier = RamStatic.cashierData.getLoginCashier();
                            List<SdkCashier> sdkCashierList = CashierDao.getInstance().queryCashiers("uid=?", new String[]{"" + sdkSocketOrder.getCashierUid()});
                            // Uses the cashier stored under the order's cashier uid, and falls
                            // back to the logged-in cashier when the query finds no row.
                            sdkTicket.setSdkCashier(sdkCashierList != null && sdkCashierList.size() > 0 ? sdkCashierList.get(0) : sdkCashier);
                            sdkTicket.setSdkCustomer(sdkSocketOrder.getSdkCustomer());
                            sdkTicket.setTotalAmount(checkoutCart.amount);
                            sdkTicket.setSdkTicketDeliveryType(SdkTicketDeliveryTypeEnum.HANG.getSdkTicketDeliveryType());
                            sdkTicket.setPeopleNum(sdkSocketOrder.getCount());
                            sdkTicket.setTaxFee(checkoutCart.discountResult.getTaxFee());
                            sdkTicket.setServiceFee(checkoutCart.discountResult.getServiceFee());
                            BigDecimal discount = ((HangTicket) hangJob).getSdkSocketOrder().getDiscount();
                            if (discount == null) {
                                // A missing discount on the order becomes
                                // DecimalUtil.DEFAULT_DISCOUNT.
                                discount = DecimalUtil.DEFAULT_DISCOUNT;
                            }
                            sdkTicket.setDiscount(discount);
                            Ticket ticket = new Ticket(sdkTicket, null, null, null, null, 0, 0);
                            ticket.setSdkRestaurantTables(sdkSocketOrder.getSdkRestaurantTables());
                            ticket.setMarkNO(sdkSocketOrder.getMarkNO());
                            ticket.setSameId(sdkSocketOrder.getSameId());
                            ticket.setRemark(sdkSocketOrder.getRemark());
                            ticket.setSdkGuider(checkoutCart.guider);
                            ticket.setCustomerRewardPoint(checkoutCart.discountResult.getCustomerRewardPoint());
                            ticket.setInStoreTime(sdkSocketOrder.getDatetime());

                            TableReceiptRouter tableReceiptRouter = new TableReceiptRouter(ticket, checkoutCart.resultPlus);
                            // Printing is queued with PrinterService, not done on this worker
                            // thread.
                            PrinterService.getInstance().addJob(tableReceiptRouter);
                        }

                        // Runs for split actions as well, after any print job has been queued.
                        HangOrderLogger.saveHangReceiptIfAbsent(ManagerHangReceipt.socketOrderToReceipt(((HangTicket) hangJob).getSdkSocketOrder()));
                    }
                    return true;
                } else {
                    postRespondEvent(112255, respond2);
                    // For an account mismatch, a "repeat" message still counts as finished; any
                    // other message returns false.
                    if (respond2.getMessage().equals("repeat")) {
                        return true;
                    }
                }
                return false;
            } else {
                // For a non-success status the reply is parsed again and given the same defaults:
                // an empty sameIdMap and the job's type.
                SocketHangReceiptRespond respond3 = gson.fromJson(responseJson, SocketHangReceiptRespond.class);
                if (respond3.getSameIdMap() == null) {
                    respond3.setSameIdMap(new HashMap<>());
                }
                if (hangJob.getType() != respond3.getType()) {
                    respond3.setType(hangJob.getType());
                }
                if (hangJob.getType() == 3) {
                    int versionType = hangJob.getVersionType();
                    // For type 3, errorCode 1001 replaces the server message with handlerOkMsg,
                    // but the event still carries result 112255 and the job returns false.
                    if (response.has("errorCode") && response.optInt("errorCode") == 1001) {
                        postHangEvent(hangJob.getType(), 112255,
                                versionType, handlerOkMsg);
                    } else {
                        postHangEvent(hangJob.getType(), 112255,
                                versionType, respond3.getMessage());
                    }
                    return false;
                } else {
                    postRespondEvent(112255, respond3);
                    // Among other job types, only type 0 with the message "repeat" counts as
                    // finished.
                    if (respond3.getType() == 0) {
                        if (respond3.getMessage().equals("repeat")) {
                            return true;
                        }
                    }
                }
                return false;
            }
        } catch (SocketTimeoutException e) {
            postHangEvent(hangJob.getType(), 112255,
                    hangJob.getVersionType(), timeoutErrorMsg + ", " + e.getMessage());
            return false;
        } catch (IOException e) {
            postHangEvent(hangJob.getType(), 112255,
                    hangJob.getVersionType(), connectErrorMsg + ", " + e.getMessage());
            return false;
        } catch (JSONException | JsonParseException e) {
            postHangEvent(hangJob.getType(), 112255,
                    hangJob.getVersionType(), dataErrorMsg + ", " + e.getMessage());
            return false;
        } catch (Exception e) {
            postHangEvent(hangJob.getType(), 112255,
                    hangJob.getVersionType(), otherErrorMsg + ": " + e.getMessage());
            return false;
        } finally {
            // Runs on every return, including the early ones, so each job's socket is closed and
            // the fields are null again before the next job.
            AppLog.printLong("writeData finally");
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    AppLog.printException(e);
                }
                dataInputStream = null;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    AppLog.printException(e);
                }
                inputStream = null;
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e) {
                    AppLog.printException(e);
                }
                dataOutputStream = null;
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    AppLog.printException(e);
                }
                outputStream = null;
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    AppLog.printException(e);
                }
                socket = null;
            }
        }
    }

    /**
     * Builds the event from the job's own type and version, for failures where no usable reply
     * object exists. A result of 112255 also sends ErrorReporter a report with the last reply and
     * request text.
     */
    private void postHangEvent(int hangType, int result, int versionType, String msg) {
        HangEvent hangEvent = new HangEvent();
        hangEvent.setType(hangType);
        hangEvent.setResult(result);
        hangEvent.setVersionType(versionType);
        hangEvent.setMsg(msg);
        BusProvider.getInstance().post(hangEvent);

        if (result == 112255) {
            ErrorReporter.getInstance().error("分机挂单操作失败，返回："
                    + responseJson + "，错误：" + msg
                    + "，发送：" + requestJson);
        }
    }

    /**
     * For type 1 or any 112255 result, the reply is first loaded into ManagerHangReceipt and only
     * then posted, along with its mark number.
     */
    private void postRespondEvent(int result, SocketHangReceiptRespond respond) {
        int type = respond.getType();
        if (type == 1 || result == 112255) {
            ManagerHangReceipt.loadHangRespond(respond);
        }
        HangEvent hangEvent = new HangEvent();
        hangEvent.setType(type);
        hangEvent.setResult(result);
        hangEvent.setVersionType(respond.getVersionType());
        hangEvent.setMsg(respond.getMessage());
        hangEvent.setMarkNO(respond.getMarkNO());
        BusProvider.getInstance().post(hangEvent);
        if (result == 112255) {
            ErrorReporter.getInstance().error("分机挂单操作失败，返回:"
                    + responseJson + "，发送："
                    + requestJson);
        }
    }

    /**
     * Maps a reply status of "success" to 112233 and any other status to 112255. Types 3 and 4
     * attach hang order and item uids, and type 5 attaches the deleted receipt uids. Its type
     * comes from the reply as received, because sendJob calls it before it forces the job's type.
     */
    private void postRespondResult(SocketHangReceiptRespond respond, long sameId) {
        int type = respond.getType();
        int result = respond.getStatus().equals("success") ?
                112233 : 112255;
        HangEvent hangEvent = new HangEvent();
        hangEvent.setType(type);
        hangEvent.setResult(result);
        hangEvent.setVersionType(respond.getVersionType());
        hangEvent.setMsg(respond.getMessage());
        hangEvent.setMarkNO(respond.getMarkNO());
        if (type == 3 || type == 4) {
            hangEvent.setHangOrderUid(respond.getHangOrderUid());
            hangEvent.setHangOrderItemUid(respond.getHangOrderItemUid());
        } else if (type == 5) {
            hangEvent.setDeleteReceiptUids(respond.getDeleteReceiptUids());
        }
        hangEvent.setSameId(sameId);
        AppLog.printLong("event.getMarkNO() = " + hangEvent.getMarkNO());
        AppLog.printLong("event.getSameId() = " + hangEvent.getSameId());
        AppLog.printLong("event.getHangOrderUid() = " + hangEvent.getHangOrderUid());
        AppLog.printLong("event.getHangOrderItemUid() = " + hangEvent.getHangOrderItemUid());
        AppLog.printLong("event.getDeleteReceiptUids() = " + hangEvent.getDeleteReceiptUids());
        BusProvider.getInstance().post(hangEvent);

        if (result == 112255) {
            ErrorReporter.getInstance().error("分机挂单操作失败，返回:"
                    + responseJson + "，发送："
                    + requestJson);
        }
    }
}
