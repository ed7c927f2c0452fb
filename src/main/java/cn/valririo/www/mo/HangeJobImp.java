package cn.valririo.www.mo;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface HangeJobImp {
}
