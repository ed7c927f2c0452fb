package cn.valririo.www.android_phone_queue.settings;

public interface Resettable {
    /**
     * Takes and returns nothing, so any state it clears belongs to the implementer.
     */
    void reset();
}
