package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * Only a uid is held, and it is 0 on a fresh instance.
 */
public class SdkProductTagGroup implements Serializable {
    private long uid;

    public long getUid() {
        return uid;
    }
}
