/*
 * Creates one tab per AppUtils.SearchSortOption constant, in declaration order, and takes each
 * tab's fragment from its option.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norberen.registrasiolymptrade.hlp.AppUtils;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private int tabCount;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
        tabCount = AppUtils.SearchSortOption.values().length;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already held
        // by the FragmentManager.
        return AppUtils.SearchSortOption.values()[position].getFragment();
    }

}
