package cn.valririo.www.prefs;

import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.hangorder.OptionsStore;

/**
 * The option store as app.AppSettings reads it: the options shared with the hang-order side are
 * inherited from hangorder.AppSettings, and the ones only the app settings use are kept here the
 * same way, as strings in OptionsStore ("1"/"0" for flags, numbers as text, arrays as JSON).
 */
public class Settings extends AppSettings {

    /**
     * Stored as given; no date format is checked here.
     */
    public static void saveAccountExpireTime(String value) {
        OptionsStore.putOption("account_expire_time", value);
    }

    public static void saveAdvertImage(String value) {
        OptionsStore.putOption("advert_image", value);
    }

    public static void saveAdvertText(String value) {
        OptionsStore.putOption("advert_text", value);
    }

    public static void saveAdvertTitle(String value) {
        OptionsStore.putOption("advert_title", value);
    }

    /**
     * Ints are written as decimal text, e.g. 3 becomes "3", the form Integer.parseInt reads back.
     */
    public static void saveAdvertType(int value) {
        OptionsStore.putOption("advert_type", value + "");
    }

    public static void saveAdvertUrl(String value) {
        OptionsStore.putOption("advert_url", value);
    }

    public static void saveAdvertVideo(String value) {
        OptionsStore.putOption("advert_video", value);
    }

    /**
     * Only the exact text "1" counts as on; "true", " 1" or any other stored value reads as off.
     */
    public static boolean isAiScaleEnabled() {
        return OptionsStore.getOptionOrDefault("ai_scale_enabled", "0").equals("1");
    }

    /**
     * Writes "1" or "0", the form isAiScaleEnabled compares against; clearAiSettings removes the
     * key.
     */
    public static void saveAiScaleEnabled(boolean value) {
        OptionsStore.putOption("ai_scale_enabled", value ? "1" : "0");
    }

    public static boolean isAllowCarryOver() {
        return OptionsStore.getOptionOrDefault("allow_carry_over", "0").equals("1");
    }

    public static boolean isAllowEditFinishedOrder() {
        return OptionsStore.getOptionOrDefault("allow_edit_finished_order", "0").equals("1");
    }

    /**
     * Defaults to "1": unlike most flags here, this reads true on an empty store until "0" is
     * saved.
     */
    public static boolean isAllowRevoke() {
        return OptionsStore.getOptionOrDefault("allow_revoke", "1").equals("1");
    }

    public static boolean isAlwaysShowQuantityButtons() {
        return OptionsStore.getOptionOrDefault("always_show_quantity_buttons", "0").equals("1");
    }

    public static void saveAutoBackup(boolean value) {
        OptionsStore.putOption("auto_backup", value ? "1" : "0");
    }

    /**
     * Another flag that reads true until "0" is stored; removing the key brings back true, not
     * false.
     */
    public static boolean isAutoClearTable() {
        return OptionsStore.getOptionOrDefault("auto_clear_table", "1").equals("1");
    }

    public static void saveAutoCutPaper(boolean value) {
        OptionsStore.putOption("auto_cut_paper", value ? "1" : "0");
    }

    public static boolean isAutoKitchenOrder() {
        return OptionsStore.getOptionOrDefault("auto_kitchen_order", "0").equals("1");
    }

    public static boolean isAutoOpenDrawer() {
        return OptionsStore.getOptionOrDefault("auto_open_drawer", "1").equals("1");
    }

    public static boolean isAutoPrintHangTicket() {
        return OptionsStore.getOptionOrDefault("auto_print_hang_ticket", "1").equals("1");
    }

    public static boolean isAutoPrintKitchen() {
        return OptionsStore.getOptionOrDefault("auto_print_kitchen", "0").equals("1");
    }

    public static boolean isAutoPrintReceipt() {
        return OptionsStore.getOptionOrDefault("auto_print_receipt", "0").equals("1");
    }

    public static boolean isAutoPrintReserve() {
        return OptionsStore.getOptionOrDefault("auto_print_reserve", "0").equals("1");
    }

    public static void saveAutoStart(boolean value) {
        OptionsStore.putOption("auto_start", value ? "1" : "0");
    }

    public static void saveAutoSync(boolean value) {
        OptionsStore.putOption("auto_sync", value ? "1" : "0");
    }

    public static void saveAutoWeigh(boolean value) {
        OptionsStore.putOption("auto_weigh", value ? "1" : "0");
    }

    public static void saveBackupInterval(int value) {
        OptionsStore.putOption("backup_interval", value + "");
    }

    public static void saveBackupPath(String value) {
        OptionsStore.putOption("backup_path", value);
    }

    /**
     * Reads the key saveBakeAllowed writes; clearAiSettings removes it, so this then reads false.
     */
    public static boolean isBakeAllowed() {
        return OptionsStore.getOptionOrDefault("bake_allowed", "0").equals("1");
    }

    public static void saveBakeAllowed(boolean value) {
        OptionsStore.putOption("bake_allowed", value ? "1" : "0");
    }

    public static void saveBakeAutoPrint(boolean value) {
        OptionsStore.putOption("bake_auto_print", value ? "1" : "0");
    }

    /**
     * Integer getters throw NumberFormatException if the stored text is not a whole number, e.g.
     * "" or "6.5". Here the default is 6, which comes back after clearAiSettings.
     */
    public static int getBakeMinutes() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("bake_minutes", "6"));
    }

    public static int getBarcodeDataFormatVersion() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("barcode_data_format_version", "0"));
    }

    public static int getBarcodeFormatIndex() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("barcode_format_index", "0"));
    }

    public static boolean isBarcodeScaleEnabled() {
        return OptionsStore.getOptionOrDefault("barcode_scale_enabled", "0").equals("1");
    }

    public static boolean isBillDetailPrint() {
        return OptionsStore.getOptionOrDefault("bill_detail_print", "1").equals("1");
    }

    public static void saveBoldFont(boolean value) {
        OptionsStore.putOption("bold_font", value ? "1" : "0");
    }

    /**
     * Defaults to 1, not 0, when nothing is stored.
     */
    public static int getCardDirection() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("card_direction", "1"));
    }

    /**
     * clearAccountCache removes this together with cashier_password and cashier_name;
     * login_account is a separate key.
     */
    public static void saveCashierAccount(String value) {
        OptionsStore.putOption("cashier_account", value);
    }

    public static void saveCashierName(String value) {
        OptionsStore.putOption("cashier_name", value);
    }

    public static void saveCashierPassword(String value) {
        OptionsStore.putOption("cashier_password", value);
    }

    public static boolean isCheckAutoSave() {
        return OptionsStore.getOptionOrDefault("check_auto_save", "0").equals("1");
    }

    public static boolean isCheckShowStock() {
        return OptionsStore.getOptionOrDefault("check_show_stock", "0").equals("1");
    }

    public static int getCheckType() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("check_type", "0"));
    }

    /**
     * Paired with saveConfig1323Mode: saving 2 stores "2", which this reads back as 2.
     */
    public static int getConfig1323Mode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("config1323_mode", "0"));
    }

    public static void saveConfig1323Mode(int value) {
        OptionsStore.putOption("config1323_mode", value + "");
    }

    /**
     * Reads the key saveConfig1324Enabled writes; false until "1" is saved.
     */
    public static boolean isConfig1324Enabled() {
        return OptionsStore.getOptionOrDefault("config1324_enabled", "0").equals("1");
    }

    public static void saveConfig1324Enabled(boolean value) {
        OptionsStore.putOption("config1324_enabled", value ? "1" : "0");
    }

    public static boolean isConfig1325Enabled() {
        return OptionsStore.getOptionOrDefault("config1325_enabled", "0").equals("1");
    }

    public static void saveConfig1325Enabled(boolean value) {
        OptionsStore.putOption("config1325_enabled", value ? "1" : "0");
    }

    public static void saveConfig1326Enabled(boolean value) {
        OptionsStore.putOption("config1326_enabled", value ? "1" : "0");
    }

    public static void saveConfig1336Enabled(boolean value) {
        OptionsStore.putOption("config1336_enabled", value ? "1" : "0");
    }

    /**
     * Returns null when nothing is stored; clearUserData removes the key, so null comes back after
     * it.
     */
    public static String getConfig2801Value() {
        return OptionsStore.getOptionOrDefault("config2801_value", null);
    }

    public static void saveConfig2801Value(String value) {
        OptionsStore.putOption("config2801_value", value);
    }

    /**
     * clearUserData removes this flag, so it reads false afterwards.
     */
    public static boolean isConfig9430Enabled() {
        return OptionsStore.getOptionOrDefault("config9430_enabled", "0").equals("1");
    }

    public static void saveConfig9430Enabled(boolean value) {
        OptionsStore.putOption("config9430_enabled", value ? "1" : "0");
    }

    public static boolean isConfirmDelete() {
        return OptionsStore.getOptionOrDefault("confirm_delete", "1").equals("1");
    }

    public static boolean isConfirmExit() {
        return OptionsStore.getOptionOrDefault("confirm_exit", "1").equals("1");
    }

    public static int getConnectionType() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("connection_type", "1"));
    }

    public static boolean isCookingVoice() {
        return OptionsStore.getOptionOrDefault("cooking_voice", "0").equals("1");
    }

    /**
     * Reads 0 until saveCustomerDisplayBaud stores a rate, and again after clearCustomerDisplay.
     */
    public static int getCustomerDisplayBaud() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("customer_display_baud", "0"));
    }

    public static void saveCustomerDisplayBaud(int value) {
        OptionsStore.putOption("customer_display_baud", value + "");
    }

    public static void saveCustomerDisplayClosed(boolean value) {
        OptionsStore.putOption("customer_display_closed", value ? "1" : "0");
    }

    public static void saveCustomerDisplayEnabled(boolean value) {
        OptionsStore.putOption("customer_display_enabled", value ? "1" : "0");
    }

    /**
     * Paired with saveCustomerDisplayType; clearCustomerDisplay brings it back to 0.
     */
    public static int getCustomerDisplayType() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("customer_display_type", "0"));
    }

    public static void saveCustomerDisplayType(int value) {
        OptionsStore.putOption("customer_display_type", value + "");
    }

    public static void saveCustomerDisplayWelcome(boolean value) {
        OptionsStore.putOption("customer_display_welcome", value ? "1" : "0");
    }

    public static boolean isCustomerScanEnabled() {
        return OptionsStore.getOptionOrDefault("customer_scan_enabled", "0").equals("1");
    }

    public static void saveCustomNotice(String value) {
        OptionsStore.putOption("custom_notice", value);
    }

    /**
     * Empty text, not null, when nothing is stored, including after clearUserData.
     */
    public static String getDefaultCategoryCode() {
        return OptionsStore.getOptionOrDefault("default_category_code", "");
    }

    public static void saveDefaultCategoryCode(String value) {
        OptionsStore.putOption("default_category_code", value);
    }

    /**
     * A separate key from default_category_code; clearUserData removes the code but keeps this
     * uid.
     */
    public static void saveDefaultCategoryUid(int value) {
        OptionsStore.putOption("default_category_uid", value + "");
    }

    public static void saveDefaultGuider(int value) {
        OptionsStore.putOption("default_guider", value + "");
    }

    public static void saveDefaultPayment(String value) {
        OptionsStore.putOption("default_payment", value);
    }

    public static int getDeviceModel() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("device_model", "1"));
    }

    /**
     * Reads -1 on an empty store; the parsed default is negative, unlike most integer options
     * here.
     */
    public static int getDeviceType() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("device_type", "-1"));
    }

    public static void saveDiscountPrompt(boolean value) {
        OptionsStore.putOption("discount_prompt", value ? "1" : "0");
    }

    public static int getDisplayColumns() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("display_columns", "0"));
    }

    public static int getDisplayLayout() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("display_layout", "0"));
    }

    public static int getDisplayRows() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("display_rows", "0"));
    }

    public static boolean isDualMonitor() {
        return OptionsStore.getOptionOrDefault("dual_monitor", "0").equals("1");
    }

    public static boolean isDualMonitorAd() {
        return OptionsStore.getOptionOrDefault("dual_monitor_ad", "0").equals("1");
    }

    public static boolean isEditableBarcodeFormat() {
        return OptionsStore.getOptionOrDefault("editable_barcode_format", "0").equals("1");
    }

    public static int getEmptyPlateMode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("empty_plate_mode", "0"));
    }

    public static void saveExpireTime(String value) {
        OptionsStore.putOption("expire_time", value);
    }

    public static void saveFacePay(boolean value) {
        OptionsStore.putOption("face_pay", value ? "1" : "0");
    }

    public static void saveFaceRecognition(boolean value) {
        OptionsStore.putOption("face_recognition", value ? "1" : "0");
    }

    public static void saveFactoryMode(boolean value) {
        OptionsStore.putOption("factory_mode", value ? "1" : "0");
    }

    public static boolean isFastModeScanAdd() {
        return OptionsStore.getOptionOrDefault("fast_mode_scan_add", "1").equals("1");
    }

    /**
     * The "[]" default parses to an empty array, so callers get a zero-length array on an empty
     * store or after clearUserData.
     */
    public static String[] getFavoriteCategories() {
        return gson.fromJson(OptionsStore.getOptionOrDefault("favorite_categories", "[]"), String[].class);
    }

    /**
     * Reads true on an empty store until "0" is written.
     */
    public static boolean isFirstIn() {
        return OptionsStore.getOptionOrDefault("first_in", "1").equals("1");
    }

    public static boolean isFlashSaleEnabled() {
        return OptionsStore.getOptionOrDefault("flash_sale_enabled", "0").equals("1");
    }

    public static void saveFontSize(int value) {
        OptionsStore.putOption("font_size", value + "");
    }

    public static boolean isForbidScanCreate() {
        return OptionsStore.getOptionOrDefault("forbid_scan_create", "0").equals("1");
    }

    public static void saveGridColumns(int value) {
        OptionsStore.putOption("grid_columns", value + "");
    }

    public static void saveGridRows(int value) {
        OptionsStore.putOption("grid_rows", value + "");
    }

    public static void saveGuiderRequired(boolean value) {
        OptionsStore.putOption("guider_required", value ? "1" : "0");
    }

    public static boolean isHangLabelQrcode() {
        return OptionsStore.getOptionOrDefault("hang_label_qrcode", "0").equals("1");
    }

    public static boolean isHangOrderEnabled() {
        return OptionsStore.getOptionOrDefault("hang_order_enabled", "0").equals("1");
    }

    public static void saveHideBuyPrice(boolean value) {
        OptionsStore.putOption("hide_buy_price", value ? "1" : "0");
    }

    public static void saveHideCost(boolean value) {
        OptionsStore.putOption("hide_cost", value ? "1" : "0");
    }

    public static void saveHideProfit(boolean value) {
        OptionsStore.putOption("hide_profit", value ? "1" : "0");
    }

    public static void saveHideStock(boolean value) {
        OptionsStore.putOption("hide_stock", value ? "1" : "0");
    }

    public static void saveHideSupplier(boolean value) {
        OptionsStore.putOption("hide_supplier", value ? "1" : "0");
    }

    public static boolean isHideZeroStock() {
        return OptionsStore.getOptionOrDefault("hide_zero_stock", "0").equals("1");
    }

    public static boolean isHistorySoldOut() {
        return OptionsStore.getOptionOrDefault("history_sold_out", "0").equals("1");
    }

    public static void saveInvoiceEmail(String value) {
        OptionsStore.putOption("invoice_email", value);
    }

    public static void saveInvoiceEnabled(boolean value) {
        OptionsStore.putOption("invoice_enabled", value ? "1" : "0");
    }

    public static void saveInvoiceQrcode(boolean value) {
        OptionsStore.putOption("invoice_qrcode", value ? "1" : "0");
    }

    public static void saveInvoiceTaxNo(String value) {
        OptionsStore.putOption("invoice_tax_no", value);
    }

    public static void saveInvoiceTitle(String value) {
        OptionsStore.putOption("invoice_title", value);
    }

    public static void saveInvoiceType(int value) {
        OptionsStore.putOption("invoice_type", value + "");
    }

    public static boolean isKdsBakeEnabled() {
        return OptionsStore.getOptionOrDefault("kds_bake_enabled", "0").equals("1");
    }

    public static void saveKdsDeviceId(String value) {
        OptionsStore.putOption("kds_device_id", value);
    }

    public static void saveKdsDeviceName(String value) {
        OptionsStore.putOption("kds_device_name", value);
    }

    public static void saveKdsEnabled(boolean value) {
        OptionsStore.putOption("kds_enabled", value ? "1" : "0");
    }

    public static void saveKdsNotify(boolean value) {
        OptionsStore.putOption("kds_notify", value ? "1" : "0");
    }

    public static void saveKdsScreen(boolean value) {
        OptionsStore.putOption("kds_screen", value ? "1" : "0");
    }

    public static void saveKdsServer(String value) {
        OptionsStore.putOption("kds_server", value);
    }

    public static void saveKdsShowRemark(boolean value) {
        OptionsStore.putOption("kds_show_remark", value ? "1" : "0");
    }

    public static void saveKdsShowTable(boolean value) {
        OptionsStore.putOption("kds_show_table", value ? "1" : "0");
    }

    public static void saveKdsSound(boolean value) {
        OptionsStore.putOption("kds_sound", value ? "1" : "0");
    }

    public static void saveKeepScreenOn(boolean value) {
        OptionsStore.putOption("keep_screen_on", value ? "1" : "0");
    }

    public static void saveKitchenBeep(boolean value) {
        OptionsStore.putOption("kitchen_beep", value ? "1" : "0");
    }

    public static void saveKitchenCopies(int value) {
        OptionsStore.putOption("kitchen_copies", value + "");
    }

    public static int getKitchenFontSizeIndex() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("kitchen_font_size_index", "0"));
    }

    public static void saveKitchenMerge(boolean value) {
        OptionsStore.putOption("kitchen_merge", value ? "1" : "0");
    }

    public static int getKitchenPaperMode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("kitchen_paper_mode", "0"));
    }

    public static boolean isKitchenPrintByCategory() {
        return OptionsStore.getOptionOrDefault("kitchen_print_by_category", "0").equals("1");
    }

    public static void saveKitchenPrinterPort(String value) {
        OptionsStore.putOption("kitchen_printer_port", value);
    }

    public static int getKitchenPrintMode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("kitchen_print_mode", "0"));
    }

    public static boolean isKitchenPrintRemark() {
        return OptionsStore.getOptionOrDefault("kitchen_print_remark", "0").equals("1");
    }

    public static boolean isKitchenPrintSerial() {
        return OptionsStore.getOptionOrDefault("kitchen_print_serial", "0").equals("1");
    }

    public static void saveKitchenRemark(String value) {
        OptionsStore.putOption("kitchen_remark", value);
    }

    public static boolean isKitchenSerialEnabled() {
        return OptionsStore.getOptionOrDefault("kitchen_serial_enabled", "0").equals("1");
    }

    /**
     * kitchen_serial_max and kitchen_serial_value both read 0 until stored; nothing here keeps the
     * value at or below the max.
     */
    public static int getKitchenSerialMax() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("kitchen_serial_max", "0"));
    }

    public static int getKitchenSerialValue() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("kitchen_serial_value", "0"));
    }

    public static boolean isLabelAutoCut() {
        return OptionsStore.getOptionOrDefault("label_auto_cut", "0").equals("1");
    }

    public static boolean isLabelContinuous() {
        return OptionsStore.getOptionOrDefault("label_continuous", "0").equals("1");
    }

    /**
     * Defaults to 2 copies when nothing is stored.
     */
    public static int getLabelCopies() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("label_copies", "2"));
    }

    public static int getLabelDensity() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("label_density", "0"));
    }

    public static void saveLabelNewMode(boolean value) {
        OptionsStore.putOption("label_new_mode", value ? "1" : "0");
    }

    public static void saveLabelPrinterPort(String value) {
        OptionsStore.putOption("label_printer_port", value);
    }

    public static boolean isLabelPrintName() {
        return OptionsStore.getOptionOrDefault("label_print_name", "1").equals("1");
    }

    public static boolean isLabelPrintPrice() {
        return OptionsStore.getOptionOrDefault("label_print_price", "0").equals("1");
    }

    public static void saveLabelRotate(boolean value) {
        OptionsStore.putOption("label_rotate", value ? "1" : "0");
    }

    public static void saveLastCouponCode(String value) {
        OptionsStore.putOption("last_coupon_code", value);
    }

    public static boolean isLedShowPrice() {
        return OptionsStore.getOptionOrDefault("led_show_price", "0").equals("1");
    }

    public static boolean isLedShowTotal() {
        return OptionsStore.getOptionOrDefault("led_show_total", "0").equals("1");
    }

    public static int getLocalOrderCount() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("local_order_count", "0"));
    }

    public static int getLocalServicePort() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("local_service_port", "0"));
    }

    public static void saveLockScreen(boolean value) {
        OptionsStore.putOption("lock_screen", value ? "1" : "0");
    }

    public static void saveLoginAccount(String value) {
        OptionsStore.putOption("login_account", value);
    }

    public static void saveLoginPassword(String value) {
        OptionsStore.putOption("login_password", value);
    }

    public static void saveMaxDiscount(int value) {
        OptionsStore.putOption("max_discount", value + "");
    }

    public static void saveMemberCardType(int value) {
        OptionsStore.putOption("member_card_type", value + "");
    }

    public static void saveMemberDefault(String value) {
        OptionsStore.putOption("member_default", value);
    }

    /**
     * clearMemberSettings removes this key, after which it reads 0.
     */
    public static int getMemberLabelCopies() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("member_label_copies", "0"));
    }

    public static int getMenuImageMode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("menu_image_mode", "1"));
    }

    /**
     * One key per menu: menu "drinks" with sorted true stores "1" under "menu_sorted_drinks". A
     * null menu gives the key "menu_sorted_null".
     */
    public static void saveMenuSorted(String menu, boolean sorted) {
        OptionsStore.putOption("menu_sorted_" + menu, sorted ? "1" : "0");
    }

    /**
     * null when nothing is stored; clearUserData removes it.
     */
    public static String getMeToken() {
        return OptionsStore.getOptionOrDefault("me_token", null);
    }

    public static int getMoneyCodeMode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("money_code_mode", "1"));
    }

    /**
     * Returned as text, "10" by default; callers parse it themselves.
     */
    public static String getMoneyCodeUnit() {
        return OptionsStore.getOptionOrDefault("money_code_unit", "10");
    }

    public static void saveMultiColorVoice(boolean value) {
        OptionsStore.putOption("multi_color_voice", value ? "1" : "0");
    }

    public static int getMultiplePayMode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("multiple_pay_mode", "0"));
    }

    public static void saveNetPrinterIp(String value) {
        OptionsStore.putOption("net_printer_ip", value);
    }

    /**
     * Kept as text with default "9315"; after clearPrinterSettings this reads "9315" again.
     */
    public static String getNetPrinterPort() {
        return OptionsStore.getOptionOrDefault("net_printer_port", "9315");
    }

    /**
     * Paired with getNetPrinterPort; the value is not checked to be numeric.
     */
    public static void saveNetPrinterPort(String value) {
        OptionsStore.putOption("net_printer_port", value);
    }

    public static void saveNetPrinterType(int value) {
        OptionsStore.putOption("net_printer_type", value + "");
    }

    public static boolean isNotifyBirthday() {
        return OptionsStore.getOptionOrDefault("notify_birthday", "0").equals("1");
    }

    public static boolean isNotifyCall() {
        return OptionsStore.getOptionOrDefault("notify_call", "0").equals("1");
    }

    public static boolean isNotifyCoupon() {
        return OptionsStore.getOptionOrDefault("notify_coupon", "0").equals("1");
    }

    public static boolean isNotifyDelivery() {
        return OptionsStore.getOptionOrDefault("notify_delivery", "0").equals("1");
    }

    public static boolean isNotifyExpire() {
        return OptionsStore.getOptionOrDefault("notify_expire", "0").equals("1");
    }

    public static boolean isNotifyMessage() {
        return OptionsStore.getOptionOrDefault("notify_message", "0").equals("1");
    }

    public static boolean isNotifyOrder() {
        return OptionsStore.getOptionOrDefault("notify_order", "0").equals("1");
    }

    public static boolean isNotifyPayment() {
        return OptionsStore.getOptionOrDefault("notify_payment", "0").equals("1");
    }

    public static boolean isNotifyQueue() {
        return OptionsStore.getOptionOrDefault("notify_queue", "0").equals("1");
    }

    public static boolean isNotifyRefund() {
        return OptionsStore.getOptionOrDefault("notify_refund", "0").equals("1");
    }

    public static boolean isNotifyReserve() {
        return OptionsStore.getOptionOrDefault("notify_reserve", "0").equals("1");
    }

    public static boolean isNotifySelfOrder() {
        return OptionsStore.getOptionOrDefault("notify_self_order", "0").equals("1");
    }

    public static boolean isNotifyStock() {
        return OptionsStore.getOptionOrDefault("notify_stock", "0").equals("1");
    }

    /**
     * Unlike the other notify_ flags, this one defaults to on.
     */
    public static boolean isNotifyTakeout() {
        return OptionsStore.getOptionOrDefault("notify_takeout", "1").equals("1");
    }

    public static void saveOpenDrawerOnCash(boolean value) {
        OptionsStore.putOption("open_drawer_on_cash", value ? "1" : "0");
    }

    public static void saveOrderConfirm(boolean value) {
        OptionsStore.putOption("order_confirm", value ? "1" : "0");
    }

    public static void saveOrderMode(int value) {
        OptionsStore.putOption("order_mode", value + "");
    }

    public static boolean isPosReportEnabled() {
        return OptionsStore.getOptionOrDefault("pos_report_enabled", "0").equals("1");
    }

    public static boolean isPrintCancelOrder() {
        return OptionsStore.getOptionOrDefault("print_cancel_order", "0").equals("1");
    }

    public static boolean isPrintCustomerInfo() {
        return OptionsStore.getOptionOrDefault("print_customer_info", "0").equals("1");
    }

    /**
     * Defaults to on; reads false only once "0" is stored.
     */
    public static boolean isPrintEnabled() {
        return OptionsStore.getOptionOrDefault("print_enabled", "1").equals("1");
    }

    public static int getPrinterBufferMode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("printer_buffer_mode", "0"));
    }

    public static int getPrinterDensity() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("printer_density", "0"));
    }

    public static boolean isPrintGuider() {
        return OptionsStore.getOptionOrDefault("print_guider", "0").equals("1");
    }

    public static boolean isPrintInvoiceQrcode() {
        return OptionsStore.getOptionOrDefault("print_invoice_qrcode", "1").equals("1");
    }

    public static void savePrintKitchen(boolean value) {
        OptionsStore.putOption("print_kitchen", value ? "1" : "0");
    }

    public static void savePrintLabel(boolean value) {
        OptionsStore.putOption("print_label", value ? "1" : "0");
    }

    public static void savePrintLabelAuto(boolean value) {
        OptionsStore.putOption("print_label_auto", value ? "1" : "0");
    }

    public static int getPrintMode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("print_mode", "0"));
    }

    public static boolean isPrintOncePerWeek() {
        return OptionsStore.getOptionOrDefault("print_once_per_week", "0").equals("1");
    }

    /**
     * The default is empty text, not "[]" as for favorite_categories; callers must handle what
     * parsing empty text returns.
     */
    public static boolean[] getPrintOptions() {
        return gson.fromJson(OptionsStore.getOptionOrDefault("print_options", ""), boolean[].class);
    }

    /**
     * Returns null on an empty store, like getReceiptTitle, getStoreTag and getVoicePhrases.
     */
    public static String getPrintOptionText() {
        return OptionsStore.getOptionOrDefault("print_option_text", null);
    }

    public static boolean isPrintOrderNo() {
        return OptionsStore.getOptionOrDefault("print_order_no", "0").equals("1");
    }

    public static boolean isPrintOrderQrcode() {
        return OptionsStore.getOptionOrDefault("print_order_qrcode", "0").equals("1");
    }

    public static boolean isPrintPreTicket() {
        return OptionsStore.getOptionOrDefault("print_pre_ticket", "1").equals("1");
    }

    public static boolean isPrintProductionOrder() {
        return OptionsStore.getOptionOrDefault("print_production_order", "0").equals("1");
    }

    public static void savePrintReceipt(boolean value) {
        OptionsStore.putOption("print_receipt", value ? "1" : "0");
    }

    public static boolean isPrintRoomCode() {
        return OptionsStore.getOptionOrDefault("print_room_code", "0").equals("1");
    }

    public static void savePrintTable(boolean value) {
        OptionsStore.putOption("print_table", value ? "1" : "0");
    }

    public static boolean isPrintTakeoutLabel() {
        return OptionsStore.getOptionOrDefault("print_takeout_label", "0").equals("1");
    }

    public static boolean isPrintTakeoutOrder() {
        return OptionsStore.getOptionOrDefault("print_takeout_order", "0").equals("1");
    }

    public static boolean isPrintTakeoutReceipt() {
        return OptionsStore.getOptionOrDefault("print_takeout_receipt", "0").equals("1");
    }

    public static void savePrintTotalEnabled(boolean value) {
        OptionsStore.putOption("print_total_enabled", value ? "1" : "0");
    }

    public static boolean isPrintWeekly() {
        return OptionsStore.getOptionOrDefault("print_weekly", "0").equals("1");
    }

    public static boolean isPushStreamEnabled() {
        return OptionsStore.getOptionOrDefault("push_stream_enabled", "0").equals("1");
    }

    /**
     * A number kept as text, "5" by default; callers convert it.
     */
    public static String getQrcodePrefixLength() {
        return OptionsStore.getOptionOrDefault("qrcode_prefix_length", "5");
    }

    public static void saveQueueDisplay(boolean value) {
        OptionsStore.putOption("queue_display", value ? "1" : "0");
    }

    public static void saveQueueMode(int value) {
        OptionsStore.putOption("queue_mode", value + "");
    }

    public static void saveQueueNumber(int value) {
        OptionsStore.putOption("queue_number", value + "");
    }

    public static void saveQueueVoice(boolean value) {
        OptionsStore.putOption("queue_voice", value ? "1" : "0");
    }

    /**
     * saveReceiptCopies(2) stores "2", which this reads back as 2; reads 0 when unset.
     */
    public static int getReceiptCopies() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("receipt_copies", "0"));
    }

    public static void saveReceiptCopies(int value) {
        OptionsStore.putOption("receipt_copies", value + "");
    }

    public static int getReceiptFontSizeIndex() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("receipt_font_size_index", "0"));
    }

    public static void saveReceiptFooter(String value) {
        OptionsStore.putOption("receipt_footer", value);
    }

    public static void saveReceiptLogoEnabled(boolean value) {
        OptionsStore.putOption("receipt_logo_enabled", value ? "1" : "0");
    }

    public static String getReceiptTitle() {
        return OptionsStore.getOptionOrDefault("receipt_title", null);
    }

    public static boolean isRecordPriceEdit() {
        return OptionsStore.getOptionOrDefault("record_price_edit", "0").equals("1");
    }

    public static int getRefreshInterval() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("refresh_interval", "0"));
    }

    public static void saveRememberPassword(boolean value) {
        OptionsStore.putOption("remember_password", value ? "1" : "0");
    }

    public static int getReservePrintCopies() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("reserve_print_copies", "0"));
    }

    public static boolean isRetailWithoutAuth() {
        return OptionsStore.getOptionOrDefault("retail_without_auth", "1").equals("1");
    }

    public static void saveRobotEnabled(boolean value) {
        OptionsStore.putOption("robot_enabled", value ? "1" : "0");
    }

    public static void saveRobotType(int value) {
        OptionsStore.putOption("robot_type", value + "");
    }

    public static boolean isScaleAccumulate() {
        return OptionsStore.getOptionOrDefault("scale_accumulate", "0").equals("1");
    }

    public static boolean isScaleAutoAdd() {
        return OptionsStore.getOptionOrDefault("scale_auto_add", "0").equals("1");
    }

    public static void saveScaleAutoAdd(boolean value) {
        OptionsStore.putOption("scale_auto_add", value ? "1" : "0");
    }

    public static boolean isScaleAutoZero() {
        return OptionsStore.getOptionOrDefault("scale_auto_zero", "0").equals("1");
    }

    public static void saveScaleAutoZero(boolean value) {
        OptionsStore.putOption("scale_auto_zero", value ? "1" : "0");
    }

    /**
     * Text, empty by default; clearScaleSettings returns it to empty.
     */
    public static String getScaleBaudRate() {
        return OptionsStore.getOptionOrDefault("scale_baud_rate", "");
    }

    public static boolean isScaleCheckLevel() {
        return OptionsStore.getOptionOrDefault("scale_check_level", "0").equals("1");
    }

    /**
     * Defaults to 1; clearScaleSettings brings that default back.
     */
    public static int getScaleConnectMode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("scale_connect_mode", "1"));
    }

    /**
     * Paired with saveScaleDecimals; reads 0 when unset or after clearScaleSettings.
     */
    public static int getScaleDecimals() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("scale_decimals", "0"));
    }

    /**
     * Stored as decimal text that getScaleDecimals reads back, so saving -1 also reads back -1.
     */
    public static void saveScaleDecimals(int value) {
        OptionsStore.putOption("scale_decimals", value + "");
    }

    /**
     * Defaults to 100 rather than 0.
     */
    public static int getScaleMaxPercent() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("scale_max_percent", "100"));
    }

    public static String getScaleModel() {
        return OptionsStore.getOptionOrDefault("scale_model", "");
    }

    public static void saveScaleModel(String value) {
        OptionsStore.putOption("scale_model", value);
    }

    /**
     * Device path default "/dev/ttyS4", read again after clearScaleSettings.
     */
    public static String getScaleSerialPort() {
        return OptionsStore.getOptionOrDefault("scale_serial_port", "/dev/ttyS4");
    }

    public static boolean isScaleShowPrice() {
        return OptionsStore.getOptionOrDefault("scale_show_price", "0").equals("1");
    }

    public static boolean isScaleStable() {
        return OptionsStore.getOptionOrDefault("scale_stable", "0").equals("1");
    }

    public static boolean isScaleTare() {
        return OptionsStore.getOptionOrDefault("scale_tare", "0").equals("1");
    }

    public static int getScaleWeightDigitsIndex() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("scale_weight_digits_index", "0"));
    }

    public static boolean isScanAddQuantity() {
        return OptionsStore.getOptionOrDefault("scan_add_quantity", "0").equals("1");
    }

    public static void saveScreenMode(int value) {
        OptionsStore.putOption("screen_mode", value + "");
    }

    public static void saveSecondScreen(boolean value) {
        OptionsStore.putOption("second_screen", value ? "1" : "0");
    }

    public static void saveSecondScreenType(int value) {
        OptionsStore.putOption("second_screen_type", value + "");
    }

    public static void saveSelfServiceCount(int value) {
        OptionsStore.putOption("self_service_count", value + "");
    }

    public static void saveSelfServiceMember(boolean value) {
        OptionsStore.putOption("self_service_member", value ? "1" : "0");
    }

    public static void saveSelfServiceMode(boolean value) {
        OptionsStore.putOption("self_service_mode", value ? "1" : "0");
    }

    public static void saveSelfServicePrint(boolean value) {
        OptionsStore.putOption("self_service_print", value ? "1" : "0");
    }

    public static void saveSelfServiceTimeout(int value) {
        OptionsStore.putOption("self_service_timeout", value + "");
    }

    public static void saveSelfServiceType(int value) {
        OptionsStore.putOption("self_service_type", value + "");
    }

    public static boolean isSellAllSlip() {
        return OptionsStore.getOptionOrDefault("sell_all_slip", "0").equals("1");
    }

    public static void saveShowBarcode(boolean value) {
        OptionsStore.putOption("show_barcode", value ? "1" : "0");
    }

    public static void saveShowCategory(boolean value) {
        OptionsStore.putOption("show_category", value ? "1" : "0");
    }

    /**
     * Defaults to on, unlike the neighbouring show_ flags.
     */
    public static boolean isShowCategoryImage() {
        return OptionsStore.getOptionOrDefault("show_category_image", "1").equals("1");
    }

    public static boolean isShowCustomerDisplay() {
        return OptionsStore.getOptionOrDefault("show_customer_display", "0").equals("1");
    }

    public static boolean isShowCustomerPrice() {
        return OptionsStore.getOptionOrDefault("show_customer_price", "0").equals("1");
    }

    public static boolean isShowDishImage() {
        return OptionsStore.getOptionOrDefault("show_dish_image", "0").equals("1");
    }

    public static void saveShowGuide(boolean value) {
        OptionsStore.putOption("show_guide", value ? "1" : "0");
    }

    public static void saveShowGuideTips(boolean value) {
        OptionsStore.putOption("show_guide_tips", value ? "1" : "0");
    }

    public static void saveShowHotKeys(boolean value) {
        OptionsStore.putOption("show_hot_keys", value ? "1" : "0");
    }

    public static void saveShowImage(boolean value) {
        OptionsStore.putOption("show_image", value ? "1" : "0");
    }

    public static boolean isShowNetWeight() {
        return OptionsStore.getOptionOrDefault("show_net_weight", "0").equals("1");
    }

    public static void saveShowPrice(boolean value) {
        OptionsStore.putOption("show_price", value ? "1" : "0");
    }

    public static boolean isShowProductCode() {
        return OptionsStore.getOptionOrDefault("show_product_code", "0").equals("1");
    }

    public static boolean isShowProductImage() {
        return OptionsStore.getOptionOrDefault("show_product_image", "0").equals("1");
    }

    /**
     * Writes the key isShowProductImage reads.
     */
    public static void saveShowProductImage(boolean value) {
        OptionsStore.putOption("show_product_image", value ? "1" : "0");
    }

    public static boolean isShowRefundButton() {
        return OptionsStore.getOptionOrDefault("show_refund_button", "0").equals("1");
    }

    public static void saveShowSecondScreen(boolean value) {
        OptionsStore.putOption("show_second_screen", value ? "1" : "0");
    }

    public static boolean isShowSellerRemark() {
        return OptionsStore.getOptionOrDefault("show_seller_remark", "0").equals("1");
    }

    public static void saveShowSpec(boolean value) {
        OptionsStore.putOption("show_spec", value ? "1" : "0");
    }

    public static void saveShowStockAmount(boolean value) {
        OptionsStore.putOption("show_stock_amount", value ? "1" : "0");
    }

    public static boolean isShowStockInList() {
        return OptionsStore.getOptionOrDefault("show_stock_in_list", "0").equals("1");
    }

    public static boolean isShowTareWeight() {
        return OptionsStore.getOptionOrDefault("show_tare_weight", "0").equals("1");
    }

    public static void saveShowTips(boolean value) {
        OptionsStore.putOption("show_tips", value ? "1" : "0");
    }

    public static void saveShowUnit(boolean value) {
        OptionsStore.putOption("show_unit", value ? "1" : "0");
    }

    public static boolean isShowUnitPrice() {
        return OptionsStore.getOptionOrDefault("show_unit_price", "1").equals("1");
    }

    public static boolean isShowWeighPanel() {
        return OptionsStore.getOptionOrDefault("show_weigh_panel", "1").equals("1");
    }

    public static void saveSoundEnabled(boolean value) {
        OptionsStore.putOption("sound_enabled", value ? "1" : "0");
    }

    public static int getStockDecimals() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("stock_decimals", "0"));
    }

    public static int getStockPrintInterval() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("stock_print_interval", "0"));
    }

    public static void saveStockWarningEnabled(boolean value) {
        OptionsStore.putOption("stock_warning_enabled", value ? "1" : "0");
    }

    public static void saveStoreAddress(String value) {
        OptionsStore.putOption("store_address", value);
    }

    public static void saveStoreId(int value) {
        OptionsStore.putOption("store_id", value + "");
    }

    /**
     * null on an empty store; clearUserData removes it.
     */
    public static String getStoreTag() {
        return OptionsStore.getOptionOrDefault("store_tag", null);
    }

    public static boolean isStoreTagEnabled() {
        return OptionsStore.getOptionOrDefault("store_tag_enabled", "0").equals("1");
    }

    public static int getStoreTagMode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("store_tag_mode", "0"));
    }

    public static void saveSupplierId(int value) {
        OptionsStore.putOption("supplier_id", value + "");
    }

    public static void saveSyncInterval(int value) {
        OptionsStore.putOption("sync_interval", value + "");
    }

    public static void saveSyncOnStart(boolean value) {
        OptionsStore.putOption("sync_on_start", value ? "1" : "0");
    }

    public static void saveTableCallEnabled(boolean value) {
        OptionsStore.putOption("table_call_enabled", value ? "1" : "0");
    }

    public static void saveTableCopies(int value) {
        OptionsStore.putOption("table_copies", value + "");
    }

    public static void saveTableMerge(boolean value) {
        OptionsStore.putOption("table_merge", value ? "1" : "0");
    }

    public static void saveTableMode(int value) {
        OptionsStore.putOption("table_mode", value + "");
    }

    public static int getTablePaperMode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("table_paper_mode", "0"));
    }

    public static void saveTablePrinterIp(String value) {
        OptionsStore.putOption("table_printer_ip", value);
    }

    public static void saveTablePrinterPort(String value) {
        OptionsStore.putOption("table_printer_port", value);
    }

    public static boolean isTablePrintPrice() {
        return OptionsStore.getOptionOrDefault("table_print_price", "1").equals("1");
    }

    public static boolean isTablePrintRemark() {
        return OptionsStore.getOptionOrDefault("table_print_remark", "1").equals("1");
    }

    /**
     * Both tag copies and tag gap default to 2.
     */
    public static int getTagCopies() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("tag_copies", "2"));
    }

    public static int getTagGap() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("tag_gap", "2"));
    }

    public static void saveTakeoutAuto(boolean value) {
        OptionsStore.putOption("takeout_auto", value ? "1" : "0");
    }

    public static void saveTakeoutAutoAccept(boolean value) {
        OptionsStore.putOption("takeout_auto_accept", value ? "1" : "0");
    }

    public static void saveTakeoutAutoPrint(boolean value) {
        OptionsStore.putOption("takeout_auto_print", value ? "1" : "0");
    }

    public static void saveTakeoutEleme(boolean value) {
        OptionsStore.putOption("takeout_eleme", value ? "1" : "0");
    }

    public static void saveTakeoutKoubei(boolean value) {
        OptionsStore.putOption("takeout_koubei", value ? "1" : "0");
    }

    public static void saveTakeoutMeituan(boolean value) {
        OptionsStore.putOption("takeout_meituan", value ? "1" : "0");
    }

    public static void saveTakeoutMode(int value) {
        OptionsStore.putOption("takeout_mode", value + "");
    }

    public static boolean isTakeoutPlatformFilter() {
        return OptionsStore.getOptionOrDefault("takeout_platform_filter", "0").equals("1");
    }

    public static void saveThirdPartyAccount(String value) {
        OptionsStore.putOption("third_party_account", value);
    }

    public static void saveThirdPartyEnabled(boolean value) {
        OptionsStore.putOption("third_party_enabled", value ? "1" : "0");
    }

    public static void saveThirdPartyToken(String value) {
        OptionsStore.putOption("third_party_token", value);
    }

    public static void saveTicketCopies(int value) {
        OptionsStore.putOption("ticket_copies", value + "");
    }

    public static void saveTicketPrefixEnabled(boolean value) {
        OptionsStore.putOption("ticket_prefix_enabled", value ? "1" : "0");
    }

    public static void saveTicketPrefixMode(int value) {
        OptionsStore.putOption("ticket_prefix_mode", value + "");
    }

    public static void saveTrayCount(int value) {
        OptionsStore.putOption("tray_count", value + "");
    }

    public static void saveTrayEnabled(boolean value) {
        OptionsStore.putOption("tray_enabled", value ? "1" : "0");
    }

    public static int getTrayLabelCount() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("tray_label_count", "0"));
    }

    public static boolean isTyroEnabled() {
        return OptionsStore.getOptionOrDefault("tyro_enabled", "0").equals("1");
    }

    public static void saveUnlockCode(String value) {
        OptionsStore.putOption("unlock_code", value);
    }

    /**
     * Device path default "/dev/ttyUSB0" when nothing is stored.
     */
    public static String getUsbDevicePort() {
        return OptionsStore.getOptionOrDefault("usb_device_port", "/dev/ttyUSB0");
    }

    public static boolean isUseBestPrice() {
        return OptionsStore.getOptionOrDefault("use_best_price", "0").equals("1");
    }

    public static boolean isUseCashDrawer() {
        return OptionsStore.getOptionOrDefault("use_cash_drawer", "0").equals("1");
    }

    /**
     * Writes the key isUseCashDrawer reads; clearPrinterSettings does not remove it.
     */
    public static void saveUseCashDrawer(boolean value) {
        OptionsStore.putOption("use_cash_drawer", value ? "1" : "0");
    }

    public static void saveUseLabelPrinter(boolean value) {
        OptionsStore.putOption("use_label_printer", value ? "1" : "0");
    }

    public static void saveUseMemberCard(boolean value) {
        OptionsStore.putOption("use_member_card", value ? "1" : "0");
    }

    public static void saveUseNetPrinter(boolean value) {
        OptionsStore.putOption("use_net_printer", value ? "1" : "0");
    }

    public static void saveUseSerialLedDisplay(boolean value) {
        OptionsStore.putOption("use_serial_led_display", value ? "1" : "0");
    }

    public static void saveUseSerialPrinter(boolean value) {
        OptionsStore.putOption("use_serial_printer", value ? "1" : "0");
    }

    public static void saveUseUsbLabelPrinter(boolean value) {
        OptionsStore.putOption("use_usb_label_printer", value ? "1" : "0");
    }

    public static void saveUseUsbPrinter(boolean value) {
        OptionsStore.putOption("use_usb_printer", value ? "1" : "0");
    }

    public static boolean isUseVirtualCode() {
        return OptionsStore.getOptionOrDefault("use_virtual_code", "0").equals("1");
    }

    public static void saveVibrateEnabled(boolean value) {
        OptionsStore.putOption("vibrate_enabled", value ? "1" : "0");
    }

    public static boolean isVipScoreEnabled() {
        return OptionsStore.getOptionOrDefault("vip_score_enabled", "0").equals("1");
    }

    public static boolean isVirtualWarehouseEnabled() {
        return OptionsStore.getOptionOrDefault("virtual_warehouse_enabled", "0").equals("1");
    }

    public static String getVirtualWarehouseName() {
        return OptionsStore.getOptionOrDefault("virtual_warehouse_name", null);
    }

    public static void saveVoiceBroadcast(boolean value) {
        OptionsStore.putOption("voice_broadcast", value ? "1" : "0");
    }

    /**
     * Empty text by default, as are getVoiceWakeWord and getScaleModel.
     */
    public static String getVoiceEngine() {
        return OptionsStore.getOptionOrDefault("voice_engine", "");
    }

    public static boolean isVoiceListenMode() {
        return OptionsStore.getOptionOrDefault("voice_listen_mode", "0").equals("1");
    }

    public static String getVoicePhrases() {
        return OptionsStore.getOptionOrDefault("voice_phrases", null);
    }

    public static void saveVoiceRepeat(boolean value) {
        OptionsStore.putOption("voice_repeat", value ? "1" : "0");
    }

    public static boolean isVoiceShowCount() {
        return OptionsStore.getOptionOrDefault("voice_show_count", "0").equals("1");
    }

    public static void saveVoiceSpeed(int value) {
        OptionsStore.putOption("voice_speed", value + "");
    }

    public static String getVoiceWakeWord() {
        return OptionsStore.getOptionOrDefault("voice_wake_word", "");
    }

    /**
     * Reads -1 on an empty store, like getDeviceType.
     */
    public static int getVoidReasonId() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("void_reason_id", "-1"));
    }

    public static int getVoidReasonMode() {
        return Integer.parseInt(OptionsStore.getOptionOrDefault("void_reason_mode", "0"));
    }

    public static void saveWarehouseId(int value) {
        OptionsStore.putOption("warehouse_id", value + "");
    }

    public static boolean isWebOrderAutoExecute() {
        return OptionsStore.getOptionOrDefault("web_order_auto_execute", "0").equals("1");
    }

    public static void saveWeighingMode(boolean value) {
        OptionsStore.putOption("weighing_mode", value ? "1" : "0");
    }

    public static boolean isWeighMinusEnabled() {
        return OptionsStore.getOptionOrDefault("weigh_minus_enabled", "0").equals("1");
    }

    public static void saveWeighPrefix(String value) {
        OptionsStore.putOption("weigh_prefix", value);
    }

    public static void saveWeighSuffix(String value) {
        OptionsStore.putOption("weigh_suffix", value);
    }

    public static void saveWeighUnit(String value) {
        OptionsStore.putOption("weigh_unit", value);
    }

    public static boolean isWholesaleTiered() {
        return OptionsStore.getOptionOrDefault("wholesale_tiered", "0").equals("1");
    }

    /**
     * Removes only the cashier keys; login_account and login_password are cleared by
     * clearLoginInfo.
     */
    public static void clearAccountCache() {
        removeOptions("cashier_account", "cashier_password", "cashier_name");
    }

    /**
     * Afterwards isAiScaleEnabled and isBakeAllowed read false and getBakeMinutes reads 6.
     */
    public static void clearAiSettings() {
        removeOptions("ai_scale_enabled", "bake_allowed", "bake_auto_print", "bake_minutes");
    }

    /**
     * Also removes show_customer_display and both led_ keys, so isLedShowPrice and isLedShowTotal
     * read false afterwards.
     */
    public static void clearCustomerDisplay() {
        removeOptions("customer_display_type", "customer_display_baud", "customer_display_enabled",
                "customer_display_welcome", "customer_display_closed", "show_customer_display",
                "led_show_price", "led_show_total");
    }

    /**
     * remember_password goes with the credentials, so it reads as unset afterwards.
     */
    public static void clearLoginInfo() {
        removeOptions("login_account", "login_password", "remember_password");
    }

    /**
     * Afterwards getMemberLabelCopies reads 0; member_card_type and member_default are gone too.
     */
    public static void clearMemberSettings() {
        removeOptions("use_member_card", "member_card_type", "member_default",
                "member_label_copies");
    }

    /**
     * net_printer_port falls back to "9315", print_mode and printer_density to 0. The use_ printer
     * flags and print_options are kept.
     */
    public static void clearPrinterSettings() {
        removeOptions("net_printer_ip", "net_printer_port", "net_printer_type",
                "kitchen_printer_port", "label_printer_port", "table_printer_ip",
                "table_printer_port", "printer_density", "printer_buffer_mode", "print_mode");
    }

    /**
     * Afterwards getScaleSerialPort reads "/dev/ttyS4", getScaleConnectMode 1, getScaleMaxPercent
     * 100, and getScaleModel and getScaleBaudRate empty text.
     */
    public static void clearScaleSettings() {
        removeOptions("scale_model", "scale_baud_rate", "scale_serial_port", "scale_connect_mode",
                "scale_decimals", "scale_auto_zero", "scale_auto_add", "scale_stable",
                "scale_tare", "scale_check_level", "scale_show_price", "scale_accumulate",
                "scale_max_percent", "scale_weight_digits_index");
    }

    /**
     * Afterwards getMeToken, getStoreTag and getConfig2801Value return null,
     * getDefaultCategoryCode empty text, and getFavoriteCategories the "[]" default.
     * default_category_uid stays.
     */
    public static void clearUserData() {
        removeOptions("store_tag", "store_tag_enabled", "store_tag_mode", "me_token",
                "config2801_value", "config9430_enabled", "favorite_categories",
                "default_category_code");
    }

    /**
     * Removes each key by its own call, in the order given; with no arguments nothing is removed.
     */
    private static void removeOptions(String... options) {
        for (String option : options) {
            OptionsStore.removeOption(option);
        }
    }
}
