/*
 * Adds no fields of its own; it carries only the inherited code and message.
 */
package cn.valririo.www.n.b.message;

public class NotifyResponse extends BaseResponse{
}
