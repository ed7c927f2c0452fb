package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 售出的预付卡
 */
public class PrepaidCard implements Serializable {
    private BigDecimal balance;
    private String cardNumber;
    /**
     * sdkPrepaidCardRule may be null; check it before reading the sell price or dates.
     */
    private PrepaidCardRule sdkPrepaidCardRule;

    public BigDecimal getBalance() {
        return balance;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public PrepaidCardRule getSdkPrepaidCardRule() {
        return sdkPrepaidCardRule;
    }

    /**
     * 预付卡规则：售价与有效期
     */
    public static class PrepaidCardRule implements Serializable {
        private BigDecimal sellPrice;
        /**
         * The validity bounds stay raw strings; nothing here checks that begin comes before end.
         */
        private String beginDateTime;
        private String endDateTime;

        public BigDecimal getSellPrice() {
            return sellPrice;
        }

        public String getBeginDateTime() {
            return beginDateTime;
        }

        public String getEndDateTime() {
            return endDateTime;
        }
    }
}
