/*
 * Static helpers that build explicit Intents for the app's activities and start them from the
 * Context the caller passes in. No state is kept between calls. openRegisterForResult,
 * startIntentForResult and openBluetoothFinder start their target for a result with fixed request
 * codes 4, 6 and 7, and cast the Context to Activity, so callers of those three must pass an
 * Activity. The other methods call startActivity on the Context directly.
 */
package cn.valririo.www.android_phone_queue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.valririo.www.android_phone_queue.activity.AboutUsActivity;
import cn.valririo.www.android_phone_queue.activity.AccountLoginActivity;
import cn.valririo.www.android_phone_queue.activity.AccountSettingActivity;
import cn.valririo.www.android_phone_queue.activity.BabyProjectSettingActivity;
import cn.valririo.www.android_phone_queue.activity.BluetoothFinderActivityNew;
import cn.valririo.www.android_phone_queue.activity.BroadCastVoiceActivity;
import cn.valririo.www.android_phone_queue.activity.CallNumberSettingActivity;
import cn.valririo.www.android_phone_queue.activity.CashierLoginActivity;
import cn.valririo.www.android_phone_queue.activity.FoodProjectSettingActivity;
import cn.valririo.www.android_phone_queue.activity.IndustryChoiceActivity;
import cn.valririo.www.android_phone_queue.activity.MainActivity;
import cn.valririo.www.android_phone_queue.activity.PrintSettingActivity;
import cn.valririo.www.android_phone_queue.activity.Regist2Activity;
import cn.valririo.www.android_phone_queue.activity.SelfPickNumberActivity;
import cn.valririo.www.android_phone_queue.activity.SettingActivity;
import cn.valririo.www.android_phone_queue.activity.TvMainActivity;
import cn.valririo.www.android_phone_queue.activity.WebViewActivity;
import cn.valririo.www.mo.BluetoothDevice.BluetoothDeviceEnum;

public class Navigator {

    /**
     * Sends the three values as String extras under the keys "account", "password" and "tel". The
     * result comes back to the calling Activity's onActivityResult with request code 4. A Context
     * that is not an Activity fails the cast with a ClassCastException before anything starts.
     */
    public static void openRegisterForResult(Context context, String account, String password, String tel) {
        Intent intent = new Intent(context, Regist2Activity.class);
        intent.putExtra("account", account);
        intent.putExtra("password", password);
        intent.putExtra("tel", tel);
        ((Activity) context).startActivityForResult(intent, 4);
    }

    public static void openAccountLogin(Context context) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        context.startActivity(intent);
    }

    public static void openIndustryChoice(Context context) {
        Intent intent = new Intent(context, IndustryChoiceActivity.class);
        context.startActivity(intent);
    }

    public static void openMain(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * The caller's Intent is reused as it is: its extras, action and flags stay, and only its
     * component is replaced with WebViewActivity. The caller's own Intent object is therefore
     * changed by this call.
     */
    public static void openWebView(Context context, Intent mIntent) {
        mIntent.setClass(context, WebViewActivity.class);
        context.startActivity(mIntent);
    }

    public static void openFoodProjectSetting(Context context) {
        Intent intent = new Intent(context, FoodProjectSettingActivity.class);
        context.startActivity(intent);
    }

    public static void openBabyProjectSetting(Context context) {
        Intent intent = new Intent(context, BabyProjectSettingActivity.class);
        context.startActivity(intent);
    }

    public static void openCashierLogin(Context context) {
        Intent intent = new Intent(context, CashierLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Request code 6 is used whatever the Intent targets, so the receiving onActivityResult cannot
     * tell callers apart by code alone. The Context must be an Activity.
     */
    public static void startIntentForResult(Context context, Intent intent) {
        ((Activity)context).startActivityForResult(intent, 6);
    }

    /**
     * Starts the given Intent unchanged, so the caller must already have set its target and any
     * flags.
     */
    public static void startIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void openBroadCastVoice(Context context) {
        context.startActivity(new Intent(context, BroadCastVoiceActivity.class));
    }

    public static void openCallNumberSetting(Context context) {
        context.startActivity(new Intent(context, CallNumberSettingActivity.class));
    }

    public static void openSetting(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void openPrintSetting(Context context) {
        context.startActivity(new Intent(context, PrintSettingActivity.class));
    }

    public static void openSelfPickNumber(Context context) {
        context.startActivity(new Intent(context, SelfPickNumberActivity.class));
    }

    public static void openTvMain(Context context) {
        context.startActivity(new Intent(context, TvMainActivity.class));
    }

    public static void openAboutUs(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    public static void openAccountSetting(Context context) {
        context.startActivity(new Intent(context, AccountSettingActivity.class));
    }

    /**
     * The enum goes through the Serializable overload of putExtra, because enums are Serializable.
     * uid is stored as a long extra, so the receiver must read it with a long getter. The result
     * returns with request code 7, and the Context must be an Activity.
     */
    public static void openBluetoothFinder(Context context, BluetoothDeviceEnum type, long uid, String name) {
        Intent intent = new Intent(context, BluetoothFinderActivityNew.class);
        intent.putExtra("type", type);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        ((Activity)context).startActivityForResult(intent, 7);
    }
}
