/*
 * Carries an amount and a point value together as one immutable, serializable pair.
 */
package cn.valririo.www.mo

import java.io.Serializable
import java.math.BigDecimal

data class TravelerPointTransferRuleParam(val amount: BigDecimal, val point: BigDecimal) : Serializable
