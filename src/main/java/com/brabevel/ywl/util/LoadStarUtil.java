package com.brabevel.ywl.util;

import android.content.Context;
import android.widget.ImageView;

import com.brabevel.ywl.R;

public class LoadStarUtil {

    /**
     * Shows a score out of five: 3.5 gives three full stars, one half star and one empty star.
     */
    public static void loadStar(Context context, float score, ImageView one, ImageView two, ImageView three, ImageView four, ImageView five) {
        ImageView[] stars = {one, two, three, four, five};
        for (int i = 0; i < stars.length; i++) {
            if (score >= i + 1) {
                stars[i].setImageResource(R.mipmap.icon_orange_solid_star);
            } else if (score >= i + 0.5f) {
                stars[i].setImageResource(R.mipmap.icon_orange_half_solid_star);
            } else {
                stars[i].setImageResource(R.mipmap.icon_orange_stroke_star);
            }
        }
    }
}
