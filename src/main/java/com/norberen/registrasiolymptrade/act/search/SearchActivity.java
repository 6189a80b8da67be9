package com.norberen.registrasiolymptrade.act.search;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import app.adapter.TabPagerAdapter;

/**
 * Search results for the query under SEARCH_QUERY_KEY: one tab per SearchSortOption, each page a
 * SearchResultFragment. A tap on a tab label shows its page; the label of the shown page is bold.
 */
public class SearchActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private LinearLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle(getString(R.string.search_title, getIntent().getStringExtra(AppUtils.SEARCH_QUERY_KEY)));

        viewPager = findViewById(R.id.search_pager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

        tabBar = findViewById(R.id.search_tabs);
        AppUtils.applyThemeBackground(this, tabBar);
        for (AppUtils.SearchSortOption option : AppUtils.SearchSortOption.values()) {
            TextView tab = new TextView(this);
            tab.setText(option.getLabelResId());
            tab.setGravity(Gravity.CENTER);
            AppUtils.applySecondaryTextColor(this, tab);
            tab.setOnClickListener(new TabClickListener(viewPager, option.ordinal()));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(this);
        markTab(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        markTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void markTab(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView tab = (TextView) tabBar.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
