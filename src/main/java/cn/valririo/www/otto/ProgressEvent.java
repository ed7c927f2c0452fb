package cn.valririo.www.otto;

/**
 * 数据下载/升级进度，0-100
 */
public class ProgressEvent {

    private int progress;

    public int getProgress() {
        return progress;
    }

    /**
     * The 0-100 range is not enforced; out-of-range values are stored as given.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }
}
