/*
 * Models a successful file authorization response: a status string plus a nested Result. The
 * Result holds a GMT date string, a public URL, an upload URL, an authorization value and a full
 * file path. All values are read and written through plain getters and setters.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class FileAuthSuccessResponse implements Serializable {
    private static final long serialVersionUID = 2315458897387797618L;

    private String status;
    private Result result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Static, so a Result can be created without an outer instance.
     */
    public static class Result {

        /**
         * The fields GmtDate, PublicUrl, UploadUrl and Authorization start with a capital letter,
         * while their accessors use bean names such as getGmtDate. A mapper that reads fields
         * directly sees the capitalized names; one that uses accessors sees gmtDate.
         */
        private String GmtDate;

        private String PublicUrl;

        private String UploadUrl;

        private String Authorization;

        /**
         * Unlike the four fields above, this one starts lowercase, so its field name and accessor
         * name agree.
         */
        private String fileFullPath;

        public String getAuthorization() {
            return Authorization;
        }

        public void setAuthorization(String authorization) {
            Authorization = authorization;
        }

        public String getPublicUrl() {
            return PublicUrl;
        }

        public void setPublicUrl(String publicUrl) {
            PublicUrl = publicUrl;
        }

        public String getFileFullPath() {
            return fileFullPath;
        }

        public void setFileFullPath(String fileFullPath) {
            this.fileFullPath = fileFullPath;
        }

        public String getGmtDate() {
            return GmtDate;
        }

        public void setGmtDate(String gmtDate) {
            GmtDate = gmtDate;
        }

        public String getUploadUrl() {
            return UploadUrl;
        }

        public void setUploadUrl(String uploadUrl) {
            UploadUrl = uploadUrl;
        }
    }
}
