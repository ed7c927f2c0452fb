package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * Only a name is held, and it is null on a fresh instance.
 */
public class SdkProducer implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
