/*
 * Base for fragments that inflate a layout, bind their views with ButterKnife, and load their data
 * once each time their view becomes visible. A single JsonUtil, created in the constructor, routes
 * every server reply to the subclass's Response, but only while a view is bound. The three
 * visibility hooks each call lazyLoad only when the fragment is visible, resumed and not hidden.
 * lazyLoad then runs onLazyLoad at most once until onDestroyView resets the flag.
 */
package com.brabevel.ywl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brabevel.ywl.dialog.LoadingDialog;
import com.brabevel.ywl.inter.JsonInterface;
import com.brabevel.ywl.util.JsonUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private JsonUtil jsonUtil;
    private LoadingDialog loadingDialog;
    /**
     * True once onLazyLoad has run for the current view. It is reset in onDestroyView, so a
     * recreated view loads again.
     */
    private boolean isLoaded = false;

    public BaseFragment() {
        jsonUtil = new JsonUtil(new JsonInterface() {
            @Override
            public void JsonResponse(String code, String msg, String url, Object result) {
                // A reply that comes after the view is gone is dropped: the next view loads again.
                if (unbinder != null) {
                    Response(code, msg, url, result);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        // Binding happens before initViewsAndEvents, so subclasses can use their bound views
        // there. A non-null unbinder also marks the view as live for the reply filter in the
        // constructor.
        unbinder = ButterKnife.bind(this, view);
        initViewsAndEvents(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that resumes while hidden, or while it is not the visible page, waits for
        // onHiddenChanged or setUserVisibleHint to start the load.
        if (!isHidden() && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed() && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !isHidden()) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!isLoaded) {
            // The flag is set before the call, so any later hook for this view is ignored, even if
            // onLazyLoad throws.
            isLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed here so it does not stay on screen after the view is gone.
        dismissLoadingDialog();
        isLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the unbinder is what makes the JsonUtil callback drop replies until the next
            // onCreateView.
            unbinder = null;
        }
        super.onDestroyView();
    }

    protected abstract int getContentViewLayoutID();

    protected void initViewsAndEvents(View view) {

    }

    public void onLazyLoad() {

    }

    protected abstract void Response(String code, String msg, String url, Object result);

    public JsonUtil getJsonUtil() {
        return jsonUtil;
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            // The dialog is created lazily with the current activity and then reused. show is
            // skipped if the dialog is already up, so repeated calls display a single dialog.
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
