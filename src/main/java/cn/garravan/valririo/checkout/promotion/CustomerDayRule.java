/*
 * Describes which days count as customer days and the point multiple applied on them.
 * getCustomerDayList merges the single customerDay with the comma-separated customerDays string,
 * and customerDayType says whether those numbers are month days (type 1) or week days (type 2).
 */
package cn.garravan.valririo.checkout.promotion;

import cn.garravan.valririo.checkout.util.DecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomerDayRule {
    private Integer customerDay; //客户日

    private BigDecimal customerDayPointMultiple; //客户日倍率

    private String customerDays;

    private Integer customerDayType;

    public void setCustomerDay(Integer customerDay) {
        this.customerDay = customerDay;
    }

    public BigDecimal getCustomerDayPointMultiple() {
        return customerDayPointMultiple;
    }

    public void setCustomerDayType(Integer customerDayType) {
        this.customerDayType = customerDayType;
    }

    public void setCustomerDayPointMultiple(BigDecimal customerDayPointMultiple) {
        this.customerDayPointMultiple = customerDayPointMultiple;
    }

    public void setCustomerDays(String customerDays) {
        this.customerDays = customerDays;
    }

    /**
     * Builds a new list on each call: customerDay first, then each customerDays entry in order,
     * with duplicates kept. Example: customerDay 5 and customerDays "1,15" give [5, 1, 15].
     * Entries are not trimmed, so "1, 15" throws NumberFormatException on " 15".
     */
    public List<Integer> getCustomerDayList(){
        List<Integer> dayList = new ArrayList<>();
        if(customerDay != null){
            dayList.add(customerDay);
        }
        if(customerDays!=null && customerDays.trim().length()>0){
            String[] dayStrs = customerDays.split(",");
            for(String dayStr : dayStrs){
                dayList.add(Integer.parseInt(dayStr));
            }
        }
        return dayList;
    }

    /**
     * A null type counts as neither month nor week type, so both checks return false.
     */
    public boolean isMonthDayType(){
        return customerDayType!=null && DecimalUtils.equals(customerDayType, 1);
    }

    public boolean isWeekDayType(){
        return customerDayType!=null && DecimalUtils.equals(customerDayType, 2);
    }
}
