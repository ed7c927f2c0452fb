/*
 * Scale device kinds, each carrying a fixed numeric code returned by getType; NULL carries 0.
 */
package cn.valririo.www.hardware.scale;

/**
 * 计量设备类型
 */
public enum ScaleType {

    NULL(0), DaHua(5001), SiGang_SM110(6001), SiGang_SM110N(6002), SiGang_SM120(6003), RongTa(6004);

    int type;

    ScaleType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
