/*
 * Reads an order string and a back-button flag from the launching intent, then points a
 * JavaScript-enabled WebView at the pay endpoint under the server URL that MKUsersManager returns.
 */
package com.mk.sdk.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.ui.activity.MKBaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付网页：打开渠道服务器的 /api.php/pay/topay?orderString=...；showback 为 false 时隐藏返回按钮。
 */
public class MKWebActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourcesByIdentifier4Layout("mk_web_layout"));

        // get
        LinearLayout _backBtn = (LinearLayout) findViewById(getResourcesByIdentifier4View("mk_title_back_ly"));
        WebView _webView = (WebView) findViewById(getResourcesByIdentifier4View("mk_webview"));

        String orderString = getIntent().getStringExtra("orderString");
        // Defaults to true, so a caller that leaves out the extra gets a visible back button.
        boolean showBack = getIntent().getBooleanExtra("showback", true);

        // set
        _backBtn.setVisibility(showBack ? View.VISIBLE : View.GONE);
        _backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MKWebActivity.this.finish();
            }
        });

        _webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation and redirects inside this WebView instead of
        // handing them to an external browser.
        _webView.setWebViewClient(new WebViewClient());
        try {
            // The order string is URL-encoded as UTF-8 so that characters such as & or = inside it
            // stay within the orderString parameter and do not split the query.
            String url = MKUsersManager.getServerUrl() + "/api.php/pay/topay?orderString="
                    + URLEncoder.encode(orderString, "UTF-8");
            _webView.loadUrl(url);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice; if it were, no page would load.
            e.printStackTrace();
        }
    }
}
