package com.brabevel.ywl.activity;

import android.view.View;

/**
 * 回复详情: the reply thread of one comment, as PostReplyDetailsActivity (same layout, ids and
 * extras), opened after sign-in. Its binding makes no click of ll_write_comments_txt, so the input
 * bar shows from the start.
 */
public class ReplyDetailsActivity extends PostReplyDetailsActivity {

    @Override
    public void initView() {
        super.initView();
        ll_write_comments_txt.setVisibility(View.GONE);
        ll_write_comments_et.setVisibility(View.VISIBLE);
    }
}
