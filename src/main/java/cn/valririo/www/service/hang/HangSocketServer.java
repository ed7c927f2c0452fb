/*
 * Runs a TCP server on this terminal. Other terminals send one length-prefixed JSON hang job per
 * connection, and the server applies it to the in-memory receipt and table state in RamStatic and
 * to the database, then writes back one length-prefixed JSON reply. start() binds the ServerSocket
 * and starts a thread whose run() loop calls handleConnection once per accepted client until
 * stop() clears isRunning and closes the socket. handleConnection first rejects any job that
 * clashes with receipts open in the local shopping cart. It checks ticket jobs with
 * buildTicketRespond and dispatches the rest by type. It then sends the reply with writeRespond
 * and publishes the outcome as a HangEvent through postRespondEvent.
 */
package cn.valririo.www.service.hang;

import android.content.Context;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.BasketCalculator;
import cn.valririo.www.db.HangOrderItemDao2;
import cn.valririo.www.db.RestaurantTableDb;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.hangorder.HangOrderSync;
import cn.valririo.www.hangorder.ManagerHangReceipt;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.HangItemChange;
import cn.valririo.www.mo.HangJob;
import cn.valririo.www.mo.HangOrderDel;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.mo.HangServing;
import cn.valririo.www.mo.HangTableExchange;
import cn.valririo.www.mo.HangTicket;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SocketHangItemChange;
import cn.valririo.www.mo.SocketHangReceiptRespond;
import cn.valririo.www.mo.SocketHangServing;
import cn.valririo.www.mo.SocketHangTableExchange;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.HangEvent;
import cn.valririo.www.res.R;
import cn.valririo.www.util.ByteUtil;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkRestaurantArea;
import cn.valririo.www.vo.SdkRestaurantTable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * 挂单网络通信服务端
 * <p/>
 * 当其他终端挂单的时候，接收到其他终端的请求，进行相关处理
 */

public class HangSocketServer implements Lifecycle, Runnable {
    /**
     * Created in start() and closed in stop(). Closing it makes a blocked accept() throw, which
     * lets the worker loop notice that isRunning is now false.
     */
    private ServerSocket serverSocket;
    /**
     * Read by the accept thread in run() and written by start() and stop() on the caller's thread.
     * It is checked only between connections, never during one.
     */
    private boolean isRunning = true;
    /**
     * Chosen in start() from the saved host port setting, or 9315 when that setting is empty.
     */
    private int port;
    /**
     * These static texts are shared by the whole process and overwritten by every new instance's
     * constructor; buildTicketRespond sends accountError when the account does not match.
     */
    public static String hostPhoneError;
    public static String accountError;
    /**
     * Parses each incoming message twice: first as HangJob to read the type, then as the concrete
     * job class. It also serializes every reply.
     */
    private final Gson gson = GsonHelper.getGson();
    /**
     * Source of every localized message placed in replies.
     */
    private Context context;

    /**
     * Only stores the context and loads the two static messages; nothing listens until start() is
     * called.
     */
    public HangSocketServer(Context ctx) {
        context = ctx;
        hostPhoneError = context.getString(R.string.hang_phone_host_error);
        accountError = context.getString(R.string.hang_account_error);
    }

    /**
     * Body of the worker thread. Connections are served one at a time, so a client that stalls
     * holds up every other client for up to the 20 second read timeout. The boolean from
     * handleConnection is not used here.
     */
    @Override
    public void run() {
        while (isRunning) {
            handleConnection();
        }
    }

    /**
     * Opens the listening socket and launches the worker thread; each call creates a new thread
     * that runs this same instance.
     */
    @Override
    public void start() {
        // Reset so that a server stopped earlier can loop again after a restart.
        isRunning = true;
        String portInfo = AppSettings.getHostPortInfo();
        // A non-empty setting such as "9400" is parsed to port 9400; an empty one falls back to
        // the default below.
        if (!portInfo.equals("")) {
            port = Integer.parseInt(portInfo);
        } else {
            port = 9315;
        }

        try {
            // If binding fails, for example because the port is already taken, the error is only
            // logged and no thread starts, so this terminal answers no requests.
            serverSocket = new ServerSocket(port);
            Thread socketThread = new Thread(this);
            socketThread.start();
        } catch (IOException e) {
            AppLog.printException(e);
        }
    }

    /**
     * Shuts the server down by clearing the loop flag and closing the listening socket.
     */
    @Override
    public void stop() {
        // Cleared before the close so that, when accept() throws in the worker, run() sees false
        // and exits instead of accepting again.
        isRunning = false;
        if (serverSocket != null) {
            try {
                // Makes a pending accept() in the worker fail. handleConnection reports that
                // failure as an IOException and returns, and the loop then ends.
                serverSocket.close();
            } catch (IOException e) {
                AppLog.printException(e);
            }
        }
    }

    /**
     * 新的挂单请求的Json与本机购物车中正在处理的饭单有没有重复的，有的话，就不提示挂单成功了。
     *
     * @param messageStr 新的饭单的 json String
     * @return true 和购物车中的饭单有重复。
     */
    private boolean matchesExistingReceipt(String messageStr) {
        // The check applies only while a cart exists and holds hang receipts; otherwise no clash
        // is possible and the method returns false.
        if (RamStatic.shoppingCart != null && ListUtil.isNotEmpty(RamStatic.shoppingCart.hangReceipts)) {
            // Iterates over a copy of the cart's receipt list, so the list is not walked directly
            // while other code may change it.
            List<HangReceipt> hrs = new ArrayList<>(RamStatic.shoppingCart.hangReceipts);
            // Parsed only for its type; each branch below parses the same text again into the
            // class that type uses.
            HangJob hangJob = gson.fromJson(messageStr, HangJob.class);
            int type = hangJob.getType();
            // Type 2 appends to an existing order. In VERSIONTYPE_PAIHAO mode orders are matched
            // by markNO, and in other modes by sameId.
            if (type == 2) {
                HangTicket hangTicket = gson.fromJson(messageStr, HangTicket.class);
                if (hangTicket.getVersionType() == HangJob.VERSIONTYPE_PAIHAO) {
                    String markNoInComming = hangTicket.getSdkSocketOrder().getMarkNO();
                    // A ticket with a null markNO never counts as a clash.
                    if (markNoInComming != null) {
                        for (HangReceipt hr : hrs) {
                            if (markNoInComming.equals(hr.getMarkNO())) {
                                return true;
                            }
                        }
                    }
                } else {
                    long sameIdInComming = hangTicket.getSdkSocketOrder().getSameId();
                    // A sameId of 0 is never matched, even if a cart receipt also has sameId 0.
                    if (sameIdInComming != 0) {
                        for (HangReceipt hr : hrs) {
                            if (sameIdInComming == hr.getSameId()) {
                                return true;
                            }
                        }
                    }
                }
            } else if (type == 4) {
                // Type 4 clashes when any single change targets a receipt uid that is currently in
                // the cart.
                HangItemChange hangItemChange = gson.fromJson(messageStr, HangItemChange.class);
                List<SocketHangItemChange> changes = hangItemChange.getSocketHangItemChanges();
                for (SocketHangItemChange change : changes) {
                    long hangOrderUid = change.getHangOrderUid();
                    for (HangReceipt hr : hrs) {
                        long uid = hr.getUid();
                        if (uid == hangOrderUid) {
                            return true;
                        }
                    }
                }
            } else if (type == 5) {
                // The delete list holds sameIds, so it is compared with each cart receipt's
                // sameId, not its uid.
                HangOrderDel hangOrderDel = gson.fromJson(messageStr, HangOrderDel.class);
                List<Long> hangOrderDelUids = hangOrderDel.getDeleteReceiptUids();
                for (long delUid : hangOrderDelUids) {
                    for (HangReceipt hangReceipt : hrs) {
                        long sameId = hangReceipt.getSameId();
                        if (sameId == delUid) {
                            return true;
                        }
                    }
                }
            } else if (type == 6) {
                // Type 6 clashes when any cart receipt sits on either the source or the target
                // table. Both null checks guard against a missing exchange body.
                HangTableExchange hangTableExchange = gson.fromJson(messageStr, HangTableExchange.class);
                if (hangTableExchange != null) {
                    SocketHangTableExchange socketHangTableExchange = hangTableExchange.getSocketHangTableExchange();
                    if (socketHangTableExchange != null) {
                        long fromTableUid = socketHangTableExchange.getFromTableUid();
                        long toTableUid = socketHangTableExchange.getToTableUid();

                        for (HangReceipt hr : hrs) {
                            // Each cart receipt's table list is iterated directly, so it must not
                            // be null here.
                            List<SdkRestaurantTable> tables = hr.getSdkRestaurantTables();
                            for (SdkRestaurantTable table : tables) {
                                long tableUid = table.getUid();
                                if (tableUid == fromTableUid || tableUid == toTableUid) {
                                    return true;
                                }
                            }
                        }
                    }
                }

            }
        }

        // Other job types, such as 0, 3, 7 and 9, never clash with the cart.
        return false;
    }

    /**
     * Serves exactly one connection: it reads one frame, handles it, writes at most one reply and
     * always closes the socket. It returns true only when a handled job's reply was written. A
     * duplicate, a null ticket, a bad length prefix or any exception returns false.
     */
    private boolean handleConnection() {
        DataInputStream dis = null;
        DataOutputStream dos = null;
        OutputStream os = null;
        InputStream is = null;
        Socket socket = null;
        HangJob hangJob = null;
        // The sameId carried by the HangEvent; each branch sets it from the receipt it touched,
        // and it stays 0 otherwise.
        long latestSameId = 0;
        try {
            socket = serverSocket.accept();
            // A client that sends nothing for 20 seconds makes a read throw an IOException, which
            // is reported below and frees the loop.
            socket.setSoTimeout(20000);
            is = socket.getInputStream();
            os = socket.getOutputStream();
            dos = new DataOutputStream(os);
            dis = new DataInputStream(is);

            // The frame is a 4-byte length decoded by ByteUtil.bytesToInt, followed by that many
            // bytes of JSON; writeRespond frames replies the same way.
            byte[] messageLenAddress = new byte[4];
            int lenReaded, lenReaded2;
            // If this single read yields fewer than 4 bytes, the request is dropped without a
            // reply and the socket is closed.
            lenReaded = dis.read(messageLenAddress, 0, 4);

            if (lenReaded == 4) {
                AppLog.printLong("HostFun messageLenAddress = " + messageLenAddress);

                for (int k = 0; k < 4; k++) {
                    AppLog.printLong("messageLenAddress = " + messageLenAddress[k]);
                }

                int dataLenFromServer = ByteUtil.bytesToInt(messageLenAddress);
                AppLog.printLong("HostFun dataLength = " + dataLenFromServer);

                // Accepted lengths run from 1 up to 10485760 - 1 bytes (10 * 1024 * 1024,
                // exclusive). A prefix of 0 or a negative value from corrupted bytes is dropped
                // with no reply.
                if ((dataLenFromServer > 0) && (dataLenFromServer < (10 * 1024 * 1024))) {
                    byte[] messageData = new byte[dataLenFromServer];
                    lenReaded = 0;
                    // A read can return only part of the payload, so the loop keeps reading at
                    // offset lenReaded until the full declared length has arrived.
                    do {
                        lenReaded2 = dis.read(messageData, lenReaded, dataLenFromServer - lenReaded);
                        lenReaded += lenReaded2;
                    } while (lenReaded != dataLenFromServer);

                    String messageStr = new String(messageData);
                    AppLog.printLong("DDDDDDD HostFun data = " + messageStr);
                    // Malformed JSON throws JsonSyntaxException. That catch only reports the
                    // error, so the client gets a closed connection and no reply.
                    hangJob = gson.fromJson(messageStr, HangJob.class);
                    SocketHangReceiptRespond respond;
                    //服务器根据收到的不同请求进行不同的处理
                    int type = hangJob.getType();

                    // Runs before any state change. On a clash the client gets a fail reply with
                    // hang_handle_error, the UI gets a fail event with sameId 0, and no local data
                    // is modified.
                    boolean isExists = matchesExistingReceipt(messageStr);
                    if (isExists) {
                        respond = new SocketHangReceiptRespond();
                        respond.setAccount(RamStatic.valririoAccount.getAccount());
                        respond.setHangAction(hangJob.getHangAction());
                        respond.setMarkNO(hangJob.getMarkNO());
                        respond.setVersionType(hangJob.getVersionType());
                        respond.setType(type);
                        respond.setMessage(context.getString(R.string.hang_handle_error));
                        respond.setStatus("fail");
                        writeRespond(respond, dos);
                        postRespondEvent(respond, 0);
                        return false;
                    }
                    //挂新单，或新增饭单（第二单。。）
                    if (type == 0 || type == 2 || type == 1 || type == 9) {
                        // Types 0, 2, 1 and 9 all carry a HangTicket and are validated by
                        // buildTicketRespond. A null parse result ends the request without a
                        // reply.
                        HangTicket hangTicket = gson.fromJson(messageStr, HangTicket.class);
                        if (hangTicket == null) {
                            return false;
                        }

                        // Validation comes first, and each ManagerHangReceipt call below runs only
                        // on "success", so a rejected ticket never changes local orders.
                        respond = buildTicketRespond(hangTicket);
                        if (type == 0) {
                            if (respond.getStatus().equals("success")) {
                                // Stores a brand-new order, passing on whether the sender is
                                // performing a split.
                                ManagerHangReceipt.addSocketHangOrder(hangTicket.getSdkSocketOrder(), hangTicket.isSplitAction());
                            }
                        } else if (type == 2) {
                            if (respond.getStatus().equals("success")) {
                                ManagerHangReceipt.addSocketHangReceipt(hangTicket.getSdkSocketOrder());
                            }
                        } else if (type == 1) {

                        } else if (type == 9) {
                            //合并，更新一下
                            if (respond.getStatus().equals("success")) {
                                // Type 1 makes no change. Type 9 (merge) updates the stored order
                                // from the incoming order only after validation succeeded.
                                ManagerHangReceipt.syncSocketHangOrder(hangTicket.getSdkSocketOrder());
                            }
                        }

                        // The reply is sent after local state has been updated, so a "success"
                        // seen by the client means the change is already applied here.
                        writeRespond(respond, dos);

                        // The event carries the ticket order's sameId; a ticket without an order
                        // posts sameId 0.
                        if (hangTicket.getSdkSocketOrder() != null) {
                            latestSameId = hangTicket.getSdkSocketOrder().getSameId();
                            postRespondEvent(respond, latestSameId);
                        } else {
                            postRespondEvent(respond, 0);
                        }
                        return true;
                    }

                    // Common reply skeleton for types 3 to 7 and unknown types; each branch then
                    // fills in the status, the message and the ids.
                    respond = new SocketHangReceiptRespond();
                    respond.setAccount(RamStatic.valririoAccount.getAccount());
                    respond.setHangAction(hangJob.getHangAction());
                    respond.setMarkNO(hangJob.getMarkNO());
                    respond.setVersionType(hangJob.getVersionType());
                    respond.setType(type);

                    //更新饭单品项的标记
                    if (type == 3) {
                        // Type 3: for every serving, find the receipt with that uid, then every
                        // product whose hangItemUid matches. The product's flag is set and
                        // persisted with updateProduct. Matching a single product is enough for
                        // success.
                        HangServing hangServing = gson.fromJson(messageStr, HangServing.class);
                        List<SocketHangServing> servings = hangServing.getSocketHangServings();
                        boolean updated = false;

                        for (SocketHangServing serving : servings) {
                            for (int j = 0; j < RamStatic.hangReceipts.size(); j++) {
                                HangReceipt hr = RamStatic.hangReceipts.get(j);
                                long hangOrderUid = serving.getHangOrderUid();
                                if (hr.getUid() == hangOrderUid) {
                                    List<Product> ps = hr.getProducts();
                                    for (int i = 0; i < ps.size(); i++) {
                                        Product p = ps.get(i);
                                        if (p.getHangItemUid() == serving.getHangOrderItemUid()) {
                                            p.setFlag(serving.getFlag());
                                            HangOrderItemDao2.getInstance().updateProduct(hangOrderUid, p);
                                            updated = true;
                                        }
                                    }
                                    // Set from each receipt whose uid matched, even if none of its
                                    // products did; the last match wins.
                                    latestSameId = hr.getSameId();
                                }
                            }
                        }

                        if (updated) {
                            // Only the first serving's order and item uids are reported, even when
                            // several servings were applied.
                            respond.setHangOrderUid(servings.get(0).getHangOrderUid());
                            respond.setHangOrderItemUid(servings.get(0).getHangOrderItemUid());
                            respond.setStatus("success");
                        } else {
                            respond.setMessage(context.getString(R.string.hang_no_item_error));
                            respond.setStatus("fail");
                        }
                    }
                    //修改已有的饭单
                    else if (type == 4) {
                        // Type 4 edits items in existing receipts. For each change it finds the
                        // receipt by uid and the product by hangItemUid. If the quantity or unit
                        // price differs, the item is removed (quantity 0) or repriced. The
                        // receipt's whole group is then recalculated, promotion results are pushed
                        // back, the item is persisted, and each table total is shifted by the
                        // change in the payable amount.
                        HangItemChange hangItemChange = gson.fromJson(messageStr, HangItemChange.class);
                        List<SocketHangItemChange> changes = hangItemChange.getSocketHangItemChanges();
                        List<HangReceipt> tempHrs = new ArrayList<>();
                        HangReceipt targetHr = null;
                        boolean sucess = false;

                        // A single calculator instance is reused for every change in this request.
                        BasketCalculator basketCalculator = BasketCalculator.getInstance(2);

                        for (SocketHangItemChange change : changes) {
                            for (HangReceipt hr : RamStatic.hangReceipts) {
                                long hangOrderUid = change.getHangOrderUid();
                                AppLog.printLong("KKKKK hangOrderUid = " + hangOrderUid);
                                long uid = hr.getUid();

                                if (uid == hangOrderUid) {
                                    targetHr = hr;
                                    // Every receipt that matches a change takes the
                                    // originalOrderUid from the request.
                                    targetHr.setOriginalOrderUid(hangItemChange.getOriginalOrderUid());

                                    // Holds the sum of the group's receipt amounts before
                                    // recalculation. It is subtracted from the new payable amount
                                    // to get the delta applied to tables.
                                    BigDecimal oldReceiptAmount = BigDecimal.ZERO;
                                    BigDecimal amount = BigDecimal.ZERO;
                                    // All products of the group, each tagged with the uid of its
                                    // receipt, are gathered here as input for the calculator.
                                    final List<Product> tempProducts = new ArrayList<>(16);
                                    List<HangReceipt> sameIdListOfChangeHr = new ArrayList<>(4);
                                    List<Product> ps = targetHr.getProducts();
                                    for (int i = 0; i < ps.size(); i++) {
                                        Product p = ps.get(i);
                                        if (p.getHangItemUid() == change.getHangOrderItemUid()) {
                                            // Unit price = amount / qty, rounded HALF_UP to 9
                                            // places; for example, amount 10 with qty 3 gives
                                            // 3.333333333. A stored qty of 0 makes divide throw,
                                            // and the generic catch then sends an error reply.
                                            BigDecimal price = p.getAmount().divide(p.getQty(), 9, BigDecimal.ROUND_HALF_UP);

                                            // If both quantity and price already match, nothing is
                                            // changed, but the change still counts as a success
                                            // below.
                                            if (change.getQuantity().compareTo(p.getQty()) != 0 || change.getPrice().compareTo(price) != 0) {
                                                // Quantity 0 means the item is deleted.
                                                if (change.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
                                                    // In table mode (areas loaded), the group is every
                                                    // receipt sharing targetHr's sameId. Without tables,
                                                    // it is every receipt whose markNO equals
                                                    // targetHr's, ignoring case.
                                                    if (ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
                                                        sameIdListOfChangeHr = RamStatic.sameIdMap.get(targetHr.getSameId());
                                                    } else {
                                                        for (HangReceipt key : RamStatic.hangReceipts) {
                                                            if (key.getMarkNO().equalsIgnoreCase(targetHr.getMarkNO())) {
                                                                sameIdListOfChangeHr.add(key);
                                                            }
                                                        }
                                                    }

                                                    for (HangReceipt hrr : sameIdListOfChangeHr) {
                                                        List<Product> products = hrr.getProducts();
                                                        for (Product product : products) {
                                                            product.setHangReceiptUid(hrr.getUid());
                                                            tempProducts.add(product);
                                                        }
                                                        oldReceiptAmount = oldReceiptAmount.add(hrr.getAmount());
                                                    }

                                                    // The deleted product is taken out of the calculator
                                                    // input, so the group is recalculated without it.
                                                    tempProducts.remove(p);

                                                    //如果是分单的套餐里的一项,需要把剩下的品项的分单的uid都清空
                                                    if (p.getGroupBatchUId() > 0) {
                                                        for (Product cartProduct : tempProducts) {
                                                            if (cartProduct.getGroupBatchUId() == p.getGroupBatchUId()) {
                                                                cartProduct.setGroupUid(0);
                                                                cartProduct.setGroupBatchUId(0);
                                                            }
                                                        }
                                                    }

                                                    // The split record with action 5 is written before
                                                    // the deletion, and it is skipped while the sender
                                                    // performs a split.
                                                    if (!hangItemChange.isSplitAction()) {
                                                        ManagerHangReceipt.splitProductReceipt(targetHr, p, 5);
                                                    }
                                                    // Removes the item's database row; the in-memory
                                                    // lists are adjusted just below.
                                                    HangOrderItemDao2.getInstance().deleteProduct(targetHr, p);

                                                    //只有一个product，这个删除后直接把整个订单都删除了
                                                    if (ps.size() == 1) {
                                                        // The receipt is not removed here, because removing
                                                        // it would disturb the RamStatic.hangReceipts
                                                        // iteration. It is queued and deleted after all
                                                        // changes are processed.
                                                        tempHrs.add(targetHr);
                                                    } else {
                                                        // Removing by index does not disturb the product
                                                        // loop, because the break below ends it right after
                                                        // this match.
                                                        ps.remove(i);
                                                    }
                                                } else {
                                                    AppLog.printLong("KKKK product.amount = " + p.getAmount());
                                                    AppLog.printLong("KKKK product.qty = " + p.getQty());
                                                    AppLog.printLong("KKKK change.qty = " + change.getQuantity());
                                                    AppLog.printLong("KKKK hangReceipt.uid = " + targetHr.getUid());
                                                    AppLog.printLong("KKKK product.hangReceiptUid = " + p.getHangReceiptUid());

                                                    // newDiscount = changePrice * NO_DISCOUNT /
                                                    // sellPrice at 9 places. A price equal to the sell
                                                    // price gives exactly NO_DISCOUNT, and half the sell
                                                    // price gives NO_DISCOUNT / 2. A zero sell price
                                                    // keeps NO_DISCOUNT.
                                                    BigDecimal changePrice = change.getPrice();
                                                    BigDecimal productPrice = p.getSdkProduct().getSellPrice();
                                                    BigDecimal newDiscount = DecimalUtil.NO_DISCOUNT;
                                                    if (productPrice.compareTo(BigDecimal.ZERO) != 0) {
                                                        newDiscount = changePrice.multiply(DecimalUtil.NO_DISCOUNT)
                                                                .divide(productPrice, 9, BigDecimal.ROUND_HALF_UP);
                                                    }
                                                    AppLog.printLong("mamualDiscount = " + newDiscount);
                                                    // A non-neutral ratio is stored as the only discount
                                                    // type, ITEM_MANUAL_DISCOUNT. A neutral one resets
                                                    // the product to the single type NONE, replacing any
                                                    // earlier discount types.
                                                    if (newDiscount.compareTo(DecimalUtil.NO_DISCOUNT) != 0) {
                                                        p.setManualDiscount(newDiscount);
                                                        List<DiscountType> discountTypes = new ArrayList<>(1);
                                                        discountTypes.add(DiscountType.ITEM_MANUAL_DISCOUNT);
                                                        p.setDiscountTypes(discountTypes);
                                                    } else {
                                                        p.setManualDiscount(DecimalUtil.NO_DISCOUNT);
                                                        List<DiscountType> discountTypes = new ArrayList<>(1);
                                                        discountTypes.add(DiscountType.NONE);
                                                        p.setDiscountTypes(discountTypes);
                                                    }

                                                    // The new quantity is set before the group is
                                                    // collected, so the calculator sees it.
                                                    p.setQty(change.getQuantity());

                                                    if (ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
                                                        sameIdListOfChangeHr = RamStatic.sameIdMap.get(targetHr.getSameId());
                                                    } else {
                                                        for (HangReceipt key : RamStatic.hangReceipts) {
                                                            if (key.getMarkNO().equalsIgnoreCase(targetHr.getMarkNO())) {
                                                                sameIdListOfChangeHr.add(key);
                                                            }
                                                        }
                                                    }
                                                    for (HangReceipt hrr : sameIdListOfChangeHr) {
                                                        List<Product> products = hrr.getProducts();
                                                        for (Product product : products) {
                                                            product.setHangReceiptUid(hrr.getUid());
                                                            tempProducts.add(product);
                                                        }
                                                        oldReceiptAmount = oldReceiptAmount.add(hrr.getAmount());
                                                    }
                                                }

                                                // Recalculates the whole group for the receipt's
                                                // customer. orderMinus is new payable minus old
                                                // total; for example, an old total of 50 and a new
                                                // payable of 38 gives -12.
                                                DiscountSession discountSession = basketCalculator.calculate(tempProducts, targetHr.getSdkCustomer(), false);
                                                BigDecimal orderMinus = discountSession.getPayableMoney().subtract(oldReceiptAmount);

                                                // Writes the calculator's promotion results back
                                                // into the group's receipts and returns the product
                                                // that is then split and persisted.
                                                Product splitedProduct = ManagerHangReceipt.refreshPromotionResults(sameIdListOfChangeHr, p, ManagerHangReceipt.buildPromotionResult(discountSession, tempProducts));

                                                // Only a product that still exists is split with
                                                // action 2 and saved; a deleted item was handled
                                                // above.
                                                if (change.getQuantity().compareTo(BigDecimal.ZERO) != 0) {
                                                    ManagerHangReceipt.splitProductReceipt(targetHr, splitedProduct, 2);
                                                    HangOrderItemDao2.getInstance().updateProduct(hangOrderUid, splitedProduct);
                                                }

                                                // Each table of the receipt is matched by equals
                                                // against the tables held in
                                                // RamStatic.sdkRestaurantAreas. The matching table's
                                                // running amount is shifted by orderMinus and its
                                                // update time is set to now.
                                                List<SdkRestaurantTable> tables = targetHr.getSdkRestaurantTables();
                                                AppLog.printLong("tables = " + tables);
                                                if (tables != null && tables.size() > 0) {
                                                    for (SdkRestaurantTable table : tables) {
                                                        for (SdkRestaurantArea area : RamStatic.sdkRestaurantAreas) {
                                                            List<SdkRestaurantTable> temp = area.getSdkRestaurantTables();
                                                            for (SdkRestaurantTable t : temp) {
                                                                if (table.equals(t)) {
                                                                    t.setAmount(t.getAmount().add(orderMinus));
                                                                    t.setUpdatedDatetime(DateUtil.getNowDateTimeStr());
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // A found item marks success whether or not anything
                                            // changed, and the break stops after the first
                                            // matching product for this change.
                                            sucess = true;
                                            break;
                                        }
                                    }
                                    // Set for every receipt whose uid matched a change, so the
                                    // event reports the last one.
                                    latestSameId = targetHr.getSameId();
                                }
                            }
                        }

                        //整单被删除的饭单
                        if (tempHrs.size() > 0) {
                            // Receipts emptied by a deletion are removed now. In table mode each
                            // is marked with status 4, removed and reported. Otherwise only the
                            // first is marked and reported, while the whole list is passed to
                            // deleteHangReceipts.
                            List<Long> delUids = new ArrayList<>(tempHrs.size());
                            if (RamStatic.sdkRestaurantAreas.size() > 0) {
                                for (HangReceipt hr : tempHrs) {
                                    hr.setStatus(4);
                                    ManagerHangReceipt.removeHangReceipt(hr, true, true);
                                    delUids.add(hr.getUid());
                                }
                            } else {
                                tempHrs.get(0).setStatus(4);
                                ManagerHangReceipt.deleteHangReceipts(tempHrs, false);
                                delUids.add(tempHrs.get(0).getUid());
                            }
                            respond.setDeleteReceiptUids(delUids);
                        }

                        if (sucess) {
                            // The reply reports the first change's ids. The last matched receipt
                            // is then saved for syncing under the literal tag string.
                            respond.setHangOrderUid(changes.get(0).getHangOrderUid());
                            respond.setHangOrderItemUid(changes.get(0).getHangOrderItemUid());
                            respond.setStatus("success");
                            if (targetHr != null) {
                                HangOrderSync.saveHangOrder(targetHr, "HangJob.S_CHANGE_PRODUCT");
                            }
                        } else {
                            respond.setMessage(context.getString(R.string.hang_no_item_error));
                            respond.setStatus("fail");
                        }
                    }
                    //删除已有饭单
                    else if (type == 5) {
                        // Type 5: the ids are treated as sameIds. The notKitchenPrint flag from
                        // the request is passed to the removal. A false result means no matching
                        // receipt was found.
                        HangOrderDel hangOrderDel = gson.fromJson(messageStr, HangOrderDel.class);
                        List<Long> orderDelUids = hangOrderDel.getDeleteReceiptUids();
                        if (ManagerHangReceipt.removeHangReceiptBySameIds(orderDelUids, hangOrderDel.isNotKitchenPrint())) {
                            respond.setDeleteReceiptUids(orderDelUids);
                            respond.setStatus("success");
                        } else {
                            //没有找到需要删除的饭单
                            respond.setMessage(context.getString(R.string.hang_no_receipt_error));
                            respond.setStatus("fail");
                        }

                        // The event reports the first deleted sameId, or 0 when the list is empty.
                        latestSameId = (orderDelUids.size() > 0) ? (orderDelUids.get(0)) : (0);
                    }
                    //获取主机名字
                    else if (type == 7) {
                        // Type 7 always succeeds and returns this device's name.
                        respond.setDeviceName((DeviceUtil.getDeviceName()));
                        respond.setStatus("success");
                    }
                    //交换桌位
                    else if (type == 6) {
                        // Type 6: both tables are searched by uid in every area. The break leaves
                        // only the inner loop, so later areas are still scanned, but a table
                        // already found is kept.
                        HangTableExchange hangTableExchange = gson.fromJson(messageStr, HangTableExchange.class);
                        if (hangTableExchange != null) {
                            SocketHangTableExchange socketHangTableExchange = hangTableExchange.getSocketHangTableExchange();
                            if (socketHangTableExchange != null) {
                                long fromTableUid = socketHangTableExchange.getFromTableUid();
                                long toTableUid = socketHangTableExchange.getToTableUid();
                                respond.setFromTableUid(fromTableUid);
                                respond.setToTableUid(toTableUid);
                                SdkRestaurantTable fromTable = null;
                                SdkRestaurantTable toTable = null;
                                for (SdkRestaurantArea area : RamStatic.sdkRestaurantAreas) {
                                    List<SdkRestaurantTable> temp = area.getSdkRestaurantTables();
                                    for (SdkRestaurantTable table : temp) {
                                        if (fromTableUid == table.getUid()) {
                                            fromTable = table;
                                        }

                                        if (toTableUid == table.getUid()) {
                                            toTable = table;
                                        }

                                        if (fromTable != null && toTable != null) {
                                            break;
                                        }
                                    }
                                }

                                // The source table is checked first, so when both are missing the
                                // reply names only the source.
                                if (fromTable == null) {
                                    respond.setMessage(context.getString(R.string.from_table_not_found));
                                    respond.setStatus("fail");
                                } else if (toTable == null) {
                                    respond.setMessage(context.getString(R.string.to_table_not_found));
                                    respond.setStatus("fail");
                                } else {
                                    // A result of 0 is success. A result of 4 sends
                                    // table_exchange_only_null, and any other value sends
                                    // table_exchange_only_single. Both failures attach the current
                                    // table state through fillHangRespond.
                                    int exchangeResult = ManagerHangReceipt.exchangeTables(fromTable, toTable);
                                    AppLog.printLong("XXXXXX exchangeTables result = " + exchangeResult);
                                    if (exchangeResult == 0) {
                                        respond.setMessage(context.getString(R.string.table_exchange_success));
                                        respond.setStatus("success");
                                    } else if (exchangeResult == 4) {
                                        respond.setMessage(context.getString(R.string.table_exchange_only_null));
                                        ManagerHangReceipt.fillHangRespond(respond, HangJob.VERSIONTYPE_TABLE);
                                        respond.setStatus("fail");
                                    } else {
                                        respond.setMessage(context.getString(R.string.table_exchange_only_single));
                                        ManagerHangReceipt.fillHangRespond(respond, HangJob.VERSIONTYPE_TABLE);
                                        respond.setStatus("fail");
                                    }
                                }
                            }
                        }

                    } else {
                        // Any type outside 0 to 7 and 9 gets a fail reply with the
                        // api_type_unkonwn message.
                        respond.setMessage(context.getString(R.string.api_type_unkonwn));
                        respond.setStatus("fail");
                    }

                    // Exactly one reply and one event per handled non-ticket job.
                    writeRespond(respond, dos);
                    postRespondEvent(respond, latestSameId);
                    return true;
                }
            }
        } catch (JsonSyntaxException e) {
            // Bad JSON is only reported; no reply is written.
            ErrorReporter.getInstance().reportError("主机挂单操作失败，错误：" + HangSocketClient.dataErrorMsg + ", " + e.getMessage());
        } catch (IOException e) {
            // Covers read timeouts, a dropped client, and the accept() failure caused by stop()
            // closing the server socket.
            ErrorReporter.getInstance().reportError("主机挂单操作失败，错误：" + HangSocketClient.returnErrorMsg + ", " + e.getMessage());
        } catch (Exception e) {
            // Any other failure is reported, and a json_error reply is attempted. If the exception
            // happened before hangJob was parsed, building that reply fails and the error is only
            // printed.
            ErrorReporter.getInstance().reportError("主机挂单操作失败，错误：" + HangSocketClient.otherErrorMsg + ", " + e.getMessage());
            try {
                SocketHangReceiptRespond errorRespond = buildErrorRespond(hangJob);
                writeRespond(errorRespond, dos);
            } catch (Exception r) {
                r.printStackTrace();
            }
        } finally {
            // Runs on every path, including the early returns, so each accepted socket and its
            // streams are closed after one request.
            if (dis != null)
                try {
                    dis.close();
                } catch (IOException e) {
                    AppLog.printException(e);
                }
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    AppLog.printException(e);
                }
            if (dos != null)
                try {
                    dos.close();
                } catch (IOException e) {
                    AppLog.printException(e);
                }
            if (os != null)
                try {
                    os.close();
                } catch (IOException e) {
                    AppLog.printException(e);
                }
            if (socket != null)
                try {
                    socket.close();
                } catch (IOException e) {
                    AppLog.printException(e);
                }
        }
        return false;
    }


    /**
     * 根据当前终端的一些状态信息，检验客户端传送过来的信息，是否可以处理客户端的请求
     */
    private SocketHangReceiptRespond buildTicketRespond(HangTicket hangTicket) {
        // Decides whether a ticket job (type 0, 1, 2 or 9) can be applied on this terminal, using
        // the account, the hang mode and the current table and receipt maps. It returns a reply
        // whose status is "success" or "fail"; the caller mutates state only on "success". Every
        // reply starts with the local account.
        SocketHangReceiptRespond respond = new SocketHangReceiptRespond();
        respond.setAccount(RamStatic.valririoAccount.getAccount());
        //判断账号
        if (!hangTicket.getAccount().equalsIgnoreCase(RamStatic.valririoAccount.getAccount())) {
            respond.setMessage(accountError);
            respond.setStatus("fail");
            respond.setVersionType(hangTicket.getVersionType());
            return respond;
        }
        //挂单类型
        else if (hangTicket.getVersionType() == HangJob.VERSIONTYPE_PAIHAO) {
            //有桌台的模式
            if (RamStatic.sdkRestaurantAreas.size() > 0) {
                // Tickets in VERSIONTYPE_PAIHAO mode are accepted only when no restaurant areas
                // are loaded.
                respond.setMessage(context.getString(R.string.hang_mode_error));
                respond.setStatus("fail");
                respond.setVersionType(HangJob.VERSIONTYPE_PAIHAO);
                return respond;
            } else {
                if (hangTicket.getType() == 1) {
                    // Type 1 only requests the current state: it is answered from buildHangRespond
                    // with "success" and no further checks.
                    respond = ManagerHangReceipt.buildHangRespond(HangJob.VERSIONTYPE_PAIHAO);
                    respond.setStatus("success");
                    respond.setVersionType(HangJob.VERSIONTYPE_PAIHAO);
                    return respond;
                }

                // The mark number is validated next. A blank one fails, and "0" fails. Any other
                // value is looked up among RamStatic.hangReceipts.
                String markNo = hangTicket.getSdkSocketOrder().getMarkNO();
                if (StringUtil.isBlank(markNo)) {
                    respond.setMessage(context.getString(R.string.mark_no_can_not_null));
                    respond.setStatus("fail");
                } else if (!markNo.equals("0")) {
                    boolean hasSame = false;
                    for (HangReceipt hr : RamStatic.hangReceipts) {
                        String existedMarkNO = hr.getMarkNO();
                        if (markNo.equals(existedMarkNO)) {
                            hasSame = true;
                            break;
                        }
                    }
                    AppLog.printLong("CCCCC hasSame =" + hasSame);
                    // Type 0 needs an unused markNO, and a duplicate fails with "repeat"; types 2
                    // and 9 need an existing one. For example, markNO "12" already held by a
                    // receipt: type 0 fails, type 2 succeeds.
                    if (hangTicket.getType() == 0) {
                        if (!hasSame) {
                            respond.setStatus("success");
                        } else {
                            respond.setMessage("repeat");
                            respond.setStatus("fail");
                        }
                    } else if (hangTicket.getType() == 2) {
                        if (hasSame) {
                            respond.setStatus("success");
                        } else {
                            respond.setMessage(context.getString(R.string.hang_add_none_error));
                            respond.setStatus("fail");
                        }
                    } else if (hangTicket.getType() == 9) {
                        if (hasSame) {
                            respond.setStatus("success");
                        } else {
                            respond.setMessage(context.getString(R.string.merge_none_error));
                            respond.setStatus("fail");
                        }
                    }
                } else {
                    respond.setMessage(context.getString(R.string.mark_no_can_not_zero));
                    respond.setStatus("fail");
                }

                // Echoes the mark number and type, so that postRespondEvent can show which order
                // the result belongs to.
                respond.setMarkNO(markNo);
                respond.setType((hangTicket.getType()));
                respond.setVersionType(hangTicket.getVersionType());
            }

        }
        //属于桌台类型
        else if (hangTicket.getVersionType() == HangJob.VERSIONTYPE_TABLE) {
            //桌台为0
            if (RamStatic.sdkRestaurantAreas.size() == 0) {
                // Table-mode tickets need loaded areas; this early reply labels itself
                // VERSIONTYPE_PAIHAO.
                respond.setMessage(context.getString(R.string.hang_mode_error));
                respond.setStatus("fail");
                respond.setVersionType(HangJob.VERSIONTYPE_PAIHAO);
                return respond;
            } else {
                if (hangTicket.getType() == 0) {
                    // Type 0 in table mode is decided from the ticket's table list and its hang
                    // action.
                    List<SdkRestaurantTable> tables = hangTicket.getSdkSocketOrder().getSdkRestaurantTables();
                    if (tables != null && tables.size() > 0) {
                        //只有一个桌台
                        if (tables.size() == 1) {
                            SdkRestaurantTable table = tables.get(0);
                            // The single table must exist in the local table database, looked up
                            // by uid. If it is missing, the reply names it and returns at once.
                            List<SdkRestaurantTable> dbTables = RestaurantTableDb.getInstance().queryTables("uid=?", new String[]{"" + table.getUid()});
                            if (dbTables.size() == 0) {
                                respond = ManagerHangReceipt.buildHangRespond(HangJob.VERSIONTYPE_TABLE);
                                respond.setStatus("fail");
                                respond.setMessage(context.getString(R.string.hang_host_no_table_error) + table.getName());
                                respond.setType((hangTicket.getType()));
                                respond.setHangAction(hangTicket.getHangAction());
                                respond.setVersionType(HangJob.VERSIONTYPE_TABLE);
                                return respond;
                            } else {
                                int handAction = hangTicket.getHangAction();
                                //单桌位
                                if (handAction == HangJob.HANGACTION_SINGLE) {
                                    // tableUidMap gives the sameIds of the orders on a table. A
                                    // missing or empty list means the table is free, so the hang
                                    // succeeds.
                                    List<Long> sameIdList = RamStatic.tableUidMap.get(table.getUid());
                                    //当前桌台无单
                                    if (sameIdList == null || sameIdList.size() == 0) {
                                        AppLog.printLong("XXXXXXXCCCC");
                                        respond.setStatus("success");
                                    }
                                    //当前桌台有单
                                    else {
                                        AppLog.printLong("XXXXXXXZZZZZ");
                                        //桌台上面有单，而且是单桌台
                                        if (sameIdList.size() == 1) {
                                            long sameId = sameIdList.get(0);
                                            List<HangReceipt> hangReceipts = RamStatic.sameIdMap.get(sameId);

                                            if (hangReceipts != null && hangReceipts.size() != 0) {
                                                //单桌台的重复问题
                                                if (hangReceipts.get(0).getSdkRestaurantTables().size() == 1) {
                                                    respond = ManagerHangReceipt.buildHangRespond(HangJob.VERSIONTYPE_TABLE);
                                                    respond.setStatus("fail");
                                                    respond.setMessage("repeat");
                                                }
                                                //选择单桌位的时候,选择的是多桌台中的一个!
                                                else {
                                                    respond = ManagerHangReceipt.buildHangRespond(HangJob.VERSIONTYPE_TABLE);
                                                    respond.setStatus("fail");
                                                    respond.setMessage(context.getString(R.string.hang_combined_single_error));
                                                }
                                            } else {
                                                respond.setStatus("success");
                                            }
                                        }
                                    }
                                } else if (handAction == HangJob.HANGACTION_SPLIT) {
                                    // Splitting onto a table succeeds when the table has no
                                    // orders, when its single order covers only that table, or
                                    // when it holds several orders. It fails only when its one
                                    // order spans several tables.
                                    List<Long> sameIdList = RamStatic.tableUidMap.get(table.getUid());
                                    //当前桌台无单
                                    if (sameIdList == null) {
                                        respond.setStatus("success");
                                    } else {
                                        //有单
                                        if (sameIdList.size() == 1) {
                                            long sameId = sameIdList.get(0);
                                            List<HangReceipt> hangReceipts = RamStatic.sameIdMap.get(sameId);
                                            if (hangReceipts != null && hangReceipts.size() != 0) {
                                                //单桌台的重复问题
                                                if (hangReceipts.get(0).getSdkRestaurantTables().size() == 1) {
                                                    respond.setStatus("success");
                                                }
                                                //选择单桌位的时候,选择的是多桌台中的一个!
                                                else {
                                                    respond = ManagerHangReceipt.buildHangRespond(HangJob.VERSIONTYPE_TABLE);
                                                    respond.setStatus("fail");
                                                    respond.setMessage(context.getString(R.string.hang_combined_split_error));
                                                }
                                            } else {
                                                respond.setStatus("success");
                                            }
                                        } else {
                                            respond.setStatus("success");
                                        }
                                    }
                                } else if (handAction == HangJob.HANGACTION_COMBINE) {
                                    // Combining needs more than one table, so a single-table
                                    // combine always fails.
                                    respond.setStatus("fail");
                                    respond.setMessage(context.getString(R.string.hang_combined_need_more_error));
                                }
                            }
                        } else {
                            // Several tables were sent: a single or split action fails, because
                            // those need exactly one table.
                            int acitonType = hangTicket.getHangAction();
                            if (acitonType == HangJob.HANGACTION_SINGLE) {
                                respond.setStatus("fail");
                                respond.setMessage(context.getString(R.string.hang_single_need_one_error));
                            } else if (acitonType == HangJob.HANGACTION_SPLIT) {
                                respond.setStatus("fail");
                                respond.setMessage(context.getString(R.string.hang_split_need_one_error));
                            } else if (acitonType == HangJob.HANGACTION_COMBINE) {
                                AppLog.printLong("HANGACTION_COMBINE, tables.size = " + tables.size());
                                // For a combine, every table must exist and be free. A missing
                                // table returns at once, and the first occupied table stops the
                                // loop with a fail. For example, with A free and B occupied: A
                                // sets "success", then B replaces the reply with a fail.
                                for (SdkRestaurantTable table : tables) {
                                    List<SdkRestaurantTable> dbTables = RestaurantTableDb.getInstance().queryTables("uid=?", new String[]{"" + table.getUid()});
                                    if (dbTables.size() == 0) {
                                        respond = ManagerHangReceipt.buildHangRespond(HangJob.VERSIONTYPE_TABLE);
                                        respond.setStatus("fail");
                                        respond.setMessage(context.getString(R.string.hang_host_no_table_error) + table.getName());
                                        respond.setType((hangTicket.getType()));
                                        respond.setHangAction(hangTicket.getHangAction());
                                        return respond;
                                    } else {
                                        List<Long> sameIdList = RamStatic.tableUidMap.get(table.getUid());
                                        if (sameIdList == null || sameIdList.size() == 0) {
                                            respond.setStatus("success");
                                        } else {
                                            respond = ManagerHangReceipt.buildHangRespond(HangJob.VERSIONTYPE_TABLE);
                                            respond.setStatus("fail");
                                            respond.setMessage(context.getString(R.string.hang_combined_need_none_table_error));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        respond.setStatus("fail");
                        // A type 0 table ticket with no tables fails.
                        respond.setMessage(context.getString(R.string.hang_no_table_error));
                    }
                }
                //添加到队尾(追加一个饭单)
                else if (hangTicket.getType() == 2) {
                    // Type 2 (append) needs the ticket's sameId to still have receipts in
                    // sameIdMap; otherwise it fails with hang_add_none_error.
                    respond.setType((2));
                    long sameId = hangTicket.getSdkSocketOrder().getSameId();
                    List<HangReceipt> list = RamStatic.sameIdMap.get(sameId);
                    if (list == null || list.size() == 0) {
                        respond = ManagerHangReceipt.buildHangRespond(HangJob.VERSIONTYPE_TABLE);
                        respond.setType((2));
                        respond.setStatus("fail");
                        respond.setMessage(context.getString(R.string.hang_add_none_error));
                    } else {
                        respond.setStatus("success");
                    }
                }
                //刷新一下同桌的单子
                else if (hangTicket.getType() == 1) {
                    // Type 1 returns the current state from buildHangRespond; no status is set
                    // here.
                    respond = ManagerHangReceipt.buildHangRespond(hangTicket.getVersionType());
                } else if (hangTicket.getType() == 9) {
                    // Type 9 (merge) needs the target sameId to still have receipts; otherwise it
                    // fails with merge_none_error.
                    long sameId = hangTicket.getSdkSocketOrder().getSameId();
                    List<HangReceipt> list = RamStatic.sameIdMap.get(sameId);
                    if (list == null || list.size() == 0) {
                        respond.setStatus("fail");
                        respond.setMessage(context.getString(R.string.merge_none_error));
                    } else {
                        respond.setStatus("success");
                    }
                }
            }
        }
        // Replies that reach this point get the ticket's version type, type and hang action,
        // overwriting any values set by the branches above.
        respond.setVersionType(hangTicket.getVersionType());
        respond.setType((hangTicket.getType()));
        respond.setHangAction(hangTicket.getHangAction());
        AppLog.printLong("respond.status = " + respond);
        return respond;
    }

    private SocketHangReceiptRespond buildErrorRespond(HangJob hangJob) {
        // Generic fail reply with the json_error message. It reads the type from hangJob, so it
        // needs a parsed job.
        SocketHangReceiptRespond respond = new SocketHangReceiptRespond();

        respond.setAccount(RamStatic.valririoAccount.getAccount());
        respond.setType(hangJob.getType());
        respond.setStatus("fail");
        respond.setMessage(context.getString(R.string.json_error));

        return respond;
    }

    private void writeRespond(SocketHangReceiptRespond respond, DataOutputStream dos) throws IOException {
        // Uses the same framing as the request: a 4-byte length from ByteUtil.getBytes, then the
        // UTF-8 JSON. The length counts bytes, not characters, so a Chinese character in a message
        // adds 3 to it.
        String respondStr = gson.toJson(respond);
        AppLog.printLong("respondStr = " + respondStr);
        byte[] d = respondStr.getBytes("UTF-8");
        dos.write(ByteUtil.getBytes(d.length));
        dos.write(d);
        dos.flush();

        // Failed replies are also sent to ErrorReporter, but only after they have been written to
        // the client.
        if (respond.getStatus().equals("fail")) {
            ErrorReporter.getInstance().reportFailure("主机挂单操作失败，返回:" + respondStr);
        }
    }

    /**
     * 发送挂单结果事件，更新UI
     */
    private void postRespondEvent(SocketHangReceiptRespond respond, long sameId) {
        // Turns a reply into a HangEvent for the UI. "success" maps to result 112233, and any
        // other status to 112255. The message, mark number and table uids are always copied.
        int type = respond.getType();
        int result = respond.getStatus().equals("success") ? 112233 : 112255;

        HangEvent hangEvent = new HangEvent();
        hangEvent.setType(type);
        hangEvent.setResult(result);
        hangEvent.setVersionType(respond.getVersionType());
        hangEvent.setMsg(respond.getMessage());
        hangEvent.setMarkNO(respond.getMarkNO());
        hangEvent.setFromTableUid(respond.getFromTableUid());
        hangEvent.setToTableUid(respond.getToTableUid());

        // Types 3 and 4 add the order and item uids, and type 5 adds the deleted sameIds. Delete
        // ids that a type 4 reply carries are not copied into the event.
        switch (type) {
            case 3:
            case 4: {
                hangEvent.setHangOrderUid(respond.getHangOrderUid());
                hangEvent.setHangOrderItemUid(respond.getHangOrderItemUid());
                break;
            }
            case 5: {
                hangEvent.setDeleteReceiptUids(respond.getDeleteReceiptUids());
                break;
            }
        }
        // The sameId comes from the caller, not from the reply; it is 0 for clashes and for
        // tickets without an order.
        hangEvent.setSameId(sameId);
        BusProvider.getInstance().post(hangEvent);
    }
}
