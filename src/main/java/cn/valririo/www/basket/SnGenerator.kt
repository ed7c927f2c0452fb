/*
 * Produces ticket serial numbers and a rotating session number, both held in memory and RamStatic.
 * Both restart whenever RamStatic.sessionId no longer equals today's date. generateSn appends a
 * four-digit sequence to a compact timestamp and stores the result as the cart's ticketNo.
 * advanceSn then moves the sequence forward for the next ticket.
 */
@file:JvmName("SnGenerator")

package cn.valririo.www.basket

import android.text.TextUtils
import cn.valririo.www.app.AppSettings
import cn.valririo.www.app.RamStatic
import cn.valririo.www.hangorder.AppSettings as MarkNoPrefs
import cn.valririo.www.service.hang.ErrorReporter
import cn.valririo.www.util.DateUtil
import java.text.DecimalFormat
import java.util.Random

private var snSequence: Int = 1

@Synchronized
fun advanceSn() {
    // On a new day resetIfDateChanged has just set the sequence to 1, so the increment is skipped
    // and the first ticket of the day gets 0001.
    if (!resetIfDateChanged()) {
        snSequence++
    }

    ErrorReporter.getInstance().log("updateSn = $snSequence")
}

@Synchronized
fun generateSn(useMaxSn: Boolean, orderType: String?, presetSn: String?): String {
    resetIfDateChanged()
    // The pattern pads to four digits: sequence 7 gives "0007", and 12345 still prints all five
    // digits.
    val df = DecimalFormat("0000")
    val timestamp = DateUtil.getNowTimestampCompact()

    var sn = timestamp + df.format(snSequence)
    if (AppSettings.isDemoMode) {
        sn = timestamp + df.format(Random().nextInt(9999))
    }
    if (useMaxSn) {
        sn = "${timestamp}9999"
    }

    // Later rules override earlier ones: a preset number for ZIYING_WHOLESALE beats useMaxSn,
    // which beats the demo random value.
    if (orderType != null && orderType.contains("ZIYING_WHOLESALE") && !TextUtils.isEmpty(presetSn)) {
        sn = presetSn!!
    }

    RamStatic.shoppingCart.ticketNo = sn
    return sn
}

@Synchronized
fun advanceCounter() {
    if (!AppSettings.isSessionNumFixed) {
        RamStatic.sessionNum++
        if (RamStatic.sessionNum > MarkNoPrefs.getMaxMarkNo()) {
            RamStatic.sessionNum = MarkNoPrefs.getMinMarkNo()
        }
    }
}


@Synchronized
fun resetIfDateChanged(): Boolean {
    return if (RamStatic.sessionId == null || DateUtil.getNowDate() != RamStatic.sessionId) {
        snSequence = 1
        RamStatic.sessionId = DateUtil.getNowDate()
        RamStatic.sessionNum = MarkNoPrefs.getMinMarkNo()
        true
    } else {
        false
    }
}

/**
 * Unlike resetIfDateChanged, this leaves RamStatic.sessionNum unchanged.
 */
fun resetSn() {
    snSequence = 1
    RamStatic.sessionId = DateUtil.getNowDate()
}
