/*
 * Builds the printable lines of a pet boarding agreement from a text template. The template comes
 * from a file under the config root, or from the bundled asset when that file is empty.
 * Placeholders are filled from the appointment and the logged-in shop user, and bracket markup is
 * turned into the printer's size codes. Each template line is wrapped to paper width, and four
 * newlines close the output. The method returns null when no template text is found or when the
 * day count throws ParseException.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.hangorder.ConfigPaths;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Appointment;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.AssetUtil;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 宠物寄养协议单打印任务
 *
 */
public class PetProtocolJob extends PrintTemplate {

    private Appointment appointment;

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        try {
            // The file copy takes priority, and the asset is read only when the file yields null
            // or empty text.
            String protocolStr = ConfigPaths.readFile(ConfigPaths.rootPath + "/pet_protocol");
            if (TextUtils.isEmpty(protocolStr)) {
                protocolStr = AssetUtil.readAssetText(ManagerApp.getInstance(), "pet_protocol");
            }
            AppLog.printLong("PetProtocolJob protocolStr before = " + protocolStr);

            if (StringUtil.isStringNotNull(protocolStr)) {
                protocolStr = protocolStr
                        .replace("#{店名}", RamStatic.sdkUser.getCompany())
                        .replace("#{会员姓名}", appointment.getCustomerName())
                        .replace("#{电话}", appointment.getCustomerTel())
                        .replace("#{宠物名字}", appointment.getServiceObjectName());

                // The breed may be null or empty, and then it is printed as an empty string so the
                // placeholder never shows.
                String fc = appointment.getServiceObjectTypeName();
                if (TextUtils.isEmpty(fc)) {
                    fc = "";
                }
                protocolStr = protocolStr.replace("#{品种}", fc);

                int gender = appointment.getServiceObjectSex();
                // Gender code 1 prints 公 (male), 2 prints 母 (female), and any other value prints
                // 未知 (unknown).
                String sex = gender == 1 ? "公" : (gender == 2 ? "母" : "未知");
                protocolStr = protocolStr.replace("#{性别}", sex);

                protocolStr = protocolStr
                        .replace("#{乙方电话}", RamStatic.sdkUser.getTel())
                        .replace("#{寄养开始时间}", appointment.getBeginDateTime())
                        .replace("#{寄养结束时间}", appointment.getEndDateTime());

                int days = DateUtil.daysBetweenDateTimes(
                        appointment.getBeginDateTime(),
                        appointment.getEndDateTime()
                );

                // A stay that begins and ends on the same day counts 0 days and is printed as 1,
                // while a count of 3 is printed as 3.
                protocolStr = protocolStr.replace("#{共计几天}", days == 0 ? "1" : days + "");

                protocolStr = protocolStr.replace("#{备注}", appointment.getRemarks() == null ? "" : appointment.getRemarks());
                protocolStr = protocolStr.replace("#{结账时间}", appointment.getCreatedDatetime());

                // Markup is swapped only after all placeholders are filled: text in [[...]] prints
                // at double height and text in [%...%] at double width, and each is closed by the
                // printer's reset code.
                protocolStr = protocolStr.replace("[[", printer.heightDoubleStr);
                protocolStr = protocolStr.replace("]]", printer.resetTag);

                protocolStr = protocolStr.replace("[%", printer.widthDoubleStr);
                protocolStr = protocolStr.replace("%]", printer.resetStr);

                // Splitting on newlines and then wrapping each piece keeps the template's own line
                // breaks while still fitting long lines to the paper.
                String[] arr = protocolStr.split("\n");

                ReceiptFormatter printUtil = new ReceiptFormatter(printer);
                ArrayList<String> strings = new ArrayList<>(arr.length * 2);

                for (String item : arr) {
                    List<String> splitResult = printUtil.wrapLine(item);
                    strings.addAll(splitResult);
                }

                // Four newlines feed the paper past the last printed line.
                strings.add(printer.newlineStr);
                strings.add(printer.newlineStr);
                strings.add(printer.newlineStr);
                strings.add(printer.newlineStr);

                return strings;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }
}
