/*
 * Supplies ViewPager pages, one per entry in the images array of drawable resource ids, so the
 * page count equals the array length. instantiateItem inflates layout_pro_vp, puts the image for
 * that position into iv_pro_item, adds the view to the container and returns the view itself as
 * the page key. isViewFromObject compares by identity and destroyItem removes that same view,
 * which works because the key and the page view are the same object.
 */
package com.lb.kitchenalarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.lb.kitchenalarm.R;

public class ImagePagerAdapter extends PagerAdapter {
    private int[] images = new int[0];
    private LayoutInflater inflater = null;
    private Context context;

    public ImagePagerAdapter(int[] images, Context context) {
        this.images = images;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((View) object));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent, so the XML root's layout params are not applied; the view
        // is attached through addView below.
        View view = inflater.inflate(R.layout.layout_pro_vp, null);

        ImageView imageView = view.findViewById(R.id.iv_pro_item);
        imageView.setImageResource(images[position]);

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returned the page view itself as its
        // key.
        return view == object;
    }
}
