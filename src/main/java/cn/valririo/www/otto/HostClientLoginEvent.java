package cn.valririo.www.otto;

/**
 * 已登录主机
 */
public class HostClientLoginEvent {
}
