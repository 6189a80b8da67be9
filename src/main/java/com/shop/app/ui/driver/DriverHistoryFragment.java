package com.shop.app.ui.driver;

import androidx.fragment.app.Fragment;

/**
 * The driver's history tab; AppUtils creates it, no screen shows it yet.
 */
public class DriverHistoryFragment extends Fragment {

    public static DriverHistoryFragment newInstance() {
        return new DriverHistoryFragment();
    }
}
