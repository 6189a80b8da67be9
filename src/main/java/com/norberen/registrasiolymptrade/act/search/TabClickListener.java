package com.norberen.registrasiolymptrade.act.search;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A tab label of SearchActivity: shows the page at position.
 */
class TabClickListener implements View.OnClickListener {

    final ViewPager viewPager;
    final int position;

    TabClickListener(ViewPager pager, int page) {
        viewPager = pager;
        position = page;
    }

    @Override
    public void onClick(View view) {
        viewPager.setCurrentItem(position);
    }
}
