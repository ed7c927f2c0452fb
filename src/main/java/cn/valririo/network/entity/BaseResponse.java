package cn.valririo.network.entity;

/**
 * 回包的结果: Code为0表示成功
 */
public class BaseResponse {
    /**
     * Any Code other than 0 counts as a failure.
     */
    public int Code;
    public String Message;
}
