package cn.valririo.www.weborder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.db.TakeoutOrderDao;
import cn.valririo.www.db.TicketDao;
import cn.valririo.www.hangorder.SettingPrefs;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.mo.CashierData;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.mo.ValririoTocken;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.TakeOutOrderEvent;
import cn.valririo.www.service.TakeOutPollingService;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;
import standin.cloud.CloudStandIn;
import standin.cloud.TakeoutEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The takeout poll hands new web orders to WebOrderManager.processAutoOrders, which saves
 * them and either reports them received or, with one-key auto settings, drives them through the
 * auto executor to a checked-out ticket (BasketCalculator over the checkout engine).
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOutOrderTest {

    private CloudStandIn cloud;
    private TakeoutEndpoints orders;
    private final List<TakeOutOrderEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = QueueHost.startCloud();
        orders = TakeoutEndpoints.of(cloud);
        // The area domains the sign-in would hand out all point at the stand-in.
        ApiUrls.apiUrl2 = cloud.baseUrl() + "valririo-api2/";
        ApiUrls.storeApiUrl = cloud.baseUrl();
        ApiUrls.orderServiceUrl = cloud.baseUrl();
        // What account and cashier sign-in and MainActivity leave behind.
        ValririoAccount account = new ValririoAccount("shop1", "pw", true);
        ValririoTocken token = new ValririoTocken();
        token.setAccessToken("token-1");
        account.setValririoTocken(token);
        RamStatic.valririoAccount = account;
        RamStatic.cashierData = new CashierData(new SdkCashier(7L, new ArrayList<>(), "1001", "pw", "Zhang", null,
                1, 1, 1, "2026-01-01 00:00:00", "2026-01-01 00:00:00"));
        String loginDatetime = cn.valririo.www.util.DateUtil.getNowDateTimeStr();
        RamStatic.cashierData.setLoginDatetime(loginDatetime);
        long handoverId = cn.valririo.www.db.HandoverDao.getInstance().insertLoginHandover(0, loginDatetime);
        // The handover is read back by its new id, so RamStatic.handover is the stored row.
        RamStatic.handover = cn.valririo.www.db.HandoverDao.getInstance().queryHandovers("id=?", new String[]{"" + handoverId}).get(0);
        RamStatic.shoppingCart = new ShoppingCart();
        // Unregistered in tearDown; a test instance left on the shared bus would keep collecting
        // later tests' events.
        BusProvider.getInstance().register(this);
    }

    @After
    public void tearDown() {
        BusProvider.getInstance().unregister(this);
        // Stopped so the auto executor does not keep driving orders into the next test.
        WebOrderAutoExecutor.getInstance().stop();
        cloud.stop();
    }

    @Subscribe
    public void onTakeOutOrderEvent(TakeOutOrderEvent event) {
        events.add(event);
    }

    /**
     * Items total 2 × 8.00 + 3 × 3.00 = 25.00, the same as totalAmount and the ticket checked
     * below.
     */
    static JsonObject order(String orderNo) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        // Empty on purpose: the first test expects it read as ZIYING_WAIMAI.
        order.addProperty("orderSource", "");
        order.addProperty("payType", 2);
        order.addProperty("paymentMethod", "Wxpay");
        order.addProperty("deliveryType", 0);
        order.addProperty("customerId", 0);
        order.addProperty("customerName", "Li");
        order.addProperty("totalAmount", 25.00);
        JsonArray items = new JsonArray();
        items.add(item(1, 1001L, "Noodles", "6900001", 2, "8.00"));
        items.add(item(2, 1002L, "Tea", "6900002", 3, "3.00"));
        order.add("orderItems", items);
        return order;
    }

    static JsonObject item(long id, long productUid, String name, String barcode, int qty, String price) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("productUid", productUid);
        item.addProperty("productName", name);
        item.addProperty("productBarcode", barcode);
        item.addProperty("productQuantity", qty);
        item.addProperty("productSellPrice", price);
        item.addProperty("productBuyPrice", "1.00");
        // Price times quantity, e.g. 8.00 × 2 = 16.00.
        item.addProperty("productTotalAmount", new java.math.BigDecimal(price).multiply(new java.math.BigDecimal(qty)));
        return item;
    }

    private TakeOutPollingService startPolling() {
        TakeOutPollingService.start(RuntimeEnvironment.getApplication());
        // Robolectric does not create a service from start(); this instance is built and given one
        // start command so the test can call poll() itself.
        return Robolectric.buildService(TakeOutPollingService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void newOrderIsSavedAndReportedReceived() {
        String orderNo = orders.placeOrder(order("W1001"));
        TakeOutPollingService service = startPolling();

        service.poll();
        QueueHost.waitFor(() -> orders.state(orderNo) == 1 && !events.isEmpty());

        TakeOutOrderEvent event = events.get(0);
        assertEquals(1, event.getInsertOrderList().size());
        assertEquals(orderNo, event.getInsertOrderList().get(0).getOrderNo());
        // Own-shop orders come without a source and are taken as own delivery.
        assertEquals("ZIYING_WAIMAI", event.getInsertOrderList().get(0).getOrderSource());
        // The state the server answers is stored with the order.
        QueueHost.waitFor(() -> TakeoutOrderDao.getInstance().getOrderByNo(orderNo).getState() == 1);

        // The next poll starts where this one ended: the order is not handed out again until it
        // changes, and a cancellation comes back as a known order.
        events.clear();
        // Waiting for the call count to grow shows the second poll reached the cloud before its
        // event is checked.
        int polls = cloud.calls.size();
        service.poll();
        QueueHost.waitFor(() -> cloud.calls.size() > polls && !events.isEmpty());
        assertTrue(events.get(0).getInsertOrderList().isEmpty());
        // Still one NewOrderReceived after two polls: the order was not reported again.
        assertEquals(1, cloud.calls.stream().filter(c -> c.endsWith("NewOrderReceived")).count());

        events.clear();
        orders.cancel(orderNo);
        service.poll();
        QueueHost.waitFor(() -> TakeoutOrderDao.getInstance().getOrderByNo(orderNo).getState() == 3 && !events.isEmpty());
        assertTrue(events.get(0).getInsertOrderList().isEmpty());
    }

    @Test
    public void oneKeyAutoSettingsCheckOutTheOrder() {
        SettingPrefs.setAutoSetting(true);
        SettingPrefs.setAutoReceive(true);
        SettingPrefs.setAutoCheckOut(true);
        String orderNo = orders.placeOrder(order("W2001"));
        TakeOutPollingService service = startPolling();

        service.poll();
        // New -> received -> accepted -> completed, then the ticket is made from the order.
        try {
            QueueHost.waitFor(() -> orders.state(orderNo) == 4 && TicketDao.getInstance().existsWebOrderNo(orderNo));
        } catch (AssertionError e) {
            throw new AssertionError("state " + orders.state(orderNo) + " calls " + cloud.calls, e);
        }

        List<String> stateCalls = new ArrayList<>();
        for (String call : cloud.calls) {
            // Keeps only the state calls, by the last segment of their path.
            if (call.contains("order/") || call.contains("orderService/")) {
                stateCalls.add(call.substring(call.lastIndexOf('/') + 1));
            }
        }
        // Exactly these three in this order; a repeated or extra state call fails here.
        assertEquals(List.of("NewOrderReceived", "orderReceived", "orderComplete"), stateCalls);
        ProductOrderAndItems saved = TakeoutOrderDao.getInstance().getOrderByNo(orderNo);
        assertEquals(4, saved.getState().intValue());
        // The ticket is the order's, for its 25.00.
        List<Ticket> tickets = TicketDao.getInstance().queryTickets("reversed=? AND webOrderNo=?", new String[]{"0", orderNo});
        assertEquals(1, tickets.size());
        // compareTo, not equals, so 25.00 and 25.0 count as the same amount.
        assertEquals(0, new BigDecimal("25.00").compareTo(tickets.get(0).getSdkTicket().getTotalAmount()));
    }
}
