package cn.valririo.www.otto;

/**
 * 有新的验收（到货）通知
 */
public class AcceptanceNoticeEvent {
}
