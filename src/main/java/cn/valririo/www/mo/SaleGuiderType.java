/*
 * Lists three sale guider types with int codes 1 to 3. parse turns a code back into a constant and
 * falls back to RANDOM.
 */
package cn.valririo.www.mo;

public enum SaleGuiderType {
    RANDOM(1), DESIGNATED(2), BELONG(3);


    /**
     * Package-private and not final, so code in this package can reassign a constant's value.
     */
    int value;

    SaleGuiderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order and returns the first match, so parse(2) gives DESIGNATED. Any
     * unknown code, such as 0 or 7, returns RANDOM, which makes it indistinguishable from
     * parse(1).
     */
    public static SaleGuiderType parse(int i) {
        for (SaleGuiderType type : SaleGuiderType.values()) {
            if (type.getValue() == i)
                return type;
        }

        return RANDOM;
    }
}
