/*
 * List adapter for scanned BLE devices. Each row shows name, MAC, a signal level from 1 to 4
 * derived from RSSI and a printer or unknown icon, plus a connect button. A tap connects known
 * printers directly and asks for confirmation for other devices. connectDevice then looks in
 * RamStatic.bleDevices for an already connected device with the same MAC and asks again before
 * passing the device to the OnDeviceSelectedListener.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.fragment.WarningDialogFragment;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.dialog.BaseDialogFragment;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.mo.BleDeviceExt;
import cn.valririo.www.mo.BluetoothDevice.BluetoothDeviceEnum;
import cn.valririo.www.service.hang.PrinterService;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * 功    能:蓝牙搜索适配器
 */

public class AdapterBle extends BaseAdapter {
    private BaseActivity activity;
    private LayoutInflater inflater;
    private List<BleDevice> devices;
    private int deviceType;
    private BluetoothDeviceEnum deviceEnum;
    private boolean checkPrinter;

    public void setListener(OnDeviceSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen device; setListener must have been called before any connect reaches it.
     */
    private OnDeviceSelectedListener listener;

    public AdapterBle(BaseActivity activity, List<BleDevice> devices, BluetoothDeviceEnum deviceEnum, boolean checkPrinter, int deviceType) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.devices = devices;
        this.deviceEnum = deviceEnum;
        this.checkPrinter = checkPrinter;
        this.deviceType = deviceType;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView index the list directly.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BleDevice device = devices.get(position);
        ViewHolder viewHolder;

        // Rows are recycled: a new view gets a holder stored as its tag, a reused view returns its
        // holder, and bindData refreshes every field for the current device.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_ble, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bindData(device);

        return convertView;
    }

    class ViewHolder {

        ImageView iconIv;
        TextView nameTv;
        TextView mac_tv;
        TextView status_tv;
        Button action_btn;

        /**
         * One listener per holder; the device comes from the button tag set in bindData, so a
         * recycled row connects to the device it currently shows.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BleDevice device = (BleDevice) v.getTag();
                if (device != null) {
                    // Known printers connect directly; other devices connect only after the
                    // warning's confirm, and cancel or close does nothing.
                    if (PrinterService.isPrinter(device.getDevice())) {
                        connectDevice(device);
                    } else {
                        WarningDialogFragment warningDialogFragment = WarningDialogFragment.newInstanceWithMsg("该设备可能不是打印机，确认继续连接吗？");
                        warningDialogFragment.setConfirmText("确认");
                        warningDialogFragment.setListener(new BaseDialogFragment.Callback() {

                            @Override
                            public void onConfirmed(Intent intent) {
                                connectDevice(device);
                            }

                            @Override
                            public void onCancelClicked() {
                            }


                            @Override
                            public void onCloseClicked() {
                            }
                        });
                        warningDialogFragment.showInActivity(activity);
                    }
                }
            }
        };


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        void bindData(BleDevice device) {
            nameTv.setText(device.getName());
            mac_tv.setText(device.getMac());
            status_tv.setText("信号强度" + getSignalLevel(device));
            if (PrinterService.isPrinter(device.getDevice())) {
                iconIv.setImageResource(R.drawable.icon_printer);
            } else {
                iconIv.setImageResource(R.drawable.icon_unknown);
            }


            action_btn.setTag(device);
            action_btn.setOnClickListener(clickListener);
        }

        /**
         * Maps RSSI in dBm to a level from 4 (strongest) down to 1. For example, -65 is not above
         * -60 but is above -70, giving 3, and -80 or lower gives 1.
         */
        String getSignalLevel(BleDevice bleDevice) {
            int rssi = bleDevice.getRssi();
            String signalLevel;
            if (rssi > -60) {
                signalLevel = "4";
            } else if (rssi > -70) {
                signalLevel = "3";
            } else if (rssi > -80) {
                signalLevel = "2";
            } else {
                signalLevel = "1";
            }
            return signalLevel;
        }
    }


    /**
     * Compares the MAC with each entry in RamStatic.bleDevices. On the first match it shows a
     * dialog naming the connected device and returns, notifying the listener only on confirm. With
     * no match the listener is notified at once.
     */
    public void connectDevice(final BleDevice device) {
        //判断是否重复连接
        String conDeviceName = "";
        for (BleDeviceExt bleDeviceExt : RamStatic.bleDevices) {
            if (bleDeviceExt.getMacAddress().equals(device.getMac())) {
                conDeviceName = bleDeviceExt.getName();

                WarningDialogFragment waringDialogFragmen = WarningDialogFragment.newInstanceWithMsg("已经连接了" + conDeviceName + "，确认继续连接吗？");
                waringDialogFragmen.setConfirmText("确认");
                waringDialogFragmen.setListener(new BaseDialogFragment.Callback() {

                    @Override
                    public void onConfirmed(Intent intent) {
                        listener.onDeviceSelected(device);
                    }

                    @Override
                    public void onCancelClicked() {

                    }


                    @Override
                    public void onCloseClicked() {

                    }
                });
                waringDialogFragmen.showInActivity(activity);
                return;
            }
        }
        listener.onDeviceSelected(device);
    }

    public interface OnDeviceSelectedListener {

        void onDeviceSelected(BleDevice device);
    }
}
