/*
 * Works out the multiplier applied to an amount for the session's customer. It takes the largest
 * of four candidates, each defaulting to one: the category's normal multiple, a day-of-week or
 * day-of-month rule, a dated category festival rule, and a birthday multiple. It then multiplies
 * the amount by that winner and rounds the result. Every rule comes from the provider, keyed by
 * the context's user id, and every date check uses the context's discount date. The day rule and
 * the festival list are fetched once and then reused through fields for later calls on the same
 * instance.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.promotion.CustomerCategoryFestivalPointRule;
import cn.garravan.valririo.checkout.promotion.CustomerDayRule;
import cn.garravan.valririo.checkout.promotion.PointMultipleRule;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.util.DateFormats;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.Customer;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomerMultiplier {
    private DiscountSession discountResult;
    private CustomerDayRule customerDayRule;

    /**
     * Festival rules for the user; null means not yet loaded, and it is filled lazily by
     * timedCategoryMultiple.
     */
    List<CustomerCategoryFestivalPointRule> categoryMultiples;

    public CustomerMultiplier(DiscountSession discountResult) {
        this.discountResult = discountResult;
    }

    private Customer getCustomer() {
        return discountResult.getDiscountContext().getCustomer();
    }

    /**
     * Null or zero money returns zero at once, before any provider lookup. The running multiplier
     * starts at one, so the result is never below it, and a candidate replaces it only when
     * strictly larger. Example: category 1.5, day 2, festival 1, birthday 3 gives 3, so 10 becomes
     * 30 before rounding.
     */
    public BigDecimal applyMultiple(BigDecimal money) {
        if (money == null) {
            return BigDecimal.ZERO;
        }
        if (money.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal customMultiple = BigDecimal.ONE;

        BigDecimal cMultiple = categoryMultiple();
        if (customMultiple.compareTo(cMultiple) == -1) {
            customMultiple = cMultiple;
        }

        BigDecimal dMultiple = dayOfWeekMultiple();
        if (customMultiple.compareTo(dMultiple) == -1) {
            customMultiple = dMultiple;
        }

        BigDecimal categorySpecialMultiple = timedCategoryMultiple();
        if (customMultiple.compareTo(categorySpecialMultiple) == -1) {
            customMultiple = categorySpecialMultiple;
        }

        BigDecimal birthdayMultiple = birthdayMultiple();
        if (customMultiple.compareTo(birthdayMultiple) == -1) {
            customMultiple = birthdayMultiple;
        }

        return DecimalUtils.roundMoney(money.multiply(customMultiple));
    }

    /**
     * 生日加倍
     *
     * 1 判断顾客是否填写了生日 2 判断顾客等级倍率是否有生日加倍 3 取当天(月) 与生日比较
     */
    private BigDecimal birthdayMultiple() {
        // 在当前等级基础上 看看当前等级是否还有特殊加倍
        String customerBirthday = getCustomer().getBirthday() == null ? "" : getCustomer().getBirthday().trim();

        if (customerBirthday.isEmpty()) {// 顾客没有填写生日信息
            return BigDecimal.ONE;
        }
        // The birthday multiple needs a positive category uid to look up the category's rule.
        Long cUid = getCustomer().getCustomerCategoryUid();
        if (cUid == null || cUid <= 0) {
            return BigDecimal.ONE;
        }

        PointMultipleRule rule = ProviderHolder.getProvider().getPointMultipleRule(discountResult.getDiscountContext().getUserId(), cUid);

        if (rule == null || rule.getBirthdayMultiple() == null) {
            return BigDecimal.ONE;
        }

        // A null or zero range means the exact day. Everything after the first five characters of
        // both strings is compared, so the birthday must share the layout of
        // DateFormats.formatDate and be at least five characters long. With yyyy-MM-dd, for
        // example, 1990-03-15 against 2024-03-15 compares 03-15 with 03-15.
        if (rule.getDayRange() == null || rule.getDayRange() == 0) {// 生日那天
            String nowDay = DateFormats.formatDate(discountResult.getDiscountContext().getDiscountDate());
            if (customerBirthday.substring(5).equalsIgnoreCase(nowDay.substring(5))) {
                return rule.getBirthdayMultiple();
            }
            return BigDecimal.ONE;

        } else if (rule.getDayRange() == 1) {// 生日当月有效
            String nowDay = DateFormats.formatDate(discountResult.getDiscountContext().getDiscountDate());
            if (customerBirthday.substring(5, 7).equalsIgnoreCase(nowDay.substring(5, 7))) {
                return rule.getBirthdayMultiple();
            }
            return BigDecimal.ONE;
        }
        return BigDecimal.ONE;
    }

    private BigDecimal dayOfWeekMultiple() {
        // The rule is cached after the first successful fetch; a null result is fetched again on
        // the next call.
        if (customerDayRule == null) {
            customerDayRule = ProviderHolder.getProvider().getCustomerDayRule(discountResult.getDiscountContext().getUserId());
        }
        if (customerDayRule == null) {
            return BigDecimal.ONE;
        }
        // The day list is dereferenced directly, so the rule must supply a non-null list.
        List<Integer> customerDayList = customerDayRule.getCustomerDayList();

        if (customerDayList.isEmpty()) {// 没有设置天数数组
            return BigDecimal.ONE;
        }
        Date now = discountResult.getDiscountContext().getDiscountDate();
        // Calendar.getInstance uses the JVM default time zone, so the day derived from the
        // discount date follows that zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int day = 0;
        if (customerDayRule.isWeekDayType()) {
            // Calendar numbers Sunday 1 through Saturday 7; subtracting one and mapping zero to 7
            // gives Monday 1 through Sunday 7.
            day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (day==0){
                day=7;
            }
        } else {
            if (customerDayRule.isMonthDayType()) {
                int dayVal = calendar.get(Calendar.DAY_OF_MONTH);
                // Month-day type matches only the last digit of the day: the 15th gives 5, and the
                // 10th, 20th and 30th give 0.
                day = dayVal % 10;
            } else {
                // Otherwise the full day of month, 1 to 31, is matched.
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        if (customerDayList.contains(day)) {
            BigDecimal multipleValue = customerDayRule.getCustomerDayPointMultiple();
            return multipleValue == null ? BigDecimal.ONE : multipleValue;
        }
        return BigDecimal.ONE;
    }

    private BigDecimal categoryMultiple() {
        Long cId = getCustomer().getCustomerCategoryUid();
        // The rule is fetched again on every call, with whatever category uid the customer holds,
        // null included.
        PointMultipleRule nowPointMultipleRule = ProviderHolder.getProvider().getPointMultipleRule(discountResult.getDiscountContext().getUserId(), cId);
        if (nowPointMultipleRule == null || nowPointMultipleRule.getNomalMultiple() == null) {
            return BigDecimal.ONE;
        }

        return nowPointMultipleRule.getNomalMultiple();
    }

    /**
     * 顾客等级 倍数 （特殊日期加倍）
     */
    private BigDecimal timedCategoryMultiple() {

        BigDecimal multiple = BigDecimal.ONE;
        // A missing customer or a customer uid of zero yields one before any festival rules are
        // loaded.
        if (getCustomer() == null || getCustomer().getUid() == 0) {
            return multiple;
        }
        if (categoryMultiples == null) {
            // The provider must return a non-null list, since isEmpty is called on it right after.
            categoryMultiples = ProviderHolder.getProvider().getCategoryFestivalPointRules(discountResult.getDiscountContext().getUserId());
        }

        if (categoryMultiples.isEmpty()) {
            return multiple;
        }

        Long cUid = getCustomer().getCustomerCategoryUid();
        if (cUid == null || cUid <= 0) {
            return multiple;
        }

        long nowTime = discountResult.getDiscountContext().getDiscountDate().getTime();
        // Only rules for the customer's category with both dates and a multiple set are
        // considered. Ranges are inclusive at both ends, compared as millisecond instants. Among
        // the active rules the largest multiple wins, and it is never below one.
        for (CustomerCategoryFestivalPointRule rule : categoryMultiples) {
            if (!DecimalUtils.boxedLongEquals(rule.getCategoryUid(), cUid)) {
                continue;
            }

            if (rule.getBeginDate() == null || rule.getEndDate() == null) {
                continue;
            }

            BigDecimal mu = rule.getMultiple();
            if (mu == null) {
                continue;
            }

            long beginTime = rule.getBeginDate().getTime();
            long endTime = rule.getEndDate().getTime();
            // 符合日期
            if (nowTime >= beginTime && nowTime <= endTime) {
                if (multiple.compareTo(mu) == -1) {
                    multiple = mu;
                }
            }
        }

        return multiple;
    }

}
