/*
 * Keeps the app-wide configuration in public static fields and reloads them from the persisted
 * Settings store, from the synced config, option, template and rule tables, and from string
 * resources. refreshSettings is the main entry point, and it calls the loaders in an order that
 * matters because later steps read fields set by earlier ones. loadUserConfigs first restores
 * every config-driven field to its default, then passes each stored row to applyUserConfig, which
 * switches on the row's type number. resetSettings and resetDefaults write defaults back to
 * Settings and clear in-memory state, and the stop methods halt polling and the system service.
 */
package cn.valririo.www.app;

import android.content.Context;
import android.text.TextUtils;

import cn.garravan.valririo.sync.entity.SyncAlipayBPaasNfcMemberSetting;
import cn.garravan.valririo.sync.entity.SyncBarcodeDataFormat;
import cn.garravan.valririo.sync.entity.SyncClientPrintTemplate;
import cn.garravan.valririo.sync.entity.SyncCustomerDepositRule;
import cn.garravan.valririo.sync.entity.SyncTravelToCustomerRule;
import cn.garravan.valririo.sync.entity.SyncUserConfig;
import cn.garravan.valririo.sync.entity.SyncUserLanguage;
import cn.garravan.valririo.sync.entity.SyncUserOption;
import cn.garravan.valririo.sync.entity.SyncUserOptionExt;
import cn.garravan.valririo.sync.entity.SyncUserProductAttributeConfig;
import cn.valririo.www.ai.sync.AiImageSync;
import cn.valririo.www.api.BrotherUserHolder;
import cn.valririo.www.api.VipValidity;
import cn.valririo.www.api.WebOrderManager;
import cn.valririo.www.basket.SnGenerator;
import cn.valririo.www.mirle.MiRleStore;
import cn.valririo.www.db.AlipayBPaasNfcMemberSettingTable;
import cn.valririo.www.db.AlipayTouchDeviceWhitelistTable;
import cn.valririo.www.db.BarcodeDataFormatTable;
import cn.valririo.www.db.ClientPrintTemplateTable;
import cn.valririo.www.db.CustomerDepositRuleTable;
import cn.valririo.www.db.LabelTemplateDao;
import cn.valririo.www.db.PackageLabelModeDao;
import cn.valririo.www.db.TravelToCustomerRuleTable;
import cn.valririo.www.db.UserConfigTable;
import cn.valririo.www.db.UserOptionExtTable;
import cn.valririo.www.db.UserOptionTable;
import cn.valririo.www.db.UserProductAttributeConfigTable;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.ExecutorHolder;
import cn.valririo.www.http.config.HttpConfig;
import cn.valririo.www.invoice.InvoiceInfo;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.CloudBarcodeDataFormat;
import cn.valririo.www.mo.CustomerConsumePwdVerifyConfig;
import cn.valririo.www.mo.CustomerConsumeSmsVerifyConfig;
import cn.valririo.www.mo.SdkPieceFormat;
import cn.valririo.www.hangorder.OptionsStore;
import cn.valririo.www.prefs.Settings;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.res.R;
import cn.valririo.www.service.SystemService;
import cn.valririo.www.service.TakeOutPollingService;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.service.notify.NotifyDomains;
import cn.valririo.www.service.notify.NotifyStampCache;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.JsonFields;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.LocaleUtil;
import cn.valririo.www.util.M1CardHolder;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.AlipayTouchConfig;
import cn.valririo.www.vo.DeliverBean;
import cn.valririo.www.vo.KdsBakeResult;
import cn.valririo.www.vo.PackageLabelMode;
import cn.valririo.www.vo.SdkConfiguration;
import cn.valririo.www.vo.SdkLabelPrintingTemplate;
import cn.valririo.www.vo.UserLanguageConfig;
import cn.valririo.www.vo.VipUserQuery;
import cn.valririo.www.vo.WanYouConfig;
import cn.valririo.www.weborder.WebOrderAutoExecutor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AppSettings {
  /**
   * Set only from type 1322 rows through Integer.parseInt, so a non-numeric value throws out of
   * applyUserConfig. resetUserConfigDefaults puts it back to 0 before each load.
   */
  public static int config1322Value;
  public static SyncUserLanguage userLanguage;
  /**
   * Derived by updateLanguageFlag and never set directly elsewhere in this class. It is true only
   * when both userLanguage and languageCode are present and they match. After either input
   * changes, updateLanguageFlag must run again or this flag keeps its old answer.
   */
  public static boolean languageMatched;
  public static String storeTag;
  public static boolean storeTagEnabled;
  public static int storeTagMode;
  public static int displayLayout;
  public static int displayColumns;
  public static int displayRows;
  public static boolean posTicketPrint;
  public static boolean config9430Enabled;
  public static AlipayTouchConfig alipayTouchConfig;
  public static SyncAlipayBPaasNfcMemberSetting nfcMemberSetting;
  public static String chitPrinterTemplate80;
  /**
   * Compared against fixed names by the company checks at the end of the class, by refreshSettings
   * (for the pro feature and the tyro switch) and by resetSettings (for the recognition mode).
   * This class never reassigns it, so the initializer decides those branches unless other code
   * changes it.
   */
  public static String company = "Valririo";
  public static String deliveryPrinterTemplate80;
  public static String domain;
  public static String kitchenPrinterTemplate80;
  /**
   * The initial 30 by 40 matches the height and width that resetSettings saves. refreshSettings
   * overwrites both from Settings on every call.
   */
  public static int labelHeight = 30;
  public static int labelWidth = 40;
  public static String preTicketPrinterTemplate;
  public static String preTicketPrinterTemplate80;
  public static int productOrder;
  public static String reservePrinterTemplate;
  public static String reservePrinterTemplate80;
  public static boolean primaryEnabled = true;
  /**
   * Gates the block in resetSettings that restores advert content, voice speed, bold font, table
   * merge, print total, advert type and title, and scale auto-zero. When false, those saved values
   * survive a reset.
   */
  public static boolean resetAdvertOnLogout = true;
  public static String languageCode = "zh_CN";
  public static String extraTemplate;
  public static String extraTemplate80;
  public static boolean useDispatch;
  public static boolean printEnabled = true;
  public static boolean autoPrintReceipt;
  public static boolean autoPrintKitchen;
  public static boolean config1250Enabled;
  /**
   * Ticket paper width text read in refreshSettings. When the kitchen or table paper mode is 0,
   * kitchenPaper58 and tablePaper58 come from comparing this value with exactly "58mm", so any
   * other text counts as wide paper.
   */
  public static String paperWidth = "58mm";
  /**
   * loadPrinterTemplates fills the three receipt templates. The 32 field comes from the option's
   * plain ticket template, the 48 field from its 80 variant and the 64 field from its 110 variant.
   * Each falls back to a built-in text when blank or when no option row exists.
   */
  public static String receiptTemplate48;
  public static String receiptTemplate32;
  public static String receiptTemplate64;
  /**
   * Holds only rows matching enable=1. loadSortTypes reloads it, and only when a user option row
   * is present, so otherwise the earlier list stays.
   */
  public static List<SyncClientPrintTemplate> clientPrintTemplates;
  public static String kitchenPrinterTemplate58;
  public static String chitPrinterTemplate58;
  /**
   * loadLabelTemplates chooses these six fields. defaultLabelTemplate holds label type 1,
   * printerSpec type 0, labelTemplate type 2, labelType3Template type 3, labelType5Template type 5
   * and labelType6Template type 6. Each one is null when no matching row exists.
   */
  public static SdkLabelPrintingTemplate defaultLabelTemplate;
  public static SdkLabelPrintingTemplate printerSpec;
  public static SdkLabelPrintingTemplate labelTemplate;
  public static SdkLabelPrintingTemplate labelType3Template;
  public static SdkLabelPrintingTemplate labelType5Template;
  public static SdkLabelPrintingTemplate labelType6Template;
  public static String deliveryPrinterTemplate;
  public static String allocationTemplateNarrow;
  public static String allocationTemplateWide;
  /**
   * Set by loadBarcodeFormats. It is either the code format of the cloud barcode format's current
   * entry, or the AppConstants.languageCodes entry at the saved scale barcode type index.
   */
  public static String scaleBarcodeType = "";
  public static int scaleType;
  public static boolean secondaryEnabled = true;
  public static boolean printTakeoutOrder;
  public static boolean printTakeoutLabel;
  public static boolean printCancelOrder;
  public static boolean showTotalAmount;
  public static boolean showChange;
  public static int receiptCopies;
  public static int labelGap = 2;
  public static boolean reverseLabelPrint;
  public static boolean labelContinuous;
  public static int labelOffsetX;
  public static int labelOffsetY;
  public static int labelDensity;
  public static boolean showBarcode;
  public static boolean labelPrintPrice;
  public static boolean labelPrintName = true;
  public static boolean showDateTime;
  public static int labelCopies = 2;
  public static boolean labelAutoCut;
  public static int tagGap = 2;
  public static int tagCopies = 2;
  public static int localOrderCount;
  public static int takeoutCount;
  public static boolean takeoutAutoPrint = true;
  public static boolean takeoutVoice;
  public static boolean showProductImage;
  public static String receiptTitle;
  public static int receiptFontSize = 1;
  public static boolean printOrderNo;
  public static boolean printBarcode = true;
  public static boolean tablePaper58;
  public static int kitchenFontSize = 1;
  public static boolean printByCategory;
  public static boolean kitchenPaper58;
  public static boolean kitchenPrintRemark;
  public static boolean beepEnabled = true;
  public static boolean kitchenMerge = true;
  public static boolean tablePrintPrice = true;
  public static boolean tablePrintRemark = true;
  public static boolean tablePrintTotal = true;
  public static boolean showCustomerInfo;
  public static boolean printGuider;
  public static int deviceMode;
  public static boolean useCashDrawer;
  public static boolean drawerOpened;
  public static boolean autoOpenDrawer = true;
  public static boolean drawerRequirePassword;
  public static boolean printQrcode = true;
  public static boolean printOrderQrcode;
  public static boolean showCustomerDisplay;
  public static boolean printTakeoutReceipt;
  public static boolean config147Enabled;
  public static boolean config174Enabled;
  /**
   * DecimalUtil.parse fills this from type 565 rows, and the reset sets it to null. Readers must
   * therefore handle null when the table has no such row.
   */
  public static BigDecimal config565Value;
  public static String config1004Value;
  /**
   * Derived together with config1004Value. It holds the two digits after a leading "1-" when the
   * whole value has that shape, otherwise null. For "1-07" the suffix is "07".
   */
  public static String config1004Suffix;
  public static boolean config161Enabled;
  public static int config502Value;
  public static boolean config1044Off;
  public static boolean config951Enabled;
  public static boolean config160Enabled;
  public static boolean config131Enabled;
  public static boolean config140Enabled;
  public static boolean config1957Enabled;
  public static String config192Value;
  public static boolean config1085Enabled = true;
  public static boolean config1725Enabled;
  public static boolean config193Enabled;
  public static boolean travelToCustomerEnabled;
  public static int customerDisplayBaud;
  public static int customerDisplayType;
  /**
   * These default device paths are also what resetSettings saves back for the serial printer, the
   * label printer and the LED display. Changing an initializer therefore changes what a reset
   * saves.
   */
  public static String serialPrinterPort = "/dev/ttySerialPrinter";
  public static String serialLabelPrinterPort = "/dev/ttySerialLabelPrinter";
  public static String serialLedDisplayPort = "/dev/ttySerialLedDisplay";
  public static String serialScalePort = "/dev/ttySerialScale";
  public static String defaultSerialIndex = "0";
  public static String usbSerialPort = "/dev/ttyUSB0";
  public static int printMode;
  public static boolean scaleAutoZero;
  public static boolean scaleStable;
  public static boolean scaleTare;
  public static int scaleDecimals;
  public static boolean scaleCheckLevel;
  public static boolean scaleShowPrice;
  public static boolean scaleAutoAdd;
  /**
   * refreshSettings stores the saved index plus two, so index 0 means 2 digits and index 1 means
   * 3.
   */
  public static int scaleWeightDigits = 2;
  public static boolean ledShowPrice;
  public static boolean ledShowTotal;
  public static int scanType;
  public static boolean config101Enabled;
  public static boolean config156Enabled;
  public static boolean config132Enabled;
  public static boolean config133Enabled;
  public static boolean config130Enabled;
  /**
   * Inside applyUserConfig this is only ever set to true, by types 113, 114, 115, 171, 202, 501
   * and 208 with value "1", and never back to false. Only resetUserConfigDefaults or resetSettings
   * turn it off, so one enabling row among many is enough.
   */
  public static boolean moduleGroupEnabled;
  public static boolean config117Enabled;
  public static boolean config126Enabled;
  public static boolean config102Enabled = true;
  public static boolean config120Enabled = true;
  public static boolean config148Enabled = true;
  /**
   * The Off-named fields (128, 151, 1044, 1067) take "value equals 0". Each one is true only for
   * exactly "0", and false for "1", "2", an empty string or any other text.
   */
  public static boolean config128Off = true;
  public static boolean config506Enabled;
  public static boolean scaleAccumulate;
  public static int scaleMaxPercent = 100;
  public static boolean showNetWeight;
  public static boolean showTareWeight;
  public static boolean showUnitPrice = true;
  public static String config159Value = "0";
  public static boolean config151Off = true;
  public static String config123Value = "0";
  public static boolean config150Enabled;
  public static int config169Value;
  public static boolean showSellerRemark;
  public static boolean config139Enabled;
  public static boolean config163Enabled = true;
  public static boolean config181Enabled = true;
  public static boolean useBestPrice;
  public static boolean config106Enabled;
  public static boolean config185Enabled;
  public static boolean config122Enabled;
  public static String wxQueueQrcodeUrl;
  public static boolean kitchenPrintSerial;
  public static boolean kitchenSerialEnabled;
  public static int kitchenSerialValue;
  public static int kitchenSerialMax;
  /**
   * Holds either DecimalUtil.defaultRate after a reset, or DecimalUtil.alternateRate when a type
   * 2401 row holds exactly "1".
   */
  public static BigDecimal config2401Rate;
  /**
   * A value of -1 or below means no unit. Any other value indexes the price_label_conversion_units
   * string array, and loadPriceUnit copies that entry into priceLabelConversionUnit.
   */
  public static int priceLabelConversionUnitIndex = -1;
  public static String priceLabelConversionUnit;
  public static String scaleModel = "";
  public static String scaleBaudRate = "";
  public static String scalePort = "";
  /**
   * Non-null only when config1302Enabled is on and enabled barcode formats exist for all three
   * code types: the current one, the first one and the second one.
   */
  public static CloudBarcodeDataFormat cloudBarcodeFormat;
  public static String barcodeFormat = "";
  public static String weighDevicePort = "";
  public static int scaleOffset;
  public static int localServerPort = 2222;
  public static boolean barcodeScaleEnabled;
  /**
   * refreshSettings reads this from Settings, then forces it to 1 when config1065Enabled is on.
   * isSpecialDevice and the bakeEnabled formula see the value after that override.
   */
  public static int deviceType = -1;
  public static int deviceModel = 1;
  public static boolean showCustomerPrice;
  public static int tablePaperMode;
  public static boolean useVirtualCode;
  public static boolean config1324Enabled;
  public static boolean[] printOptions;
  public static String printOptionText;
  public static int checkMode;
  public static int checkType;
  public static int checkCount;
  public static int checkPage;
  public static int checkStep = 1;
  public static boolean checkAutoSave;
  public static boolean checkShowStock;
  public static boolean checkBlind;
  public static boolean config820Enabled;
  public static boolean config822Enabled;
  public static boolean config823Enabled;
  public static boolean labelPrintAll;
  public static int kitchenPrintMode;
  public static Integer kitchenPrinterId;
  public static boolean config1215Enabled = true;
  public static boolean hangOrderEnabled;
  public static boolean learningPermission;
  public static boolean notifyOrder;
  public static boolean notifyTakeout = true;
  public static boolean notifyReserve;
  public static boolean notifyQueue;
  public static boolean notifyCall;
  public static boolean notifyPayment;
  public static boolean notifyRefund;
  public static boolean notifyStock;
  public static boolean notifyExpire;
  public static boolean notifyBirthday;
  public static boolean notifyCoupon;
  public static boolean notifyMessage;
  public static boolean notifyDelivery;
  public static boolean notifySelfOrder;
  public static boolean recordPriceEdit;
  public static boolean config952Enabled;
  public static int voidReasonMode;
  public static boolean config137Enabled;
  public static boolean config250Enabled;
  public static boolean allowEditFinishedOrder;
  public static boolean showStockInList;
  public static boolean hideZeroStock;
  public static int stockDecimals;
  public static boolean confirmDelete = true;
  public static boolean confirmExit = true;
  public static boolean showCategoryImage = true;
  public static boolean showProductCode;
  public static String[] favoriteCategories;
  /**
   * refreshSettings looks this up by the saved package label index; an index of -1 or below means
   * none. loadLabelTemplates picks type 3 and type 5 templates only while this field is null.
   */
  public static PackageLabelMode packageLabelMode;
  public static boolean wholesaleMode;
  public static boolean wholesaleTiered;
  public static boolean alwaysShowQuantityButtons;
  public static boolean config601Enabled;
  /**
   * Defaults to 500. A type 602 value that is not an integer puts it back to 500 instead of
   * throwing.
   */
  public static long config602Value = 500L;
  public static boolean scanAddQuantity;
  public static boolean showDishImage;
  public static boolean flashSaleEnabled;
  public static boolean virtualWarehouseEnabled;
  public static String virtualWarehouseName;
  public static boolean forbidScanCreate;
  public static boolean config567Enabled;
  public static boolean config208Enabled;
  public static boolean labelSplitMode;
  public static boolean printRoomCode;
  public static int unattendedMode;
  public static int voiceAssistantMode;
  public static boolean allowCarryOver;
  public static int trayLabelCount;
  public static boolean config1001Enabled;
  public static int config1083Value;
  public static boolean config1142Enabled;
  public static boolean config1043Enabled;
  public static boolean config1137Enabled = true;
  public static int cardDirection = 1;
  public static boolean config1136Enabled;
  public static boolean hangLabelQrcode;
  public static boolean printProductionOrder;
  public static boolean printPreTicket = true;
  public static boolean printWeekly;
  public static boolean printOncePerWeek;
  public static int refreshInterval;
  public static boolean showRefundButton;
  public static boolean config1175Enabled;
  public static String[] config1153Values;
  public static boolean config222Enabled = true;
  public static boolean config1094Enabled;
  public static int config1179Value = 3;
  public static boolean config1241Enabled;
  public static int memberLabelCopies;
  public static int voidReasonId = -1;
  public static boolean printCashierReceipt = true;
  public static boolean printRelatedTicket = true;
  public static boolean config1069Enabled;
  public static boolean config1952Enabled;
  /**
   * Holds the saved port, but refreshSettings replaces it with 8888 while an account is logged in
   * and VipValidity.isVip709Valid() returns true.
   */
  public static int localServicePort;
  public static boolean historySoldOut;
  public static boolean weighMinusEnabled;
  public static boolean config1067Off;
  public static boolean config1065Enabled;
  public static boolean fastModeScanAdd = true;
  public static boolean showWeighPanel = true;
  public static boolean aiScaleEnabled;
  public static boolean bakeEnabled;
  public static int bakeMinutes = 6;
  public static boolean config1027Enabled;
  public static WanYouConfig wanYouConfig;
  /**
   * refreshSettings turns a saved density of 0 into 8 and uses any other saved value unchanged.
   */
  public static int printerDensity = 8;
  /**
   * refreshSettings parses this from the printer_speeds array entry at the saved position. When
   * that entry equals the no_speed_limit string, it becomes Integer.MAX_VALUE instead.
   */
  public static int printerSpeed = 70;
  public static int labelSpeed = 70;
  public static int printerBufferMode;
  public static boolean config1121Enabled;
  public static boolean config1120Enabled;
  public static boolean config195Enabled = true;
  public static boolean config127Enabled;
  public static boolean config104Enabled = true;
  public static SyncCustomerDepositRule customerDepositRule;
  public static boolean singleCheckUploadUnit;
  public static boolean autoPrintReserve;
  public static int reservePrintCopies;
  public static boolean kdsBakeEnabled;
  public static boolean dualMonitor;
  public static boolean dualMonitorAd;
  public static boolean sellAllSlip;
  public static boolean customerScanEnabled;
  public static boolean editableBarcodeFormat;
  public static boolean config1966Enabled;
  public static boolean voiceShowCount;
  public static boolean pushStreamEnabled;
  public static boolean config7560Enabled = true;
  public static int config1956Value = 1;
  public static boolean config200Enabled;
  public static boolean config1021Enabled = true;
  public static boolean config1171Enabled;
  public static String meToken;
  public static int multiplePayMode;
  public static boolean depositEnabled;
  public static int config1954Value;
  public static boolean config1182Enabled;
  public static String config802Value;
  public static int qrcodePrefixLength = 5;
  public static CustomerConsumePwdVerifyConfig pwdVerifyConfig;
  public static CustomerConsumeSmsVerifyConfig smsVerifyConfig;
  public static CustomerConsumeSmsVerifyConfig extraSmsVerifyConfig;
  public static SdkPieceFormat pieceFormat;
  public static String qrCodeFormat;
  public static boolean config7805Enabled;
  /**
   * Integer pay method IDs parsed from the user option's comma-separated list. After
   * loadPrinterTemplates has run it is at least an empty list, never null.
   */
  public static List<Integer> wipePayMethodCodes;
  public static String[] config6739Values;
  public static Integer config107Value;
  /**
   * refreshSettings replaces this with the saved unit moved three decimal places to the left. A
   * saved 10 becomes 0.010, and 1000 becomes 1.000.
   */
  public static BigDecimal moneyCodeUnit = new BigDecimal(0.01);
  public static int moneyCodeMode = 1;
  public static String config2801Value = "";
  public static boolean vipScoreEnabled = false;
  public static boolean allowRevoke = true;
  public static boolean printInvoiceQrcode = true;
  public static boolean config980Enabled = false;
  public static boolean config1325Enabled = false;
  public static boolean takeoutPlatformFilter = false;
  public static boolean config1334Enabled = true;
  public static boolean config2003Enabled = false;
  public static int emptyPlateMode = 0;
  public static boolean autoPrintHangTicket = true;
  public static boolean retailWithoutAuth = true;
  /**
   * matchThreshold comes from a saved float. secondMatchThreshold comes from a saved string
   * through Float.parseFloat, which throws if that string is not a number.
   */
  public static float matchThreshold = 0.7F;
  public static float secondMatchThreshold = 0.7F;
  public static boolean config2700Enabled = false;
  public static boolean config2063Enabled = true;
  public static boolean config7396Enabled = true;
  public static boolean config451Enabled = false;
  public static boolean cookingVoice = false;
  public static int menuImageMode = 1;
  public static int stockPrintInterval = 0;
  /**
   * Static initializers run in textual order, so this field takes the value of usbSerialPort,
   * which is declared earlier. refreshSettings later replaces it from Settings.
   */
  public static String usbDevicePort = usbSerialPort;
  public static boolean billDetailPrint = true;
  public static boolean autoClearTable = true;
  public static boolean config3612Enabled = true;
  public static String clearTablePrinter = null;
  public static boolean autoKitchenOrder = false;
  public static boolean config6482Enabled = false;
  public static int config2957Value = 0;
  public static boolean config2503Enabled = false;
  public static BigDecimal config4233Value = new BigDecimal(5);
  public static String defaultSerialPort = "/dev/ttyS4";
  public static int scaleConnectMode = 1;
  public static String scaleSerialPort = "/dev/ttyS4";
  public static boolean proFeatureEnabled = false;
  public static boolean soldOutSummary = false;
  /**
   * applyFirstInConfig writes this field and saves it, turning a value of 1 into 2.
   * refreshSettings then reads it back from Settings.
   */
  public static int config1323Mode = 0;
  public static boolean config4788Enabled = true;
  public static BigDecimal config1285Value = null;
  public static int voiceLanguage = 0;
  public static ArrayList<Integer> accountTypes = new ArrayList<>(8);
  public static int voiceTimeout = 30;
  public static String voicePhrases = null;
  public static String voiceWakeWord = "";
  public static boolean voiceListenMode = false;
  public static String voiceEngine = "";
  public static boolean config7048Enabled = false;
  public static String config1938Value = "";
  public static int config1059Value = 0;
  public static boolean config4614Enabled = true;
  public static String config9798Value = "";
  public static boolean tyroEnabled = false;
  public static boolean config1295Enabled = false;
  public static boolean config1296Enabled = false;
  public static boolean config1289Enabled = false;
  public static boolean config3965Enabled = false;
  public static boolean config1302Enabled = false;
  /**
   * Type 1303 rows choose between the barcode table's first and second code types.
   * loadBarcodeFormats matches enabled formats against this value to find the current one.
   */
  public static int currentBarcodeCodeType = 1;
  public static boolean posReportEnabled = false;
  public static boolean config6767Enabled = false;
  public static int config1012Value = 0;
  public static boolean config1953Enabled = true;
  public static boolean config1298Enabled = false;
  public static boolean config9404Enabled = false;
  public static boolean config9081Enabled = false;
  public static boolean config5256Enabled = false;
  public static boolean config4803Enabled = true;
  public static int barcodeDataFormatVersion = 0;
  public static boolean config5731Enabled = false;
  public static boolean config2137Enabled = false;
  public static boolean config5050Enabled = false;
  public static boolean config1340Enabled = false;
  public static boolean stockFlowInEnabled = false;
  public static boolean stockFlowOutEnabled = false;
  public static boolean config8712Enabled = false;
  public static VipUserQuery vipUserQuery = null;
  public static boolean config1347Enabled = false;
  public static boolean selfPrintAll = false;
  /**
   * Derived from the saved refresh choice. Choices 1 to 6 map to 1, 2, 5, 10, 15 and 30 minutes in
   * milliseconds, and any other choice gives 0.
   */
  public static int refreshIntervalMillis = 0;
  // Set from assets/option.properties by ManagerApp.loadOptionProperties.
  public static boolean queueMode;
  public static boolean highQualityImage;
  public static boolean optionLoaded;
  public static String oemCompanyName;
  public static String oemTel;
  // The queue industry chosen in IndustryChoiceActivity: 1 food, 4 baby, 8 leisure, -1 not chosen.
  public static int industryCode = -1;
  public static int roundingMode;
  public static int networkType;
  public static boolean printLogo = true;
  public static boolean labelBline;
  public static int labelBlineHeight = 2;
  public static int labelBlineMargin = 2;
  public static boolean showDaySeq;
  public static boolean showDeliveryType;
  public static boolean showShelfLife;
  public static boolean showLabelMessage = true;
  public static boolean hostPrintTableReceipt = true;
  public static String matchingAlgorithm;
  public static String recognitionMode;
  public static String hysStartNum;
  public static boolean hostClientEnabled;
  public static boolean isPhone;
  public static boolean wholesaleEnabled;
  public static boolean productTagEnabled;
  public static boolean customerPriceEnabled;
  public static boolean isOverseas;
  public static boolean cameraChecked;
  public static boolean isOrderReceiveDisabled;
  public static String defaultScaleType = "0";
  public static String selfSaleDefalutBoxPort;
  public static String selfRetailDefalutBoxPort;
  public static int replenishMode;
  public static SdkLabelPrintingTemplate labelSpec;
  public static SdkLabelPrintingTemplate labelTemplateConfig;
  public static SdkLabelPrintingTemplate extraLabelTemplate;
  public static SdkLabelPrintingTemplate secondaryLabelTemplate;
  public static String labelFormat;
  public static int labelStartX;
  public static int labelStartY;
  public static boolean reversePrint;
  public static int weightUnitId;
  public static String weightUnitName;
  public static int weightType;
  public static int weightUnit;
  public static int alternateWeightUnit;
  public static int unitSystem;
  public static BigDecimal unitDivisor = BigDecimal.ONE;
  public static String defaultUnit;
  public static int isWeightingUseDefaultUnit;
  public static String barcodePrefix;
  public static int decimalPlaces;
  public static int amountScale;
  public static int priceScale;
  public static int quantityDecimalDigits;
  public static int quantityDigit;
  public static boolean allowUnknownProduct;
  public static boolean aiStudyMode;
  public static String detectMode;
  public static int appMode;
  public static int workMode;
  public static boolean industryEnabled;
  public static boolean noLegacyMode;
  public static boolean isIndustryVersion;
  public static int versionType;
  public static int terminalType;
  public static int businessMode;
  public static int middlePortType;
  public static int registerMode;
  public static int salesMode;
  public static int sellingMode;
  public static int showMode;
  public static int timeoutLevel;
  public static int customerInfoMaskMode;
  public static int customerQueryMode;
  public static int prepareCouponMode;
  public static int receiptPrintType;
  public static String receiptTemplateName;
  public static int yiCanKitchenVersion;
  public static int batchSortType;
  public static int bufferKb;
  public static int newProductDays;
  public static int newProductPeriodDays;
  public static int pollIntervalSec;
  public static int reservationPrintAheadMinutes;
  public static Integer flowOutPriceType;
  public static String clientModeName;
  public static String orderNoPrefix;
  public static String sessionId;
  public static String teaMakerCode;
  public static String uid;
  public static String waimaiAmountOption = "";
  public static BigDecimal waimaiDiscount;
  public static boolean waimaiIncludeShippingFee;
  public static List<Integer> roundingPayMethods = new ArrayList<>(0);
  public static List<Integer> specialPayMethods = new ArrayList<>(0);
  public static boolean addProduct;
  public static boolean autoConfirm;
  public static boolean autoFillOnlinePayOrder;
  public static boolean autoPrintTicket;
  public static boolean batchEnabled;
  public static boolean caseProductEnabled;
  public static boolean clearPendingOnCheckout;
  public static boolean combinedTicketPrint;
  public static boolean debugPrint;
  public static boolean defaultPrintFlag;
  public static boolean otherPrintFlag;
  public static boolean enableBatch;
  public static boolean enableStockOccupation;
  public static boolean enableWeightScaleWmq;
  public static boolean enableWrap;
  public static boolean errorLogEnabled;
  public static boolean logEnabled;
  public static boolean flowInShowProductNo;
  public static boolean flowInShowSupplier;
  public static boolean flowInShowCategory;
  public static boolean flowInShowSubtotal;
  public static boolean flowInShowUnit;
  public static boolean flowInShowLastPurchasePrice;
  public static boolean hangEnabled;
  public static boolean hangOrderSyncEnabled;
  public static boolean ignoreNetworkCheck;
  public static boolean isAltClient;
  public static boolean isDeliveryEnabled;
  public static boolean isDemoMode;
  public static boolean isLockEnabled;
  public static boolean isMultiCustomerMode;
  public static boolean isNetWorkStatic;
  public static boolean isNewDeviceManagement;
  public static boolean isOffline;
  public static boolean isOnlySupportPhoneRecharge;
  public static boolean isSessionNumFixed;
  public static boolean joinCommonAttribute;
  public static boolean limitedSyncMode;
  public static boolean limitStockEnabled;
  public static boolean markNoLargeFont;
  public static boolean markNoPrintProducts;
  public static boolean mergeDiscountItems;
  public static boolean multiUnitMode;
  public static boolean narrowDelivery;
  public static boolean narrowHighUid;
  public static boolean narrowPaper;
  public static boolean oemDevice;
  public static boolean paymentVoiceEnabled;
  public static boolean pendingTableSyncEnabled;
  public static boolean pocketMode;
  public static boolean pointAndCouponEnabled;
  public static boolean pointExchangeRuleEnabled;
  public static boolean priceExcludesTax;
  public static boolean printFeedbackQr;
  public static boolean printImageEnabled;
  public static boolean printKitchenForRefund;
  public static boolean printLabelForAllDelivery;
  public static boolean printPassProductCost;
  public static boolean printProductBarcode;
  public static boolean printSelfOrderLabelImmediately;
  public static boolean productBatchEnabled;
  public static boolean productFlowEnabled;
  public static boolean restaurantStockCheck;
  public static boolean reverseAddedItems;
  public static boolean reverseProductOrder;
  public static boolean rewardRandomCoupon;
  public static boolean saleGuiderEnabled;
  public static boolean scaleBarcodeCountAsOne;
  public static boolean scaleEnabled;
  public static int selfCashiering;
  public static boolean selfOrderEnabled;
  public static boolean sellPriceContainsTaxFee;
  public static boolean serviceFeeAfterDiscount;
  public static boolean serviceFeeTaxable;
  public static boolean serviceFeeTaxEnabled;
  public static boolean shoppingCarCombined;
  public static boolean shoppingCardDisabled;
  public static boolean showBarcodePrefix;
  public static boolean showCouponOnClientDisplay;
  public static boolean showCurrentLatestOrderFirst;
  public static boolean showPriceWithoutTax;
  public static boolean showUnknownProducts;
  public static boolean skipLanCheck;
  public static boolean snAsNumberName;
  public static boolean soundPoolEnabled;
  public static boolean splitTakeawayCombo;
  public static boolean strictStockCheck;
  public static boolean syncEnabled = true;
  public static boolean tagWeighLogEnabled;
  public static boolean takeOutEnabled = true;
  public static boolean takeOutPollEnabled;
  public static boolean taxIncluded;
  public static boolean taxIncludedInPrice;
  public static boolean usePointExchange;
  public static boolean useShowSellPrice;
  public static boolean useSnFallback;
  public static boolean wx;

  /**
   * 停止轮询服务及系统服务
   */
  public static void stopBackgroundServices() {
    // Polling stops before the system service does. The null check skips stopSelf when no service
    // instance exists. Any exception from reaching or stopping the service is only logged, so the
    // caller continues either way.
    stopPollingServices();
    try {
      if (SystemService.getInstance() != null) {
        SystemService.getInstance().stopSelf();
      }
    } catch (Exception e) {
      AppLog.printException(e);
    }
  }

  /**
   * 停止所有轮询服务
   */
  public static void stopPollingServices() {
    // The take-out polling service is stopped every time. The web order executor is stopped only
    // while the web-order auto-execute setting is on.
    TakeOutPollingService.stopService(ManagerApp.getInstance());
    if (Settings.isWebOrderAutoExecute()) {
      WebOrderAutoExecutor.getInstance().stop();
    }
  }

  /**
   * Writes default values for login, printer, scale, display, member, take-out, KDS, AI and
   * invoice settings back into Settings, and clears the matching in-memory fields and caches.
   * Nothing is read back here, so fields not touched keep their values until refreshSettings runs.
   * Printer ports get fixed defaults: 9315 for net and kitchen, 9602 for label, and 8899 for
   * table.
   */
  public static void resetSettings() {
    Settings.saveShowGuide(true);
    Settings.clearAccountCache();
    Settings.saveTableMode(0);
    Settings.saveTicketCopies(0);
    Settings.setShopName("");
    Settings.saveStoreAddress("");
    Settings.saveCashierAccount("");
    Settings.saveCashierPassword("");
    Settings.saveCashierName("");
    Settings.saveLoginAccount("");
    Settings.saveLoginPassword("");
    Settings.saveRememberPassword(true);
    Settings.clearLoginInfo();
    Settings.saveUseNetPrinter(false);
    Settings.saveNetPrinterType(0);
    Settings.saveNetPrinterIp("");
    Settings.setKitchenPrinterIpInfo("");
    Settings.saveKitchenPrinterPort("9315");
    Settings.saveNetPrinterPort("9315");
    Settings.setLabelPrinterIpInfo("");
    Settings.saveLabelPrinterPort("9602");
    Settings.saveUseLabelPrinter(false);
    Settings.saveTablePrinterIp("");
    Settings.saveTablePrinterPort("8899");
    Settings.setBtAddr("");
    Settings.saveBtEnable(false);
    Settings.setLabelBtAddr("");
    Settings.setLabelBtEnable(false);
    // These fields are reset directly because refreshSettings is not called here. Both paper flags
    // stay on wide paper until the paper modes are read again.
    printEnabled = true;
    kitchenPaper58 = false;
    tablePaper58 = false;
    Settings.clearPrinterSettings();
    // Restarts the serial numbering and clears the saved clerk serial and last clerk in
    // OptionsStore alongside it.
    SnGenerator.resetSn();
    OptionsStore.putOption("clerk_serial", "0");
    OptionsStore.putOption("clerk_last", "");
    Settings.saveUsbInfo(null);
    Settings.saveUseUsbPrinter(false);
    Settings.saveUseUsbLabelPrinter(false);
    Settings.saveAutoCutPaper(true);
    // Gap 2, width 40 and height 30 match the initial values of labelGap, labelWidth and
    // labelHeight. The template UIDs of 0 that follow make the next loadLabelTemplates fall back
    // to default or first-found templates.
    Settings.setLabelGap(2);
    Settings.setLabelWidth(40);
    Settings.setLabelHeight(30);
    Settings.setLabelPrintingTemplateUid(0L);
    Settings.setProductTemplateUid(0L);
    Settings.setPriceLabelTemplateUid(0L);
    Settings.setPackageLabelTemplateUid(0L);
    Settings.setSmartLabelTemplateUid(0L);
    Settings.setMultiProductOneLabelTemplateUid(0L);
    Settings.saveReceiptCopies(2);
    Settings.savePrintReceipt(true);
    Settings.saveReceiptFooter("");
    Settings.savePrintKitchen(true);
    Settings.savePrintTable(true);
    Settings.savePrintLabel(true);
    Settings.savePrintLabelAuto(false);
    Settings.saveKitchenCopies(0);
    Settings.saveKitchenBeep(true);
    Settings.saveTableCopies(0);
    Settings.saveCustomerDisplayType(0);
    Settings.saveCustomerDisplayBaud(0);
    Settings.saveFontSize(28);
    Settings.clearCustomerDisplay();
    Settings.saveSoundEnabled(true);
    Settings.saveVibrateEnabled(false);
    Settings.saveKeepScreenOn(false);
    Settings.saveAutoStart(false);
    Settings.saveUseSerialPrinter(false);
    // The device path fields declared above serve as the restored serial port defaults here.
    Settings.setSerialPrinterPort(serialPrinterPort);
    Settings.setSerialLabelPrinterPort(serialLabelPrinterPort);
    Settings.setSerialLedPort(serialLedDisplayPort);
    Settings.saveUseSerialLedDisplay(false);
    Settings.clearScaleSettings();
    Settings.saveScaleModel("");
    Settings.setScaleUnit(1);
    Settings.saveScaleDecimals(1);
    Settings.saveUseCashDrawer(false);
    Settings.saveOpenDrawerOnCash(false);
    Settings.saveStockWarningEnabled(false);
    Settings.saveMaxDiscount(100);
    Settings.saveLabelRotate(false);
    Settings.saveUseMemberCard(false);
    Settings.clearMemberSettings();
    Settings.saveMemberDefault("");
    Settings.saveHideCost(false);
    Settings.saveHideStock(false);
    Settings.saveHideSupplier(false);
    Settings.saveHideBuyPrice(false);
    Settings.saveHideProfit(false);
    Settings.saveShowBarcode(true);
    Settings.saveShowCategory(true);
    Settings.saveShowPrice(true);
    Settings.saveShowUnit(true);
    Settings.saveShowSpec(true);
    Settings.saveShowImage(true);
    Settings.saveShowStockAmount(false);
    moduleGroupEnabled = false;
    config117Enabled = false;
    config126Enabled = false;
    Settings.saveAutoSync(false);
    Settings.saveSyncInterval(0);
    Settings.saveTableCallEnabled(false);
    Settings.saveBackupInterval(0);
    Settings.saveScaleAutoAdd(false);
    config506Enabled = false;
    Settings.saveBackupPath("");
    Settings.saveOrderMode(1);
    Settings.saveCustomerDisplayEnabled(true);
    Settings.saveCustomerDisplayWelcome(true);
    Settings.saveTakeoutMode(0);
    Settings.saveSyncOnStart(false);
    Settings.saveAutoBackup(false);
    Settings.saveQueueMode(0);
    Settings.saveQueueNumber(0);
    // A boxed -1 marks no selection. It is passed to the Integer-taking save methods for
    // warehouse, supplier and store further down.
    Integer noSelection = -1;
    Settings.saveDefaultCategoryUid(-1);
    Settings.saveDiscountPrompt(false);
    Settings.saveVoiceBroadcast(true);
    Settings.saveVoiceRepeat(false);
    Settings.saveDefaultPayment(null);
    Settings.saveDefaultGuider(-1);
    Settings.saveQueueVoice(false);
    Settings.saveQueueDisplay(true);
    Settings.saveSelfServiceMode(false);
    Settings.saveSelfServiceMember(false);
    Settings.saveSelfServicePrint(false);
    Settings.saveFaceRecognition(false);
    Settings.saveFacePay(false);
    Settings.saveScreenMode(0);
    Settings.saveShowSecondScreen(true);

    // Drops the selected HTTP entry and gives the entry list a new empty list, so any code still
    // holding the old list keeps its previous contents.
    HttpConfig.currentEntry = null;
    HttpConfig.entries = new ArrayList<>();

    // Advert content and these display and scale options are restored only when
    // resetAdvertOnLogout is true; otherwise they keep their saved values.
    if (resetAdvertOnLogout) {
      Settings.saveVoiceSpeed(2);
      Settings.saveAdvertImage(null);
      Settings.saveAdvertVideo(null);
      Settings.saveAdvertText(null);
      Settings.saveAdvertUrl(null);
      Settings.saveBoldFont(true);
      Settings.saveTableMerge(true);
      Settings.savePrintTotalEnabled(true);
      Settings.saveAdvertType(-1);
      Settings.saveAdvertTitle(null);
      Settings.saveScaleAutoZero(false);
    }

    Settings.saveReceiptLogoEnabled(false);
    // The selected label templates are dropped from memory. The UIDs saved as 0 above make the
    // next loadLabelTemplates choose fresh ones.
    printerSpec = null;
    labelTemplate = null;
    labelType3Template = null;
    labelType5Template = null;
    labelType6Template = null;

    config137Enabled = false;

    Settings.saveExpireTime("3099-01-01 00:00:00");
    Settings.saveOrderConfirm(false);
    Settings.saveTakeoutAutoPrint(false);
    Settings.saveTicketPrefixMode(0);
    Settings.saveGuiderRequired(false);
    Settings.saveWarehouseId(noSelection);
    Settings.saveSupplierId(noSelection);
    Settings.saveStoreId(noSelection);
    Settings.saveInvoiceTitle("");
    Settings.saveInvoiceTaxNo("");
    Settings.saveInvoiceEmail("");
    Settings.saveInvoiceEnabled(false);
    Settings.saveSelfServiceType(0);
    Settings.saveUnlockCode("382460");
    Settings.saveSelfServiceTimeout(0);
    kitchenPrintMode = 0;
    Settings.saveSelfServiceCount(0);
    Settings.saveSecondScreen(false);
    Settings.saveLastCouponCode("");

    // Besides Settings, the invoice info and the MiRle store are cleared so no account-bound
    // values remain in them.
    InvoiceInfo.clearInvoiceInfo();
    MiRleStore.resetAll();

    Settings.saveFactoryMode(true);
    Settings.saveKitchenMerge(true);

    config1065Enabled = false;
    config1027Enabled = false;
    Settings.saveRobotEnabled(false);
    config1067Off = false;
    Settings.saveMemberCardType(0);
    printerBufferMode = 0;
    // Empties the notify domain list and its stamp cache together, so neither keeps entries from
    // before the reset.
    NotifyDomains.domains.clear();
    NotifyStampCache.clearCache();
    config1069Enabled = false;
    config1952Enabled = false;
    Settings.saveKitchenRemark(null);
    Settings.saveKdsEnabled(false);
    Settings.clearAiSettings();
    // The recognition mode text comes from string resources. It is the local Android mode when
    // company is exactly "aiTflite", otherwise the closed mode.
    Settings.setRecognitionModeValue(ManagerApp.getInstance().getString("aiTflite".equals(company) ? R.string.recognition_mode_local_android : R.string.recognition_mode_close));
    Settings.saveAiScaleEnabled(false);
    aiScaleEnabled = false;
    Settings.saveBakeAllowed(false);
    bakeEnabled = false;
    Settings.saveTrayEnabled(false);
    Settings.saveGridColumns(4);
    Settings.saveGridRows(4);
    Settings.saveLockScreen(false);
    Settings.saveInvoiceType(0);
    Settings.saveShowHotKeys(true);
    Settings.saveTakeoutEleme(false);
    Settings.saveTakeoutMeituan(false);
    Settings.saveTakeoutKoubei(false);
    Settings.saveTakeoutAuto(false);
    printInvoiceQrcode = true;
    Settings.saveInvoiceQrcode(true);
    Settings.saveRobotType(0);
    Settings.saveConfig1325Enabled(false);
    Settings.saveTakeoutAutoAccept(false);
    Settings.setTakeOutPrintComboSources("");
    emptyPlateMode = 0;
    Settings.saveTrayCount(0);
    Settings.saveShowTips(true);
    Settings.saveShowProductImage(true);
    Settings.saveBakeAutoPrint(false);
    Settings.saveKdsBakeResult((KdsBakeResult) null);
    kdsBakeEnabled = false;
    Settings.saveKdsNotify(false);
    Settings.saveKdsSound(true);
    config156Enabled = false;
    hangOrderEnabled = false;
    learningPermission = false;

    Settings.saveKdsScreen(false);
    Settings.saveKdsServer(null);
    Settings.saveKdsShowRemark(true);
    Settings.saveKdsShowTable(true);
    Settings.saveKdsDeviceName(null);
    Settings.saveKdsDeviceId(null);
    printProductionOrder = false;
    Settings.saveTicketPrefixEnabled(false);
    Settings.saveWeighingMode(false);
    autoKitchenOrder = false;
    Settings.saveAutoWeigh(false);

    Settings.saveSecondScreenType(1);
    Settings.saveWeighUnit("2");
    Settings.saveWeighPrefix("");
    Settings.saveWeighSuffix("");
    Settings.saveConfig1323Mode(0);
    Settings.saveConfig1324Enabled(true);
    Settings.saveConfig1325Enabled(false);

    Settings.saveConfig1326Enabled(true);
    Settings.saveLabelNewMode(false);
    Settings.saveMenuSorted("menu", true);
    Settings.saveMenuSorted("set", true);
    Settings.saveMenuSorted("gen", true);
    // The cached piece format and cloud barcode format are dropped here. The next refreshSettings
    // rebuilds them from the config and barcode tables.
    pieceFormat = null;
    Settings.saveCustomerDisplayClosed(false);
    BrotherUserHolder.setBrotherUsers(null);
    Settings.saveMultiColorVoice(false);
    Settings.saveCustomNotice("");
    cloudBarcodeFormat = null;
    config1298Enabled = false;
    Settings.saveShowGuideTips(true);
    config9404Enabled = false;
    config5731Enabled = false;
    config2137Enabled = false;
    Settings.saveThirdPartyToken("");
    Settings.saveThirdPartyAccount("");
    Settings.saveThirdPartyEnabled(false);
  }

  /**
   * 清除登录相关的参数设置
   */
  public static void resetDefaults() {
    // Clears the sync account and user data and resets the account expiry and SDK configuration.
    // Unlike resetSettings, it changes no in-memory fields.
    Settings.clearSyncAccount();
    Settings.clearUserData();
    Settings.saveAccountExpireTime("3099-01-01 00:00:00");
    Settings.saveSdkConfiguration((SdkConfiguration) null);
  }

  public static void loadUserConfigs() {
    // The reset comes first so that a type whose row no longer exists returns to its default
    // instead of keeping a stale value. Rows are then applied in query order: for a repeated type
    // the last row wins, while delivery beans and moduleGroupEnabled accumulate. A parse failure
    // in one row throws out of the loop and leaves later rows unapplied.
    resetUserConfigDefaults();
    List<SyncUserConfig> ucs = UserConfigTable.getInstance().queryConfigs(null, null);
    if (ListUtil.isNotEmpty(ucs)) {
      for (SyncUserConfig syncUserConfig : ucs) {
        applyUserConfig(syncUserConfig);
      }
    }
  }

  /**
   * 把由用户配置决定的参数恢复为默认值
   */
  private static void resetUserConfigDefaults() {
    // These defaults must match what each field should be when its config row is absent. Two
    // targets are not plain constants: config9430Enabled is read back from Settings, where type
    // 9430 rows save it, and the delivery bean list is rebuilt with only its type 0 entry.
    config102Enabled = true;
    config120Enabled = true;
    config148Enabled = true;
    config128Off = true;
    config159Value = "0";
    config151Off = true;
    config123Value = "0";
    config150Enabled = false;
    config169Value = 0;
    config139Enabled = false;
    config163Enabled = true;
    moduleGroupEnabled = false;
    config106Enabled = false;
    config185Enabled = false;
    config181Enabled = true;
    config122Enabled = false;
    config137Enabled = false;
    config147Enabled = false;
    config601Enabled = false;
    config602Value = 500L;
    config174Enabled = false;
    config208Enabled = false;
    config161Enabled = false;
    config952Enabled = false;
    config1044Off = false;
    config1067Off = false;
    config951Enabled = false;
    config1065Enabled = false;
    config1027Enabled = false;
    config1004Value = null;
    config1004Suffix = null;
    config1120Enabled = false;
    config195Enabled = true;
    unattendedMode = 0;
    voiceAssistantMode = 0;
    config160Enabled = false;
    config131Enabled = false;
    config140Enabled = false;
    productOrder = 0;
    config127Enabled = false;
    config104Enabled = true;
    config1001Enabled = false;
    config1083Value = 0;
    config1043Enabled = false;
    config1137Enabled = true;
    config1957Enabled = false;
    config1175Enabled = false;
    config1153Values = null;
    config192Value = null;
    config1094Enabled = false;
    config222Enabled = true;
    config1136Enabled = false;
    config1179Value = 3;
    config1241Enabled = false;
    config1956Value = 1;
    config200Enabled = false;
    config1021Enabled = true;
    config1171Enabled = false;
    config1954Value = 0;
    config1182Enabled = false;
    config802Value = null;
    vipScoreEnabled = false;
    config980Enabled = false;
    pwdVerifyConfig = null;
    smsVerifyConfig = null;
    config1215Enabled = true;
    extraSmsVerifyConfig = null;
    config2700Enabled = false;
    // DecimalUtil.defaultRate is the base rate, and only a type 2401 value of exactly "1" switches
    // it to the alternate rate.
    config2401Rate = DecimalUtil.defaultRate;
    config1966Enabled = false;
    config451Enabled = false;
    config1085Enabled = true;
    config1725Enabled = false;
    config193Enabled = true;
    // Clearing the list and re-adding the type 0 bean keeps repeated loads from duplicating beans
    // that type 146 rows append.
    RamStatic.deliverBeans.clear();
    RamStatic.deliverBeans.add(new DeliverBean(WebOrderManager.getDeliverName(0), 0));
    singleCheckUploadUnit = false;
    learningPermission = false;
    config2063Enabled = true;
    config7396Enabled = true;
    billDetailPrint = true;
    autoClearTable = true;
    config3612Enabled = true;
    clearTablePrinter = null;
    config6482Enabled = false;
    config2957Value = 0;
    config2503Enabled = false;
    config4233Value = new BigDecimal(5);
    config4788Enabled = true;
    config820Enabled = false;
    config822Enabled = false;
    config823Enabled = false;
    config1289Enabled = false;
    config107Value = null;
    config1285Value = null;
    config1295Enabled = false;
    config1296Enabled = false;
    config4614Enabled = true;
    config6767Enabled = false;
    config1012Value = 0;
    config1298Enabled = false;
    config7805Enabled = true;
    config5256Enabled = false;
    config9081Enabled = false;
    config9404Enabled = false;
    config4803Enabled = false;
    config1334Enabled = true;
    userLanguage = null;
    languageMatched = false;
    storeTag = null;
    config7560Enabled = true;
    posTicketPrint = false;
    alipayTouchConfig = null;
    config5050Enabled = false;
    posTicketPrint = false;
    config4803Enabled = true;
    // Restores the last value saved by a type 9430 row, so a device keeps it across reloads even
    // when the row is missing.
    config9430Enabled = Settings.isConfig9430Enabled();
    vipUserQuery = null;
    config101Enabled = false;
    config117Enabled = false;
    config126Enabled = false;
    config130Enabled = false;
    config132Enabled = false;
    config133Enabled = false;
    config156Enabled = false;
    config250Enabled = false;
    config502Value = 0;
    config506Enabled = false;
    config565Value = null;
    config567Enabled = false;
    config1059Value = 0;
    config1069Enabled = false;
    config1121Enabled = false;
    config1142Enabled = false;
    pieceFormat = null;
    config1250Enabled = false;
    config1302Enabled = false;
    currentBarcodeCodeType = 1;
    stockFlowInEnabled = false;
    stockFlowOutEnabled = false;
    config1322Value = 0;
    config1340Enabled = false;
    config1347Enabled = false;
    config1938Value = "";
    config1952Enabled = false;
    config1953Enabled = true;
    config2003Enabled = false;
    config2137Enabled = false;
    config3965Enabled = false;
    wanYouConfig = null;
    config5731Enabled = false;
    config6739Values = null;
    config7048Enabled = false;
    config8712Enabled = false;
    config9798Value = "";
  }

  /**
   * 加载用户配置
   *
   * @param uc 用户配置
   */
  public static void applyUserConfig(SyncUserConfig uc) {
    // A null value changes nothing. configBool is true only for exactly "1", so values such as
    // "true" or " 1" count as off. Unknown type numbers fall to default and change nothing.
    // Numeric types use Integer.parseInt without a catch, except type 602, so a non-numeric value
    // throws to the caller.
    String v = uc.getConfigValue();
    if (v == null) {
      return;
    }

    // Both flags are computed up front for every row, including the types that read the raw text
    // instead.
    boolean configBool = v.equals("1");
    boolean configBool2 = v.equals("0");
    int configTypeNumber = uc.getConfigTypeNumber();

    switch (configTypeNumber) {
      case 101:
        config101Enabled = configBool;
        break;
      case 102:
        config102Enabled = configBool;
        break;
      case 104:
        config104Enabled = configBool;
        break;
      case 106:
        config106Enabled = configBool;
        break;
      case 107:
        if (StringUtil.isStringNotNull(v)) {
          config107Value = Integer.parseInt(v);
        }
        break;
      case 113:
      case 114:
      case 115:
      case 171:
      case 202:
      case 501:
        // Any one of these types with "1" turns the shared flag on. A "0" leaves it untouched, so
        // only resetUserConfigDefaults before the loop can turn it off.
        if (configBool) {
          moduleGroupEnabled = true;
        }
        break;
      case 117:
        config117Enabled = configBool;
        break;
      case 120:
        config120Enabled = configBool;
        break;
      case 122:
        config122Enabled = configBool;
        break;
      case 123:
        config123Value = v;
        break;
      case 126:
        config126Enabled = configBool;
        break;
      case 127:
        config127Enabled = configBool;
        break;
      case 128:
        // True only for exactly "0"; types 151, 1044 and 1067 follow the same rule.
        config128Off = configBool2;
        break;
      case 130:
        config130Enabled = configBool;
        break;
      case 131:
        config131Enabled = configBool;
        break;
      case 132:
        config132Enabled = configBool;
        break;
      case 133:
        config133Enabled = configBool;
        break;
      case 137:
        config137Enabled = configBool;
        break;
      case 139:
        config139Enabled = configBool;
        break;
      case 140:
        config140Enabled = configBool;
        break;
      case 146:
        // Adds one delivery bean for each non-zero type in a comma-separated list, after the type
        // 0 bean from the reset. For "0,2,5" it adds beans for 2 and 5. Items are not trimmed, so
        // "2, 5" throws on " 5".
        if (StringUtil.isStringNotNull(v)) {
          String[] ss = v.split(",");
          for (String s : ss) {
            int type = Integer.parseInt(s);
            if (type != 0) {
              RamStatic.deliverBeans.add(new DeliverBean(WebOrderManager.getDeliverName(type), type));
            }
          }
        }
        break;
      case 147:
        config147Enabled = configBool;
        break;
      case 148:
        config148Enabled = configBool;
        break;
      case 150:
        config150Enabled = configBool;
        break;
      case 151:
        config151Off = configBool2;
        break;
      case 156:
        config156Enabled = configBool;
        break;
      case 159:
        config159Value = v;
        break;
      case 160:
        config160Enabled = configBool;
        break;
      case 161:
        config161Enabled = configBool;
        break;
      case 163:
        config163Enabled = configBool;
        break;
      case 169:
        // The text comparison filters the value before parsing. "5" sorts after "0", so 5 is
        // stored. "-3" sorts before "0" and "0" equals it, so both leave the reset value of 0.
        if (StringUtil.isStringNotNull(v) && v.compareTo("0") > 0) {
          config169Value = Integer.parseInt(v);
        }
        break;
      case 174:
        // Uses endsWith rather than equality, so "1", "01" and "11" all enable it.
        config174Enabled = v.endsWith("1");
        break;
      case 175:
        if (StringUtil.isStringNotNull(v)) {
          // RamStatic.deliverySourceCodes is not cleared by resetUserConfigDefaults, so an empty value
          // keeps the previous array.
          RamStatic.deliverySourceCodes = v.split(",");
        }
        break;
      case 181:
        config181Enabled = configBool;
        break;
      case 185:
        config185Enabled = configBool;
        break;
      case 192:
        config192Value = v;
        break;
      case 193:
        config193Enabled = configBool;
        break;
      case 195:
        // Same result as configBool. Since the reset leaves this true, a row here can only keep it
        // on or turn it off.
        config195Enabled = v.equals("1");
        break;
      case 200:
        config200Enabled = configBool;
        break;
      case 208:
        // Sets both the shared module flag and its own flag, and only on "1". A "0" row leaves
        // config208Enabled at its reset value of false.
        if (configBool) {
          moduleGroupEnabled = true;
          config208Enabled = true;
        }
        break;
      case 222:
        config222Enabled = configBool;
        break;
      case 250:
        config250Enabled = configBool;
        break;
      case 451:
        config451Enabled = configBool;
        break;
      case 502:
        if (StringUtil.isStringNotNull(v)) {
          config502Value = Integer.parseInt(v);
        }
        break;
      case 951:
        config951Enabled = configBool;
        break;
      case 506:
        config506Enabled = configBool;
        break;
      case 565:
        config565Value = DecimalUtil.parse(v);
        break;
      case 567:
        config567Enabled = configBool;
        break;
      case 601:
        config601Enabled = configBool;
        break;
      case 602:
        // Re-reads the value from the row. When it is not an integer, a stack trace is printed and
        // the value falls back to 500; this is the only numeric case here that catches the
        // failure.
        try {
          config602Value = Integer.parseInt(uc.getConfigValue());
        } catch (NumberFormatException e) {
          config602Value = 500L;
          e.printStackTrace();
        }
        break;
      case 802:
        config802Value = v;
        break;
      case 820:
        config820Enabled = configBool;
        break;
      case 822:
        config822Enabled = configBool;
        break;
      case 823:
        config823Enabled = configBool;
        break;
      case 952:
        config952Enabled = configBool;
        break;
      case 980:
        // The guard rules out empty text only. A present value still maps through configBool, so
        // an empty row keeps the reset value of false.
        if (StringUtil.isStringNotNull(v)) {
          config980Enabled = configBool;
        }
        break;
      case 1001:
        config1001Enabled = configBool;
        break;
      case 1004:
        config1004Value = v;
        // matches requires the whole value to fit. "1-07" gives the suffix "07", while "1-7" and
        // "1-070" both give null.
        if (v != null && v.matches("1-\\d\\d$")) {
          config1004Suffix = config1004Value.substring(2);
        } else {
          config1004Suffix = null;
        }
        break;
      case 1009:
        if (StringUtil.isStringNotNull(v)) {
          // A non-empty value goes through applyLanguageConfig, which also refreshes
          // languageMatched. An empty value leaves userLanguage at the null set by the reset.
          applyLanguageConfig(v);
        }
        break;
      case 1012:
        if (StringUtil.isStringNotNull(v)) {
          config1012Value = Integer.parseInt(v);
        }
        break;
      case 1021:
        config1021Enabled = configBool;
        break;
      case 1027:
        config1027Enabled = configBool;
        break;
      case 1043:
        config1043Enabled = configBool;
        break;
      case 1044:
        config1044Off = configBool2;
        break;
      case 1059:
        if (StringUtil.isStringNotNull(v)) {
          config1059Value = Integer.parseInt(v);
        }
        break;
      case 1065:
        config1065Enabled = configBool;
        break;
      case 1067:
        config1067Off = configBool2;
        break;
      case 1069:
        config1069Enabled = configBool;
        break;
      case 1083:
        if (StringUtil.isStringNotNull(v)) {
          config1083Value = Integer.parseInt(v);
        }
        break;
      case 1085:
        config1085Enabled = configBool;
        break;
      case 1087:
        if (StringUtil.isStringNotNull(v)) {
          productOrder = Integer.parseInt(v);
        }
        break;
      case 1094:
        config1094Enabled = configBool;
        break;
      case 1098:
        if (StringUtil.isStringNotNull(v)) {
          unattendedMode = Integer.parseInt(v);
        }
        // The report runs for every type 1098 row, including one with an empty value that leaves
        // unattendedMode unchanged. Type 5637 below behaves the same way.
        ErrorReporter.getInstance().report("无人值守模式：", v);
        break;
      case 1120:
        config1120Enabled = configBool;
        break;
      case 1121:
        config1121Enabled = configBool;
        break;
      case 1136:
        config1136Enabled = configBool;
        break;
      case 1137:
        config1137Enabled = configBool;
        break;
      case 1142:
        config1142Enabled = configBool;
        break;
      case 1153:
        if (StringUtil.isStringNotNull(v)) {
          config1153Values = GsonHelper.getGson().fromJson(v, String[].class);
        }
        break;
      case 1164:
        if (StringUtil.isStringNotNull(v)) {
          pwdVerifyConfig = GsonHelper.getGson().fromJson(v, CustomerConsumePwdVerifyConfig.class);
        }
        break;
      case 1171:
        config1171Enabled = configBool;
        break;
      case 1175:
        config1175Enabled = configBool;
        break;
      case 1179:
        if (StringUtil.isStringNotNull(v)) {
          // Unlike most numeric types, an empty value here writes the default 3 explicitly instead
          // of keeping the current value.
          config1179Value = Integer.parseInt(v);
        } else {
          config1179Value = 3;
        }
        break;
      case 1182:
        config1182Enabled = configBool;
        break;
      case 1205:
        if (StringUtil.isStringNotNull(v)) {
          smsVerifyConfig = GsonHelper.getGson().fromJson(v, CustomerConsumeSmsVerifyConfig.class);
        }
        break;
      case 1215:
        config1215Enabled = configBool;
        break;
      case 1216:
        singleCheckUploadUnit = configBool;
        AppLog.printLong("单人盘点上传盘点时单位：" + singleCheckUploadUnit);
        break;
      case 1235:
        if (StringUtil.isStringNotNull(v)) {
          // An empty value clears pieceFormat rather than keeping the one from an earlier row.
          pieceFormat = GsonHelper.getGson().fromJson(v, SdkPieceFormat.class);
        } else {
          pieceFormat = null;
        }
        break;
      case 1241:
        config1241Enabled = configBool;
        break;
      case 1250:
        config1250Enabled = configBool;
        break;
      case 1285:
        if (StringUtil.isStringNotNull(v)) {
          config1285Value = DecimalUtil.parse(v);
        }
        break;
      case 1289:
        config1289Enabled = configBool;
        break;
      case 1295:
        config1295Enabled = configBool;
        break;
      case 1296:
        config1296Enabled = configBool;
        break;
      case 1298:
        config1298Enabled = configBool;
        break;
      case 1302:
        config1302Enabled = configBool;
        break;
      case 1303:
        // "1" selects the barcode table's second code type. Any other integer, or an empty value,
        // selects the first. A non-numeric value throws before either is chosen.
        if (StringUtil.isStringNotNull(v)) {
          if (Integer.parseInt(v) == 1) {
            currentBarcodeCodeType = BarcodeDataFormatTable.INSTANCE.getSecondValue();
          } else {
            currentBarcodeCodeType = BarcodeDataFormatTable.INSTANCE.getFirstValue();
          }
        } else {
          currentBarcodeCodeType = BarcodeDataFormatTable.INSTANCE.getFirstValue();
        }
        break;
      case 1314:
        // Both flags are cleared first so each row decides them afresh. The value is searched for
        // substrings: "stockflowin,stockflowout" enables both, and "stockflowout" alone enables
        // only the out flag.
        stockFlowInEnabled = false;
        stockFlowOutEnabled = false;
        if (StringUtil.isStringNotNull(v)) {
          if (v.contains("stockflowin")) {
            stockFlowInEnabled = true;
          }
          if (v.contains("stockflowout")) {
            stockFlowOutEnabled = true;
          }
        }
        break;
      case 1316:
        // Reads the posTicketPrint field from the JSON value, with 0 as the default, and turns the
        // flag on only when that field is 1.
        posTicketPrint = JsonFields.getInt(v, "posTicketPrint", 0) == 1;
        break;
      case 1322:
        if (StringUtil.isStringNotNull(v)) {
          config1322Value = Integer.parseInt(v);
        }
        break;
      case 1334:
        config1334Enabled = configBool;
        break;
      case 1340:
        config1340Enabled = configBool;
        break;
      case 1347:
        config1347Enabled = configBool;
        break;
      case 1725:
        config1725Enabled = configBool;
        break;
      case 1938:
        config1938Value = v;
        break;
      case 1952:
        config1952Enabled = configBool;
        break;
      case 1953:
        config1953Enabled = configBool;
        break;
      case 1954:
        // Returning here has the same effect as break, because nothing follows the switch. The
        // same holds for type 1956.
        if (!StringUtil.isStringNotNull(v)) {
          return;
        }
        config1954Value = Integer.parseInt(v);
        break;
      case 1956:
        if (!StringUtil.isStringNotNull(v)) {
          return;
        }
        config1956Value = Integer.parseInt(v);
        break;
      case 1957:
        config1957Enabled = configBool;
        break;
      case 1966:
        config1966Enabled = configBool;
        break;
      case 2003:
        config2003Enabled = configBool;
        break;
      case 2063:
        config2063Enabled = configBool;
        break;
      case 2137:
        config2137Enabled = configBool;
        break;
      case 2370:
        // Parses the touch config and marks it whitelisted when a saved device serial exists and
        // the whitelist table contains it. An empty value clears the config.
        if (StringUtil.isStringNotNull(v)) {
          alipayTouchConfig = GsonHelper.getGson().fromJson(v, AlipayTouchConfig.class);
          String deviceSn = Settings.getAlipayTouchSn();
          if (!TextUtils.isEmpty(deviceSn) && AlipayTouchDeviceWhitelistTable.INSTANCE.isInWhiteList(deviceSn)) {
            alipayTouchConfig.setInWhiteList(true);
          }
        } else {
          alipayTouchConfig = null;
        }
        break;
      case 2401:
        // Only exactly "1" switches to the alternate rate. Other values leave the current rate,
        // which after the reset is the default rate.
        if (v.equals("1")) {
          config2401Rate = DecimalUtil.alternateRate;
        }
        break;
      case 2503:
        config2503Enabled = configBool;
        break;
      case 2601:
        if (StringUtil.isStringNotNull(v)) {
          extraSmsVerifyConfig = GsonHelper.getGson().fromJson(v, CustomerConsumeSmsVerifyConfig.class);
        }
        break;
      case 2700:
        config2700Enabled = configBool;
        break;
      case 2801:
        // Also saved to Settings. refreshSettings reads config2801Value back from Settings later,
        // so the saved copy is what ends up in the field.
        config2801Value = v;
        Settings.saveConfig2801Value(v);
        break;
      case 2957:
        if (StringUtil.isStringNotNull(v)) {
          config2957Value = Integer.parseInt(v);
        }
        break;
      case 3612:
        config3612Enabled = configBool;
        break;
      case 3965:
        config3965Enabled = configBool;
        break;
      case 4001:
        wanYouConfig = GsonHelper.getGson().fromJson(v, WanYouConfig.class);
        break;
      case 4233:
        // new BigDecimal throws NumberFormatException for text that is not a decimal number,
        // including an empty value.
        config4233Value = new BigDecimal(v);
        break;
      case 4614:
        config4614Enabled = configBool;
        break;
      case 4788:
        config4788Enabled = configBool;
        break;
      case 4803:
        config4803Enabled = configBool;
        break;
      case 5050:
        config5050Enabled = configBool;
        break;
      case 5256:
        config5256Enabled = configBool;
        break;
      case 5637:
        if (StringUtil.isStringNotNull(v)) {
          voiceAssistantMode = Integer.parseInt(v);
        }
        ErrorReporter.getInstance().report("语音助手-模式：", v);
        break;
      case 5731:
        config5731Enabled = configBool;
        break;
      case 6482:
        config6482Enabled = configBool;
        break;
      case 6739:
        if (StringUtil.isStringNotNull(v)) {
          config6739Values = GsonHelper.getGson().fromJson(v, String[].class);
        }
        break;
      case 6767:
        config6767Enabled = configBool;
        break;
      case 7048:
        config7048Enabled = configBool;
        break;
      case 7396:
        config7396Enabled = configBool;
        break;
      case 7560:
        config7560Enabled = configBool;
        break;
      case 7805:
        config7805Enabled = configBool;
        break;
      case 8712:
        config8712Enabled = configBool;
        break;
      case 9081:
        config9081Enabled = configBool;
        break;
      case 9404:
        config9404Enabled = configBool;
        break;
      case 9430:
        // Saved to Settings as well, so resetUserConfigDefaults can restore this value on the next
        // load.
        config9430Enabled = configBool;
        Settings.saveConfig9430Enabled(configBool);
        break;
      case 9798:
        config9798Value = v;
        break;
      case 20002:
        learningPermission = configBool;
        AppLog.printLong("学习权限：" + learningPermission);
        break;
      default:
        break;
    }
  }

  /**
   * Blank input clears userLanguage. Otherwise the JSON is parsed, and only when its enable field
   * is 1 does the first listed language become current; any other enable value keeps the previous
   * userLanguage. When enabled, the list needs at least one entry because get(0) is used.
   * languageMatched is refreshed in every case.
   */
  private static void applyLanguageConfig(String value) {
    if (StringUtil.isBlank(value)) {
      userLanguage = null;
    } else {
      UserLanguageConfig languageConfig = GsonHelper.getGson().fromJson(value, UserLanguageConfig.class);
      if (languageConfig.getEnable() == 1) {
        userLanguage = languageConfig.getUserLanguages().get(0);
      }
    }

    updateLanguageFlag();
  }

  /**
   * Hyphens are removed from the ISO code before a case-insensitive comparison. "zh-CN" becomes
   * "zhCN" and matches a languageCode of "ZHCN" or "zhcn". A null on either side gives false.
   */
  public static void updateLanguageFlag() {
    if (userLanguage == null || languageCode == null) {
      languageMatched = false;
      return;
    }

    languageMatched = languageCode.equalsIgnoreCase(userLanguage.getIsoCode().replace("-", ""));
  }

  /**
   * Runs first in refreshSettings, so a blank saved net printer port becomes 9315 before any later
   * step reads it.
   */
  private static void ensureDefaultCode() {
    if (StringUtil.isBlank(Settings.getNetPrinterPort())) {
      Settings.saveNetPrinterPort("9315");
    }
  }

  /**
   * 刷新配置
   */
  public static void refreshSettings() {
    // Ordering dependencies: the 2801 row is inserted before loadUserConfigs. User configs load
    // before loadBarcodeFormats and before the config1065Enabled override of deviceType, which
    // comes before bakeEnabled. packageLabelMode is looked up before loadLabelTemplates. Resources
    // and strings are read through ManagerApp.getInstance(), so the application instance must
    // exist first.
    ensureDefaultCode();
    Context context = ManagerApp.getInstance();
    languageCode = Settings.getLocalLanguage();
    int currencySymbolIndex = Settings.getCurrencySymbolPosition();
    // Position 0 uses the locale's default currency symbol; any other position indexes the
    // currency_symbol array.
    if (currencySymbolIndex == 0) {
      AppConstants.currencySymbol = LocaleUtil.getDefaultCurrencySymbol(context);
    } else {
      AppConstants.currencySymbol = context.getResources().getStringArray(R.array.currency_symbol)[currencySymbolIndex];
    }
    int fun1 = Settings.getFunInfo();
    // Not an identity map: stored values 2, 3 and 4 become 3, 4 and 2. A value outside 0..6 leaves
    // deviceMode unchanged.
    if (fun1 == 0) {
      deviceMode = 0;
    } else if (fun1 == 1) {
      deviceMode = 1;
    } else if (fun1 == 2) {
      deviceMode = 3;
    } else if (fun1 == 3) {
      deviceMode = 4;
    } else if (fun1 == 4) {
      deviceMode = 2;
    } else if (fun1 == 5) {
      deviceMode = 5;
    } else if (fun1 == 6) {
      deviceMode = 6;
    }

    useCashDrawer = Settings.isUseCashDrawer();
    loadPrinterTemplates();
    loadPrinterTemplatesExt();
    printEnabled = Settings.isPrintEnabled();

    paperWidth = Settings.getTicketTempInfo();

    // Kitchen paper mode 0 follows the ticket width, true only for exactly "58mm". Other modes use
    // the kitchen's own 58mm setting. Table paper below follows the same rule with its own mode.
    if (Settings.getKitchenPaperMode() == 0) {
      kitchenPaper58 = paperWidth.equals("58mm");
    } else {
      kitchenPaper58 = Settings.isW58KitchenEnabled();
    }

    AppLog.printLong("XXXX isW58Kichen = " + kitchenPaper58);

    if (Settings.getTablePaperMode() == 0) {
      tablePaper58 = paperWidth.equals("58mm");
    } else {
      tablePaper58 = Settings.isW58TableEnabled();
    }

    showDishImage = Settings.isShowDishImage();

    AppLog.printLong("XXXX isW58Table = " + tablePaper58);

    tablePrintPrice = Settings.isTablePrintPrice();
    tablePrintRemark = Settings.isTablePrintRemark();
    // The font sizes are one-based: the saved zero-based index plus one, so index 0 gives 1.
    // kitchenFontSize below is built the same way.
    receiptFontSize = Settings.getReceiptFontSizeIndex() + 1;
    showCustomerInfo = Settings.isPrintCustomerInfo();
    printGuider = Settings.isPrintGuider();
    kitchenFontSize = Settings.getKitchenFontSizeIndex() + 1;

    printQrcode = Settings.isPrintQrcode();
    printOrderQrcode = Settings.isPrintOrderQrcode();

    labelWidth = Settings.getLabelWidth();
    labelHeight = Settings.getLabelHeight();
    labelGap = Settings.getLabelGap();
    reverseLabelPrint = Settings.isLabelReversePrint();
    labelContinuous = Settings.isLabelContinuous();

    showBarcode = Settings.isLabelPrintBarcode();
    labelPrintPrice = Settings.isLabelPrintPrice();
    labelPrintName = Settings.isLabelPrintName();
    showDateTime = Settings.isLabelPrintDatetime();

    labelCopies = Settings.getLabelCopies();
    labelAutoCut = Settings.isLabelAutoCut();
    tagGap = Settings.getTagGap();
    tagCopies = Settings.getTagCopies();

    AppLog.printLong("ManagerComm.fun = " + deviceMode);
    showProductImage = Settings.isShowProductImage();

    // The local order count is read on a background executor, so localOrderCount may still hold
    // its previous value when refreshSettings returns.
    ExecutorHolder.getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        localOrderCount = Settings.getLocalOrderCount();
      }
    });
    beepEnabled = Settings.isKitchenBeep();
    scaleType = Settings.getScaleType();

    scaleModel = Settings.getScaleModel();
    weighDevicePort = Settings.getUsbDevicePort();

    scaleBaudRate = Settings.getScaleBaudRate();
    scalePort = Settings.getSerialScalePort();
    // barcodeFormat takes the AppConstants.languageCodes entry at the saved index, so that index
    // must lie within the array.
    barcodeFormat = AppConstants.languageCodes[Settings.getBarcodeFormatIndex()];

    AppLog.printLong("XXXXXX scalePort = " + scalePort);

    autoPrintReceipt = Settings.isAutoPrintReceipt();
    autoPrintKitchen = Settings.isAutoPrintKitchen();
    kitchenPrintRemark = Settings.isKitchenPrintRemark();

    printByCategory = Settings.isKitchenPrintByCategory();
    scaleShowPrice = Settings.isScaleShowPrice();
    scaleAutoZero = Settings.isScaleAutoZero();
    customerDisplayBaud = Settings.getCustomerDisplayBaud();
    scaleStable = Settings.isScaleStable();
    scaleTare = Settings.isScaleTare();
    scaleDecimals = Settings.getScaleDecimals();
    scaleCheckLevel = Settings.isScaleCheckLevel();
    scaleAutoAdd = Settings.isScaleAutoAdd();

    receiptCopies = Settings.getReceiptCopies();
    labelOffsetX = Settings.getLabelLeftMargin();
    labelOffsetY = Settings.getLabelTopMargin();
    labelDensity = Settings.getLabelDensity();

    // Example: a saved index of 1 gives scaleWeightDigits 3.
    scaleWeightDigits = Settings.getScaleWeightDigitsIndex() + 2;
    printOrderNo = Settings.isPrintOrderNo();
    printMode = Settings.getPrintMode();

    loadFlags2();

    barcodeScaleEnabled = Settings.isBarcodeScaleEnabled();
    deviceType = Settings.getDeviceType();
    deviceModel = Settings.getDeviceModel();
    tablePaperMode = Settings.getTablePaperMode();
    useVirtualCode = Settings.isUseVirtualCode();

    // 本地没有 2801 配置时按已保存的值补一条
    if (RamStatic.valririoAccount != null && ListUtil.isEmpty(UserConfigTable.getInstance().queryConfigs("configTypeNumber=?", new String[]{"2801"}))) {
      // The inserted row carries the logged-in account's user ID and the saved 2801 value. It has
      // to exist before loadUserConfigs below so that it is applied together with the other rows.
      SyncUserConfig uc = new SyncUserConfig();
      uc.setConfigTypeNumber(2801);
      uc.setUserId(RamStatic.valririoAccount.getUserId());
      uc.setConfigValue(Settings.getConfig2801Value());
      UserConfigTable.getInstance().insertConfig(uc);
    }

    loadUserConfigs();
    // First-in configs apply after the regular ones and only on a first run. They write to
    // Settings, and the later reads of config1324Enabled, config1325Enabled and config1323Mode
    // pick those values up.
    loadFirstInConfigs();

    printOptions = Settings.getPrintOptions();

    printOptionText = Settings.getPrintOptionText();

    checkMode = Settings.getCheckMode();
    checkType = Settings.getCheckType();
    AppLog.printLong("checkMode = " + checkMode);

    checkAutoSave = Settings.isCheckAutoSave();
    checkShowStock = Settings.isCheckShowStock();
    scaleAccumulate = Settings.isScaleAccumulate();
    scaleMaxPercent = Settings.getScaleMaxPercent();
    showNetWeight = Settings.isShowNetWeight();
    showTareWeight = Settings.isShowTareWeight();
    showUnitPrice = Settings.isShowUnitPrice();
    showSellerRemark = Settings.isShowSellerRemark();

    domain = Settings.getDomain();
    // The queue QR URL is formatted with the domain read on the line above, so domain must be
    // assigned first.
    wxQueueQrcodeUrl = ManagerApp.getInstance().getString(R.string.wx_queue_qrcode_url, domain);

    useBestPrice = Settings.isUseBestPrice();
    kitchenPrintSerial = Settings.isKitchenPrintSerial();
    kitchenSerialEnabled = Settings.isKitchenSerialEnabled();
    kitchenSerialValue = Settings.getKitchenSerialValue();
    kitchenSerialMax = Settings.getKitchenSerialMax();
    loadPriceUnit();

    allowEditFinishedOrder = Settings.isAllowEditFinishedOrder();
    confirmDelete = Settings.isConfirmDelete();
    confirmExit = Settings.isConfirmExit();
    showCategoryImage = Settings.isShowCategoryImage();
    showProductCode = Settings.isShowProductCode();
    favoriteCategories = Settings.getFavoriteCategories();

    packageLabelMode = null;
    // A saved index of -1 or below leaves packageLabelMode null. Otherwise the first mode row with
    // that index is used, or null when none exists.
    int packModelUid = Settings.getPackageLabelIndex();
    if (packModelUid > -1) {
      ArrayList<PackageLabelMode> packageLabelModes = PackageLabelModeDao.getInstance().queryModes("index_=?", new String[]{String.valueOf(packModelUid)});
      if (ListUtil.isNotEmpty(packageLabelModes)) {
        packageLabelMode = packageLabelModes.get(0);
      }
    }

    loadDispatchDomains();

    scanType = Settings.getScanType();
    AppLog.printLong("scanType = " + scanType);

    config1324Enabled = Settings.isConfig1324Enabled();
    if (StringUtil.isBlank(Settings.getDefaultCategoryCode())) {
      Settings.saveDefaultCategoryCode("1001");
    }

    loadLabelTemplates();
    showStockInList = Settings.isShowStockInList();
    hideZeroStock = Settings.isHideZeroStock();
    stockDecimals = Settings.getStockDecimals();

    alwaysShowQuantityButtons = Settings.isAlwaysShowQuantityButtons();
    scanAddQuantity = Settings.isScanAddQuantity();
    forbidScanCreate = Settings.isForbidScanCreate();
    loadConnectionType();
    virtualWarehouseEnabled = Settings.isVirtualWarehouseEnabled();
    virtualWarehouseName = Settings.getVirtualWarehouseName();

    kitchenPrintMode = Settings.getKitchenPrintMode();
    loadFeatureFlags();

    recordPriceEdit = Settings.isRecordPriceEdit();
    voidReasonMode = Settings.getVoidReasonMode();

    voidReasonId = Settings.getVoidReasonId();

    localServicePort = Settings.getLocalServicePort();
    // The VIP 709 check replaces the saved port with 8888, but only while an account is logged in.
    if (RamStatic.valririoAccount != null && VipValidity.isVip709Valid()) {
      localServicePort = 8888;
    }

    historySoldOut = Settings.isHistorySoldOut();

    // Runs after loadUserConfigs, so config1065Enabled holds this load's value. It replaces the
    // saved device type read earlier.
    if (config1065Enabled) {
      deviceType = 1;
    }

    weighMinusEnabled = Settings.isWeighMinusEnabled();

    fastModeScanAdd = Settings.isFastModeScanAdd();
    bakeMinutes = Settings.getBakeMinutes();

    int density = Settings.getPrinterDensity();

    // A saved 0 becomes 8; any other saved value, such as 12, is used unchanged.
    if (density == 0) {
      printerDensity = 8;
    } else {
      printerDensity = density;
    }

    // The saved position must index printer_speeds, and the entry there must be either the
    // no_speed_limit text or an integer string; otherwise the array access or parseInt throws.
    String printerSpeedText = ManagerApp.getInstance().getResources().getStringArray(R.array.printer_speeds)[Settings.getPrinterSpeedPosition()];
    if (ManagerApp.getInstance().getString(R.string.no_speed_limit).equals(printerSpeedText)) {
      printerSpeed = Integer.MAX_VALUE;
    } else {
      printerSpeed = Integer.parseInt(printerSpeedText);
    }
    AppLog.printLong("jcs----->printerSpeed = " + printerSpeed);

    printerBufferMode = Settings.getPrinterBufferMode();
    // Buffer sizes are recomputed right after the buffer mode is read, so the mode has to be
    // assigned first.
    BasePrinter.initBufferSizes();

    printRoomCode = Settings.isPrintRoomCode();

    allowCarryOver = Settings.isAllowCarryOver();

    trayLabelCount = Settings.getTrayLabelCount();
    showWeighPanel = Settings.isShowWeighPanel();
    aiScaleEnabled = Settings.isAiScaleEnabled();
    // Needs deviceType 7 after the config1065 override, the AI scale off and baking allowed in
    // Settings. With config1065Enabled on, deviceType is 1, so this is false.
    bakeEnabled = deviceType == 7 && !aiScaleEnabled && Settings.isBakeAllowed();

    printPreTicket = Settings.isPrintPreTicket();
    printWeekly = Settings.isPrintWeekly();
    printOncePerWeek = Settings.isPrintOncePerWeek();
    cardDirection = Settings.getCardDirection();
    hangLabelQrcode = Settings.isHangLabelQrcode();
    printProductionOrder = Settings.isPrintProductionOrder();

    M1CardHolder.getM1Card(true);

    refreshInterval = Settings.getRefreshInterval();
    // applyRefreshInterval reads the saved choice again rather than the refreshInterval field, so
    // both come from the same Settings value here.
    applyRefreshInterval();

    showRefundButton = Settings.isShowRefundButton();
    memberLabelCopies = Settings.getMemberLabelCopies();

    pushStreamEnabled = Settings.isPushStreamEnabled();
    meToken = Settings.getMeToken();
    multiplePayMode = Settings.getMultiplePayMode();
    // The saved prefix length is stored as text and parsed here; text that is not a number throws.
    qrcodePrefixLength = Integer.parseInt(Settings.getQrcodePrefixLength());

    // Example: a saved unit of 10 becomes 0.010 after moving the point three places left.
    moneyCodeUnit = new BigDecimal(Settings.getMoneyCodeUnit()).movePointLeft(3);
    moneyCodeMode = Settings.getMoneyCodeMode();

    config2801Value = Settings.getConfig2801Value();
    vipScoreEnabled = Settings.isVipScoreEnabled();
    allowRevoke = Settings.isAllowRevoke();
    printInvoiceQrcode = Settings.isPrintInvoiceQrcode();
    config1325Enabled = Settings.isConfig1325Enabled();
    takeoutPlatformFilter = Settings.isTakeoutPlatformFilter();
    emptyPlateMode = Settings.getEmptyPlateMode();
    autoPrintHangTicket = Settings.isAutoPrintHangTicket();
    customerDisplayType = Settings.getCustomerDisplayType();
    retailWithoutAuth = Settings.isRetailWithoutAuth();
    matchThreshold = Settings.getFreshThresholdValue();
    secondMatchThreshold = Float.parseFloat(Settings.getVersionTwoThreshold());
    autoPrintReserve = Settings.isAutoPrintReserve();
    reservePrintCopies = Settings.getReservePrintCopies();
    hangOrderEnabled = Settings.isHangOrderEnabled();
    dualMonitor = Settings.isDualMonitor();
    dualMonitorAd = Settings.isDualMonitorAd();
    sellAllSlip = Settings.isSellAllSlip();
    customerScanEnabled = Settings.isCustomerScanEnabled();
    editableBarcodeFormat = Settings.isEditableBarcodeFormat();

    loadDepositRule();
    kdsBakeEnabled = Settings.isKdsBakeEnabled();
    billDetailPrint = Settings.isBillDetailPrint();
    autoClearTable = Settings.isAutoClearTable();
    cookingVoice = Settings.isCookingVoice();
    menuImageMode = Settings.getMenuImageMode();
    voiceShowCount = Settings.isVoiceShowCount();
    stockPrintInterval = Settings.getStockPrintInterval();
    usbDevicePort = Settings.getUsbDevicePort();
    voiceWakeWord = Settings.getVoiceWakeWord();
    autoKitchenOrder = Settings.isAutoKitchenOrder();

    scaleConnectMode = Settings.getScaleConnectMode();
    scaleSerialPort = Settings.getScaleSerialPort();
    voiceEngine = Settings.getVoiceEngine();

    AiImageSync.loadTodayNoteSells();

    // proFeatureEnabled is recomputed only for this company. For other companies it keeps its
    // previous value, which is false at start.
    if (isValririoFood()) {
      proFeatureEnabled = VipValidity.isVip2400Valid();
    }
    config1323Mode = Settings.getConfig1323Mode();
    voicePhrases = Settings.getVoicePhrases();

    if ("tyro".equals(company)) {
      tyroEnabled = Settings.isTyroEnabled();
    }
    voiceListenMode = Settings.isVoiceListenMode();
    WebOrderManager.refreshOneKeyState();
    posReportEnabled = Settings.isPosReportEnabled();
    String takeOutCombo = Settings.getTakeOutPrintComboSources();
    // When platform filtering is on and no sources are saved, a default list of six source codes
    // is saved to Settings for later readers.
    if (takeoutPlatformFilter && TextUtils.isEmpty(takeOutCombo)) {
      Settings.setTakeOutPrintComboSources("ELEME_WAIMAI,MEITUAN_WAIMAI,KOUBEI_WAIMAI,BAIDU_WAIMAI,DOUYIN_WAIMAI,ELEBE_WAIMAI");
    }

    // qrCodeFormat comes from the first product attribute config row, or is null when that table
    // is empty.
    List<SyncUserProductAttributeConfig> syncUserProductAttributeConfigs = UserProductAttributeConfigTable.INSTANCE.queryList(null, null);
    if (!syncUserProductAttributeConfigs.isEmpty()) {
      qrCodeFormat = syncUserProductAttributeConfigs.get(0).getQrCodeFormat();
    } else {
      qrCodeFormat = null;
    }

    // Barcode formats load after user configs because they read config1302Enabled and
    // currentBarcodeCodeType, both set by those rows.
    loadBarcodeFormats();
    loadTravelRule();

    storeTag = Settings.getStoreTag();
    storeTagEnabled = Settings.isStoreTagEnabled();
    storeTagMode = Settings.getStoreTagMode();
    displayLayout = Settings.getDisplayLayout();
    displayColumns = Settings.getDisplayColumns();
    displayRows = Settings.getDisplayRows();

    industryCode = Settings.getIndustryCode();
    roundingMode = Settings.getRoundingTypePosition();
    networkType = Settings.getNetType();
    printLogo = Settings.isPrintLogo();
    labelBline = Settings.isPriceLabelBline();
    labelBlineHeight = Settings.getPriceLabelBlineHeight();
    labelBlineMargin = Settings.getPriceLabelBlineMargin();
    showDaySeq = Settings.isLabelPrintDaySeq();
    showDeliveryType = Settings.isLabelPrintDeliveryType();
    showShelfLife = Settings.isLabelPrintShelfLife();
    showLabelMessage = Settings.isLabelPrintEndMsg();
    hostPrintTableReceipt = Settings.isHostPrintClientHangTableReceipt();
    matchingAlgorithm = Settings.getMatchingAlgorithm();
    recognitionMode = Settings.getRecognitionModeValue();
    hysStartNum = Settings.getHysStartNum();
  }

  /**
   * When config1302Enabled is on, one pass over the enabled formats remembers the format matching
   * currentBarcodeCodeType and the formats matching the table's first and second code types; for a
   * repeated code type the last one wins. The cloud format is built only when all three are found.
   * Otherwise, or when the flag is off, the local scale barcode type from Settings is used.
   */
  public static void loadBarcodeFormats() {
    if (config1302Enabled) {
      List<SyncBarcodeDataFormat> syncBarcodeDataFormats = BarcodeDataFormatTable.INSTANCE.getEnabledFormats();
      CloudBarcodeDataFormat cloudBarcodeDataFormat = null;
      if (ListUtil.isNotEmpty(syncBarcodeDataFormats)) {
        SyncBarcodeDataFormat currentBarcodeDataFormat = null;
        SyncBarcodeDataFormat firstBarcodeDataFormat = null;
        SyncBarcodeDataFormat secondBarcodeDataFormat = null;
        for (SyncBarcodeDataFormat barcodeDataFormat : syncBarcodeDataFormats) {
          if (barcodeDataFormat.getCodeType() == currentBarcodeCodeType) {
            currentBarcodeDataFormat = barcodeDataFormat;
          }

          if (barcodeDataFormat.getCodeType() == BarcodeDataFormatTable.INSTANCE.getFirstValue()) {
            firstBarcodeDataFormat = barcodeDataFormat;
          } else if (barcodeDataFormat.getCodeType() == BarcodeDataFormatTable.INSTANCE.getSecondValue()) {
            secondBarcodeDataFormat = barcodeDataFormat;
          }
        }

        // Example: enabled formats exist only for the first and second code types, and
        // currentBarcodeCodeType matches neither. The current format stays null, so the local
        // scale barcode type is used.
        if (currentBarcodeDataFormat != null && firstBarcodeDataFormat != null && secondBarcodeDataFormat != null) {
          cloudBarcodeDataFormat = new CloudBarcodeDataFormat(currentBarcodeDataFormat, firstBarcodeDataFormat, secondBarcodeDataFormat);
        }
      }

      if (cloudBarcodeDataFormat != null) {
        cloudBarcodeFormat = cloudBarcodeDataFormat;
        scaleBarcodeType = cloudBarcodeDataFormat.getCurrentBarcodeDataFormat().getCodeFormat();
      } else {
        cloudBarcodeFormat = null;
        scaleBarcodeType = AppConstants.languageCodes[Settings.getScaleBarcodeType()];
      }
    } else {
      cloudBarcodeFormat = null;
      scaleBarcodeType = AppConstants.languageCodes[Settings.getScaleBarcodeType()];
    }

    // The format version is read in every branch, whether or not a cloud format was built.
    barcodeDataFormatVersion = Settings.getBarcodeDataFormatVersion();
  }

  public static void loadTravelRule() {
    List<SyncTravelToCustomerRule> rules = TravelToCustomerRuleTable.INSTANCE.queryRules("enabled=?", new String[]{"1"});
    // Enabled only when the first row returned for enabled=1 also reports enabled as 1. No rows
    // means off.
    if (ListUtil.isNotEmpty(rules) && rules.get(0).getEnabled() == 1) {
      travelToCustomerEnabled = true;
    } else {
      travelToCustomerEnabled = false;
    }
  }

  public static void loadPriceUnit() {
    priceLabelConversionUnitIndex = Settings.getPriceLabelConversionUnit();
    // Indexes of -1 and below mean no conversion unit. Other indexes must lie within the
    // price_label_conversion_units array.
    if (priceLabelConversionUnitIndex > -1) {
      priceLabelConversionUnit = ManagerApp.getInstance().getResources().getStringArray(R.array.price_label_conversion_units)[priceLabelConversionUnitIndex];
    } else {
      priceLabelConversionUnit = null;
    }
  }

  public static void loadDepositRule() {
    // Keeps only the first deposit rule row, or null when the table is empty.
    List<SyncCustomerDepositRule> customerDepositRules = CustomerDepositRuleTable.getInstance().queryDepositRules(null, null);
    if (ListUtil.isEmpty(customerDepositRules)) {
      customerDepositRule = null;
    } else {
      customerDepositRule = customerDepositRules.get(0);
    }
  }

  private static void loadConnectionType() {
    // Maps the saved connection type to the shared HTTP retry count: 0 gives 0 retries, 2 gives 5,
    // and any other value gives 3.
    int connectionType = Settings.getConnectionType();
    int retryCount = 3;
    if (connectionType == 0) {
      retryCount = 0;
    } else if (connectionType == 2) {
      retryCount = 5;
    }

    HttpConfig.retryCount = retryCount;
  }

  /**
   * 加载票据打印模板
   */
  public static void loadPrinterTemplates() {
    // Takes the first user option row. When the table is empty, RamStatic.userOption keeps its
    // earlier value. With an option, each blank receipt template falls back to built-in text and
    // the wipe pay method list is parsed. With none, the three receipt templates get built-ins,
    // the kitchen and chit templates keep their old values and the list is emptied.
    List<SyncUserOption> syncUserOptions = UserOptionTable.getInstance().queryOptions(null, null);
    if (syncUserOptions.size() > 0) {
      RamStatic.userOption = syncUserOptions.get(0);
    }

    if (RamStatic.userOption != null) {
      receiptTemplate32 = RamStatic.userOption.getTicketPrinterTemplate();
      receiptTemplate48 = RamStatic.userOption.getTicketPrinterTemplate80();
      receiptTemplate64 = RamStatic.userOption.getTicketPrinterTemplate110();
      kitchenPrinterTemplate58 = RamStatic.userOption.getKitchenPrinterTemplate();
      kitchenPrinterTemplate80 = RamStatic.userOption.getKitchenPrinterTemplate80();
      chitPrinterTemplate58 = RamStatic.userOption.getChitPrinterTemplate();
      chitPrinterTemplate80 = RamStatic.userOption.getChitPrinterTemplate80();

      if (StringUtil.isBlank(receiptTemplate32)) {
        receiptTemplate32 = "[[          #{店名}]]\r\n"
            + "收银：#{收银员姓名}(#{收银员工号})  导购：#{导购员}\r\n"
            + "牌号：#{牌号} 点送方式：#{点送方式}\r\n"
            + "单号：#{单据号}\r\n"
            + "时间：#{下单时间}\r\n"
            + "--------------------------------\r\n"
            + "商品名称      折后价  数量  小计\r\n"
            + "#item\r\n"
            + "#{商品名称}  #{折后价} #{数量} #{小计}\r\n"
            + "#item\r\n"
            + "--------------------------------\r\n"
            + "原价：#{总计}      总数：#{总数}\r\n"
            + "现价：#{应收}      支付：#{支付方式}\r\n"
            + "实收：#{实收}      找零：#{找零}\r\n"
            + "--------------------------------\r\n"
            + "#{会员姓名} #{会员号}\r\n"
            + "#{余额} #{积分}\r\n"
            + "[[          欢迎光临]]\r\n";
      }

      if (StringUtil.isBlank(receiptTemplate48)) {
        receiptTemplate48 = "[[                #{店名}]]\r\n"
            + "\r\n"
            + "收银：#{收银员姓名}(#{收银员工号})  导购：#{导购员}\r\n"
            + "单号：#{单据号}\r\n"
            + "牌号：#{牌号}  点送方式：#{点送方式}\r\n"
            + "时间：#{下单时间}\r\n"
            + "-----------------------------------------------\r\n"
            + "商品名称          原价   折后价  数量  小计\r\n"
            + "#item\r\n"
            + "#{商品名称}  #{单价} #{折后价}  #{数量} #{小计}\r\n"
            + "#item\r\n"
            + "-----------------------------------------------\r\n"
            + "原价：#{总计}                 总数：#{总数}\r\n"
            + "现价：#{应收}                 支付：#{支付方式}\r\n"
            + "实收：#{实收}                 找零：#{找零}\r\n"
            + "-----------------------------------------------\r\n"
            + "#{会员姓名} #{会员号}\r\n"
            + "#{余额}               #{积分}\r\n"
            + "[[                  欢迎光临]]\r\n";
      }

      if (StringUtil.isBlank(receiptTemplate64)) {
        receiptTemplate64 = "[[                       #{店名}]]\r\n"
            + "单号：#{单据号}      日期：#{下单时间}\r\n"
            + "开单人：#{收银员姓名}(#{收银员工号})               导购：#{导购员}\r\n"
            + "#{客户姓名}\r\n"
            + "#{会员电话}\r\n"
            + "#{积分}\r\n"
            + "#{欠款金额}\r\n"
            + "#{预付款余额}\r\n"
            + "----------------------------------------------------------------\r\n"
            + "商品名称        货号        描述      单价      数量      小计\r\n"
            + "#item\r\n"
            + "#{商品名称}（#{条码})    #{颜色尺码}     #{折后价}    #{数量}    #{小计}\r\n"
            + "#item\r\n"
            + "----------------------------------------------------------------\r\n"
            + "应收：#{应收}                            总数：#{总数}\r\n"
            + "实收：#{实收}    找零：#{找零}          支付：#{支付方式}\r\n"
            + "----------------------------------------------------------------\r\n"
            + "地址：#{店址}\r\n"
            + "----------------------------------------------------------------\r\n"
            + "退换货说明：如有数量或价格有误，请在收到货后三天内与本店联系，\r\n"
            + "否则概不负责；包装完好，不脏不影响二次销售的，可凭本单在7个日内\r\b"
            + "调换，感谢您的支持与配合！\r\n"
            + "----------------------------------------------------------------\r\n"
            + "全国技术支持：400-555-0100                            示例科技\r\n"
            + "----------------------------------------------------------------\r\n";
      }

      // Client print templates are reloaded only when an option row is present; otherwise
      // clientPrintTemplates keeps its earlier list.
      loadSortTypes();

      // 余额抹零不受限的结算方式ID
      if (!TextUtils.isEmpty(RamStatic.userOption.getBalanceWipeLimitPayMethods())) {
        // Each comma-separated item must be an integer without spaces. "3,7" yields [3, 7], while
        // "3, 7" throws on " 7".
        String[] zeroLimitlessPayMethodArr = RamStatic.userOption.getBalanceWipeLimitPayMethods().split(",");
        wipePayMethodCodes = new ArrayList<>(zeroLimitlessPayMethodArr.length);
        for (String payMethodItem : zeroLimitlessPayMethodArr) {
          wipePayMethodCodes.add(Integer.parseInt(payMethodItem));
        }
      } else {
        wipePayMethodCodes = new ArrayList<>(0);
      }
    } else {
      // No option row at all: the built-in receipt templates are used, and the kitchen and chit
      // templates stay as they were.
      receiptTemplate32 = "[[          #{店名}]]\r\n"
          + "收银：#{收银员姓名}(#{收银员工号})  导购：#{导购员}\r\n"
          + "牌号：#{牌号} 点送方式：#{点送方式}\r\n"
          + "单号：#{单据号}\r\n"
          + "时间：#{下单时间}\r\n"
          + "--------------------------------\r\n"
          + "商品名称      折后价  数量  小计\r\n"
          + "#item\r\n"
          + "#{商品名称}  #{折后价} #{数量} #{小计}\r\n"
          + "#item\r\n"
          + "--------------------------------\r\n"
          + "原价：#{总计}      总数：#{总数}\r\n"
          + "现价：#{应收}      支付：#{支付方式}\r\n"
          + "实收：#{实收}      找零：#{找零}\r\n"
          + "--------------------------------\r\n"
          + "#{会员姓名} #{会员号}\r\n"
          + "#{余额} #{积分}\r\n"
          + "[[          欢迎光临]]\r\n";

      receiptTemplate48 = "[[                #{店名}]]\r\n"
          + "\r\n"
          + "收银：#{收银员姓名}(#{收银员工号})  导购：#{导购员}\r\n"
          + "单号：#{单据号}\r\n"
          + "牌号：#{牌号}  点送方式：#{点送方式}\r\n"
          + "时间：#{下单时间}\r\n"
          + "-----------------------------------------------\r\n"
          + "商品名称          原价   折后价  数量  小计\r\n"
          + "#item\r\n"
          + "#{商品名称}  #{单价} #{折后价}  #{数量} #{小计}\r\n"
          + "#item\r\n"
          + "-----------------------------------------------\r\n"
          + "原价：#{总计}                 总数：#{总数}\r\n"
          + "现价：#{应收}                 支付：#{支付方式}\r\n"
          + "实收：#{实收}                 找零：#{找零}\r\n"
          + "-----------------------------------------------\r\n"
          + "#{会员姓名} #{会员号}\r\n"
          + "#{余额}               #{积分}\r\n"
          + "[[                  欢迎光临]]\r\n";

      receiptTemplate64 = "[[                       #{店名}]]\r\n"
          + "单号：#{单据号}      日期：#{下单时间}\r\n"
          + "开单人：#{收银员姓名}(#{收银员工号})               导购：#{导购员}\r\n"
          + "#{客户姓名}\r\n"
          + "#{会员电话}\r\n"
          + "#{积分}\r\n"
          + "#{欠款金额}\r\n"
          + "#{预付款余额}\r\n"
          + "----------------------------------------------------------------\r\n"
          + "商品名称        货号        描述      单价      数量      小计\r\n"
          + "#item\r\n"
          + "#{商品名称}（#{条码})    #{颜色尺码}     #{折后价}    #{数量}    #{小计}\r\n"
          + "#item\r\n"
          + "----------------------------------------------------------------\r\n"
          + "应收：#{应收}                            总数：#{总数}\r\n"
          + "实收：#{实收}    找零：#{找零}          支付：#{支付方式}\r\n"
          + "----------------------------------------------------------------\r\n"
          + "地址：#{店址}\r\n"
          + "----------------------------------------------------------------\r\n"
          + "退换货说明：如有数量或价格有误，请在收到货后三天内与本店联系，\r\n"
          + "否则概不负责；包装完好，不脏不影响二次销售的，可凭本单在7个日内\r\b"
          + "调换，感谢您的支持与配合！\r\n"
          + "----------------------------------------------------------------\r\n"
          + "全国技术支持：400-555-0100                            示例科技\r\n"
          + "----------------------------------------------------------------\r\n";

      wipePayMethodCodes = new ArrayList<>(0);
    }
  }

  /**
   * 加载启用的客户端打印模板
   */
  public static void loadSortTypes() {
    // Replaces the list on each call with the rows matching enable=1.
    clientPrintTemplates = ClientPrintTemplateTable.INSTANCE.queryTemplates("enable=1", null);
  }

  /**
   * Takes the first extended option row. With a row, the pre-ticket, delivery and reserve
   * templates fall back to built-ins when blank, while the two allocation templates are copied
   * with no fallback. Without a row, those six templates get built-ins, RamStatic.userOptionExt
   * keeps its earlier value and the allocation templates keep what they held.
   */
  public static void loadPrinterTemplatesExt() {
    List<SyncUserOptionExt> syncUserOptions = UserOptionExtTable.getInstance().queryOptionExts(null, null);
    if (syncUserOptions.size() > 0) {
      RamStatic.userOptionExt = (syncUserOptions.get(0));
      preTicketPrinterTemplate = (RamStatic.userOptionExt.getPreTicketPrinterTemplate());
      preTicketPrinterTemplate80 = (RamStatic.userOptionExt.getPreTicketPrinterTemplate80());
      deliveryPrinterTemplate = (RamStatic.userOptionExt.getDeliveryPrinterTemplate());
      deliveryPrinterTemplate80 = (RamStatic.userOptionExt.getDeliveryPrinterTemplate80());
      reservePrinterTemplate = (RamStatic.userOptionExt.getReservePrinterTemplate());
      reservePrinterTemplate80 = (RamStatic.userOptionExt.getReservePrinterTemplate80());
      allocationTemplateNarrow = (RamStatic.userOptionExt.getAllocationPrinterTemplate());
      allocationTemplateWide = (RamStatic.userOptionExt.getAllocationPrinterTemplate80());


      if (StringUtil.isBlank(preTicketPrinterTemplate)) {
        preTicketPrinterTemplate = "   [[ #{店名}]]\r\n"
            + "牌号：[%#{牌号}%]  人数：#{人数}\r\n"
            + "--------------------------------\r\n"
            + "商品名称     单价  数量   小计\r\n"
            + "#item\r\n"
            + "#{商品名称} #{单价}  #{数量} #{小计}\r\n"
            + "#{备注}\r\n"
            + "#item\r\n"
            + "--------------------------------\r\n"
            + "原价：#{总计}      总数：#{总数}\r\n"
            + "现价：#{应收}      \r\n"
            + "--------------------------------\r\n"
            + "打印时间：#{打印时间}";
      }

      if (StringUtil.isBlank(preTicketPrinterTemplate80)) {
        preTicketPrinterTemplate80 = "     [[ #{店名}]]\r\n"
            + "牌号：[%#{牌号}%]           人数：#{人数}\r\n"
            + "-----------------------------------------------\r\n"
            + "商品名称            单价    数量      小计\r\n"
            + "#item\r\n"
            + "#{商品名称}        #{单价}    #{数量}     #{小计}\r\n"
            + "#{备注}\r\n"
            + "#item\r\n"
            + "----------------------------------------------\r\n"
            + "原价：#{总计}      总数：#{总数}\r\n"
            + "现价：#{应收}                                  \r\n"
            + "-----------------------------------------------\r\n"
            + "打印时间：#{打印时间}";
      }


      if (StringUtil.isBlank(deliveryPrinterTemplate)) {
        deliveryPrinterTemplate = "     [[ #{店名}]]\n"
            + "#{外卖平台}\n"
            + "#{派单序号}\n"
            + "收银员：#{收银员}\n"
            + "流水号：#{流水号}\n"
            + "#{外卖单号}\n"
            + "打印时间：#{打印时间}\n"
            + "#{商品信息}\n"
            + "#{打包费}\n"
            + "#{配送费}\n"
            + "#{商家优惠}\n"
            + "#{平台优惠}\n"
            + "#{其他费用}\n"
            + "#{积分抵扣}\n"
            + "实付金额：[[#{合计金额=总金额}]]\n"
            + "总数量：#{总数量}\n"
            + "付款方式：[[#{付款方式}]]\n"
            + "#{分割线}\n"
            + "#{送达时间}\n"
            + "#{备注}\n"
            + "收货人：[%#{收货人}%]\n"
            + "[%#{客户电话}%]\n"
            + "[%#{客户地址}%]\n";
      }


      if (StringUtil.isBlank(deliveryPrinterTemplate80)) {
        deliveryPrinterTemplate80 = "     [[ #{店名}]]\n"
            + "#{外卖平台}\n"
            + "#{派单序号}\n"
            + "收银员：#{收银员}\n"
            + "流水号：#{流水号}\n"
            + "#{外卖单号}\n"
            + "打印时间：#{打印时间}\n"
            + "#{商品信息}\n"
            + "#{打包费}\n"
            + "#{配送费}\n"
            + "#{商家优惠}\n"
            + "#{平台优惠}\n"
            + "#{其他费用}\n"
            + "#{积分抵扣}\n"
            + "实付金额：[[#{合计金额=总金额}]]\n"
            + "总数量：#{总数量}\n"
            + "付款方式：[[#{付款方式}]]\n"
            + "#{分割线}\n"
            + "#{送达时间}\n"
            + "#{备注}\n"
            + "收货人：[%#{收货人}%]\n"
            + "[%#{客户电话}%]\n"
            + "[%#{客户地址}%]\n";
      }


      if (StringUtil.isBlank(reservePrinterTemplate)) {
        reservePrinterTemplate = "[[          #{店名}]]\n"
            + "手工单号：#{手工单号}\n"
            + "预订人：#{预订人}\n"
            + "预定人电话：#{预订人电话}\n"
            + "提货方式：#{提货方式}\n"
            + "下单时间：#{下单时间}\n"
            + "取货时间：#{取货时间}\n"
            + "收货地址：#{配送地址}\n"
            + "-------------------------------\n"
            + "商品名称     单价  数量   小计\n"
            + "#item\n"
            + "#{商品名称} #{单价}  #{数量}   #{小计}\n"
            + "#{备注}\n"
            + "#item\n"
            + "-------------------------------\n"
            + "原价：#{总计}        总数：#{总数}\n"
            + "预定金：#{预定金}      支付：#{支付方式}\n"
            + "待收款：#{本单剩余金额} \n"
            + "-------------------------------\n"
            + "#{备注}\n"
            + "#{会员姓名} #{会员号}\n"
            + "#{余额}    #{积分}\n";
      }


      if (StringUtil.isBlank(reservePrinterTemplate80)) {
        reservePrinterTemplate80 = "[[                #{店名}]]\n"
            + "手工单号：#{手工单号}\n"
            + "预订人：#{预订人}\n"
            + "预定人电话：#{预订人电话}\n"
            + "提货方式：#{提货方式}\n"
            + "下单时间：#{下单时间}\n"
            + "取货时间：#{取货时间}\n"
            + "收货地址：#{配送地址}\n"
            + "---------------------------------------------\n"
            + "商品名称       单价      数量       小计\n"
            + "#item\n"
            + "#{商品名称} #{单价}      #{数量}       #{小计}\n"
            + "#{备注}\n"
            + "#item\n"
            + "---------------------------------------------\n"
            + "原价：#{总计}        总数：#{总数}\n"
            + "预定金：#{预定金}      支付：#{支付方式}\n"
            + "待收款：#{本单剩余金额} \n"
            + "---------------------------------------------\n"
            + "#{备注}\n"
            + "#{会员姓名} #{会员号}\n"
            + "#{余额}    #{积分}\n";
      }

    } else {
      preTicketPrinterTemplate = "   [[ #{店名}]]\r\n"
          + "牌号：[%#{牌号}%]  人数：#{人数}\r\n"
          + "--------------------------------\r\n"
          + "商品名称     单价  数量   小计\r\n"
          + "#item\r\n"
          + "#{商品名称} #{单价}  #{数量} #{小计}\r\n"
          + "#{备注}\r\n"
          + "#item\r\n"
          + "--------------------------------\r\n"
          + "原价：#{总计}      总数：#{总数}\r\n"
          + "现价：#{应收}      \r\n"
          + "--------------------------------\r\n"
          + "打印时间：#{打印时间}";

      preTicketPrinterTemplate80 = "     [[ #{店名}]]\r\n"
          + "牌号：[%#{牌号}%]           人数：#{人数}\r\n"
          + "-----------------------------------------------\r\n"
          + "商品名称            单价    数量      小计\r\n"
          + "#item\r\n"
          + "#{商品名称}        #{单价}    #{数量}     #{小计}\r\n"
          + "#{备注}\r\n"
          + "#item\r\n"
          + "----------------------------------------------\r\n"
          + "原价：#{总计}      总数：#{总数}\r\n"
          + "现价：#{应收}                                  \r\n"
          + "-----------------------------------------------\r\n"
          + "打印时间：#{打印时间}";

      deliveryPrinterTemplate = "     [[ #{店名}]]\n"
          + "#{外卖平台}\n"
          + "#{派单序号}\n"
          + "收银员：#{收银员}\n"
          + "流水号：#{流水号}\n"
          + "#{外卖单号}\n"
          + "打印时间：#{打印时间}\n"
          + "#{商品信息}\n"
          + "#{打包费}\n"
          + "#{配送费}\n"
          + "#{商家优惠}\n"
          + "#{平台优惠}\n"
          + "#{其他费用}\n"
          + "#{积分抵扣}\n"
          + "实付金额：[[#{合计金额=总金额}]]\n"
          + "总数量：#{总数量}\n"
          + "付款方式：[[#{付款方式}]]\n"
          + "#{分割线}\n"
          + "#{送达时间}\n"
          + "#{备注}\n"
          + "收货人：[%#{收货人}%]\n"
          + "[%#{客户电话}%]\n"
          + "[%#{客户地址}%]\n";


      deliveryPrinterTemplate80 = "     [[ #{店名}]]\n"
          + "#{外卖平台}\n"
          + "#{派单序号}\n"
          + "收银员：#{收银员}\n"
          + "流水号：#{流水号}\n"
          + "#{外卖单号}\n"
          + "打印时间：#{打印时间}\n"
          + "#{商品信息}\n"
          + "#{打包费}\n"
          + "#{配送费}\n"
          + "#{商家优惠}\n"
          + "#{平台优惠}\n"
          + "#{其他费用}\n"
          + "#{积分抵扣}\n"
          + "实付金额：[[#{合计金额=总金额}]]\n"
          + "总数量：#{总数量}\n"
          + "付款方式：[[#{付款方式}]]\n"
          + "#{分割线}\n"
          + "#{送达时间}\n"
          + "#{备注}\n"
          + "收货人：[%#{收货人}%]\n"
          + "[%#{客户电话}%]\n"
          + "[%#{客户地址}%]\n";

      reservePrinterTemplate = "[[          #{店名}]]\n"
          + "手工单号：#{手工单号}\n"
          + "预订人：#{预订人}\n"
          + "预定人电话：#{预订人电话}\n"
          + "提货方式：#{提货方式}\n"
          + "下单时间：#{下单时间}\n"
          + "取货时间：#{取货时间}\n"
          + "收货地址：#{配送地址}\n"
          + "-------------------------------\n"
          + "商品名称     单价  数量   小计\n"
          + "#item\n"
          + "#{商品名称} #{单价}  #{数量}   #{小计}\n"
          + "#{备注}\n"
          + "#item\n"
          + "-------------------------------\n"
          + "原价：#{总计}        总数：#{总数}\n"
          + "预定金：#{预定金}      支付：#{支付方式}\n"
          + "待收款：#{本单剩余金额} \n"
          + "-------------------------------\n"
          + "#{备注}\n"
          + "#{会员姓名} #{会员号}\n"
          + "#{余额}    #{积分}\n";

      reservePrinterTemplate80 = "[[                #{店名}]]\n"
          + "手工单号：#{手工单号}\n"
          + "预订人：#{预订人}\n"
          + "预定人电话：#{预订人电话}\n"
          + "提货方式：#{提货方式}\n"
          + "下单时间：#{下单时间}\n"
          + "取货时间：#{取货时间}\n"
          + "收货地址：#{配送地址}\n"
          + "---------------------------------------------\n"
          + "商品名称       单价      数量       小计\n"
          + "#item\n"
          + "#{商品名称} #{单价}      #{数量}       #{小计}\n"
          + "#{备注}\n"
          + "#item\n"
          + "---------------------------------------------\n"
          + "原价：#{总计}        总数：#{总数}\n"
          + "预定金：#{预定金}      支付：#{支付方式}\n"
          + "待收款：#{本单剩余金额} \n"
          + "---------------------------------------------\n"
          + "#{备注}\n"
          + "#{会员姓名} #{会员号}\n"
          + "#{余额}    #{积分}\n";
    }
  }

  /**
   * Copies customer display, take-out printing, LED, drawer, receipt title and wholesale flags
   * from Settings. refreshSettings calls it after the print-mode read and before the device type
   * read.
   */
  public static void loadFlags2() {
    showCustomerDisplay = Settings.isShowCustomerDisplay();
    printTakeoutReceipt = Settings.isPrintTakeoutReceipt();
    printTakeoutOrder = Settings.isPrintTakeoutOrder();
    printTakeoutLabel = Settings.isPrintTakeoutLabel();
    printCancelOrder = Settings.isPrintCancelOrder();
    showCustomerPrice = Settings.isShowCustomerPrice();

    ledShowPrice = Settings.isLedShowPrice();
    ledShowTotal = Settings.isLedShowTotal();
    autoOpenDrawer = Settings.isAutoOpenDrawer();
    receiptTitle = Settings.getReceiptTitle();
    wholesaleMode = Settings.isWholeSaleMode();
    wholesaleTiered = Settings.isWholesaleTiered();
    flashSaleEnabled = Settings.isFlashSaleEnabled();
  }

  public static void loadDispatchDomains() {
    // Acts only when useDispatch is true and saved dispatch configs exist; the list is then passed
    // to ApiUrls.updateDomains.
    AppLog.printLong("isUseDispatch = " + useDispatch);
    if (useDispatch) {
      List areaDomainConfigs = Settings.getDispatchConfigs();
      if (ListUtil.isNotEmpty(areaDomainConfigs)) {
        AppLog.printLong("GGGGGG areaDomainConfigs:" + areaDomainConfigs);
        ApiUrls.updateDomains(areaDomainConfigs);
      }
    }
  }

  /**
   * 加载标签模板，保存的模板不存在时退回默认模板
   */
  public static void loadLabelTemplates() {
    // All six template fields are cleared first. Types 1, 0 and 2 are each chosen by the saved
    // UID, then the row flagged isDefault=1, then any row of that type. Example: saved type 2 UID
    // 42 was deleted and the default row has UID 7, so labelTemplate becomes that row and 7 is
    // saved.
    LabelTemplateDao dao = LabelTemplateDao.getInstance();

    defaultLabelTemplate = null;
    printerSpec = null;
    labelTemplate = null;
    labelType3Template = null;
    labelType5Template = null;
    labelType6Template = null;

    List<SdkLabelPrintingTemplate> receiptTemplates;
    long ru = Settings.getLabelPrintingTemplateUid();

    List<SdkLabelPrintingTemplate> productTemplates;
    long pu = Settings.getProductTemplateUid();

    List<SdkLabelPrintingTemplate> priceTemplates;
    long tu = Settings.getPriceLabelTemplateUid();
    long pau = Settings.getPackageLabelTemplateUid();

    if (ru != 0) {
      receiptTemplates = dao.queryTemplates("labelType=1 AND uid=?", new String[]{"" + ru});
      if (receiptTemplates.size() == 0) {
        receiptTemplates = dao.queryTemplates("labelType=1 AND isDefault=1", null);
      }
    } else {
      receiptTemplates = dao.queryTemplates("labelType=1 AND isDefault=1", null);
    }
    if (receiptTemplates.size() == 0) {
      receiptTemplates = dao.queryTemplates("labelType=1", null);
    }
    // The assignment inside the condition sets the field whenever a row exists. The save runs only
    // when the chosen UID differs from the saved one, so a saved 0 is replaced by the chosen row's
    // UID.
    if (receiptTemplates.size() > 0 && ru != (defaultLabelTemplate = receiptTemplates.get(0)).getUid()) {
      Settings.setLabelPrintingTemplateUid(defaultLabelTemplate.getUid());
    }

    if (pu != 0) {
      productTemplates = dao.queryTemplates("labelType=0 AND uid=?", new String[]{"" + pu});
      if (productTemplates.size() == 0) {
        productTemplates = dao.queryTemplates("labelType=0 AND isDefault=1", null);
      }
    } else {
      productTemplates = dao.queryTemplates("labelType=0 AND isDefault=1", null);
    }
    if (productTemplates.size() == 0) {
      productTemplates = dao.queryTemplates("labelType=0", null);
    }
    if (productTemplates.size() > 0 && pu != (printerSpec = productTemplates.get(0)).getUid()) {
      Settings.setProductTemplateUid(printerSpec.getUid());
    }

    if (tu != 0) {
      priceTemplates = dao.queryTemplates("labelType=2 AND uid=?", new String[]{"" + tu});
      if (priceTemplates.size() == 0) {
        priceTemplates = dao.queryTemplates("labelType=2 AND isDefault=1", null);
      }
    } else {
      priceTemplates = dao.queryTemplates("labelType=2 AND isDefault=1", null);
    }
    if (priceTemplates.size() == 0) {
      priceTemplates = dao.queryTemplates("labelType=2", null);
    }
    if (priceTemplates.size() > 0 && tu != (labelTemplate = priceTemplates.get(0)).getUid()) {
      Settings.setPriceLabelTemplateUid(labelTemplate.getUid());
    }

    if (isStockLabelOff()) {
      pau = Settings.getPackageLabelTemplateUid();
      List<SdkLabelPrintingTemplate> templates;
      if (pau != 0) {
        templates = dao.queryTemplates("labelType=4 AND uid=?", new String[]{"" + pau});
        if (templates.size() == 0) {
          templates = dao.queryTemplates("labelType=3 AND uid=?", new String[]{"" + pau});
        }
      } else {
        templates = dao.queryTemplates("labelType=4 AND isDefault=1", null);
      }
      if (templates.size() == 0) {
        templates = dao.queryTemplates("labelType=4", null);
      }
      if (templates.size() > 0 && pau != (labelType3Template = templates.get(0)).getUid()) {
        Settings.setPackageLabelTemplateUid(labelType3Template.getUid());
      }
    } else if (packageLabelMode == null) {
      // Package labels of type 3 are chosen only while no package label mode is set, using the
      // same saved, default, then any fallback as the other types.
      List<SdkLabelPrintingTemplate> templates;
      if (pau != 0) {
        templates = dao.queryTemplates("labelType=3 AND uid=?", new String[]{"" + pau});
        if (templates.size() == 0) {
          templates = dao.queryTemplates("labelType=3 AND isDefault=1", null);
        }
      } else {
        templates = dao.queryTemplates("labelType=3 AND isDefault=1", null);
      }
      if (templates.size() == 0) {
        templates = dao.queryTemplates("labelType=3", null);
      }
      if (templates.size() > 0 && pau != (labelType3Template = templates.get(0)).getUid()) {
        Settings.setPackageLabelTemplateUid(labelType3Template.getUid());
      }
    }

    if (packageLabelMode == null) {
      // Type 5 is looked up by the saved smart label UID. Failing that, the package UID is tried
      // as a type 3 row, and failing both, any type 5 row is used. Like the type 3 block, this
      // runs only while packageLabelMode is null.
      long pu5 = Settings.getSmartLabelTemplateUid();
      List<SdkLabelPrintingTemplate> templates = null;

      if (pu5 != 0) {
        templates = dao.queryTemplates("labelType=5 AND uid=?", new String[]{"" + pu5});
      } else if (pau != 0) {
        templates = dao.queryTemplates("labelType=3 AND uid=?", new String[]{"" + pau});
      }

      if (ListUtil.isEmpty(templates)) {
        templates = dao.queryTemplates("labelType=5", null);
      }

      if (ListUtil.isNotEmpty(templates) && pau != (labelType5Template = templates.get(0)).getUid()) {
        Settings.setSmartLabelTemplateUid(labelType5Template.getUid());
      }
    }

    // The reset at the top leaves this field null on every call. Type 6 uses only an exact saved
    // UID: there is no default fallback, and nothing is written back to Settings.
    if (labelType6Template == null) {
      long labelUid = Settings.getMultiProductOneLabelTemplateUid();
      if (labelUid != 0) {
        List<SdkLabelPrintingTemplate> templates = dao.queryTemplates("labelType=6 AND uid=?", new String[]{"" + labelUid});
        if (ListUtil.isNotEmpty(templates)) {
          labelType6Template = templates.get(0);
        }
      }
    }
  }

  public static void loadFeatureFlags() {
    // Copies the notification switches from Settings. refreshSettings calls it right after reading
    // kitchenPrintMode.
    notifyOrder = Settings.isNotifyOrder();
    notifyTakeout = Settings.isNotifyTakeout();
    notifyReserve = Settings.isNotifyReserve();
    notifyQueue = Settings.isNotifyQueue();
    notifyCall = Settings.isNotifyCall();
    notifyPayment = Settings.isNotifyPayment();
    notifyRefund = Settings.isNotifyRefund();
    notifyStock = Settings.isNotifyStock();
    notifyExpire = Settings.isNotifyExpire();
    notifyBirthday = Settings.isNotifyBirthday();
    notifyCoupon = Settings.isNotifyCoupon();
    notifyMessage = Settings.isNotifyMessage();
    notifyDelivery = Settings.isNotifyDelivery();
    notifySelfOrder = Settings.isNotifySelfOrder();
  }

  public static void loadFirstInConfigs() {
    // Runs only while Settings reports a first run. It then applies the rows for types 1323, 1324,
    // 1325, 1326 and 1336 through applyFirstInConfig, which saves them to Settings.
    boolean needLoad = Settings.isFirstIn();
    AppLog.printJoined("chlllllll isFirstIn=", Boolean.valueOf(needLoad));
    if (needLoad) {
      List<SyncUserConfig> ucs = UserConfigTable.getInstance()
          .queryConfigs("configTypeNumber IN " + "('1323','1324','1325','1326','1336')", null);
      if (ListUtil.isNotEmpty(ucs)) {
        for (SyncUserConfig syncUserConfig : ucs) {
          applyFirstInConfig(syncUserConfig);
        }
      }
    }
  }

  public static void loadConfigByType(String confType) {
    // Applies only the first row of the given type, and only through the first-in rules, so types
    // other than 1323, 1324, 1325, 1326 and 1336 have no effect. It does not check the first-run
    // flag.
    List<SyncUserConfig> ucs = UserConfigTable.getInstance()
        .queryConfigs("configTypeNumber=?", new String[]{confType});
    if (ListUtil.isNotEmpty(ucs)) {
      applyFirstInConfig(ucs.get(0));
    }
  }

  /**
   * 值为 "2" 时不覆盖本地设置
   */
  private static void applyFirstInConfig(SyncUserConfig uc) {
    // Each accepted value is saved to Settings. Types 1324 and 1325 also update their fields at
    // once, while 1326 and 1336 are only saved. configBool is true only for exactly "1".
    String v = uc.getConfigValue();
    if (v == null) {
      return;
    }

    boolean configBool = v.equals("1");
    switch (uc.getConfigTypeNumber()) {
      case 1336:
        if (!v.equals("2")) {
          Settings.saveConfig1336Enabled(configBool);
        }
        break;
      case 1323:
        if (!v.equals("2")) {
          // A value of 1 is stored as mode 2 and other integers are kept, so "0" gives 0 and "3"
          // gives 3. A non-integer throws here.
          int value = Integer.parseInt(v);
          if (value == 1) {
            config1323Mode = 2;
          } else {
            config1323Mode = value;
          }
          Settings.saveConfig1323Mode(config1323Mode);
        }
        break;
      case 1324:
        if (!v.equals("2")) {
          config1324Enabled = configBool;
          Settings.saveConfig1324Enabled(configBool);
        }
        break;
      case 1325:
        if (!v.equals("2")) {
          config1325Enabled = configBool;
          Settings.saveConfig1325Enabled(configBool);
        }
        break;
      case 1326:
        if (!v.equals("2")) {
          Settings.saveConfig1326Enabled(configBool);
        }
        break;
      default:
        break;
    }
  }

  public static boolean isWebOrderSorting() {
    return "webOrderSorting".endsWith(company);
  }

  public static boolean isJd618() {
    return "jd618".equals(company);
  }

  public static boolean isValririoFood() {
    return "valririoFood".equals(company);
  }

  public static boolean isKdsV2Process() {
    return "kdsV2Process".equals(company);
  }

  public static boolean isKdsV2Valririo() {
    return "kdsV2Valririo".equals(company);
  }

  /**
   * True for device types 4, 5 and 8. It reads deviceType, which refreshSettings sets to 1 when
   * config1065Enabled is on.
   */
  public static boolean isSpecialDevice() {
    int type = deviceType;
    return type == 5 || type == 4 || type == 8;
  }

  /**
   * Reads the saved choice directly. Example: choice 3 gives 300000 ms, which is five minutes,
   * while choice 0 or 7 gives 0.
   */
  private static void applyRefreshInterval() {
    switch (Settings.getRefreshInterval()) {
      case 1:
        refreshIntervalMillis = 60000;
        break;
      case 2:
        refreshIntervalMillis = 120000;
        break;
      case 3:
        refreshIntervalMillis = 300000;
        break;
      case 4:
        refreshIntervalMillis = 600000;
        break;
      case 5:
        refreshIntervalMillis = 900000;
        break;
      case 6:
        refreshIntervalMillis = 1800000;
        break;
      default:
        refreshIntervalMillis = 0;
        break;
    }
  }

  public static boolean isLocalServiceAvailable() {
    return IndustryChecks.isTeaDrink() || IndustryChecks.isRestaurantMode();
  }

  /**
   * Keeps only the first NFC member setting row, or null when the table is empty. refreshSettings
   * does not call this method, so it has to be called on its own.
   */
  public static void loadNfcMemberSetting() {
    List<SyncAlipayBPaasNfcMemberSetting> settings = AlipayBPaasNfcMemberSettingTable.INSTANCE.queryList(null, null);
    if (ListUtil.isNotEmpty(settings)) {
      nfcMemberSetting = settings.get(0);
    } else {
      nfcMemberSetting = null;
    }
  }

  public static boolean isStockLabelOff() {
    return false;
  }

  public static boolean isAllocationEnabled() {
    return false;
  }

  public static boolean isCycleProductEnabled() {
    return false;
  }

  public static boolean isLabelDeliveryFilterOn() {
    return false;
  }

  public static boolean isSelfOrderLabelDeferred() {
    return false;
  }
}
