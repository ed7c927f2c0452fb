package cn.valririo.www.android_phone_queue.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.dialog.BaseDialogFragment;
import cn.valririo.www.android_phone_queue.view.dialog.CommonDialogFragment;
import cn.valririo.www.app.PermissionUtil;

/**
 * Asks for the given permissions. All granted: RESULT_OK. Denied: the message tells why they are
 * needed; confirm opens the app's system settings, cancel returns PERMISSIONS_DENIED (the caller
 * quits).
 */
public class PermissionsActivity extends BaseActivity {
    public static final int PERMISSIONS_DENIED = 1;
    /**
     * The same code is used both for this activity's result and for the permission request.
     */
    private static final int REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_MESSAGE = "message";

    private String[] permissions;
    /**
     * Ensures the system permission prompt is asked for only once; later resumes only check the
     * result.
     */
    private boolean requested;
    /**
     * Prevents a second explanation dialog when onRequestPermissionsResult and onResume both check
     * after the prompt closes.
     */
    private boolean dialogShowing;

    public static void start(Activity activity, String message, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (restored) {
            return;
        }
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when the extra is missing or the activity was restored; then nothing is requested
        // or checked.
        if (permissions == null) {
            return;
        }
        if (!requested) {
            requested = true;
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        } else {
            // back from the permission request or from the system settings
            checkPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkPermissions();
    }

    private void checkPermissions() {
        // Once every permission is granted, whether from the prompt or from system settings, the
        // result is RESULT_OK.
        if (!PermissionUtil.isAnyPermissionMissing(permissions)) {
            setResult(RESULT_OK);
            finish();
        } else if (!dialogShowing) {
            showMissingPermissionDialog();
        }
    }

    private void showMissingPermissionDialog() {
        CommonDialogFragment fragment = CommonDialogFragment.newInstanceWithTitleAndMsg(
                getString(R.string.title_tips), getIntent().getStringExtra(EXTRA_MESSAGE));
        fragment.setConfirmText(getString(R.string.permission_settings));
        fragment.setListener(new BaseDialogFragment.Callback() {
            @Override
            public void onConfirmed(Intent data) {
                // Cleared so that returning from settings can check again and show the dialog
                // again if permissions are still missing.
                dialogShowing = false;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI opens this app's own details page in the system settings.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }

            @Override
            public void onCancelClicked() {
                dialogShowing = false;
                setResult(PERMISSIONS_DENIED);
                finish();
            }

            @Override
            public void onCloseClicked() {
                // Closing counts as cancelling, so the caller gets PERMISSIONS_DENIED.
                onCancelClicked();
            }
        });
        fragment.showInActivity(this);
        // Set right after showing, because onResume may call checkPermissions again before any
        // button is pressed.
        dialogShowing = true;
    }
}
