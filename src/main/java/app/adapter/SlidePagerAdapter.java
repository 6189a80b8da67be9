/*
 * Supplies banner pages for a ViewPager, one per Slide in the given AppViewData. Each page loads
 * its image from the slider URL and, on tap, opens a store page through SlideClickListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import app.model.AppViewData;
import app.model.Slide;

import java.util.ArrayList;

public class SlidePagerAdapter extends PagerAdapter {

    Context context;
    AppViewData store;
    private ArrayList<Slide> slides;
    private LayoutInflater inflater;

    public SlidePagerAdapter(Context context, AppViewData data) {
        this.context = context;
        this.store = data;
        // slides is the same list object as data.slides, so getCount reports that list's current
        // size.
        this.slides = data.slides;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Slide slide = slides.get(position);
        // Inflated with attachToRoot false because PagerAdapter expects instantiateItem to add the
        // page to the container itself, which happens below.
        View v = inflater.inflate(R.layout.list_app_slide, container, false);

        ImageView banner = v.findViewById(R.id.image);
        String imageUrl = AppUtils.APP_SLIDER_URL + slide.image;
        RequestBuilder<Drawable> builder = Glide.with(context).load(imageUrl);
        builder.apply(AppUtils.getDefaultImageOptions());
        builder.into(banner);

        container.addView(v, 0);
        v.setOnClickListener(new SlideClickListener(this, slide));
        // The view itself is the key object. That is why isViewFromObject compares by equality and
        // destroyItem casts the key back to a View.
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view.equals(obj);
    }
}
