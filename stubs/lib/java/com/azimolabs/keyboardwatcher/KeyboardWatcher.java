// Stand-in for KeyboardWatcher: a small working replacement written for this project from its call sites.
package com.azimolabs.keyboardwatcher;

import android.app.Activity;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's content view: when the visible part of the window shrinks by more
 * than 100dp the soft keyboard counts as shown, when it grows back as closed.
 */
public class KeyboardWatcher {
    private final View rootView;
    private final int threshold;
    private OnKeyboardToggleListener listener;
    private boolean shown;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (listener == null) {
                return;
            }
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int heightDiff = rootView.getRootView().getHeight() - visible.height();
            if (heightDiff > threshold) {
                if (!shown) {
                    shown = true;
                    listener.onKeyboardShown(heightDiff);
                }
            } else if (shown) {
                shown = false;
                listener.onKeyboardClosed();
            }
        }
    };

    public KeyboardWatcher(Activity activity) {
        rootView = activity.findViewById(android.R.id.content);
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, activity.getResources().getDisplayMetrics());
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setListener(OnKeyboardToggleListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardSize);

        void onKeyboardClosed();
    }
}
