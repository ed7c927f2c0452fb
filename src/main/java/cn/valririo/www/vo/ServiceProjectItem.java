/*
 * Serializable bean for one service project entry. It holds an int id and user id, a long project
 * uid, a type given both by name and by long uid, and free-text content. There are accessors only.
 * Nothing ties the type name to the type uid, so callers must keep the two consistent.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class ServiceProjectItem implements Serializable {
    private static final long serialVersionUID = 5251604058968344459L;

    /**
     * id and userId are int while the two uids are long. Unset numbers read as 0 and unset Strings
     * as null.
     */
    private int id;
    private int userId;
    private long serviceProjectUid;
    private String serviceProjectTypeName;
    private long serviceProjectTypeUid;
    private String serviceContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getServiceProjectUid() {
        return serviceProjectUid;
    }

    public void setServiceProjectUid(long serviceProjectUid) {
        this.serviceProjectUid = serviceProjectUid;
    }

    public String getServiceProjectTypeName() {
        return serviceProjectTypeName;
    }

    public void setServiceProjectTypeName(String serviceProjectTypeName) {
        this.serviceProjectTypeName = serviceProjectTypeName;
    }

    public long getServiceProjectTypeUid() {
        return serviceProjectTypeUid;
    }

    public void setServiceProjectTypeUid(long serviceProjectTypeUid) {
        this.serviceProjectTypeUid = serviceProjectTypeUid;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }
}
