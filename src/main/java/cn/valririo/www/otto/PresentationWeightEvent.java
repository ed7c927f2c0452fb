/*
 * Pairs a WeightData with an int type, which is TYPE_SCALE_WEIGHT (1) or TYPE_SCALE_CONTINUE_MODE
 * (2). No constructor is declared, so type starts at 0, which matches neither code until setType
 * is called.
 */
package cn.valririo.www.otto;

import cn.valririo.www.otto.data.WeightData;

public class PresentationWeightEvent {
    public static final int TYPE_SCALE_CONTINUE_MODE = 2;
    public static final int TYPE_SCALE_WEIGHT = 1;
    private int type;
    private WeightData weightData;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WeightData getWeightData() {
        return this.weightData;
    }

    public void setWeightData(WeightData weightData) {
        this.weightData = weightData;
    }
}
