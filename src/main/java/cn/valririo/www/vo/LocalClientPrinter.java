/*
 * Pairs a synced client printer configuration with a local IP address and turns parts of that
 * configuration into display strings. Area uids stored on the printer are resolved to names
 * through RestaurantAreaDb. The print-type rule JSON is parsed with Gson into ClientPrintTypeRule
 * entries, and the enabled types become labels. Both display methods read clientPrinter without a
 * null check, so it must be set before they are called.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.SyncClientPrinter;
import cn.valririo.www.db.RestaurantAreaDb;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.StringUtil;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LocalClientPrinter implements Serializable {
    private static final long serialVersionUID = 3822654080565319192L;

    private SyncClientPrinter clientPrinter;
    private String ipAddress;

    public SyncClientPrinter getClientPrinter() {
        return clientPrinter;
    }

    public void setClientPrinter(SyncClientPrinter clientPrinter) {
        this.clientPrinter = clientPrinter;
    }

    /**
     * The ip accessors read and write the ipAddress field.
     */
    public String getIp() {
        return ipAddress;
    }

    public void setIp(String ip) {
        this.ipAddress = ip;
    }

    /**
     * Puts the printer's restaurantArea string straight into an IN clause, so it is expected to be
     * a comma-separated uid list: "3,7" becomes uid IN ( 3,7 ). Each returned area name is
     * followed by a semicolon, so two areas give "name1;name2;". A value rejected by
     * StringUtil.isStringNotNull returns an empty string without querying.
     */
    public String getShowAreaContent() {
        if (StringUtil.isStringNotNull(clientPrinter.getRestaurantArea())) {
            List<SdkRestaurantArea> areas = RestaurantAreaDb.getInstance().queryAreas("uid IN ( " + clientPrinter.getRestaurantArea() + " )", null);
            StringBuilder sb = new StringBuilder();
            for (SdkRestaurantArea area : areas) {
                sb.append(area.getName()).append(";");
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    public String getShowPrinterTypeContent() {
        if (StringUtil.isBlank(clientPrinter.getClientPrintTypeRule())) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // The TypeToken carries the list's element type, which is erased at runtime; without it
        // Gson would not know to build ClientPrintTypeRule objects.
        Type printerTypeRuleTp = new TypeToken<ArrayList<ClientPrintTypeRule>>() {
        }.getType();
        List<ClientPrintTypeRule> printTypeRules = GsonHelper.getGson().fromJson(clientPrinter.getClientPrintTypeRule(), printerTypeRuleTp);
        for (ClientPrintTypeRule printTypeRule : printTypeRules) {
            // Only rules whose enable is exactly "1" contribute, so null or any other value is
            // skipped. Codes "1" to "5" each pick a fixed label, any other code gets the default
            // label, and each label is followed by ";". For example, rules with type "2" enabled
            // and type "1" set to "0" produce only the code-2 label plus ";".
            if ("1".equals(printTypeRule.getEnable())) {
                switch (printTypeRule.getClientPrintType()) {
                    case "1":
                        sb.append("配送小票");
                        break;
                    case "2":
                        sb.append("厨打小票");
                        break;
                    case "3":
                        sb.append("接单小票");
                        break;
                    case "4":
                        sb.append("预结单小票");
                        break;
                    case "5":
                        sb.append("压桌单小票");
                        break;
                    default:
                        sb.append("收银小票");
                        break;
                }

                sb.append(";");
            }
        }

        return sb.toString();
    }

    /**
     * Gson target for one entry of the print-type rule JSON; it is static, so it can be created
     * without an enclosing LocalClientPrinter.
     */
    public static class ClientPrintTypeRule implements Serializable {
        private String clientPrintType;
        private String enable;  //1启用

        public String getClientPrintType() {
            return clientPrintType;
        }

        public void setClientPrintType(String clientPrintType) {
            this.clientPrintType = clientPrintType;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }
    }
}
