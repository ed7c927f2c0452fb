package cn.valririo.www.android_phone_queue.event;

/**
 * Posted on the bus when every queue list must be read again from the table (new day, numbers
 * reset).
 */
public class DataAllReloadEvent {
}
