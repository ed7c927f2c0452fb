package cn.valririo.www.android_phone_queue;

/**
 * Fixed switches of the queue app.
 */
public class QueueDefaults {
    /**
     * Screens that ask for full screen hide the status and navigation bars.
     */
    public static boolean trueFlag = true;
}
