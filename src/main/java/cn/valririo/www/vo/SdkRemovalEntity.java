package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.List;

/**
 * uids is null on a fresh instance, so check it before iterating.
 */
public class SdkRemovalEntity implements Serializable {
    private List<Long> uids;

    public List<Long> getUids() {
        return uids;
    }
}
