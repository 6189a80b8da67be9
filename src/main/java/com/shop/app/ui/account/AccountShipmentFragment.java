package com.shop.app.ui.account;

import androidx.fragment.app.Fragment;

/**
 * The account settings' shipment tab; AppUtils creates it, no screen shows it yet.
 */
public class AccountShipmentFragment extends Fragment {

    public static AccountShipmentFragment newInstance() {
        return new AccountShipmentFragment();
    }
}
