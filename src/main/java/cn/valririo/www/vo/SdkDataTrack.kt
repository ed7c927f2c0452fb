/*
 * Syncable entity holding one tracked SDK value with its user, visitor, device, version, channel,
 * customer and upload count.
 */
package cn.valririo.www.vo

import cn.garravan.valririo.sync.entity.Entity

data class SdkDataTrack(
    val reportKey: Long,
    val value: String,
    val userId: Int,
    val visitorUid: String,
    val traceId: String,
    val deviceUid: String,
    val deviceType: Int = 2,
    val version: String,
    val channel: String,
    val customerUid: Long,
    val valueType: String,
    val uploadCount: Int,
) : Entity()
