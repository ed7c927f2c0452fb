package cn.valririo.www.printer

/**
 * 打印字体样式
 */
class FontStyle(
    var isDoubleWidth: Boolean = false,
    var isDoubleHeight: Boolean = false,
    var isSuperLarge: Boolean = false, // 特大号字
    var isBold: Boolean = false) {

    /**
     * This is false only when all four flags are off.
     */
    fun hasAnyStyle(): Boolean =
        isDoubleWidth || isDoubleHeight || isSuperLarge || isBold

    /**
     * Two fonts are equal when all four flags match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontStyle) return false
        return isDoubleWidth == other.isDoubleWidth &&
                isDoubleHeight == other.isDoubleHeight &&
                isSuperLarge == other.isSuperLarge &&
                isBold == other.isBold
    }

    /**
     * The flags are mutable, so a FontStyle used as a hash key must not change while it is stored.
     */
    override fun hashCode(): Int {
        // Each flag adds a bit weighted by 31, so hashCode stays consistent with equals.
        var result = if (isDoubleWidth) 1 else 0
        result = 31 * result + (if (isDoubleHeight) 1 else 0)
        result = 31 * result + (if (isSuperLarge) 1 else 0)
        result = 31 * result + (if (isBold) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "FontStyle(doubleWidth=$isDoubleWidth, doubleHeight=$isDoubleHeight, superLarge=$isSuperLarge, isBold=$isBold)"
    }

}
