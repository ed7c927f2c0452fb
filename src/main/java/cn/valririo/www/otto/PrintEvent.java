package cn.valririo.www.otto;

import cn.valririo.www.print.receipt.PrintTemplate;

/**
 * 打印任务状态变化（追踪的任务、打印失败）
 */
public class PrintEvent {

    /**
     * All fields read 0 or null until set; the setters store values unchecked.
     */
    private long uid;
    private int type;
    private int status;
    private int qty;
    /**
     * clazz accepts any Class; nothing here ties it to printJob.
     */
    private Class<?> clazz;
    private PrintTemplate printJob;
    private String printErrorMsg;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public void setPrintJob(PrintTemplate printJob) {
        this.printJob = printJob;
    }

    public void setPrintErrorMsg(String printErrorMsg) {
        this.printErrorMsg = printErrorMsg;
    }
}
