package cn.valririo.www.otto;

/**
 * 权益卡规则有更新
 */
public class PrivilegeCardRuleEvent {
}
