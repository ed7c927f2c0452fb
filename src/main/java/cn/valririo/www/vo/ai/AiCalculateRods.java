/*
 * Serializable record of a user id plus two modification-time strings: one for the rknn model file
 * and one for the rknn code file.
 */
package cn.valririo.www.vo.ai;

import java.io.Serializable;

public class AiCalculateRods implements Serializable {
    private int userId;
    /**
     * rknn模型文件修改时间
     */
    private String rknnLastModifiedTime;
    /**
     * rknn代码文件修改时间
     */
    private String codeLastModifiedTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Both times are kept as strings exactly as set; nothing here parses, checks or compares their
     * format.
     */
    public String getRknnLastModifiedTime() {
        return rknnLastModifiedTime;
    }

    public void setRknnLastModifiedTime(String rknnLastModifiedTime) {
        this.rknnLastModifiedTime = rknnLastModifiedTime;
    }

    public String getCodeLastModifiedTime() {
        return codeLastModifiedTime;
    }

    public void setCodeLastModifiedTime(String codeLastModifiedTime) {
        this.codeLastModifiedTime = codeLastModifiedTime;
    }
}
