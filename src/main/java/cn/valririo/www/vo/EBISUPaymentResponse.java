package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.List;

public class EBISUPaymentResponse implements Serializable {
    private List<String> prints;

    /**
     * Returns the stored list itself, not a copy, and it may be null.
     */
    public List<String> getPrints() {
        return prints;
    }
}
