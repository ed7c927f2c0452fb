package cn.valririo.www.vo.chinesefood

import cn.valririo.www.order.TableStatus
import java.io.Serializable

/**
 * 顶部展示的餐桌状态项
 *
 * @param status 状态
 * @param name 名称
 * @param cnt 数量
 *
 */
data class TableStatusBarItem(
        val status : TableStatus,
        val name : String,
        var cnt : Int,
        val isShow: Boolean = true ) : Serializable {

    companion object {
        private const val serialVersionUID = -3028L
    }

    /**
     * Equality uses status only, so items differing in cnt or name are equal. hashCode likewise
     * uses status only.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null)
            return false
        if (other !is TableStatusBarItem) {
            return false
        }
        return status == other.status
    }

    override fun hashCode(): Int {
        return status.hashCode()
    }
}
