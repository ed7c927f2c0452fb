/*
 * Configuration for table input, such as people count, remark, guider, name, wait and print flags,
 * seat fee and self-order flag. It is created only through its nested Builder. The outer class has
 * only getters, so its values are fixed once build returns. Unset options keep Java defaults: 0,
 * false or null.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;

public class TableInputConfigVo {
    private int peopleCnt;
    private String remark;
    private SdkGuider sdkGuider;
    private String name;

    private boolean wait;
    private boolean print;
    private BigDecimal seatFee;
    private boolean isSelfOrder;

    /**
     * Private, so code outside this class cannot instantiate it and must go through Builder.
     */
    private TableInputConfigVo() {
    }


    /**
     * Copies each builder value at build time, so later changes to the builder do not reach an
     * already built object. The guider and seat fee references are shared, not duplicated.
     */
    private TableInputConfigVo(Builder builder) {
        peopleCnt = builder.peopleCnt;
        remark = builder.remark;
        sdkGuider = builder.sdkGuider;
        name = builder.name;
        wait = builder.wait;
        print = builder.print;
        seatFee = builder.seatFee;
        isSelfOrder = builder.isSelfOrder;
    }

    public int getPeopleCnt() {
        return peopleCnt;
    }

    public String getRemark() {
        return remark;
    }

    public SdkGuider getSdkGuider() {
        return sdkGuider;
    }

    public String getName() {
        return name;
    }

    public boolean isWait() {
        return wait;
    }

    public boolean isPrint() {
        return print;
    }

    public BigDecimal getSeatFee() {
        return seatFee;
    }

    public boolean isSelfOrder() {
        return isSelfOrder;
    }

    /**
     * Each option method stores its value and returns this so calls can be chained. A method
     * called twice keeps its last value.
     */
    public static final class Builder {
        private int peopleCnt;
        private String remark;
        private SdkGuider sdkGuider;
        private String name;
        private boolean wait;
        private boolean print;
        private BigDecimal seatFee;
        private boolean isSelfOrder;

        public Builder() {
        }

        public Builder peopleCnt(int val) {
            peopleCnt = val;
            return this;
        }

        public Builder remark(String val) {
            remark = val;
            return this;
        }

        public Builder sdkGuider(SdkGuider val) {
            sdkGuider = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder wait(boolean val) {
            wait = val;
            return this;
        }

        public Builder print(boolean val) {
            print = val;
            return this;
        }

        public Builder seatFee(BigDecimal val) {
            seatFee = val;
            return this;
        }

        /**
         * The method is named selfOrder while the field it sets is isSelfOrder.
         */
        public Builder selfOrder(boolean val) {
            isSelfOrder = val;
            return this;
        }

        /**
         * No validation is done, and each call returns a new instance from the current values. For
         * example, new Builder().peopleCnt(4).print(true).build() yields peopleCnt 4, print true,
         * wait false and null seatFee.
         */
        public TableInputConfigVo build() {
            return new TableInputConfigVo(this);
        }
    }
}
