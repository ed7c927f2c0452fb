/*
 * List adapter for classic Bluetooth devices that marks one row as selected. The first selection
 * is the remote device of the socket held in RamStatic, if there is one, and setSelectedDevice
 * replaces it and redraws the list. Each row shows the name (or the address when there is no
 * name), a printer or non-printer icon, and an activated select mark on the selected device.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.service.hang.PrinterService;

import java.util.List;

public class AdapterBluetooth extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BluetoothDevice> devices;
    private BluetoothDevice selectedDevice;

    public void setSelectedDevice(BluetoothDevice selectedDevice) {
        this.selectedDevice = selectedDevice;
        notifyDataSetChanged();
    }

    public AdapterBluetooth(Context context, List<BluetoothDevice> devices) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.devices = devices;

        if (RamStatic.bluetoothSocket != null) {
            selectedDevice = RamStatic.bluetoothSocket.getRemoteDevice();
        } else {
            selectedDevice = null;
        }

    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final BluetoothDevice device = devices.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_bluetooth, parent, false);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(convertView);
        }

        // Name and icon are rebound only when the holder doesn't already show this device. The
        // select mark is set on every call, since the selection can change while the device stays.
        if (viewHolder.device == null || viewHolder.device != device) {
            viewHolder.bindData(device);
        }

        if (selectedDevice != null) {
            // BluetoothDevice equality compares hardware addresses, so a device object from
            // another scan still matches the selected one.
            if (selectedDevice.equals(device)) {
                viewHolder.selectIv.setActivated(true);
            } else {
                viewHolder.selectIv.setActivated(false);
            }
        } else {
            viewHolder.selectIv.setActivated(false);
        }

        return convertView;
    }


    static class ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        ImageView selectIv;

        BluetoothDevice device;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        void bindData(BluetoothDevice device) {
            String name = device.getName();
            // A null or empty name falls back to the address so the row is never blank.
            if (name == null || name.equals("")) {
                nameTv.setText(device.getAddress());
            } else {
                nameTv.setText(name);
            }

            if (PrinterService.isPrinter(device)) {//如果是打印机
                iconIv.setImageResource(R.drawable.dayinji_icon);
            } else {
                iconIv.setImageResource(R.drawable.dayinji_icon_dis);
            }

            this.device = device;
        }
    }
}
