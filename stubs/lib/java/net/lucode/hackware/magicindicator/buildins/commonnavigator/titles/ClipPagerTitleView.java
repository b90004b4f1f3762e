// Stand-in for MagicIndicator: a small working replacement written for this project from its call sites.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A centred title that shows its text in the text colour, or in the clip colour while selected.
 * setTextSize takes pixels.
 */
public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int normalColor;
    private int clipColor;
    private boolean selected;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        normalColor = getCurrentTextColor();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTextColor(int color) {
        normalColor = color;
        applyColor();
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        applyColor();
    }

    private void applyColor() {
        super.setTextColor(selected ? clipColor : normalColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        selected = true;
        applyColor();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        selected = false;
        applyColor();
    }
}
