/*
 * Process-wide holder for an optional BrotherUser array, null until assigned.
 */
package cn.valririo.www.api

import cn.valririo.www.vo.BrotherUser

object BrotherUserHolder {

    @JvmStatic
    var brotherUsers: Array<BrotherUser>? = null

}
