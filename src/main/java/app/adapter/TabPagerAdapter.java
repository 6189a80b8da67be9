package app.adapter;

import com.norberen.registrasiolymptrade.hlp.AppUtils;

/**
 * One tab per SearchSortOption. A tab's position is the constant's ordinal, so reordering the enum
 * reorders the tabs.
 */
public class TabPagerAdapter extends b.k.a.z {

    private int tabCount;

    public TabPagerAdapter(b.k.a.o fm) {
        super(fm);
        tabCount = AppUtils.SearchSortOption.values().length;
    }

    @Override
    public int a() {
        return tabCount;
    }

    @Override
    public b.k.a.h c(int position) {
        return AppUtils.SearchSortOption.values()[position].getFragment();
    }

}
