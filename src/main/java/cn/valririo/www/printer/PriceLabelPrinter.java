/*
 * Label printer for price labels whose connection settings come from the price label printer IP
 * entry in app settings.
 */
package cn.valririo.www.printer;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.print.receipt.PriceLabelTemplate;

public class PriceLabelPrinter extends BaseLabelPrinter {
    private static final String NAME = ManagerApp.getInstance().getString(ResourceIds.StringIds.printer_name_price_label);

    public PriceLabelPrinter(long index) {
        super(index);
        this.printerConfig = AppSettings.getPriceLabelPrinterIpInfo();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void initLabelTypes() {
        // Only the printer at index 0 registers the price label job; other indexes add nothing
        // here.
        if (this.index == 0) {
            supportedJobs.add(new PrintTypeKey(PriceLabelTemplate.class, 0L));
        }
    }

}
