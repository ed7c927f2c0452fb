/*
 * For each case-product response, updates the product table through ProductTable and logs under
 * "dev" whether the update changed at least one row.
 */
package cn.valririo.www.api;

import cn.valririo.www.db.ProductTable;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SdkCaseProductResponse;

import java.util.List;

public class CaseResultLogger {

    public static void logCaseResults(List<SdkCaseProductResponse> responses) {
        for (SdkCaseProductResponse resp : responses) {
            AppLog.printJoined("dev", "case result = " + (ProductTable.getInstance().updateFromCaseResponse(resp) > 0));
        }
    }
}
