package cn.valririo.www.api;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.view.dialog.BaseDialogFragment;
import cn.valririo.www.android_phone_queue.fragment.ContentFragment;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.dialog.GuiderSelectDialogFragment;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.db.TakeoutOrderDao;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;
import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Web-order branch: seating a queue number that carries a web order asks for the guider
 * (GuiderSelectDialogFragment), then builds the order's hang receipt with that guider
 * (WebOrderManager.buildHangReceipt) and seats the number (status 1).
 */
@RunWith(RobolectricTestRunner.class)
public class SeatWebOrderTest {

    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = QueueHost.startCloud();
        ApiUrls.apiUrl2 = cloud.baseUrl() + "valririo-api2/";
        // A fresh cart, so the guider checked on it later can only have come from this test's
        // dialog.
        RamStatic.shoppingCart = new ShoppingCart();
        // The same industry code is given to the record as its type, so the list of this industry
        // shows it.
        AppSettings.industryCode = 1;
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void seatingAWebOrderNumberAsksTheGuiderAndBuildsTheHangReceipt() {
        SdkGuider guider = new SdkGuider(31L);
        guider.setName("Wang");
        RamStatic.sdkGuiders.add(guider);

        // A web order that came with queue number A05 (its orderSourceKey is the number's uid).
        JsonObject json = new JsonObject();
        json.addProperty("id", 501L);
        json.addProperty("orderNo", "W501");
        json.addProperty("orderSource", "ZIYING_WAIMAI");
        // The order key "9001" equals the record's uid 9001; that match is what ties the web order
        // to queue number A05.
        json.addProperty("orderSourceKey", "9001");
        json.addProperty("state", 1);
        json.addProperty("refundStauts", 0);
        json.addProperty("payType", 2);
        json.addProperty("deliveryType", 2);
        json.addProperty("customerId", 0);
        json.addProperty("customerName", "Li");
        json.addProperty("totalAmount", "25.00");
        JsonObject item = new JsonObject();
        item.addProperty("id", 50101L);
        item.addProperty("orderId", 501L);
        item.addProperty("productUid", 1001L);
        item.addProperty("productName", "Noodles");
        item.addProperty("productQuantity", 1);
        item.addProperty("productSellPrice", "25.00");
        item.addProperty("productTotalAmount", "25.00");
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(item);
        json.add("orderItems", items);
        // The order and the queue record get the same current time string.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        json.addProperty("datetime", now);
        ProductOrderAndItems order = GsonHelper.getGson().fromJson(json, ProductOrderAndItems.class);
        // saveOrder returns 1 for the one order stored.
        assertEquals(1, TakeoutOrderDao.getInstance().saveOrder(order));

        SyncQueueNumberRecord record = new SyncQueueNumberRecord();
        record.setUid(9001L);
        record.setQueueNumberPrefix("A");
        record.setQueueNumber(5);
        record.setDateTime(now);
        record.setNumberStatus(0);
        record.setCurrentPeopleNumber(2);
        record.setType(AppSettings.industryCode);
        QueueNumberRecordTable.getInstance().insert(record);

        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The list lives in a tab page, as in MainActivity.
        TabPage page = new TabPage();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ContentFragment fragment = ContentFragment.newInstance(0, 0);
        page.getChildFragmentManager().beginTransaction().add(TabPage.CONTAINER, fragment).commitNow();
        // Marks the page as shown; the list is read only after this.
        fragment.setUserVisibleHint(true);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        // Measure and layout make the RecyclerView create its item views; without them
        // getChildAt(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());

        // The seat button of the only row; seating a web-order number opens the guider dialog
        // first.
        list.getChildAt(0).findViewById(R.id.iv_eating).performClick();
        QueueHost.waitFor(() -> dialog(activity) != null);
        GuiderSelectDialogFragment dialog = dialog(activity);
        assertTrue(dialog.getGuiders().contains(guider));
        // indexOf finds the guider's place in the dialog's list, which need not be 0 if other
        // guiders are already loaded.
        dialog.setSelectedIndex(dialog.getGuiders().indexOf(guider));
        dialog.getDialog().findViewById(R.id.btn_sure).performClick();

        assertSame(guider, RamStatic.shoppingCart.cartState.guider);
        // The seat is sent to the cloud off the main thread, so wait for the status update call.
        QueueHost.waitFor(() -> cloud.calls.stream().anyMatch(c -> c.endsWith("pos/v1/queueNumber/updateNumberStatus")));

        // The hang receipt built from the order carries the chosen guider and the order's data.
        HangReceipt receipt = WebOrderManager.buildHangReceipt(TakeoutOrderDao.getInstance().getOrderByNo("W501"), null, null);
        assertSame(guider, receipt.getSdkGuider());
        assertEquals("W501", receipt.getWebOrderNo());
        // compareTo ignores scale, so 25.0 and 25.00 both pass; equals would not.
        assertEquals(0, receipt.getAmount().compareTo(new java.math.BigDecimal("25.00")));
        assertNotNull(receipt.getSdkCustomer());
        assertEquals("Li", receipt.getSdkCustomer().getName());
    }

    @Test
    public void enterConfirmsThePickedGuider() {
        SdkGuider guider = new SdkGuider(32L);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        GuiderSelectDialogFragment dialog = GuiderSelectDialogFragment.newInstance(new java.util.ArrayList<>(java.util.Collections.singletonList(guider)), "A06");
        // A one-slot array so the anonymous callback can hand its result back.
        Intent[] confirmed = {null};
        dialog.setListener(new BaseDialogFragment.Callback() {
            public void onConfirmed(Intent data) { confirmed[0] = data; }
            public void onCancelClicked() { }
            public void onCloseClicked() { }
        });
        dialog.show(activity.getSupportFragmentManager(), "guider");
        // Runs the show transaction now; until then getDialog returns null.
        activity.getSupportFragmentManager().executePendingTransactions();
        dialog.setSelectedIndex(0);

        // Enter on the keyboard confirms as the button does
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertSame(guider, confirmed[0].getSerializableExtra("selectGuider"));
    }

    @Test
    public void aRefundIsTakenOffOnePaymentOnly() {
        // Paid 50.00 and 30.00 in cash, then 50.00 refunded: 30.00 is left to pay the ticket.
        String json = "{\"id\":502,\"orderNo\":\"W502\",\"orderSource\":\"ZIYING_WAIMAI\","
                + "\"orderPayinfos\":[{\"payMethodCode\":1,\"payMethodName\":\"Cash\",\"payAmount\":\"50.00\"},"
                + "{\"payMethodCode\":1,\"payMethodName\":\"Cash\",\"payAmount\":\"30.00\"}],"
                + "\"productOrderPayInfoRefundLogList\":[{\"payMethodCode\":1,\"refundAmount\":\"50.00\"}]}";
        ProductOrderAndItems order = GsonHelper.getGson().fromJson(json, ProductOrderAndItems.class);

        // 50.00 + 30.00 = 80.00 paid, the 50.00 refund removes the 50.00 payment whole, leaving
        // one payment of 30.00 rather than 80.00 − 50.00 spread over two.
        java.util.List<cn.valririo.www.vo.SdkTicketPayment> payments = WebOrderManager.buildPayments(order);
        assertEquals(1, payments.size());
        assertEquals("30.00", payments.get(0).getAmount().toPlainString());
    }

    public static class TabPage extends Fragment {
        /**
         * Any id works as long as the child add in the test finds this layout by it.
         */
        static final int CONTAINER = 0x7f0f0001;

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle state) {
            android.widget.FrameLayout layout = new android.widget.FrameLayout(inflater.getContext());
            layout.setId(CONTAINER);
            return layout;
        }
    }

    private static GuiderSelectDialogFragment dialog(BaseActivity activity) {
        // Looks only one level down, inside each top fragment's child manager.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof GuiderSelectDialogFragment) {
                    return (GuiderSelectDialogFragment) f;
                }
            }
        }
        return null;
    }
}
