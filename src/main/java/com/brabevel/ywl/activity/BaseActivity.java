/*
 * Base for the app's screens. It fixes the setup order in onCreate and forwards every JsonUtil
 * reply to the subclass's Response. onCreate builds the JsonUtil, reads the intent, runs
 * beforeInitView, sets the layout, binds ButterKnife views, then calls initView and afterInitView,
 * so bound views exist only from initView onward. A loading dialog is created on first use and
 * shown or dismissed through helpers. onDestroy dismisses it and unbinds the views.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brabevel.ywl.dialog.LoadingDialog;
import com.brabevel.ywl.inter.JsonInterface;
import com.brabevel.ywl.util.JsonUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private JsonUtil jsonUtil;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the setup hooks, so getJsonUtil() is non-null inside handleIntent and
        // initView.
        jsonUtil = new JsonUtil(new JsonInterface() {
            @Override
            public void JsonResponse(String code, String msg, String url, Object result) {
                Response(code, msg, url, result);
            }
        });
        handleIntent(getIntent());
        beforeInitView();
        setContentLayout();
        // Must follow setContentLayout, because binding looks up views in the layout just set.
        unbinder = ButterKnife.bind(this);
        initView();
        afterInitView();
    }

    protected void handleIntent(Intent intent) {

    }

    public abstract void beforeInitView();

    public abstract void setContentLayout();

    public abstract void initView();

    public abstract void afterInitView();

    protected abstract void Response(String code, String msg, String url, Object result);

    public JsonUtil getJsonUtil() {
        return jsonUtil;
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Skips the call if the dialog is already showing or the activity is finishing, so it
        // never shows twice or on a closing window.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismiss before super.onDestroy so the dialog does not outlive its window.
        dismissLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
