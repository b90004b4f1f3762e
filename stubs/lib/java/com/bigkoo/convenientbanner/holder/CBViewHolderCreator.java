// Stand-in for ConvenientBanner: a small working replacement written for this project from its call sites.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
