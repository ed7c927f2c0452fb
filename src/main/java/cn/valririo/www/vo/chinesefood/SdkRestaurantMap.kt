package cn.valririo.www.vo.chinesefood

import java.io.Serializable

/**
 * 桌位图
 */
data class SdkRestaurantMap(
        val uid: Long,
        val mapName: String? = null,
        val areaType: Int,
        val mapEntities: List<TableMapEntity>? = null,
        val mapThumbnail: String? = null,
        val sysCreateTime: String? = null,
        val sysUpdateTime: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = -2530906822410233234L
    }

    /**
     * Equality uses uid only, so two maps with different names or entities but the same uid
     * compare equal. hashCode likewise uses uid only.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null)
            return false
        if (other is SdkRestaurantMap) {
            return uid == other.uid
        } else {
            return false
        }

    }

    override fun hashCode(): Int {
        return uid.hashCode()
    }
}
