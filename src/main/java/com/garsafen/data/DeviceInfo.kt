/*
 * Serializable value holder for a device's name, ids and editions. equals and hashCode use the
 * same five fields, so instances with matching values compare equal and hash alike. From outside,
 * only baseDeviceId and baseDeviceUserId can be read, and no field can be written.
 */
package com.garsafen.data

import java.io.Serializable

class DeviceInfo :Serializable {
    private var deviceName: String? = null
     var baseDeviceId: String? = null
        private set
     var baseDeviceUserId: String? = null
        private set
    private var baseDeviceEdition: String? = null
    private var edition: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo) return false
        return deviceName == other.deviceName &&
                baseDeviceId == other.baseDeviceId &&
                baseDeviceUserId == other.baseDeviceUserId &&
                edition == other.edition &&
                baseDeviceEdition == other.baseDeviceEdition
    }

    /**
     * Multiply-by-31 fold with null counting as 0; any field added to equals must be added here
     * too.
     */
    override fun hashCode(): Int {
        var result = deviceName?.hashCode() ?: 0
        result = 31 * result + (baseDeviceId?.hashCode() ?: 0)
        result = 31 * result + (baseDeviceUserId?.hashCode() ?: 0)
        result = 31 * result + (edition?.hashCode() ?: 0)
        result = 31 * result + (baseDeviceEdition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetDeviceInfo(deviceName=$deviceName, baseDeviceId=$baseDeviceId, baseDeviceUserId=$baseDeviceUserId, edition=$edition, baseDeviceEdition=$baseDeviceEdition)"
    }
}
