/*
 * Holds what a call display shows: the waiting count, the current queue number, the number being
 * called and a project name. These are plain fields with accessors and no logic.
 */
package cn.valririo.www.queue;

/**
 * 叫号使用的数据
 */
public class TvQueueEntity {
    /**
     * 等待接单
     */
    private int waittingCount;

    /**
     * 当前号
     */
    private String currentQueueNumber;

    /**
     * 叫号
     */
    private String currentCallNumber;

    /**
     * 排队名称，预留
     */
    private String projectName;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Both numbers are strings rather than ints, so they can carry text such as a prefix. Nothing
     * in this class checks their format.
     */
    public String getCurrentCallNumber() {
        return currentCallNumber;
    }

    public void setCurrentCallNumber(String currentCallNumber) {
        this.currentCallNumber = currentCallNumber;
    }

    public int getWaittingCount() {
        return waittingCount;
    }

    public void setWaittingCount(int waittingCount) {
        this.waittingCount = waittingCount;
    }

    public String getCurrentQueueNumber() {
        return currentQueueNumber;
    }

    public void setCurrentQueueNumber(String currentQueueNumber) {
        this.currentQueueNumber = currentQueueNumber;
    }
}
