/*
 * Shows a web page whose address arrives in the url intent extra. initView applies shared WebView
 * settings, drives the progress bar from load progress and copies the page title into the header
 * at 100, then loads the address only when WebViewUtil.isURL2 accepts it; otherwise the web view
 * and bar are hidden and a text view shows the address with an error message.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.WebViewUtil;
import com.brabevel.ywl.view.MyWebView;

public class WebActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.webView)
    MyWebView webView;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.textView)
    TextView textView;

    /**
     * Set by handleIntent; stays null when no intent is given.
     */
    private String url;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        //接收参数
        if (intent != null){
            url = intent.getStringExtra("url");
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_web);
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void initView() {
        WebViewUtil.setWebViewSettings(webView);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //设置进度条加载
                mProgressBar.setProgress(newProgress);

                // Progress 100 is taken as the end of loading, and only then is the page title
                // read for the header.
                if (newProgress == 100){
                    //隐藏进度条
                    mProgressBar.setVisibility(View.GONE);
                    Log.i("WebActivity", "    "+webView.getTitle());
                    tv_title.setText(webView.getTitle());
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only passes the error on to the default handling; nothing is shown to the user.
                super.onReceivedError(view, request, error);
            }
        });

        //校验是否是一个有效的链接,如果是一个有效的则加载,否则不用加载
        if (WebViewUtil.isURL2(url)) {
            // The three views are switched as a set so that either the page or the error text is
            // visible, never both.
            mProgressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            //隐藏textview
            textView.setVisibility(View.GONE);
            //加载url
            webView.loadUrl(url);

        }else {
            webView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(url + " 不是一个有效的网页链接,无法正常加载");
        }
    }

    @Override
    public void afterInitView() {

    }

    /**
     * Empty: this screen sends no JSON requests of its own.
     */
    @Override
    protected void Response(String code, String msg, String url, Object data) {

    }

    @OnClick(R.id.ll_back)
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;

            default:break;
        }
    }
}
