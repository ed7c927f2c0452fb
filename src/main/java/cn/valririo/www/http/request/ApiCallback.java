/*
 * Receives each request's parsed response, through success or through error.
 */
package cn.valririo.www.http.request;

import cn.valririo.www.http.vo.ApiRespondData;

/**
 * 请求回调，返回响应数据
 */
public interface ApiCallback {
    public void success(ApiRespondData data);

    public void error(ApiRespondData data);
}
