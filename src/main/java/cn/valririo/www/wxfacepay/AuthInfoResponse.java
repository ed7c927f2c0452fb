/*
 * Adds an authinfo string and an expires_in integer to the fields inherited from
 * FaceResponseCommon. Each has a getter and setter, and toString prints the two new fields
 * together with the inherited ones.
 */
package cn.valririo.www.wxfacepay;

import java.io.Serializable;

public class AuthInfoResponse extends FaceResponseCommon implements Serializable {
    /**
     * These fields are package-private, so other classes in the same package can read them
     * directly as well as through the getters.
     */
    String authinfo;
    /**
     * Defaults to 0 when it is never set.
     */
    int expires_in;

    public String getAuthinfo() {
        return authinfo;
    }

    public void setAuthinfo(String authinfo) {
        this.authinfo = authinfo;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    @Override
    public String toString() {
        // Concatenation turns null fields into the text null inside the quotes, so an unset
        // authinfo prints as authinfo='null'.
        return "AuthInfoResponse{" +
                "authinfo='" + authinfo + '\'' +
                ", expires_in=" + expires_in +
                ", return_code='" + return_code + '\'' +
                ", return_msg='" + return_msg + '\'' +
                ", nonce_str='" + nonce_str + '\'' +
                ", sign='" + sign + '\'' +
                ", appid='" + appid + '\'' +
                ", mch_id='" + mch_id + '\'' +
                ", sub_appid='" + sub_appid + '\'' +
                ", sub_mch_id='" + sub_mch_id + '\'' +
                '}';
    }
}
