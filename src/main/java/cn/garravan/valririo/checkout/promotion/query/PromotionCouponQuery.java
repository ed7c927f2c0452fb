/*
 * Loads coupons together with the promotion rule each one is linked to. loadCouponsByDate selects
 * enabled, printable coupons valid at a given moment, optionally narrowed to one coupon uid.
 * loadAvailableCoupons instead filters by the linked rule's time window and an optional set of
 * coupon uids from QueryCondition. Both build the same column list and an argument list in
 * placeholder order, then hand them to queryCoupons. queryCoupons maps each row into a Coupon2 and
 * fills its PromotionRule from the aliased pr columns. Because of the inner join, a coupon without
 * a rule is not returned, and a coupon linked to several rules yields one Coupon2 per rule.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;
import android.util.Pair;

import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.promotion.Coupon2;
import cn.garravan.valririo.checkout.promotion.PromotionRule;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 优惠券查询类
 * 功能：
 * 1. 根据日期加载优惠券
 * 2. 根据查询条件加载可用优惠券
 * 3. 填充优惠券字段
 */
public class PromotionCouponQuery extends PromotionQueryBase {

    /**
     * 根据日期加载优惠券
     *
     * @param userUid    用户UID
     * @param date       查询日期
     * @param couponUid  指定优惠券UID（可选）
     * @return 优惠券列表
     */
    public List<Coupon2> loadCouponsByDate(Integer userUid, Date date, Long couponUid) {

        String sql = "";
        sql += "select "
                + "pc.uid,"
                + "pc.codeLength,"
                + "pc.name,"
                + "pc.startDate,"
                + "pc.endDate,"
                + "pc.avaliableBeginTime,"
                + "pc.avaliableEndTime,"
                + "pc.description,"
                + "pc.avaliableQuantity,"
                + "pc.couponTemplate,"
                + "pc.canUseJustInTime,"
                + "pc.printingRequireAmount,"
                + "pc.requiredAmount,"
                + "pc.printable,"
                + "pc.enable,"
                + "pc.printingRequireCustomer,"
                + "pc.usageLimitAmountType,"
                + "pc.usageLimitAmount,"
                + "pc.countAmountInUse,"
                + "pc.couponIncomeType,"
                + "pc.couponIncomeValue,"
                + "pc.couponType,"
                + "pc.couponIncomeCustomPaymethod,"
                + "pc.sellingPrice,"
                + "pc.makeStartDate,"
                + "pc.makeEndDate,"
                + "pc.printingProductSelectionRuleUid,"
                + "pc.clientSalable ";
        // Rule columns are aliased so they do not clash with the coupon's own uid and name, and
        // queryCoupons reads them by these aliases.
        sql += ",pr.uid as promotionRuleUid,pr.useType as promotionRuleUseType,pr.name as promotionRuleName,pr.type as promotionRuleType,pr.startDatetime,pr.endDatetime ";
        sql += "from promotionCoupon pc inner join promotionrule pr on pc.uid = pr.promotionCouponUid ";
        sql += "where pc.enable = 1 and pc.printable = 1 ";

        List<String> args = new ArrayList<>();

        // 添加日期过滤
        if (date != null) {
            // In SQL, and binds tighter than or. This reads as either no make window with the
            // coupon's start/end span covering the moment, or a make window that covers it. date()
            // keeps only the day of the start value, so a start later on the same day as the
            // moment still passes the text comparison.
            sql += "and (pc.makeEndDate is null and date(pc.startDate) <= ? and pc.endDate >= ? or pc.makeEndDate is not null and date(pc.makeStartDate) <= ? and pc.makeEndDate >= ?) ";
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String str = format2.format(date);
            // The same formatted moment fills all four placeholders, in the order they appear.
            args.add(str);
            args.add(str);
            args.add(str);
            args.add(str);
        }

        // 指定优惠券UID
        if (couponUid != null) {
            // This argument is added after the date arguments, matching where its ? sits in the
            // SQL.
            sql += "and pc.uid = ? ";
            args.add(couponUid.toString());
        }

        sql += "order by pr.uid asc";
        List<Coupon2> result = queryCoupons(sql, args);

        return result;
    }

    /**
     * 加载可用优惠券
     *
     * @param qp 查询条件
     * @return 优惠券列表
     */
    public List<Coupon2> loadAvailableCoupons(QueryCondition qp) {
        StringBuilder sql = new StringBuilder(2048);

        // 查询列
        sql.append("select "
                + "pc.uid,"
                + "pc.codeLength,"
                + "pc.name,"
                + "pc.startDate,"
                + "pc.endDate,"
                + "pc.avaliableBeginTime,"
                + "pc.avaliableEndTime,"
                + "pc.description,"
                + "pc.avaliableQuantity,"
                + "pc.couponTemplate,"
                + "pc.canUseJustInTime,"
                + "pc.printingRequireAmount,"
                + "pc.requiredAmount,"
                + "pc.printable,"
                + "pc.enable,"
                + "pc.printingRequireCustomer,"
                + "pc.usageLimitAmountType,"
                + "pc.usageLimitAmount,"
                + "pc.countAmountInUse,"
                + "pc.couponIncomeType,"
                + "pc.couponIncomeValue,"
                + "pc.couponType,"
                + "pc.couponIncomeCustomPaymethod,"
                + "pc.sellingPrice,"
                + "pc.makeStartDate,"
                + "pc.makeEndDate,"
                + "pc.printingProductSelectionRuleUid,"
                + "pc.clientSalable ");

        sql.append(",pr.uid as promotionRuleUid,pr.useType as promotionRuleUseType,pr.name as promotionRuleName,pr.type as promotionRuleType,pr.startDatetime,pr.endDatetime ");
        sql.append("from promotionCoupon pc inner join promotionrule pr on pc.uid = pr.promotionCouponUid ");

        List<String> args = new ArrayList<>();
        // where 1=1 lets every optional condition below start with and, whichever of them are
        // present. Unlike loadCouponsByDate, no enable or printable condition is applied here.
        sql.append("where 1=1 ");

        // 添加日期条件
        Date date = qp.getDate();

        if (date != null) {
            // Here the moment is checked against the rule's time window rather than the coupon's
            // own dates, and it is compared as a full datetime without date().
            sql.append("and pr.startDatetime <= ? and pr.endDatetime >= ? ");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String str = format2.format(date);
            args.add(str);
            args.add(str);
        }

        Set<Long> memberRuleUids = qp.getMemberRuleUids();
        // A null or empty set adds no uid restriction, so every coupon with a matching rule
        // passes.
        if (memberRuleUids != null && !memberRuleUids.isEmpty()) {
            sql.append("and pc.uid in (");
            // The markers and their arguments come from the same pair, so their counts match. They
            // are added after the date arguments, following the SQL order.
            Pair<String, List<String>> buildInClause = buildInClause(memberRuleUids);
            sql.append(buildInClause.first);
            args.addAll(buildInClause.second);
            sql.append(") ");
        }

        sql.append("order by pr.uid asc");

        List<Coupon2> result = queryCoupons(sql.toString(), args);

        return result;
    }

    /**
     * 查询优惠券基础数据
     *
     * @param sql  查询语句
     * @param args 查询参数
     * @return 优惠券列表
     */
    private List<Coupon2> queryCoupons(String sql, List<String> args) {
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql, args.toArray(new String[args.size()]));
        List<Coupon2> result = new ArrayList<>();
        // A null cursor gives an empty list.
        if (cursor == null) {
            return result;
        }

        while (cursor.moveToNext()) {
            Coupon2 pcpb = new Coupon2();
            // The available begin and end columns go through readDateTime, which keeps only the
            // time of day. startDate, endDate and the make dates go through readDate and keep the
            // full value.
            pcpb.setAvaliableBeginTime(readDateTime(cursor, "avaliableBeginTime", null));
            pcpb.setAvaliableEndTime(readDateTime(cursor, "avaliableEndTime", null));
            // Several setters take a column with a different name: avaliableQuantity feeds
            // stacking type, codeLength the merge rule type, printingRequireAmount the use order
            // and printingRequireCustomer the priority.
            pcpb.setStackingType(readIntOrDefault(cursor, "avaliableQuantity", null));
            pcpb.setMergeRuleType(readIntOrDefault(cursor, "codeLength", null));
            pcpb.setCouponType(readIntOrDefault(cursor, "couponType", null));
            pcpb.setCouponTemplate(readString(cursor, "couponTemplate"));
            pcpb.setDescription(readString(cursor, "description"));
            pcpb.setEndDate(readDate(cursor, "endDate", null));
            pcpb.setStartDate(readDate(cursor, "startDate", null));
            pcpb.setName(readString(cursor, "name"));
            pcpb.setUid(readLong(cursor, "uid"));
            pcpb.setCanUseJustInTime(readIntOrDefault(cursor, "canUseJustInTime", null));
            pcpb.setUseOrder(readIntOrDefault(cursor, "printingRequireAmount", null));
            pcpb.setRequiredAmount(readDecimal(cursor, "requiredAmount", null));
            pcpb.setPrintable(readIntOrDefault(cursor, "printable", null));
            // enable and usageLimitAmountType default to 0 when null, while most other integer
            // columns stay null.
            pcpb.setEnable(readIntOrDefault(cursor, "enable", 0));
            pcpb.setPriority(readIntOrDefault(cursor, "printingRequireCustomer", null));
            pcpb.setUsageLimitAmountType(readIntOrDefault(cursor, "usageLimitAmountType", 0));
            pcpb.setUsageLimitAmount(readDecimal(cursor, "usageLimitAmount", null));
            pcpb.setCountAmountInUse(readIntOrDefault(cursor, "countAmountInUse", null));
            // couponIncomeValue defaults to zero when null, while the other decimals stay null.
            pcpb.setCouponIncomeValue(readDecimal(cursor, "couponIncomeValue", BigDecimal.ZERO));
            pcpb.setCouponIncomeCustomPaymethod(readString(cursor, "couponIncomeCustomPaymethod"));
            pcpb.setCouponIncomeType(readInt(cursor, "couponIncomeType"));
            pcpb.setSellingPrice(readDecimal(cursor, "sellingPrice", null));
            pcpb.setMakeStartDate(readDate(cursor, "makeStartDate", null));
            pcpb.setMakeEndDate(readDate(cursor, "makeEndDate", null));
            pcpb.setPrintingProductSelectionRuleUid(readLongOrDefault(cursor, "printingProductSelectionRuleUid", 0L));
            // singleUse is true only when clientSalable is exactly 1, and null counts as 0.
            pcpb.setSingleUse(readIntOrDefault(cursor, "clientSalable", 0) == 1);

            // The rule object comes from the coupon itself and is filled in place with this row's
            // joined rule. A null rule uid becomes 0.
            PromotionRule pr = pcpb.getPromotionRule();
            pr.setUid(readLongOrDefault(cursor, "promotionRuleUid", 0L));
            pr.setType(readString(cursor, "promotionRuleType"));
            pr.setName(readString(cursor, "promotionRuleName"));
            pr.setUseType(readIntOrDefault(cursor, "promotionRuleUseType", 0));
            pr.setStartDateTime(readDate(cursor, "startDatetime", null));
            pr.setEndDateTime(readDate(cursor, "endDatetime", null));
            result.add(pcpb);
        }

        cursor.close();
        return result;
    }

}
