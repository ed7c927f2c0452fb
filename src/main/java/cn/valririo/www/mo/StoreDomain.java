package cn.valririo.www.mo;

import java.io.Serializable;

public class StoreDomain implements Serializable {
    /**
     * domain stays null until filled; getDomain substitutes no default.
     */
    private String domain;

    public String getDomain() {
        return domain;
    }
}
