/*
 * Holds the values returned when sync polling starts: a maximum batch size for key queries and a
 * postBackKey.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class SyncPollInitData implements Serializable {
    private static final long serialVersionUID = 4582170859942685718L;
    /**
     * Defaults to 0 until set; nothing here stops a caller from using zero or a negative size.
     */
    private int maxSizeOfQuerySyncByEntityKeys;

    private String postBackKey;

    public int getMaxSizeOfQuerySyncByEntityKeys() {
        return maxSizeOfQuerySyncByEntityKeys;
    }

    public void setMaxSizeOfQuerySyncByEntityKeys(int maxSizeOfQuerySyncByEntityKeys) {
        this.maxSizeOfQuerySyncByEntityKeys = maxSizeOfQuerySyncByEntityKeys;
    }

    public String getPostBackKey() {
        return postBackKey;
    }

    public void setPostBackKey(String postBackKey) {
        this.postBackKey = postBackKey;
    }
}
