/*
 * Holds a cashier's id and name with a list of table records. The list has no setter and the
 * getter returns the live list, so callers add records through getTableRecords.
 */
package cn.valririo.www.order.table;

import java.util.ArrayList;
import java.util.List;

public class CashierInfo {
    private Long cashierUid;
    private String cashierName;
    private List<TableRecord> tableRecords = new ArrayList<>(1);

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public String getCashierName() {
        return cashierName;
    }

    public List<TableRecord> getTableRecords() {
        return tableRecords;
    }
}
