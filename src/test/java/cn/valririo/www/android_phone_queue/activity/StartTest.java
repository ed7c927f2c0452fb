package cn.valririo.www.android_phone_queue.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.app.QueueApp;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.mo.ValririoAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program starts (QueueApp.onCreate -> ManagerApp) at WelcomeActivity, which asks for
 * the permissions and then opens account sign-in, or cashier sign-in when an account is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        QueueHost.closeScreens();
    }

    @Test
    public void startAsksPermissionsThenOpensAccountLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // The test application is QueueApp, whose onCreate has already built the request queue and
        // opened the database.
        assertTrue(app instanceof QueueApp);
        assertNotNull(ManagerApp.getRequestQueue());
        assertTrue(DatabaseHelper.getDatabase().isOpen());

        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        // With no permissions granted, the welcome screen first starts the permission screen.
        Intent ask = shadowOf(welcome).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());

        // the user grants them on the permission screen, which returns OK
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        // Permissions are granted before the callback, so the later checks see them.
        shadowOf(app).grantPermissions(WelcomeActivity.permissions);
        // One PERMISSION_GRANTED is passed for each permission asked.
        permissions.onRequestPermissionsResult(0, WelcomeActivity.permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(permissions.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(permissions).getResultCode());

        // Pausing and resuming stands for coming back from the permission screen. Only then does
        // the welcome screen move on.
        controller.pause().resume();
        QueueHost.next(welcome, AccountLoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void savedAccountOpensCashierLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // With permissions already granted, the welcome screen skips the permission screen and
        // goes straight to sign-in.
        shadowOf(app).grantPermissions(WelcomeActivity.permissions);
        ValririoAccount saved = new ValririoAccount("shop1", "secret1", true);
        AppSettings.saveSyncAccount(saved);
        RamStatic.valririoAccount = AppSettings.getSyncAccount();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        QueueHost.next(welcome, CashierLoginActivity.class);
        assertTrue(welcome.isFinishing());
    }
}
