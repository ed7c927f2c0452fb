package cn.valririo.www.mo;

import java.io.Serializable;
import java.util.List;

public class SdkPrinterJob implements Serializable {
    /**
     * clazz holds a name as a plain String, not a Class object.
     */
    private String clazz;
    private String datetime;
    /**
     * index and status are 0 when unset.
     */
    private int index;
    /**
     * job is held by reference; the setter does not copy the list.
     */
    private List<String> job;
    private String printerName;
    private int status;
    private long uid;

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<String> getJob() {
        return job;
    }

    public void setJob(List<String> job) {
        this.job = job;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
