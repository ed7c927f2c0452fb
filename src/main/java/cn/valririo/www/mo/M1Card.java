/*
 * Holds the settings for reading one sector and block of an M1 card: a key, key type, data type,
 * and start and end positions and symbols. All of these are set once by the constructor and
 * exposed read-only. getAddress turns sector and block into an absolute block number and caches it
 * in address, which toString also prints.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class M1Card implements Serializable {
    private int sector;
    private int block;
    private String key;
    private int cardDataType;
    /**
     * These defaults are always replaced, because the single constructor assigns every field
     * except address.
     */
    private int keyType = 0;
    private int icCardStart = 0;
    private int icCardEnd = 0;
    private String icCardStartSymbel = "";
    private String icCardEndSymbel = "";

    /**
     * Stays 0 until getAddress runs, then holds its last result. For that reason toString shows 0
     * for a card whose address was never requested.
     */
    private int address = 0;

    public M1Card(int sector, int block, String key, int cardDataType, int keyType, int icCardStart, int icCardEnd, String icCardStartSymbel, String icCardEndSymbel) {
        this.sector = sector;
        this.block = block;
        this.key = key;
        this.cardDataType = cardDataType;
        this.keyType = keyType;
        this.icCardStart = icCardStart;
        this.icCardEnd = icCardEnd;
        this.icCardStartSymbel = icCardStartSymbel;
        this.icCardEndSymbel = icCardEndSymbel;
    }

    public int getSector() {
        return sector;
    }

    public int getBlock() {
        return block;
    }

    public String getKey() {
        return key;
    }

    public int getCardDataType() {
        return cardDataType;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getIcCardStart() {
        return icCardStart;
    }

    public int getIcCardEnd() {
        return icCardEnd;
    }

    public String getIcCardStartSymbel() {
        return icCardStartSymbel;
    }

    public String getIcCardEndSymbel() {
        return icCardEndSymbel;
    }

    public int getAddress() {
        // 前 32 个扇区每个 4 块，之后的扇区每个 16 块，从块 128 开始
        if (sector < 32) {
            address = sector * 4 + block;
        } else {
            // Example: sector 5, block 2 gives 5 * 4 + 2 = 22. Sector 33, block 3 gives 3 + 1 * 16
            // + 128 = 147.
            address = block + (sector - 32) * 16 + 0x80;
        }
        return address;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("M1Card{");
        stringBuilder.append("sector=").append(sector);
        stringBuilder.append(", block=").append(block);
        stringBuilder.append(", key='").append(key).append('\'');
        stringBuilder.append(", cardDataType=").append(cardDataType);
        stringBuilder.append(", keyType=").append(keyType);
        stringBuilder.append(", icCardStart=").append(icCardStart);
        stringBuilder.append(", icCardEnd=").append(icCardEnd);
        stringBuilder.append(", icCardStartSymbel='").append(icCardStartSymbel).append('\'');
        stringBuilder.append(", icCardEndSymbel='").append(icCardEndSymbel).append('\'');
        // Prints the cached address, not a freshly computed one.
        stringBuilder.append(", address=").append(address);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
