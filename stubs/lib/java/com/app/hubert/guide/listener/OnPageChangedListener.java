// Stand-in for NewbieGuide: a small working replacement written for this project from its call sites.
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
