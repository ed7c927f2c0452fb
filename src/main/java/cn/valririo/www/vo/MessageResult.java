/*
 * Receives one page of notification sync results, together with a post-back parameter and the page
 * size.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.SyncNotification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageResult {

    private PostBackParameter postBackParameter;

    /**
     * Gson reads the JSON key "result" into this list, which lets the Java field name differ from
     * the payload key.
     */
    @SerializedName("result")
    private List<SyncNotification> syncNotifications;

    /**
     * pageSize is primitive, so a response that omits it reads 0.
     */
    private int pageSize;

    public List<SyncNotification> getSyncNotifications() {
        return syncNotifications;
    }

    public void setSyncNotifications(List<SyncNotification> syncNotifications) {
        this.syncNotifications = syncNotifications;
    }

    public PostBackParameter getPostBackParameter() {
        return postBackParameter;
    }

    public void setPostBackParameter(PostBackParameter postBackParameter) {
        this.postBackParameter = postBackParameter;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
