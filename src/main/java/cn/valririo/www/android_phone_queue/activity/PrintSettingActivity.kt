/*
 * Edits the printing options: opens the print-content screen, sets the paper width to 58 or 80,
 * and manages the Bluetooth printer. The held printer is the first entry in RamStatic.bleDevices
 * with targetUid 1 and deviceType 0. It is looked up in onCreate and again in every onResume, and
 * updateBluetoothState rewrites the status line from the same list. Tapping the Bluetooth row
 * opens the finder when no printer is held; otherwise it confirms and then disconnects. The paper
 * width is written to AppConfig and AppSettings together, and the label is read back from
 * AppSettings.
 */
package cn.valririo.www.android_phone_queue.activity

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.valririo.www.android_phone_queue.valririo.R.id as Id
import cn.valririo.www.android_phone_queue.base.BaseActivity
import cn.valririo.www.android_phone_queue.fragment.WarningDialogFragment
import cn.valririo.www.android_phone_queue.valririo.R
import cn.valririo.www.android_phone_queue.utils.Navigator
import cn.valririo.www.android_phone_queue.view.dialog.BaseDialogFragment
import cn.valririo.www.android_phone_queue.view.dialog.RadioGroupDialogFragment
import cn.valririo.www.app.AppConfig
import cn.valririo.www.app.RamStatic
import cn.valririo.www.hangorder.AppSettings
import cn.valririo.www.mo.BleDeviceExt
import cn.valririo.www.mo.BluetoothDevice.BluetoothDeviceEnum
import cn.valririo.www.mo.disconnectDevice
import cn.valririo.www.util.DeviceUtil

class PrintSettingActivity : BaseActivity() {

    private var bluetoothAdapter: BluetoothAdapter? = null
    private val requestCode = 9055

    /**
     * Null sends a tap on the Bluetooth row to the finder instead of the disconnect dialog.
     */
    private var connectedDevice: BleDeviceExt? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_setting)
        var mTvTitle = findViewById<TextView>(Id.tv_title)
        mTvTitle.text = getString(R.string.title_print_setting)
        val mTvRight = findViewById<TextView>(Id.tv_right)
        mTvRight.visibility = View.INVISIBLE
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        var tvPaperWidth = findViewById<TextView>(Id.tvPaperWidth)
        tvPaperWidth.text = AppSettings.getTicketTempInfo()
        // Uses the same filter as onResume, which repeats the lookup so that a device connected in
        // the finder is picked up on return.
        for (device in RamStatic.bleDevices) {
            if (device.targetUid == 1L && device.deviceType == 0) {
                connectedDevice = device
                break
            }
        }
        findViewById<LinearLayout>(Id.llPrintContentSetting).setOnClickListener {
            // Ignores rapid repeat taps so the content screen opens once.
            if (DeviceUtil.isFastClick()) return@setOnClickListener
            startActivity(Intent(this@PrintSettingActivity.instance, PrintContentSettingActivity::class.java))

        }
        findViewById<LinearLayout>(Id.llPrintPaperSetting).setOnClickListener {
            val title = getString(R.string.title_print_width)
            val itemStrs58 = getString(R.string.print_width_58)
            val itemStrs80 = getString(R.string.print_width_80)
            // The current label text is passed in as the preselected item.
            RadioGroupDialogFragment.newInstanceWithArgs(title, itemStrs58, itemStrs80, findViewById<TextView>(Id.tvPaperWidth).text as String).apply {
                showInActivity(this@PrintSettingActivity.instance)
                setListener(object : BaseDialogFragment.Callback {
                    override fun onCancelClicked() {
                    }

                    override fun onConfirmed(data: Intent?) {
                        data?.let {
                            // A missing select_action defaults to 1, so 1 means 58 and any other
                            // value means 80. The label is re-read from AppSettings, so it shows
                            // what was stored.
                            when (it.getIntExtra("select_action", 1)) {
                                1 -> {
                                    AppConfig.paperWidth = this@PrintSettingActivity.getString(R.string.print_width_58)
                                    AppSettings.setTicketTempInfo(this@PrintSettingActivity.getString(R.string.print_width_58))
                                    findViewById<TextView>(Id.tvPaperWidth).text = AppSettings.getTicketTempInfo()
                                }
                                else -> {
                                    AppConfig.paperWidth = this@PrintSettingActivity.getString(R.string.print_width_80)
                                    AppSettings.setTicketTempInfo(this@PrintSettingActivity.getString(R.string.print_width_80))
                                    findViewById<TextView>(Id.tvPaperWidth).text = AppSettings.getTicketTempInfo()
                                }
                            }
                        }
                    }

                    override fun onCloseClicked() {
                    }

                })
            }
        }
        findViewById<RelativeLayout>(Id.llBlueToothSetting).setOnClickListener {
            // With no printer held, the finder is opened for BluetoothDeviceEnum.POS_PRINTER.
            if (connectedDevice == null) Navigator.openBluetoothFinder(this, BluetoothDeviceEnum.POS_PRINTER, 1, null)
            else {
                WarningDialogFragment.newInstanceWithMsgRes(R.string.disconnect_warning).apply {
                    setListener(object : BaseDialogFragment.Callback {
                        override fun onCancelClicked() {
                        }

                        override fun onConfirmed(data: Intent?) {
                            connectedDevice?.let {
                                // updateBluetoothState runs inside the lambda given to
                                // disconnectDevice, but connectedDevice is cleared at once without
                                // waiting for it, so the next tap opens the finder.
                                disconnectDevice(it, 0, 1L) {
                                    updateBluetoothState()
                                }
                                connectedDevice = null
                            }
                        }

                        override fun onCloseClicked() {
                        }

                    })
                    showInActivity(this@PrintSettingActivity)
                }
            }
        }
        findViewById<LinearLayout>(Id.ll_back).setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        // Re-reads the held printer each time the screen comes back to the front, then refreshes
        // the status line.
        connectedDevice = RamStatic.bleDevices.firstOrNull { it.targetUid == 1L && it.deviceType == 0 }
        updateBluetoothState()
        super.onResume()
    }

    /**
     * Chooses the status text in one of three ways. With no adapter it shows unsupported. With a
     * disabled adapter it shows closed and stores false through saveBtEnable. With an enabled
     * adapter it shows either not connected or connected_str followed by name(mac).
     */
    private fun updateBluetoothState() {
        var device: BleDeviceExt? = null
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter!!.isEnabled) {
                // The loop does not break, so when several devices match, the last one is shown,
                // while connectedDevice holds the first.
                for (mDevice in RamStatic.bleDevices) {
                    if (mDevice.deviceType == 0 && mDevice.targetUid == 1L) {
                        device = mDevice
                    }
                }
                if (device == null) {
                    findViewById<TextView>(Id.stateTv).setText(R.string.printer_not_connected)
                } else {
                    findViewById<TextView>(Id.stateTv).text = getString(R.string.connected_str) + device.name + "(" + device.macAddress + ")"
                }
            } else {
                findViewById<TextView>(Id.stateTv).setText(R.string.bluetooth_is_closed)
                AppSettings.saveBtEnable(false)
            }
        } else {
            findViewById<TextView>(Id.stateTv).setText(R.string.bluetooth_is_nonsupport)
        }
    }
}
