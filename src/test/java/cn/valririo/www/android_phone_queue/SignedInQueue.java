package cn.valririo.www.android_phone_queue;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.valririo.www.android_phone_queue.fragment.ContentFragment;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.AppConfig;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.mo.ValririoTocken;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.service.hang.PrinterService;
import cn.valririo.www.service.sync.DomainConfigService;
import cn.valririo.www.android_phone_queue.activity.BluetoothFinderActivityNew;
import cn.valririo.www.android_phone_queue.activity.MainActivity;
import cn.valririo.www.android_phone_queue.activity.PrintSettingActivity;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.db.QueueNumberSettingTable;
import cn.valririo.www.db.QueueNumberTypeSettingTable;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.util.DecimalUtil;
import kotlin.Unit;
import standin.cloud.CloudStandIn;
import standin.cloud.QueueEndpoints;

import static org.junit.Assert.assertNotNull;

/**
 * The state the program leaves after the sign-in jobs (1 to 6): dispatch domains from the cloud
 * stand-in, the account saved and loaded, the industry chosen. The queue screens start from here.
 */
public final class SignedInQueue {

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private SignedInQueue() {
    }

    /** The main screen of the running test (the program's statics outlive a test: see signIn). */
    private static ActivityController<MainActivity> main;

    public static CloudStandIn signIn(int industryCode) throws Exception {
        leave();
        CloudStandIn cloud = QueueHost.startCloud();
        boolean[] done = {false};
        // The reply comes on another thread and its code and message are not checked; the array
        // lets the lambda set a flag that waitFor polls.
        DomainConfigService.INSTANCE.queryDomain("shop1", (code, message) -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        QueueHost.waitFor(() -> done[0]);

        ValririoAccount account = new ValririoAccount("shop1", "secret1", true);
        account.setUserId(1001);
        ValririoTocken token = new ValririoTocken();
        token.setAccessToken("access-shop1");
        token.setRefreshToken("refresh-shop1");
        // Expires one day (86,400,000 ms) from now, so the token stays valid for the whole test.
        token.setAccessTokenExpiresAt(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86_400_000L)));
        account.setValririoTocken(token);
        AppSettings.saveSyncAccount(account);
        // Loaded back through AppSettings, so RamStatic holds the account as saved.
        RamStatic.valririoAccount = AppSettings.getSyncAccount();
        ManagerApp.initAccountSession();

        // The industry code is kept in three places and all three are set.
        AppSettings.setIndustryCode(industryCode);
        AppConfig.industryCode = industryCode;
        cn.valririo.www.app.AppSettings.industryCode = industryCode;
        return cloud;
    }

    /**
     * A number taken earlier today, in the cloud and in queuenumberrecord, as sign-in's load of
     * today's records leaves it.
     */
    public static SyncQueueNumberRecord seed(CloudStandIn cloud, String prefix, int number, int people, String projectName) {
        SyncQueueNumberRecord record = record(prefix, people, projectName);
        record.setQueueNumber(number);
        // Taken (10 - number) seconds ago: number 3 is 7 seconds old and number 4 is 6, so times
        // rise with numbers; a number above 10 gets a time in the future.
        record.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 1000L * (10 - number))));
        QueueEndpoints endpoints = QueueEndpoints.of(cloud);
        synchronized (endpoints) {
            endpoints.records.add(GSON.fromJson(GSON.toJson(record), new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType()));
            // Keeps the highest number for each prefix: seeding 5 and then 3 leaves 5.
            endpoints.lastNumbers.merge(prefix, number, Math::max);
        }
        QueueNumberRecordTable.getInstance().save(record);
        return record;
    }

    /** A number as the pick screen fills it in, before the cloud gives it its number and time. */
    public static SyncQueueNumberRecord record(String prefix, int people, String projectName) {
        SyncQueueNumberRecord record = new SyncQueueNumberRecord();
        record.setUid(DecimalUtil.generateUid());
        record.setUserId(1001);
        record.setQueueNumberPrefix(prefix);
        record.setNumberStatus(0);
        record.setCurrentPeopleNumber(people);
        record.setProjectName(projectName);
        record.setType(cn.valririo.www.app.AppSettings.industryCode);
        record.setChannel(1);
        record.setWaitingCount(0);
        return record;
    }

    /**
     * The database, the bus and the printers are static and outlive a test in this process: the
     * main screen is closed (its fragments leave the bus) and the queue rows, number settings, type
     * settings, kept speech and saved Bluetooth printers dropped. Tests call it when they end.
     */
    public static void leave() {
        if (main != null) {
            try {
                // A screen its test already closed throws here, and that is ignored.
                main.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // it was closed by its test
            }
            main = null;
        }
        QueueNumberRecordTable.getInstance().clearTable();
        QueueNumberSettingTable.getInstance().clearTable();
        // A null where clause deletes every row.
        DatabaseHelper.getDatabase().delete(QueueNumberTypeSettingTable.getInstance().getTableName(), null, null);
        DatabaseHelper.getDatabase().delete("Speechsynthesis", null, null);
        DatabaseHelper.getDatabase().delete("bleDeviceExt", null, null);
        RamStatic.bleDevices.clear();
        // Run after the saved Bluetooth rows are gone, so no saved printer is loaded again.
        PrinterService.getInstance().refreshPrinters();
    }

    /** The main screen (MainActivity) built as the program opens it after sign-in. */
    public static MainActivity startMain() {
        // Kept so that leave can destroy it when the test ends.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /**
     * A BLE ticket printer in range (its GATT has a writable characteristic) picked as the user
     * does: the drawer opens print settings, the Bluetooth row the finder, whose scan finds it;
     * the pick saves it, and the finder and print settings close.
     */
    public static void pickBlePrinter(MainActivity main, String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        Shadows.shadowOf(device).setName("BLE-58");
        Shadows.shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        // BluetoothClass has no public constructor, so it is built by reflection from the raw
        // class value.
        Shadows.shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING | 0x80)));
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(device);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        Shadows.shadowOf(gatt).addDiscoverableService(service);
        // Discovery runs before the GATT is handed to bleManager, so the writable characteristic
        // is already listed.
        gatt.discoverServices();
        ManagerApp.bleManager.addDevice(mac, gatt);

        main.handleDrawerSelection(main.getString(R.string.drawer_item_print_setting));
        PrintSettingActivity settings = QueueHost.next(main, PrintSettingActivity.class);
        settings.findViewById(R.id.llBlueToothSetting).performClick();
        BluetoothFinderActivityNew finder = QueueHost.next(settings, BluetoothFinderActivityNew.class);
        // The RSSI extra is a short, the type the ACTION_FOUND broadcast carries it as.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50));
        ListView list = finder.findViewById(R.id.lv);
        // Waits until the scan result shows as the finder's single row.
        QueueHost.waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.action_btn).performClick();
        // Backing out of print settings finishes it; closeFinished then destroys the finished
        // finder and settings screens.
        settings.findViewById(R.id.ll_back).performClick();
        QueueHost.closeFinished();
    }

    /** Runs the main looper for a while (frames, delayed posts). */
    public static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper once (clicks are debounced until the next frame). */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A printer that keeps the jobs handed to it (the device stands in for a ticket printer). */
    public static class RecordingPrinter extends BasePrinter {
        public final List<PrintTemplate> jobs = new CopyOnWriteArrayList<>();

        @Override
        public void submitJob(PrintTemplate printJob, long index) {
            jobs.add(printJob);
        }

        @Override
        protected boolean isReady() {
            return true;
        }

        @Override
        protected boolean isConnected() {
            return true;
        }

        @Override
        protected java.io.InputStream getInputStream() {
            return null;
        }

        @Override
        protected java.io.OutputStream getOutputStream() {
            return null;
        }

        @Override
        public void refreshSupportedJobs() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public String getName() {
            return "recording printer";
        }

        @Override
        public boolean doPrint(PrintTemplate job) {
            return true;
        }

        public static RecordingPrinter install() {
            RecordingPrinter printer = new RecordingPrinter();
            // replaces the one of an earlier test (PrinterService outlives a test)
            PrinterService.getInstance().addPrinter(printer, true);
            return printer;
        }
    }

    public static SyncQueueNumberRecord local(SyncQueueNumberRecord record) {
        // The uid is turned into a string to serve as the selection argument.
        List<SyncQueueNumberRecord> found = QueueNumberRecordTable.getInstance().queryRecords("uid=?", new String[]{"" + record.getUid()});
        return found.isEmpty() ? null : found.get(0);
    }

    public static int status(SyncQueueNumberRecord record) {
        SyncQueueNumberRecord found = local(record);
        // Gives -1 when the record has no local row or its row has no status.
        return found == null || found.getNumberStatus() == null ? -1 : found.getNumberStatus();
    }

    /** Clicks a button of a row of the visible list of a tab (call or history). */
    public static void clickOnRow(FragmentActivity main, Class<? extends Fragment> tab, int row, int buttonId) {
        ContentFragment page = visiblePage(main, tab);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        // Lets the list lay out its rows before the holder is looked up; a row not laid out gives
        // null.
        SignedInQueue.idleFor(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        assertNotNull("row " + row + " is shown", holder);
        // 0: the row itself
        (buttonId == 0 ? holder.itemView : holder.itemView.findViewById(buttonId)).performClick();
        SignedInQueue.idle();
    }

    public static ContentFragment visiblePage(FragmentActivity main, Class<? extends Fragment> tab) {
        Fragment call = null;
        // If several fragments match, the last wins; if none does, call stays null and the loop
        // below throws.
        for (Fragment one : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(one)) {
                call = one;
            }
        }
        for (Fragment child : call.getChildFragmentManager().getFragments()) {
            // The shown page is the child that is marked visible and has its view created.
            if (child instanceof ContentFragment && child.getUserVisibleHint() && child.getView() != null) {
                return (ContentFragment) child;
            }
        }
        throw new AssertionError("no page shown");
    }
}
