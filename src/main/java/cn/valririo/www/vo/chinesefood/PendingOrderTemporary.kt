package cn.valririo.www.vo.chinesefood

import java.io.Serializable

/**
 * 挂单暂存
 *
 * @param id ID
 * @param uid UID
 * @param userId 用户id
 * @param tableStatusUid 餐桌id
 * @param detail 详情信息
 * @param createdDateTime 创建时间
 * @param updatedDateTime 更新时间
 *
 */
data class PendingOrderTemporary(val id:Long = 0,
                                 val uid:Long,
                                 val userId:Int,
                                 val tableStatusUid:Long,
                                 val detail: String,
                                 val createdDateTime:String,
                                 val updatedDateTime:String):Serializable{
    /**
     * The id defaults to 0, so an instance can be built without one; the fixed serialVersionUID
     * keeps serialized instances compatible.
     */
    companion object {
        private const val serialVersionUID = 1056944359479472733L
    }
}
