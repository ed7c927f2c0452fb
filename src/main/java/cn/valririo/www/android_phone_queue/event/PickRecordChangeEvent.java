package cn.valririo.www.android_phone_queue.event;

/**
 * Posted on the bus when queue records change. flag 0: a number was taken; flag 1: a number
 * changed status. changedPositions are the tab positions (indexes of
 * QueueSettingCache.numberTypeSettings) whose lists changed.
 */
public class PickRecordChangeEvent {
    private int flag;
    private int[] changedPositions;

    /**
     * changedPositions must not be null: CallNumberFragment loops over it without a check.
     */
    public PickRecordChangeEvent(int flag, int[] changedPositions) {
        this.flag = flag;
        this.changedPositions = changedPositions;
    }

    public int getFlag() {
        return flag;
    }

    public int[] getChangedPositions() {
        return changedPositions;
    }
}
