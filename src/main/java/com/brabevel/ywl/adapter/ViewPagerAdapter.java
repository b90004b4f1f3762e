/*
 * Pages through a list of image paths or URLs. Glide loads each image into a PhotoView when its
 * page is created, and the page's view is removed when the pager discards it.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.brabevel.ywl.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;

    private List<String> imgList;

    public ViewPagerAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        // imgList must be non-null, because there is no null check here.
        return imgList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = getItemView(R.layout.view_pager_img);
        PhotoView imgIv = rootView.findViewById(R.id.img_iv);
        Glide.with(context).load(imgList.get(position)).into(imgIv);
        container.addView(rootView);
        // The inflated root itself is returned as the page key, which is why isViewFromObject
        // compares by identity and destroyItem can cast the key back to a View.
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View getItemView(int layout){
        return LayoutInflater.from(context).inflate(layout, null, false);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so any change to
        // imgList shows on all pages.
        return POSITION_NONE;
    }
}
