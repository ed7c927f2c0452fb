package cn.valririo.www.android_phone_queue.settings;

/**
 * The main screen as seen by its tabs: clearState opens the settings drawer, hasPending says
 * whether it is open.
 */
public interface Refreshable {
    void clearState();

    /**
     * True while the drawer is open; the search field then ignores touches.
     */
    boolean hasPending();
}
