package cn.valririo.www.otto;

/**
 * 分拣任务有更新
 */
public class SortingTaskEvent {

    private final int type;

    /**
     * type is fixed at construction and not validated.
     */
    public SortingTaskEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
