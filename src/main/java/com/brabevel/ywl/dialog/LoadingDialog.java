/*
 * Modal loading indicator. onCreate inflates dialog_loading and keeps its imgLoading view, show
 * starts a continuous spin on that image, and onStop removes the spin. The one-argument
 * constructor applies the mDialog style.
 */
package com.brabevel.ywl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.brabevel.ywl.R;

public class LoadingDialog extends Dialog {

    private ImageView imgLoading;
    private Context context;

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.mDialog);
        this.context = context;
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        imgLoading =  view.findViewById(R.id.imgLoading);
        setContentView(view);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so imgLoading is set before the animation
        // below uses it.
        super.show();
        // Turns the image from 0 to 359 degrees about its centre, one turn per 3000 ms at constant
        // speed, repeating until cleared.
        Animation rotate = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(3000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setFillAfter(true);
        imgLoading.startAnimation(rotate);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the infinitely repeating rotation when the dialog stops.
        imgLoading.clearAnimation();
    }
}
