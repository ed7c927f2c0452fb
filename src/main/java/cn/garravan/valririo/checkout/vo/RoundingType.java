/*
 * Rounding modes for money, each tied to a fixed integer code that is read through getTypeValue.
 */
package cn.garravan.valririo.checkout.vo;

public enum RoundingType {

    /**
     * 不进行舍入
     */
    NONE(0),

    /**
     * 抹零到角
     */
    WIPE_ZERO_JIAO(1),

    /**
     * 抹零到分
     */
    WIPE_ZERO_FEN(2),

    /**
     * 舍入到角
     */
    ROUNDING_JIAO(3),

    /**
     * 舍入到分
     */
    ROUNDING_FEN(4),

    /**
     * 舍入到整元
     */
    ROUNDING_YUAN(5),

    /**
     * 抹零到厘
     */
    WIPE_ZERO_LI(6),

    MEDIAN_DOWN(11),

    MEDIAN(12),

    MEDIAN_UP(13),

    THREE_HALF_DOWN(14);

    /**
     * Codes skip 7 to 10, so they do not match ordinal(); look modes up by typeValue.
     */
    int typeValue;

    RoundingType(int type) {
        typeValue = type;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
