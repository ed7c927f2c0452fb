/*
 * Wraps calls to c_2 for packets and headers. fromJson2 reads a UTF-8 JSON body with the shared
 * Gson from JsonUtils.
 */
package cn.valririo.network.codec;

import cn.valririo.network.packet.PacketHeader;

import d.c_2;
import d.h;

import java.nio.ByteOrder;
import java.nio.charset.Charset;

/// <summary>
/// 包编解码
/// </summary>
public class PacketCodec {

    public static byte[] serialize(Object packet) {
        try {
            return c_2.bj(packet);
        } catch (h ex) {
            // A failure becomes null here, and PacketBuilder then returns a buffer with no header
            // bytes copied in.
            ex.printStackTrace();
        }

        return null;
    }

    public static PacketHeader deserialize(byte[] buffer) throws h {
        PacketHeader packet = new PacketHeader();

        c_2.a(packet, buffer, ByteOrder.BIG_ENDIAN);

        return packet;
    }

    public static <T> T fromJson2(byte[] data, Class<T> clazz) {
        if (data == null)
            return null;

        String json = new String(data, Charset.forName("UTF-8"));

        return JsonUtils.getGson().fromJson(json, clazz);
    }
}
