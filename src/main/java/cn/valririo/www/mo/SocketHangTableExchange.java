/*
 * Serializable holder pairing two table uids, fromTableUid as the source and toTableUid as the
 * destination; both are plain longs, default to 0 until set, and nothing checks them.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class SocketHangTableExchange implements Serializable {
    private static final long serialVersionUID = 2937362557168776095L;

    private long fromTableUid;
    private long toTableUid;

    public long getFromTableUid() {
        return fromTableUid;
    }

    public void setFromTableUid(long fromTableUid) {
        this.fromTableUid = fromTableUid;
    }

    public long getToTableUid() {
        return toTableUid;
    }

    public void setToTableUid(long toTableUid) {
        this.toTableUid = toTableUid;
    }
}
