/*
 * Stores preparation time values as strings together with a device number and a flag marking the
 * record as new. It builds on the Entity base class. There are plain accessors only, and no
 * parsing or checking of the time strings happens here.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.Entity;

public class SdkWaimaiTimes extends Entity {
    private static final long serialVersionUID = -1929698189374556982L;

    private boolean isNew;
    private String preparationDate;
    private String deviceNumber;
    private String selfTakeAvgPrepareDate;

    public String getSelfTakeAvgPrepareDate() {
        return selfTakeAvgPrepareDate;
    }

    public void setSelfTakeAvgPrepareDate(String selfTakeAvgPrepareDate) {
        this.selfTakeAvgPrepareDate = selfTakeAvgPrepareDate;
    }

    public String getPreparationDate() {
        return preparationDate;
    }

    public void setPreparationDate(String preparationDate) {
        this.preparationDate = preparationDate;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    /**
     * Named getIsNew rather than isNew, so bean introspection exposes the property as isNew
     * through getIsNew and setIsNew.
     */
    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
}
