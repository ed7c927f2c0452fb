/*
 * Ties each kind of Bluetooth device the app pairs with to a display name and to AppSettings calls
 * that read and write its saved address and on/off flag. Each constant overrides all four abstract
 * accessors, so callers can loop over values() and read or save settings without switching on the
 * device. Names are fetched from ManagerApp's string resources once, when the enum class
 * initialises. So ManagerApp.getInstance() must already return a usable instance by then, and a
 * later language change is not reflected in getName().
 */
package cn.valririo.www.mo.BluetoothDevice;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.constant.ResourceIds;

public enum BluetoothDeviceEnum {
    LABEL_PRINTER(ManagerApp.getInstance().getString(ResourceIds.string.bluetooth_label_printer)) {
        @Override
        public boolean getBtEnable() {
            return AppSettings.isLabelBtEnable();
        }

        @Override
        public void saveBtEnable(boolean enable) {
            AppSettings.setLabelBtEnable(enable);
        }

        @Override
        public String getBtAddress() {
            return AppSettings.getLabelBtAddr();
        }

        @Override
        public void saveBtAddress(String address) {
            AppSettings.setLabelBtAddr(address);
        }
    },
    POS_PRINTER(ManagerApp.getInstance().getString(ResourceIds.string.bluetooth_receipt_printer)) {
        @Override
        public boolean getBtEnable() {
            return AppSettings.getBtEnable();
        }

        @Override
        public void saveBtEnable(boolean enable) {
            AppSettings.saveBtEnable(enable);
        }

        @Override
        public String getBtAddress() {
            return AppSettings.getBtAddr();
        }

        @Override
        public void saveBtAddress(String address) {
            AppSettings.setBtAddr(address);
        }
    },
    ELE_SCALE(ManagerApp.getInstance().getString(ResourceIds.string.bluetooth_electronic_scale)) {
        @Override
        public String getBtAddress() {
            return AppSettings.getBluetoothScaleAddress();
        }

        @Override
        public void saveBtAddress(String address) {
            AppSettings.setBluetoothScaleAddress(address);
        }

        @Override
        public boolean getBtEnable() {
            // The scale keeps only an address: it always reports disabled, and saveBtEnable drops
            // the value, so toggling it has no effect.
            return false;
        }

        @Override
        public void saveBtEnable(boolean enable) {

        }
    };

    private String name;

    BluetoothDeviceEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract String getBtAddress();

    public abstract boolean getBtEnable();

    public abstract void saveBtAddress(String address);

    public abstract void saveBtEnable(boolean enable);
}
