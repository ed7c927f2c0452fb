/*
 * Lets the user scan for nearby Bluetooth devices, pick one, and save it as a printer record tied
 * to the uid passed in the intent, returning that record as the activity result. onCreate reads
 * the extras, builds the list adapter, and starts a scan once location permission is granted. The
 * scan callback sorts named devices into a BLE list and a classic list, each without duplicates.
 * The radio group decides which list the rebuilt adapter shows. A tap on a device goes through
 * connectDevice, then the version-3 check, then the bond check, and ends in savePrinter.
 * savePrinter writes the database table and RamStatic.bleDevices and then finishes.
 */
package cn.valririo.www.android_phone_queue.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.valririo.www.android_phone_queue.adapter.AdapterBle
import cn.valririo.www.android_phone_queue.base.BaseActivity
import cn.valririo.www.android_phone_queue.valririo.R
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.BleDeviceExtTable
import cn.valririo.www.log.AppLog
import cn.valririo.www.hardware.bluetooth.BluetoothHelper
import cn.valririo.www.mo.BleDeviceExt
import cn.valririo.www.mo.BluetoothDevice.BluetoothDeviceEnum
import cn.valririo.www.otto.BusProvider
import cn.valririo.www.otto.SettingEvent
import cn.valririo.www.util.setSelectedBold
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import java.io.Serializable

class BluetoothFinderActivityNew : BaseActivity() {
    private var bluetoothType: BluetoothDeviceEnum? = null
    /**
     * Read from the "uid" extra, with a default of 0. It filters RamStatic, is left out of the
     * version-3 query, and becomes the saved record's target uid.
     */
    private var deviceUid: Long = 0
    private var deviceName: String? = null
    private var deviceType: Int = 0
    private lateinit var bluetoothHelper: BluetoothHelper
    /**
     * A device reported as DEVICE_TYPE_DUAL is added to both lists.
     */
    private val bleDevices = ArrayList<BleDevice>(32)  //扫描得到的BLE设备
    private val classicDevices = ArrayList<BleDevice>(16)  //扫描得到的蓝牙经典设备
    private lateinit var adapterBle: AdapterBle
    private var matchedDevice: BleDeviceExt? = null
    /**
     * The views are found lazily on first use, so none of them may be touched before
     * setContentView in onCreate.
     */
    private val tv_title by lazy { findViewById<TextView>(R.id.tv_title) }
    private val tv_right by lazy { findViewById<TextView>(R.id.tv_right) }
    private val ll_back by lazy { findViewById<LinearLayout>(R.id.ll_back) }
    private val scan_ll by lazy { findViewById<LinearLayout>(R.id.scan_ll) }
    private val scan_tv by lazy { findViewById<TextView>(R.id.scan_tv) }
    private val progress_bar by lazy { findViewById<ProgressBar>(R.id.progress_bar) }
    private val type_rg by lazy { findViewById<RadioGroup>(R.id.type_rg) }
    private val ble_rb by lazy { findViewById<RadioButton>(R.id.ble_rb) }
    private val classic_rb by lazy { findViewById<RadioButton>(R.id.classic_rb) }
    private val lv by lazy { findViewById<ListView>(R.id.lv) }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_ble)

        // The cast gives null when the "type" extra is missing, and that null is then passed on to
        // AdapterBle.
        bluetoothType = intent.getSerializableExtra("type") as BluetoothDeviceEnum?
        deviceUid = intent.getLongExtra("uid", 0)
        deviceName = intent.getStringExtra("name")
        AppLog.printLong("BluetoothFinderActivityNew onCreate deviceName = $deviceName deviceUid = $deviceUid")

        // Takes the first cached record whose targetUid equals the passed uid, or null if none
        // matches.
        matchedDevice = RamStatic.bleDevices.firstOrNull { it.targetUid == deviceUid }
        bluetoothHelper = BluetoothHelper.getInstance(this)

        // Must run before any scan starts, because onScanStarted calls notifyDataSetChanged on the
        // lateinit adapterBle.
        setupAdapter(bleDevices)

        //标题
        if (deviceName != null) {
            tv_title.text = deviceName
        } else {
            tv_title.text = getString(R.string.setting_bluetooth_printer)
        }
        tv_right.visibility = View.INVISIBLE

        ll_back.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        scan_ll.setOnClickListener {
            // The progress bar's visibility acts as the scanning flag: onScanStarted shows it and
            // onScanFinished hides it.
            if (progress_bar.visibility == View.GONE) {
                scanBleDevices()
            } else {
                showToastRes(R.string.under_scan)
            }
        }
        AppLog.printLong("BluetoothFinderActivityNew onCreate")
        // Scanning needs fine location. Without it the permission is requested with code 10001,
        // and the scan starts from onRequestPermissionsResult instead.
        if (ContextCompat.checkSelfPermission(
                ManagerApp.getInstance(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            scanBleDevices()
        } else {
            val requestPermissionArray = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            ActivityCompat.requestPermissions(
                this,
                requestPermissionArray,
                10001
            )
        }

        //选择BLE或者经典蓝牙时进行显示切换
        type_rg.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == ble_rb.id) {
                classic_rb.setSelectedBold(false)
                ble_rb.setSelectedBold(true)
                setupAdapter(bleDevices)
            } else if (checkedId == classic_rb.id) {
                ble_rb.setSelectedBold(false)
                classic_rb.setSelectedBold(true)
                setupAdapter(classicDevices)
            }
        }
    }

    private fun setupAdapter(list: ArrayList<BleDevice>) {
        // The adapter is recreated on every call and always gets a fresh listener that routes taps
        // to connectDevice.
        adapterBle = AdapterBle(this, list, bluetoothType, ble_rb.isChecked, deviceType)
        adapterBle.setListener(object : AdapterBle.OnDeviceSelectedListener {
            override fun onDeviceSelected(device: BleDevice) {
                connectDevice(device)
            }
        })
        lv.adapter = adapterBle
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10001) {
            if (grantResults.isNotEmpty()) {
                // Starts one scan for each granted entry. Only one permission is requested, so
                // this is at most one call.
                for (grantResult in grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        scanBleDevices()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Releases the helper's receiver and stops any running scan before the activity is torn
        // down.
        bluetoothHelper.unregisterReceiver()
        bluetoothHelper.stopScan()
        super.onDestroy()
    }

    private fun scanBleDevices() {
        bluetoothHelper.startScan(30, object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                AppLog.printLong("bleManager onScanStarted")
                progress_bar.visibility = View.VISIBLE
                scan_tv.setText(R.string.scan_ing)
                // Both lists are emptied at every scan start, so a rescan never shows stale
                // entries.
                bleDevices.clear()
                classicDevices.clear()
                adapterBle.notifyDataSetChanged()
            }

            override fun onScanning(bleDevice: BleDevice) {
                AppLog.printLong("bleManager onScanning bleDevice = ${bleDevice.name}, rssi = ${bleDevice.rssi}")
                // Unnamed devices are dropped before the type is checked. Devices of any other
                // type, such as unknown, match no branch and are dropped too.
                if (bleDevice.name.isNullOrEmpty()) {   //如果名字为空，则不进行添加
                    return
                }
                when (bleDevice.device.type) {
                    BluetoothDevice.DEVICE_TYPE_CLASSIC -> {
                        addClassicDeviceToList(bleDevice)
                    }
                    BluetoothDevice.DEVICE_TYPE_LE -> {
                        addBleDeviceToList(bleDevice)
                    }
                    BluetoothDevice.DEVICE_TYPE_DUAL -> {
                        addBleDeviceToList(bleDevice)
                        addClassicDeviceToList(bleDevice)
                    }
                }
            }

            override fun onScanFinished(scanResultList: List<BleDevice>) {
                AppLog.printLong("bleManager onScanFinished")
                if (progress_bar != null) {
                    progress_bar.visibility = View.GONE
                    scan_tv.setText(R.string.rescan)
                }
            }
        })
    }

    private fun addBleDeviceToList(device: BleDevice) {
        // Deduplication compares the underlying BluetoothDevice, which Android equates by address.
        // The adapter is refreshed only when this list is the one on screen; otherwise the new
        // entry shows up when the tab switch rebuilds the adapter.
        if (bleDevices.none { it.device == device.device }) {
            bleDevices.add(device)
            if (ble_rb.isChecked) {
                adapterBle.notifyDataSetChanged()
            }
        }
    }

    private fun addClassicDeviceToList(device: BleDevice) {
        if (classicDevices.none { it.device == device.device }) {
            classicDevices.add(device)
            if (classic_rb.isChecked) {
                adapterBle.notifyDataSetChanged()
            }
        }
    }

    private fun connectDevice(device: BleDevice) {
        AppLog.printLong("BluetoothFinderFragment connectDevice: $device")
        // The scan is stopped first, even when the selection is then rejected.
        bluetoothHelper.stopScan()  //连接前停止扫描
        //不能同时存在多个版本3的打印机
        if (hasExistingPrinter(device)) {
            return
        }
        // Only on the classic tab: an unbonded device starts pairing and is not saved. The user
        // must tap it again after pairing to save it.
        if (classic_rb.isChecked && device.device.bondState == BluetoothDevice.BOND_NONE) { //经典蓝牙需要先进行配对才可保存
            showToastMessage("请先配对")
            device.device.createBond()
            return
        }
        savePrinter(device)
    }

    /**
     * 检测是否已存在版本3的打印机
     */
    private fun hasExistingPrinter(device: BleDevice): Boolean {
        // Applies on the classic tab or to names starting with "InnerPrinter", ignoring case. The
        // query skips records of the current uid, so picking again for the same uid is allowed.
        // For example, choosing for uid 5 while uid 7 already has an isVersion3=1 record shows a
        // toast naming uid 7's device and returns true.
        if (classic_rb.isChecked || device.name.startsWith("InnerPrinter", true)) {  //内置打印机
            val selectedList: MutableList<BleDeviceExt> =
                BleDeviceExtTable.queryDevices("targetUid<>$deviceUid AND isVersion3=1", null)
            if (selectedList.isNotEmpty()) {
                showToastMessage(
                    getString(
                        R.string.bt_hint_only_one_3_ph,
                        selectedList[0].name
                    )
                )
                return true
            }
        }
        return false
    }

    /**
     * 保存并完成添加流程
     */
    private fun savePrinter(device: BleDevice) {
        // A null name or an empty or null MAC ends the flow silently, with no result set.
        if (device.name == null) {
            return
        }
        val address = device.mac
        if (address.isNullOrEmpty()) {
            return
        }

        //保存添加的打印机
        val exist =
            BleDeviceExt(device.name, address, deviceType, deviceUid, classic_rb.isChecked)
        // The record goes into both the table and the in-memory RamStatic list, so both stay in
        // step. The classic tab's checked state is passed as the last constructor argument.
        BleDeviceExtTable.insertDevice(exist)
        RamStatic.bleDevices.add(exist)

        val intent = Intent()
        // The caller receives the saved record under the key "BleDeviceExt" together with
        // RESULT_OK.
        intent.putExtra("BleDeviceExt", exist as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
        AppLog.printLong("BluetoothFinderActivityNew addPrinter")
    }

    override fun onPause() {
        val event = SettingEvent()
        // Posts this event on every pause, including the pause caused by finish().
        event.type = 41
        BusProvider.getInstance().post(event)
        super.onPause()
    }

    override fun onTitleLeftClick(button: View) {
        if (canExit()) {
            exit()
            finish()
        }
    }

    /**
     * The back key is always consumed. Because canExit returns true, back ends with RESULT_OK and
     * no data, while ll_back ends with RESULT_CANCELED.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canExit()) {
                exit()
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    protected fun exit() {
        // Sets RESULT_OK without an intent, so the caller gets no device data on this path.
        setResult(Activity.RESULT_OK)
    }

    protected fun canExit(): Boolean {
        return true
    }
}
