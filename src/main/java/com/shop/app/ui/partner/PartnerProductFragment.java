package com.shop.app.ui.partner;

import androidx.fragment.app.Fragment;

/**
 * The partner's products tab; AppUtils creates it, no screen shows it yet.
 */
public class PartnerProductFragment extends Fragment {

    public static PartnerProductFragment newInstance() {
        return new PartnerProductFragment();
    }
}
