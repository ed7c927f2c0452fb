/*
 * Fills a customer's lunar birthday fields from a date string converted by DateUtil.
 */
package cn.valririo.www.vo

import cn.valririo.www.util.DateUtil

fun SdkCustomerExt.setLunar(lunarBirthday: String) {
    val lunar = DateUtil.convertChineseDate(lunarBirthday)
    this.lunarBirthday = lunar
    // lunar is "year-month-day"; the month loses a leading zero
    val data = lunar.split("-".toRegex()).toTypedArray()
    // Needs three dash-separated parts, otherwise the indexing throws.
    this.lunarYear = data[0]
    var month = data[1]
    if (month.startsWith("0")) {
        month = month.substring(1)
    }
    // The day keeps its zero, so "1990-08-05" gives "805".
    this.lunarMonthDay = month + data[2]
}
