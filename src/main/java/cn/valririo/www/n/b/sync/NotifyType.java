/*
 * Notification kinds, each with a fixed integer code; the codes skip 4 and 6, so a code is not
 * always its ordinal plus one.
 */
package cn.valririo.www.n.b.sync;

public enum NotifyType {
    NOTIFY_INIT_SCENE(1),
    NOTIFY_SYNC(2),
    NOTIFY_ACTION(3),
    NOTIFY_FORWARD(5),
    NOTIFY_NEW_NOTIFY(7);

    int notifyType;

    NotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getNotifyType() {
        return notifyType;
    }
}
