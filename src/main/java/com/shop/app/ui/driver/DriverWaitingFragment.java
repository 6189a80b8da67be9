package com.shop.app.ui.driver;

import androidx.fragment.app.Fragment;

/**
 * The driver's waiting orders tab; AppUtils creates it, no screen shows it yet.
 */
public class DriverWaitingFragment extends Fragment {

    public static DriverWaitingFragment newInstance() {
        return new DriverWaitingFragment();
    }
}
