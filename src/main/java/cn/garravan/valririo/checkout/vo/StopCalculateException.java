package cn.garravan.valririo.checkout.vo;

/**
 * Thrown when the context asks the calculation to stop (DiscountContext.isStopCalculate).
 */
public class StopCalculateException extends RuntimeException {
}
