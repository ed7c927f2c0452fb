/*
 * Stores and reads the app's persistent settings as strings through OptionsStore, with one static
 * method per option. Flags are written as "1" or "0" and read back by comparing with "1"; numbers
 * are stored as decimal text and parsed with Integer, Long, Float or BigDecimal; lists and objects
 * are stored as Gson JSON. Defaults are either fixed strings or computed at read time from
 * AppConfig, the device model, Android resources, the brand number rule table or other settings in
 * this class. A stored non-numeric value makes the numeric getters throw NumberFormatException.
 * The account methods keep login credentials, user id, tokens and login time in step, and
 * clearLoginCashier also prunes several database tables.
 */
package cn.valririo.www.hangorder;

import android.hardware.Camera;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import cn.garravan.valririo.sync.entity.SyncUserBrandNoRule;
import cn.valririo.www.ai.sync.AiImageSync;
import cn.valririo.www.app.AppConfig;
import cn.valririo.www.app.AppConstants;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.CashIncomeExpenseRecordDao;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.db.LogsTable;
import cn.valririo.www.db.NotifyRecordDao;
import cn.valririo.www.db.PrintHistoryDao;
import cn.valririo.www.db.SaleProductHistoryTable;
import cn.valririo.www.db.TakeoutOrderDao;
import cn.valririo.www.db.TicketDao;
import cn.valririo.www.db.UserBrandNoRuleTable;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.AreaDomainConfig;
import cn.valririo.www.mo.BelongerResponseModel;
import cn.valririo.www.mo.CashierData;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.mo.ValririoTocken;
import cn.valririo.www.mo.SalesModelHeader;
import cn.valririo.www.mo.SdkUsbInfo;
import cn.valririo.www.res.R;
import cn.valririo.www.security.crypto.CryptoUtils;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.KdsBakeResult;
import cn.valririo.www.vo.SdkCategoryOption;
import cn.valririo.www.vo.SdkConfiguration;
import cn.valririo.www.vo.SdkProductTagGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Description：App保存的数据选项
 */
public class AppSettings {
    /**
     * Chosen once, when the class is loaded, from AppConfig.isStockLabelOff(). It is the default
     * returned by getOldVersion, and saveOldVersion stores it when RamStatic.baseUrl is null.
     */
    public final static String appVersion = AppConfig.isStockLabelOff() ? "3.0.2" : "0.00";

    /**
     * Shared Gson from GsonHelper, used by most of the JSON reads and writes here. The dispatch
     * config methods build their own plain Gson, so any setup GsonHelper applies does not reach
     * that data.
     */
    protected final static Gson gson = GsonHelper.getGson();

    public static void saveSyncDatetime(String sync_datetime) {
        // The value is stored as given, with no format check.
        OptionsStore.putOption("sync_datetime", sync_datetime);
    }

    /**
     * Builds the account from several separate keys and never returns null. When nothing has been
     * saved, the account name and password are null, the master flag is false and the user id is
     * 0.
     */
    public static ValririoAccount getSyncAccount() {
        ValririoAccount valririoAccount = new ValririoAccount();

        valririoAccount.setAccount(OptionsStore.getOptionOrDefault("sync_account", null));
        // saveSyncAccount stores the password encrypted, so it is decrypted only when non-empty. A
        // null or empty stored value is passed through unchanged.
        String password = OptionsStore.getOptionOrDefault("sync_password", null);
        try {
            if (password != null && !password.equals(""))
                password = CryptoUtils.decrypt(password);
        } catch (Exception e) {
            // If decryption fails, the exception is logged and the stored text is kept as the
            // password value.
            AppLog.printException(e);
        }
        valririoAccount.setPassword(password);
        // The flag is stored as Boolean text by saveSyncAccount. Boolean.valueOf returns true only
        // for "true" in any letter case, so any other text reads as false. A missing or empty key
        // also falls to false through the else branch.
        String isMaster = OptionsStore.getOptionOrDefault("sync_isMaster", null);
        if (isMaster != null && !isMaster.equals(""))
            valririoAccount.setIsMaster(Boolean.valueOf(isMaster));
        else {
            valririoAccount.setIsMaster(false);
        }

        // The user id comes from its own key and the token from getSyncToken. The token is null
        // whenever either stored token is empty, so callers must check the account's token for
        // null.
        valririoAccount.setUserId(getUserId());
        valririoAccount.setValririoTocken(getSyncToken());

        return valririoAccount;
    }

    /**
     * Writes every piece of the account in this order: account name, encrypted password, master
     * flag, user id, tokens, then a fresh login time. A later getSyncAccount therefore sees a
     * consistent set, provided the user id is positive and the token is non-null.
     */
    public static void saveSyncAccount(ValririoAccount valririoAccount) {
        OptionsStore.putOption("sync_account", valririoAccount.getAccount());
        String encryptPassowrd;
        try {
            // The password goes through CryptoUtils before it is stored, so getSyncAccount must
            // decrypt it with the matching call.
            encryptPassowrd = CryptoUtils.encrypt(valririoAccount.getPassword());
            if (encryptPassowrd == null)
                encryptPassowrd = CryptoUtils.encrypt(valririoAccount.getPassword());
            OptionsStore.putOption("sync_password", encryptPassowrd);
        } catch (Exception e) {
            AppLog.printException(e);
            OptionsStore.putOption("sync_password", valririoAccount.getPassword());
        }

        // Appending "" turns the flag into "true" or "false", which is the text getSyncAccount
        // parses back with Boolean.valueOf.
        OptionsStore.putOption("sync_isMaster", valririoAccount.getIsMaster() + "");
        // saveSyncUserId ignores ids of zero or less, so an account with no id keeps whatever id
        // was stored before.
        saveSyncUserId(valririoAccount.getUserId());
        saveSyncToken(valririoAccount.getValririoTocken());
        // The login time is refreshed on every account save, not only on first login.
        saveAccountLoginTime();
    }

    /**
     * A null token writes nothing, so the old stored tokens stay in place. For a non-null token
     * the expiry is always overwritten. The access and refresh tokens are written only when
     * non-null, so a token carrying just a new access token keeps the previous refresh token.
     */
    public static void saveSyncToken(ValririoTocken tocken) {
        if (null != tocken) {
            OptionsStore.putOption("sync_accessTokenExpiresAt", tocken.getAccessTokenExpiresAt());

            if (tocken.getAccessToken() != null) {
                String token = tocken.getAccessToken();
                AppLog.errorLog("chl", "encrypt accesstoken saved");
                OptionsStore.putOption("sync_accessToken", token);
            }

            if (tocken.getRefreshToken() != null) {
                OptionsStore.putOption("sync_refreshToken", tocken.getRefreshToken());
            }
        }
    }

    public static ValririoTocken getSyncToken() {
        ValririoTocken valririoTocken = new ValririoTocken();
        // The expiry and user id are filled in first, but the whole object is discarded when
        // either token is missing.
        valririoTocken.setAccessTokenExpiresAt(OptionsStore.getOption("sync_accessTokenExpiresAt"));

        String accessToken = OptionsStore.getOption("sync_accessToken");

        String refreshToken = OptionsStore.getOption("sync_refreshToken");

        valririoTocken.setUserId(getUserId());
        // Both tokens are required. TextUtils.isEmpty is true for null and for "", so the method
        // returns null unless both are present.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
            return null;
        } else {
            valririoTocken.setAccessToken(accessToken);
            valririoTocken.setRefreshToken(refreshToken);

            return valririoTocken;
        }
    }

    public static int getUserId() {
        // Defaults to 0 when no user has been saved. Because saveSyncUserId never stores zero or a
        // negative id, 0 reliably means "no user".
        return Integer.parseInt(OptionsStore.getOptionOrDefault("sync_userId", "0"));
    }

    public static void saveSyncUserId(int syncUserId) {
        // This guard keeps an unset id (0) from overwriting a real one. For example, saving 0
        // after 57 leaves 57 stored.
        if (syncUserId > 0) {
            OptionsStore.putOption("sync_userId", syncUserId + "");
        }
    }

    // 账号登录时间
    public static void saveAccountLoginTime() {
        // The login time is taken from the device clock at the moment of saving.
        Date now = new Date();
        // A new formatter is built on each call; SimpleDateFormat is not thread-safe, so sharing
        // one static instance would need locking. The pattern keeps minute precision with
        // slash-separated date parts.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        OptionsStore.putOption("account_login_time", sdf.format(now));
    }

    public static String getAccountLoginTime() {
        // Returns null when no account has been saved since the key was last cleared.
        return OptionsStore.getOptionOrDefault("account_login_time", null);
    }

    public static void saveSdkConfiguration(SdkConfiguration sdkConfiguration) {
        // A null configuration stores null through putOption instead of JSON. getSdkConfiguration
        // then falls back to its empty default.
        if (null != sdkConfiguration) {
            String jsonStr = gson.toJson(sdkConfiguration);
            OptionsStore.putOption("sdkConfiguration", jsonStr);
        } else {
            OptionsStore.putOption("sdkConfiguration", null);
        }
    }

    public static SdkConfiguration getSdkConfiguration() {
        // Gson.fromJson returns null for an empty string, so this returns null whenever nothing
        // was saved.
        return gson.fromJson(OptionsStore.getOptionOrDefault("sdkConfiguration", ""), SdkConfiguration.class);
    }

    /**
     * Clears only the four credential keys. The tokens, token expiry, login time and SDK
     * configuration stay stored, so getSyncToken can still return a token after this call.
     */
    public static void clearSyncAccount() {
        OptionsStore.putOption("sync_account", null);
        OptionsStore.putOption("sync_password", null);
        OptionsStore.putOption("sync_isMaster", null);
        OptionsStore.putOption("sync_userId", null);
    }

    public static boolean isSaleListCombine() {
        // Defaults to "1", so combining stays on until it is explicitly turned off.
        return OptionsStore.getOptionOrDefault("sale_list_combine", "1").equals("1");
    }

    public static void setSaleListCombine(boolean isCombine) {
        OptionsStore.putOption("sale_list_combine", (isCombine ? "1" : "0"));
    }

    /**
     * Sets w58 only for overseas builds whose company is not Valririo. In every other case it is
     * reset to "0".
     */
    public static void saveW58Enabled() {
        // Starts at "0" so that every other build explicitly resets the flag, rather than keeping
        // a value stored by an earlier run.
        String isW58 = "0";
        if (AppConfig.isOverseas && !AppConfig.company.equals("Valririo")) {
            isW58 = "1";
        }
        OptionsStore.putOption("w58", isW58);
    }

    public static boolean isPrintLogo() {
        // Logo printing is on until it is switched off.
        String isPrintLogoStr = OptionsStore.getOptionOrDefault("printLogo", "1");

        return isPrintLogoStr.equals("1");
    }

    public static void setPrintLogo(boolean printLogo) {
        OptionsStore.putOption("printLogo", (printLogo ? "1" : "0"));
    }

    public static boolean isW58KitchenEnabled() {
        // The kitchen and table variants both default to off.
        return OptionsStore.getOptionOrDefault("w58_kitchen", "0").equals("1");
    }

    public static boolean isW58TableEnabled() {
        return OptionsStore.getOptionOrDefault("w58_table", "0").equals("1");
    }

    public static boolean isUseGuider() {
        return OptionsStore.getOptionOrDefault("use_guider", "0").equals("1");
    }

    public static void clearUseGuider() {
        // Removing the key, rather than writing "0", makes isUseGuider fall back to its "0"
        // default.
        OptionsStore.removeOption("use_guider");
    }

    // 是否后厨单逆序
    public static boolean isReverseKitchenPrint() {
        return OptionsStore.getOptionOrDefault("reverse_kitchen_print", "0").equals("1");
    }

    // 是否后厨单再次打印
    public static boolean isKitchenPrintAgain() {
        // The inner read is the default. While kitchenPrintAgain has never been saved, it follows
        // reverse_kitchen_print: with reverse set to "1" and kitchenPrintAgain unset, this returns
        // true. Once kitchenPrintAgain is saved, the reverse setting no longer affects it.
        return OptionsStore.getOptionOrDefault("kitchenPrintAgain", OptionsStore.getOptionOrDefault("reverse_kitchen_print", "0")).equals("1");
    }

    // 是否提示后厨单
    public static boolean isKitchenBeep() {
        // The kitchen beep defaults to on, unlike the other kitchen flags above, which default to
        // off.
        return OptionsStore.getOptionOrDefault("kitchen_beep", "1").equals("1");
    }

    // 是否启动一品一厨0号票据模式
    public static boolean isOneByOneKitchen0() {
        return OptionsStore.getOptionOrDefault("one_by_one_kitchen_0", "0").equals("1");
    }

    // 是否启动一品一厨模式
    public static boolean isOneByOneKitchen() {
        return OptionsStore.getOptionOrDefault("one_by_one_kitchen", "0").equals("1");
    }

    public static int getScanType() {
        // The scan type is an integer code with default 0. The stored text must be numeric or the
        // parse throws.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("scan_type", "0"));
    }

    public static void setScanType(int type) {
        OptionsStore.putOption("scan_type", (type + ""));
    }

    public static String getPrinterIpInfo() {
        return OptionsStore.getOptionOrDefault("printer_ip_info", "");
    }

    public static String getLabelPrinterIpInfo() {
        return OptionsStore.getOptionOrDefault("label_printer_ip_info", "");
    }

    // 标签打印机标签纸宽度
    public static void setLabelWidth(int width) {
        // The setters and getters of each label option share one key text. A key must stay exactly
        // as written in both places, or existing saved values will no longer be read.
        OptionsStore.putOption("lable_width", width + "");
    }

    public static int getLabelWidth() {
        // The label size defaults are width 40, height 30, gap 2 and margins 0. The units are
        // whatever the label printing code expects.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("lable_width", "40"));
    }

    // 标签打印机标签纸高度
    public static void setLabelHeight(int height) {
        OptionsStore.putOption("lable_height", height + "");
    }

    public static int getLabelHeight() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("lable_height", "30"));
    }

    // 标签打印机gap高
    public static void setLabelGap(int gap) {
        OptionsStore.putOption("lable_gap", gap + "");
    }

    public static int getLabelGap() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("lable_gap", "2"));
    }

    // 标签打印机顶部预留距离
    public static void setLabelTopMargin(int digit) {
        OptionsStore.putOption("lable_top_margin", digit + "");
    }

    public static int getLabelTopMargin() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("lable_top_margin", "0"));
    }

    // 标签打印机左部预留距离
    public static void setLabelLeftMargin(int digit) {
        OptionsStore.putOption("lable_left_margin", digit + "");
    }

    public static int getLabelLeftMargin() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("lable_left_margin", "0"));
    }

    // 选择改变标签间距
    public static void setLabelTextSpace(int space) {
        OptionsStore.putOption("lable_text_space", space + "");
    }

    public static int getLabelTextSpace() {
        // The text space defaults to 28 when it has never been set.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("lable_text_space", "28"));
    }

    // 标签是否打印barcode
    public static void setLabelPrintBarcode(boolean setted) {
        OptionsStore.putOption("lable_print_barcode", (setted ? "1" : "0"));
    }

    public static boolean isLabelPrintBarcode() {
        // The barcode, datetime, shelf life and delivery type lines all default to off.
        return OptionsStore.getOptionOrDefault("lable_print_barcode", "0").equals("1");
    }

    // 标签是否打印登记日期
    public static void setLabelPrintDatetime(boolean setted) {
        OptionsStore.putOption("lable_print_datetime", (setted ? "1" : "0"));
    }

    public static boolean isLabelPrintDatetime() {
        return OptionsStore.getOptionOrDefault("lable_print_datetime", "0").equals("1");
    }

    // 标签打印保质期
    public static boolean isLabelPrintShelfLife() {
        return OptionsStore.getOptionOrDefault("lable_print_shelf_life", "0").equals("1");
    }

    // 标签打印配送类型
    public static boolean isLabelPrintDeliveryType() {
        return OptionsStore.getOptionOrDefault("lable_printDeliveryType", "0").equals("1");
    }

    // 标签最后一行文字
    public static void setLabelPrintEndMsg(boolean setted) {
        OptionsStore.putOption("lable_print_end_msg", (setted ? "1" : "0"));
    }

    public static boolean isLabelPrintEndMsg() {
        // The closing text line defaults to on, the only label content flag in this group that
        // does.
        return OptionsStore.getOptionOrDefault("lable_print_end_msg", "1").equals("1");
    }

    // 标签打印类型
    public static void setLabelPrintType(int mode) {
        OptionsStore.putOption("lable_print_type", (mode + ""));
    }

    public static int getLabelPrintType() {
        // The print type is an integer code with default 0, written by setLabelPrintType.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("lable_print_type", "0"));
    }

    // 厨房打印机IP
    public static void setKitchenPrinterIpInfo(String info) {
        // The kitchen printer addresses use four separate keys, each holding its own info string.
        // An empty string from the getters means that slot has no address configured.
        OptionsStore.putOption("kitchen_printer_ip_info", info);
    }

    public static String getKitchenPrinterIpInfo() {
        return OptionsStore.getOptionOrDefault("kitchen_printer_ip_info", "");
    }

    // 厨房打印机IP1
    public static void setKitchenPrinterIpInfo1(String info) {
        OptionsStore.putOption("kitchen_printer_ip_info1", info);
    }

    public static String getKitchenPrinterIpInfo1() {
        return OptionsStore.getOptionOrDefault("kitchen_printer_ip_info1", "");
    }

    // 厨房打印机IP2
    public static String getKitchenPrinterIpInfo2() {
        return OptionsStore.getOptionOrDefault("kitchen_printer_ip_info2", "");
    }

    public static void setKitchenPrinterIpInfo2(String info) {
        OptionsStore.putOption("kitchen_printer_ip_info2", info);
    }

    // 厨房打印机IP3
    public static String getKitchenPrinterIpInfo3() {
        return OptionsStore.getOptionOrDefault("kitchen_printer_ip_info3", "");
    }

    public static void setKitchenPrinterIpInfo3(String info) {
        OptionsStore.putOption("kitchen_printer_ip_info3", info);
    }

    // 厨房打印机连接方式
    public static int getKitchenPrinterDeviceType(long uid) {
        // The key is built per printer uid, for example uid 12 reads
        // "kitchen_printer_device_type_12". Each printer therefore has its own connection type,
        // with default 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("kitchen_printer_device_type_" + uid, "0"));
    }

    // 厨房打印机类型
    public static int getKitchenPrinterUseType() {
        // The kitchen printer use type defaults to 1, while the table printer use type defaults to
        // 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("kitchen_printer_use_type", "1"));
    }

    // 桌单打印机类型
    public static int getTablePrinterUseType() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("table_printer_use_type", "0"));
    }

    public static String getTablePrinterIpInfo3() {
        return OptionsStore.getOptionOrDefault("table_printer_ip_info3", "");
    }

    public static void setTablePrinterIpInfo3(String info) {
        OptionsStore.putOption("table_printer_ip_info3", info);
    }

    public static int getTablePrinterNumInfo() {
        // The printer count defaults to 0 when nothing has been set.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("table_printer_num_info", "0"));
    }

    // 标签打印机IP
    public static void setLabelPrinterIpInfo(String info) {
        OptionsStore.putOption("label_printer_ip_info", info);
    }

    public static int getPrinterNumInfo() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("printer_num_info", "0"));
    }

    public static void setPrinterNumInfo(int printerNumInfo) {
        OptionsStore.putOption("printer_num_info", (printerNumInfo + ""));
    }

    public static int getFunInfo() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("fun_info", "0"));
    }

    public static void setFunInfo(int funInfo) {
        OptionsStore.putOption("fun_info", (funInfo + ""));
    }

    public static String getServerIpInfo() {
        return OptionsStore.getOptionOrDefault("server_ip_info", "");
    }

    public static void setServerIpInfo(String ipStr) {
        OptionsStore.putOption("server_ip_info", ipStr);
    }

    public static String getServerPortInfo() {
        // Port values are kept as strings and default to "9315"; getHostPortInfo uses the same
        // default. No range check is done here.
        return OptionsStore.getOptionOrDefault("server_port_info", "9315");
    }

    public static void setServerPortInfo(String port) {
        OptionsStore.putOption("server_port_info", port);
    }

    public static void setLocalPortInfo(String port) {
        OptionsStore.putOption("local_port_info", port);
    }

    public static String getHostPortInfo() {
        return OptionsStore.getOptionOrDefault("host_port_info", "9315");
    }

    public static void setHostPortInfo(String port) {
        OptionsStore.putOption("host_port_info", port);
    }

    public static String getDisplayerIpInfo() {
        return OptionsStore.getOptionOrDefault("displayer_ip_info", "");
    }

    public static void setDisplayerIpInfo(String ipStr) {
        OptionsStore.putOption("displayer_ip_info", ipStr);
    }

    public static String getDisplayerPortInfo() {
        // The displayer port defaults to "9602" when nothing has been saved.
        return OptionsStore.getOptionOrDefault("displayer_port_info", "9602");
    }

    public static void setDisplayerPortInfo(String port) {
        OptionsStore.putOption("displayer_port_info", port);
    }

    // 使用叫号
    public static boolean isUseNum() {
        // Calling is off until setUseNum stores "1".
        return OptionsStore.getOptionOrDefault("use_num", "0").equals("1");
    }

    // 使用叫号
    public static void setUseNum(boolean isNedl) {
        OptionsStore.putOption("use_num", (isNedl ? "1" : "0"));
    }

    // 使用配送
    public static boolean isUseDelivery() {
        return OptionsStore.getOptionOrDefault("useDelivery", "0").equals("1");
    }

    public static void setUseDelivery(boolean useDelivery) {
        OptionsStore.putOption("useDelivery", (useDelivery ? "1" : "0"));
    }

    // 打印小票时需要输入牌号
    public static void setPaymentNeedMarkNoPop(boolean paymentNeedMarkNoPop) {
        OptionsStore.putOption("paymentNeedMarkNoPop", (paymentNeedMarkNoPop ? "1" : "0"));
    }

    public static boolean isPaymentNeedMarkNoPop() {
        // Unlike the equals("1") checks elsewhere, this parses the value as an integer. Stored
        // text such as "01" therefore counts as true, and non-numeric text throws
        // NumberFormatException.
        return 1 == Integer.parseInt(OptionsStore.getOptionOrDefault("paymentNeedMarkNoPop", "0"));
    }

    // 上次用户登录名称
    public static String getClerkLast() {
        // Returns "" when no clerk has logged in before.
        return OptionsStore.getOptionOrDefault("clerk_last", "");
    }

    public static BigDecimal getClerkRevolving() {
        // The default is -1. The BigDecimal constructor throws NumberFormatException if the stored
        // text is not a decimal number.
        return new BigDecimal(OptionsStore.getOptionOrDefault("clerk_revolving", "-1"));
    }

    public static void clearLoginCashier() {
        // The whole cleanup runs only when cashier data is loaded. When RamStatic.cashierData is
        // null, no record, table or log is touched.
        if (RamStatic.cashierData != null) {
            if (RamStatic.cashierData.getLoginCashier() != null) {
                // The cash income and expense records are deleted before the login cashier is
                // cleared, because their uid is read from the login cashier. Swapping these steps
                // would remove the uid needed for the delete.
                CashIncomeExpenseRecordDao.getInstance().deleteByCashierUid(RamStatic.cashierData.getLoginCashier().getUid());
            }
            RamStatic.cashierData.setLoginCashier(null);
            // The cashier data is saved right after the cashier is cleared, so the logged-out
            // state persists.
            CashierData.saveCashierData();
            // Dropping and recreating the table empties all sale product history. createTable must
            // follow, or later writes would find no table.
            DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS saleProductHistory");
            SaleProductHistoryTable.getInstance().createTable();
            // The remaining calls prune old tickets, notifications, takeout orders and print
            // history, then logs older than a week. Each DAO decides what counts as expired.
            TicketDao.getInstance().deleteExpiredTickets();
            NotifyRecordDao.getInstance().deleteOldRecords();
            TakeoutOrderDao.getInstance().deleteExpiredOrders();
            PrintHistoryDao.getInstance().deleteExpiredHistory();
            LogsTable.INSTANCE.deleteBeforeWeek();
        }
    }

    // push获取时间
    public static String getPushDatetime() {
        // The default is a datetime string far in the future. When compared as text, an unset
        // value sorts after any real timestamp.
        return OptionsStore.getOptionOrDefault("push_datetime", "3099-01-01 00:00:00");
    }

    public static void setPushDatetime(String push_datetime) {
        OptionsStore.putOption("push_datetime", push_datetime);
    }

    // 银联支付的IP
    public static void setVerifoneIpInfo(String port) {
        OptionsStore.putOption("verifone_ip_info", port);
    }

    // 银联支付的端口号
    public static void setVerifonePortInfo(String port) {
        OptionsStore.putOption("verifone_port_info", port);
    }

    public static boolean isNeedTableCnt() {
        // Both the table count prompt and the default mark number are on by default.
        return OptionsStore.getOptionOrDefault("need_table_cnt", "1").equals("1");
    }

    public static boolean isDefaultMarkNo() {
        return OptionsStore.getOptionOrDefault("default_markno", "1").equals("1");
    }

    // 第一次收银员登录统计tag
    public static void setFirstCashierLogin(boolean first) {
        OptionsStore.putOption("firstCashierLogin", (first ? "1" : "0"));
    }

    public static boolean isFirstCashierLogin() {
        // Reads true until setFirstCashierLogin(false) is saved, so the first login is detected
        // only once per install or reset.
        return OptionsStore.getOptionOrDefault("firstCashierLogin", "1").equals("1");
    }

    public static void saveBysMarkNo() {
        // Stores the current RamStatic.sessionMode as text, which getBysMarkNo reads back.
        OptionsStore.putOption("bysMarkNo", "" + RamStatic.sessionMode);
    }

    public static int getBysMarkNo() {
        // Defaults to 1. Any stored value above 999 wraps back to 1: 1000 reads as 1, while 999
        // stays 999. Zero or negative values are returned unchanged.
        int bysMarkNo = Integer.parseInt(OptionsStore.getOptionOrDefault("bysMarkNo", "1"));
        return (bysMarkNo > 999) ? 1 : bysMarkNo;
    }

    // 蓝牙打印机是否开启
    public static void saveBtEnable(boolean isEnable) {
        OptionsStore.putOption("bt_enable", isEnable ? "1" : "0");
    }

    public static boolean getBtEnable() {
        // The Bluetooth printer defaults to off, and its address to "".
        return OptionsStore.getOptionOrDefault("bt_enable", "0").equals("1");
    }

    // 蓝牙打印机的地址保存
    public static void setBtAddr(String addr) {
        OptionsStore.putOption("bt_addr", addr);
    }

    public static String getBtAddr() {
        return OptionsStore.getOptionOrDefault("bt_addr", "");
    }

    // 是否有蓝牙的标签打印机
    public static void setLabelBtEnable(boolean isboo) {
        OptionsStore.putOption("label_bt_enable", (isboo ? "1" : "0"));
    }

    public static boolean isLabelBtEnable() {
        // The Bluetooth label printer has its own switch and address, apart from the receipt
        // printer.
        return OptionsStore.getOptionOrDefault("label_bt_enable", "0").equals("1");
    }

    // 蓝牙标签打印机的地址保存
    public static void setLabelBtAddr(String addr) {
        OptionsStore.putOption("label_bt_addr", addr);
    }

    public static String getLabelBtAddr() {
        return OptionsStore.getOptionOrDefault("label_bt_addr", "");
    }

    public static void saveUsbInfo(SdkUsbInfo usbInfo) {
        // A null info stores "" rather than removing the key; otherwise the object is stored as
        // JSON.
        if (usbInfo == null) {
            OptionsStore.putOption("sdkUsbInfo", "");
        } else {
            OptionsStore.putOption("sdkUsbInfo", GsonHelper.getGson().toJson(usbInfo));
        }
    }

    public static void setBaudrate(int baudrate) {
        OptionsStore.putOption("baudrate", baudrate + "");
    }

    public static int getBaudrate() {
        // The default is computed on every call from resources and the company check, and it is
        // logged before the stored value is parsed.
        String defaultBaudrate = getDefaultBaudrate();
        AppLog.printLong("defaultBaudrate defaultBaudrate = " + defaultBaudrate);
        return Integer.parseInt(OptionsStore.getOptionOrDefault("baudrate", defaultBaudrate));
    }

    public static String getDefaultBaudrate() {
        // Starts from the printer_baud_rate string resource. Then, for two specific
        // AppConfig.company values, it is replaced with a fixed code. The company can match at
        // most one check, so at most one override applies.
        String baudrate = ManagerApp.getInstance().getResources().getString(R.string.printer_baud_rate);
        if (AppConfig.company.equals("HaoShun2")) {
            baudrate = "3";
        }
        if (AppConfig.company.equals("chinazbc")) {
            baudrate = "4";
        }
        return baudrate;
    }

    public static int getOnlinePayScanType() {
        if (!AppConfig.cameraChecked) {
            Camera.getNumberOfCameras();
        }

        // The online pay scan type defaults to 1.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("online_pay_scan_type", "1"));
    }

    /**
     * 设置是否允许用户自己销售
     */
    public static void setRevolving(boolean on) {
        // Turning the option off stores "" instead of "0". isRevolving still reads false, because
        // it only tests for "1".
        OptionsStore.putOption("revolving", on ? "1" : "");
    }

    public static boolean isRevolving() {
        return OptionsStore.getOptionOrDefault("revolving", "0").equals("1");
    }

    public static int getScaleType() {
        // The default comes from AppConfig and is replaced with a fixed code on one device type. A
        // stored value always wins over both.
        String defaultScaleType = AppConfig.defaultScaleType;
        if (AppConstants.isH328802Device()) {
            defaultScaleType = "11";
        }

        return Integer.parseInt(OptionsStore.getOptionOrDefault("scale_type", defaultScaleType));
    }

    public static void saveDispatchConfigs(List<AreaDomainConfig> areaDomainConfigs) {
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type. Without it, Gson would rebuild the list
        // with map elements instead of AreaDomainConfig objects.
        Type type = new TypeToken<List<AreaDomainConfig>>() {
        }.getType();
        String jsonStr = gson.toJson(areaDomainConfigs, type);
        OptionsStore.putOption("dispatch_configs", jsonStr);
    }

    public static void clearDispatchConfigs() {
        // An empty string makes getDispatchConfigs return null, because Gson yields null for empty
        // input.
        OptionsStore.putOption("dispatch_configs", "");
    }

    public static List<AreaDomainConfig> getDispatchConfigs() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<AreaDomainConfig>>() {
        }.getType();
        // Returns null when nothing is stored or the key was cleared, so callers must check for
        // null before using the list.
        return gson.fromJson(OptionsStore.getOptionOrDefault("dispatch_configs", ""), type);
    }

    public static final int getCurrencySymbolPosition() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("currency_symbol_position", "0"));
    }

    public static final void setNeedSyncVersion(long version) {
        // The long version is stored as decimal text.
        OptionsStore.putOption("needSyncVersion", version + "");
    }


    //设置后厨打印票据是否启用挂单回执单完成条件
    public static final void setHostPrintClientHangTableReceipt(boolean needHangTableReceipt) {
        OptionsStore.putOption("hostPrintClientHangTableReceipt", (needHangTableReceipt ? "1" : "0"));
    }

    //获取后厨打印票据是否启用挂单回执单完成条件
    public static final boolean isHostPrintClientHangTableReceipt() {
        // Defaults to on. The value is parsed as an integer, so non-numeric text throws.
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("hostPrintClientHangTableReceipt", "1"))) == 1;
    }

    //获取是否验证网络打印机只读取网络连接状态还是值通过网络连接获取打印机状态信息
    public static final boolean isCheckNetPrinterByCmd() {
        // The default comes from getDefaultTrueValue, so checking by command is on until it is
        // saved as "0".
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("checkNetPrinterByCmd", getDefaultTrueValue()))) == 1;
    }

    //获取是否优先使用网络厨房打印
    public static final boolean isUseNetKitchenPrinter() {
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("useNetKitchenPrinter", "0"))) == 1;
    }

    //设置是否编辑自助点餐可以收银台发起结账
    public static final void setHelpYourselfInitiative(boolean helpYourselfInitiative) {
        OptionsStore.putOption("helpYourselfInitiative", (helpYourselfInitiative ? "1" : "0"));
    }

    //获取是否编辑自助点餐可以收银台发起结账
    public static final boolean isHelpYourselfInitiative() {
        // Self-order checkout from the cashier is on by default.
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("helpYourselfInitiative", "1"))) == 1;
    }

    //设置自助点餐起始编号
    public static final void setHysStartNum(String hysStartNum) {
        OptionsStore.putOption("hysStartNum", hysStartNum);
    }

    //获取自助点餐起始编号
    public static final String getHysStartNum() {
        // A stored start number always wins when non-empty.
        String cacheStartNum = OptionsStore.getOptionOrDefault("hysStartNum", "");

        // The rule fallback applies only when manual configuration is off and nothing is cached.
        // With manual off, nothing cached, and a rule with prefix status 1 and prefix "A", the
        // result is "A". With manual on, the result stays "".
        if (!isManualConfigStartNum() && TextUtils.isEmpty(cacheStartNum)) {
            SyncUserBrandNoRule syncUserBrandNoRule = UserBrandNoRuleTable.getInstance().getRuleType1();
            // A missing rule, or a prefix status other than 1, leaves the empty string.
            if (syncUserBrandNoRule != null && syncUserBrandNoRule.getPrefixStatus() == 1) {
                cacheStartNum = syncUserBrandNoRule.getPrefix();
            }
        }

        return cacheStartNum;
    }


    //获取是否手动配置起始编号
    public static final boolean isManualConfigStartNum() {
        // When this flag is 1, getHysStartNum never falls back to the brand number rule.
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("ManualConfigStartNum", "0"))) == 1;
    }

    public static final boolean isClientCheckout() {
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("client_checkout", "0"))) == 1;
    }

    //设置是否开启邀请评价

    public static final void setReceiptFeedback(boolean receiptFeedback) {
        OptionsStore.putOption("receiptFeedback", (receiptFeedback ? "1" : "0"));
    }

    //获取是否开启邀请评价
    public static final boolean isReceiptFeedback() {
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("receiptFeedback", "0"))) == 1;
    }

    //设置是否需要地点代号
    public static final void setHysNoDwdh(boolean isHysNoUsed) {
        OptionsStore.putOption("HysNoDWDH", (isHysNoUsed ? "1" : "0"));
    }

    //获取是否需要地点代号
    public static final boolean isHysNoDwdh() {
        // The location code defaults to on, while the self-number input flag below defaults to
        // off.
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("HysNoDWDH", "1"))) == 1;
    }

    //获取是否需要需要选择自编号
    public static final boolean isHysNoInput() {
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("hysNoInput", "0"))) == 1;
    }

    //设置图片回执单是否显示明细
    public static final void setHysShowDetail(boolean isHysShowDetail) {
        OptionsStore.putOption("hysShowDetail", (isHysShowDetail ? "1" : "0"));
    }

    //获取图片回执单是否显示明细
    public static final boolean isHysShowDetail() {
        // Receipt details are shown by default.
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("hysShowDetail", "1"))) == 1;
    }

    //设置网络类型
    public static final void setNetType(int netType) {
        OptionsStore.putOption("netType", (netType + ""));
    }

    //获取网络类型
    public static final int getNetType() {
        // The network type is an integer code with default 0.
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("netType", "0")));
    }

    //获取自助退出时是否播放音乐
    public static final boolean isHysExitStillPlayMusic() {
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("hysExitStillPlayMusic", "1"))) == 1;
    }

    public static final void setImmersiveMode(boolean immersive) {
        OptionsStore.putOption("immersive_mode", (immersive ? "1" : "0"));
    }

    public static final boolean isImmersiveMode() {
        // Immersive mode is on by default.
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("immersive_mode", "1"))) == 1;
    }

    public static final int getScaleDigitType() {
        // The default depends on AppConfig.industryCode: "1" for code 7 and "0" for all others. A
        // stored value overrides it.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("scaleDigitType", ((AppConfig.industryCode == 7) ? "1" : "0")));
    }

    public static final void clearScaleDigitType() {
        // Removing the key lets getScaleDigitType compute its industry-based default again.
        OptionsStore.removeOption("scaleDigitType");
    }

    public static final void saveOldVersion(String version) {
        // Builds with the stock label turned off ignore the version argument. They store
        // RamStatic.baseUrl when it is set and appVersion otherwise. Other builds store the
        // argument as given.
        if (AppConfig.isStockLabelOff()) {
            if (RamStatic.baseUrl != null)
                OptionsStore.putOption("oldVersion", RamStatic.baseUrl);
            else
                OptionsStore.putOption("oldVersion", appVersion);

        } else
            OptionsStore.putOption("oldVersion", version);
    }

    public static final String getOldVersion() {
        // Falls back to appVersion, so a fresh install reads the current build's constant.
        return OptionsStore.getOptionOrDefault("oldVersion", appVersion);
    }

    public static void saveLastUpdateTime(long lastUpdateTime) {
        // The time is stored as decimal text of the long value.
        OptionsStore.putOption("lastUpdateTime", lastUpdateTime + "");
    }

    public static void saveSdkVersion(int sdkVersion) {
        OptionsStore.putOption("sdkVersion", sdkVersion + "");
    }

    public static void setPasswordChanged(boolean passwordChanged) {
        OptionsStore.putOption("passwordChanged", passwordChanged ? "1" : "0");
    }

    // 是否小票备注
    public static void setUseReceiptRemarks(boolean on) {
        OptionsStore.putOption("useReceiptRemarks", (on ? "1" : "0"));
    }

    public static boolean isUseReceiptRemarks() {
        // Receipt remarks and quick receipt remarks are separate flags, and both default to off.
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("useReceiptRemarks", "0"))) == 1;
    }

    // 是否快捷小票备注
    public static void setQuickReceiptRemarks(boolean on) {
        OptionsStore.putOption("quickReceiptRemarks", (on ? "1" : "0"));
    }

    public static boolean isQuickReceiptRemarks() {
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("quickReceiptRemarks", "0"))) == 1;
    }

    //是否支付订单到收银台由顾客确认
    public static final void setHysSupportCustomerPay(boolean hysSupportCustomerPay) {
        OptionsStore.putOption("hysSupportCustomerPay", (hysSupportCustomerPay ? "1" : "0"));
    }

    //是否支付订单到收银台由顾客确认
    public static final boolean isHysSupportCustomerPay() {
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("hysSupportCustomerPay", "0"))) == 1;
    }

    //设置行业代码
    public static void setIndustryCode(int industryCode) {
        OptionsStore.putOption("industryCode", (industryCode + ""));
    }

    //获取行业代码
    public static int getIndustryCode() {
        // Defaults to -1 when no industry code has been saved.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("industryCode", "-1"));
    }


    //获取产品首页界面显示单品还是套餐
    public static int getMainProductShowType() {
        // The main product display type defaults to 1.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("mainProductShowType", "1"));
    }

    public static final String getSerialPrinterPort() {
        // The default port comes from AppConfig.serialPrinterPort when nothing has been saved.
        return OptionsStore.getOptionOrDefault("serialPrinterPort", AppConfig.serialPrinterPort);
    }

    public static final void setSerialPrinterPort(String port) {
        OptionsStore.putOption("serialPrinterPort", port);
    }

    public static final void setSerialLabelPrinterPort(String port) {
        OptionsStore.putOption("serialLabelPrinterPort", port);
    }

    public static final String getSerialLedPort() {
        String defaultPort = AppConfig.serialLedDisplayPort;

        // The default comes from AppConfig.serialLedDisplayPort, with no device override.
        return OptionsStore.getOptionOrDefault("serialLedPort", defaultPort);
    }

    public static final void setSerialLedPort(String port) {
        OptionsStore.putOption("serialLedPort", port);
    }

    public static final String getSerialScalePort() {
        // Starts from AppConfig.serialScalePort. Both the device check and the company check below
        // switch it to the same fixed serial path, and a stored value overrides all of these.
        String defaultPort = AppConfig.serialScalePort;
        if (AppConstants.isH328802Device()) {
            defaultPort = "/dev/ttyS4";
        }
        if ("giLongAiWeighing".equals(AppConfig.company)) {
            defaultPort = "/dev/ttyS4";
        }
        return OptionsStore.getOptionOrDefault("serialScalePort", defaultPort);
    }

    public static boolean isCustomerUseM1Card() {
        // The device model is compared ignoring case. Only the checked model defaults to using the
        // card; others default to off.
        boolean isn910 = (DeviceUtil.getDeviceModel().equalsIgnoreCase("N910"));
        int isCustomer = Integer.parseInt(OptionsStore.getOptionOrDefault("customerUseM1Card", isn910 ? "1" : "0"));
        return isCustomer == 1;
    }

    // 退货是否打印结算单 (打印销售依据)
    public static void setPrintCheckout(boolean isCheckout) {
        OptionsStore.putOption("printCheckout", (isCheckout ? "1" : "0"));
    }

    // 退货是否打印结算单 (打印销售依据)
    public static boolean isPrintCheckout() {
        // Printing the checkout slip on return defaults to on.
        int isCheckout = Integer.parseInt(OptionsStore.getOptionOrDefault("printCheckout", "1"));

        return (isCheckout == 1);
    }

    public static int getMinMarkNo() {
        // The mark number comes first from an explicit option. Only when that is empty is the
        // start number of the type 1 brand rule used.
        String minMarkNo = OptionsStore.getOption("minMarkNo");
        if (TextUtils.isEmpty(minMarkNo)) {
            SyncUserBrandNoRule syncUserBrandNoRule = UserBrandNoRuleTable.getInstance().getRuleType1();
            if (syncUserBrandNoRule != null) {
                minMarkNo = syncUserBrandNoRule.getStartBrandNo();
            }
        }

        // The result is the stored value if present, otherwise the rule's start number, otherwise
        // 1. For example, with nothing stored and a rule start of "100", this returns 100. A rule
        // value that is not numeric throws NumberFormatException.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("minMarkNo", TextUtils.isEmpty(minMarkNo) ? "1" : String.valueOf(minMarkNo)));
    }

    public static int getMaxMarkNo() {
        // This mirrors getMinMarkNo, but uses the rule's end number and a final default of 9999.
        String maxMarkNo = OptionsStore.getOption("maxMarkNo");
        if (TextUtils.isEmpty(maxMarkNo)) {
            SyncUserBrandNoRule syncUserBrandNoRule = UserBrandNoRuleTable.getInstance().getRuleType1();
            if (syncUserBrandNoRule != null) {
                maxMarkNo = syncUserBrandNoRule.getEndBrandNo();
            }
        }

        return Integer.parseInt(OptionsStore.getOptionOrDefault("maxMarkNo", TextUtils.isEmpty(maxMarkNo) ? "9999" : String.valueOf(maxMarkNo)));
    }

    public static boolean isHysUseDelivery() {
        // Self-order delivery is off by default.
        return OptionsStore.getOptionOrDefault("hysUseDelivery", "0").equals("1");
    }

    public static void setNextQueryStartTime(String startTime) {
        OptionsStore.putOption("nextQueryStartTime", startTime);
    }

    public static String getNextQueryStartTime() {
        // Returns the raw option with no default, so a missing value comes back as whatever
        // getOption gives for an unknown key.
        return OptionsStore.getOption("nextQueryStartTime");
    }

    public static void setAutoSetting(boolean autoSetting) {
        OptionsStore.putOption("autoSetting", (autoSetting ? "1" : "0"));
    }

    public static boolean isAutoSetting() {
        // The auto setting and the auto receive, KDS, delivery and checkout flags below all
        // default to off.
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("autoSetting", "0"))) == 1;
    }

    public static void setAutoReceive(boolean autoReceive) {
        OptionsStore.putOption("autoReceive", (autoReceive ? "1" : "0"));
    }

    public static boolean isAutoReceive() {
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("autoReceive", "0"))) == 1;
    }

    public static void setAutoKds(boolean autoKDS) {
        OptionsStore.putOption("autoKDS", (autoKDS ? "1" : "0"));
    }

    public static boolean isAutoKds() {
        // Each read is logged together with the resulting value.
        boolean isAutoOn = (Integer.parseInt(OptionsStore.getOptionOrDefault("autoKDS", "0"))) == 1;
        AppLog.printJoined("chllll autoKds=", isAutoOn);
        return isAutoOn;
    }

    public static void setAutoDelivery(boolean autoDelivery) {
        OptionsStore.putOption("autoDelivery", (autoDelivery ? "1" : "0"));
    }

    public static boolean isAutoDelivery() {
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("autoDelivery", "0"))) == 1;
    }

    public static void setAutoCheckOut(boolean autoCheckOut) {
        OptionsStore.putOption("autoCheckOut", (autoCheckOut ? "1" : "0"));
    }

    public static boolean isAutoCheckOut() {
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("autoCheckOut", "0"))) == 1;
    }

    public static boolean isAppointmentOrderManualCb() {
        // Manual handling of appointment orders is off by default.
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("appointment_order_manual_cb", "0"))) == 1;
    }

    public static void setReceiverTakeOut(boolean receiverTakeOut) {
        OptionsStore.putOption("receiverTakeOut", receiverTakeOut ? "1" : "0");
    }

    public static boolean isReceiverTakeOut() {
        // When AppConfig disables order receiving, this returns false whatever was saved. The same
        // override guards each receive*Order getter below.
        if (AppConfig.isOrderReceiveDisabled) {
            return false;
        }

        return (Integer.parseInt(OptionsStore.getOptionOrDefault("receiverTakeOut", "1"))) == 1;
    }

    public static void saveLabelPrintContentSetting() {
        // Overwrites the setting with the default eleven flags: the first four on and the rest
        // off. Any custom choice is lost.
        String defaultTickContent = "[true,true,true,true,false,false,false,false,false,false,false]";
        OptionsStore.putOption("labelPrintContentSetting", defaultTickContent);
    }

    public static boolean[] getLabelPrintContentSetting() {
        String isClickStr = OptionsStore.getOptionOrDefault("labelPrintContentSetting", "[true,true,true,true,false,false,false,false,false,false,false]");
        // This covers a null coming back from the store, such as after a null was saved, so the
        // parse always has input.
        if (isClickStr == null) {
            isClickStr = "[true,true,true,true,false,false,false,false,false,false,false]";
        }
        boolean[] isClickArray = gson.fromJson(isClickStr, boolean[].class);

        // The result always holds eleven entries. A shorter stored array fills only its own
        // positions: "[true,false,true]" sets index 0 and 2 and leaves 3 to 10 false.
        boolean[] retArray = new boolean[11];
        for (int i = 0; i < isClickArray.length; i++) {
            retArray[i] = isClickArray[i];
        }
        return retArray;
    }

    // 标签打印内容后缀
    public static void setLabelPrintTail(String tail) {
        OptionsStore.putOption("labelPrintTail", tail);
    }

    public static String getLabelPrintTail() {
        // The label suffix defaults to "".
        return OptionsStore.getOptionOrDefault("labelPrintTail", "");
    }

    //是否标签打印日结序号
    public static boolean isLabelPrintDaySeq() {
        return OptionsStore.getOptionOrDefault("lable_print_day_seq", "0").equals("1");
    }

    public static boolean isHysPrintBasedClound() {
        return OptionsStore.getOptionOrDefault("hysPrintBasedClound", "0").equals("1");
    }

    public static final void setCheckMode(int checkMode) {
        OptionsStore.putOption("checkMode", (checkMode + ""));
    }

    public static final int getCheckMode() {
        // The default is RamStatic.printCopies at the moment of the call, so an unsaved mode
        // follows that runtime value. getFlowOutMode works the same way.
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("checkMode", "" + RamStatic.printCopies)));
    }

    public static final void setFlowOutMode(int flowOutMode) {
        OptionsStore.putOption("FlowOutMode", (flowOutMode + ""));
    }

    public static final int getFlowOutMode() {
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("FlowOutMode", "" + RamStatic.printCopies)));
    }

    public static final void setRetailUseKitchen(boolean retailUseKitchen) {
        OptionsStore.putOption("retailUseKitchen", (retailUseKitchen ? "1" : "0"));
    }

    public static final boolean isRetailUseKitchen() {
        return OptionsStore.getOptionOrDefault("retailUseKitchen", "0").equals("1");
    }

    public static final void setChildStore(boolean isChildStore) {
        OptionsStore.putOption("isChildStore", (isChildStore ? "1" : "0"));
    }

    public static final boolean isChildStore() {
        // The child store flag defaults to off.
        return OptionsStore.getOptionOrDefault("isChildStore", "0").equals("1");
    }

    public static String getAutoLoginJobNumber() {
        // Returns the raw option, with no default applied.
        return OptionsStore.getOption("autoLoginJobNumber");
    }

    public static void setAutoLoginJobNumber(String autoLoginJobNumber) {
        OptionsStore.putOption("autoLoginJobNumber", autoLoginJobNumber);
    }

    public static boolean isGuiderNotice() {
        return OptionsStore.getOptionOrDefault("guider_notice", "0").equals("1");
    }

    public static void setShowCustomerSet(boolean showCustomerSet) {
        OptionsStore.putOption("showCustomerSet", (showCustomerSet ? "1" : "0"));
    }

    public static void setHangGenerateMarkNo(boolean hangGenerateMarkNo) {
        OptionsStore.putOption("hangGenerateMarkNo", (hangGenerateMarkNo ? "1" : "0"));
    }

    public static int getDefaultHangMarkNo() {
        // The default hang mark number is 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("defaultHangMarkNo", "0"));
    }

    public static String getTicketTempInfo() {
        // When nothing is saved, the width comes from getDefaultTicketWidth, which reads resources
        // and the device model on each call.
        return OptionsStore.getOptionOrDefault("tickettemp_info", getDefaultTicketWidth());
    }

    private static String getDefaultTicketWidth() {
        // The resource integer gets "mm" appended; a resource value of 80 gives "80mm". The result
        // is logged.
        String defaultW = ManagerApp.getInstance().getResources().getInteger(R.integer.default_printer_width) + "mm";
        AppLog.printLong("defaultW = " + defaultW);
        // For one company build on a device whose model contains "C7", the default is forced to
        // "58mm".
        if (AppConfig.company.equals("landi") && DeviceUtil.getDeviceModel().contains("C7")) {
            defaultW = "58mm";
        }

        return defaultW;
    }

    public static void setTicketTempInfo(String tickettemp_info) {
        OptionsStore.putOption("tickettemp_info", tickettemp_info);
    }

    //===============client3.0===========================
    public static boolean isPinPrintCustomerName() {
        // The customer, cashier, remain, point and store address lines default to on. Barcode and
        // unit default to off.
        return OptionsStore.getOptionOrDefault("PinPrintCustomerName", "1").equals("1");
    }

    public static boolean isPinPrintCustomerPhone() {
        return OptionsStore.getOptionOrDefault("PinPrintCustomerPhone", "1").equals("1");
    }

    public static boolean isPinPrintCustomerAddress() {
        return OptionsStore.getOptionOrDefault("PinPrintCustomerAddress", "1").equals("1");
    }

    public static boolean isPinPrintCustomerArrearage() {
        return OptionsStore.getOptionOrDefault("PinPrintCustomerArrearage", "1").equals("1");
    }

    public static boolean isPinPrintCashier() {
        return OptionsStore.getOptionOrDefault("PinPrintCashier", "1").equals("1");
    }

    public static boolean isPinPrintBarcode() {
        return OptionsStore.getOptionOrDefault("PinPrintBarcode", "0").equals("1");
    }

    public static boolean isPinPrintUnit() {
        return OptionsStore.getOptionOrDefault("PinPrintUnit", "0").equals("1");
    }

    public static boolean isPinPrintRemain() {
        return OptionsStore.getOptionOrDefault("PinPrintRemain", "1").equals("1");
    }

    public static boolean isPinPrintCustomerPoint() {
        return OptionsStore.getOptionOrDefault("PinPrintCustomerPoint", "1").equals("1");
    }

    public static boolean isPinPrintStoreAddress() {
        return OptionsStore.getOptionOrDefault("PinPrintStoreAddress", "1").equals("1");
    }

    public static boolean isReturnExchangeInstructions() {
        // Return and exchange instructions default to off.
        return OptionsStore.getOptionOrDefault("ReturnExchangeInstructions", "0").equals("1");
    }

    public static String getPinInstructions() {
        // The instructions text has no default and is returned as stored.
        return OptionsStore.getOption("PinInstructions");
    }

    public static String getLocalLanguage() {
        Locale locale;
        // On Android N and later, the first entry of the user's locale list is used; older
        // versions use Locale.getDefault().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        // The result is language plus country, joined with no separator, and it starts as "zhCN".
        // A Taiwan Chinese locale gives "zhTW", and English gives "en", because Locale.ENGLISH has
        // an empty country.
        String type = Locale.SIMPLIFIED_CHINESE.getLanguage() + Locale.SIMPLIFIED_CHINESE.getCountry();
        if ("zh".equalsIgnoreCase(locale.getLanguage()) && "TW".equalsIgnoreCase(locale.getCountry())) {
            type = Locale.TRADITIONAL_CHINESE.getLanguage() + Locale.TRADITIONAL_CHINESE.getCountry();
        } else if ("en".equalsIgnoreCase(locale.getLanguage())) {
            type = Locale.ENGLISH.getLanguage() + Locale.ENGLISH.getCountry();
        } else if ("RU".equalsIgnoreCase(locale.getLanguage())) {
            type = AppConstants.localeRu.getLanguage() + AppConstants.localeRu.getCountry();
        } else if ("pt".equalsIgnoreCase(locale.getLanguage())) {
            type = AppConstants.localePtBr.getLanguage() + AppConstants.localePtBr.getCountry();
        }
        // Overseas builds always follow the device locale and ignore any saved language. Other
        // builds return the saved language and use the device-derived value only as the default.
        if (AppConfig.isOverseas) {
            return type;
        } else {
            return OptionsStore.getOptionOrDefault("LocalLanguage", type);
        }
    }

    // 客户生日提醒时间
    public static void setCustomerBirthdayRange(int customerBirthdayRange) {
        // The customer birthday and shelf life options are stored here with no getters in this
        // class.
        OptionsStore.putOption("customerBirthdayRange", customerBirthdayRange + "");
    }

    // 是否客户生日通知
    public static void setCustomerBirthdayNotification(boolean customerBirthdayNotification) {
        OptionsStore.putOption("customerBirthdayNotification", (customerBirthdayNotification ? "1" : "0"));
    }

    // 保质期天数
    public static void setShelfLifeWarnDay(int shelfLifeWarnDay) {
        OptionsStore.putOption("shelfLifeWarnDay", shelfLifeWarnDay + "");
    }

    // 是否保质期提醒
    public static void setShelfLifeWarnNotification(boolean shelfLifeWarnNotification) {
        OptionsStore.putOption("shelfLifeWarnNotification", (shelfLifeWarnNotification ? "1" : "0"));
    }

    public static final void setCouponLottery(boolean couponLottery) {
        OptionsStore.putOption("couponLottery", couponLottery ? "1" : "0");
    }

    public static final boolean isCouponLottery() {
        return OptionsStore.getOptionOrDefault("couponLottery", "0").equals("1");
    }

    public static final void setCouponLotteryProbability(int couponLotteryProbability) {
        OptionsStore.putOption("couponLotteryProbability", Integer.toString(couponLotteryProbability));
    }

    public static final int getCouponLotteryProbability() {
        // The lottery probability defaults to 100.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("couponLotteryProbability", "100"));
    }

    public static void setUseExternalScan(boolean useExternalScan) {
        OptionsStore.putOption("useExternalScan", (useExternalScan ? "1" : "0"));
    }

    public static void setPostBackKey(String postBackKey) {
        OptionsStore.putOption("PostBackKey", postBackKey);
    }

    public static String getPostBackKey() {
        return OptionsStore.getOption("PostBackKey");
    }

    public static void setMaxSizeOfQuerySyncByEntityKeys(int maxSizeOfQuerySyncByEntityKeys) {
        OptionsStore.putOption("MaxSizeOfQuerySyncByEntityKeys", Integer.toString(maxSizeOfQuerySyncByEntityKeys));
    }

    public static int getMaxSizeOfQuerySyncByEntityKeys() {
        // The query batch size defaults to 1 when nothing has been saved.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("MaxSizeOfQuerySyncByEntityKeys", "1"));
    }

    public static int getScaleBarcodeType() {
        String defaultType = "1";
        // The scale barcode type defaults to "1", or "0" in builds with the stock label turned
        // off.
        if (AppConfig.isStockLabelOff()) {
            defaultType = "0";
        }
        return Integer.parseInt(OptionsStore.getOptionOrDefault("scaleBarcodeType", defaultType));
    }

    // 标签打印是否反方向打印
    public static void setLabelReversePrint(boolean saveOpen) {
        OptionsStore.putOption("label_reverse_print", (saveOpen ? "1" : "0"));
    }

    public static boolean isLabelReversePrint() {
        // The default comes from a boolean resource, so each build flavour can set it. A saved
        // value overrides it.
        boolean open = ManagerApp.getInstance().getResources().getBoolean(R.bool.label_reverse_print);
        return OptionsStore.getOptionOrDefault("label_reverse_print", open ? "1" : "0").equals("1");
    }

    // 是否储存副屏广告配置
    public static void setShowSideCustomerConf(boolean setted) {
        OptionsStore.putOption("showSideCustomerConf", (setted ? "1" : "0"));
    }

    public static boolean isShowSideCustomerConf() {
        // The side display advertising config defaults to on, except in one company build.
        return OptionsStore.getOptionOrDefault("showSideCustomerConf", "aiTflite".equals(AppConfig.company) ? "0" : "1").equals("1");
    }

    public static final void setLocalDeviceUid(String deviceUid) {
        OptionsStore.putOption("LocalDeviceUid", deviceUid);
    }

    public static final String getLocalDeviceUid() {
        // Returns the raw stored device uid, with no default.
        return OptionsStore.getOption("LocalDeviceUid");
    }

    public static final void setOsVersion(int osVersion) {
        OptionsStore.putOption("osVersion", "" + osVersion);
    }

    //返回同一厨房相同类型的挂单合并打印
    public static boolean isHangAddMerge() {
        // Merged printing of added hang orders is off by default.
        return OptionsStore.getOptionOrDefault("hang_add_merge", "0").equals("1");
    }

    //条码是否精确查询
    public static boolean isBarcodeAccurateSearch() {
        // Exact barcode search defaults to on under this key. isAccurateBarcodeSearch reads a
        // different key that defaults to off.
        return OptionsStore.getOptionOrDefault("barcode_accurate_search", "1").equals("1");
    }

    public static void setBarcodeAccurateSearch(boolean barcodeAccurateSearch) {
        OptionsStore.putOption("barcode_accurate_search", (barcodeAccurateSearch ? "1" : "0"));
    }

    public static void setCallNumberTimes(int callNumberTimes) {
        OptionsStore.putOption("CallNumberTimes", String.valueOf(callNumberTimes));
    }

    public static int getCallNumberTimes() {
        // Numbers are called twice by default.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("CallNumberTimes", "2"));
    }

    public static void setCallNumberSuffix(String callNumberSuffix) {
        OptionsStore.putOption("CallNumberSuffix", callNumberSuffix);
    }

    public static String getCallNumberSuffix() {

        String defaultValue = null;
        // The default call suffix depends on AppConfig.industryCode. Only codes 1, 4 and 8 have a
        // built-in phrase; any other industry gets null unless a suffix was saved.
        if (AppConfig.industryCode == 1) {
            defaultValue = "请用餐";
        }
        if (AppConfig.industryCode == 4) {
            defaultValue = "到您了，请带宝宝进来吧";
        }
        if (AppConfig.industryCode == 8) {
            defaultValue = "到您做服务了";
        }
        return OptionsStore.getOptionOrDefault("CallNumberSuffix", defaultValue);
    }

    public static void saveLastQueueDate() {
        // Keeps only the first ten characters of the current datetime string, the date part that
        // getLastQueueDate compares against.
        OptionsStore.putOption("lastQueueDate", DeviceUtil.getCurrentDateTime().substring(0, 10));
    }

    public static String getLastQueueDate() {
        // When nothing is saved, the default is today's value, so an unset queue date reads as
        // today.
        return OptionsStore.getOptionOrDefault("lastQueueDate", DeviceUtil.getCurrentDateTime().substring(0, 10));
    }

    public static void markNewVersion() {
        OptionsStore.putOption("isNewVersion", "1");
    }

    public static boolean isNewVersion() {
        return OptionsStore.getOptionOrDefault("isNewVersion", "0").equals("1");
    }

    public static void setShopName(String shopName) {
        OptionsStore.putOption("ShopName", shopName);
    }

    public static String getShopName() {
        // The shop name and shop phone have placeholder defaults; the shop remark has none.
        return OptionsStore.getOptionOrDefault("ShopName", "示例门店");
    }

    public static void setShopTel(String shopTel) {
        OptionsStore.putOption("ShopTel", shopTel);
    }

    public static String getShopTel() {
        return OptionsStore.getOptionOrDefault("ShopTel", "xxxx-xxxx");
    }

    public static void setShopRemark(String shopRemark) {
        OptionsStore.putOption("ShopRemark", shopRemark);
    }

    public static String getShopRemark() {
        return OptionsStore.getOption("ShopRemark");
    }

    public static void setShowPickTime(boolean showPickTime) {
        OptionsStore.putOption("IsShowPickTime", showPickTime ? "1" : "0");
    }

    public static boolean isShowPickTime() {
        // The pick time, eating number, waiting number and camera view displays all default to on.
        return OptionsStore.getOptionOrDefault("IsShowPickTime", "1").equals("1");
    }

    public static void setShowEatingNumber(boolean showEatingNumber) {
        OptionsStore.putOption("IsShowEatingNumber", showEatingNumber ? "1" : "0");
    }

    public static boolean isShowEatingNumber() {
        return OptionsStore.getOptionOrDefault("IsShowEatingNumber", "1").equals("1");
    }

    public static void setShowWatingNumber(boolean showWatingNumber) {
        OptionsStore.putOption("IsShowWatingNumber", showWatingNumber ? "1" : "0");
    }

    public static boolean isShowWatingNumber() {
        return OptionsStore.getOptionOrDefault("IsShowWatingNumber", "1").equals("1");
    }

    public static void setShowCameraView(boolean showCameraView) {
        OptionsStore.putOption("ShowCameraView", showCameraView ? "1" : "0");
    }

    public static boolean isShowCameraView() {
        return OptionsStore.getOptionOrDefault("ShowCameraView", "1").equals("1");
    }

    public static boolean isFlowInPrint() {
        return OptionsStore.getOptionOrDefault("flowInPrint", "1").equals("1");
    }

    public static int getSimilarNum() {
        // The similar count defaults to 4 in one company build and 6 in the rest.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("SimilarNum", "aiTflite".equals(AppConfig.company) ? "4" : "6"));
    }

    //获取称重设置连秤设置
    public static boolean isScaleContinueMode() {
        // Continuous scale mode is off by default.
        return OptionsStore.getOptionOrDefault("ScaleContinueMode", "0").equals("1");
    }

    //保存称重设置连秤设置
    public static void setScaleContinueMode(boolean isScaleContinueMode) {
        OptionsStore.putOption("ScaleContinueMode", isScaleContinueMode ? "1" : "0");
    }

    public static boolean isSelfOrderAutoHang() {
        // The self-order auto hang, hang add, append and clean flags all default to off.
        return OptionsStore.getOptionOrDefault("selfOrderAutoHang", "0").equals("1");
    }

    public static boolean isSelfOrderAutoHangAdd() {
        return OptionsStore.getOptionOrDefault("selfOrderAutoHangAdd", "0").equals("1");
    }

    public static boolean isSelfOrderAppendToTable() {
        return OptionsStore.getOptionOrDefault("selfOrderAppendToTable", "0").equals("1");
    }

    public static boolean isSelfOrderCleanDirtyData() {
        return OptionsStore.getOptionOrDefault("selfOrderCleanDirtyData", "0").equals("1");
    }

    //获ticketSaveTimeValue
    public static int getTicketSaveTimeValue() {
        // The ticket save time value defaults to 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("ticketSaveTimeValue", "0"));
    }

    // 外卖是否打印小票
    public static void setTakeOutOrderPrintReceipt(boolean isTakeOutOrderPrintReceipt) {
        OptionsStore.putOption("takeOutOrderPrintReceipt", (isTakeOutOrderPrintReceipt ? "1" : "0"));
    }

    // 外卖是否打印小票
    public static boolean isTakeOutOrderPrintReceipt() {
        // Takeout receipt printing defaults to on.
        return "1".equals(OptionsStore.getOptionOrDefault("takeOutOrderPrintReceipt", "1"));
    }

    // 堂食单是否打印小票
    public static void setInStoreOrderPrintReceipt(boolean isInStoreOrderPrintReceipt) {
        OptionsStore.putOption("inStoreOrderPrintReceipt", (isInStoreOrderPrintReceipt ? "1" : "0"));
    }

    // 堂食单是否打印小票
    public static boolean isInStoreOrderPrintReceipt() {
        // The in-store default follows the takeout setting. With takeout saved as "0" and in-store
        // never saved, in-store also reads false.
        String defaultValue = isTakeOutOrderPrintReceipt() ? "1" : "0";
        return "1".equals(OptionsStore.getOptionOrDefault("inStoreOrderPrintReceipt", defaultValue));
    }

    //设置domain
    public static void setDomain(String domain) {
        OptionsStore.putOption("domain", domain);
    }

    public static String getDomain() {
        // Returns null when no domain has been saved.
        return OptionsStore.getOptionOrDefault("domain", null);
    }

    public static void setIsTvMode(boolean isTvMode) {
        OptionsStore.putOption("isTvMode", isTvMode ? "1" : "0");
    }

    public static boolean isTvMode() {
        return OptionsStore.getOptionOrDefault("isTvMode", "0").equals("1");
    }

    public static void setPrintQrcode(boolean isPrintQrcode) {
        OptionsStore.putOption("isPrintQrcode", isPrintQrcode ? "1" : "0");
    }

    public static boolean isPrintQrcode() {
        // QR code printing is on by default.
        return OptionsStore.getOptionOrDefault("isPrintQrcode", "1").equals("1");
    }

    //设置没有输入时要提示时间
    public static void setShowCheckHintTimes(int times) {
        OptionsStore.putOption("ShowCheckHintTimes", Integer.toString(times));
    }

    //计算器输入框内容提交结果时是否自动完成对话框
    public static void setAutoFinishHangMarkNumDialog(boolean value) {
        OptionsStore.putOption("autoFinishHangMarkNumDialog", value ? "1" : "0");
    }

    //计算器输入框内容提交结果时是否自动完成对话框
    public static boolean isAutoFinishHangMarkNumDialog() {
        // Auto-finishing the hang mark number dialog is off by default.
        return OptionsStore.getOptionOrDefault("autoFinishHangMarkNumDialog", "0").equals("1");
    }

    //保存称重设置单位和单位价格互算设置
    public static void setScaleUnitExchange(boolean isScaleUnitExchange) {
        OptionsStore.putOption("scaleUnitExchange", isScaleUnitExchange ? "1" : "0");
    }

    //读取称重设置单位和单位价格互算设置
    public static boolean isScaleUnitExchange() {
        String defaultValue = "0";
        // Weighing mode and self-weighing builds default the unit exchange to on.
        if (IndustryChecks.isWeighingMode() || IndustryChecks.isSelfWeighingCompany()) {
            defaultValue = "1";
        }
        return "1".equals(OptionsStore.getOptionOrDefault("scaleUnitExchange", defaultValue));
    }

    //设置称重设置单位
    public static void setScaleUnit(int scaleUnit) {
        OptionsStore.putOption("scaleUnit", String.valueOf(scaleUnit));
    }

    //获取称重设置单位
    public static int getScaleUnit() {
        // Both the scale unit and the displayed unit default to 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("scaleUnit", "0"));
    }

    //设置称重显示单位
    public static void setShowScaleUnit(int showScaleUnit) {
        OptionsStore.putOption("showScaleUnit", String.valueOf(showScaleUnit));
    }

    //获取称重显示单位
    public static int getShowScaleUnit() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("showScaleUnit", "0"));
    }

    public static void setHangWait(boolean isHangWait) {
        OptionsStore.putOption("hangWait", isHangWait ? "1" : "0");
    }

    public static boolean isHangWait() {
        return OptionsStore.getOptionOrDefault("hangWait", "0").equals("1");
    }

    public static boolean isReadCardId() {
        // In one company build card reading defaults to off; everywhere else it defaults to on.
        if (AppConfig.company.equals("restaurantQuickCashForCyx")) {
            return "1".equals(OptionsStore.getOptionOrDefault("IsReadCardId", "0"));

        }

        return "1".equals(OptionsStore.getOptionOrDefault("IsReadCardId", "1"));
    }

    public static int getCardSector() {
        // The sector default depends on the company build: two specific builds use fixed sectors
        // and all others use 0.
        String defualtValue = "0";
        if (AppConfig.company.equals("restaurantQuickCashForCyx")) {
            defualtValue = "7";
        } else if (AppConfig.company.equals("landiA8")) {
            defualtValue = "2";
        }

        return Integer.parseInt(OptionsStore.getOptionOrDefault("CardSector", defualtValue));
    }

    public static int getCardBlock() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("CardBlock", "0"));
    }

    public static int getCardDataType() {
        String defaultValue = "0";
        // The same two company builds default the card data type to 1.
        if (AppConfig.company.equals("restaurantQuickCashForCyx") || AppConfig.company.equals("landiA8")) {
            defaultValue = "1";
        }

        return Integer.parseInt(OptionsStore.getOptionOrDefault("CardDataType", defaultValue));
    }

    public static int getCardKeyType() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("CardKeyType", "0"));
    }

    public static String getCardPassword() {
        // Each company build gets its own default key string, and a saved CardPassword overrides
        // all of them.
        String defaultValue = "FFFFFFFFFFFF";
        if (AppConfig.company.equals("restaurantQuickCashForCyx")) {
            defaultValue = "CARD_KEY_PLACEHOLDER_1";
        } else if (AppConfig.company.equals("landiA8")) {
            defaultValue = "CARD_KEY_PLACEHOLDER_2";
        }
        return OptionsStore.getOptionOrDefault("CardPassword", defaultValue);
    }

    //是否点菜
    public static boolean isOrderCurrent() {
        // Ordering, self pickup and delivery types each default to on.
        return OptionsStore.getOptionOrDefault("orderCurrent", "1").equals("1");
    }

    //是否自提类型
    public static boolean isOrderTake() {
        return OptionsStore.getOptionOrDefault("orderTake", "1").equals("1");
    }

    //是否外卖类型
    public static boolean isOrderSend() {
        return OptionsStore.getOptionOrDefault("orderSend", "1").equals("1");
    }

    public static boolean isAllowSwitchWholeSaleMode() {
        return OptionsStore.getOptionOrDefault("allowSwitchWholeSaleMode", "0").equals("1");
    }

    public static void setAllowSwitchWholeSaleMode(boolean isAllow) {
        OptionsStore.putOption("allowSwitchWholeSaleMode", isAllow ? "1" : "0");
    }

    //是否销售批发模式
    public static boolean isWholeSaleMode() {
        // Wholesale mode, and permission to switch into it, both default to off.
        return OptionsStore.getOptionOrDefault("isWholeSaleMode", "0").equals("1");
    }

    public static void setDemoAccount(String demoAccount) {
        OptionsStore.putOption("demoAccount", demoAccount);
    }

    public static void setCombineAliPayAndWxPay(boolean isCombine) {
        OptionsStore.putOption("combineAliPayAndWxPay", isCombine ? "1" : "0");
    }

    public static boolean isCombineAliPayAndWxPay() {
        return OptionsStore.getOptionOrDefault("combineAliPayAndWxPay", "0").equals("1");
    }

    public static void saveRemarkQuickInputTags(String[] remarkQuickInputTags) {
        // A null array removes the key, so getRemarkQuickInputTags falls back to its empty
        // default.
        if (remarkQuickInputTags != null) {
            OptionsStore.putOption("remarkQuickInputTags", gson.toJson(remarkQuickInputTags));
        } else {
            OptionsStore.removeOption("remarkQuickInputTags");
        }
    }

    public static String[] getRemarkQuickInputTags() {
        // The "[]" default parses to an empty array, so callers get a non-null array when nothing
        // is saved.
        String remarkQuickInputTagsStr = OptionsStore.getOptionOrDefault("remarkQuickInputTags", "[]");
        return gson.fromJson(remarkQuickInputTagsStr, String[].class);
    }

    public static void setCheckoutNewVersion(boolean isNewVersion) {
        OptionsStore.putOption("checkoutNewVersion", (isNewVersion) ? "1" : "0");
    }

    /**
     * 收银流程是否使用V2（新版本）
     */
    public static boolean isCheckoutNewVersion() {
        // The new checkout flow is on by default.
        return OptionsStore.getOptionOrDefault("checkoutNewVersion", "1").equals("1");
    }

    /**
     * 收银打印小票美化
     */
    public static boolean isBeautyReceipts() {
        return OptionsStore.getOptionOrDefault("beautyReceipts", "0").equals("1");
    }

    /**
     * 支付宝，微信，银联，云闪付验证通过后是否播放语音提示
     */
    public static void setPlayPayVoice(boolean isPlay) {
        OptionsStore.putOption("playPayVoice", (isPlay) ? "1" : "0");
    }

    /**
     * 支付宝，微信，银联，云闪付验证通过后是否播放语音提示
     */
    public static boolean isPlayPayVoice() {
        // The payment voice defaults to off. getPayVoiceType derives its own default from this
        // flag.
        return OptionsStore.getOptionOrDefault("playPayVoice", "0").equals("1");
    }

    /**
     * 包装标签编号
     */
    public static int getPackageLabelIndex() {
        // Defaults to -1 when no package label index has been saved.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("packageLabelIndex", "-1"));
    }

    public static void setPackageLabelIndex(int packageLabelIndex) {
        OptionsStore.putOption("packageLabelIndex", String.valueOf(packageLabelIndex));
    }

    /**
     * 人脸识别置信度
     */
    public static int getFaceIdentifyValue() {
        // The face identification value defaults to 1.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("faceIdentifyValue", "1"));
    }

    //微信支付宝合并支付找零
    public static boolean isCombinePayChange() {
        return OptionsStore.getOptionOrDefault("combinePayChange", "0").equals("1");
    }

    public static void setCombinePayChange(boolean combinePayChange) {
        OptionsStore.putOption("combinePayChange", combinePayChange ? "1" : "0");
    }

    //储值余额不足是否提示
    public static boolean isCustomerBalanceNotEnoughWarning() {
        // The low balance warning defaults to on.
        return OptionsStore.getOptionOrDefault("customerBalanceNotEnoughWarning", "1").equals("1");
    }

    public static void setCustomerBalanceNotEnoughWarning(boolean customerBalanceNotEnoughWarning) {
        OptionsStore.putOption("customerBalanceNotEnoughWarning", customerBalanceNotEnoughWarning ? "1" : "0");
    }

    //收银结账单是否放在主屏显示
    public static void setRetailPayOnMain(boolean isCheckOutOnMain) {
        OptionsStore.putOption("retailPayOnMain", (isCheckOutOnMain ? "1" : "0"));
    }

    //收银结账单是否放在主屏显示
    public static boolean isRetailPayOnMain() {
        // Showing the checkout on the main screen is off by default.
        return OptionsStore.getOptionOrDefault("retailPayOnMain", "0").equals("1");
    }

    public static String getDeliveryPrinterIpInfo() {
        return OptionsStore.getOptionOrDefault("delivery_printer_ip_info", "");
    }

    public static boolean isW58Delivery() {
        return OptionsStore.getOptionOrDefault("w58_delivery", "0").equals("1");
    }

    public static void setXmsmkWhiteListUpdateTime(String xmsmkWhiteListUpdateTime) {
        OptionsStore.putOption("XmsmkWhiteListUpdateTime", xmsmkWhiteListUpdateTime);
    }

    public static int getCameraTargetWidth(String cameraTargetWidth) {
        // The caller supplies the default as text, so it must be a numeric string or the parse
        // throws. getCameraTargetHeight works the same way.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("CameraTargetWidth", cameraTargetWidth));
    }

    public static int getCameraTargetHeight(String cameraTargetHeight) {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("CameraTargetHeight", cameraTargetHeight));
    }

    public static String getCardEndSymbol() {
        // The card start and end symbols both default to "".
        return OptionsStore.getOptionOrDefault("CardEndSymbel", "");
    }

    public static String getCardStartSymbol() {
        return OptionsStore.getOptionOrDefault("CardStartSymbel", "");
    }

    //设置后厨打印票据是否启用厨房打印挂单打印的回执单完成条件
    public static void setAutoGetOnlyHangReceipt(boolean autoGetOnlyHangReceipt) {
        OptionsStore.putOption("autoGetOnlyHangReceipt", (autoGetOnlyHangReceipt ? "1" : "0"));
    }

    //获取后厨打印票据是否启用厨房打印挂单打印的回执单完成条件
    public static boolean isAutoGetOnlyHangReceipt() {
        // Auto-getting only hang receipts is off by default.
        return OptionsStore.getOptionOrDefault("autoGetOnlyHangReceipt", "0").equals("1");
    }

    public static void setCheckoutCustomerCardDirectPay(boolean checkoutCustomerCardDirectPay) {
        OptionsStore.putOption("checkoutCustomerCardDirectPay", (checkoutCustomerCardDirectPay ? "1" : "0"));
    }

    public static boolean isCheckoutCustomerCardDirectPay() {
        return OptionsStore.getOptionOrDefault("checkoutCustomerCardDirectPay", "0").equals("1");
    }

    public static void setShowReturnVisit(boolean showReturnVisit) {
        OptionsStore.putOption("showReturnVisit", (showReturnVisit ? "1" : "0"));
    }

    public static boolean isShowReturnVisit() {
        return OptionsStore.getOptionOrDefault("showReturnVisit", "0").equals("1");
    }

    public static String getVersionTwoThreshold() {
        // The threshold is returned as text, with default "0.7".
        return OptionsStore.getOptionOrDefault("VersionTwoThreshold", "0.7");
    }

    public static void setTodayMenuValue(String value) {
        OptionsStore.putOption("TodayMenuValue", value);
    }

    public static String getTodayMenuValue() {
        return OptionsStore.getOptionOrDefault("TodayMenuValue", "");
    }

    public static String getTodayNotSell() {
        // Returns "" when nothing has been saved.
        return OptionsStore.getOptionOrDefault("TodayNotSell", "");
    }

    public static void setWholesaleJobNumber(String value) {
        OptionsStore.putOption("wholesaleJobNumber", value);
    }

    public static void setWholesaleJobPassWord(String value) {
        OptionsStore.putOption("wholesaleJobPassWord", value);
    }

    public static void setBluetoothScaleAddress(String address) {
        OptionsStore.putOption("BluetoothScaleAddress", address);
    }

    public static String getBluetoothScaleAddress() {
        return OptionsStore.getOptionOrDefault("BluetoothScaleAddress", "");
    }

    public static boolean isReceiveEleOrder() {
        if (AppConfig.isOrderReceiveDisabled) {
            return false;
        }

        // This and the other receive*Order getters are on by default, unless AppConfig disables
        // order receiving.
        return OptionsStore.getOptionOrDefault("receiveEleOrder", "1").equals("1");
    }

    public static void setReceiveEleOrder(boolean isReceiveEleOrder) {
        OptionsStore.putOption("receiveEleOrder", (isReceiveEleOrder ? "1" : "0"));
    }

    public static boolean isReceiveMeituanOrder() {
        if (AppConfig.isOrderReceiveDisabled) {
            return false;
        }

        return OptionsStore.getOptionOrDefault("receiveMeituanOrder", "1").equals("1");
    }

    public static void setReceiveMeituanOrder(boolean isReceiveMeituanOrder) {
        OptionsStore.putOption("receiveMeituanOrder", (isReceiveMeituanOrder ? "1" : "0"));
    }

    public static boolean isReceiveKoubeiOrder() {
        if (AppConfig.isOrderReceiveDisabled) {
            return false;
        }

        return OptionsStore.getOptionOrDefault("receiveKoubeiOrder", "1").equals("1");
    }

    public static void setReceiveKoubeiOrder(boolean isReceiveKoubeiOrder) {
        OptionsStore.putOption("receiveKoubeiOrder", (isReceiveKoubeiOrder ? "1" : "0"));
    }

    public static boolean isReceiveZiyingOrder() {
        if (AppConfig.isOrderReceiveDisabled) {
            return false;
        }

        return OptionsStore.getOptionOrDefault("receiveZiyingOrder", "1").equals("1");
    }

    public static void setReceiveZiyingOrder(boolean isReceiveZiyingOrder) {
        OptionsStore.putOption("receiveZiyingOrder", (isReceiveZiyingOrder ? "1" : "0"));
    }

    public static boolean isReceiveEleBeOrder() {
        if (AppConfig.isOrderReceiveDisabled) {
            return false;
        }

        return OptionsStore.getOptionOrDefault("receiveEleBeOrder", "1").equals("1");
    }

    public static boolean isReceiveDouyinOrder() {
        if (AppConfig.isOrderReceiveDisabled) {
            return false;
        }

        return OptionsStore.getOptionOrDefault("receiveDouyinOrder", "1").equals("1");
    }

    //价签IP
    public static void setPriceLabelPrinterIpInfo(String info) {
        OptionsStore.putOption("price_label_printer_ip_info", info);
    }

    public static String getPriceLabelPrinterIpInfo() {
        return OptionsStore.getOptionOrDefault("price_label_printer_ip_info", "");
    }

    // 价签打印是否反方向打印
    public static void setPriceLabelReversePrint(boolean saveOpen) {
        OptionsStore.putOption("price_label_reverse_print", (saveOpen ? "1" : "0"));
    }

    public static boolean isPriceLabelReversePrint() {
        // Reverse printing for price labels defaults to on, unlike the ordinary label setting,
        // which comes from a resource.
        return OptionsStore.getOptionOrDefault("price_label_reverse_print", "1").equals("1");
    }

    public static int getCardStart() {
        // The card start and end positions both default to 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("CardStart", "0"));
    }

    public static int getCardEnd() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("CardEnd", "0"));
    }

    /**
     * 清空购物车计数相关设置
     */
    public static void setClearShoppingCarMaxTimes(int times) {
        OptionsStore.putOption("ClearShoppingCarMaxTimes", times + "");
    }

    public static int getClearShoppingCarCurTimes() {
        // The current clear count is stored separately from the maximum count, and it starts at 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("ClearShoppingCarCurTimes", "0"));
    }

    public static void setClearShoppingCarCurTimes(int times) {
        OptionsStore.putOption("ClearShoppingCarCurTimes", times + "");
    }

    public static void setClearShoppingCarWarnNotification(boolean isWarn) {
        OptionsStore.putOption("ClearShoppingCarWarnNotification", (isWarn ? "1" : "0"));
    }

    public static void setClearShoppingCarLockScreenPwd(String pwd) {
        OptionsStore.putOption("ClearShoppingCarLockScreenPwd", pwd);
    }

    /**
     * 支付渠道支付方式编码
     */
    public static int getWxPayChannelPayMethodCode() {
        // The three channel method codes default to -1 when none has been saved.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("wxPayChannelPayMethodCode", "-1"));
    }

    public static void setWxPayChannelPayMethodCode(Integer code) {
        // Calling toString on the Integer throws NullPointerException when code is null, so
        // callers must pass a value. The two setters below share this precondition.
        OptionsStore.putOption("wxPayChannelPayMethodCode", code.toString());
    }

    public static int getAliPayChannelPayMethodCode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("aliPayChannelPayMethodCode", "-1"));
    }

    public static void setAliPayChannelPayMethodCode(Integer code) {
        OptionsStore.putOption("aliPayChannelPayMethodCode", code.toString());
    }

    public static int getUnPayChannelPayMethodCode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("unPayChannelPayMethodCode", "-1"));
    }

    public static void setUnPayChannelPayMethodCode(Integer code) {
        OptionsStore.putOption("unPayChannelPayMethodCode", code.toString());
    }

    public static boolean isFlowInChooseSupplier() {
        // The flow-in field flags below all default to off.
        return OptionsStore.getOptionOrDefault("flowInChooseSupplier", "0").equals("1");
    }

    public static boolean isFlowInGiftQty() {
        return OptionsStore.getOptionOrDefault("flowInGiftQty", "0").equals("1");
    }

    public static boolean isFlowInGoodsNumbers() {
        return OptionsStore.getOptionOrDefault("flowInGoodsNumbers", "0").equals("1");
    }

    public static boolean isFlowInSupplier() {
        return OptionsStore.getOptionOrDefault("flowInSupplier", "0").equals("1");
    }

    public static boolean isFlowInCategory() {
        return OptionsStore.getOptionOrDefault("flowInCategory", "0").equals("1");
    }

    public static boolean isFlowInSubtotal() {
        return OptionsStore.getOptionOrDefault("flowInSubtotal", "0").equals("1");
    }

    public static boolean isFlowInUnit() {
        return OptionsStore.getOptionOrDefault("flowInUnit", "0").equals("1");
    }

    public static boolean isFlowInMfd() {
        return OptionsStore.getOptionOrDefault("flowInMfd", "0").equals("1");
    }

    public static boolean isFlowInExpiry() {
        return OptionsStore.getOptionOrDefault("flowInExpiry", "0").equals("1");
    }

    public static boolean isFlowInShelfLife() {
        return OptionsStore.getOptionOrDefault("flowInShelfLife", "0").equals("1");
    }

    public static boolean isFlowInLastPrice() {
        return OptionsStore.getOptionOrDefault("flowInLastPrice", "0").equals("1");
    }

    public static boolean isNewProductRemind() {
        return OptionsStore.getOptionOrDefault("newProductRemind", "0").equals("1");
    }

    public static boolean isFnNeedWeight() {
        return OptionsStore.getOptionOrDefault("fnNeedWeight", "0").equals("1");
    }

    public static final int getDeliverGoodsType() {
        // Both delivery goods types default to -1.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("deliverGoodsType", "-1"));
    }

    public static final int getShanSongDeliverGoodsType() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("shanSongDeliverGoodsType", "-1"));
    }

    public static void setThemeColor(int themeColor) {
        OptionsStore.putOption("ThemeColor", themeColor + "");
    }

    public static int getThemeColor() {
        // The theme color defaults to 0 and dark mode to off.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("ThemeColor", "0"));
    }

    public static void setDarkMode(boolean isDarkMode) {
        OptionsStore.putOption("DarkMode", (isDarkMode ? "1" : "0"));
    }

    public static boolean isDarkMode() {
        return OptionsStore.getOptionOrDefault("DarkMode", "0").equals("1");
    }

    public static void setInputOnlinePayCodeManual(boolean isInputOnlinePayCodeManual) {
        OptionsStore.putOption("InputOnlinePayCodeManual", (isInputOnlinePayCodeManual ? "1" : "0"));
    }

    public static boolean isInputOnlinePayCodeManual() {
        // Manual entry of online pay codes is off by default.
        return OptionsStore.getOptionOrDefault("InputOnlinePayCodeManual", "0").equals("1");
    }

    public static String getRecognitionModeValue() {
        // Recognition mode values are stored as resource text, not ids; the id here only selects
        // which default string is loaded.
        int defaultValue = R.string.recognition_mode_close;
        if ("productionScales".equals(AppConfig.company)) {
            defaultValue = R.string.recognition_mode_calculate_rods_2;
        } else if ("aiDiningCar".equals(AppConfig.company)) {
            defaultValue = R.string.recognition_mode_check_v4;
        } else if (AppConfig.isKdsV2Process()) {
            defaultValue = R.string.recognition_mode_bake_produced_v4;
            return ManagerApp.getInstance().getString(defaultValue);
        }

        // Other builds return the saved value, with the company-based resource string as the
        // default.
        return OptionsStore.getOptionOrDefault("recognitionModeValue", ManagerApp.getInstance().getString(defaultValue));
    }

    public static void setRecognitionModeValue(String value) {
        OptionsStore.putOption("recognitionModeValue", value);
    }

    public static String getNewWsHost() {
        // Returns the raw host, with no default; the port defaults to 9606.
        return OptionsStore.getOption("newWsHost");
    }

    public static void setNewWsHost(String newWsHost) {
        OptionsStore.putOption("newWsHost", newWsHost);
    }

    public static int getNewWsPort() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("newWsPort", "9606"));
    }

    public static void setNewWsPort(int newWsPort) {
        OptionsStore.putOption("newWsPort", "" + newWsPort);
    }

    public static int getPrinterPageSizePosition() {
        // The page size position defaults to 0 and the speed position to 2.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("printerPageSizePosition", "0"));
    }

    public static int getPrinterSpeedPosition() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("printerSpeedPosition", "2"));
    }

    public static List<SdkCategoryOption> getSellCategoryList() {
        String sellCategoryListStr = OptionsStore.getOptionOrDefault("sellCategoryList", "");
        List<SdkCategoryOption> sellCategoryList = null;
        // An empty or missing value skips parsing, so no JSON work is done when nothing has been
        // saved.
        if (!TextUtils.isEmpty(sellCategoryListStr)) {
            sellCategoryList = GsonHelper.getGson().fromJson(sellCategoryListStr, new TypeToken<List<SdkCategoryOption>>() {
            }.getType());
        }
        // The result is never null: a missing value, or JSON that parses to null, gives a new
        // empty list.
        if (sellCategoryList == null) {
            sellCategoryList = new ArrayList<>();
        }
        return sellCategoryList;
    }

    public static Integer getProductSellScopeType() {
        String sellScopeTypeStr = OptionsStore.getOption("ProductSellScopeType");
        // Returns null when the type is unset, so callers can tell "not configured" apart from any
        // stored number.
        if (!TextUtils.isEmpty(sellScopeTypeStr)) {
            return Integer.parseInt(sellScopeTypeStr);
        }
        return null;
    }

    public static List<SdkProductTagGroup> getSellScopeProductTagGroupList() {
        String sellScopeProductTagGroupListStr = OptionsStore.getOptionOrDefault("SellScopeProductTagGroupList", "");
        List<SdkProductTagGroup> sellScopeProductTagGroupList = null;
        // Same pattern as getSellCategoryList, but with the shared gson, and it always returns a
        // list.
        if (!TextUtils.isEmpty(sellScopeProductTagGroupListStr)) {
            sellScopeProductTagGroupList = gson.fromJson(sellScopeProductTagGroupListStr, new TypeToken<List<SdkProductTagGroup>>() {
            }.getType());
        }

        if (sellScopeProductTagGroupList == null) {
            sellScopeProductTagGroupList = new ArrayList<>();
        }

        return sellScopeProductTagGroupList;
    }

    public static boolean isAutoDetect() {
        // Auto-detect is on by default.
        return OptionsStore.getOptionOrDefault("AutoDetect", "1").equals("1");
    }

    public static void setPriceLabelConversionUnit(int conversionUnit) {
        OptionsStore.putOption("PriceLabelConversionUnit", String.valueOf(conversionUnit));
    }

    public static int getPriceLabelConversionUnit() {
        // The conversion unit defaults to 0 and the price label gap to 2.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("PriceLabelConversionUnit", "0"));
    }

    public static int getPriceLabelGap() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("PriceLabelGap", "2"));
    }

    // 价签打印是否打印黑标
    public static void setPriceLabelBline(boolean saveOpen) {
        OptionsStore.putOption("PriceLabelBline", (saveOpen ? "1" : "0"));
    }

    public static boolean isPriceLabelBline() {
        // The black line default comes from a boolean resource, and a saved value overrides it.
        boolean open = ManagerApp.getInstance().getResources().getBoolean(R.bool.default_label_bline);
        return OptionsStore.getOptionOrDefault("PriceLabelBline", open ? "1" : "0").equals("1");
    }

    public static void setPriceLabelBlineHeight(int saveOpen) {
        OptionsStore.putOption("PriceLabelBlineHeight", saveOpen + "");
    }

    public static int getPriceLabelBlineHeight() {
        // The black line height and margin both default to 2.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("PriceLabelBlineHeight", "2"));
    }


    public static void setPriceLabelBlineMargin(int saveOpen) {
        OptionsStore.putOption("PriceLabelBlineMargin", saveOpen + "");
    }

    public static int getPriceLabelBlineMargin() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("PriceLabelBlineMargin", "2"));
    }

    /***
     * 抹零方式 0-抹零,1-四舍五入
     */
    public static final void setRoundingTypePosition(int roundingTypePosition) {
        OptionsStore.putOption("rounding_type_position", roundingTypePosition + "");
    }

    /***
     * 抹零方式 0-抹零,1-四舍五入
     */
    public static final int getRoundingTypePosition() {
        // The rounding type defaults to position 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("rounding_type_position", "0"));
    }

    public static void saveSalesModelHeader(List<SalesModelHeader> salesModes) {
        // A null or empty list is stored as "" rather than "[]"; a non-empty list is stored as
        // typed JSON.
        if (ListUtil.isNotEmpty(salesModes)) {
            OptionsStore.putOption("salesModelHeader", GsonHelper.getGson().toJson(salesModes, new TypeToken<List<SalesModelHeader>>() {
            }.getType()));
        } else {
            OptionsStore.putOption("salesModelHeader", "");
        }
    }

    //产品首页单品和套餐勾选框
    public static void setMainProductSelectType(int selectType) {
        OptionsStore.putOption("mainProductSelectType", (selectType + ""));
    }

    public static int getMainProductSelectType() {
        // The main product select type defaults to 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("mainProductSelectType", "0"));
    }

    public static void setFirstEnterSetting(boolean isFirst) {
        OptionsStore.putOption("firstEnterSetting", (isFirst ? "1" : "0"));
    }

    //标签管理 设置模板标签
    public static void setLabelPrintingTemplateUid(long labelPrintingTemplateUid) {
        OptionsStore.putOption("labelPrintingTemplateUid", labelPrintingTemplateUid + "");
    }

    //标签管理 获取模板标签
    public static long getLabelPrintingTemplateUid() {
        // Every template uid here is parsed as a long, with default 0 when none is selected.
        return Long.parseLong(OptionsStore.getOptionOrDefault("labelPrintingTemplateUid", "0"));
    }

    // 商品详情 设置模板标签
    public static void setProductTemplateUid(long labelPrintingTemplateUid) {
        OptionsStore.putOption("productTemplateUid", labelPrintingTemplateUid + "");
    }

    // 商品详情 获取模板标签
    public static long getProductTemplateUid() {
        return Long.parseLong(OptionsStore.getOptionOrDefault("productTemplateUid", "0"));
    }

    // 价签打印 设置模板标签
    public static void setPriceLabelTemplateUid(long labelPrintingTemplateUid) {
        OptionsStore.putOption("priceLabelTemplateUid", labelPrintingTemplateUid + "");
    }

    // 价签打印 获取模板标签
    public static long getPriceLabelTemplateUid() {
        return Long.parseLong(OptionsStore.getOptionOrDefault("priceLabelTemplateUid", "0"));
    }

    public static boolean isKitchenPrintDelayProduction() {
        // Delayed kitchen production printing is on by default.
        return OptionsStore.getOptionOrDefault("KitchenPrintDelayProduction", "1").equals("1");
    }

    public static void setTicketNoPoint(boolean isTicketNoPoint) {
        OptionsStore.putOption("ticketNoPoint", isTicketNoPoint ? "1" : "0");
    }

    public static boolean isTicketNoPoint() {
        // The ticket no-point flag defaults to off.
        return OptionsStore.getOptionOrDefault("ticketNoPoint", "0").equals("1");
    }

    public static boolean isMaternalSupplyMenuMode() {
        // The default is computed on every read from the current industry checks, until a value is
        // saved.
        return OptionsStore.getOptionOrDefault("isMaternalSupplyMenuMode", getDefaultMaternalSupplyMenuMode()).equals("1");
    }

    public static void clearMaternalSupplyMenuMode() {
        // Removing the key brings back the computed default.
        OptionsStore.removeOption("isMaternalSupplyMenuMode");
    }

    public static String getDefaultMaternalSupplyMenuMode() {
        String gridMode;
        //标准模式取消默认勾选，生鲜称重的大商场默认不勾选
        if ((!IndustryChecks.isStandardMode()) && (!IndustryChecks.isFreshWeighing() || !IndustryChecks.isFreshSupermarketLarge())) {
            gridMode = "1";
        } else {
            gridMode = "0";
        }
        return gridMode;
    }

    public static boolean isFreshAutoJump() {
        // Fresh auto-jump is on by default.
        return OptionsStore.getOptionOrDefault("FreshAutoJump", "1").equals("1");
    }

    //获取后厨网络打印是否禁用网络ping的方式检测
    public static boolean isNetPrinterDisablePing() {
        // Disabling ping detection is off by default, and the value is parsed as an integer.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("net_printer_disable_ping", "0")) == 1;
    }

    public static BelongerResponseModel getBelonger() {
        String belongerStr = OptionsStore.getOptionOrDefault("belonger", null);
        // The JSON is parsed only when StringUtil accepts the stored text; otherwise the result is
        // null.
        if (StringUtil.isStringNotNull(belongerStr)) {
            return gson.fromJson(belongerStr, BelongerResponseModel.class);
        }

        return null;
    }

    public static void setAppointmentRemarkRequire(boolean appointmentRemarkRequire) {
        OptionsStore.putOption("appointmentRemarkRequire", appointmentRemarkRequire ? "1" : "0");
    }

    public static boolean isAppointmentRemarkRequire() {
        // An appointment remark is optional by default.
        return OptionsStore.getOptionOrDefault("appointmentRemarkRequire", "0").equals("1");
    }

    public static boolean isFlowInWeightProductRepeat() {
        // Repeated weight products on flow-in and flow-out are off by default.
        return OptionsStore.getOptionOrDefault("flowInWeightProductRepeat", "0").equals("1");
    }

    public static boolean isFlowOutWeightProductRepeat() {
        return OptionsStore.getOptionOrDefault("flowOutWeightProductRepeat", "0").equals("1");
    }

    //包装标签
    public static void setPackageLabelTemplateUid(long templateUid) {
        OptionsStore.putOption("PackageLabelTemplateUid", templateUid + "");
    }

    //包装标签
    public static long getPackageLabelTemplateUid() {
        return Long.parseLong(OptionsStore.getOptionOrDefault("PackageLabelTemplateUid", "0"));
    }

    public static int getPackageScaleType() {
        // The package scale type defaults to 2.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("packageScaleType", "2"));
    }

    public static void setChineseStyleBaking(boolean openChineseStyleBaking) {
        OptionsStore.putOption("ChineseStyleBaking", openChineseStyleBaking ? "1" : "0");
    }

    public static boolean isChineseStyleBaking() {
        // The Chinese style baking, auto adjust and new member guider flags all default to off.
        return OptionsStore.getOptionOrDefault("ChineseStyleBaking", "0").equals("1");
    }

    public static void setWkAutoAdjust(boolean setting) {
        OptionsStore.putOption("WkAutoAdjust", setting ? "1" : "0");
    }

    public static boolean isWkAutoAdjust() {
        return OptionsStore.getOptionOrDefault("WkAutoAdjust", "0").equals("1");
    }

    //新增会员是否需要导购员
    public static void setAddCustomerNeedGuider(boolean setting) {
        OptionsStore.putOption("addCustomerNeedGuider", setting ? "1" : "0");
    }

    public static boolean isAddCustomerNeedGuider() {
        return OptionsStore.getOptionOrDefault("addCustomerNeedGuider", "0").equals("1");
    }

    //烘焙预约票据打印数量
    public static int getBakeAppointmentPrintCnt() {
        // One bake appointment ticket is printed by default.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("BakeAppointmentPrintCnt", "1"));
    }

    //设置锁定时间
    public static void setLockTimePosition(int position) {
        OptionsStore.putOption("lockTimePosition", (position + ""));
    }

    //获取锁定时间
    public static int getLockTimePosition() {
        // The lock time position defaults to 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("lockTimePosition", "0"));
    }

    public static void setPrintLabelTurnEscPictures(boolean printLabelTurnEscPictures) {
        OptionsStore.putOption("printLabelTurnEscPictures", (printLabelTurnEscPictures ? "1" : "0"));
    }

    public static boolean isPrintLabelTurnEscPictures() {
        // Converting labels to ESC pictures is off by default.
        return OptionsStore.getOptionOrDefault("printLabelTurnEscPictures", "0").equals("1");
    }

    public static int getCardType() {
        // The card type and custom quick mode default to 0 and off.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("CardType", "0"));
    }

    public static boolean isCustomQuickMode() {
        return OptionsStore.getOptionOrDefault("CustomQuickMode", "0").equals("1");
    }

    public static String getPrinterModel() {
        // The printer model default is a resource string chosen by device type. The first matching
        // device check wins, and a saved value overrides it.
        String defaultValue = ManagerApp.getInstance().getString(R.string.printer_model_tspl);
        if (AppConstants.isH328802Device()) {
            defaultValue = ManagerApp.getInstance().getString(R.string.printer_model_zhiqi);
        } else if (AppConstants.isS2Device()) {
            defaultValue = ManagerApp.getInstance().getString(R.string.printer_model_sunmi);
        }

        return OptionsStore.getOptionOrDefault("PrinterModel", defaultValue);
    }

    public static boolean isBakeAppointmentGuiderMandatory() {
        // Choosing a guider for bake appointments is required by default.
        return OptionsStore.getOptionOrDefault("BakeAppointmentGuiderMandatory", "1").equals("1");
    }


    public static void setShowLastTicketInfo(boolean showLastTicketInfo) {
        OptionsStore.putOption("show_last_ticket_info", showLastTicketInfo ? "1" : "0");
    }

    public static boolean isShowLastTicketInfo() {
        // Showing the last ticket info is off by default.
        return OptionsStore.getOptionOrDefault("show_last_ticket_info", "0").equals("1");
    }

    public static void setSyncFlowEdit(boolean syncFlowEdit) {
        OptionsStore.putOption("syncFlowEdit", syncFlowEdit ? "1" : "0");
    }

    public static boolean isSyncFlowEdit() {
        // Sync flow edit is off by default.
        return OptionsStore.getOptionOrDefault("syncFlowEdit", "0").equals("1");
    }

    public static void setEnableFlowInGift(boolean enableFlowInGift) {
        OptionsStore.putOption("enableFlowInGift", enableFlowInGift ? "1" : "0");
    }

    public static void setEnableShowInventory(boolean enableShowInventory) {
        OptionsStore.putOption("enableShowInventory", enableShowInventory ? "1" : "0");
    }

    public static void setEnableShowPrice(boolean enableShowPrice) {
        OptionsStore.putOption("enableShowPrice", enableShowPrice ? "1" : "0");
    }

    public static boolean isSelfOrderReceiveSwitch() {
        // The default is computed on every read by getSelfOrderReceiveSwitchDefault.
        return OptionsStore.getOptionOrDefault("selfOrderReceiveSwitch", getSelfOrderReceiveSwitchDefault()).equals("1");
    }

    /**
     * Overseas builds and Valririo Food builds default the self order receive switch to off.
     */
    private static String getSelfOrderReceiveSwitchDefault() {
        String selfOrderReceiveSwitchDefault = "1";
        // Either condition turns the default off, so an overseas build of any company starts with
        // the switch off.
        if (AppConfig.isOverseas || AppConfig.isValririoFood()) {
            selfOrderReceiveSwitchDefault = "0";
        }

        return selfOrderReceiveSwitchDefault;
    }

    public static void setEatInPrintLabel(boolean eatInPrintLabel) {
        OptionsStore.putOption("eatInPrintLabel", eatInPrintLabel ? "1" : "0");
    }

    public static boolean isEatInPrintLabel() {
        // Printing labels for eat-in orders is on by default.
        return OptionsStore.getOptionOrDefault("eatInPrintLabel", "1").equals("1");
    }

    public static void setClearTable(boolean clearTable) {
        OptionsStore.putOption("clearTable", clearTable ? "1" : "0");
    }

    public static boolean isClearTable() {
        // Clearing the table is off by default.
        return OptionsStore.getOptionOrDefault("clearTable", "0").equals("1");
    }

    public static void setWebOrderPrintComboDetail(boolean webOrderPrintComboDetail) {
        OptionsStore.putOption("webOrderPrintComboDetail", webOrderPrintComboDetail ? "1" : "0");
    }

    public static boolean isWebOrderPrintComboDetail() {
        // Printing combo details on web orders is off by default.
        return OptionsStore.getOptionOrDefault("webOrderPrintComboDetail", "0").equals("1");
    }

    public static String getFreshShowCount() {
        // The fresh show count is returned as text, with default "5".
        return OptionsStore.getOptionOrDefault("FreshShowCount", "5");
    }

    public static String getMatchingAlgorithm() {
        // The default matching algorithm is a resource string.
        return OptionsStore.getOptionOrDefault("MatchingAlgorithm", ManagerApp.getInstance().getString(R.string.matching_algorithm_three));
    }

    public static void setMatchingAlgorithm(String value) {
        OptionsStore.putOption("MatchingAlgorithm", value);
    }

    public static void setShowAiAd(boolean isAi) {
        // The in-memory flag on AiImageSync is set before the value is persisted, so running code
        // sees the change without reading the store again.
        AiImageSync.pendingFlag = isAi;
        OptionsStore.putOption("ShowAiAd", isAi ? "1" : "0");
    }

    public static void setDatabaseCorrupted(boolean enableShowPrice) {
        OptionsStore.putOption("DatabaseCorrupted", enableShowPrice ? "1" : "0");
    }

    /**
     * 智能标签-打印模板uid
     */
    public static void setSmartLabelTemplateUid(long labelPrintingTemplateUid) {
        OptionsStore.putOption("SmartLabelTemplateUid", labelPrintingTemplateUid + "");
    }

    /**
     * 智能标签-打印模板uid
     */
    public static long getSmartLabelTemplateUid() {
        // The smart label and multi-product label template uids both default to 0.
        return Long.parseLong(OptionsStore.getOptionOrDefault("SmartLabelTemplateUid", "0"));
    }

    /**
     * 多品一签-打印模板uid
     */
    public static void setMultiProductOneLabelTemplateUid(long labelPrintingTemplateUid) {
        OptionsStore.putOption("MultiProductOneLabelTemplateUid", labelPrintingTemplateUid + "");
    }

    /**
     * 多品一签-打印模板uid
     */
    public static long getMultiProductOneLabelTemplateUid() {
        return Long.parseLong(OptionsStore.getOptionOrDefault("MultiProductOneLabelTemplateUid", "0"));
    }

    public static void setFlowSyncProductOrder(int productOrder) {
        OptionsStore.putOption("flowSyncProductOrder", productOrder + "");
    }

    public static boolean isPrintReceiveReceipts() {
        // The stored flag is read only in the three industry modes checked here. In every other
        // mode this returns false, whatever was saved.
        if (IndustryChecks.isModeSix() || IndustryChecks.isRestaurantMode() || IndustryChecks.isFreshWeighing()) {
            return OptionsStore.getOptionOrDefault("PrintReceiveReceipts", "0").equals("1");
        } else {
            return false;
        }
    }

    public static int getPrintReceiveReceiptsTime() {
        // Both receive receipt print counts default to 1.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("PrintReceiveReceiptsTime", "1"));
    }

    public static int getPrintReceiveReceiptsTimeDeliver() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("PrintReceiveReceiptsTimeDeliver", "1"));
    }

    public static boolean isReceiptWaitKitchenPrintItem() {
        // Both receipt kitchen print item flags default to on.
        return OptionsStore.getOptionOrDefault("ReceiptWaitKitchenPrintItem", "1").equals("1");
    }

    public static boolean isReceiptWakeUpKitchenPrintItem() {
        return OptionsStore.getOptionOrDefault("ReceiptWakeUpKitchenPrintItem", "1").equals("1");
    }

    public static String getReplenishTicketDateValue() {
        String startDate = OptionsStore.getOption("replenishTicketDateValue");
        // A saved date is returned only when AppConfig.replenishMode is 0.
        if (!TextUtils.isEmpty(startDate) && (AppConfig.replenishMode == 0)) {
            String deviation = DateUtil.addDaysToDate(DateUtil.getNowDate(), -7);
            // String.compareTo compares as text, so this works as a date check only when both
            // strings share the same zero-padded format. A date seven or fewer days back is
            // returned; older dates give null.
            if (startDate.compareTo(deviation) >= 0) {
                return startDate;
            }
        }
        return null;
    }

    public static void setShoppingCardStyle(int times) {
        OptionsStore.putOption("shoppingCardStyle", times + "");
    }

    public static int getShoppingCardStyle() {
        // The shopping card style defaults to 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("shoppingCardStyle", "0"));
    }

    public static boolean isEnableFlowSync() {
        // Flow sync is on by default.
        return OptionsStore.getOptionOrDefault("enableFlowSync", "1").equals("1");
    }

    public static void setEnableFlowSync(boolean isEnableFlowSync) {
        OptionsStore.putOption("enableFlowSync", isEnableFlowSync ? "1" : "0");
    }

    public static int getScaleHotKeySetting() {
        // The scale hot key setting defaults to 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("ScaleHotKeySetting", "0"));
    }

    /**
     * 0-8位数字，1-3位字母+5位数字
     */
    public static final int getHysTableNoType() {
        // The default follows isHysNoInput: "1" when number input is on, otherwise "0".
        return Integer.parseInt(OptionsStore.getOptionOrDefault("HysTableNoType", AppSettings.isHysNoInput() ? "1" : "0"));
    }

    /**
     * 0-单屏版，1-双屏版
     */
    public static int getModelType() {
        // The model type defaults to 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("ModelType", "0"));
    }

    /**
     * 生鲜称重识别阈值
     */
    public static float getFreshThresholdValue() {
        // Parsed as a float, with default 0.7; non-numeric text throws NumberFormatException.
        return Float.parseFloat(OptionsStore.getOptionOrDefault("FreshThresholdValue", "0.7"));
    }

    /**
     * 保存AI打印相关设置
     */
    public static void saveKdsBakeResult(KdsBakeResult kdsBakeResult) {
        // Gson turns a null result into the text "null", which is then stored as is.
        String kdsBakeStr = GsonHelper.getGson().toJson(kdsBakeResult);
        OptionsStore.putOption("kdsBake", kdsBakeStr);
    }

    /**
     * 条码精确搜索
     */
    public static void setAccurateBarcodeSearch(boolean accurateBarcodeSearch) {
        OptionsStore.putOption("accurate_barcode_search", (accurateBarcodeSearch ? "1" : "0"));
    }

    /**
     * 条码精确搜索
     */
    public static boolean isAccurateBarcodeSearch() {
        // This key is separate from barcode_accurate_search and defaults to off.
        return OptionsStore.getOptionOrDefault("accurate_barcode_search", "0").equals("1");
    }

    public static boolean isCheckoutMustFillTraceCode() {
        // Filling the trace code at checkout is optional by default.
        return OptionsStore.getOptionOrDefault("checkoutMustFillTraceCode", "0").equals("1");
    }

    //算法
    public static int getRecognitionSpeedValue() {
        // The recognition speed defaults to 1.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("RecognitionSpeedValue", "1"));

    }

    public static void setProductSpeech(boolean openChineseStyleBaking) {
        OptionsStore.putOption("productSpeech", openChineseStyleBaking ? "1" : "0");
    }

    public static void setAiManagementCloud(boolean bl) {
        OptionsStore.putOption("AiManagementCloud", (bl ? "1" : "0"));
    }

    public static boolean isAiManagementCloud() {
        // AI cloud management and product speech are off by default.
        return OptionsStore.getOptionOrDefault("AiManagementCloud", "0").equals("1");
    }

    public static boolean isProductSpeech() {
        return OptionsStore.getOptionOrDefault("productSpeech", "0").equals("1");
    }

    public static void setComboShowPicture(boolean openChineseStyleBaking) {
        OptionsStore.putOption("comboShowPicture", openChineseStyleBaking ? "1" : "0");
    }

    public static boolean isComboShowPicture() {
        // Combo pictures are shown by default.
        return OptionsStore.getOptionOrDefault("comboShowPicture", "1").equals("1");
    }

    /**
     * Adyen支付提供商
     */
    public static String getAdyenTerminalSn() {
        // The terminal serial defaults to "", and printing the customer copy defaults to off.
        return OptionsStore.getOptionOrDefault("adyenTerminalSn", "");
    }

    /**
     * Adyen支付-打印顾客联
     */
    public static boolean isAdyenPrintCustomerCopy() {
        return OptionsStore.getOptionOrDefault("AdyenPrintCustomerCopy", "0").equals("1");
    }

    /**
     * 设备名称
     */
    public static String getDeviceName() {
        // Returns the raw device name, with no default.
        return OptionsStore.getOption("deviceName");
    }

    //主界面风格
    public static int getMainInterfaceStyle() {
        // The main interface style defaults to 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("mainInterfaceStyle", "0"));
    }

    public static String getStoreWebSizeFullDomain() {
        // Returns null when no domain has been saved.
        return OptionsStore.getOptionOrDefault("storeWebSizeFullDomain", null);
    }

    public static void setStoreWebSizeFullDomain(String domain) {
        OptionsStore.putOption("storeWebSizeFullDomain", domain);
    }

    // 称重设置-选秤后是否弹出小键盘，默认为打开
    public static void setSelectWeighingProductShowKeyboard(boolean value) {
        OptionsStore.putOption("selectWeighingProductShowKeyboard", (value ? "1" : "0"));
    }

    public static boolean isSelectWeighingProductShowKeyboard() {
        // The keyboard pops up after choosing a scale by default.
        return OptionsStore.getOptionOrDefault("selectWeighingProductShowKeyboard", "1").equals("1");
    }

    /**
     * 开关：点选商品音效
     */
    public static void saveClickProductPlaySound(boolean value) {
        // The value is logged before it is stored, and the getter below logs each read.
        AppLog.printJoined("chlll, saveClickProductPlaySound==", value);
        OptionsStore.putOption("clickProductPlaySound", (value ? "1" : "0"));
    }

    /**
     * 开关：点选商品音效
     */
    public static boolean isClickProductPlaySound() {
        boolean isOn = OptionsStore.getOptionOrDefault("clickProductPlaySound", "1").equals("1");
        AppLog.printJoined("chlll, saveClickProductPlaySound==", isOn);
        return isOn;
    }

    public static void setChineseFoodOrderLockData(String ChineseFoodOrderLock) {
        OptionsStore.putOption("ChineseFoodOrderLockData", ChineseFoodOrderLock);
    }

    /**
     * 同步时间戳：主客并联
     */
    public static void setHostClientSyncTimeStamp(String time) {
        OptionsStore.putOption("HostClientSyncTimeStamp", time);
    }

    /**
     * 同步时间戳：主客并联
     */
    public static String getHostClientSyncTimeStamp() {
        // Returns null when no timestamp has been saved.
        return OptionsStore.getOptionOrDefault("HostClientSyncTimeStamp", null);
    }

    /**
     * 预约单语音提示
     */
    public static boolean isWebOrderAppointmentSpeech() {
        // Appointment speech is off by default and plays once when enabled.
        return OptionsStore.getOptionOrDefault("webOrderAppointmentSpeech", "0").equals("1");
    }

    /**
     * 预约单语音提示次数
     */
    public static int getWebOrderAppointmentSpeechTimes() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("webOrderAppointmentSpeechTimes", "1"));
    }

    /**
     * 分单机，区分分单打区号、分单打同一
     */
    public static boolean isPrintSeparateProduct() {
        // Separate product printing is off by default.
        return OptionsStore.getOptionOrDefault("printSeparateProduct", "0").equals("1");
    }

    /**
     * 分单机，区分分单打区号、分单打同一
     */
    public static void setPrintSeparateProduct(boolean value) {
        OptionsStore.putOption("printSeparateProduct", (value ? "1" : "0"));
    }

    /**
     * 菜品无库存打印
     */
    public static boolean isPrintZeroProduct() {
        // Printing zero-stock products and printing after checkout both default to on.
        return OptionsStore.getOptionOrDefault("print_zero_product", "1").equals("1");
    }

    /**
     * 结账后打印
     */
    public static boolean isPrintAfterCheck() {
        return OptionsStore.getOptionOrDefault("print_after_check", "1").equals("1");
    }

    /**
     * 零售模型版本
     */
    public static String getRetailModelVersion() {
        // The retail model version and the device name value default to "".
        return OptionsStore.getOptionOrDefault("RetailModelVersion", "");
    }

    /**
     * 封装显示的设备名称
     */
    public static String getDeviceNameValue() {
        return OptionsStore.getOptionOrDefault("DeviceNameValue", "");
    }

    /**
     * 模式 0 为USB，1为串口
     */
    public static int getSelfSaleRecognitionMode() {
        // The recognition mode is stored as an integer, with default 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("SelfSaleRecognitionMode", "0"));
    }

    public static String getSelfSaleIdentificationBoxPort() {
        // When the model string contains the checked token, the shared AppConfig default is
        // overwritten before the read. Every later use of that field then sees the new path.
        if (Build.MODEL.contains("rk3399")) {
            AppConfig.selfSaleDefalutBoxPort = "/dev/ttyXRUSB2";
        }
        return OptionsStore.getOptionOrDefault("SelfSaleIdentificationBoxPort", AppConfig.selfSaleDefalutBoxPort);
    }

    /**
     * 是否上传预约图片
     */
    public static void setAppointmentUploadPicture(boolean isSelected) {
        OptionsStore.putOption("appointmentUploadPicture", (isSelected ? "1" : "0"));
    }

    public static boolean isAppointmentUploadPicture() {
        // Uploading appointment pictures is on by default.
        return OptionsStore.getOptionOrDefault("appointmentUploadPicture", "1").equals("1");
    }

    public static void setUpdateStorePassword(boolean value) {
        OptionsStore.putOption("updateStorePassword", (value ? "1" : "0"));
    }


    //硬件设置的自助零售RFID识别模式
    public static int getSelfRetailRfidMode() {
        // The RFID mode defaults to 0, and its port defaults to the AppConfig value.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("SelfRetailRFIDMode", "0"));
    }

    //硬件设置的自助零售RFID识别口
    public static String getSelfRetailIdentificationBoxPort() {
        return OptionsStore.getOptionOrDefault("SelfRetailIdentificationBoxPort", AppConfig.selfRetailDefalutBoxPort);
    }

    //零售模型特征版本
    public static boolean isRetailFeatureLocal() {
        // The local retail feature flag defaults to off.
        return OptionsStore.getOptionOrDefault("RetailFeatureLocal", "0").equals("1");
    }

    /**
     * 桌号单排序  0 提交排序 1 产品排序
     */
    public static void setProduceOrderByMode(int mode) {
        OptionsStore.putOption("ProduceOrderByMode", String.valueOf(mode));
    }

    /**
     * 换桌是否打印台号明细
     */
    public static boolean isExchangeTablePrintDetail() {
        // Exchange table detail printing is off by default.
        return OptionsStore.getOptionOrDefault("ExchangeTablePrintDetail", "0").equals("1");
    }

    public static void setAppendProductMergePrint(boolean value) {
        OptionsStore.putOption("AppendProductMergePrint", (value ? "1" : "0"));
    }

    public static boolean isAppendProductMergePrint() {
        // Merged printing of appended products is off by default.
        return OptionsStore.getOptionOrDefault("AppendProductMergePrint", "0").equals("1");
    }

    //称重电感感应值设置
    public static String getInductiveWeight() {
        // The inductive weight is returned as text, with default "10".
        return OptionsStore.getOptionOrDefault("InductiveWeight", "10");
    }

    /**
     * 设置打印方式
     */
    public static void setUseHostPrinter(int mode) {
        OptionsStore.putOption("UseHostPrinter", String.valueOf(mode));
    }

    /**
     * 获取打印方式
     */
    public static int getUseHostPrinter() {
        // The host printer mode defaults to 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("UseHostPrinter", "0"));
    }

    /**
     * 开启智能解析有回更新模式
     */
    public static boolean isMulSortingModel() {
        // The sorting model and the default add-to-cart for weight products are off by default.
        return OptionsStore.getOptionOrDefault("MulSortingModel", "0").equals("1");
    }

    /**
     * 称重商品默认加入购物车
     */
    public static boolean isWeightProductAddCartDefault() {
        return OptionsStore.getOptionOrDefault("WeightProductAddCartDefault", "0").equals("1");
    }

    /**
     * 流入计量长度
     */
    public static void setFlowInCodeLength(String value) {
        OptionsStore.putOption("FlowInCodeLength", value);
    }

    /**
     * 流入计量颜色json
     */
    public static void setFlowInColorJson(String value) {
        OptionsStore.putOption("FlowInColorJson", value);
    }

    /**
     * 流入计量尺码json
     */
    public static void setFlowInSizeJson(String value) {
        OptionsStore.putOption("FlowInSizeJson", value);
    }

    /**
     * 防止App更新下载的Apk包不完整
     */
    public static boolean isApkDownloadSuccess() {
        // Defaults to true, so the download is treated as complete until a failure is explicitly
        // saved.
        return OptionsStore.getOptionOrDefault("ApkDownloadSuccess", "1").equals("1");
    }

    public static void setApkDownloadSuccess(boolean isSuccess) {
        OptionsStore.putOption("ApkDownloadSuccess", (isSuccess ? "1" : "0"));
    }

    public static String getSelfSaleIdentificationBoxIp() {
        // The identification box IP defaults to "".
        return OptionsStore.getOptionOrDefault("SelfSaleIdentificationBoxIp", "");
    }

    //最后一次自动备份日期
    public static void setLastAutoBackUpTime(String time) {
        OptionsStore.putOption("lastAutoBackUpTime", time);
    }

    //最后一次自动备份日期
    public static String getLastAutoBackUpTime() {
        // The last backup time defaults to "".
        return OptionsStore.getOptionOrDefault("lastAutoBackUpTime", "");
    }

    //购物车是否展示商品计量单位
    public static void setShoppingCartShowUnit(boolean setted) {
        OptionsStore.putOption("shoppingCartShowUnit", (setted ? "1" : "0"));
    }

    //购物车是否展示商品计量单位
    public static boolean isShoppingCartShowUnit() {
        // Showing units in the shopping cart is off by default.
        return "1".equals(OptionsStore.getOptionOrDefault("shoppingCartShowUnit", "0"));
    }

    //保存新功能引导标记
    public static void saveShowNewFunctionTip(String tipName, boolean isShow) {
        // The tip name is appended to the key, so each tip has its own flag: "Scan" is stored
        // under "ShowNewFunctionTipScan".
        OptionsStore.putOption("ShowNewFunctionTip" + tipName, (isShow ? "1" : "0"));
    }

    //RFID扫描考核单名称
    public static String getUsbRfidProductName() {
        // The RFID product name defaults to "".
        return OptionsStore.getOptionOrDefault("UsbRfidProductName", "");
    }

    //关闭我的门店广告
    public static void setCloseMyStoreAd(boolean setted) {
        OptionsStore.putOption("closeMyStoreAd", (setted ? "1" : "0"));
    }

    public static boolean isStandardPrice() {
        // The standard price flag is off by default.
        return OptionsStore.getOptionOrDefault("standardPrice", "0").equals("1");
    }

    public static void setStandardPrice(boolean setted) {
        OptionsStore.putOption("standardPrice", (setted ? "1" : "0"));
    }

    /**
     * 外卖票据：需打印的套餐来源
     */
    public static void setTakeOutPrintComboSources(String value) {
        OptionsStore.putOption("takeOutPrintComboSources", value);
    }

    /**
     * 外卖票据：需打印的套餐来源
     */
    public static String getTakeOutPrintComboSources() {
        // The combo sources default to "".
        return OptionsStore.getOptionOrDefault("takeOutPrintComboSources", "");
    }

    public static void setChineseFoodOrderWaitCallSetting(boolean isEnable) {
        OptionsStore.putOption("ChineseFoodOrderWaitCallSetting", isEnable ? "1" : "0");
    }

    public static void setCheckDataCollectingMoreTip(boolean isEnable) {
        OptionsStore.putOption("checkDataCollectingMoreTip", isEnable ? "1" : "0");
    }

    /**
     * 称重自动加入购物车的商品条码
     */
    public static void setWeightAutoAddProductBarcode(String barcode) {
        // The barcode is stored as given.
        OptionsStore.putOption("weightAutoAddProductBarcode", barcode);
    }

    // 硬件设置中判断是DDScan还是ScanKey还是键盘枪
    public static int getScannerType() {
        // The scanner type is an integer code with default 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("ScannerType", "0"));
    }

    // 电视ip
    public static void setBrightTvIpInfo(String info) {
        OptionsStore.putOption("bright_tv_ip_info", info);
    }

    // 电视ip
    public static String getBrightTvIpInfo() {
        // The TV address defaults to "".
        return OptionsStore.getOptionOrDefault("bright_tv_ip_info", "");
    }

    public static final void setMainScanCall(boolean setValue) {
        OptionsStore.putOption("mainScanCall", (setValue ? "1" : "0"));
    }

    public static void setAlipayTouchSn(String alipaySn) {
        OptionsStore.putOption("AlipayTouchSn", alipaySn);
    }

    public static String getAlipayTouchSn() {
        // The touch serial defaults to "".
        return OptionsStore.getOptionOrDefault("AlipayTouchSn", "");
    }

    // 双语标识
    public static String getFirstLanguage() {
        // Returns null when no first language has been saved.
        return OptionsStore.getOptionOrDefault("firstLanguage", null);
    }

    /***
     * 是否图片打印
     */
    public static boolean isPrintAsImage() {
        // Image printing is off by default.
        return OptionsStore.getOptionOrDefault("PrintAsImage", "0").equals("1");
    }

    // 票据使用的主语言
    public static int getReceiptMainLanguage() {
        // The receipt language is an index, with default 0.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("ReceiptMainLanguage", "0"));
    }

    //支付语言真人
    public static void setPayVoiceType(int type) {
        OptionsStore.putOption("payVoiceType", (type + ""));
    }

    //支付语言真人
    public static int getPayVoiceType() {
        // The default follows isPlayPayVoice: "1" when the payment voice is on, otherwise "0". A
        // saved type overrides it.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("payVoiceType", isPlayPayVoice() ? "1" : "0"));
    }

    /***
     * 副屏是否显示称重信息
     */
    public static void setSecondDspShowWeightInfo(boolean setted) {
        OptionsStore.putOption("SecondDsp_show_weight_info", (setted ? "1" : "0"));
    }

    /***
     * 副屏是否显示称重信息
     */
    public static boolean isSecondDspShowWeightInfo() {
        // The weight info on the second display is off by default, and the value is parsed as an
        // integer.
        return (Integer.parseInt(OptionsStore.getOptionOrDefault("SecondDsp_show_weight_info", "0"))) == 1;
    }

    private static String getDefaultTrueValue() {
        // Supplies the "1" default used by isCheckNetPrinterByCmd.
        return "1";
    }

    public static int getResolutionWidth(String defaultValue) {
        // The caller supplies the default as numeric text, and getResolutionHeight follows the
        // same rule.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("ResolutionWidth", defaultValue));
    }

    public static int getResolutionHeight(String defaultValue) {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("ResolutionHeight", defaultValue));
    }

}
