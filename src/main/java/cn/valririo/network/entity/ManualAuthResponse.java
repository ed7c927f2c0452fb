package cn.valririo.network.entity;

/**
 * 登录鉴权回包
 */
public class ManualAuthResponse {
    /**
     * Check BaseResp.Code first; 0 means the login succeeded.
     */
    public BaseResponse BaseResp;
}
