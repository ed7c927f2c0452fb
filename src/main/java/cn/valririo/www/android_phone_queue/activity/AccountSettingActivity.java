package cn.valririo.www.android_phone_queue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.utils.Navigator;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.dialog.BaseDialogFragment;
import cn.valririo.www.android_phone_queue.view.dialog.CommonDialogFragment;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.hangorder.AppSettings;

import java.util.ArrayList;

/**
 * Account from the drawer: shows the signed-in account and signs it out, back to
 * AccountLoginActivity.
 */
public class AccountSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restored is set, setup stops here, so neither the account text nor the buttons are
        // wired.
        if (restored) {
            return;
        }
        setContentView(R.layout.activity_account_setting);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_account_setting);
        findViewById(R.id.tv_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_account)).setText(RamStatic.valririoAccount.getAccount());

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    private void showLogoutDialog() {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstanceWithTitleAndMsg(
                getString(R.string.account_logout), getString(R.string.account_logout_confirm));
        dialogFragment.showInActivity(instance);
        dialogFragment.setListener(new BaseDialogFragment.Callback() {
            @Override
            public void onConfirmed(Intent data) {
                logout();
            }

            @Override
            public void onCancelClicked() {
            }

            @Override
            public void onCloseClicked() {
            }
        });
    }

    /**
     * Stops the services that work for the account, forgets the saved account, so the next start
     * also asks for it, and leaves every screen for the account login.
     */
    private void logout() {
        // Services stop first, so none of them keeps working for the account while it is cleared.
        cn.valririo.www.app.AppSettings.stopBackgroundServices();
        AppSettings.clearSyncAccount();
        // Read back after clearing, so RamStatic holds the cleared account instead of the old one.
        RamStatic.valririoAccount = AppSettings.getSyncAccount();
        // A copy is walked so the loop is not affected if activityStack changes while activities
        // finish.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != this) {
                activity.finish();
            }
        }
        // The login screen opens before this one finishes, so an activity is still on screen when
        // this one closes.
        Navigator.openAccountLogin(instance);
        finish();
    }
}
