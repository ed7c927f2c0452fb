/*
 * Fixed description of a scale device. The constructor sets the manufacturer, model, ScaleType and
 * port once, and only getters follow, so the values cannot change afterwards.
 */
package cn.valririo.www.mo;

import cn.valririo.www.hardware.scale.ScaleType;

public class ScaleDeviceData {
    private String deviceManufacturer;
    private String model;
    private ScaleType deviceType;
    /**
     * The port is a plain int, and the constructor applies no range check.
     */
    private int port;

    public ScaleDeviceData(String deviceManufacturer, String model, ScaleType deviceType, int port) {
        this.deviceManufacturer = deviceManufacturer;
        this.model = model;
        this.deviceType = deviceType;
        this.port = port;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public ScaleType getDeviceType() {
        return deviceType;
    }

    public int getPort() {
        return port;
    }

    public String getModel() {
        return model;
    }
}
