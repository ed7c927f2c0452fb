/*
 * Plain value holder that PacketBuilder fills before sending and PacketCodec fills from received
 * bytes. copy and clone both give an independent instance.
 */
package cn.valririo.network.packet;

import d.f;
import d.i;

import java.io.Serializable;

@f
public final class PacketHeader implements Serializable {
    private static final long serialVersionUID = -8787560355080883724L;

    /// <summary>
    /// 包总长度
    /// </summary>
    @i(apM = 0)
    public int length;

    /// <summary>
    /// 协议版本
    /// </summary>
    @i(apM = 1)
    public int version;

    /// <summary>
    /// 命令词
    /// </summary>
    @i(apM = 2)
    public int Command;

    /// <summary>
    /// 序号
    /// </summary>
    @i(apM = 3)
    public int sequence;

    @Override
    public Object clone() {
        return this.copy();
    }

    /// <summary>
    /// 返回当前对象的一个副本。
    /// </summary>
    /// <returns>返回当前对象的一个副本。</returns>
    public PacketHeader copy() {
        // All fields are ints, so this field-by-field copy shares nothing with the original. A new
        // field must be added here too, or copies will lose it.
        PacketHeader packet_header = new PacketHeader();
        packet_header.length = this.length;
        packet_header.version = this.version;
        packet_header.Command = this.Command;
        packet_header.sequence = this.sequence;
        return packet_header;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Example output: [Length: 116, Version: 1048577, Command: 5, Sequence: 1].
        sb.append("[Length: ").append(length).append(", Version: ").append(version).append(", Command: ")
                .append(Command).append(", Sequence: ").append(sequence).append("]");
        return sb.toString();
    }
}
