package cn.valririo.www.otto;

/**
 * 推送通知列表已更新
 */
public class NotifyEvent {
}
