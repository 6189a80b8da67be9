package com.shop.app.ui.partner;

import androidx.fragment.app.Fragment;

/**
 * The partner's sales tab; AppUtils creates it, no screen shows it yet.
 */
public class PartnerSalesFragment extends Fragment {

    public static PartnerSalesFragment newInstance() {
        return new PartnerSalesFragment();
    }
}
