/*
 * Records the hardware and software details of a client terminal, such as its identifiers, user
 * agent, operating system, screen resolution, disk, memory and CPU, as serializable text and
 * number fields. Every field starts null and is filled only through its setter.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkTerminalDeviceInfo implements Serializable {
    /**
     * Kept fixed so serialized instances stay readable when fields are added; removing a field or
     * changing its type can still break reading old data.
     */
    private static final long serialVersionUID = -648519186649158203L;
    /**
     * deviceUid and deviceSn are separate strings; nothing here ties one to the other or checks
     * either for uniqueness.
     */
    private String deviceUid;
    private String userAgent;
    private String operationSystem;
    private String resolutionRatio;
    /**
     * A boxed Long, so null can mark a size that was not reported, distinct from 0; unboxing a
     * null into a long throws NullPointerException.
     */
    private Long diskSpace;
    private String diskBrand;
    private String diskOtherInfo;
    /**
     * Handled the same way as diskSpace; the class fixes no unit for either size.
     */
    private Long memorySpace;
    private String memoryBrand;
    private String memoryOtherInfo;
    private String cpuDetailInfo;
    private String deviceSn;

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getOperationSystem() {
        return operationSystem;
    }

    public void setOperationSystem(String operationSystem) {
        this.operationSystem = operationSystem;
    }

    public String getResolutionRatio() {
        return resolutionRatio;
    }

    public void setResolutionRatio(String resolutionRatio) {
        this.resolutionRatio = resolutionRatio;
    }

    public Long getDiskSpace() {
        return diskSpace;
    }

    public void setDiskSpace(Long diskSpace) {
        this.diskSpace = diskSpace;
    }

    public String getDiskBrand() {
        return diskBrand;
    }

    public void setDiskBrand(String diskBrand) {
        this.diskBrand = diskBrand;
    }

    public String getDiskOtherInfo() {
        return diskOtherInfo;
    }

    public void setDiskOtherInfo(String diskOtherInfo) {
        this.diskOtherInfo = diskOtherInfo;
    }

    public Long getMemorySpace() {
        return memorySpace;
    }

    public void setMemorySpace(Long memorySpace) {
        this.memorySpace = memorySpace;
    }

    public String getMemoryBrand() {
        return memoryBrand;
    }

    public void setMemoryBrand(String memoryBrand) {
        this.memoryBrand = memoryBrand;
    }

    public String getMemoryOtherInfo() {
        return memoryOtherInfo;
    }

    public void setMemoryOtherInfo(String memoryOtherInfo) {
        this.memoryOtherInfo = memoryOtherInfo;
    }

    public String getCpuDetailInfo() {
        return cpuDetailInfo;
    }

    public void setCpuDetailInfo(String cpuDetailInfo) {
        this.cpuDetailInfo = cpuDetailInfo;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }
}
