/*
 * Carries attendance entries as public fields, each wrapping a pass record with an expiry string,
 * two counts and a product description with an int flag.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.List;

public class AttendanceItems implements Serializable {

    public List<AttendanceItem> attendanceItems;

    /**
     * These nested classes are non-static, so each instance needs and keeps an enclosing instance.
     */
    public class AttendanceItem implements Serializable {

        public CostCustomerPassProduct costCustomerPassProduct;

        public class CostCustomerPassProduct implements Serializable {

            public String expireDate;
            public int availableTimes;
            public int buyAvailableTimes;
            public PassProduct passProduct;

            public class PassProduct implements Serializable {
                public String description;
                public int timeLimitable;
            }
        }
    }
}
