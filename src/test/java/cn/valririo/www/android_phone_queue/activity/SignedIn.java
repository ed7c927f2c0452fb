package cn.valririo.www.android_phone_queue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.mo.CashierData;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.vo.SdkCashier;
import standin.cloud.CloudStandIn;

/**
 * The state the program leaves after the cashier sign-in, set up directly: the account
 * saved and in session, the services pointed at the cloud stand-in, the industry chosen and a
 * cashier signed in.
 */
final class SignedIn {

    private SignedIn() {
    }

    static CloudStandIn start(int industryCode) throws Exception {
        // A fresh install: the database (kept open across tests) holds no settings or products
        for (String table : new String[]{"queuenumbertypesetting", "queuenumbertypesettingrelateproduct",
                "broadcastvoice", "queuenumberrecord", "product", "category"}) {
            // A null where clause deletes every row of the table.
            DatabaseHelper.getDatabase().delete(table, null, null);
        }
        CloudStandIn cloud = QueueHost.startCloud();
        ApiUrls.apiUrl2 = cloud.baseUrl() + "valririo-api2/";

        ValririoAccount account = new ValririoAccount("demo", "demo123", true);
        account.setUserId(1001);
        AppSettings.saveSyncAccount(account);
        AppSettings.setIndustryCode(industryCode);
        AppSettings.setDomain("demo.shop.example");
        // The in-memory account is read back from the saved settings, so the two agree.
        RamStatic.valririoAccount = AppSettings.getSyncAccount();
        // Runs only after the account, industry and domain are saved.
        ManagerApp.initAccountSession();

        SdkCashier cashier = new SdkCashier(1L);
        cashier.setJobNumber("1001");
        RamStatic.cashierData = new CashierData(cashier);
        return cloud;
    }

    /** Runs what the last clicks left on the main looper (ButterKnife re-enables clicks there). */
    static void stop(CloudStandIn cloud) {
        // Order: pending clicks first, then finished screens, then the main screens, and the cloud
        // last.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        QueueHost.closeFinished();
        closeMain();
        cloud.stop();
    }

    /**
     * Every main screen built by main() is kept here until closeMain.
     */
    private static final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    /** Closes the main screens opened, so none of them is left on the bus for the next. */
    static void closeMain() {
        for (ActivityController<MainActivity> controller : mains) {
            // The screen goes through pause, stop and destroy in turn, as it would on the device.
            controller.pause().stop().destroy();
        }
        mains.clear();
    }

    /** A tap: the click, then what it posted to the main looper. */
    static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        QueueHost.closeFinished();
    }

    /** The main screen, as the cashier sign-in leaves it. */
    static MainActivity main() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Recorded before setup, so closeMain reaches the screen even if setup fails.
        mains.add(controller);
        return controller.setup().get();
    }

    /** Picks a drawer item of the main screen and brings up the screen it starts. */
    static <T extends Activity> T drawer(MainActivity main, int nameRes, Class<T> type) {
        main.handleDrawerSelection(main.getString(nameRes));
        return QueueHost.next(main, type);
    }

    /** Lays the list out with the row at position in view and returns the row. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Without a measure and layout the list binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into a field the way the user does: the field takes the focus, then the text. */
    static void type(View field, String text) {
        field.requestFocus();
        ((TextView) field).setText(text);
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    static void returnResult(Activity to, Activity from) {
        Intent data = Shadows.shadowOf(from).getResultIntent();
        // The request intent is rebuilt from the two classes. It must match the one `to` started
        // for a result, so that the request code is found.
        Shadows.shadowOf(to).receiveResult(new Intent(to, from.getClass()), Shadows.shadowOf(from).getResultCode(), data);
    }
}
