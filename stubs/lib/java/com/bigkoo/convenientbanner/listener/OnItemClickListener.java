// Stand-in for ConvenientBanner: a small working replacement written for this project from its call sites.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
