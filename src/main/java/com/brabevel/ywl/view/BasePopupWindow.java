/*
 * A PopupWindow that only passes the context to the platform constructor.
 */
package com.brabevel.ywl.view;

import android.content.Context;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }
}
