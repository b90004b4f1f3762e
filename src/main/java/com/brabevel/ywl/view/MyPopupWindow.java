package com.brabevel.ywl.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(Context context) {
        super(context);
    }

    /**
     * From Android 7.0 a full-height window shown as a drop-down covers the anchor, so its height
     * is cut to the space below the anchor first.
     */
    public static void adapterApiV24ForShowAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }
}
