/*
 * Adds nothing to BaseResponse; it carries only the inherited code and message.
 */
package cn.valririo.www.n.b.message;

public class HeartbeatResponse extends BaseResponse {
}
