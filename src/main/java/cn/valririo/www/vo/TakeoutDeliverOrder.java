package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * logisticsPlatform is null on a fresh instance.
 */
public class TakeoutDeliverOrder implements Serializable {
    private String logisticsPlatform;

    public String getLogisticsPlatform() {
        return logisticsPlatform;
    }
}
