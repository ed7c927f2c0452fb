/*
 * Serializable pair of take-away flags, one for packaging and one for counter detection.
 * takeAway() sets both to true together, while each setter changes only its own flag.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class AiTakeAway implements Serializable {
    private boolean packageTakeAway;   // 食品外卖打包
    private boolean detectTakeAway;    // 台面检测外卖

    /**
     *  外卖标识置为true
     */
    public void takeAway(){
        this.packageTakeAway = true;
        this.detectTakeAway = true;
    }

    public boolean isPackageTakeAway() {
        return packageTakeAway;
    }

    public void setPackageTakeAway(boolean packageTakeAway) {
        this.packageTakeAway = packageTakeAway;
    }

    public boolean isDetectTakeAway() {
        return detectTakeAway;
    }

    public void setDetectTakeAway(boolean detectTakeAway) {
        this.detectTakeAway = detectTakeAway;
    }
}
