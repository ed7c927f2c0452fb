/*
 * Holds the product recognition settings: whether recognition is on, which model and cloud engine
 * to use, local or cloud mode, whether to collect pictures, a threshold, and an optional limit to
 * listed scale serial numbers. The flags are plain ints with differing codes, read and written
 * only through getters and setters.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品智能识别配置模型
 *
 */
public class ProductIdentificationConfig implements Serializable {

    /**
     * Every int field starts at 0 and the strings and list start at null. For isLimitBySn, 0 means
     * the limit is off.
     */
    public ProductIdentificationConfig() {
    }

    // 是否开启商品智能识别
    private int isOpen;

    // 识别模型名称
    private String modelName;

    // 识别模型方式 1.本地识别 2.云端识别
    private int identificationType;

    // 自定义云引擎名称
    private String cloudEngine;

    // 是否收集图片 1.收集 2.不收集
    private int isCollectPicture;

    // 阈值
    private int threshold;

    // 是否开启仅自选称重商品且仅识别称重商品 1.开启 0.关闭
    private int isLimitBySn;

    // 识别范围需要限制的的电子秤
    private List<String> limitSns;

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getIdentificationType() {
        return identificationType;
    }

    public void setIdentificationType(int identificationType) {
        this.identificationType = identificationType;
    }

    public String getCloudEngine() {
        return cloudEngine;
    }

    public void setCloudEngine(String cloudEngine) {
        this.cloudEngine = cloudEngine;
    }

    public int getIsCollectPicture() {
        return isCollectPicture;
    }

    public void setIsCollectPicture(int isCollectPicture) {
        this.isCollectPicture = isCollectPicture;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getIsLimitBySn() {
        return isLimitBySn;
    }

    public void setIsLimitBySn(int isLimitBySn) {
        this.isLimitBySn = isLimitBySn;
    }

    public List<String> getLimitSns() {
        return limitSns;
    }

    /**
     * Stores the given list reference itself, so later edits to that list show through
     * getLimitSns. Passing null leaves no scales listed.
     */
    public void setLimitSns(List<String> limitSns) {
        this.limitSns = limitSns;
    }
}
