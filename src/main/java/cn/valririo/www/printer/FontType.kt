package cn.valririo.www.printer

/**
 * 打印字体样式
 */
class FontType(
    var doubleWidth: Boolean = false,
    var doubleHeight: Boolean = false,
    var superLarge: Boolean = false, // 特大号字
    var isBold: Boolean = false) {

    val hasAnyStyle: Boolean
        get() = doubleWidth || doubleHeight || superLarge || isBold

    /**
     * Two fonts are equal when all four flags match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontType) return false
        return doubleWidth == other.doubleWidth &&
                doubleHeight == other.doubleHeight &&
                superLarge == other.superLarge &&
                isBold == other.isBold
    }

    override fun hashCode(): Int {
        // Each flag adds a bit weighted by 31, so hashCode stays consistent with equals.
        var result = if (doubleWidth) 1 else 0
        result = 31 * result + (if (doubleHeight) 1 else 0)
        result = 31 * result + (if (superLarge) 1 else 0)
        result = 31 * result + (if (isBold) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "FontType(doubleWidth=$doubleWidth, doubleHeight=$doubleHeight, superLarge=$superLarge, isBold=$isBold)"
    }

}
