package cn.valririo.network.packet;

import org.junit.Test;

import java.nio.ByteBuffer;

import cn.valririo.network.protocol.CommandType;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The notify channel's frame: a 16-byte big-endian header {total length, version 0x100001,
 * command, sequence} followed by the body.
 */
public class PacketHeaderTest {

    @Test
    public void headerPacksBigEndianAndParsesBack() throws Exception {
        byte[] body = {1, 2, 3, 4, 5};
        byte[] frame = PacketBuilder.buildPacket(CommandType.SYNC, 0x01020304, body);

        // 21 is the 16-byte header plus the 5 body bytes; the length field counts the header as
        // well as the body.
        assertEquals(21, frame.length);
        ByteBuffer b = ByteBuffer.wrap(frame);
        assertEquals(21, b.getInt());
        assertEquals(0x100001, b.getInt());
        assertEquals(0x79, b.getInt());
        assertEquals(0x01020304, b.getInt());
        // Bytes 12 to 15 hold the sequence; big-endian puts 0x01 first and 0x04 last.
        assertEquals(0x01, frame[12]);
        assertEquals(0x04, frame[15]);
        byte[] rest = new byte[5];
        b.get(rest);
        assertArrayEquals(body, rest);

        PacketHeader header = PacketBuilder.parsePacket(frame);
        assertEquals(21, header.length);
        assertEquals(0x100001, header.version);
        assertEquals(CommandType.SYNC.getValue(), header.Command);
        assertEquals(0x01020304, header.sequence);
    }

    @Test
    public void bodilessFrameAndShortHeader() throws Exception {
        // A null body gives a header-only frame whose length field is 16.
        byte[] heartbeat = PacketBuilder.buildPacket(CommandType.HEART_BEAT, 0, null);
        assertEquals(16, heartbeat.length);
        assertEquals(16, PacketBuilder.parsePacket(heartbeat).length);

        // Fifteen bytes is one short of a header, so parsing gives null instead of throwing.
        assertNull(PacketBuilder.parsePacket(new byte[15]));
        assertEquals(CommandType.NEW_NOTIFY, CommandType.forValue(0xC8));
        assertNull(CommandType.forValue(0x7F));
    }
}
