/*
 * Carries one page of sync entity keys, each with a datetime string. It also holds a postBackKey
 * and an int flag saying whether another page should be fetched, so a caller can keep paging while
 * the flag asks for more.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.List;

public class SyncEntityKeys implements Serializable {

    private static final long serialVersionUID = 5608480977766740480L;
    private String postBackKey;
    /**
     * Stored as an int rather than a boolean; this class does not interpret which values mean
     * another page is needed.
     */
    private int needQueryNextPage;// 是否需要查询下一页

    /**
     * The list is null until set and is returned as stored, not copied.
     */
    private List<SyncEntityKeysBean> syncEntityKeys;

    public String getPostBackKey() {
        return postBackKey;
    }

    public void setPostBackKey(String postBackKey) {
        this.postBackKey = postBackKey;
    }

    public int getNeedQueryNextPage() {
        return needQueryNextPage;
    }

    public void setNeedQueryNextPage(int needQueryNextPage) {
        this.needQueryNextPage = needQueryNextPage;
    }

    public List<SyncEntityKeysBean> getSyncEntityKeys() {
        return syncEntityKeys;
    }

    public void setSyncEntityKeys(List<SyncEntityKeysBean> syncEntityKeys) {
        this.syncEntityKeys = syncEntityKeys;
    }

    /**
     * Declared static, so instances can be created and serialized without an enclosing
     * SyncEntityKeys.
     */
    public static class SyncEntityKeysBean implements Serializable {
        private String key;
        private String datetime;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }
    }
}
