/*
 * Resizes the left compound drawable of an EditText or TextView to fixed pixel bounds and keeps
 * the other three drawables. It does nothing when no left drawable is set.
 */
package com.brabevel.ywl.util;

import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

public class EtDrawableLeftUtil {

  public static void setEtImgSize(EditText et){
      // getCompoundDrawables returns left, top, right and bottom in that order, so index 0 is the
      // left icon.
      Drawable nameDrawable = et.getCompoundDrawables()[0];
      //左边图标大小  setbounds
      if (nameDrawable!=null) {
          nameDrawable.setBounds(0, 0, 38, 38);
          // setCompoundDrawables keeps the bounds just set instead of the intrinsic size, so the
          // 38x38 icon takes effect; the other three entries are passed back unchanged.
          et.setCompoundDrawables(nameDrawable, et.getCompoundDrawables()[1],
                  et.getCompoundDrawables()[2], et.getCompoundDrawables()[3]);
      }
  }

    public static void setSearchEtImgSize(EditText et){
        Drawable nameDrawable = et.getCompoundDrawables()[0];
        //左边图标大小  setbounds
        if (nameDrawable!=null) {
            nameDrawable.setBounds(0, 0, 30, 30);
            et.setCompoundDrawables(nameDrawable, et.getCompoundDrawables()[1],
                    et.getCompoundDrawables()[2], et.getCompoundDrawables()[3]);
        }
    }

    public static void setTvImgSize(TextView tv){
        Drawable nameDrawable = tv.getCompoundDrawables()[0];
        //左边图标大小  setbounds
        if (nameDrawable!=null) {
            nameDrawable.setBounds(0, 0, 30, 32);
            tv.setCompoundDrawables(nameDrawable, tv.getCompoundDrawables()[1],
                    tv.getCompoundDrawables()[2], tv.getCompoundDrawables()[3]);
        }
    }
}
