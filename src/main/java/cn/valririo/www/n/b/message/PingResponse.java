/*
 * An empty subclass that holds only the code and message from BaseResponse.
 */
package cn.valririo.www.n.b.message;

public class PingResponse extends BaseResponse  {
}
