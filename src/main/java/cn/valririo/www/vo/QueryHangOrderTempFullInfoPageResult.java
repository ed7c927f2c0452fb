package cn.valririo.www.vo;

import cn.valririo.www.mo.SelfHangOrderTemp;
import java.io.Serializable;
import java.util.List;

/**
 * Only a getter is declared, so result is null on a fresh instance and must be checked before
 * iterating.
 */
public class QueryHangOrderTempFullInfoPageResult implements Serializable {
    private List<SelfHangOrderTemp> result;

    public List<SelfHangOrderTemp> getResult() {
        return result;
    }
}
