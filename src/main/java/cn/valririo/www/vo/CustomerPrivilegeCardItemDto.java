/*
 * Adds usage limit type, usage limit times, already used times and usable times to
 * SdkCustomerPrivilegeCardItem. All four are Integer, so null means unset.
 * CustomerPrivilegeCardDto copies the two usage limit fields into checkout items only when they
 * are non-null.
 */
package cn.valririo.www.vo;

public class CustomerPrivilegeCardItemDto extends SdkCustomerPrivilegeCardItem {

    private Integer usageLimitType;//使用限制类型

    private Integer usageLimitTimes;//使用次数

    private Integer alreadyUseTimes; // 已经使用的次数

    /**
     * Stored as set. Nothing here derives it from usageLimitTimes and alreadyUseTimes.
     */
    private Integer canUseTimes; // 可以使用的次数

    public Integer getUsageLimitType() {
        return usageLimitType;
    }

    public void setUsageLimitType(Integer usageLimitType) {
        this.usageLimitType = usageLimitType;
    }

    public Integer getUsageLimitTimes() {
        return usageLimitTimes;
    }

    public void setUsageLimitTimes(Integer usageLimitTimes) {
        this.usageLimitTimes = usageLimitTimes;
    }

    public Integer getAlreadyUseTimes() {
        return alreadyUseTimes;
    }

    public void setAlreadyUseTimes(Integer alreadyUseTimes) {
        this.alreadyUseTimes = alreadyUseTimes;
    }

    public Integer getCanUseTimes() {
        return canUseTimes;
    }

    public void setCanUseTimes(Integer canUseTimes) {
        this.canUseTimes = canUseTimes;
    }
}
