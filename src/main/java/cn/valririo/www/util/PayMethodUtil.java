package cn.valririo.www.util;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.vo.SdkCustomerPayMethod;

public class PayMethodUtil {

    /**
     * 按支付方式编号在已加载的支付方式里查找，找不到返回 null
     */
    public static SdkCustomerPayMethod getPayMethod(Integer code) {
        if (code == null) {
            return null;
        }
        for (SdkCustomerPayMethod payMethod : RamStatic.allPayMethods) {
            if (code.equals(payMethod.getCode())) {
                return payMethod;
            }
        }
        return null;
    }

    public static SdkCustomerPayMethod getCustomerPayMethod(Integer code) {
        return getPayMethod(code);
    }
}
