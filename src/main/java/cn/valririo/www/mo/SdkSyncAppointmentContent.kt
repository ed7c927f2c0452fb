package cn.valririo.www.mo

/**
 * 存储内容字符串以及对应的Appointment
 */
data class SdkSyncAppointmentContent(var content: String?, var appointment: Appointment?)
