/*
 * Opens the store page that a slide points to when its banner is tapped.
 */
package app.adapter;

import android.view.View;

import com.norberen.registrasiolymptrade.hlp.LayoutHelper;

import app.model.Slide;

class SlideClickListener implements View.OnClickListener {

    final SlidePagerAdapter adapter;
    final Slide slide;

    SlideClickListener(SlidePagerAdapter slidePagerAdapter, Slide slide) {
        adapter = slidePagerAdapter;
        this.slide = slide;
    }

    @Override
    public void onClick(View view) {
        // A slide with a null target does nothing on tap.
        if (slide.target != null) {
            int len = adapter.store.pages.size();
            // Falls back to the first page when no page id matches the slide target
            int position = 0;
            // Every page is checked without breaking out, so if several pages share the target id,
            // the last one wins.
            for (int i = 0; i < len; i++) {
                if (adapter.store.pages.get(i).id.equals(slide.target)) {
                    position = i;
                }
            }
            LayoutHelper.openPage(adapter.context, adapter.store, position);
        }
    }

}
