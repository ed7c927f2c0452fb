package cn.valririo.www.s;

import cn.valririo.www.util.GuiderUtil;
import cn.valririo.www.vo.OrderPayInfo;

import java.math.BigDecimal;

/**
 * 复制（同 GuiderUtil.copyDecimal / copyPayInfo）
 */
public class e {

    /**
     * Both overloads only delegate to GuiderUtil, so null handling and copying are GuiderUtil's.
     */
    public static BigDecimal a(BigDecimal value) {
        return GuiderUtil.copyDecimal(value);
    }

    public static OrderPayInfo a(OrderPayInfo payInfo) {
        return GuiderUtil.copyPayInfo(payInfo);
    }
}
