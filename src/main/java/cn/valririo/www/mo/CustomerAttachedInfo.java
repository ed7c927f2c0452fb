/*
 * Gathers the extra customer data the client loads when a customer is added or viewed. This
 * includes consumption statistics, subsidy statistics, coupons, shopping cards, pass products,
 * tags, archive data, discount time periods, pets, babies and privilege cards. Gson maps JSON keys
 * to fields through @SerializedName where a key differs from the field name. Fields without the
 * annotation use their own names. The subsidy types are nested inner classes with public fields
 * and no accessors.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.sync.entity.SyncCustomerPassProduct;
import cn.valririo.www.mo.customerDiscountTime.CustomerDiscountTimeDto;
import cn.valririo.www.vo.CustomerPrivilegeCardDto;
import cn.valririo.www.vo.SdkShoppingCard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 客户端顾客相关信息
 */
public class CustomerAttachedInfo implements Serializable {
    private static final long serialVersionUID = 7773786355413711436L;
    /**
     * Gson reads either key into this field, and it writes the primary key, consumeStatistics, on
     * output.
     */
    @SerializedName(value = "consumeStatistics", alternate = "cunsumeStatistics")
    private ConsumeStatistics consumeStatistics;// 消费统计
    @SerializedName("subsidyAmountStatitis")
    private SubsidyAmountStatitis subsidyAmountStatitis;// 补贴信息
    /**
     * The JSON key couponCodeDtos fills customerCoupons, so renaming the field does not change the
     * wire format, but changing this key does.
     */
    @SerializedName("couponCodeDtos")
    private List<CustomerCoupon> customerCoupons;// 客户端 添加顾客 顾客身上的优惠券
    @SerializedName("shoppingCards")
    private List<SdkShoppingCard> sdkShoppingCards; // 客户端 添加顾客 顾客身上的充值卡
    /**
     * The list is filled from the customerPassProducts key and holds sync entities directly.
     */
    @SerializedName("customerPassProducts")
    private List<SyncCustomerPassProduct> passProducts; // 客户端 添加顾客 顾客身上的次卡
    @SerializedName("customerTags")
    private List<CustomerTagMapping> customerTagMappings;// 客户端 添加顾客 顾客身上的标签
    /**
     * This field has no annotation, so its JSON key is customerArchives. Values arrive as whatever
     * types Gson chose for Object, so readers must check the types before casting.
     */
    private HashMap<String, Object> customerArchives; // 客户端 获取顾客的档案详情数据
    /**
     * The key customerDistimeTime must match the JSON exactly as written here.
     */
    @SerializedName("customerDistimeTime")
    private CustomerDiscountTimeDto customerDiscountTimeDto; // 客户端 获取顾客支持的打折时段
    private List<CustomerPets> customerPets;// 客户端 添加顾客 顾客身上的宠物
    private List<CustomerBaby> customerBabies; //客户待产信息
    private List<CustomerPrivilegeCardDto> privilegeCards; //客户权益卡

    /**
     * When the key is missing, this primitive int reads as 0, not null.
     */
    private int consumeTimesCount;//是否会员的消费次数

    public List<SyncCustomerPassProduct> getPassProducts() {
        return passProducts;
    }

    public void setPassProducts(List<SyncCustomerPassProduct> passProducts) {
        this.passProducts = passProducts;
    }

    public List<SdkShoppingCard> getSdkShoppingCards() {
        return sdkShoppingCards;
    }

    public void setSdkShoppingCards(List<SdkShoppingCard> sdkShoppingCards) {
        this.sdkShoppingCards = sdkShoppingCards;
    }

    public List<CustomerCoupon> getCustomerCoupons() {
        return customerCoupons;
    }

    public void setCustomerCoupons(List<CustomerCoupon> customerCoupons) {
        this.customerCoupons = customerCoupons;
    }

    public List<CustomerTagMapping> getCustomerTagMappings() {
        return customerTagMappings;
    }

    public void setCustomerTagMappings(List<CustomerTagMapping> customerTagMappings) {
        this.customerTagMappings = customerTagMappings;
    }

    public List<CustomerPets> getCustomerPets() {
        return customerPets;
    }

    public void setCustomerPets(List<CustomerPets> customerPets) {
        this.customerPets = customerPets;
    }

    public int getConsumeTimesCount() {
        return consumeTimesCount;
    }

    public void setConsumeTimesCount(int consumeTimesCount) {
        this.consumeTimesCount = consumeTimesCount;
    }

    public ConsumeStatistics getConsumeStatistics() {
        return consumeStatistics;
    }

    public void setConsumeStatistics(ConsumeStatistics consumeStatistics) {
        this.consumeStatistics = consumeStatistics;
    }

    public HashMap<String, Object> getCustomerArchives() {
        return customerArchives;
    }

    public void setCustomerArchives(HashMap<String, Object> customerArchives) {
        this.customerArchives = customerArchives;
    }

    public CustomerDiscountTimeDto getCustomerDiscountTimeDto() {
        return customerDiscountTimeDto;
    }

    public void setCustomerDiscountTimeDto(CustomerDiscountTimeDto customerDiscountTimeDto) {
        this.customerDiscountTimeDto = customerDiscountTimeDto;
    }

    /**
     * This is a static nested class, so an instance can be created and serialized without an
     * enclosing CustomerAttachedInfo.
     */
    public static class ConsumeStatistics implements Serializable {

        private static final long serialVersionUID = -9219532018156072258L;
        private int consumeTimes;
        private BigDecimal timeRangeTicketTotalAmount;//时间段内消费总金额
        /**
         * Both amounts are carried as received. Nothing here computes the average from the total
         * and consumeTimes.
         */
        private BigDecimal averageAmount;//每次消费平均金额

        public int getConsumeTimes() {
            return consumeTimes;
        }

        public void setConsumeTimes(int consumeTimes) {
            this.consumeTimes = consumeTimes;
        }

        public BigDecimal getAverageAmount() {
            return averageAmount;
        }

        public void setAverageAmount(BigDecimal averageAmount) {
            this.averageAmount = averageAmount;
        }

        public BigDecimal getTimeRangeTicketTotalAmount() {
            return timeRangeTicketTotalAmount;
        }

        public void setTimeRangeTicketTotalAmount(BigDecimal timeRangeTicketTotalAmount) {
            this.timeRangeTicketTotalAmount = timeRangeTicketTotalAmount;
        }
    }

    public SubsidyAmountStatitis getSubsidyAmountStatitis() {
        return subsidyAmountStatitis;
    }

    public void setSubsidyAmountStatitis(SubsidyAmountStatitis subsidyAmountStatitis) {
        this.subsidyAmountStatitis = subsidyAmountStatitis;
    }


    /**
     * 补贴信息对象
     */
    public class SubsidyAmountStatitis implements Serializable {

        /**
         * SubsidyAmountStatitis is an inner (non-static) class, so each instance holds a reference
         * to its enclosing CustomerAttachedInfo. Java serialization of it therefore also writes
         * that outer object.
         */
        public String subsidyDateTime;// 查询时间

        public SubsidyCustomerInfo customerInfo;// 客户对象信息

        /**
         * This list has the same name as its enclosing class and holds one entry per subsidy rule.
         */
        public List<SubsidyAmountStatistics> subsidyAmountStatitis;// 补贴数据信息集合

        /**
         * 补贴规则使用情况集合
         */
        public class SubsidyAmountStatistics implements Serializable {

            public long subsidyRuleUid;// 补贴规则Uid

            public String subsidyRuleName;// 补贴规则名称

            public int subsidyRuleType;// 补贴规则类型 0--平均分配 1--自定义分配

            /**
             * For average allocation this is fixed at 0, so it cannot be used as the per-period
             * amount in that case.
             */
            public BigDecimal subsidyRuleSpecifyAmount;// 每周期补贴规则数量 平均分配固定为0

            public int subsidyRuleUserId;// 创建补贴的userId（收银台）

            public String statitisStartTime;// 统计开始时间

            public String statitisEndTime;// 统计结束时间

            public BigDecimal subsidizedAmount;// 已补贴额度

            public BigDecimal remainsSubsidyAmount;// 剩余补贴额（平均分配时是剩余补贴额度）

            /**
             * Custom allocation reads this total, not remainsSubsidyAmount, when it works out the
             * meal standard amount.
             */
            public BigDecimal totalRemainsSubsidyAmount;// 剩余补贴总额 （自定义分配需要此字段 ，此总额作为 自定义计算点餐标准的数据源）

            public MealLimitTimes mealLimitTimes;// 餐次次数 (自定义分配才有该对象数据)
        }

        /**
         * 餐次次数 (自定义分配才有该对象信息)
         */
        public class MealLimitTimes implements Serializable {
            public int mealType;//  餐次类型信息 1--早餐 2--中餐 3--晚餐 4--全部

            public int usageLimitTimes;//  使用次数限制

            public int useTimes;//  使用次数（每个客户每个补贴规则每天每周期消费次数）

            /**
             * For example, with 10 total uses allowed under the rule and 3 already consumed for
             * this meal type in the period, remainTimes is 7. The purchase in progress is not yet
             * counted.
             */
            public int remainTimes;//  自定义分配计算点餐标准额度时的剩余次数 公式=【(规则下)总使用次数 - (，补贴期间内，客户该餐次)已消费次数】(当前消费还没加上)
        }

        /**
         * 客户对象细致信息（补贴信息才有的对象数据）
         */
        public class SubsidyCustomerInfo implements Serializable {

            /**
             * customerUid and customerUserId are separate identifiers, and both are carried here.
             */
            public long customerUid;// 客户Uid

            public long customerCategoryUid;// 客户分类Uid

            public long customerUserId;// 客户UserId

            public String customeName;// 客户已身份证为主的名称

            /**
             * This amount applies only under custom allocation. Under average allocation it is
             * present but has no effect.
             */
            public BigDecimal subsidyAmount;// 实际补贴额度（自定义分配会计算补贴额给客户身上，而且补贴规则也是单个客户使用），平均分配不生效

            public long departmentUid;// 客户的部门Uid

            public String departmentName;// 客户的部门名称
        }
    }

    public List<CustomerBaby> getCustomerBabies() {
        return customerBabies;
    }

    public void setCustomerBabies(List<CustomerBaby> customerBabies) {
        this.customerBabies = customerBabies;
    }

    public List<CustomerPrivilegeCardDto> getPrivilegeCards() {
        return privilegeCards;
    }

    public void setPrivilegeCards(List<CustomerPrivilegeCardDto> privilegeCards) {
        this.privilegeCards = privilegeCards;
    }
}
