// Stand-in for MagicIndicator: a small working replacement written for this project from its call sites.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The indicator drawn under the titles; implementations are Views. titleBounds holds, per
 * title, {left, right} in the navigator's coordinates.
 */
public interface IPagerIndicator {
    void onPositionDataProvide(List<int[]> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
