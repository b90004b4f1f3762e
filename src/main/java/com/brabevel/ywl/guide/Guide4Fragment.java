/*
 * Last guide page, whose only action is a start button that opens phone-number login.
 */
package com.brabevel.ywl.guide;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.fragment.BaseFragment;
import com.brabevel.ywl.login.LoginEnterPhoneNumberActivity;

public class Guide4Fragment extends BaseFragment {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_guide4;
    }

    @Override
    protected void initViewsAndEvents(View view) {

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    protected void Response(String status, String msg, String url, Object datas) {

    }

    @OnClick(R.id.tv_start_study_journey)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_study_journey:
                startActivity(new Intent(getActivity(), LoginEnterPhoneNumberActivity.class));
                // Finishing the hosting activity removes the guide from the back stack, so
                // pressing back on the login screen does not return to it.
                getActivity().finish();
                break;
        }
    }
}
