/*
 * Holds one fee setting: identifiers, a fee type and value with an upper limit, a name, time-based
 * fee values, effective weekdays and times, a status and calculation mode fields. The class
 * consists of a public no-argument constructor plus plain getters and setters. It computes nothing
 * itself: it does not apply the fee, compare the value with its limit or check the effective
 * times.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * @description: 服务费配置
 **/
public class SyncUserServiceFeeConfig extends Entity {
    /**
     * id is an int and uid a long, both primitives that read 0 until set; uid's long type holds
     * values beyond the int range.
     */
    private  int id ;
    private  long  uid;
    private  int  userId  ;
    private  int  feeType  ;
    /**
     * feeValue and maxFeeValue are nullable BigDecimals, and nothing here keeps feeValue at or
     * below maxFeeValue.
     */
    private  BigDecimal  feeValue;
    private   BigDecimal  maxFeeValue ;
    /**
     * freeCondition and the two feeCalc condition strings are stored as opaque text that this
     * class never parses or validates.
     */
    private   String  freeCondition ;
    private   String  name ;
    /**
     * feeTimeType, status, feeCalcMode and tieredModeTimeType are Integer, so unlike the int
     * feeType they can be null, and unboxing a null one into an int throws NullPointerException.
     */
    private   Integer feeTimeType ;
    private   BigDecimal  feeTimeValue;
    /**
     * The weekdays and the begin and end times are plain Strings, so no format, ordering or
     * begin-before-end check is applied when they are set.
     */
    private   String   effectiveWeekDays ;
    private   String   effectiveBeginTime  ;
    private   String   effectiveEndTIme  ;
    private   Integer status ;
    private   Integer   feeCalcMode  ;
    private   Integer  tieredModeTimeType ;
    private   String     feeCalcTimeCondition ;
    private   String     feeCalcOverTimeCondition ;

    /**
     * Leaves every field at its default: 0 for the int and long fields, null for the Integer,
     * BigDecimal and String ones.
     */
    public SyncUserServiceFeeConfig() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public BigDecimal getFeeValue() {
        return feeValue;
    }

    public void setFeeValue(BigDecimal feeValue) {
        this.feeValue = feeValue;
    }

    public BigDecimal getMaxFeeValue() {
        return maxFeeValue;
    }

    public void setMaxFeeValue(BigDecimal maxFeeValue) {
        this.maxFeeValue = maxFeeValue;
    }

    public String getFreeCondition() {
        return freeCondition;
    }

    public void setFreeCondition(String freeCondition) {
        this.freeCondition = freeCondition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getFeeTimeType() {
        return feeTimeType;
    }

    public void setFeeTimeType(Integer feeTimeType) {
        this.feeTimeType = feeTimeType;
    }

    public BigDecimal getFeeTimeValue() {
        return feeTimeValue;
    }

    public void setFeeTimeValue(BigDecimal feeTimeValue) {
        this.feeTimeValue = feeTimeValue;
    }

    public String getEffectiveWeekDays() {
        return effectiveWeekDays;
    }

    public void setEffectiveWeekDays(String effectiveWeekDays) {
        this.effectiveWeekDays = effectiveWeekDays;
    }

    public String getEffectiveBeginTime() {
        return effectiveBeginTime;
    }

    public void setEffectiveBeginTime(String effectiveBeginTime) {
        this.effectiveBeginTime = effectiveBeginTime;
    }

    public String getEffectiveEndTIme() {
        return effectiveEndTIme;
    }

    public void setEffectiveEndTIme(String effectiveEndTIme) {
        this.effectiveEndTIme = effectiveEndTIme;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getFeeCalcMode() {
        return feeCalcMode;
    }

    public void setFeeCalcMode(Integer feeCalcMode) {
        this.feeCalcMode = feeCalcMode;
    }

    public Integer getTieredModeTimeType() {
        return tieredModeTimeType;
    }

    public void setTieredModeTimeType(Integer tieredModeTimeType) {
        this.tieredModeTimeType = tieredModeTimeType;
    }

    public String getFeeCalcTimeCondition() {
        return feeCalcTimeCondition;
    }

    public void setFeeCalcTimeCondition(String feeCalcTimeCondition) {
        this.feeCalcTimeCondition = feeCalcTimeCondition;
    }

    public String getFeeCalcOverTimeCondition() {
        return feeCalcOverTimeCondition;
    }

    public void setFeeCalcOverTimeCondition(String feeCalcOverTimeCondition) {
        this.feeCalcOverTimeCondition = feeCalcOverTimeCondition;
    }
}
