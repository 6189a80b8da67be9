package com.shop.app.ui.driver;

import androidx.fragment.app.Fragment;

/**
 * The driver information tab; AppUtils creates it, no screen shows it yet.
 */
public class DriverRegisterFragment extends Fragment {

    public static DriverRegisterFragment newInstance() {
        return new DriverRegisterFragment();
    }
}
