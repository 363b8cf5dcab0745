/*
 * Shows the web page whose address arrives in the "weburl" extra, loading it only when isWebUrl
 * accepts its scheme; otherwise the WebView stays blank. JavaScript and DOM storage are enabled,
 * while image loading is off.
 */
package com.dravanix.dravanix_module.mvp.view.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravanix.user.util.StatusbarUtil;
import com.dravanix.dravanix_module.R;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        StatusbarUtil.getStatusbarUtil().setAndroidNativeLightStatusBar(this, true);
        StatusbarUtil.getStatusbarUtil().setStatusBarColor(this, Color.WHITE);

        WebView webView = findViewById(R.id.web);
        WebSettings webSettings = webView.getSettings();

        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLoadWithOverviewMode(true);

        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        // With automatic loading off and network images blocked, pages render without pictures.
        webSettings.setLoadsImagesAutomatically(false);
        webSettings.setBlockNetworkImage(true);

        String weburlstring = getIntent().getStringExtra("weburl");
        if (isWebUrl(weburlstring)) {
            webView.loadUrl(weburlstring);
        }

    }

    /**
     * Accepts only http and https, in any letter case. Uri.parse gives a null scheme for a bare
     * host name, and equalsIgnoreCase(null) is false, so such a string is rejected; file: and
     * javascript: addresses are rejected too.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes this screen and returns to the activity that opened it.
        finish();
        return super.onSupportNavigateUp();
    }
}
