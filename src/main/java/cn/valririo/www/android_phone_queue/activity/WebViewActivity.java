package cn.valririo.www.android_phone_queue.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.view.WebViewUtilKt;

/**
 * Shows the web page of the "args_url" extra; links open in the same view and the page title
 * becomes the screen title. "args_font_type" 1 shows the text larger (agreement texts).
 */
public class WebViewActivity extends BaseActivity {
    private com.tencent.smtt.sdk.WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (restored) {
            return;
        }
        setContentView(R.layout.activity_webview);
        final TextView tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Any other value, or no extra (0), keeps the default text zoom of 100.
        if (getIntent().getIntExtra("args_font_type", 0) == 1) {
            // Percent of the normal text size, so text shows one and a half times as large.
            settings.setTextZoom(150);
        }
        WebViewUtilKt.removeUnsafeInterfaces(webView);
        // Setting a client makes the view load clicked links itself instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        WebViewUtilKt.loadUrlAppendGoToCloud(webView, getIntent().getStringExtra("args_url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // With no page history left, back closes the screen as usual.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned early for a restored instance; onKeyDown checks for the same
        // reason.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
