package com.brabevel.ywl.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shows at most three lines when collapsed. After each layout of new text or
 * state it tells the callback: onLoss when the text fits in three lines (nothing to expand),
 * otherwise onExpand or onCollapse for the state now shown.
 */
public class ExpandTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;

    public interface Callback {
        void onExpand();

        void onCollapse();

        void onLoss();
    }

    private boolean expanded;
    private Callback callback;

    private final Runnable checkLines = new Runnable() {
        @Override
        public void run() {
            if (getLineCount() <= COLLAPSED_LINES) {
                if (callback != null) {
                    callback.onLoss();
                }
            } else if (expanded) {
                if (callback != null) {
                    callback.onExpand();
                }
            } else {
                setMaxLines(COLLAPSED_LINES);
                if (callback != null) {
                    callback.onCollapse();
                }
            }
        }
    };

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setText(String text, boolean expanded, Callback callback) {
        this.callback = callback;
        setText(text);
        setChanged(expanded);
    }

    /**
     * Shows the text expanded (true) or collapsed (false).
     */
    public void setChanged(boolean expanded) {
        this.expanded = expanded;
        // Laid out in full first, so the line count tells whether the text needs collapsing.
        setMaxLines(Integer.MAX_VALUE);
        removeCallbacks(checkLines);
        post(checkLines);
    }
}
