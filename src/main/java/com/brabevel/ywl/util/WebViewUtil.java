package com.brabevel.ywl.util;

import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.brabevel.ywl.view.MyWebView;

import java.util.regex.Pattern;

public class WebViewUtil {

    private static final Pattern URL_PATTERN = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);

    /**
     * JavaScript and DOM storage on; links open inside the view.
     */
    public static void setWebViewSettings(MyWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * True for http and https links; false for null.
     */
    public static boolean isURL2(String url) {
        return url != null && URL_PATTERN.matcher(url.trim()).matches();
    }
}
