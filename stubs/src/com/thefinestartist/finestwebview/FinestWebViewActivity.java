// Stand-in for FinestWebView (not served here): an Activity holding one WebView that loads the page described by its intent.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.Serializable;
import java.lang.reflect.Field;

public class FinestWebViewActivity extends Activity {

    /** Intent extra: a Serializable builder whose public String fields "url" and (optional) "data" say what to show. */
    public static final String EXTRA_BUILDER = "builder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a bare WebView is shown, without the toolbar, progress bar and menu that the
        // library's activity puts around the page.
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        Serializable builder = getIntent().getSerializableExtra(EXTRA_BUILDER);
        String url = stringField(builder, "url");
        String data = stringField(builder, "data");
        if (data != null) {
            webView.loadDataWithBaseURL(url, data, "text/html", "UTF-8", url);
        } else if (url != null) {
            webView.loadUrl(url);
        }
    }

    private static String stringField(Object builder, String name) {
        if (builder == null) return null;
        try {
            Field field = builder.getClass().getField(name);
            Object value = field.get(builder);
            return value instanceof String ? (String) value : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
