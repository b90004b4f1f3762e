// Stand-in for MagicIndicator: a small working replacement written for this project from its call sites.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line at the bottom under the current title that follows the pager's scrolling.
 * MODE_MATCH_EDGE spans the title, MODE_WRAP_CONTENT too (no text measuring here),
 * MODE_EXACTLY uses lineWidth centred under the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<Integer> colors;
    private List<int[]> titleBounds = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<int[]> titleBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (positionOffset == 0) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float[] lineBounds(int index) {
        int[] bounds = titleBounds.get(Math.max(0, Math.min(index, titleBounds.size() - 1)));
        if (mode == MODE_EXACTLY) {
            float center = (bounds[0] + bounds[1]) / 2f;
            return new float[]{center - lineWidth / 2, center + lineWidth / 2};
        }
        return new float[]{bounds[0], bounds[1]};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds == null || titleBounds.isEmpty()) {
            return;
        }
        float[] current = lineBounds(position);
        float[] next = lineBounds(position + 1);
        float left = current[0] + (next[0] - current[0]) * positionOffset;
        float right = current[1] + (next[1] - current[1]) * positionOffset;
        // MagicIndicator's LinePagerIndicator blends the current and next colours by
        // positionOffset while the pager scrolls; this stub gives no blend and keeps the colour at
        // position modulo the colour count for the whole scroll, so with colours red and blue,
        // position 0 stays red until position becomes 1.
        if (colors != null && !colors.isEmpty()) {
            paint.setColor(colors.get(position % colors.size()));
        }
        lineRect.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRect(lineRect, paint);
    }
}
