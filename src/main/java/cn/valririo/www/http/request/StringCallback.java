/*
 * Reports completion without data, or failure with a message string.
 */
package cn.valririo.www.http.request;

/**
 * 请求回调，失败时返回错误信息
 */
public interface StringCallback {

    public void success();

    public void error(String response);
}
