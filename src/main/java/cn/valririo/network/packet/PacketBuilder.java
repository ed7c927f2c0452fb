/*
 * Builds outgoing packets as a 16-byte header followed by the payload, and reads the header back
 * from received buffers. The overloads default the version to 0x100001 (1048577) and accept the
 * command either as a raw int or as a CommandType.
 */
package cn.valririo.network.packet;

import cn.valririo.network.codec.PacketCodec;
import cn.valririo.network.protocol.CommandType;

import d.h;

/// <summary>
/// 包构建
/// </summary>
public class PacketBuilder {

    public static byte[] buildPacket(int command, int sequence, byte[] payload) {
        return buildPacket(0x100001, command, sequence, payload);
    }

    public static byte[] buildPacket(CommandType command, int sequence, byte[] payload) {
        return buildPacket(0x100001, command, sequence, payload);
    }

    public static byte[] buildPacket(int version, CommandType command, int sequence, byte[] payload) {
        return buildPacket(version, command.getValue(), sequence, payload);
    }

    /// <summary>
    /// 构建发送数据
    /// </summary>
    public static byte[] buildPacket(int version, int command, int sequence, byte[] payload) {
        int head_length = 16;

        int payload_length = (payload != null ? payload.length : 0);
        // The length field counts the header too, so a 100-byte payload gives 116 and a null
        // payload gives 16.
        int total_length = head_length + payload_length;

        PacketHeader header = new PacketHeader();
        header.Command = command;
        header.version = version;
        header.sequence = sequence;
        header.length = total_length;

        byte[] buffer = new byte[total_length];

        byte[] header_buffer = PacketCodec.serialize(header.copy());

        // If the header bytes could not be produced, the returned buffer keeps its default zero
        // bytes. Only the first 16 bytes of the header result are copied.
        if (header_buffer != null) {
            System.arraycopy(header_buffer, 0, buffer, 0, head_length);

            if (payload != null && payload.length > 0) {
                System.arraycopy(payload, 0, buffer, head_length, payload.length);
            }
        }

        return buffer;
    }

    public static PacketHeader parsePacket(byte[] buffer) throws h {
        // A null or short buffer returns null without calling the codec; a longer buffer is passed
        // whole.
        if (buffer == null || buffer.length < 16) {
            return null;
        }

        PacketHeader header = PacketCodec.deserialize(buffer);

        return header;
    }
}
