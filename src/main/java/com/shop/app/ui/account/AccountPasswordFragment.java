package com.shop.app.ui.account;

import androidx.fragment.app.Fragment;

/**
 * The account settings' password tab; AppUtils creates it, no screen shows it yet.
 */
public class AccountPasswordFragment extends Fragment {

    public static AccountPasswordFragment newInstance() {
        return new AccountPasswordFragment();
    }
}
