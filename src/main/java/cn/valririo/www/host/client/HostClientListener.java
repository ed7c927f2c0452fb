/*
 * Callbacks for connection and login changes; HostClient2 acts on login success and login failure
 * and leaves the other three empty.
 */
package cn.valririo.www.host.client;

interface HostClientListener {
    /**
     * 网络连上
     */
    void onConnected();

    /**
     * 登录成功
     */
    void onLogined();

    /**
     * 登录失败
     */
    void onLoginFail();

    /**
     * 断开连接
     */
    void onDisconnected();

    void onLoginRetry();
}
