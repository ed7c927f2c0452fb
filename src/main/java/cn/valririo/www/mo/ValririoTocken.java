package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 登录令牌，云端 auth/user/signin/ 返回的 token：{accessToken, refreshToken, accessTokenExpiresAt}
 */
public class ValririoTocken implements Serializable {

    private String accessToken;
    private String refreshToken;
    /**
     * Kept as the text received; nothing here parses it or compares it with the current time.
     */
    private String accessTokenExpiresAt;
    /**
     * A separate field from ValririoAccount.userId; setting one does not change the other.
     */
    private int userId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccessTokenExpiresAt() {
        return accessTokenExpiresAt;
    }

    public void setAccessTokenExpiresAt(String accessTokenExpiresAt) {
        this.accessTokenExpiresAt = accessTokenExpiresAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
