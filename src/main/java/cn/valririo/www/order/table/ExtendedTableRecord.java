package cn.valririo.www.order.table;

import java.io.Serializable;

public class ExtendedTableRecord extends TableRecord implements Serializable {
    /**
     * Fixed so serialized records stay readable when this class changes.
     */
    private static final long serialVersionUID = 2526041346861184214L;


    public ExtendedTableRecord(long tableUid, long tableStatusUid, long tableStatusRowVersion) {
        super(tableUid, tableStatusUid, tableStatusRowVersion);
    }

    /**
     * lockCode starts at 0, enableUnlock at 0 and sendHostUnlockError at 1 when nothing else sets
     * them.
     */
    private int lockCode;
    private int enableUnlock=0;
    private int sendHostUnlockError=1;


    public int getLockCode() {
        return lockCode;
    }

    public void setLockCode(int lockCode) {
        this.lockCode = lockCode;
    }

    public int getEnableUnlock() {
        return enableUnlock;
    }

    public void setEnableUnlock(int enableUnlock) {
        this.enableUnlock = enableUnlock;
    }

    public int getSendHostUnlockError() {
        return sendHostUnlockError;
    }

    public void setSendHostUnlockError(int sendHostUnlockError) {
        this.sendHostUnlockError = sendHostUnlockError;
    }
}
