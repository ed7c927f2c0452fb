package cn.valririo.www.android_phone_queue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.valririo.www.android_phone_queue.activity.AccountLoginActivity;
import cn.valririo.www.android_phone_queue.activity.CashierLoginActivity;
import cn.valririo.www.android_phone_queue.activity.IndustryChoiceActivity;
import cn.valririo.www.android_phone_queue.activity.MainActivity;
import cn.valririo.www.android_phone_queue.activity.PermissionsActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.http.EntitySyncTest;
import standin.cloud.AccountEndpoints;
import standin.cloud.CloudStandIn;
import standin.cloud.SyncEndpoints;
import standin.notify.NotifyStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start command (README): the cloud stand-in with one account (shop1 / secret1,
 * cashier 1001 / 123) and the notify stand-in beside it, the program started at its launcher
 * activity the way Android does it (QueueApp.onCreate has run, the launcher intent is resolved
 * from the manifest), then signed in through the screens: permissions, account, cashier,
 * industry; then the service the sign-in started. Prints each screen reached and the calls the
 * stand-ins answered.
 * Run: mvn -B test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    /**
     * Granted together; the result array below has one PERMISSION_GRANTED for each entry, in the
     * same order.
     */
    private static final String[] PERMISSIONS = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE
    };

    private CloudStandIn cloud;
    private int printedCalls;

    @Test
    public void start() throws Exception {
        cloud = QueueHost.startCloud();
        AccountEndpoints.of(cloud).addAccount("shop1", "secret1");
        AccountEndpoints.of(cloud).addCashier("shop1", "1001", "123");
        // the cashier the entity sync hands out after the account sign-in
        SyncEndpoints.of(cloud).putRow("SyncCashier", EntitySyncTest.row("uid", 5001, "jobNumber", "1001",
                "name", "Cashier 1001", "password", "123", "enable", 1));
        System.out.println("[start] cloud stand-in at " + cloud.baseUrl() + " holding account shop1, cashier 1001; notify stand-in on port "
                + cloud.notify.port());
        try {
            run();
        } finally {
            cloud.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + " created");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> welcomeController = Robolectric.buildActivity(launcher, launch).setup();
        Activity welcome = welcomeController.get();
        screen(welcome);

        // the permission screen: the user grants
        Intent ask = shadowOf(welcome).getNextStartedActivity();
        // The welcome screen may start some other screen or none; only the permission screen is
        // handled here.
        if (ask != null && PermissionsActivity.class.getName().equals(ask.getComponent().getClassName())) {
            PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
            screen(permissions);
            // the system's permission dialog it opened
            System.out.println("[start]   system dialog: " + shadowOf(permissions).getNextStartedActivity().getAction());
            // Granted in the shadow before the result is delivered, so a permission check made in
            // the callback sees them held.
            shadowOf(app).grantPermissions(PERMISSIONS);
            permissions.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                    PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            System.out.println("[start]   permissions granted, result " + shadowOf(permissions).getResultCode());
            // Pausing and resuming the welcome screen stands for coming back to it from the
            // permission screen; the account screen is expected from it next.
            welcomeController.pause().resume();
        }

        AccountLoginActivity account = QueueHost.next(welcome, AccountLoginActivity.class);
        screen(account);
        type(account, R.id.ed_username, "shop1");
        type(account, R.id.ed_password, "secret1");
        account.findViewById(R.id.btn_login).performClick();
        System.out.println("[start]   account shop1 signing in");

        CashierLoginActivity cashier = QueueHost.next(account, CashierLoginActivity.class);
        screen(cashier);
        type(cashier, R.id.jobNumberEd, "1001");
        type(cashier, R.id.jobPasswordEd, "123");
        cashier.findViewById(R.id.btnLogin).performClick();
        System.out.println("[start]   cashier 1001 signing in");

        // Peeks rather than takes, so QueueHost.next can still take the intent; the cashier
        // sign-in leads either to the industry choice or straight to the main screen.
        QueueHost.waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        Intent next = shadowOf(cashier).peekNextStartedActivity();
        Activity main;
        if (IndustryChoiceActivity.class.getName().equals(next.getComponent().getClassName())) {
            IndustryChoiceActivity industry = QueueHost.next(cashier, IndustryChoiceActivity.class);
            screen(industry);
            industry.findViewById(R.id.tvIndustryFood).performClick();
            System.out.println("[start]   industry food (1) chosen");
            main = QueueHost.next(industry, MainActivity.class);
        } else {
            main = QueueHost.next(cashier, MainActivity.class);
        }
        screen(main);

        // Android creates the service the cashier sign-in started (SystemService and its parts)
        Intent started;
        // Robolectric only records startService and creates nothing, so each recorded service is
        // built here; a service started by one of them is also picked up before the loop ends.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
            // Flags 0 and start id 1, as for a first start.
            Robolectric.buildService(type, started).create().startCommand(0, 1);
            System.out.println("[start] service: " + type.getSimpleName());
        }
        QueueHost.waitFor(() -> cloud.notify.count(NotifyStandIn.INIT_SYNC) > 0);
        printCalls();
        System.out.println("[start]   notify channel: login and init sync answered");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void screen(Activity activity) {
        printCalls();
        System.out.println("[start] screen: " + activity.getClass().getSimpleName());
    }

    private void printCalls() {
        List<String> calls;
        synchronized (cloud) {
            calls = new ArrayList<>(cloud.calls.subList(printedCalls, cloud.calls.size()));
        }
        for (String call : calls) {
            System.out.println("[start]   cloud call: " + call);
        }
        // printedCalls marks how far the list has been printed, so each call is printed once.
        printedCalls += calls.size();
    }
}
