package cn.valririo.www.otto;

/**
 * Carries no data; posting an instance is itself the signal.
 */
public class OrderRingEvent {
}
