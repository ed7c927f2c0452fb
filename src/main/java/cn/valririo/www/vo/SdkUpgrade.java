package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkUpgrade implements Serializable {
    private String edition;
    private String expiredDateTime;
    private String news;
    /**
     * quiet is an Integer and may be null, so unboxing it to int would throw.
     */
    private Integer quiet;
    private String url;

    public String getEdition() {
        return edition;
    }

    public String getExpiredDateTime() {
        return expiredDateTime;
    }

    public String getNews() {
        return news;
    }

    public Integer getQuiet() {
        return quiet;
    }

    public String getUrl() {
        return url;
    }
}
