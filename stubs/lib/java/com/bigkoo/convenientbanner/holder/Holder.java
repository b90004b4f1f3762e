// Stand-in for ConvenientBanner: a small working replacement written for this project from its call sites.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * One banner page: initView looks up the page's views once, updateUI shows one data item.
 */
public abstract class Holder<T> {
    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
