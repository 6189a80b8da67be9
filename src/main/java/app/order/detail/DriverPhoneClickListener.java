package app.order.detail;

import android.view.View;

/**
 * Dials the driver.
 */
final class DriverPhoneClickListener implements View.OnClickListener {
    private final OrderDetailFragment fragment;

    DriverPhoneClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ContactIntents.dial(fragment, fragment.order.driver.phone);
    }
}
