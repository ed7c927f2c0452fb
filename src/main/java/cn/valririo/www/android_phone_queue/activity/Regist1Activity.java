/*
 * Runs the first registration step: the user fills the account, password, confirm-password and
 * phone fields, and the confirm button posts them to the mobile/user/add/ endpoint. The reply
 * arrives on onHttpRespond through the Otto bus, and on success it opens the next step via
 * Navigator with the saved account, password and phone. When that step returns RESULT_OK for
 * request code 4, account and password are passed back to this screen's caller and the screen
 * closes. The account, password and tel fields carry the values between these calls, so they must
 * be set before the request is sent.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.utils.Navigator;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.CryptoUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.vo.SdkVersion;

import com.andreabaccega.widget.FormEditText;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class Regist1Activity extends BaseActivity {
    FormEditText accountEt;
    FormEditText passwordEt;
    FormEditText confirmPasswordEt;
    FormEditText telEt;
    TextView     okTv;

    /**
     * Set only when the form passes in onClick, then read again in onHttpRespond and
     * onActivityResult.
     */
    private String account;
    private String password;
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_regist_1);
        ButterKnife.bind(this);
        // onHttpRespond is a @Subscribe handler; registerBus() is called here, before any request
        // can be sent.
        registerBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.printLong("accountEt open");
        // The keyboard is opened for the account field on every resume and hidden again in
        // onDestroy.
        DeviceUtil.showSoftInput(accountEt);
    }

    @Override
    public void onDestroy() {
        DeviceUtil.hideSoftInput(accountEt);
        super.onDestroy();
    }

    /**
     * 注册操作结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes, or a cancelled result, leave this screen open and return nothing to
        // the caller.
        if (requestCode == 4
                && resultCode == Activity.RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("account", account);
            result.putExtra("password", password);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_ib:
                onTitleLeftClick(null);
                break;
            case R.id.ok_tv:
                /**
                 * 表单校验
                 */
                boolean accountOk = accountEt.MC();
                boolean passwordOk = passwordEt.MC();
                boolean secondPwdOk = confirmPasswordEt.MC();
                boolean telOk = telEt.MC();


                boolean isOk = true;
                // MC() is called on all four fields before the results are combined, so no field
                // is skipped when an earlier one returns false.
                isOk = isOk & accountOk & passwordOk & secondPwdOk & telOk;

                // The mismatch message takes precedence: if the two passwords differ, no request
                // is sent, whatever the four flags say.
                if (!passwordEt.getText().toString().equals(confirmPasswordEt.getText().toString())) {
                    showToastRes(R.string.second_password_not_the_same);
                } else if (isOk) {
                    account = accountEt.getText().toString();
                    password = passwordEt.getText().toString();
                    tel = telEt.getText().toString();

                    registerUser(account, password, tel);
                }

                break;
        }
    }

    private void registerUser(String account, String password, String tel) {
        String requesUrl = ApiUrls.apiUrlFor("mobile/user/add/");
        Map<String, Object> params = new HashMap<>(4);
        params.put("account", account);
        params.put("tel", tel);
        params.put("company", account);
        //非必填项，给默认值
        params.put("email", "regist@shop.example");
        params.put("industry", "零售行业");
        params.put("address", "示例省示例市示例区示例路");
        params.put("source", "android_pos_" + AppSettings.company);

        // The password goes into params only in encrypted form. The signature is computed over the
        // JSON of those params with the plain password.
        String encryptPwd = CryptoUtil.encryptPassword(password);
        params.put("encryptPassword", encryptPwd);

        String json = GsonHelper.getGson().toJson(params);
        String sign = CryptoUtil.sign(json, password);


        // The tag ties the reply to this request: it is added to handlerTags, and onHttpRespond
        // ignores any response whose tag is not there.
        String tag = this.tag + "registUser";
        ApiRequest2<SdkVersion> request =
                new ApiRequest2<SdkVersion>(requesUrl, params, SdkVersion.class, tag, sign);
        ManagerApp.getRequestQueue().add(request);
        addHandlerTag(tag);
        showLoading();
    }

    @Subscribe
    public void onHttpRespond(ApiRespondData data) {
        String tag = data.getTag();
        // Bus events for other requests or screens pass through untouched; only a matching tag
        // dismisses the loading indicator.
        if (handlerTags.contains(tag)) {
            dismissLoading();
            if (data.isSuccess()) {
                Navigator.openRegisterForResult(this, account, password, tel);
            } else {
                showToastMessage(data.getAllErrorMessage());
            }
        }
    }
}
